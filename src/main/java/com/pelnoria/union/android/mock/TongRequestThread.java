/*
 * Sends one ticket-wrapped request on a worker thread and hands the outcome to an
 * IRequestListener. run builds a TongTicket from the bundle, swapping any password for its
 * TongRsa-encrypted form. It sends the ticket JSON as the single "ticket" field through
 * TongUtil.openUrl and parses code, msg and data from the reply. Every listener call happens on
 * this worker thread, not the caller's.
 */
package com.pelnoria.union.android.mock;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

final class TongRequestThread extends Thread {
	final Bundle parameters;
	final String requestUrl;
	final String httpMethod;
	final TongSDK.IRequestListener requestListener;

	TongRequestThread(final Bundle parameters, final String requestUrl, final String httpMethod, final TongSDK.IRequestListener requestListener) {
		this.parameters = parameters;
		this.requestUrl = requestUrl;
		this.httpMethod = httpMethod;
		this.requestListener = requestListener;
	}

	@Override
	public void run() {
		try {
			//加密密码
			TongTicket mTicket = new TongTicket();
			// A null bundle skips uid and password handling and is passed to setParams as null.
			if(parameters != null){
				String uid = parameters.getString("uid");
				if(!TextUtils.isEmpty(uid)){
					mTicket.setUid(uid);
				}
				String passwd = parameters.getString("password");
				if(!TextUtils.isEmpty(passwd)){
					String  Pwd64base = TongRsa.rsaEncrypt(passwd);
					// This rewrites the caller's own Bundle, so after run the caller holds the
					// encrypted password, not the plain one.
					parameters.remove("password");
					parameters.putString("password", Pwd64base);
				}
			}
			mTicket.setParams(parameters);
			Bundle requestParams = new Bundle();
			requestParams.putString("ticket", mTicket.toJson());
            String response = TongUtil.openUrl(requestUrl, httpMethod, requestParams, "");
            try {
            	JSONObject json = new JSONObject(response);
            	int code = json.getInt("code");
	        	String msg = json.getString("msg");
	        	String data = json.getString("data");
            	// data is forwarded only for code 0; any other code reaches the listener with an
            	// empty data string.
            	if (code == 0) {
            		requestListener.onComplete(code, msg, data);
            	} else {
            		requestListener.onComplete(code, msg, "");
            	}
            } catch (JSONException e) {
            	// A reply that is not JSON, or that lacks code, msg or data, reports -1 with the
            	// parser's message.
            	requestListener.onComplete(-1, e.getMessage(), "");
            }
        } catch (FileNotFoundException e) {
        	requestListener.onFileNotFoundException(e);
        } catch (MalformedURLException e) {
        	requestListener.onMalformedURLException(e);
        } catch (IOException e) {
        	requestListener.onIOException(e);
        }
	}
}
