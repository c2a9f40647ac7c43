/*
 * Exposes the constructors of GoogleSignInAccount, GoogleSignInOptions and SignInAccount as public
 * static factories. Because this class is in the same package as those classes, it can reach
 * constructors that outside code cannot call. Each factory passes its arguments through unchanged
 * and in the same order.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Play services' package-private constructors of the sign-in parcels, for the creators in
 * app.auth.SignInParcelCreator (which build them as the library's own creators do).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SignInParcels {
    // Private, so no instance is made; only the static factories are meant to be called.
    private SignInParcels() {
    }

    // The arguments must follow the constructor's order exactly. Swapping two Strings, such as
    // email and displayName, still compiles but fills the wrong fields.
    public static GoogleSignInAccount googleSignInAccount(int versionCode, String id, String idToken, String email, String displayName, Uri photoUrl, String serverAuthCode, long expirationTimeSecs, String obfuscatedIdentifier, List scopes, String givenName, String familyName) {
        return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTimeSecs, obfuscatedIdentifier, scopes, givenName, familyName);
    }

    // scopes and extensions are raw ArrayLists, so their element types are not checked when this
    // compiles.
    public static GoogleSignInOptions googleSignInOptions(int versionCode, ArrayList scopes, Account account, boolean idTokenRequested, boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain, ArrayList extensions, String logSessionId) {
        return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
    }

    public static SignInAccount signInAccount(String email, GoogleSignInAccount googleSignInAccount, String userId) {
        return new SignInAccount(email, googleSignInAccount, userId);
    }
}
