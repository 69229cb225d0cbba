// Stand-in for the Tencent open SDK's log internals (not served by any registry): a small
// working replacement for the file logger members SdkLogger calls.
package com.tencent.open.a;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Buffered file logger: appends formatted lines to a dated file in the configured directory. */
public class a {
    private static final String TAG = "openSDK_LOG";

    private final b config;
    private final StringBuilder buffer = new StringBuilder();
    private final SimpleDateFormat lineTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private long lastFlush = System.currentTimeMillis();
    private boolean closed;

    public a(b config) {
        this.config = config;
    }

    /** Formats one line and buffers it; writes the buffer out when it is full or old enough. */
    public synchronized void b(int level, Thread thread, long timeMillis, String tag, String message, Throwable t) {
        if (closed) {
            return;
        }
        buffer.append(lineTime.format(new Date(timeMillis)))
                .append(' ').append(levelLetter(level))
                .append('/').append(thread == null ? "?" : thread.getName())
                .append(' ').append(tag)
                .append(": ").append(message).append('\n');
        if (t != null) {
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            buffer.append(trace);
        }
        if (buffer.length() >= config.bufferSize
                || System.currentTimeMillis() - lastFlush >= config.flushIntervalMs) {
            flush();
        }
    }

    /** Writes the buffer to the log file now. */
    public synchronized void a() {
        if (!closed) {
            flush();
        }
    }

    /** Writes what is buffered and closes the logger; later lines are ignored. */
    public synchronized void b() {
        if (!closed) {
            flush();
            closed = true;
        }
    }

    private void flush() {
        lastFlush = System.currentTimeMillis();
        if (buffer.length() == 0) {
            return;
        }
        String text = buffer.toString();
        buffer.setLength(0);
        File dir = config.dir;
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            Log.w(TAG, "cannot create log directory " + dir);
            return;
        }
        String date = new SimpleDateFormat(config.datePattern, Locale.US).format(new Date(lastFlush));
        File file = new File(dir, config.prefix + date + config.suffix);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), config.charset)) {
            out.write(text);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot write log file " + file, e);
        }
    }

    private static char levelLetter(int level) {
        switch (level) {
            case 1:
                return 'V';
            case 2:
                return 'D';
            case 4:
                return 'I';
            case 8:
                return 'W';
            case 16:
                return 'E';
            case 32:
                return 'S';
            default:
                return '?';
        }
    }
}
