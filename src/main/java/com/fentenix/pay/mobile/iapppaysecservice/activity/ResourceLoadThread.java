/*
 * Runs resource preparation off the UI thread: it logs the start, removes any file left at the
 * temp path, then calls PayActivity.downloadResources.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import java.io.File;

import com.fentenix.pay.mobile.iapppaysecservice.utils.FileUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

/** Loads resources on a background thread */
final class ResourceLoadThread extends Thread
{
    final PayActivity activity;

    ResourceLoadThread(PayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Logger.log("PayActivity", "onCreate()", "get res start");
        // Deletion runs only when the temp path exists.
        if (new File(ResourceUtil.getTempPath()).exists())
            FileUtil.deleteFile(ResourceUtil.getTempPath());
        // Runs on this worker thread, so the download does not block the UI thread.
        PayActivity.downloadResources(activity);
    }
}
