/*
 * Checks the util helpers under Robolectric: version comparison, lenient JSON reads, manifest
 * meta-data, the saved install id and the MD5 digest.
 */
package com.pelnoria.union.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void compareVersionIsTrueOnlyWhenTheRemoteIsNewer() {
        assertTrue(SDKTools.CompareVersion("1.0.0", "1.0.1"));
        // Segments compare as numbers, so 10 beats 9 even though "10" sorts before "9" as text.
        assertTrue(SDKTools.CompareVersion("1.2.9", "1.2.10"));
        assertTrue(SDKTools.CompareVersion("1.0", "1.0.1"));
        assertFalse(SDKTools.CompareVersion("1.0.0", "1.0.0"));
        // The shorter remote version is padded with 0, so 1.0 equals 1.0.0 and is not newer.
        assertFalse(SDKTools.CompareVersion("1.0.0", "1.0"));
        assertFalse(SDKTools.CompareVersion("2.0.0", "1.9.9"));
        assertFalse(SDKTools.CompareVersion("1.0.0", ""));
    }

    @Test
    public void jsonReadsMissingAndBadInputAsEmpty() {
        JJJson json = new JJJson("{\"code\":100,\"big\":1700000000000,\"update\":{\"version\":\"2.0\"},\"text\":\"a\"}");
        assertEquals(100, json.JsonInt("code"));
        assertEquals(1700000000000L, json.JsonLong("big"));
        // A nested object comes back as JSON text, which a second JJJson can parse.
        assertEquals("2.0", new JJJson(json.JsonString("update")).JsonString("version"));
        assertEquals("", json.JsonString("missing"));
        // "a" is not a number, so optInt falls back to 0.
        assertEquals(0, json.JsonInt("text"));
        assertEquals("{}", new JJJson("not json").toString());
        assertEquals(0, new JJJson(null).JsonInt("code"));
    }

    @Test
    public void metaDataComesBackAsTextAndEmptyWhenAbsent() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("1001", SDKTools.getMetaData(app, "TOWER_UNION_GAME_ID"));
        // A numeric meta-data value comes back as its text.
        assertEquals("6.5", SDKTools.getMetaData(app, "TOWER_UNION_TT_PRICE_LIMIT"));
        assertEquals("", SDKTools.getMetaData(app, "TOWER_UNION_NONE"));
        // Both calls must return the same saved id, not a fresh UUID each time.
        assertEquals(SDKTools.GetIMEIByUUID(app), SDKTools.GetIMEIByUUID(app));
        // Expected MD5 digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Code.GetMD5Code("abc"));
    }
}
