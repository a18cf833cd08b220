package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Amounts (in fen), numbers and dates as the pay screens show them.
 */
public final class AmountFormatter
{
    // 1250 fen with unit "元" gives "12.5元"
    public static String formatAmount(int fen, String unit)
    {
        // Two decimals first, then trailing zeros go: 100 fen gives "1.00", then "1".
        return stripTrailingZeros(String.format("%.2f", fen / 100.0)) + unit;
    }

    // "10.0" gives "10", "2.50" gives "2.5"
    public static String stripTrailingZeros(String number)
    {
        if (number == null || number.indexOf('.') < 0)
            return number;
        int end = number.length();
        // A '.' is known to be present, so the loop stops at it at the latest and end stays above
        // 0.
        while (number.charAt(end - 1) == '0')
            end--;
        if (number.charAt(end - 1) == '.')
            end--;
        return number.substring(0, end);
    }

    public static String formatDate(Date date)
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    // The hour of a local pricing entry: yyyyMMddHH
    public static String getCurrentTime()
    {
        return new SimpleDateFormat("yyyyMMddHH").format(new Date());
    }

    public static boolean isEmpty(String text)
    {
        return text == null || text.length() == 0;
    }

    // Marks one run of the pay screen in the statistics
    public static String newTransFlag()
    {
        // 17 date digits plus a random number from 1000 to 9999, 21 characters in all.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + (1000 + new Random().nextInt(9000));
    }
}
