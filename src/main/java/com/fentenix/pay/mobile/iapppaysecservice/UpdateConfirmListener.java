/*
 * Click handler that ends the pay flow. The caller's callback is cancelled, the stored url is
 * opened through an ACTION_VIEW intent, and the manager's activity finishes with result 0.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Update accepted: the download page opens and the pay screen closes unpaid.
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener
{
    final SessionManager manager;
    final String url;
    final SessionManager.SessionCallback callback;

    UpdateConfirmListener(SessionManager manager, String url, SessionManager.SessionCallback callback)
    {
        this.manager = manager;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The callback hears of the cancel first, before the view intent is started and the
        // activity is finished.
        callback.onCancel();
        manager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        manager.activity.finishWithResult(0);
    }
}
