/*
 * Collects the integer codes that name each SDK business operation, from initialization and login
 * through payment, reporting and account checks. The values run one after another from 7001 to
 * 7032 with no gaps, so each code belongs to exactly one constant and the next free value is 7033.
 * The class holds only public static final ints, so callers read them without creating an
 * instance.
 */
package com.nearme.game.sdk.common.config;

/**
 * Desc: 业务常量
 */
public class BuzType {
    /**
     * 初始化
     */
    public static final int TYPE_INIT = 7001;

    /**
     * 获取用户信息
     */
    public static final int TYPE_GETUSERINFO = 7002;

    /**
     * 登录
     */
    public static final int TYPE_LOGIN = 7003;

    /**
     * 我的页面展示
     */
    public static final int TYPE_SHOW_MINE = 7004;

    /**
     * 悬浮球展示
     */
    @Deprecated
    public static final int TYPE_SHOW_BUOY = 7005;

    /**
     * 隐藏悬浮球
     */
    @Deprecated
    public static final int TYPE_HIDE_BUOY = 7006;

    /**
     * 充值
     */
    public static final int TYPE_CHARGE = 7007;

    /**
     * 支付
     */
    public static final int TYPE_PAY = 7008;

    /**
     * 判断是否游客
     */
    public static final int TYPE_CHECK_VISITOR = 7009;

    /**
     * 拉起广告
     */
    public static final int TYPE_PULL_AD = 7010;

    /**
     * CP获取用户信息
     */
    public static final int TYPE_CP_GET_USERINFO = 7011;

    /**
     * cp传4A模式下的 sign 和 ssoid ，来换取token信息
     */
    public static final int TYPE_CP_TOKEN_AND_SSOID = 7012;

    /**
     * 上报数据
     */
    public static final int TYPE_REPORT_DATA = 7013;

    /**
     * 上报用户游戏信息
     */
    @Deprecated
    public static final int TYPE_REPORT_USER_GAME_INFO = 7014;

    /**
     * 退出Game Center
     */
    public static final int TYPE_EXIT = 7015;

    /**
     * cp应用onResume
     */
    public static final int TYPE_ON_RESUME = 7016;

    /**
     * cp应用onPause
     */
    public static final int TYPE_ON_PAUSE = 7017;

    /**
     * 获取实名认证信息
     */
    public static final int TYPE_GET_VERIFIED_INFO = 7018;

    /**
     * 请求实名认证
     */
    @Deprecated
    public static final int TYPE_REQUEST_VERIFIED = 7019;

    /**
     * 获取VIP等级
     */
    public static final int TYPE_GET_VIP_GRADE = 7020;

    /**
     * 获取论坛url
     */
    public static final int TYPE_GET_FORUM_URL = 7021;

    /**
     * 上报用户游戏信息
     */
    public static final int TYPE_REPORT_PLAYER_INFO = 7022;

    /**
     * 跳转GC官方活动列表
     */
    public static final int TYPE_JUMP_GC_PRIVILEGE = 7023;

    /**
     * From here to the end the codes have no description, and only their names identify them; each
     * still takes the next value, 7024 up to 7032.
     */
    public static final int TYPE_GET_REGION = 7024;

    public static final int TYPE_JUMP_FORUM_POSTS_DETAIL = 7025;

    public static final int TYPE_JUMP_GAME_RECOMMEND = 7026;

    public static final int TYPE_RENEW_PAY = 7027;

    public static final int TYPE_CANCEL_RENEW = 7028;

    public static final int TYPE_INTERCEPT = 7029;

    public static final int TYPE_WITHDRAWAL = 7030;

    public static final int TYPE_GET_UUID = 7031;

    /**
     * 7032 is the highest code. 7014 and 7022 share one description, and 7014 is marked deprecated
     * together with 7005, 7006 and 7019, yet all four are still defined with their values.
     */
    public static final int TYPE_CHECK_ACCOUNT = 7032;
}
