package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.os.Handler;
import android.os.Message;

/**
 * Result of the Tenpay plugin for request 100: arg1 0 is paid (the handler's reset runs),
 * anything else shows the plugin's message.
 */
final class TenPayResultHandler extends Handler
{
    final TenPayHandler owner;

    TenPayResultHandler(TenPayHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Messages for other requests are ignored. For request 100, obj is turned into text, so a
        // null obj shows as "null".
        if (message.what != 100)
            return;
        if (message.arg1 == 0)
            owner.reset();
        else
            owner.showErrorDialog(String.valueOf(message.obj));
    }
}
