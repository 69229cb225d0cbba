/*
 * Static helpers that read package, device and network facts from an Android Context, plus version
 * comparison and a null-or-empty check. Most lookups turn a missing value or a failed lookup into
 * an empty string instead of null. The device id falls back from ANDROID_ID to a UUID kept in
 * private SharedPreferences. The process name falls back to the package name when the
 * running-process list has no match.
 */
package com.pelnoria.union.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SDKTools {
    private static final String TAG = "SDKTools";

    /**
     * 读取application的meta-data，不存在时返回""；数字形式的值也以文本返回
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, so it is checked
            // before get is called.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf turns a number stored by the manifest parser into text, so a price
            // limit written as 6.5 comes back as "6.5".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getMetaData " + key + " fail:" + e.getMessage());
            return "";
        }
    }

    public static String GetVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设备标识：应用可读的ANDROID_ID，读不到时用本安装的UUID
     */
    public static String GetIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? GetIMEIByUUID(context) : id;
    }

    /**
     * 每次安装生成一次并保存的UUID
     */
    public static String GetIMEIByUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("tower_union_sdk", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", "");
        // An empty stored value means this install has no id yet. The id generated here is saved
        // with apply, which writes asynchronously, and later calls return the same value.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Any failure, such as a missing WifiManager or a null connection info, is caught
            // below and gives an empty string.
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Picks the entry whose pid is this process, so a secondary process gets its own
                // name rather than the package name.
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        // Reached when the service or its list is unavailable, or when the list has no entry for
        // this process.
        return context.getPackageName();
    }

    public static String GetCPSID(Context context) {
        return getMetaData(context, "TOWER_UNION_CPS_ID");
    }

    public static String GetTime() {
        // Gives fourteen digits, year down to second, in the device's time zone; Locale.US keeps
        // the digits ASCII.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 远端版本是否比本地新，按点分的数字逐段比较，如 1.2.10 比 1.2.9 新
     */
    public static boolean CompareVersion(String local, String remote) {
        if (isNullOrEmpty(remote)) {
            return false;
        }
        // An empty local version splits to no parts, so each of its segments reads as 0 and any
        // positive remote segment wins.
        String[] l = isNullOrEmpty(local) ? new String[0] : local.trim().split("\\.");
        String[] r = remote.trim().split("\\.");
        // Missing trailing segments count as 0, so 1.0 equals 1.0.0. For local 1.2.9 and remote
        // 1.2.10, the first difference is at index 2, where 10 > 9 gives true.
        for (int i = 0; i < Math.max(l.length, r.length); i++) {
            int lv = i < l.length ? toNumber(l[i]) : 0;
            int rv = i < r.length ? toNumber(r[i]) : 0;
            if (lv != rv) {
                return rv > lv;
            }
        }
        // Reached only when every segment matches after padding.
        return false;
    }

    private static int toNumber(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
