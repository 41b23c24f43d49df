/*
 * Thin static wrappers that pass a tag and message, plus an optional throwable for errors,
 * straight to Android's logging.
 */
package mtopsdk.common.util;

import android.util.Log;

/**
 * Log of the sdk, written to android.util.Log.
 */
public class TBSdkLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
