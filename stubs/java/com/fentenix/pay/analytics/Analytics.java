package com.fentenix.pay.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pay SDK's analytics (events of one pay run, uploaded to the vendor on
 * commit): records the events, sends nothing.
 */
public final class Analytics
{
    private static Analytics instance;
    private final List<String> events = new ArrayList<String>();
    private String token;
    private String waresId;

    public static void init(Context context)
    {
        instance = new Analytics();
    }

    public static Analytics getInstance(Context context)
    {
        if (instance == null)
            instance = new Analytics();
        return instance;
    }

    public void logEvent(int id)
    {
        logEvent(id, "");
    }

    public void logEvent(int id, String value)
    {
        events.add(id + ":" + value);
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setWaresId(String waresId)
    {
        this.waresId = waresId;
    }

    // Ends the run; the events go nowhere
    public void commit()
    {
        events.clear();
    }
}
