/*
 * Carries the settings used to initialize the SDK: app key and secret, package and version data,
 * and flags for single-player, debug and portrait modes. The fields are public and are also
 * wrapped by getters and setters, so both routes read and write the same state. No value is
 * checked; unset strings stay null and unset ints stay 0.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * 初始化GameCenter的配置参数类
 */
public class GameCenterSettings implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -5306759749255945395L;

	public boolean isSingleGame; //用于控制单机版游戏的支付方式

	public String app_key; // 注册应用的key

	public String app_secret; // 注册应用生成的秘钥,用于支付

	public String pkgName; //应用包名

	public int versionCode; // 应用的版本号

	public String versionName; //应用的版本名

	public boolean isDebugModel = false; // 是否是调试模式,用于调试

	public boolean isOrientationPort = false; // 是否为竖版游戏

	public int appType = 0; //竖版游戏新增分类

	/**
	 * Has no getter or setter, so it is set only through the public field or the six-argument
	 * constructor, and otherwise stays 0.
	 */
	public int payGameType; // PayInfo type

	public GameCenterSettings() {

	}

    /**
     * Leaves pkgName, versionCode, versionName, appType and payGameType at their defaults, so
     * these are assigned separately when needed.
     */
    public GameCenterSettings(boolean isSingleGame, String app_key, String app_secret, boolean isDebugModel, boolean isOrientationPort) {
        this.isSingleGame = isSingleGame;
        this.app_key = app_key;
        this.app_secret = app_secret;
        this.isDebugModel = isDebugModel;
        this.isOrientationPort = isOrientationPort;
    }

    /**
     * Same as the five-argument form, but also sets payGameType.
     */
    public GameCenterSettings(boolean isSingleGame, String app_key, String app_secret, boolean isDebugModel, boolean isOrientationPort, int payGameType) {
        this.isSingleGame = isSingleGame;
        this.app_key = app_key;
        this.app_secret = app_secret;
        this.isDebugModel = isDebugModel;
        this.isOrientationPort = isOrientationPort;
        this.payGameType = payGameType;
    }


    public String getApp_key() {
		return app_key;
	}

	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}

	public String getApp_secret() {
		return app_secret;
	}

	public void setApp_secret(String app_secret) {
		this.app_secret = app_secret;
	}

	public boolean isDebugModel() {
		return isDebugModel;
	}

	public void setDebugModel(boolean isDebugModel) {
		this.isDebugModel = isDebugModel;
	}

	public boolean isOrientationPort() {
		return isOrientationPort;
	}

	public void setOrientationPort(boolean isOrientationPort) {
		this.isOrientationPort = isOrientationPort;
	}


	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public boolean isSingleGame() {
		return isSingleGame;
	}

	public void setSingleGame(boolean isSingleGame) {
		this.isSingleGame = isSingleGame;
	}

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

}
