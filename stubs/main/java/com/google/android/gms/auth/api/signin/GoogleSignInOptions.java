// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the scopes asked for, and the
// web client that a server auth code is asked for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN =
            new GoogleSignInOptions(new String[]{"https://www.googleapis.com/auth/games_lite"}, null);

    final String[] scopes;
    final String serverClientId;

    GoogleSignInOptions(String[] scopes, String serverClientId) {
        this.scopes = scopes;
        this.serverClientId = serverClientId;
    }

    public String[] getScopeArray() {
        return scopes.clone();
    }

    public static class Builder {
        private final String[] scopes;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            scopes = options.scopes;
            serverClientId = options.serverClientId;
        }

        /**
         * Any id, even null or empty, is kept here; Google Sign-In's Builder rejects an empty one.
         */
        public Builder requestServerAuthCode(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, serverClientId);
        }
    }
}
