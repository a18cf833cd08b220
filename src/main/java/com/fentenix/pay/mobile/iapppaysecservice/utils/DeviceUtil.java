/*
 * Helpers for the device side of the pay client: asking the package manager whether a package is
 * installed, unpacking a zip file into a folder, and writing and reading small text files in the
 * app's private files folder. writeFlag writes through openFileOutput, which puts the file in the
 * same files folder that readFlag reads from via ListJsonUtils.readCache. So a flag written under
 * a name reads back as the same UTF-8 text, and a missing flag reads as "".
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Installed apps, unpacking the resource zip and the small flag files of the pay screen.
 */
public final class DeviceUtil
{
    public static boolean isAppInstalled(Context context, String packageName)
    {
        try {
            // Flags 0 asks for no extra package data; the result only depends on whether the
            // lookup throws.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void unzip(File zipFile, String dir) throws IOException
    {
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Each entry name is resolved against dir, so a name with folders in it lands in
                // matching subfolders.
                File target = new File(dir, entry.getName());
                String base = new File(dir).getCanonicalPath();
                String path = target.getCanonicalPath();
                // The canonical form resolves ".." and links, so a name such as "../x" that would
                // land beside dir is refused with an IOException before it is written; entries
                // unpacked before it stay on disk.
                if (!path.equals(base) && !path.startsWith(base + File.separator))
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A zip may list files without their folder entries, so each file's parent folder
                // is created first.
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                FileOutputStream out = new FileOutputStream(target);
                try {
                    int read;
                    while ((read = in.read(buffer)) > 0)
                        out.write(buffer, 0, read);
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }

    public static void writeFlag(String value, String name, Context context) throws IOException
    {
        FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
        try {
            out.write(value.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public static String readFlag(Context context, String name)
    {
        return ListJsonUtils.readCache(context, name);
    }
}
