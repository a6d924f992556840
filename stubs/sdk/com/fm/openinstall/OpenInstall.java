package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

/** Stand-in for the OpenInstall attribution SDK: no install data; a wake-up hands on its URI. */
public class OpenInstall {

    public static void init(Context context) {
    }

    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData("", ""));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri data = intent.getData();
        if (data != null) {
            adapter.onWakeUp(new AppData(data.getQueryParameter("channel"), data.toString()));
        }
    }
}
