/*
 * Static fields that screens read and write. All are mutable except the package name, so one
 * screen's write is seen by every later read in the process.
 */
package com.telriro.adapter;

/**
 * Ids, addresses and switches shared by the screens. The online parameters that Activity_Main and
 * Home_Frame read replace these defaults while the app runs.
 */
public class Constants {
	public static final String APP_PACKAGENAME = "com.telriro.mnsjhw";

	/** 本地游戏墙的版本号 */
	public static int gamewallversionlocal = 1;

	/**
	 * appwall_app shows GAME_APPWALLTEXT and opens GAME_APPWALL, reading them when its screen is
	 * built and when its button is tapped.
	 */
	public static String GAME_APPWALL = "";
	public static String GAME_APPWALLTEXT = "";
	public static String GAME_VISIBLE = "no";
	public static String GAME_DOWNLOAD = "";
	/**
	 * update_app's download address; HomeTest sets the "mnsj_download" online value and expects
	 * the update button to open that value.
	 */
	public static String APP_DOWNLOAD = "http://news.4399.com/mnsj/";
	public static String SSNXYS = "";
	public static String SSNXWS = "";

	public static String APPID = "YOUR_APP_ID";
	public static String BannerPosID = "YOUR_BANNER_POS_ID";
	public static String InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID";
	public static String SDK_APP_KEY = "YOUR_SDK_APP_KEY";
	public static String SDK_BANNER_AD_ID = "YOUR_SDK_BANNER_AD_ID";
	public static String APP_ID_TEST = "YOUR_APP_ID_TEST";
	public static String APP_ID_RELEASE = "YOUR_APP_ID_RELEASE";
	public static String BANNER_POS_ID_TEST = "YOUR_BANNER_POS_ID_TEST";
	public static String BANNER_POS_ID_RELEASE = "YOUR_BANNER_POS_ID_RELEASE";

	public static String CY_APPID = "YOUR_CYAN_APP_ID";
	public static String CY_KEY = "YOUR_CYAN_APP_KEY";
	public static String CY_URL = "http://www.baidu.com";
}
