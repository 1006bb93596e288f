package com.lq.position.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * Returns today's day of month if the month of [date] ends after [date], else the number of days in that month
     */
    fun getMonthMaxDay(date: Date): Int {
        // Both calendars sit at midnight of [date]'s day, and nextCalendar moves to the last day
        // of that month. The test is false only when [date] is that last day.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val nextCalendar = Calendar.getInstance()
        nextCalendar.time = calendar.time
        nextCalendar[Calendar.DAY_OF_MONTH] = actualMaximum
        return if (nextCalendar.timeInMillis > calendar.timeInMillis) {
            // This reads the current clock, not [date]. For the 10th of a 30-day month it gives
            // today's day number, and for the 30th it gives 30.
            Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        } else actualMaximum
    }

    /**
     * Returns today's day of week if the week of [date] ends after [date], else the last day of week
     */
    fun getWeekMaxDay(date: Date): Int {
        // Day-of-week values are Calendar constants, 1 = Sunday to 7 = Saturday. Which Saturday
        // counts as the same week follows the default locale's first day of week.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_WEEK)
        val nextCalendar = Calendar.getInstance()
        nextCalendar.time = calendar.time
        nextCalendar[Calendar.DAY_OF_WEEK] = actualMaximum
        return if (nextCalendar.timeInMillis > calendar.timeInMillis) {
            Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        } else actualMaximum
    }

    /**
     * Returns the current month (1-12) if the current year is not after the year of [date], else 12
     */
    fun getMonthOfYear(date: Date): Int {
        // Only the YEAR fields are compared, so the time and day resets on both calendars do not
        // change the result.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val nextCalendar = Calendar.getInstance()
        nextCalendar[Calendar.DAY_OF_MONTH] = 1
        nextCalendar[Calendar.HOUR_OF_DAY] = 0
        nextCalendar[Calendar.MINUTE] = 0
        nextCalendar[Calendar.SECOND] = 0
        nextCalendar[Calendar.MILLISECOND] = 0
        return if (nextCalendar[Calendar.YEAR] <= calendar[Calendar.YEAR]) {
            // Calendar.MONTH is zero-based, so January gives 1.
            nextCalendar[Calendar.MONTH] + 1
        } else 12
    }

    /**
     * Returns count of days in month
     */
    fun getDaysInMonth(date: Date): Int {
        val instance = Calendar.getInstance()
        instance.time = date
        return instance.getActualMaximum(Calendar.DATE)
    }

    /**
     * Returns end of month
     */
    fun getMonthEnd(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Time of day is kept and only the day changes, so the 15th at 10:30 becomes the last day
        // at 10:30.
        val maximum = calendar.getActualMaximum(Calendar.DATE)
        calendar.set(Calendar.DAY_OF_MONTH, maximum)
        return calendar.time
    }

    /**
     * Returns start of month
     */
    fun getMonthStart(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val minimum = calendar.getActualMinimum(Calendar.DATE)
        calendar.set(Calendar.DAY_OF_MONTH, minimum)
        return calendar.time
    }

    /**
     * Returns end of week
     */
    fun getWeekEnd(date: Date): Date {
        // Locale.ENGLISH fixes the first-day-of-week rule whatever the device locale is. The
        // maximum, 7 (Saturday), is set within that week, and time of day is kept.
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        calendar.time = date
        val maximum = calendar.getActualMaximum(Calendar.DAY_OF_WEEK)
        calendar.set(Calendar.DAY_OF_WEEK, maximum)
        return calendar.time
    }

    /**
     * Returns start of week
     */
    fun getWeekStart(date: Date): Date {
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        calendar.time = date
        // The minimum, 1 (Sunday), is placed within the week as Locale.ENGLISH rules it, and time
        // of day is kept.
        val minimum = calendar.getActualMinimum(Calendar.DAY_OF_WEEK)
        calendar.set(Calendar.DAY_OF_WEEK, minimum)
        return calendar.time
    }

    /**
     * Returns date from [date] by [dateFormat]
     */
    fun parseDate(date: String, dateFormat: String): Date? {
        var parsedDate: Date? = null
        try {
            // Any failure here, such as an unparseable string or a bad pattern, gives null instead
            // of throwing.
            parsedDate = SimpleDateFormat(dateFormat, Locale.ENGLISH).parse(date)
        } catch (e: Exception) {
            // do nothing
        }
        return parsedDate
    }
}
