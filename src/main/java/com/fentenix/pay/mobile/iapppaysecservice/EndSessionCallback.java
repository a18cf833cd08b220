/*
 * Session callback for the end-session request: the result code is only written to the log,
 * success or not, and a cancel does nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class EndSessionCallback implements SessionManager.SessionCallback
{
    final SessionManager manager;

    EndSessionCallback(SessionManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onCancel()
    {
    }

    @Override
    public final void onResult(BaseResponse response)
    {
        Logger.log("StartTask", "endSession()", "endSession result = " + response.getResultCode());
    }
}
