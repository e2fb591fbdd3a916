/*
 * Stand-in for Google sign-in (outside code that can't be had): makes clients and reads the
 * signed-in account from the result intent's extras ("id", "displayName", "givenName",
 * "familyName", "email").
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return Task.forException(new Exception("Sign-in gave no account"));
        }
        return Task.forResult(new GoogleSignInAccount(data));
    }
}
