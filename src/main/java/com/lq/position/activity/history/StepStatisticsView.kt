/*
 * Single callback through which the presenter delivers step statistics to the screen.
 */
package com.lq.position.activity.history

import com.example.baselibrary.view.BaseView
import com.lq.position.activity.history.model.StepChartData

interface StepStatisticsView : BaseView {
    fun showStepData(stepChartData: StepChartData)
}
