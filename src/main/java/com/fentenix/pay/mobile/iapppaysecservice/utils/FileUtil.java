package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.io.File;

public final class FileUtil
{
    // Deletes a file, or a folder with all it holds
    public static void deleteFile(String path)
    {
        delete(new File(path));
    }

    private static void delete(File file)
    {
        // listFiles is null for a plain file or an unreadable folder, which ends the recursion.
        // Children go first because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children)
                delete(child);
        }
        file.delete();
    }
}
