/*
 * Gathers shared SDK constants: a log tag, the plugin file name and the names of its activity
 * package, service and receiver, broadcast actions for pay results, request keys and environment
 * codes. Most are final, but SDK_JAR_VERSION and ENV are plain static ints that any code can
 * reassign at runtime.
 */
package com.nearme.game.sdk.common.config;

/**
 * @Package com.nearme.game.sdk.common.config
 * @Description: 常量管理类
 */
public class Constants {
    
    /**
     * 24*60*60*1000 is evaluated in int arithmetic as 86,400,000, well under the int limit, and
     * the result is then widened to long.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;

    public static final String LOG_TAG = "GameCenterSDK";

    /**
     * 插件apk文件名
     */
    public static final String PLUGIN_APK_NAME_WITH_OUT_EXTATION = "oppo_game_service";
    /**
     * Appends the .so extension to the base name above; ASSERT_PLGUIN_APK_NAME below builds on the
     * same base, adding an underscore and the asset version before .so.
     */
    public static final String PLUGIN_APK_NAME = PLUGIN_APK_NAME_WITH_OUT_EXTATION + ".so";

    /**
     * 插件上的Activity顶级包名
     */
    public static final String PLUGIN_ACTIVITY_PACKAGE_NAME = "com.nearme.game.service.ui.activity";

    /**
     * 插件接口插件
     */
    public static final String PLUGIN_API_SERVICE_NAME = "com.nearme.game.service.ui.service.ApiPluginService";

    /**
     * 插件上的UC操作广播接收器名字
     */
    public static final String PLUGIN_UC_OPRETATE_RECEIVER_NAME = "com.oppo.usercenter.sdk.helper.UserCenterOperateReceiver";

    /**
     * 支付结果广播接收器
     */
    public static final String PAY_RESULT_RECEIVER_ACTION = "nearme.pay.response";

    /**
     * 通知CP运营商点数支付广播接收器
     */
    public static final String PAY_NOTIFY_CP_SMS_RECEIVER_ACTION = "nearme.plugin.aciton.notify.cp_sms_pay";

    /**
     * 运营商点数支付是独立支付页面，用于该页面的返回Code
     */
    public static final int CODE_CALL_CARRIER_PAY = 10501050;

    /**
     * 目前sdk中的版本号
     */
    public static int SDK_JAR_VERSION = 220;

    /**
     * assets里plugin文件版本号
     */
    public static final int ASSERT_PLGUIN_APK_VERSION = 206005;

    /**
     * assets里plugin文件名
     */
    public static final String ASSERT_PLGUIN_APK_NAME = PLUGIN_APK_NAME_WITH_OUT_EXTATION + "_" + ASSERT_PLGUIN_APK_VERSION + ".so";

    /**
     * cp回调逻辑
     */
    public static final String KEY_SEQ = "key_seq";
    public static final String KEY_REQUEST_CODE = "key_request_code";
    public static final String KEY_MESSAGER = "key_messager";

    /**
     * 环境类型
     */
    public static final int ENV_RELEASE = 0;
    public static final int ENV_TEST = 1;
    public static final int ENV_DEV = 2;
    public static final int ENV_GAMMA = 3;
    /**
     * Takes one of the ENV_ codes, 0 to 3, but nothing here restricts it to that range.
     */
    public static int ENV = Constants.ENV_RELEASE; //默认为正式

}
