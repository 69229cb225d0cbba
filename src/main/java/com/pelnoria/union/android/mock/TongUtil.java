/*
 * Small helpers for the mock channel: JSON parsing, debug logging, and a blocking form request
 * built on NetworkManager.request.
 */
package com.pelnoria.union.android.mock;

import android.os.Bundle;
import android.util.Log;

import com.pelnoria.union.android.network.NetworkManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TongUtil {

	public static JSONObject parseJson(String response) throws JSONException {
		return new JSONObject(response);
	}

	public static void logd(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * One blocking request with the Bundle as form fields; returns the body.
	 */
	public static String openUrl(String url, String method, Bundle params, String userAgent) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String key : params.keySet()) {
			// String.valueOf turns a null Bundle value into the text null, so it is sent as that
			// word rather than as the empty value request uses for a null map entry.
			form.put(key, String.valueOf(params.get(key)));
		}
		return NetworkManager.request(url, method, form, userAgent);
	}
}
