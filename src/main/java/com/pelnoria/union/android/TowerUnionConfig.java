/*
 * Holds the SDK's configuration as a lazily created singleton. init resolves a base URL from
 * manifest metadata, falling back to ReviewUrl, and rebuilds the order, device-point, ads, CPS and
 * role-report URLs from it. It then initializes all plugins and caches their SDKConfigData. Most
 * getters look up one key in that cached data through getSDKParamValue. isBeta is true while the
 * merchant name is empty, and in that case several getters switch to manifest metadata or fixed
 * defaults. init must run first: before it, context and developInfo are null and every lookup
 * returns "".
 */
package com.pelnoria.union.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelnoria.union.android.plugin.PluginFactory;
import com.pelnoria.union.android.util.Md5Code;
import com.pelnoria.union.android.util.SDKConfigData;
import com.pelnoria.union.android.util.SDKTools;

public class TowerUnionConfig {

    private final String TAG = "TowerUnionConfig";
    private static TowerUnionConfig instance;
    private Context context;
    /**
     * Returned by getChannelId in beta mode in place of the configured channel id.
     */
    private String DEFAULT_CHANNEL_ID = "12999986";
    /**
     * Empty until init sets it. setBaseUrl replaces it later without rebuilding the URLs derived
     * from it.
     */
    private String BASE_URL = "";
    /**
     * These five paths are bare relative paths until init prefixes them with BASE_URL, so getters
     * called before init return them unprefixed.
     */
    private String DEFAULT_ORDER_URL = "/pay/getGameOrder";
    private String DEFAULT_DEVICEPOINT_URL = "/devicetrack/point";
    private String DEFAULT_ADS_URL = "/adstrack/eventReport";
    private String DEFAULT_CPS_URL = "/adstrack/cps/andFeedback";
    private String DEFAULT_REPORTINFO_URL = "/data/reportRoleInfo";
    private final String DEFAULT_REALNAME_URL = "https://fcmapi.sdk.sdkvendor.example";
    public final String ReviewUrl = "http://api.review.sdkvendor.example";
    /**
     * Built at field initialization from the fixed real-name host, so none of these URLs depend on
     * BASE_URL. Report and check resolve to the same address, as do the two online URLs.
     */
    private final String DEFAULT_REPORTREALNAMEINFO_URL = DEFAULT_REALNAME_URL + "/identity/user";
    private final String DEFAULT_CHECKREALNAMEINFO_URL = DEFAULT_REALNAME_URL + "/identity/user";
    private final String DEFAULT_CHECKANTIADDICTIONTIME_URL = DEFAULT_REALNAME_URL + "/identity/online";
    private final String DEFAULT_TIMECUMULATIVE_URL = DEFAULT_REALNAME_URL + "/identity/online";
    private final String DEFAULT_CHECKREMAINMONEY_URL = DEFAULT_REALNAME_URL + "/payment/user";
    private final String DEFAULT_SHUMEI_BASE_URL = "https://api-ishumei.sdkvendor.example";
    private final String DEFAULT_SHUMEI_PRECHECK_URL = DEFAULT_SHUMEI_BASE_URL + "/device/preCheck1";
    private final String DEFAULT_SHUMEI_DOCHECK_URL = DEFAULT_SHUMEI_BASE_URL + "/device/doCheck1";

    /**
     * Set at the end of init and null before it, which makes getSDKParamValue return "" for every
     * key.
     */
    private SDKConfigData developInfo;
    /**
     * Computed on the first getSessionId call and reused for the life of the instance.
     */
    private String sessionId;

    public static TowerUnionConfig getInstance() {
        if (instance == null) {
            instance = new TowerUnionConfig();
        }
        return instance;
    }

    public void init(Context context) {
        Log.d(TAG, "init");
        this.context = context;
        BASE_URL = SDKTools.getMetaData(context, "TOWER_UNION_BASE_URL");
        if(TextUtils.isEmpty(BASE_URL)){
            BASE_URL = ReviewUrl;
        }

        // Each URL is rebuilt from BASE_URL rather than appended to its old value, so calling init
        // again does not double the prefix.
        DEFAULT_ORDER_URL = BASE_URL + "/pay/getGameOrder";
        DEFAULT_DEVICEPOINT_URL = BASE_URL + "/devicetrack/point";
        DEFAULT_ADS_URL = BASE_URL + "/adstrack/eventReport";
        DEFAULT_CPS_URL = BASE_URL + "/adstrack/cps/andFeedback";
        DEFAULT_REPORTINFO_URL = BASE_URL + "/data/reportRoleInfo";

        PluginFactory.getInstance().initAll(context);
        developInfo = PluginFactory.getInstance().getSDKConfigData(context);
    }

