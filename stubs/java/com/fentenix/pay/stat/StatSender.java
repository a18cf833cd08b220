package com.fentenix.pay.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pay SDK's statistics upload: keeps the records, sends nothing.
 */
public final class StatSender
{
    static final List<StatInfo> sent = new ArrayList<StatInfo>();

    public static void send(Context context, StatInfo info)
    {
        sent.add(info);
    }
}
