package com.tencent.imsdk.v2;

import android.content.Context;

/** Stand-in for the Tencent IM cloud service, whose native library cannot load here. */
public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public void initSDK(Context context, int sdkAppId) {
    }

    public void unInitSDK() {
    }
}
