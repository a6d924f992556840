package com.example.tellwin.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setTranslucentStatus(Activity activity, boolean on) {
        int flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        activity.getWindow().setFlags(on ? flag : 0, flag);
    }
}