    public SDKConfigData getSDKParams() {
        Log.d(TAG, "getSDKParams");
        return developInfo;
    }

    /**
     * Returns "" when init has not run or the key is absent. Otherwise it returns whatever the
     * config data stores for the key.
     */
    public String getSDKParamValue(String key) {
        if (developInfo != null && developInfo.contains(key)) {
            return developInfo.getString(key);
        } else {
            return "";
        }
    }

    public String getCpsId() {
        Log.d(TAG, "getCpsId");
        return SDKTools.GetCPSID(context);
    }

    public String getMerchantName() {
        Log.d(TAG, "getMerchantName");
        return getSDKParamValue("TowerUnionMerchantName");
    }

    public String getMerchantPhone() {
        Log.d(TAG, "getMerchantPhone");
        return getSDKParamValue("TowerUnionMerchantPhone");
    }

    /**
     * In beta mode the id comes from manifest metadata instead of the plugin config data.
     */
    public String getGameId() {
        Log.d(TAG, "getGameId");
        if (isBeta()) {
            return SDKTools.getMetaData(context, "TOWER_UNION_GAME_ID");
        }
        return getSDKParamValue("TowerUnionGameId");
    }

    public String getAppId() {
        Log.d(TAG, "getAppId");
        if (isBeta()) {
            return SDKTools.getMetaData(context, "TOWER_UNION_APP_ID");
        }
        return getSDKParamValue("TowerUnionAppId");
    }

    public String getGameName() {
        Log.d(TAG, "getGameName");
        return getSDKParamValue("TowerUnionGameName");
    }

    public String getPackGameId() {
        Log.d(TAG, "getPackGameId");
        return getSDKParamValue("GameId");
    }

    public String getChannelId() {
        Log.d(TAG, "getChannelId");
        if (isBeta()) {
            return DEFAULT_CHANNEL_ID;
        }
        return getSDKParamValue("TowerUnionChannelId");
    }

    /**
     * Returns 0 when the key is unset. Otherwise the value is parsed, so "1" gives 1, and a
     * non-numeric value throws NumberFormatException.
     */
    public int getScreenOrientation() {
        Log.d(TAG, "getScreenOrientation");
        if ("".equals(getSDKParamValue("TowerUnionScreenOrientation"))) {
            return 0;
        }
        return Integer.parseInt(getSDKParamValue("TowerUnionScreenOrientation"));
    }

    /**
     * Reads TowerUnionIsNetworkConfig, which is independent of isBeta.
     */
    public String getBeta() {
        Log.d(TAG, "getBeta");
        return getSDKParamValue("TowerUnionIsNetworkConfig");
    }

    public String getDomaingUrl() {
        Log.d(TAG, "getDomaingUrl");
        return getSDKParamValue("TowerUnionDomaingUrl");
    }

    /**
     * In beta mode it returns the BASE_URL-derived order URL built by init.
     */
    public String getPayUrl() {
        Log.d(TAG, "getPayUrl");
        if (isBeta()) {
            return DEFAULT_ORDER_URL;
        }
        return getSDKParamValue("TowerUnionPayUrl");
    }

    public String getAdsUr() {
        Log.d(TAG, "getAdsUr");
        return DEFAULT_ADS_URL;
    }

    public String getCPSUr() {
        Log.d(TAG, "getCPSUr");
        return DEFAULT_CPS_URL;
    }

    public String getDevicePointUrl() {
        Log.d(TAG, "getDevicePointUrl");
        return DEFAULT_DEVICEPOINT_URL;
    }

    public String getShuMeiPreCheckUrl() {
        Log.d(TAG, "getShuMeiPreCheckUrl");
        return DEFAULT_SHUMEI_PRECHECK_URL;
    }

