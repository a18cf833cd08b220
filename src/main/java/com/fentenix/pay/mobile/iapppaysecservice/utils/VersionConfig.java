package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Versions of the pay resources: the inner one is this client's own, the general one comes
 * with downloaded resources (version.properties in their folder).
 */
public final class VersionConfig
{
    private static Properties general = new Properties();

    public static void init()
    {
        // Call after the resources are unpacked. A missing or unreadable file leaves an empty set,
        // so getGeneralVersion then returns null.
        Properties loaded = new Properties();
        File file = new File(ResourceUtil.getResourcePath(), "version.properties");
        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                try {
                    loaded.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                Logger.log("VersionConfig", "init()", e.toString());
            }
        }
        // The set is replaced whole, so a reader never sees a half-loaded one.
        general = loaded;
    }

    public static String getGeneralVersion(String key)
    {
        return general.getProperty(key);
    }

    public static String getInnerVersion(String key)
    {
        // Only the key "Version" is known; any other key gives null.
        return "Version".equals(key) ? "3.2.35" : null;
    }
}
