/*
 * Stand-in for the Google sign-in client (outside code that can't be had): hands out the intent
 * that asks for a sign-in. Nothing in the sandbox answers it; a test hands the result back.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("requestEmail", options.requestEmail);
    }

    /** No account is kept on the device side, so signing out always succeeds. */
    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
