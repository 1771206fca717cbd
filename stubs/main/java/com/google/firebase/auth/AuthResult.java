// Stand-in for Firebase Authentication (a sign-in service, not rebuilt): a finished sign-in.
package com.google.firebase.auth;

/**
 * Empty here, while Firebase's AuthResult gives the signed-in user and credential.
 */
public interface AuthResult {
}
