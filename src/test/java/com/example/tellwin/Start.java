package com.example.tellwin;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** The start: boots the app against the server replacement and prints its main screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        AppServer server = new AppServer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Thread.sleep(500);
        ViewGroup tabs = (ViewGroup) activity.tabMenu.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("tab " + i + ": " + ((TextView) tabs.getChildAt(i)).getText());
        }
        System.out.println("selected tab: " + activity.tabMenu.getNowCheckedNum() + "\nserver received: " + server.received);
        server.server.close();
    }
}
