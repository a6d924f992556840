package com.apkfuns.log2file;

import android.content.Context;

/** Stand-in for log2file's engine: LogUtils writes the log file itself. */
public class LogFileEngineFactory {

    public LogFileEngineFactory(Context context) {
    }
}
