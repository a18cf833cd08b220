/*
 * Carries the page number and page size of one history page; the setters store them with no range
 * check.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * One page of the consume history.
 */
public class HistoryRequest extends BaseRequest
{
    public int pageNum;
    public int pageSize;

    public final void setPageNum(int pageNum)
    {
        this.pageNum = pageNum;
    }

    public final void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }
}
