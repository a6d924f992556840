package com.example.tellwin.call.im;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;

public class IMManager {
    private static final int SDK_APP_ID = 1400458092;
    private static final IMManager instance = new IMManager();

    public static IMManager sharedInstance() {
        return instance;
    }

    public void initIMSDK(Context context) {
        V2TIMManager.getInstance().initSDK(context, SDK_APP_ID);
    }
}
