package com.fentenix.pay.mobile.protocol.request;

/**
 * Asks for the help texts newer than the given version.
 */
public class HelpInfoRequest extends BaseRequest
{
    public String version;

    public final void setVersion(String version)
    {
        // A null or empty version is kept as given, unchecked.
        this.version = version;
    }
}
