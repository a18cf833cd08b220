/*
 * Holds one page of history records in a list that starts empty; getRecords returns that same
 * list, not a copy.
 */
package com.fentenix.pay.mobile.protocol.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of consume records.
 */
public class HistoryResponse extends BaseResponse
{
    public List records = new ArrayList();

    public final List getRecords()
    {
        return records;
    }
}
