package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin;

/**
 * Result of the UnionPay plugin: respCode 0000 paid, 0001 cancelled, anything else failed.
 */
public final class HanXinResult
{
    /**
     * Held as text, so codes compare as strings such as "0000".
     */
    private String respCode;

    public final String getRespCode()
    {
        return respCode;
    }

    public final void setRespCode(String respCode)
    {
        this.respCode = respCode;
    }
}
