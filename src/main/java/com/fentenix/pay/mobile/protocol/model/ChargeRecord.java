package com.fentenix.pay.mobile.protocol.model;

/**
 * One charge in the charge history; status S, F or W.
 */
public class ChargeRecord
{
    public String name;
    public String time;
    /**
     * amount is an int, so an unset amount reads 0, while an unset status stays null.
     */
    public int amount;
    public String status;

    public final String getName()
    {
        return name;
    }

    public final String getTime()
    {
        return time;
    }

    public final int getAmount()
    {
        return amount;
    }

    public final String getStatus()
    {
        return status;
    }
}
