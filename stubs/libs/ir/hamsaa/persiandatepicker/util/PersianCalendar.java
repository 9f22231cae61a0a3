// Stand-in for PersianDatePicker's PersianCalendar (ir.hamsaa.persiandatepicker), which no
// registry here serves: only the members the app calls, written from its callers. The date is
// kept as a GregorianCalendar and the Persian (Solar Hijri) fields are computed from it.
package ir.hamsaa.persiandatepicker.util;

import java.util.GregorianCalendar;

public class PersianCalendar extends GregorianCalendar {
    // Years (Persian) at which the 33-year leap pattern is re-anchored; valid for 1..3177.
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};
    // indexed by DAY_OF_WEEK - 1 (SUNDAY is 1)
    private static final String[] WEEK_DAY_NAMES = {"یکشنبه", "دوشنبه", "سه\u200cشنبه", "چهارشنبه",
            "پنجشنبه", "جمعه", "شنبه"};

    /** Now, in the default time zone. */
    public PersianCalendar() {
        super();
    }

    public int getPersianYear() {
        return toPersian()[0];
    }

    /** 1 (Farvardin) to 12 (Esfand). */
    public int getPersianMonth() {
        return toPersian()[1];
    }

    public int getPersianDay() {
        return toPersian()[2];
    }

    public String getPersianWeekDayName() {
        return WEEK_DAY_NAMES[get(DAY_OF_WEEK) - 1];
    }

    /** Moves to the given Persian date (month 1 to 12), keeping the time of day. */
    public void setPersianDate(int year, int month, int day) {
        int[] g = jdnToGregorian(persianToJdn(year, month, day));
        set(g[0], g[1] - 1, g[2]);
    }

    /**
     * Adds to a Calendar field. YEAR and MONTH count Persian years and months (the day is cut to
     * the new month's length); other fields, such as DAY_OF_MONTH, move the date as Calendar.add.
     */
    public void addPersianDate(int field, int amount) {
        if (amount == 0) return;
        if (field == YEAR || field == MONTH) {
            int[] p = toPersian();
            int months = p[0] * 12 + (p[1] - 1) + (field == YEAR ? amount * 12 : amount);
            int year = months / 12;
            int month = months % 12 + 1;
            setPersianDate(year, month, Math.min(p[2], monthLength(year, month)));
        } else {
            add(field, amount);
        }
    }

    /** Days in a Persian month: 31 for the first six, 30 for the next five, Esfand 29 or 30. */
    public static int monthLength(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        return isPersianLeapYear(year) ? 30 : 29;
    }

    public static boolean isPersianLeapYear(int year) {
        return jalCal(year)[0] == 0;
    }

    private int[] toPersian() {
        return jdnToPersian(gregorianToJdn(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH)));
    }

    /**
     * For a Persian year: {years since its last leap year (0 = leap), the Gregorian year it starts
     * in, the day of March of its first day (Nowruz)}.
     */
    private static int[] jalCal(int jy) {
        if (jy < BREAKS[0] || jy >= BREAKS[BREAKS.length - 1]) {
            throw new IllegalArgumentException("Persian year out of range: " + jy);
        }
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) break;
            leapJ += jump / 33 * 8 + jump % 33 / 4;
            jp = jm;
        }
        int n = jy - jp;
        // leap years of the Persian calendar up to jy, and of the Gregorian one up to gy
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ += 1;
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33;
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) leap = 4;
        return new int[]{leap, gy, march};
    }

    private static int persianToJdn(int jy, int jm, int jd) {
        int[] r = jalCal(jy);
        return gregorianToJdn(r[1], 3, r[2]) + (jm - 1) * 31 - jm / 7 * (jm - 7) + jd - 1;
    }

    private static int[] jdnToPersian(int jdn) {
        int gy = jdnToGregorian(jdn)[0];
        int jy = gy - 621;
        int[] r = jalCal(jy);
        int k = jdn - gregorianToJdn(gy, 3, r[2]);
        if (k >= 0) {
            if (k <= 185) return new int[]{jy, 1 + k / 31, k % 31 + 1};
            k -= 186;
        } else {
            jy -= 1;
            k += 179;
            if (r[0] == 1) k += 1;
        }
        return new int[]{jy, 7 + k / 30, k % 30 + 1};
    }

    /** Julian day number of a Gregorian date (month 1 to 12). */
    private static int gregorianToJdn(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }

    /** {year, month 1 to 12, day} of a Julian day number. */
    private static int[] jdnToGregorian(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = j % 1461 / 4 * 5 + 308;
        int gd = i % 153 / 5 + 1;
        int gm = i / 153 % 12 + 1;
        int gy = j / 1461 - 100100 + (8 - gm) / 6;
        return new int[]{gy, gm, gd};
    }
}
