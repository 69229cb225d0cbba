// Stand-in for the Tencent open SDK's log internals (not served by any registry): a small
// working replacement for the Global members SdkLogger calls, plus setContext for the host.
package com.tencent.open.utils;

import android.content.Context;

import java.io.File;

/** Holds the application context the SDK log uses. */
public final class Global {
    private static volatile Context context;

    private Global() {
    }

    /** Stores the application context of the context the host hands it. */
    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The context's files directory, or null when no context was set. */
    public static File getFilesDir() {
        Context ctx = context;
        return ctx == null ? null : ctx.getFilesDir();
    }

    /** The context's package name, or "" when no context was set. */
    public static String getPackageName() {
        Context ctx = context;
        return ctx == null ? "" : ctx.getPackageName();
    }
}
