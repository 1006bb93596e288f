/*
 * Turns floats, month indexes, weekday numbers and epoch milliseconds into display values, taking
 * names from Android string resources and times and dates from SimpleDateFormat with
 * Locale.ENGLISH. The two format helpers swallow any formatting exception and return null, so
 * callers must handle a null string; formatDefaultDate only supplies a fixed pattern to
 * formatDate.
 */
package com.lq.position.utils

import android.content.Context
import com.lq.position.R
import java.text.SimpleDateFormat
import java.util.Locale

object StringUtils {

    /**
     * 保留1位小数
     */
    fun truncateToTenth(number: Float): Float {
        // Truncates toward zero instead of rounding: 3.79 becomes 37.9, then 37, then 3.7, and
        // -3.79 gives -3.7.
        return (number * 10).toInt() / 10f
    }

    /**
     * 保留2位小数
     */
    fun truncateToHundredth(number: Float): Float {
        // Same truncation at two places: 2.349 becomes 234.9, then 234, then 2.34.
        return (number * 100).toInt() / 100f
    }

    /**
     * 获取月份名称
     *
     * @param month 底层月份index
     */
    fun getMonthName(context: Context, month: Int): String {
        val monthStrArray = context.resources.getStringArray(R.array.month_string_array)
        // There is no bounds check, so a month outside the array's indexes throws
        // ArrayIndexOutOfBoundsException.
        return monthStrArray[month]
    }

    /**
     * Formats [milliseconds] to time by [coef] (0 - 24h, otherwise 12h)
     */
    fun formatTime(milliseconds: Long, coef: Int): String? {
        // "HH" gives 00-23 and "hh" gives 01-12 with no AM/PM marker, so any nonzero coef formats
        // 13:05 as "01:05", in the default time zone.
        val simpleDateFormat = SimpleDateFormat(
                if (coef == 0)
                    "HH:mm"
                else "hh:mm", Locale.ENGLISH
        )
        var timeStr: String? = null
        try {
            timeStr = simpleDateFormat.format(milliseconds)
        } catch (e: Exception) {
            // do nothing
        }

        return timeStr
    }

    /**
     * Returns string representation of [week] day
     */
    fun getWeekName(context: Context, week: Float): String {
        // Exact float comparison, so 1.5 or 7f falls to the else branch and yields the same Sunday
        // string as 0f.
        return when {
            week == 0f -> context.getString(R.string.sun)
            week == 1f -> context.getString(R.string.mon)
            week == 2f -> context.getString(R.string.tue)
            week == 3f -> context.getString(R.string.wed)
            week == 4f -> context.getString(R.string.thu)
            week == 5f -> context.getString(R.string.fri)
            week == 6f -> context.getString(R.string.sat)
            else -> context.getString(R.string.sun)
        }
    }

    /**
     * Checks if [String] is not null, empty or equals [String] "null" (ignoring case)
     */
    fun isValidString(value: String?): Boolean {
        // "NULL" returns false, but a blank string such as " " returns true.
        return value != null && value.isNotEmpty() && !"null".equals(value, true)
    }

    /**
     * Formats [milliseconds] by [dateFormatStr]
     */
    fun formatDate(milliseconds: Long, dateFormatStr: String): String? {
        // An invalid pattern throws here, outside the try, so that failure reaches the caller
        // instead of becoming null.
        val simpleDateFormat = SimpleDateFormat(dateFormatStr, Locale.ENGLISH)
        var timeStr: String? = null
        try {
            timeStr = simpleDateFormat.format(milliseconds)
        } catch (e: Exception) {
            // do nothing
        }

        return timeStr
    }

    /**
     * Formats [milliseconds] by "yyyy/MM/dd"
     */
    fun formatDefaultDate(milliseconds: Long): String? {
        return formatDate(milliseconds, "yyyy/MM/dd")
    }
}
