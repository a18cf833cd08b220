package com.fentenix.pay.mobile.protocol.bean;

/**
 * The client sent with a session: encrypted IMSI, OS, channel, SDK version.
 */
public class ClientInfo
{
    /**
     * The setters only assign, with no checks. imsi must already be encrypted.
     */
    public String imsi;
    public String osType;
    public String channel;
    public String sdkVersion;

    public final void setImsi(String imsi)
    {
        this.imsi = imsi;
    }

    public final void setOsType(String osType)
    {
        this.osType = osType;
    }

    public final void setChannel(String channel)
    {
        this.channel = channel;
    }

    public final void setSdkVersion(String sdkVersion)
    {
        this.sdkVersion = sdkVersion;
    }
}
