package com.apkfuns.logutils;

import android.util.Log;

import com.apkfuns.log2file.LogFileEngineFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Replacement for apkfuns LogUtils: logs to Logcat and appends to today's log file. */
public class LogUtils {
    private static final Config config = new Config();

    public static Config getLogConfig() {
        return config;
    }

    public static Config getLog2FileConfig() {
        return config;
    }

    public static void e(Object msg) {
        if (config.allowLog && Log.ERROR >= config.level) {
            Log.e("LogUtils", String.valueOf(msg));
        }
        if (config.fileEnable && Log.ERROR >= config.fileLevel) {
            // Expands only one %d{pattern}: "%d{yyyyMMdd}.log" splits into "", "yyyyMMdd", ".log";
            // a format without one throws here.
            String[] name = config.fileNameFormat.split("%d\\{|}");
            name[1] = new SimpleDateFormat(name[1]).format(new Date());
            File file = new File(config.filePath, String.join("", name));
            file.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(msg + "\n");
            } catch (IOException e) {
                Log.e("LogUtils", file.getPath(), e);
            }
        }
    }

    public static class Config {
        private boolean allowLog;
        private int level;
        private boolean fileEnable;
        private String filePath;
        private String fileNameFormat;
        private int fileLevel;

        public Config configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        /**
         * The flag is ignored in this stub, whereas apkfuns LogUtils frames its Logcat output with
         * borders when it is set.
         */
        public Config configShowBorders(boolean showBorders) {
            return this;
        }

        public Config configLevel(int level) {
            this.level = level;
            return this;
        }

        public Config configLog2FileEnable(boolean enable) {
            fileEnable = enable;
            return this;
        }

        public Config configLog2FilePath(String path) {
            filePath = path;
            return this;
        }

        public Config configLog2FileNameFormat(String nameFormat) {
            fileNameFormat = nameFormat;
            return this;
        }

        public Config configLog2FileLevel(int level) {
            fileLevel = level;
            return this;
        }

        public Config configLogFileEngine(LogFileEngineFactory engine) {
            return this;
        }
    }
}
