// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the sign-in screen is the
// device's; its intent carries the options, and its answer comes back in the result intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_ACCOUNT_ID = "accountId";
    public static final String EXTRA_ACCOUNT_NAME = "accountName";
    public static final String EXTRA_ACCOUNT_PHOTO_URL = "accountPhotoUrl";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public GoogleSignInOptions getApiOptions() {
        return options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra(EXTRA_SCOPES, options.scopes)
                .putExtra(EXTRA_SERVER_CLIENT_ID, options.serverClientId);
    }

    /**
     * Gives a finished task from the cached account only; Google's silent sign-in may ask its
     * servers and finish later.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.lastSignedInAccount;
        return account != null ? Tasks.forResult(account)
                : Tasks.forException(new IllegalStateException("sign in required"));
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastSignedInAccount = null;
        return Tasks.forResult(null);
    }
}
