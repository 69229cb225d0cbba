package com.pelnoria.union.android.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object read leniently: bad or empty text gives an empty object, a missing key gives "" or 0.
 */
public class JJJson {
    private JSONObject json;

    public JJJson(String text) {
        try {
            json = new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            json = new JSONObject();
        }
    }

    /**
     * A nested object or array comes back as its JSON text.
     */
    public String JsonString(String key) {
        Object value = json.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        return value.toString();
    }

    public int JsonInt(String key) {
        return json.optInt(key, 0);
    }

    public long JsonLong(String key) {
        return json.optLong(key, 0);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
