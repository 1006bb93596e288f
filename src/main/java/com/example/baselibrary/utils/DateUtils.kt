/*
 * Converts yyyy-MM-dd strings to epoch seconds, returning 0 on failure.
 */
package com.example.baselibrary.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object DateUtils {

    /**
     * 通过时间字符串获取秒值
     *
     * @param strTime 格式为yyyy-MM-dd的时间字符串
     */
    fun parseToSeconds(strTime: String): Long {
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        try {
            val date = formatter.parse(strTime)
            // Parsed as midnight in the default time zone; milliseconds truncate to whole seconds.
            return date?.time?.div(1000) ?: 0
        } catch (e: Exception) {
            XLogUtils.log("$strTime date translate error ${e.message}")
        }
        return 0
    }

}
