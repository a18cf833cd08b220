package com.fentenix.pay.mobile.protocol.request;

/**
 * Asks for the client configuration newer than the given version.
 */
public class ConfigRequest extends BaseRequest
{
    public String cfgVersion;

    public final void setCfgVersion(String cfgVersion)
    {
        // A null or empty version is kept as given, unchecked.
        this.cfgVersion = cfgVersion;
    }
}
