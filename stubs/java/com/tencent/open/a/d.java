// Stand-in for the Tencent open SDK's log internals (not served by any registry): a small
// working replacement for the level mask and storage helpers SdkLogger calls.
package com.tencent.open.a;

import android.os.Environment;
import android.os.StatFs;

/** Helpers for the file log: level mask test and external storage state. */
public class d {
    private d() {
    }

    /** Level mask. */
    public static class a {
        /** True when {@code level} is one of the bits of {@code mask}. */
        public static boolean a(int mask, int level) {
            return (mask & level) != 0;
        }
    }

    /** External storage. */
    public static class b {
        /** Free space of the mounted external storage, or null when it is not mounted or unreadable. */
        public static c b() {
            try {
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    return null;
                }
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                return new c(stat.getAvailableBytes());
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** A storage volume's free space. */
    public static class c {
        private final long availableBytes;

        public c(long availableBytes) {
            this.availableBytes = availableBytes;
        }

        /** Available bytes. */
        public long c() {
            return availableBytes;
        }
    }
}
