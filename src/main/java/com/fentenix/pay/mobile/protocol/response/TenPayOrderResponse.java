package com.fentenix.pay.mobile.protocol.response;

/**
 * Token of a Tenpay order.
 */
public class TenPayOrderResponse extends BaseResponse
{
    /**
     * The token of this Tenpay order only; the session token is in BeginSessionResponse.
     */
    public String tokenId;

    public final String getTokenId()
    {
        return tokenId;
    }
}
