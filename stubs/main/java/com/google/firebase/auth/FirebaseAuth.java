// Stand-in for Firebase Authentication (a sign-in service, not rebuilt): anonymous users get a
// random uid; a Play Games credential signs in the account that its server auth code was given to.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser(UUID.randomUUID().toString(), true, null, null));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        GoogleSignInAccount account = GoogleSignInAccount.exchangeServerAuthCode(credential.serverAuthCode);
        if (account == null) {
            return Tasks.forException(new IllegalArgumentException("invalid server auth code"));
        }
        Uri photoUrl = account.getPhotoUrl() == null ? null : Uri.parse(account.getPhotoUrl());
        return signIn(new FirebaseUser(account.getId(), false, account.getDisplayName(), photoUrl));
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        // The task is complete at once and its result holds no user, while Firebase's completes
        // later and gives the user.
        return Tasks.forResult(new AuthResult() {});
    }

    public void signOut() {
        currentUser = null;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
