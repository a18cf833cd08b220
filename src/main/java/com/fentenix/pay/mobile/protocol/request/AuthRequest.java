package com.fentenix.pay.mobile.protocol.request;

/**
 * Log-in of the user: 5 with the UserDC, 8 with the user id.
 */
public class AuthRequest extends BaseRequest
{
    /**
     * Nothing ties authType to authData, so the caller must set the two to match.
     */
    public int authType;
    public String authData;

    public final void setAuthType(int authType)
    {
        this.authType = authType;
    }

    public final void setAuthData(String authData)
    {
        this.authData = authData;
    }
}
