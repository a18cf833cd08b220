package cn.egame.terminal.smspay;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.egame.terminal.szpay.HttpUtil;

/**
 * Stands in for the eGame SMS pay SDK's app check: the package code the app declares (meta-data
 * EGAME_PACKAGE_CODE in its manifest; none here) and the one its package name gives (MD5 hex).
 */
final class AppVerifier {
	String packageCode;

	/** Null when the app declares no package code. */
	static AppVerifier fromActivity(Activity activity) {
		try {
			Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (meta == null || meta.get("EGAME_PACKAGE_CODE") == null) {
				return null;
			}
			AppVerifier verifier = new AppVerifier();
			verifier.packageCode = String.valueOf(meta.get("EGAME_PACKAGE_CODE"));
			return verifier;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	static String computePackageCode(String packageName) {
		return HttpUtil.md5(packageName);
	}
}
