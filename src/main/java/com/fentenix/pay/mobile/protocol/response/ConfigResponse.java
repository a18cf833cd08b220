package com.fentenix.pay.mobile.protocol.response;

import java.util.HashMap;

/**
 * Client configuration: its version and the settings it sets.
 */
public class ConfigResponse extends BaseResponse
{
    public String cfgVersion;
    /**
     * Starts as an empty map, never null; keys and values are untyped.
     */
    public HashMap items = new HashMap();
}
