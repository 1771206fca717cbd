// Stand-in for Google Sign-In (a sign-in service, not rebuilt): a signed-in player. It also plays
// Google's side of the server auth code exchange: each code that sign-in gave names its account.
package com.google.android.gms.auth.api.signin;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleSignInAccount {

    private static final Map<String, GoogleSignInAccount> issuedCodes = new ConcurrentHashMap<>();

    private final String id;
    private final String displayName;
    private final String photoUrl;
    private final String serverAuthCode;
    final List<String> grantedScopes;

    GoogleSignInAccount(String id, String displayName, String photoUrl, String[] scopes, String serverAuthCode) {
        this.id = id;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.grantedScopes = Arrays.asList(scopes);
        this.serverAuthCode = serverAuthCode;
        if (serverAuthCode != null) {
            issuedCodes.put(serverAuthCode, this);
        }
    }

    /** The account that sign-in gave this code to, or null for a code it never gave. */
    public static GoogleSignInAccount exchangeServerAuthCode(String serverAuthCode) {
        // Google's class has no such method; a backend exchanges the code at Google's token
        // endpoint and gets tokens back, not an account.
        return serverAuthCode == null ? null : issuedCodes.get(serverAuthCode);
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
