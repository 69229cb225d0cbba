// Stand-in for the Tencent open SDK's log internals (not served by any registry): a small
// working replacement for the logcat writer SdkLogger calls.
package com.tencent.open.a;

import android.util.Log;

/** Writes log lines to logcat. */
public class e {
    public static final e a = new e();

    /** Logs {@code message} (and {@code t} when given) at the priority matching {@code level}. */
    public void b(int level, Thread thread, long time, String tag, String message, Throwable t) {
        String safeTag = tag == null ? "" : tag;
        String safeMessage = message == null ? "" : message;
        switch (level) {
            case 1:
                if (t == null) {
                    Log.v(safeTag, safeMessage);
                } else {
                    Log.v(safeTag, safeMessage, t);
                }
                break;
            case 2:
                if (t == null) {
                    Log.d(safeTag, safeMessage);
                } else {
                    Log.d(safeTag, safeMessage, t);
                }
                break;
            case 8:
                if (t == null) {
                    Log.w(safeTag, safeMessage);
                } else {
                    Log.w(safeTag, safeMessage, t);
                }
                break;
            case 16:
                if (t == null) {
                    Log.e(safeTag, safeMessage);
                } else {
                    Log.e(safeTag, safeMessage, t);
                }
                break;
            default:
                if (t == null) {
                    Log.i(safeTag, safeMessage);
                } else {
                    Log.i(safeTag, safeMessage, t);
                }
                break;
        }
    }
}
