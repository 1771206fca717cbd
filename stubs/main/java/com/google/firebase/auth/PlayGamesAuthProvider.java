// Stand-in for Firebase Authentication (a sign-in service, not rebuilt): wraps a server auth code.
package com.google.firebase.auth;

public class PlayGamesAuthProvider {

    public static AuthCredential getCredential(String serverAuthCode) {
        return new AuthCredential(serverAuthCode);
    }
}
