// Stand-in for the engine's side of AppActivity's native callbacks (the engine is not rebuilt):
// each callback prints one line with its arguments, as the game's scripts would receive them, and
// is kept, with the thread that it came on, for the tests to read.
package org.cocos2dx.javascript;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * These callbacks reach no script code here; each one only records and prints, so the game's
 * scripts never see it.
 */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {

    /** Each callback as "name(arguments) on thread". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private static synchronized void game(String call) {
        String line = call + " on " + Thread.currentThread().getName();
        calls.add(line);
        System.out.println("game <- " + line);
    }

    @Implementation
    protected static void onBackKeyPressed() {
        game("onBackKeyPressed()");
    }

    @Implementation
    protected static void adViewDidReceiveAd(String type) {
        game("adViewDidReceiveAd(" + type + ")");
    }

    @Implementation
    protected static void adViewDidFailToReceiveAdWithError(String type, String msg) {
        game("adViewDidFailToReceiveAdWithError(" + type + ", " + msg + ")");
    }

    @Implementation
    protected static void adViewDidDismissScreen(String type) {
        game("adViewDidDismissScreen(" + type + ")");
    }

    @Implementation
    protected static void reward(String type, String msg, double value) {
        game("reward(" + type + ", " + msg + ", " + value + ")");
    }

    @Implementation
    protected static void onLogin(boolean success) {
        game("onLogin(" + success + ")");
    }
}
