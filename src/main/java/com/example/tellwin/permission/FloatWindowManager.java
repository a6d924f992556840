package com.example.tellwin.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class FloatWindowManager {
    private static final FloatWindowManager instance = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return instance;
    }

    public void checkedFloatPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), 4098);
        }
    }
}
