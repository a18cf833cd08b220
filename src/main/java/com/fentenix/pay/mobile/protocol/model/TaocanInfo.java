package com.fentenix.pay.mobile.protocol.model;

/**
 * A package that can be bought instead of the single ware.
 */
public class TaocanInfo
{
    /**
     * Plain fields with no defaults, so unset ones stay null.
     */
    public String id;
    public String title;
    public String url;
}
