package com.fentenix.pay.mobile.protocol.response;

/**
 * Trans id of an SMS pay.
 */
public class SmsTransIdResponse extends BaseResponse
{
    /**
     * The SMS pay's trans id. It has no getter, so read the field.
     */
    public String transId;
}
