/*
 * Keeps process-wide static platform state for an Android app and wraps device queries.
 * setApplication must be given the Activity before the Context-based lookups (Wi-Fi MAC address,
 * carrier detection, version name, package name, APK path) give results; until then they return
 * null or leave state unchanged. Two helpers turn a pixel count into a resolution tier and an SDK
 * level into an OS version number. The public static screen size and scale fields are left for
 * other code to fill in.
 */
package system;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import game.app.GameState;

import library.component.Component;

public class Platform {

	public static final boolean isWinPlatform = false;

	public static final boolean isAndroidPlatform = true;

	// 调试模式
	public static final boolean _DEBUG = false;

	// 测试模式
	public static final boolean testCode = false;

	// ///////////////////// 分辨率判断/////////////////////////////////

	public static final int VERSION_LARGE = 0;

	public static final int VERSION_MEDIUM = 1;

	public static final int VERSION_SMALL = 2;

	/**
	 * Set only through setApplication; every method here that needs a Context checks it for null
	 * before using it.
	 */
	private static Activity application;

	// 按总像素数划分：小于24万为小，小于48万为中，其余为大
	public static final int getResolutionVer(int screenWidth, int screenHeight) {
		int version;

		// Tiers go by total pixels: 800x480 gives 384000, which is at least 240000 and below
		// 480000, so MEDIUM; 960x640 gives 614400, so LARGE.
		if (screenWidth * screenHeight < 24 * 10000) {
			version = VERSION_SMALL;
		} else if (screenWidth * screenHeight < 48 * 10000) {
			version = VERSION_MEDIUM;
		} else {
			version = VERSION_LARGE;
		}

		return version;
	}

	public static final void setApplication(Activity app) {
		application = app;
	}

	public static final Activity getApplication() {
		return application;
	}

	public static final void addSystemComponent(GameState m_pGameState,
			Component comp) {

	}

	public static final void removeSystemComponent(GameState m_pGameState) {

	}

	public final static String getAndroidFrimwareVersion() {
		return android.os.Build.VERSION.RELEASE; // 取得固件版本
	}

	public static final int getAndroidOSVersion() {
		return android.os.Build.VERSION.SDK_INT; // 取得SDK版本号
	}

	public final static String getPhoneModel() {
		return android.os.Build.MODEL; // 取得手机型号
	}

	// 操作系统版本号：以1200为基数，加上SDK版本号减3（SDK版本号上限为53）
	public static int getOSVersion(int iSdkVer) {
		int osver = iSdkVer;
		// Worked values: SDK 2 returns 1200, SDK 10 returns 1207, and SDK 60 is clamped to 53 and
		// returns 1250.
		if (osver <= 3) {
			return 1200;
		} else {
			if (osver > 53)
				osver = 53;
			return 1200 + osver - 3;
		}
	}

	public final static String getMacString() {
		String pRealText;

		if (application == null)
			pRealText = null;
		else {
			WifiManager wifiManager = (WifiManager) application
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// The address may come back null, in which case a fixed placeholder is returned
			// instead, so a null result from this method means only that no Activity was set.
			pRealText = wifiInfo.getMacAddress();
			if (pRealText == null)
				pRealText = "00:00:00:00";
		}

		return pRealText;
	}

	/**
	 * Placeholder returned until setIMEIString supplies a value.
	 */
	private static String imeiText = "000000000000000";

	public final static String getIMEIString() {
		return imeiText;
	}

	public final static void setIMEIString(String imeiString) {
 
			// A null argument is ignored, so the previous value stays.
			if (imeiString != null)
			imeiText = imeiString;
 
	}

	public final static void notifyMe() {

	}

	public static int screenWidth, screenHeight;

	// 缩放比
	public static int scaleNumerator; // 分子

	public static int scaleDenominator; // 分母

	public static float globalVScale, globalHScale;// 全局纵向、横向缩放比

	public static float globalMaxScale, globalMinScale;// 全局最大、最小缩放比

	// 配置
	public static final boolean enableConfig = true;

	// Config的初始宽度、高度
	public static int Config_Width = 960;
	public static int Config_Height = 640;

	// 写死的文字的放大率
	public static float textScale = 1.0f;

	public static final int SP_UNKNOWN = 0;
	public static final int SP_UNICOM = 1;
	public static final int SP_MOBILE = 2;
	public static final int SP_TELECOM = 3;
	/**
	 * Defaults to SP_MOBILE, so getSP reports that carrier until checkSP or setSP changes it.
	 */
	private static int currentSP = SP_MOBILE;

	public static int getSP() {
		return currentSP;
	}

	public static void setSP(int sp) {
		currentSP = sp;
	}

	public static void checkSP() {
		// Returning here, before the reset below, keeps whatever carrier was stored earlier.
		if (application == null)
			return;

		// From here any early exit or unmatched code leaves SP_UNKNOWN: no telephony service, no
		// phone radio, an absent SIM, or an ID outside the listed codes.
		currentSP = SP_UNKNOWN;
		TelephonyManager mTelManager = (TelephonyManager) application
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (mTelManager == null)
			return;

		int type = mTelManager.getPhoneType();
		if (type == TelephonyManager.PHONE_TYPE_NONE)
			return;

		int iSimstate = mTelManager.getSimState();
		if (TelephonyManager.SIM_STATE_ABSENT != iSimstate) {

			// The subscriber ID is matched by prefix; a non-null ID that matches none does not
			// fall through to the operator check.
			String imsi = mTelManager.getSubscriberId();
			if (imsi != null) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
					currentSP = SP_MOBILE;
				} else if (imsi.startsWith("46001")) {
					currentSP = SP_UNICOM;
				} else if (imsi.startsWith("46003")) {
					currentSP = SP_TELECOM;
				}
			
			} else {
				// Only reached when no subscriber ID is available; here the operator string must
				// equal a code exactly.
				String operator = mTelManager.getSimOperator();
				if (operator != null) {
					
					if (operator.equals("46000") || operator.equals("46002")) {
						currentSP = SP_MOBILE;
					} else if (operator.equals("46001")) {
						currentSP = SP_UNICOM;
					} else if (operator.equals("46003")) {
						currentSP = SP_TELECOM;
					}
				}
			}
		}
	}

	public static String getCurrentVersion() {
		if (application == null)
			return null;

		String apkName = getCurrentAPKName();
		if (apkName == null)
			return null;

		PackageInfo packInfo = null;
		PackageManager packageManager = application.getPackageManager();
		try {
			// A missing package is printed and swallowed, leaving packInfo null so the method
			// returns null.
			packInfo = packageManager.getPackageInfo(apkName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (null == packInfo)
			return null;

		return packInfo.versionName;
	}

	public static String getCurrentAPKName() {
		if (application == null)
			return null;

		return application.getPackageName();
	}

	public static String getAPKPath(String pkgName) {
		if (application == null)
			return null;

		// Stays empty when the lookup fails, so callers see "" for an unknown package but null
		// when no Activity is set.
		String apkPath = "";

		ApplicationInfo applicationInfo = null;
		PackageManager packMgmr = application.getPackageManager();
		try {
			applicationInfo = packMgmr.getApplicationInfo(pkgName,
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (null != applicationInfo)
			apkPath = applicationInfo.sourceDir;

		return apkPath;
	}

}
