/*
 * Thin static wrappers over android.util.Log at debug, info and error level; d_developer logs
 * exactly like d. The private constructor prevents instances.
 */
package com.obteto.update.util;

import android.util.Log;

public final class L {
    private L() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void d_developer(String tag, String message) {
        Log.d(tag, message);
    }
}
