/*
 * Routes tagged log messages either through the Logger framework or straight to logcat. init runs
 * its body once: it sets the root logger to DEBUG and attaches a logcat handler and a dated file
 * handler. After init, the four level methods go through LoggerFactory loggers. Before init, they
 * call android.util.Log directly. In both cases they log only while debugEnabled is set, which
 * init or enableDebug turns on.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.Calendar;

public final class AppLog {
    private static boolean initialized = false;
    private static boolean debugEnabled = false;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Context context) {
        // The guard turns repeat calls into no-ops, so the handlers are never attached twice.
        if (!initialized) {
            initialized = true;
            DefaultLoggerRepository.INSTANCE.getRootLogger().setLevel(LogLevel.DEBUG);
            Logger.addHandler(new LogcatLogger());
            debugEnabled = true;
            FileLogger fileLogger = new FileLogger(context);
            fileLogger.enabled = true;
            // The date pattern is fixed when init runs. A process that keeps running past midnight
            // keeps writing to the file named for its start day.
            fileLogger.fileName = "ads-" + DateFormat.format("yyyyMMdd", Calendar.getInstance()) + ".log";
            Logger.addHandler(fileLogger);
        }
    }

    public static void enableDebug() {
        debugEnabled = true;
    }

    public static String stackTraceToString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static void logDebugStub(String str, String str2) {
    }

    public static void logWarnStub(String str, String str2) {
    }

    public static void logInfoStub(String str, String str2) {
    }

    public static void logErrorStub(String str, String str2) {
    }

    public static void logInfo(String tag, String msg, Throwable t) {
        // The outer check silences every level until init or enableDebug has run. The inner check
        // picks the framework logger once handlers exist, or plain logcat before that.
        if (debugEnabled) {
            if (initialized) {
                LoggerFactory.getLogger(tag).log(LogLevel.INFO, msg, t);
            } else {
                Log.i(tag, msg, t);
            }
        }
    }

    public static void logDebug(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            if (initialized) {
                LoggerFactory.getLogger(tag).log(LogLevel.DEBUG, msg, t);
            } else {
                Log.d(tag, msg, t);
            }
        }
    }

    public static void logWarn(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            if (initialized) {
                LoggerFactory.getLogger(tag).log(LogLevel.WARN, msg, t);
            } else {
                Log.w(tag, msg, t);
            }
        }
    }

    public static void logError(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            if (initialized) {
                LoggerFactory.getLogger(tag).log(LogLevel.ERROR, msg, t);
            } else {
                Log.e(tag, msg, t);
            }
        }
    }

    public static void logException(String tag, Throwable tr) {
        Log.getStackTraceString(tr);
    }

    public static void logStackTrace(Throwable tr) {
        Log.getStackTraceString(tr);
    }
}
