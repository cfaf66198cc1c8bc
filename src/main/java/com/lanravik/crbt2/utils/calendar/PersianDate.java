/*
 * Converts a Gregorian day to a Persian year, month and day. persianYearStart finds the March day
 * on which the Persian year begins and its leap position. dayNumber counts UTC days so the
 * distance from that New Year can be taken, and fromGregorian splits this distance into months.
 * isLeapYear reuses the same year-start computation, and instances only hold the three fields.
 */
package com.lanravik.crbt2.utils.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A date of the Persian (Jalali) calendar, converted from the Gregorian one with the 2820-year
 * cycle's break years.
 */
public class PersianDate {

    /**
     * Sorted ascending; persianYearStart walks it to find the gap that contains the requested
     * year.
     */
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    private final int persianYear;
    private final int persianMonth;
    private final int persianDay;

    public PersianDate(int persianYear, int persianMonth, int persianDay) {
        this.persianYear = persianYear;
        this.persianMonth = persianMonth;
        this.persianDay = persianDay;
    }

    /**
     * The Persian date of the given Gregorian day (month 1 to 12).
     */
    public static PersianDate fromGregorian(int year, int month, int day) {
        // This is the Persian year that begins in March of this Gregorian year; dates before that
        // New Year fall back one year below.
        int persianYear = year - 621;
        int[] cal = persianYearStart(persianYear);
        // k counts days since this Persian New Year and is 0 on New Year's day itself.
        int k = (int) (dayNumber(year, month, day) - dayNumber(year, 3, cal[0]));
        if (k >= 0) {
            // The first six months have 31 days, so days 0 to 185 fill them: k = 185 gives month
            // 6, day 31, and k = 186 goes on to month 7, day 1.
            if (k <= 185) return new PersianDate(persianYear, 1 + k / 31, k % 31 + 1);
            k -= 186;
        } else {
            persianYear--;
            // Before New Year the date lies in the previous year's last six months. Adding 179
            // turns k = -1 into 178, which is month 12, day 29; when the year before was leap
            // (cal[1] is 1), one more day makes it day 30.
            k += 179;
            if (cal[1] == 1) k++;
        }
        return new PersianDate(persianYear, 7 + k / 30, k % 30 + 1);
    }

    public static PersianDate today() {
        Calendar now = Calendar.getInstance();
        return fromGregorian(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The March day of the Gregorian year year + 621 on which Persian year persianYear starts, and
     * the years since its last leap year (0 for a leap year).
     */
    private static int[] persianYearStart(int persianYear) {
        int gregorianYear = persianYear + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            jump = BREAKS[i] - jp;
            // Stops at the first break above persianYear, which leaves jp as the break at or below
            // it and jump as the gap between the two.
            if (persianYear < BREAKS[i]) break;
            // Adds the leap years of each whole gap passed: eight per 33 years, plus one per four
            // of the remaining years.
            leapJ += jump / 33 * 8 + jump % 33 / 4;
            jp = BREAKS[i];
        }
        int n = persianYear - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ++;
        int leapG = gregorianYear / 4 - (gregorianYear / 100 + 1) * 3 / 4 - 150;
        // Within five years of the next break, n is re-expressed relative to that break, rounded
        // to whole 33-year blocks, before the leap position is taken.
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33;
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) leap = 4;
        return new int[]{20 + leapJ - leapG, leap};
    }

    public static boolean isLeapYear(int persianYear) {
        return persianYearStart(persianYear)[1] == 0;
    }

    private static long dayNumber(int year, int month, int day) {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the time fields so the milliseconds are an exact multiple of a day, and
        // UTC keeps daylight saving from shifting them; the quotient is whole days since the
        // epoch.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis() / 86400000L;
    }

    public int getPersianYear() {
        return persianYear;
    }

    public int getPersianMonth() {
        return persianMonth;
    }

    public int getPersianDay() {
        return persianDay;
    }
}
