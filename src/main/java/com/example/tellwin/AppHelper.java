package com.example.tellwin;

import android.content.Context;
import android.content.SharedPreferences;

/** Logged in means a user token is stored. */
public class AppHelper {
    private static final AppHelper instance = new AppHelper();
    private SharedPreferences prefs;

    public static AppHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public boolean isAnswer() {
        return "answer".equals(prefs.getString("identity", ""));
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    public boolean isLogin() {
        return !getToken().isEmpty();
    }

    public String getShareType() {
        return prefs.getString("share_type", "");
    }

    public void setShareType(String shareType) {
        prefs.edit().putString("share_type", shareType).apply();
    }

    public String getShareId() {
        return prefs.getString("share_id", "");
    }

    public void setShareId(String shareId) {
        prefs.edit().putString("share_id", shareId).apply();
    }

    public void setFirstEnter(boolean firstEnter) {
        prefs.edit().putBoolean("first_enter", firstEnter).apply();
    }
}
