/* Stand-in for a signed-in Google account (outside code that can't be had). */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInAccount {
    private final String id, displayName, givenName, familyName, email;

    GoogleSignInAccount(Intent data) {
        id = data.getStringExtra("id");
        displayName = data.getStringExtra("displayName");
        givenName = data.getStringExtra("givenName");
        familyName = data.getStringExtra("familyName");
        email = data.getStringExtra("email");
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    /**
     * Email is given even when not requested, unlike Google sign-in, which returns null.
     */
    public String getEmail() {
        return email;
    }
}
