/*
 * Checks that DateHelper.getCurrentDate() formats today's local date as a two-digit day and month
 * and a four-digit year, separated by slashes.
 */
package com.elvirel.candyrain2.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class DateHelperTest {
    @Test
    public void currentDateIsTodayAsDayMonthYear() {
        assertEquals(LocalDate.now(), LocalDate.parse(DateHelper.getCurrentDate(), DateTimeFormatter.ofPattern("dd/MM/yyyy")));
    }
}
