/*
 * Checks what AppActivity sets up on start. The engine view and a hidden banner pinned to the
 * bottom share one frame, and a polling thread empties flag_list. The tests also check that the
 * back key goes to the game, how the device id is derived and stored, and the reported app
 * version.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1-4: start, back key, device id, app version. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheEngineViewAndAHiddenBannerAndPolls() throws Exception {
        Runner.start();
        ViewGroup engineFrame = Runner.frame();
        // Child 0 is the engine's view and child 1 the banner; AdsTest relies on this order too.
        assertTrue(engineFrame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        MaxAdView banner = (MaxAdView) engineFrame.getChildAt(1);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        // Whatever the entry is, the polling thread must remove it.
        AppActivity.flag_list.add(99);
        Runner.settle();
        assertTrue("the polling thread takes every request", AppActivity.flag_list.isEmpty());
    }

    @Test
    public void backKeyGoesToTheGameOnItsGameThread() throws Exception {
        Runner.start().onBackPressed();
        Runner.settle();
        assertTrue(ShadowAppActivity.calls.contains("onBackKeyPressed() on GLThread"));
    }

    @Test
    public void deviceIdComesFromAndroidIdAndTheStoredIdWins() throws Exception {
        // Clears the cached id so that it is derived again instead of being reused from an earlier
        // test.
        AppActivity.uuid = null;
        AppActivity activity = Runner.start();
        // UUID.nameUUIDFromBytes gives a name-based (version 3) UUID, so the same ANDROID_ID
        // always yields the same id.
        String expected = UUID.nameUUIDFromBytes(Runner.ANDROID_ID.getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(expected, Runner.call("getDeviceUuid", ""));
        // The derived id is also saved in device_id.xml under the key device_id.
        assertEquals(expected, activity.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE)
                .getString("device_id", null));

        String stored = UUID.randomUUID().toString();
        // commit writes at once, so the next start reads the stored id.
        activity.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).edit().putString("device_id", stored).commit();
        AppActivity.uuid = null;
        Runner.start();
        // When an id is already stored, it is used instead of the one derived from ANDROID_ID.
        assertEquals(stored, AppActivity.getDeviceUuid());
    }

    @Test
    public void appVersionIsTheManifestsVersionName() throws Exception {
        Runner.start();
        // The versionName from the manifest, "1.0.0" here.
        assertEquals("1.0.0", AppActivity.getAppVersion());
    }
}
