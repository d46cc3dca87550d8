/*
 * Formats the current date in the default time zone as two-digit day, two-digit month and
 * four-digit year, separated by slashes.
 */
package com.elvirel.candyrain2.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {
    public static String getCurrentDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return simpleDateFormat.format(new Date());
    }
}
