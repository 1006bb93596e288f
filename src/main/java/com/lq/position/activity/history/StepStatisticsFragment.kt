/*
 * Shows step totals and a bar chart for one kind of period, chosen by the "statistics_type"
 * argument: 0 day, 1 week, 2 month, 3 year. initView configures the chart once, and the type picks
 * its x-axis label formatter. onVisible hooks the date selector to the presenter and then calls
 * notifyDateSelected, so each date choice starts a presenter load. Each load reports back through
 * showStepData. That method writes the text totals and then does one of three things to the chart:
 * it updates the first bar data set in place, builds a new one, or clears the chart when no entry
 * has steps.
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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.lq.position.R
import com.lq.position.activity.history.model.DayFormatter
import com.lq.position.activity.history.model.MonthFormatter
import com.lq.position.activity.history.model.StepChartData
import com.lq.position.activity.history.model.StepYFormatter
import com.lq.position.activity.history.model.WeekFormatter
import com.lq.position.activity.history.model.YearFormatter
import com.lq.position.databinding.FragmentStepStatisticsBinding
import com.lq.position.utils.StringUtils
import com.lq.position.utils.Utils
import com.lq.position.view.OnDateSelectedListener

class StepStatisticsFragment : BaseFragment<StepStatisticsPresenter, FragmentStepStatisticsBinding>(), StepStatisticsView, View.OnClickListener,
    OnChartValueSelectedListener {
    /**
     * Read once, on first use. If there are no arguments or no key, the value is 0, which is the
     * day layout.
     */
    val statisticsType by lazy {
        arguments?.getInt("statistics_type")?:0
    }

    /**
     * Only valid while the fragment is attached: when activity is null, the cast to the non-null
     * Context throws.
     */
    val hostContext: Context
        get() = activity as Context


    companion object {
        @JvmStatic
        fun newInstance(statisticsType: Int): StepStatisticsFragment {
            return StepStatisticsFragment().apply {
                arguments = Bundle().apply {
                    putInt("statistics_type", statisticsType)
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    )  = FragmentStepStatisticsBinding.inflate(inflater, container, false)

    override fun createContentView(): View? {
        return binding?.root
    }

    override fun onClick(v: View?) {

    }


    /**
     * Scaling, pinch and double-tap zoom are all off. An x granularity of 1 keeps axis labels at
     * whole x steps. The left axis starts at 0 with 15% headroom above the tallest bar. The right
     * axis and the legend are hidden.
     */
    fun initChart() {
        binding?.chart?.apply {
            setOnChartValueSelectedListener(this@StepStatisticsFragment)
            setDrawBarShadow(false)
            setDrawValueAboveBar(true)
            description.isEnabled = false
            setDoubleTapToZoomEnabled(false)
            setMaxVisibleValueCount(24)
            setScaleEnabled(false)
            setPinchZoom(false)
            setDrawGridBackground(false)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            xAxis.granularity = 1F
            xAxis.textColor = Color.WHITE
            // There is no else branch, so a type outside 0 to 3 keeps the chart's default x
            // formatter.
            when (statisticsType) {
                0 -> xAxis.valueFormatter = DayFormatter(hostContext)
                1 -> xAxis.valueFormatter = WeekFormatter(hostContext)
                2 -> xAxis.valueFormatter = MonthFormatter(hostContext)
                3 -> xAxis.valueFormatter = YearFormatter(hostContext)
            }
            axisLeft.valueFormatter = StepYFormatter()
            axisLeft.textColor = Color.WHITE
            axisLeft.setLabelCount(5, false)
            axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            axisLeft.setSpaceTop(15f)
            axisLeft.setAxisMinimum(0f)
            axisRight.isEnabled = false
            legend.isEnabled = false
            // The marker gets a reference to the chart it is drawn on.
            val mv = MyMarkerView(hostContext,R.layout.custom_marker_view)
            mv.chartView = binding?.chart
            setMarker(mv)
            // This text appears whenever chart data is null, which showStepData relies on when it
            // clears the chart.
            setNoDataText(getString(R.string.str_no_data))
            setNoDataTextColor(Color.WHITE)
            animateY(1500)
            invalidate()
        }

    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }

    override  fun initData() {

    }

    override fun initView() {
        initChart()

    }
    /**
     * Sets a new listener each time the fragment becomes visible. notifyDateSelected comes after
     * the listener is set, so any selection it reports reaches the presenter.
     */
    override fun onVisible() {
        binding?.dateSelectView?.apply {
            setDateModel(statisticsType)
            setOnDateSelectedListener(object :OnDateSelectedListener{
                override fun onYearSelected(year: String) {
                    presenter.loadYearStatistics(year)
                }

                override fun onMonthSelected(month: String) {
                    presenter.loadMonthStatistics(month)

                }

                override fun onDaySelected(date: String) {
                    presenter.loadDayStatistics(date)

                }

                override fun onRangeSelected(startDate: String, endDate: String) {
                    presenter.loadDayRangeStatistics(startDate, endDate)
                }

            })
            notifyDateSelected()
        }

    }

    /**
     * Called from the presenter's uiAction callbacks with one period's totals and per-bar entries.
     */
    override fun showStepData(stepChartData: StepChartData) {
        Log.e("qob","onStepData ${stepChartData.goal} startTime ${stepChartData.date} endTime ${stepChartData.title} ${stepChartData.steps} statisticsType $statisticsType")
        // The %d conversion requires steps to be an integer type. String.format with no locale
        // argument uses the default locale, which also decides the decimal separator in the two
        // lines below.
        binding?.tvStepStepnumValue?.text=Utils.buildDoubleStyledText(String.format("%d%s",stepChartData.steps,getString(R.string.str_unit_step)),getString(R.string.str_unit_step))
        binding?.tvStepCaloriesValue?.text=Utils.buildDoubleStyledText(String.format("%.1f%s",StringUtils.truncateToTenth(stepChartData.calories),getString(R.string.str_Kcal)),getString(R.string.str_Kcal))
        binding?.tvStepDistanceValue?.text=Utils.buildDoubleStyledText(String.format("%.2f%s",StringUtils.truncateToHundredth(stepChartData.distance),getString(R.string.str_km)),getString(R.string.str_km))
        // Elvis binds tighter than >, so this reads as (dataSetCount ?: 0) > 0. If it holds, the
        // existing set is reused; otherwise a new one is built below.
        if (binding?.chart?.data!=null&&binding?.chart?.data?.dataSetCount?:0>0){
            // The first set is the BarDataSet created in the build branch below.
            val set1 = binding?.chart?.data?.getDataSetByIndex(0) as BarDataSet
            // the chart only shows data when at least one entry is above zero
            val firstWithSteps = stepChartData.entries?.firstOrNull{ it.y>0f}
            // Bars are shown only if some entry has y > 0. For example, a week of seven 0f entries
            // takes the clearing branch and shows the no-data text instead of empty bars.
            if (stepChartData.entries?.isNotEmpty() == true&&firstWithSteps!=null){
                // After the values are swapped, notifyDataChanged recomputes the data's min and
                // max, and the chart's notifyDataSetChanged further down recomputes the axes from
                // them.
                set1.values = stepChartData.entries
                binding?.chart?.data?.notifyDataChanged()
                when(statisticsType){
                    2 ->{
                    }
                        3->{

                        }
                }
            }else{
                // Removing the set and nulling the data brings back the no-data text, so the next
                // call goes to the build branch.
                binding?.chart?.data?.removeDataSet(set1)
                binding?.chart?.data=null
                when(statisticsType){
                    2 ->{
                    }
                    3->{
                    }
                }
            }
            binding?.chart?.notifyDataSetChanged()
        }else{
            val firstWithSteps = stepChartData.entries?.firstOrNull{ it.y>0f}
            if (stepChartData.entries?.isNotEmpty() == true&&firstWithSteps!=null){
                // The label is empty because the legend is disabled.
                val dataSet=BarDataSet(stepChartData.entries,"")
                dataSet.color = resources.getColor(R.color.white)
                // Hides the numbers drawn above each bar; the marker shows the value when a bar is
                // selected.
                dataSet.setDrawValues(false)
                dataSet.colors = listOf(Color.WHITE)
                val dataSets=ArrayList<BarDataSet>()
                dataSets.add(dataSet)
                binding?.chart?.data= BarData(dataSets)
                // Pads the x range by half a bar width so the first and last bars are not clipped.
                binding?.chart?.setFitBars(true)
            }else{
                binding?.chart?.data=null
                when(statisticsType){
                    2 ->{
                    }
                    3->{
                    }
                }
                binding?.chart?.notifyDataSetChanged()
            }

        }
        // Redraws the chart for every branch above.
        binding?.chart?.invalidate()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun createPresenter(): StepStatisticsPresenter {
        return StepStatisticsPresenter(this)
    }

}
