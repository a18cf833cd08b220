package com.fentenix.pay.mobile.protocol.model;

/**
 * An offer shown on the pay screen.
 */
public class ActivityInfo
{
    /**
     * Plain fields with no defaults, so unset ones stay null.
     */
    public String title;
    public String detail;
}
