// Stand-in for the Tencent open SDK's log internals (not served by any registry): a small
// working replacement for the constants SdkLogger reads.
package com.tencent.open.a;

/** Settings for the SDK's file log. */
public class c {
    /** Bit mask of the levels written to the file (2 debug .. 32 version line; no 1 verbose). */
    public static final int b = 2 | 4 | 8 | 16 | 32;
    /** Charset of the log file. */
    public static final String c = "UTF-8";
    /** Name of the log directory. */
    public static final String d = "union_sdk_logs";
    /** Date pattern used in the log file name (one file per day). */
    public static final String e = "yyyy-MM-dd";
    /** Minimum free external space, in bytes, to put the log there (8 MB). */
    public static final long f = 8L * 1024 * 1024;
    /** Log file name prefix. */
    public static final String g = "union_sdk_";
    /** Log file name suffix. */
    public static final String h = ".log";
    /** Maximum number of log files kept (accepted for the SdkLogger call, not enforced). */
    public static final int i = 8;
    /** Buffer size, in chars, past which the buffer is written to the file. */
    public static final int m = 4096;
    /** Flush interval in milliseconds. */
    public static final long n = 10000L;

    private c() {
    }
}
