/*
 * Reads facts about the device and reshapes small texts for the pay client. The id readers fall
 * back to "" (or to the Android id) rather than fail, so callers can send the result as is. The
 * IMSI checks match by prefix, and the date helpers cut a fixed-width yyyyMMddHHmmss text.
 * writeCache and readCache store a text under a name in the app's files folder, the same folder
 * DeviceUtil uses for its flag files.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Device facts (network, SIM, IMSI, device id), the carrier of an IMSI, the server's date
 * texts, cached JSON and list printing.
 */
public final class ListJsonUtils
{
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isSimReady(Context context)
    {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    // The IMSI, or "" where the SIM or the permission is missing
    public static String getSubscriberId(Context context)
    {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Catching RuntimeException covers both a SecurityException without the phone
            // permission and a null manager.
            String imsi = manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    // The IMEI, or the Android id where it cannot be read
    public static String getDeviceId(Context context)
    {
        String id = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = manager.getDeviceId();
        } catch (RuntimeException e) {
            id = null;
        }
        // A device without telephony, or without the permission, gets its Android id; "" comes
        // back only when that is null too.
        if (id == null)
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isTelecom(String imsi)
    {
        // Prefix match only: null or a shorter IMSI gives false, and no IMSI can pass both this
        // and isUnicom since their prefixes differ.
        return imsi != null && (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011"));
    }

    public static boolean isUnicom(String imsi)
    {
        return imsi != null && (imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009"));
    }

    // yyyyMMddHHmmss gives yyyy-MM-dd
    public static String formatDate(String time)
    {
        if (time == null || time.length() < 8)
            return "";
        // For example "12345678901234" gives "1234-56-78". Any text of 8 or more characters is cut
        // the same way, digits or not.
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
    }

    // yyyyMMddHHmmss gives HH:mm:ss
    public static String formatTime(String time)
    {
        if (time == null || time.length() < 14)
            return "";
        // The same input gives "90:12:34"; a text shorter than 14 characters gives "".
        return time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
    }

    public static void writeCache(String text, String name, Context context)
    {
        try {
            // This replaces any earlier file of that name. An IOException is only logged, so the
            // caller cannot tell that the write failed.
            FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
            try {
                out.write(text.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.log("ListJsonUtils", "writeCache()", e.toString());
        }
    }

    public static String readCache(Context context, String name)
    {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists())
            return "";
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                // The buffer is sized from the length at open time. If the file shrinks, the loop
                // stops at end of stream and only the bytes read are decoded; any read error gives
                // "".
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0)
                        break;
                    read += n;
                }
                return new String(data, 0, read, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    public static String getBuildInfo(Context context)
    {
        return Build.MODEL + "_" + Build.VERSION.RELEASE;
    }

    public static String listToString(List list)
    {
        return String.valueOf(list);
    }
}
