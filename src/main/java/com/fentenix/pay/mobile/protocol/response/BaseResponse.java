package com.fentenix.pay.mobile.protocol.response;

/**
 * Answer of the billing server: result code 0 is success.
 */
public class BaseResponse
{
    /**
     * Result of the call: 0 is success, any other value a failure.
     */
    public int resultCode;
    public String errorMsg;

    public final int getResultCode()
    {
        return resultCode;
    }

    public final String getErrorMsg()
    {
        return errorMsg;
    }
}
