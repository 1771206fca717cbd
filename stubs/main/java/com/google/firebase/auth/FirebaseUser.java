// Stand-in for Firebase Authentication (a sign-in service, not rebuilt): the signed-in user.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Holds a user's id, anonymous flag, name and photo, fixed once built.
 */
public class FirebaseUser {

    private final String uid;
    private final boolean anonymous;
    private final String displayName;
    private final Uri photoUrl;

    FirebaseUser(String uid, boolean anonymous, String displayName, Uri photoUrl) {
        this.uid = uid;
        this.anonymous = anonymous;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
