package com.example.tellwin.utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class CommonUtils {

    /** The system asks the user only for those not yet granted. */
    public static void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
