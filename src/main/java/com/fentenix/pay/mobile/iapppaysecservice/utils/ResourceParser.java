/*
 * Scans one folder and maps each file's name without its last extension to its absolute path, so
 * "pay_type_1.png" is found as "pay_type_1"; ResourceUtil asks this map before the packaged
 * drawables.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.io.File;
import java.util.HashMap;

/**
 * Indexes the images of the downloaded pay resources by name (file name without extension).
 */
public final class ResourceParser
{
    private static HashMap drawables = new HashMap();

    public static void parse(String path)
    {
        HashMap found = new HashMap();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                // dot > 0 skips names without an extension and names that start with a dot;
                // subfolders are skipped too.
                if (file.isFile() && dot > 0)
                    found.put(name.substring(0, dot), file.getAbsolutePath());
            }
        }
        // The map is replaced whole, so files gone since the last scan drop out.
        drawables = found;
    }

    static String getDrawablePath(String name)
    {
        return (String) drawables.get(name);
    }
}
