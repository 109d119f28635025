/*
 * Writes msg to the Android log at debug level under the given tag.
 */
package com.nearme.plugin.framework;

import android.util.Log;

/**
 * Debug log of the plugin framework.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
