// Stand-in for haibin CalendarView's Calendar (com.haibin.calendarview, not served): a day, month 1-based.
package com.haibin.calendarview;

public class Calendar {

    private final int mYear;
    private final int mMonth;
    private final int mDay;

    Calendar(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public int getYear() {
        return mYear;
    }

    /** The month, 1 to 12. */
    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    int key() {
        return mYear * 10000 + mMonth * 100 + mDay;
    }
}
