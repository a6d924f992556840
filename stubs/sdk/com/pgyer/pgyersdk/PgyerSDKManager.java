package com.pgyer.pgyersdk;

import android.content.Context;
import android.util.Log;

import com.pgyer.pgyersdk.pgyerenum.FeatureEnum;

/** Stand-in for the Pgyer distribution and crash-report service: a reported exception is logged. */
public class PgyerSDKManager {

    public static void reportException(Exception e) {
        Log.e("Pgyer", "reported", e);
    }

    public static class InitSdk {
        public InitSdk setContext(Context context) {
            return this;
        }

        public InitSdk enable(FeatureEnum feature) {
            return this;
        }

        public void build() {
        }
    }
}
