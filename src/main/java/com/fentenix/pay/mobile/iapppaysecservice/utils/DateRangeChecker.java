package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * Watches a result query of an SMS pay or charge: the carrier settles such a pay on the day it
 * was sent, so a query that runs into the next day ends with the "out of times" notice. Holds
 * the carrier's failure message and service address from the configuration.
 */
public class DateRangeChecker
{
    final Context context;
    final String message;
    final String address;

    public DateRangeChecker(Context context, String message, String address)
    {
        this.context = context;
        this.message = message;
        this.address = address;
    }

    // Calendar days from the first date to the second
    public final int getDaysBetween(Date from, Date to)
    {
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        int days = 0;
        // Walks year by year, adding the days left in start's year and moving start to 1 January
        // of the next. Times of day are ignored. 31 December to 2 January gives 1 + (2 - 1) = 2.
        while (start.get(Calendar.YEAR) < end.get(Calendar.YEAR)) {
            days += start.getActualMaximum(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR) + 1;
            start.set(Calendar.DAY_OF_YEAR, 1);
            start.add(Calendar.YEAR, 1);
        }
        return days + end.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR);
    }
}
