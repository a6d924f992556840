package com.tencent.imsdk.session;

import android.app.Application;
import android.content.Context;

/** Stand-in for the Tencent IM SDK's process check. */
public class SessionWrapper {

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
