package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

/** Stand-in for OpenInstall's callback. */
public interface AppWakeUpAdapter {
    void onWakeUp(AppData appData);
}
