// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the sign-in screen's outcome.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import java.util.UUID;

public class GoogleSignInResult {

    private final GoogleSignInAccount account;

    private GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * The screen answers with the sign-in intent's extras, plus the player's id, name and photo
     * URL when the player signed in. The account keeps the options' scopes and, when the options
     * asked for one, a fresh server auth code, and becomes the last signed-in account.
     */
    public static GoogleSignInResult fromAnswer(Intent answer) {
        String id = answer.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT_ID);
        if (id == null) {
            return new GoogleSignInResult(null);
        }
        String[] scopes = answer.getStringArrayExtra(GoogleSignInClient.EXTRA_SCOPES);
        // The code is a random UUID made on the device, while Google Sign-In's code comes from
        // Google's servers.
        String code = answer.getStringExtra(GoogleSignInClient.EXTRA_SERVER_CLIENT_ID) == null
                ? null : UUID.randomUUID().toString();
        GoogleSignInAccount account = new GoogleSignInAccount(id,
                answer.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT_NAME),
                answer.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT_PHOTO_URL),
                scopes == null ? new String[0] : scopes, code);
        GoogleSignIn.lastSignedInAccount = account;
        return new GoogleSignInResult(account);
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
