/*
 * Checks when AppActivity.share starts a chooser: only for JSON with a title, a text and a link,
 * and only from a running game. A request made after the game quits stays queued in flag_list and
 * is carried out by the next launched activity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: share. One activity at a time, as its polling thread takes every request. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareStartsAChooserForCompleteJsonFromTheOpenGameOnly() throws Exception {
        AppActivity activity = Runner.start();
        // No link, so no activity is started.
        AppActivity.share("{\"title\":\"Flowers\",\"text\":\"Come and play\"}");
        Runner.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        AppActivity.share("{\"title\":\"Flowers\",\"text\":\"Come and play\",\"link\":\"https://example.com/play\"}");
        Runner.settle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Flowers", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the ACTION_SEND intent that carries the shared text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Flowers", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text and the link are joined with a newline.
        assertEquals("Come and play\nhttps://example.com/play", send.getStringExtra(Intent.EXTRA_TEXT));

        Runner.line("quit");
        AppActivity.share("{\"title\":\"Flowers\",\"text\":\"Again\",\"link\":\"https://example.com/play\"}");
        // Gives the polling thread time to take the request if it were still running.
        Thread.sleep(200);
        Runner.settle();
        // The request is still queued, as one entry.
        assertEquals("a closed game takes no request", 1, AppActivity.flag_list.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
        Runner.line("launch");
        // The newly launched activity takes the queued request and starts the chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(Runner.activity).getNextStartedActivity().getAction());
    }
}
