/*
 * Reads and clears the stored user record through a preferences handle fetched per instance.
 */
package io.ubt.alaeat.customer.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * The signed-in user, stored as JSON under "userInfo" in the "user_info" preferences; null when
 * nobody is signed in.
 */
public class UserInfoManager {
    private final SharedPreferences prefs;

    private UserInfoManager(Context context) {
        // The application context keeps an activity passed in from being held by this object.
        prefs = context.getApplicationContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static UserInfoManager getInstance(Context context) {
        // Makes a new instance on each call; they all share the same preferences file.
        return new UserInfoManager(context);
    }

    public UserInfo getUserInfo() {
        String json = prefs.getString("userInfo", null);
        // Parses anew each call, so edits to the returned object are not saved.
        return json == null ? null : JSON.parseObject(json, UserInfo.class);
    }

    public void clear() {
        prefs.edit().remove("userInfo").apply();
    }

    public static class UserInfo {
        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
