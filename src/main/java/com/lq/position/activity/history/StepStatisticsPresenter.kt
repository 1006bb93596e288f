/*
 * Turns date selections into step statistics. Each load method hands startAsyncTask a
 * HealthDataAnalysis query as asyncAction and forwards the resulting StepChartData to the view's
 * showStepData as uiAction. The date string passed in is the task's input and comes back as
 * dateTime inside asyncAction.
 */
package com.lq.position.activity.history

import com.example.baselibrary.preseneter.BasePresenter

class StepStatisticsPresenter(stepStatisticsView: StepStatisticsView) : BasePresenter<StepStatisticsView>(stepStatisticsView){

    fun loadDayStatistics(date:String){
        startAsyncTask(
            date,
            asyncAction = { dateTime ->
                HealthDataAnalysis.getDayStepDetail(dateTime)
            },
            uiAction = {
                view.showStepData(it)
            }
        )
    }
    /**
     * Only start goes through the task input; end is captured by the closure.
     */
    fun loadDayRangeStatistics(start:String,end:String){
        startAsyncTask(
            start,
            asyncAction = { dateTime ->
                HealthDataAnalysis.getRangeStepChart(dateTime,end)
            },
            uiAction = {
                view.showStepData(it)
            }
        )
    }
    fun loadMonthStatistics(date:String){
        startAsyncTask(
            date,
            asyncAction = { dateTime ->
                HealthDataAnalysis.getMonthStepChart(dateTime)
            },
            uiAction = {
                view.showStepData(it)
            }
        )
    }
    fun loadYearStatistics(date:String){
        startAsyncTask(
            date,
            asyncAction = { dateTime ->
                HealthDataAnalysis.getYearStepChart(dateTime)
            },
            uiAction = {
                view.showStepData(it)
            }
        )
    }

    /**
     * Does nothing, since this presenter keeps no state of its own.
     */
    override fun release() {
    }
}
