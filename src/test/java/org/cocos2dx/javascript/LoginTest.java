/*
 * A single test walks AppActivity's login flow in order. It covers an anonymous login and logout,
 * a Google sign-in answered with no account, one that succeeds, and a repeat that finds the cached
 * account. After each step it checks the onLogin result the game receives and the user getters.
 * The steps share the static login state and GoogleSignIn's cached account, so their order
 * matters.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 9-11: login, logout, user info. One activity, as its polling thread takes every request. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static String lastCall() {
        // The most recent game callback, which is the answer to the login just made.
        return ShadowAppActivity.calls.get(ShadowAppActivity.calls.size() - 1);
    }

    private static void login(float type) throws Exception {
        // Cleared first so that lastCall can only read this login's answer.
        ShadowAppActivity.calls.clear();
        AppActivity.firebaseLogin(type);
        Runner.settle();
    }

    @Test
    public void loginLogoutAndUserInfo() throws Exception {
        Runner.start();
        assertFalse(AppActivity.isLogined());
        assertFalse(AppActivity.isAnonymous());
        // Before any login all three getters return empty strings, so their concatenation is "".
        assertEquals("", AppActivity.getUserId_2() + AppActivity.getUserName() + AppActivity.getUserUrl());

        // Type 0 logs in anonymously, with no sign-in screen.
        login(0);
        assertEquals("onLogin(true) on GLThread", lastCall());
        assertTrue(AppActivity.isAnonymous());
        assertFalse(AppActivity.getUserId_2().isEmpty());
        AppActivity.firebaseLogout();
        assertFalse(AppActivity.isLogined());

        login(2);
        // Type 2 with no cached account opens the Google sign-in screen with request code 9001.
        assertEquals(9001, Runner.signInScreen.requestCode);
        // An answer without an account ends in onLogin(false) and leaves the player logged out.
        Runner.answerSignIn(null, null, null);
        Runner.settle();
        assertEquals("onLogin(false) on GLThread", lastCall());
        assertFalse(AppActivity.isLogined());

        login(2);
        Runner.answerSignIn("g42", "Ann", "https://example.com/ann.png");
        Runner.settle();
        assertEquals("onLogin(true) on GLThread", lastCall());
        assertFalse(AppActivity.isAnonymous());
        assertEquals("g42 Ann https://example.com/ann.png",
                AppActivity.getUserId_2() + " " + AppActivity.getUserName() + " " + AppActivity.getUserUrl());

        login(2);
        // The previous sign-in left GoogleSignIn's cached account set, so silentSignIn succeeds
        // and no screen is opened.
        assertNull("a cached account skips the sign-in screen", Runner.signInScreen);
        assertEquals("onLogin(true) on GLThread", lastCall());

        // The stub ignores the context, so null is enough to read the cached account.
        assertNotNull(GoogleSignIn.getLastSignedInAccount(null));
        AppActivity.firebaseLogout();
        assertFalse(AppActivity.isLogined());
        // Logging out also signs out of Google, which clears the cached account, so the next type
        // 2 login shows the screen again.
        assertNull(GoogleSignIn.getLastSignedInAccount(null));
    }
}
