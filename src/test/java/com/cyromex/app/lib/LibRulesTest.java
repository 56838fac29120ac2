/*
 * Checks the helper-layer rules that the booking screens depend on: phone and ID-card validation,
 * blank detection, money formatting to at most two decimals, and calendar-day and age counting.
 */
package com.cyromex.app.lib;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The helper layer's rules that the booking screens rest on: validation, money, dates. */
public class LibRulesTest {

    @Test
    public void validatesPhonesAndIdCards() {
        assertTrue(Validator.isMobile("13800000001"));
        // Rejected for having ten digits; the next case has eleven digits but does not start with
        // 1.
        assertFalse(Validator.isMobile("1380000000"));
        assertFalse(Validator.isMobile("23800000001"));
        assertTrue(Validator.isIdentifyCardNumber("11010519491231002X"));
        assertTrue(Validator.isIdentifyCardNumber("11010519491231002x"));
        // Differs from the accepted number only in its last character, so only the check character
        // decides the result.
        assertFalse("check digit", Validator.isIdentifyCardNumber("110105194912310021"));
        assertFalse("no 30 February", Validator.isIdentifyCardNumber("110105194902300026"));
        // A fifteen-digit form is accepted alongside the eighteen-digit one.
        assertTrue(Validator.isIdentifyCardNumber("110105491231002"));
        // Whitespace-only counts as empty, but text with spaces around a letter does not.
        assertTrue(Validator.isEmpty("  "));
        assertFalse(Validator.isEmpty(" a "));
    }

    @Test
    public void formatsMoneyToAtMostTwoDecimals() {
        // A whole amount shows no decimals; 80.456 is rounded to two places, 0.005 rounds up to
        // 0.01, and null shows as "0".
        assertEquals("1200", NumUtil.formatStr(1200.0));
        assertEquals("80.46", NumUtil.formatStr(80.456));
        assertEquals("0.01", NumUtil.formatStr(0.005));
        assertEquals("0", NumUtil.formatStr(null));
    }

    @Test
    public void countsCalendarDaysAndAge() {
        // The two instants are only two hours apart but fall on different calendar days, so
        // daysBetween counts 1, and -1 for the reversed order.
        Date jan31Late = at(2027, Calendar.JANUARY, 31, 23);
        Date feb1Early = at(2027, Calendar.FEBRUARY, 1, 1);
        assertEquals(1, DateUtil.daysBetween(jan31Late, feb1Early));
        assertEquals(-1, DateUtil.daysBetween(feb1Early, jan31Late));
        // A birthday thirty years ago plus one day has not come round yet this year, so the age is
        // 29; moving back that one day gives exactly 30.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29, DateUtil.getAge(birthday.getTime()));
        birthday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(30, DateUtil.getAge(birthday.getTime()));
    }

    /**
     * clear() drops the current time's fields, so minutes, seconds and milliseconds are zero and
     * only the given hour remains.
     */
    private static Date at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0);
        return c.getTime();
    }
}
