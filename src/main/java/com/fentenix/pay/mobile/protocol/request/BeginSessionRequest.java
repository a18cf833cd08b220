/*
 * Holds the parameters of the request that opens a session: the device id, the session key already
 * encrypted by the caller, the login type and the client description. The setters only assign, so
 * encrypting and checking the values is the caller's job.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * Opens a session; the session key goes encrypted with the Init key and IV.
 */
public class BeginSessionRequest extends BaseRequest
{
    public String deviceId;
    public String encryptedKey;
    public int loginType;
    public com.fentenix.pay.mobile.protocol.bean.ClientInfo clientInfo;

    public final void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public final void setEncryptedKey(String encryptedKey)
    {
        this.encryptedKey = encryptedKey;
    }

    public final void setLoginType(int loginType)
    {
        this.loginType = loginType;
    }

    public final void setClientInfo(com.fentenix.pay.mobile.protocol.bean.ClientInfo clientInfo)
    {
        this.clientInfo = clientInfo;
    }
}
