/*
 * Turns a list of sleep segments into one Android Path per segment, placed left to right so each
 * segment takes a horizontal share equal to its percent times viewWidth. The segment's state
 * chooses the vertical band it is drawn in. The state is copied into the result's id, so a caller
 * can style each path by state. The output keeps the input order.
 */
package com.lq.position.activity.history

import android.graphics.Path
import com.example.baselibrary.utils.XLogUtils
import com.lq.position.activity.history.model.SleepChartPath
import com.lq.position.activity.history.model.SleepItemData

object ChartUtils {

    fun buildPaths(
        chartItems: List<SleepItemData>,
        viewWidth: Float,
        viewHeight: Float
    ): List<SleepChartPath> {
        val list = mutableListOf<SleepChartPath>()
        var curPercent = 0f
        // This is the x cursor, the left edge of the next block, and each item moves it right by
        // percent * viewWidth. For example, width 300 with percents 0.2 then 0.5 gives blocks from
        // 0 to 60 and from 60 to 210. Percents that sum above 1 push blocks past viewWidth.
        var spaceWidth = 0f

        for (item in chartItems) {
            val sleepChartPath = SleepChartPath()
            sleepChartPath.id = item.state
            val path = Path()
            XLogUtils.debug("TTTTTTT", "view width " + viewWidth)
            XLogUtils.debug("TTTTTTT", "percent " + item.percent)
            curPercent += item.percent.toFloat()
            XLogUtils.debug("TTTTTTT", "current percent " + curPercent)
            // each sleep state is drawn as a block in its own horizontal band
            when (sleepChartPath.id) {
                0 -> {
                    // State 0 fills the bottom band, from two thirds of the height down to 20
                    // units above the bottom.
                    path.moveTo(spaceWidth, viewHeight * 2 / 3)
                    path.lineTo(spaceWidth, viewHeight - 20)
                    spaceWidth += item.percent.toFloat() * viewWidth
                    path.lineTo(spaceWidth, viewHeight - 20)
                    path.lineTo(spaceWidth, viewHeight * 2 / 3)
                }
                1 -> {
                    // State 1 fills the middle third of the height.
                    path.moveTo(spaceWidth, viewHeight / 3)
                    path.lineTo(spaceWidth, viewHeight * 2 / 3)
                    spaceWidth += item.percent.toFloat() * viewWidth
                    path.lineTo(spaceWidth, viewHeight * 2 / 3)
                    path.lineTo(spaceWidth, viewHeight / 3)
                }
                2 -> {
                    // State 2 fills the top band, from 20 units below the top down to one third of
                    // the height.
                    path.moveTo(spaceWidth, 20f)
                    path.lineTo(spaceWidth, viewHeight / 3f)
                    spaceWidth += item.percent.toFloat() * viewWidth
                    path.lineTo(spaceWidth, viewHeight / 3f)
                    path.lineTo(spaceWidth, 20f)
                }

                else -> {
                    // Any other state spans the full height, from 0 to viewHeight.
                    path.moveTo(spaceWidth, 0f)
                    path.lineTo(spaceWidth, viewHeight)
                    spaceWidth += item.percent.toFloat() * viewWidth
                    path.lineTo(spaceWidth, viewHeight)
                    path.lineTo(spaceWidth, 0f)
                }
            }
            val percentWidth = item.percent.toFloat() * viewWidth
            XLogUtils.debug("TTTTTTT", "percent width $percentWidth")
            XLogUtils.debug("TTTTTTT", "space $spaceWidth")
            XLogUtils.debug("TTTTTTT", "------------------------")
            sleepChartPath.path = path
            list.add(sleepChartPath)
        }

        return list
    }

}
