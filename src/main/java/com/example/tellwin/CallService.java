package com.example.tellwin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class CallService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, CallService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, CallService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
