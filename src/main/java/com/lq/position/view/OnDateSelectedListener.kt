/*
 * Callbacks that report the selected year, month, day or week range as text.
 */
package com.lq.position.view

interface OnDateSelectedListener {
    fun onYearSelected(date: String)
    fun onMonthSelected(month: String)
    fun onDaySelected(date: String)
    fun onRangeSelected(startDate: String, endDate: String)
}
