package com.example.tellwin.mine.auth;

import android.content.Context;

/** Stand-in for the carrier one-key sign-in SDK: it does nothing. */
public class OneKeyLogin {
    private static final OneKeyLogin instance = new OneKeyLogin();

    public static OneKeyLogin getInstance(Context context) {
        return instance;
    }

    public void sdkInit() {
    }
}
