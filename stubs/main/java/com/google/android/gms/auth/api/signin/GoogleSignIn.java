// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the device's last signed-in
// account, and whether it holds the scopes asked for.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;

public class GoogleSignIn {

    static volatile GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * Ignores the context and reads memory only, so nothing survives a restart, unlike Google's
     * stored account.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, String... scopes) {
        return account != null && account.grantedScopes.containsAll(Arrays.asList(scopes));
    }
}
