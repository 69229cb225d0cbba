/*
 * Writes one line at each level through SdkLogger, shuts it down, and then reads every file in its
 * log directory. The text must contain the SDK version header, the debug through error lines and
 * the exception from the debug call. The verbose line must not appear.
 */
package com.tencent.open.a;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.open.utils.Global;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkLoggerTest {

    @Test
    public void writesMaskedLevelsToTheLogFile() throws IOException {
        // Global gets the application context before any logging call.
        Global.setContext(RuntimeEnvironment.getApplication());

        SdkLogger.verbose("LogTest", "verbose-line");
        SdkLogger.debug("LogTest", "debug-line", new IllegalStateException("boom"));
        SdkLogger.info("LogTest", "info-line");
        SdkLogger.warn("LogTest", "warn-line");
        SdkLogger.error("LogTest", "error-line");
        // Shutdown comes before the files are read, because the assertions need every line to be
        // in the files by then.
        SdkLogger.shutdown();

        File[] files = SdkLogger.getLogFile().listFiles();
        assertNotNull(files);
        StringBuilder log = new StringBuilder();
        for (File file : files) {
            log.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        String text = log.toString();
        assertTrue(text, text.contains("SDK_VERSION:3.1.2"));
        assertTrue(text, text.contains("LogTest: debug-line"));
        assertTrue(text, text.contains("IllegalStateException: boom"));
        assertTrue(text, text.contains("LogTest: info-line"));
        assertTrue(text, text.contains("LogTest: warn-line"));
        assertTrue(text, text.contains("LogTest: error-line"));
        // Verbose is the one level left out of the file.
        assertFalse(text, text.contains("verbose-line"));
    }
}
