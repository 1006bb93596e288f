/*
 * Callbacks for sleep results: one for day detail, one for chart data shared by week, month and
 * year, and one for day chart paths, plus a Context.
 */
package com.lq.position.activity.history

import android.content.Context
import com.example.baselibrary.view.BaseView
import com.lq.position.activity.history.model.SleepChartData
import com.lq.position.activity.history.model.SleepChartPath
import com.lq.position.activity.history.model.SleepStaChartData

interface SleepStatisticsView : BaseView {
    fun showDaySleepData(data : SleepChartData)
    fun showSleepStaChartData(data : SleepStaChartData)
    fun showDayChartPaths(pathList : List<SleepChartPath>)
    val activityContext : Context
}
