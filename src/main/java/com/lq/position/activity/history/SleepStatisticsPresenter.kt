/*
 * Loads sleep statistics for a day, a week range, a month or a year through HealthDataAnalysis,
 * and builds day chart paths through ChartUtils. Each method gives startAsyncTask a block that
 * computes the data and a second block that passes the result to the view.
 */
package com.lq.position.activity.history

import com.example.baselibrary.preseneter.BasePresenter
import com.lq.position.activity.history.model.SleepItemData

class SleepStatisticsPresenter(sleepStatisticsView : SleepStatisticsView) : BasePresenter<SleepStatisticsView>(sleepStatisticsView) {
    override fun release() {
    }

    fun getDaySleepData(time : String){
        startAsyncTask(time, {
            HealthDataAnalysis.getDaySleepDetail(time)
        }){
            view.showDaySleepData(it)
        }
    }

    /**
     * Only startTime is passed as startAsyncTask's first argument, but both bounds go into the
     * range query.
     */
    fun getWeekSleepData(startTime : String, endTime : String){
        startAsyncTask(startTime, {
            HealthDataAnalysis.getRangeSleepChart(startTime, endTime)
        }){
            view.showSleepStaChartData(it)
        }
    }

    fun getMonthSleepData(date : String){
        startAsyncTask(date, {
            HealthDataAnalysis.getMonthSleepChart(it)
        }){
            view.showSleepStaChartData(it)
        }
    }

    fun getYearSleepData(date: String){
        startAsyncTask(date, {
            HealthDataAnalysis.getYearSleepChart(it)
        }){
            view.showSleepStaChartData(it)
        }
    }

    /**
     * Width and height are the chart's drawing size, and ChartUtils uses them to scale the paths.
     */
    fun invokeDayChart(items : List<SleepItemData>, width : Float, height : Float){
        startAsyncTask(items, {
            ChartUtils.buildPaths(it, width, height)
        }){
            view.showDayChartPaths(it)
        }
    }
}
