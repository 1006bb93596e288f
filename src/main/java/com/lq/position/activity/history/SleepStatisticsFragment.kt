/*
 * Shows sleep statistics in one of two modes chosen by an int argument: 0 shows one day's sleep
 * chart and four totals, while other values show a bar chart with four averages, using week, month
 * or year axis labels for 1, 2 or 3. initView picks the layout and label strings and, outside day
 * mode, configures the bar chart. onVisible wires the date selector so that each year, month, day
 * or range choice becomes a presenter request. The presenter answers through showDaySleepData,
 * showSleepStaChartData and showDayChartPaths, which fill the views held by the shared binding.
 */
package com.lq.position.activity.history

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.baselibrary.base.fragment.BaseFragment
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.lq.position.R
import com.lq.position.activity.history.model.MonthFormatter
import com.lq.position.activity.history.model.SleepChartData
import com.lq.position.activity.history.model.SleepChartPath
import com.lq.position.activity.history.model.SleepStaChartData
import com.lq.position.activity.history.model.WeekFormatter
import com.lq.position.activity.history.model.YearFormatter
import com.lq.position.databinding.FragmentSleepStatisticsBinding
import com.lq.position.utils.Utils
import com.lq.position.view.OnDateSelectedListener

class SleepStatisticsFragment : BaseFragment<SleepStatisticsPresenter, FragmentSleepStatisticsBinding>(), SleepStatisticsView, OnChartValueSelectedListener {

    /**
     * The argument is read once, on first access; a fragment built without arguments gets 0 and
     * therefore day mode.
     */
    val statisticsTypeLazy = lazy { arguments?.getInt("statistics_type") ?: 0 }

    companion object {
        @JvmStatic
        fun newInstance(statisticsType: Int): SleepStatisticsFragment {
            return SleepStatisticsFragment().apply {
                arguments = Bundle().apply {
                    putInt("statistics_type", statisticsType)
                }
            }
        }
    }


    override fun initData() {

    }

    /**
     * The date model and listener are applied again each time the fragment becomes visible. The
     * listener is registered before notifyDateSelected is called, so any callback that call
     * produces already reaches the presenter.
     */
    override fun onVisible() {
        binding?.dateSelectView?.run {
            // The qualified this is needed because inside run, this refers to the date view, not
            // the fragment.
            setDateModel(this@SleepStatisticsFragment.statisticsType)
            setOnDateSelectedListener(object : OnDateSelectedListener{
                override fun onYearSelected(year: String) {
                    presenter.getYearSleepData(year)
                }

                override fun onMonthSelected(month: String) {
                    presenter.getMonthSleepData(month)
                }

                override fun onDaySelected(date: String) {
                    presenter.getDaySleepData(date)
                }

                // Range selections are the only route to week queries: a start and end date go to
                // getWeekSleepData.
                override fun onRangeSelected(startDate: String, endDate: String) {
                    presenter.getWeekSleepData(startDate, endDate)
                }
            })
            notifyDateSelected()
        }
    }

