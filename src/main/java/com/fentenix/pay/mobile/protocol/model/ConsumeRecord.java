/*
 * Plain holder for one consume-history row: the public fields are filled from outside and read
 * back unchanged through the final getters, with the amount as an int and the time as text.
 */
package com.fentenix.pay.mobile.protocol.model;

/**
 * One pay in the consume history.
 */
public class ConsumeRecord
{
    public String time;
    public String content;
    public int amount;
    public String ware;
    public String wareDetail;
    public String cp;

    public final String getTime()
    {
        return time;
    }

    public final String getContent()
    {
        return content;
    }

    public final int getAmount()
    {
        return amount;
    }

    public final String getWare()
    {
        return ware;
    }

    public final String getWareDetail()
    {
        return wareDetail;
    }

    public final String getCp()
    {
        return cp;
    }
}