    public String getShuMeiDoCheckUrl() {
        Log.d(TAG, "getShuMeiDoCheckUrl");
        return DEFAULT_SHUMEI_DOCHECK_URL;
    }

    public String getCheckTokenUrl() {
        Log.d(TAG, "getCheckTokenUrl");
        return getSDKParamValue("TowerUnionCheckTokenUrl");
    }

    public String getNotifyUrl() {
        Log.d(TAG, "getNotifyUrl");
        return getDomaingUrl() + "/SDK" + getChannelId() + "/payResult";
    }

    /**
     * Keys are prefixed per product: id "gold" looks up "ChannelProductId_gold" and returns "" if
     * it is absent.
     */
    public String getChannelProductid(String ProductId) {
        Log.d(TAG, "getChannelProductid " + ProductId);
        return getSDKParamValue("ChannelProductId_" + ProductId);
    }

    public String getChannelProductidExtension(String ProductId) {
        Log.d(TAG, "getChannelProductidExtension " + ProductId);
        return getSDKParamValue("ChannelProductExtension_" + ProductId);
    }

    public String getSDKServerVesion() {
        Log.d(TAG, "getSDKServerVesion");
        return getSDKParamValue("TowerUnionServerVersion");
    }

    /**
     * True only when the stored value is exactly "1". An empty or missing value gives false.
     */
    public Boolean IsDataBreakPoint() {
        Log.d(TAG, "IsDataBreakPoint");
        return "1".equals(getSDKParamValue("TowerUnionDataBreakPoint"));
    }

    /**
     * MD5 of the device id, process name and current millis. The timestamp makes it differ between
     * instances, but it is fixed once computed.
     */
    public String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = Md5Code.GetMD5Code(SDKTools.GetIMEIByUUID(context) + SDKTools.getAppProcessName(context) + System.currentTimeMillis());
        }
        return sessionId;
    }

    public String getReportRealNameUrl() {
        Log.d(TAG, "getReportRealNameUrl");
        return DEFAULT_REPORTREALNAMEINFO_URL;
    }

    public String getCheckRealNameUrl() {
        Log.d(TAG, "getCheckRealNameUrl");
        return DEFAULT_CHECKREALNAMEINFO_URL;
    }

    public String getCheckAntiAddictionTimeUrl() {
        Log.d(TAG, "getCheckAntiAddictionTimeUrl");
        return DEFAULT_CHECKANTIADDICTIONTIME_URL;
    }

    public String getTimeCumulativeUrl() {
        Log.d(TAG, "getTimeCumulativeUrl");
        return DEFAULT_TIMECUMULATIVE_URL;
    }

    public String getCheckRemainMoneyUrl() {
        Log.d(TAG, "getCheckRemainMoneyUrl");
        return DEFAULT_CHECKREMAINMONEY_URL;
    }

    /**
     * Only getBaseUrl and TowerUnionKit.init see the new value. The order, ads, CPS, device-point
     * and report URLs keep what init built.
     */
    public void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
    }

    public String getBaseUrl() {
        return BASE_URL;
    }


    /**
     * Returns -1 when the metadata is missing or empty. A non-numeric value throws
     * NumberFormatException.
     */
    public int getIdentityLevel() {
        Log.d(TAG, "getIdentityLevel");
        String level = SDKTools.getMetaData(context, "TOWER_UNION_IDENTITY_LEVEL");
        return TextUtils.isEmpty(level) ? -1 : Integer.parseInt(level);
    }

    /**
     * Returns 0f when unset. A non-numeric value throws NumberFormatException.
     */
    public float getTTPriceLimit() {
        Log.d(TAG, "getTTPriceLimit");
        String limit = SDKTools.getMetaData(context, "TOWER_UNION_TT_PRICE_LIMIT");
        return TextUtils.isEmpty(limit) ? 0f : Float.parseFloat(limit);
    }

    public String getReportInfoUrl() {
        return DEFAULT_REPORTINFO_URL;
    }

    /**
     * True whenever the merchant name is empty, which includes every call made before init.
     */
    public Boolean isBeta() {
        return "".equals(getMerchantName());
    }

    public Boolean isPayTest() {
        return "1".equals(SDKTools.getMetaData(context, "TOWER_UNION_PAY_TEST"));
    }
}
