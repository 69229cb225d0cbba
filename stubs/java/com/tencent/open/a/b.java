// Stand-in for the Tencent open SDK's log internals (not served by any registry): a small
// working replacement for the file log settings SdkLogger builds.
package com.tencent.open.a;

import java.io.File;

/** File log settings, as built by SdkLogger; read by the file logger {@link a}. */
public class b {
    final File dir;
    final int bufferSize;
    final String prefix;
    final String suffix;
    final String charset;
    final String datePattern;
    final long flushIntervalMs;

    /**
     * @param dir log directory (created when first written)
     * @param bufferSize chars buffered before a write to the file
     * @param prefix file name prefix
     * @param suffix file name suffix
     * @param charset charset name of the file
     * @param maxFiles max files kept (not enforced by this stand-in)
     * @param daysKept days kept (not enforced by this stand-in)
     * @param datePattern date pattern between prefix and suffix in the file name
     * @param flushIntervalMs longest time a buffered line waits before a write
     */
    public b(File dir, int bufferSize, String prefix, String suffix, String charset, int maxFiles,
            int daysKept, String datePattern, long flushIntervalMs) {
        this.dir = dir;
        this.bufferSize = bufferSize;
        this.prefix = prefix;
        this.suffix = suffix;
        this.charset = charset;
        this.datePattern = datePattern;
        this.flushIntervalMs = flushIntervalMs;
    }
}
