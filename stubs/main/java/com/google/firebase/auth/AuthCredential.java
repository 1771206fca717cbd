// Stand-in for Firebase Authentication (a sign-in service, not rebuilt): a Play Games credential.
package com.google.firebase.auth;

public class AuthCredential {

    final String serverAuthCode;

    AuthCredential(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }
}
