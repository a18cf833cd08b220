/*
 * Holds a pricing answer: the order and pay token, the result keys, pricing and seller texts, and
 * four lists of fees, pay accounts, offers and packages. The lists start empty rather than null,
 * and each list getter returns the live list, so items added by whoever fills the response are
 * seen by every reader. The two count methods derive from list sizes, so they can differ from
 * pricingCount, which is a separate field set from outside.
 */
package com.fentenix.pay.mobile.protocol.response;

import java.util.ArrayList;

/**
 * Pricing of the order: fees, pay types, offers and packages, the pay token and the result keys.
 */
public class PricingResponse extends BaseResponse
{
    public String orderId;
    public String payToken;
    public String appRespKey;
    public String appModKey;
    public int pricingType;
    /**
     * Kept apart from the sizes of the lists; nothing here keeps the two in line.
     */
    public int pricingCount;
    public String pricingDesc;
    public String cpName;
    public String cpPhone;
    public String appName;
    public String waresName;
    public String content;
    public String payName;
    public String accountId;
    public int syncFlag;
    public String transId;
    public String waresTitle;
    public String waresDesc;
    public ArrayList feeList = new ArrayList();
    public ArrayList payAccountList = new ArrayList();
    public ArrayList activityList = new ArrayList();
    public ArrayList taocanList = new ArrayList();

    public final String getOrderId()
    {
        return orderId;
    }

    public final String getPayToken()
    {
        return payToken;
    }

    public final String getAppRespKey()
    {
        return appRespKey;
    }

    public final String getAppModKey()
    {
        return appModKey;
    }

    public final int getPricingType()
    {
        return pricingType;
    }

    public final int getPricingCount()
    {
        return pricingCount;
    }

    public final String getPricingDesc()
    {
        return pricingDesc;
    }

    public final String getCpName()
    {
        return cpName;
    }

    public final String getCpPhone()
    {
        return cpPhone;
    }

    public final String getAppName()
    {
        return appName;
    }

    public final String getWaresName()
    {
        return waresName;
    }

    public final String getContent()
    {
        return content;
    }

    public final String getPayName()
    {
        return payName;
    }

    public final String getAccountId()
    {
        return accountId;
    }

    public final ArrayList getFeeList()
    {
        return feeList;
    }

    public final ArrayList getPayAccountList()
    {
        return payAccountList;
    }

    public final ArrayList getActivityList()
    {
        return activityList;
    }

    public final ArrayList getTaocanList()
    {
        return taocanList;
    }

    /**
     * Counts the list as filled; 0 when no offer was added.
     */
    public final int getActivityCount()
    {
        return activityList.size();
    }

    public final int getTaocanCount()
    {
        return taocanList.size();
    }
}
