/*
 * Logs an exception at error level, with its message as the text.
 */
package com.tellenix.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    public static void e(String tag, Exception e) {
        Log.e(tag, e.getMessage(), e);
    }
}
