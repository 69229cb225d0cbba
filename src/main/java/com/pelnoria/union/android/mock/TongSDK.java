/*
 * Defines the callback interfaces used across the SDK and two static calls that talk to the
 * configured base URL. autoRegist wraps a signed device identity into a TongTicket, posts it to
 * "/mock/login" and passes the reply's "data" to an ILoginListener. directPay posts an order to
 * "/pay/tong/payCallback" and reports through TowerUnionSDK.TowerUnionPayCallback with a Toast.
 * Both return at once and report later through NetworkManager's StringCallback.
 */
package com.pelnoria.union.android.mock;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelnoria.union.android.TowerUnionConfig;
import com.pelnoria.union.android.TowerUnionSDK;
import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.network.NetworkManager;
import com.pelnoria.union.android.network.StringCallback;
import com.pelnoria.union.android.util.JJJson;
import com.pelnoria.union.android.util.Md5Code;
import com.pelnoria.union.android.util.SDKTools;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TongSDK {
	private static final String TAG = "TongSDK";
	public static String ClientVersion = "";
	
	public interface IPopupwindowLoginCenterListener {
		void onComplete(String status, int code, String message, String clientid);
	}
	public interface ILemonAddEventLogListener{
		void onComplete(int code, String message);
	}
	public interface ILemonLoginCenterListener {
		void onComplete(String status, int code, String message, String clientid);
	}
	
	public interface ILemonRoleList{
		void onComplete(int code, String message);
	}
	
	public interface ILemonFloatViewListener{
		void oncomplete(int code, String message);
	}
	
	public interface ITstoreListener {
		void onComplete(int code, String message);
	}
	
	public interface INstoreListener {
		void onComplete(int code, String message);
	}
	
	public interface ITwitterLoginListener {
		void onComplete(int code, String message, String userId, String token);
	}
	
	public interface ITwitterShareListener {
		void onComplete(int code, String message);
	}
	
	public interface IWeixinLoginListener {
		void onComplete(int code, String message, String userId, String token);
	}

	public interface IWebPersonCenterListener {
		void oncomplete(int code, String message);
	}
	
	public interface ILMRescourseDownAgree{
		void onComplete(int code, String message);
	}
	public interface IServerListListener{
		void oncomplete(int code, String message);
	}
	
	public interface IInitCallbackListener{
		void onComplete(int code, String message);
	}
	
	public interface IBindAccountListener{
		void onComplete(int code, String message, String data);
	}
	
	public interface IChangePwdListener{
		void onComplete(int code, String message);
	}
	
	public interface ILogoutListener {
		void onComplete(int code, String message);
	}
	
	public interface ILoginListener {
		void onComplete(int code, String message, String data);
	}
	
	public interface IPurchaseListener {
		void onComplete(int code, String message);
	}

	public interface IGoogleInAppPurchaseV3Listener {
		void onComplete(int code, String message);
	}

	public interface IQQLoginListener {
		void onComplete(int code, String message, String userId, String token);
	}
	
	public interface ISinaLoginListener {
		void onComplete(int code, String message, String userId, String token);
	}
	
	public interface IFaceBookLoginListener {
		void onComplete(int code, String message, String userId, String token);
	}
	
	public interface IGooglePlusLoginListener {
		void onComplete(int code, String message, String userId, String token);
	}
	
	public interface ISinaShareListener {
		void onComplete(int code, String message);
	}
	
	public interface IQQShareListener {
		void onComplete(int code, String message);
	}
	
	public interface IQQWeiboShareListener {
		void onComplete(int code, String message);
	}
	
	public interface IFacebookShareListener {
		void onComplete(int code, String message);
	}

	public interface IRequestUploadFbListener {
		void onComplete(String data);
	}

	public interface IRequestUploadListener {
		void onComplete(int code, String message);
	}
	
	/**
	 * TongRequestThread calls onComplete with the server's code and msg, passing data only when
	 * code is 0, and calls one of the three exception methods when the request itself fails.
	 */
	public interface IRequestListener {
		void onComplete(int code, String message, String data);
		void onMalformedURLException(MalformedURLException e);
		void onIOException(IOException e);
		void onFileNotFoundException(FileNotFoundException e);
	}	
	
	public interface IRequestWithoutTicketListener {
		void onComplete(String data);
		void onMalformedURLException(MalformedURLException e);
		void onIOException(IOException e);
		void onFileNotFoundException(FileNotFoundException e);
	}	
	
	public interface ITicketRequestListener {
		void onComplete(TongTicket ticket);
		void onMalformedURLException(MalformedURLException e);
		void onIOException(IOException e);
		void onFileNotFoundException(FileNotFoundException e);
		void onJSONException(JSONException e);
	}
	
	
	/**
	 * Posts IMEI, package name and a signature, all wrapped in one JSON ticket, to baseUrl +
	 * "/mock/login". The response's "data" field is passed to loginListener with code 0. A network
	 * failure or a parse error gives code -1 with the error's message.
	 */
	public static void autoRegist(Context context,final String udid,final ILoginListener loginListener){
		Log.d(TAG, "autoRegist");
		String LoginUrl = TowerUnionConfig.getInstance().getBaseUrl() + "/mock/login";
		Bundle parameters = new Bundle(); 
		// IMEI and package name are sent as plain fields and again inside the MD5 sign,
		// concatenated in that order and followed by a fixed key string, so changing either source
		// or the order changes the sign.
		parameters.putString("imei", SDKTools.GetIMEI(context));
		parameters.putString("pkg", SDKTools.getAppProcessName(context));
		//加入签名
		parameters.putString("sign", Md5Code.GetMD5Code(SDKTools.GetIMEI(context) +SDKTools.getAppProcessName(context)+ "MD5_KEY_PLACEHOLDER"));
		TongTicket mTicket = new TongTicket();
		// Same uid and password handling as TongRequestThread.run: a non-empty password is
		// replaced by its RSA-encrypted form before the bundle goes into the ticket.
		if(parameters != null){
			String uid = parameters.getString("uid");
			if(!TextUtils.isEmpty(uid)){
				mTicket.setUid(uid);
			}
			String passwd = parameters.getString("password");
			if(!TextUtils.isEmpty(passwd)){
				String  Pwd64base = TongRsa.rsaEncrypt(passwd);
				parameters.remove("password");
				parameters.putString("password", Pwd64base);
			}
		}
		mTicket.setParams(parameters);
		// Only the ticket JSON is posted, as the single form field "ticket"; imei, pkg and sign
		// travel inside it, not as separate fields.
		final Map<String, String> directParam = new HashMap<String, String>();
		directParam.put("ticket", mTicket.toJson());
		Log.d(TAG, "directParam:  "+ directParam.toString());
		NetworkManager request = new NetworkManager(LoginUrl, NetworkManager.NetworkMode.POST);
		request.addParams(directParam);
		// reSetUserAgent gives this request the fixed User-Agent string shown here.
		request.reSetUserAgent("TowerTong Android SDK");

		request.execute(new StringCallback() {

			@Override
			public void onFailure(Exception result) {
				Log.d(TAG, "onFailure:  "+ result.toString());
				// A transport failure gives code -1, the exception's message and empty data; the
				// message is null for exceptions created without one.
				loginListener.onComplete(-1, result.getMessage(), "");
			}

			@Override
			public void onSuccess(String result) {
				Log.d(TAG, "directLogin:  "+ result);
				try {
					// getString("data") throws if the field is missing, and that lands in the
					// catch, which reports -1.
					JSONObject json = TongUtil.parseJson(result);
					loginListener.onComplete(0, "登录成功", json.getString("data"));
				} catch (JSONException e) {
					TongUtil.logd("TongGame", ":Parse Json error:" + e.getMessage());
					loginListener.onComplete(-1, e.getMessage(), "");
				}
			}
			
		});
		
	}
	
	/**
	 * Posts the game order, a fresh channel order, the configured channel id and clientId. The
	 * result goes only to TowerUnionSDK.TowerUnionPayCallback, 11 for success and 12 for any
	 * failure, with a matching Toast, so nothing comes back to the caller.
	 */
	public static void  directPay(final ProductInfo product,String clientId){
		Log.d(TAG, "directPay");
		String payCallback = TowerUnionConfig.getInstance().getBaseUrl() + "/pay/tong/payCallback";
		Map<String, String> directParam = new HashMap<String, String>();
		// The channel order is the MD5 of the order id with the current millisecond time appended,
		// so repeated calls for one order give different values; for order "A1" at time 123 the
		// hashed text is "A1123".
		String channelOrder = Md5Code.GetMD5Code(product.getOrderId() + System.currentTimeMillis());
		directParam.put("game_order", product.getOrderId());
		directParam.put("order", channelOrder);
		directParam.put("channelId", TowerUnionConfig.getInstance().getChannelId());
		directParam.put("clientId", clientId);
		Log.d(TAG,"channelOrder=" + channelOrder + ", order="+product.getOrderId()+", channelId="+TowerUnionConfig.getInstance().getChannelId()+", clientId="+clientId);
		NetworkManager request = new NetworkManager(payCallback, NetworkManager.NetworkMode.POST);
		request.addParams(directParam);

		request.execute(new StringCallback() {

			@Override
			public void onFailure(Exception result) {
				// A transport failure reports 12, the same code as a rejected payment below, so
				// the code alone can't tell the two apart.
				TowerUnionSDK.getInstance().TowerUnionPayCallback(12, "模拟支付时产生错误！");
				Log.w(TAG, "directPay onFailure " + result.getMessage());
				Toast.makeText(TowerUnionSDK.getInstance().getContext(), "模拟支付时产生错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String result) {
				Log.d(TAG, "directPay   "+ result); 
				JJJson json = new JJJson(result);
				// Only a reply code of exactly 100 counts as paid; every other code reports 12.
				if(json.JsonInt("code") == 100){
					TowerUnionSDK.getInstance().TowerUnionPayCallback(11, "模拟支付时成功！");
					Toast.makeText(TowerUnionSDK.getInstance().getContext(), "模拟支付时成功", Toast.LENGTH_SHORT).show();
				} else{
					TowerUnionSDK.getInstance().TowerUnionPayCallback(12, "模拟支付时失败！");
					Toast.makeText(TowerUnionSDK.getInstance().getContext(), "模拟支付时失败", Toast.LENGTH_SHORT).show();
				}
			}
		
		});
	}
}
