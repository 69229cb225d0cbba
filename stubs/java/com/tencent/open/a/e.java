// Stand-in for the Tencent open SDK's log internals (not served by any registry): a small
// working replacement for the logcat writer SdkLogger calls.
package com.tencent.open.a;

import android.util.Log;

/** Writes log lines to logcat. */
public class e {
    public static final e a = new e();

    /** Logs {@code message} (and {@code t} when given) at the priority matching {@code level}. */
    public void b(int level, Thread thread, long time, String tag, String message, Throwable t) {
        int priority = level == 1 ? Log.VERBOSE : level == 2 ? Log.DEBUG : level == 8 ? Log.WARN : level == 16 ? Log.ERROR : Log.INFO;
        Log.println(priority, String.valueOf(tag), t == null ? String.valueOf(message) : message + "\n" + Log.getStackTraceString(t));
    }
}
