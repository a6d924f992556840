package com.example.tellwin.tic;

import android.content.Context;

/** Stand-in for the classroom video component: it does nothing. */
public class TICManager {
    private static final TICManager instance = new TICManager();

    public static TICManager getInstance() {
        return instance;
    }

    public void init(Context context, int sdkAppId) {
    }
}
