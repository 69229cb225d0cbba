package com.pelnoria.union.android.mock;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login ticket the mock channel posts: the optional uid and the request's params as one JSON.
 */
public class TongTicket {
	private String uid = "";
	private Bundle params = new Bundle();

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setParams(Bundle params) {
		this.params = params == null ? new Bundle() : params;
	}

	public String toJson() {
		try {
			JSONObject paramJson = new JSONObject();
			for (String key : params.keySet()) {
				paramJson.put(key, String.valueOf(params.get(key)));
			}
			return new JSONObject().put("uid", uid).put("params", paramJson).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
