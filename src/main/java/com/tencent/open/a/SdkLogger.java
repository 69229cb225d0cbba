/*
 * A process-wide logger with a volatile, double-checked singleton. Each call passes its level (1,
 * 2, 4, 8 or 16) to e.a.b unconditionally. It then goes to fileLogger only when d.a.a(c.b, level)
 * returns true. After each new instance is created, the first log call writes a level-32
 * package-name and SDK-version line once. shutdown releases fileLogger and clears the instance, so
 * the next call builds a fresh one and logs the version line again.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.open.utils.Global;

import java.io.File;

public class SdkLogger
{
  private static volatile SdkLogger instance;
  private static boolean needsVersionLog = false;
  /**
   * Built once in the static initializer and shared by every instance, including those created
   * after shutdown.
   */
  protected static final b LOG_CONFIG;
  protected a fileLogger;
  
  static
  {
    LOG_CONFIG = new b(getLogFile(), c.m, c.g, c.h, c.c, c.i, 10, c.e, c.n);
  }
  
  private SdkLogger()
  {
    this.fileLogger = new a(LOG_CONFIG);
  }
  
  public static SdkLogger getInstance()
  {
    if (instance == null)
    {
      synchronized (SdkLogger.class)
      {
        if (instance == null)
        {
          instance = new SdkLogger();
          // Set for each new instance, so the version line is written again after shutdown.
          needsVersionLog = true;
        }
      }
    }
    return instance;
  }
  
  public static final void verbose(String tag, String message)
  {
    getInstance().log(1, tag, message, null);
  }
  
  public static final void debug(String tag, String message, Throwable throwable)
  {
    getInstance().log(2, tag, message, throwable);
  }
  
  /**
   * It calls getInstance first, so when no instance exists one is created only to be released.
   */
  public static void shutdown()
  {
    synchronized (SdkLogger.class)
    {
      getInstance().release();
      instance = null;
    }
  }
  
  public static final void debug(String tag, String message)
  {
    getInstance().log(2, tag, message, null);
  }
  
  public static final void error(String tag, String message, Throwable throwable)
  {
    getInstance().log(16, tag, message, throwable);
  }
  
  /**
   * Uses the external storage directory when d.b.b() is non-null and its c() exceeds c.f.
   * Otherwise it uses Global.getFilesDir(). The file name is c.d in both cases.
   */
  protected static File getLogFile()
  {
    d.c storage = d.b.b();
    if (storage != null && storage.c() > c.f) {
      return new File(Environment.getExternalStorageDirectory(), c.d);
    }
    return new File(Global.getFilesDir(), c.d);
  }
  
  public static final void info(String tag, String message)
  {
    getInstance().log(4, tag, message, null);
  }
  
  public static final void warn(String tag, String message)
  {
    getInstance().log(8, tag, message, null);
  }
  
  public static final void error(String tag, String message)
  {
    getInstance().log(16, tag, message, null);
  }
  
  protected void log(int level, String tag, String message, Throwable throwable)
  {
    // Write the package name and SDK version once before the first message
    if (needsVersionLog)
    {
      String packageName = Global.getPackageName();
      // With an empty package name, the flag stays set and the version line is retried on the next
      // call.
      if (!TextUtils.isEmpty(packageName))
      {
        String versionLine = packageName + " SDK_VERSION:3.1.2";
        // Once fileLogger is null, this returns before the message itself is passed anywhere, and
        // the flag stays set.
        if (this.fileLogger == null) {
          return;
        }
        e.a.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", versionLine, null);
        this.fileLogger.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", versionLine, null);
        needsVersionLog = false;
      }
    }
    e.a.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, throwable);
    if (!d.a.a(c.b, level)) {
      return;
    }
    // A local copy keeps the null check and the write on the same reference even if release clears
    // the field in between.
    a logger = this.fileLogger;
    if (logger != null) {
      logger.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, throwable);
    }
  }
  
  /**
   * Calls a() then b() on fileLogger and drops the reference, so later log calls skip the file
   * path.
   */
  protected void release()
  {
    if (this.fileLogger != null)
    {
      this.fileLogger.a();
      this.fileLogger.b();
      this.fileLogger = null;
    }
  }
}
