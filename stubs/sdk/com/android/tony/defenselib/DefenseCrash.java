/*
 * Uncaught exceptions reach the handler as fatal, never silent.
 */
package com.android.tony.defenselib;

import android.content.Context;

/** Replacement for DefenseCrash: an uncaught exception reaches the installed handler. */
public class DefenseCrash {
    public interface ExceptionHandler {
        void onCaughtException(Thread thread, Throwable throwable, boolean isFatal, boolean isSilentMode);
    }

    public static void initialize(Context context) {
    }

    public static void install(ExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handler.onCaughtException(thread, throwable, true, false));
    }
}
