package com.fentenix.pay.mobile.protocol.response;

/**
 * Result of a pay order: 0 paid, 1 failed, 99 not settled yet.
 */
public class QueryPayResultResponse extends BaseResponse
{
    /**
     * The pay outcome (0 paid, 1 failed, 99 not settled), separate from the call's resultCode.
     */
    public int result;
}
