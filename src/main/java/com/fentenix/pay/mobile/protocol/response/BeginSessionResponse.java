package com.fentenix.pay.mobile.protocol.response;

/**
 * The session: user, token, help and config versions, and a client update when one is due.
 */
public class BeginSessionResponse extends BaseResponse
{
    public String userId;
    public String tokenId;
    public String helpVersion;
    public String cfgVersion;
    /**
     * Filled only when a client update is due, so callers must handle null.
     */
    public String updateUrl;
    /**
     * Unlike the other fields, this one has no getter, so callers read the field directly.
     */
    public boolean updateForced;

    public final String getUserId()
    {
        return userId;
    }

    public final String getTokenId()
    {
        return tokenId;
    }

    public final String getHelpVersion()
    {
        return helpVersion;
    }

    public final String getCfgVersion()
    {
        return cfgVersion;
    }

    public final String getUpdateUrl()
    {
        return updateUrl;
    }
}
