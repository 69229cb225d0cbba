/*
 * Integer codes that tag each plugin by the area it serves, numbered 1 to 9 with no gaps or
 * duplicates; they are plain ints, so a value outside that range matches no type here.
 */
package com.pelnoria.union.android.constant;

public class PluginType {
    //用户相关的插件
    public static final int PLUGIN_TYPE_USER = 1;
    //支付相关的插件
    public static final int PLUGIN_TYPE_PAY = 2;
    //推送相关的插件
    public static final int PLUGIN_TYPE_PUSH = 3;
    //分享相关的插件
    public static final int PLUGIN_TYPE_SHARE = 4;
    //数据统计相关的插件
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    //下载相关的插件
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
    //实名制相关的插件
    public static final int PLUGIN_TYPE_REALNAME = 7;
    //激励广告相关的插件
    public static final int PLUGIN_TYPE_REWARDAD = 8;
    //数据接口相关的插件
    public static final int PLUGIN_TYPE_DATA = 9;
}
