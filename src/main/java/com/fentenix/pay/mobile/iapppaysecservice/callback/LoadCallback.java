package com.fentenix.pay.mobile.iapppaysecservice.callback;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * Told when a request to the billing server starts and when its answer is in.
 */
public interface LoadCallback
{
    /**
     * Called as the request starts, before its answer reaches onResponse.
     */
    void onStart();

    void onResponse(BaseResponse response);
}