    override fun createPresenter(): SleepStatisticsPresenter {
        return SleepStatisticsPresenter(this)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSleepStatisticsBinding {
        return FragmentSleepStatisticsBinding.inflate(inflater, container, false)
    }

    override fun createContentView(): View? {
        return binding?.root
    }

    /**
     * Type 0 shows the day layout with total labels; any other value shows the statistics layout
     * with average labels. initChart runs only in that second case, so the bar chart is never
     * configured in day mode.
     */
    override fun initView() {
        Log.e("qob", "initView statisticsType $statisticsType")
        if (statisticsType == 0) {
            //就是天数据的时候
            binding?.dayLayout?.visibility = View.VISIBLE
            binding?.statisticsLayout?.visibility = View.GONE
            binding?.sleepTotalTimeText?.setText(R.string.sport_sleep_total_time)
            binding?.sleepWakeupTimeText?.setText(R.string.sport_sleep_wakeup_time)
            binding?.sleepDeepTimeText?.setText(R.string.sport_sleep_deep_time)
            binding?.sleepLightTimeText?.setText(R.string.sport_sleep_light_time)
        } else {
            binding?.dayLayout?.visibility = View.GONE
            binding?.statisticsLayout?.visibility = View.VISIBLE
            binding?.sleepTotalTimeText?.setText(R.string.sport_sleep_ave_total_time)
            binding?.sleepWakeupTimeText?.setText(R.string.sport_sleep_ave_wakeup_time)
            binding?.sleepDeepTimeText?.setText(R.string.sport_sleep_ave_deep_time)
            binding?.sleepLightTimeText?.setText(R.string.sport_sleep_ave_light_time)
            initChart()
        }
    }

    /**
     * Zoom, pinch and double-tap zoom are turned off, so the bar chart stays fixed. The left Y
     * axis starts at 0 with 15 percent extra space at the top, and the right axis and legend are
     * hidden.
     */
    fun initChart() {
        binding?.chart?.run {
            this.setOnChartValueSelectedListener(this@SleepStatisticsFragment)
            // 是否可以缩放
            this.setScaleEnabled(false)
            // 是否可以双指缩放
            this.setPinchZoom(false)
            this.description.isEnabled = false
            // 禁用双击缩放
            this.setDoubleTapToZoomEnabled(false)

            //是否绘制背景
            this.setDrawGridBackground(false)

            this.setMaxVisibleValueCount(24)

            this.setDrawBarShadow(false)
            this.setDrawValueAboveBar(true)

            //X轴
            this.xAxis.position = XAxis.XAxisPosition.BOTTOM
            this.xAxis.setDrawGridLines(false)
            this.xAxis.granularity = 1f
            this.xAxis.textColor = Color.WHITE
            // Only types 1, 2 and 3 get a formatter; any other value keeps the library's default
            // numeric X labels.
            when (statisticsType) {
                1 -> {
                    this.xAxis.valueFormatter = WeekFormatter(activityContext)
                }
                2 -> {
                    this.xAxis.valueFormatter = MonthFormatter(activityContext)
                }
                3 -> {
                    this.xAxis.valueFormatter = YearFormatter(activityContext)
                }
            }

            //Y轴
            this.getAxisLeft().setTextColor(Color.WHITE)
            this.getAxisLeft().setLabelCount(5, false)
            this.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            this.getAxisLeft().setSpaceTop(15f)
            this.getAxisLeft().setAxisMinimum(0f)

            this.getAxisRight().setEnabled(false)

            this.getLegend().setEnabled(false)
            // The marker is what shows a tapped bar's value, since the selection callbacks below
            // do nothing.
            val mv = MyMarkerView(activityContext, R.layout.custom_marker_view)
            mv.setChartView(binding?.chart) // For bounds control
            this.setMarker(mv) // Set the marker to the chart

            this.setNoDataText(getString(R.string.str_no_data))
            this.setNoDataTextColor(Color.WHITE)

            // The bars grow upward over 1500 ms when the chart first draws.
            animateY(1500)
        }
    }


    /**
     * No extra handling on selection; highlighting and the marker are handled by the chart itself.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }

    /**
     * An empty or null items list shows the no-data text in place of the day layout; the four
     * summary texts below are still filled either way.
     */
    override fun showDaySleepData(sleepChartData: SleepChartData) {
        if (sleepChartData.items.isNullOrEmpty()) {
            binding?.dayNoDataText?.visibility = View.VISIBLE
            binding?.dayLayout?.visibility = View.GONE
        } else {
            binding?.dayNoDataText?.visibility = View.GONE
            binding?.dayLayout?.visibility = View.VISIBLE
            binding?.daySleepChart?.run {
                // Width and height are read at call time, so they are 0 if the chart has not been
                // laid out yet.
                presenter.invokeDayChart(sleepChartData.items, this.width.toFloat(), this.height.toFloat())
                this.setLabel(sleepChartData.startTime, sleepChartData.endTime)
            }
        }

        // Each summary uses the presenter's string when it is non-empty and otherwise a zero
        // placeholder, with "H" and "M" passed as the markers to style.
        if (!sleepChartData.totalSleep.isNullOrEmpty()) {
            binding?.sleepTotalText?.text =
                Utils.buildTripleStyledTitle(sleepChartData.totalSleep, "H","M")
        } else {
            binding?.sleepTotalText?.text =
                Utils.buildTripleStyledTitle("00 H 00 M", "H","M")
        }

        if (!sleepChartData.awakeSleep.isNullOrEmpty()) {
            binding?.sleepWakeupText?.text =
                Utils.buildTripleStyledTitle(sleepChartData.awakeSleep, "H","M")
        } else {
            binding?.sleepWakeupText?.text =
                Utils.buildTripleStyledTitle("00 H 00 M", "H","M")
        }

        if (!sleepChartData.deepSleep.isNullOrEmpty()) {
            binding?.sleepDeepText?.text =
                Utils.buildTripleStyledTitle(sleepChartData.deepSleep, "H","M")
        } else {
            binding?.sleepDeepText?.text =
                Utils.buildTripleStyledTitle("00 H 00M", "H","M")
        }

        if (!sleepChartData.lightSleep.isNullOrEmpty()) {
            binding?.sleepLightText?.text =
                Utils.buildTripleStyledTitle(sleepChartData.lightSleep, "H","M")
        } else {
            binding?.sleepLightText?.text =
                Utils.buildTripleStyledTitle("00 H 00M", "H","M")
        }
    }

    /**
     * A chart that already has a data set gets its first set's values replaced in place; otherwise
     * a new set is built. Either way, entries whose y values are all 0, or null entries, clear the
     * data. For example, y values 0, 0, 3.5 draw bars, while 0, 0, 0 leave the chart showing its
     * no-data text.
     */
    override fun showSleepStaChartData(sleepStaChartData: SleepStaChartData) {
        binding?.chart?.run {
            val sleepValues = sleepStaChartData.entries
            if (data != null && data.dataSetCount > 0) {
                if (sleepValues != null && sleepValues.any { it.y > 0f }) {
                    // The cast relies on the first data set having been created as a BarDataSet by
                    // the branch below.
                    val set = data.getDataSetByIndex(0) as BarDataSet
                    set.values = sleepValues
                    data.notifyDataChanged()
                } else {
                    setData(null)
                }
                // notifyDataSetChanged makes the chart recompute its axes after the values or data
                // change.
                notifyDataSetChanged()
            } else {
                //绑定数据
                if (sleepValues != null && sleepValues.any { it.y > 0f }) {
                    // create a dataset
                    val set = BarDataSet(sleepStaChartData.entries, "")
                    // The colour list set two lines later holds only white, so the bars are drawn
                    // white.
                    set.color = resources.getColor(R.color.color_deepsleep)
                    set.setDrawValues(false)
                    set.colors = listOf(Color.WHITE)


                    val dataSets = ArrayList<IBarDataSet>()
                    dataSets.add(set)

                    setData(BarData(dataSets))

                    // Fitting bars pads the X range so the first and last bars are not cut off.
                    setFitBars(true)
                } else {
                    setData(null)
                    data?.notifyDataChanged()
                }
            }
            // The chart is redrawn after both branches, so a cleared chart shows its no-data text
            // at once.
            invalidate()
        }

        // The four summary texts take totalSleep, awakeSleep, deepSleep and lightSleep. Each falls
        // back to a zero placeholder.
        if (!sleepStaChartData.totalSleep.isNullOrEmpty()) {
            binding?.sleepTotalText?.text =
                Utils.buildTripleStyledTitle(sleepStaChartData.totalSleep, "H","M")
        } else {
            binding?.sleepTotalText?.text =
                Utils.buildTripleStyledTitle("00H00M", "H","M")
        }

        if (!sleepStaChartData.awakeSleep.isNullOrEmpty()) {
            binding?.sleepWakeupText?.text =
                Utils.buildTripleStyledTitle(sleepStaChartData.awakeSleep, "H","M")
        } else {
            binding?.sleepWakeupText?.text =
                Utils.buildTripleStyledTitle("00H00M", "H","M")
        }

        if (!sleepStaChartData.deepSleep.isNullOrEmpty()) {
            binding?.sleepDeepText?.text =
                Utils.buildTripleStyledTitle(sleepStaChartData.deepSleep, "H","M")
        } else {
            binding?.sleepDeepText?.text =
                Utils.buildTripleStyledTitle("00H00M", "H","M")
        }

        if (!sleepStaChartData.lightSleep.isNullOrEmpty()) {
            binding?.sleepLightText?.text =
                Utils.buildTripleStyledTitle(sleepStaChartData.lightSleep, "H","M")
        } else {
            binding?.sleepLightText?.text =
                Utils.buildTripleStyledTitle("00H00M", "H","M")
        }
    }

    /**
     * Unlike the other callbacks, this uses !!, so a call made while the binding is null throws
     * instead of being skipped.
     */
    override fun showDayChartPaths(paths: List<SleepChartPath>) {
        binding!!.daySleepChart.setData(paths)
    }

    /**
     * activity is null while the fragment is not attached, and the cast then throws, so the
     * formatters and marker built in initChart need an attached fragment.
     */
    override val activityContext : Context
    get() = activity as Context

    /**
     * Delegating to the lazy keeps every read after the first from touching the arguments bundle
     * again.
     */
    val statisticsType : Int
    get() = statisticsTypeLazy.value
}
