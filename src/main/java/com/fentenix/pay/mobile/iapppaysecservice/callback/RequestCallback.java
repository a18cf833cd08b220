package com.fentenix.pay.mobile.iapppaysecservice.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * Shows a progress dialog with the given message while the request runs.
 */
public class RequestCallback implements LoadCallback
{
    private Activity activity;
    private int messageId;
    private ProgressDialog dialog;

    public RequestCallback(Activity activity, int messageId)
    {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void onStart()
    {
        // A finishing activity gets no dialog. dismissProgress still copes when none was ever
        // made.
        if (!activity.isFinishing()) {
            // one dialog for all the requests of this callback (the polls of a query)
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                // Not cancelable: the dialog stays until the answer arrives.
                dialog.setCancelable(false);
                dialog.setMessage(activity.getString(messageId));
            }
            dialog.show();
        }
    }

    @Override
    public void onResponse(BaseResponse response)
    {
        dismissProgress();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so it may run more than once.
     */
    public final void dismissProgress()
    {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
