/*
 * A date-picker row that holds one mutable Calendar and shows the day, week, month or year around
 * it, stepped by the previous and next arrows or set from a date dialog. Each change goes through
 * updateDisplay, which rewrites the text, enables or dims the arrows so stepping stays between the
 * 1900 floor and the present, and reports the period to the OnDateSelectedListener. The listener
 * is still null while the constructor renders, so that first render reports nothing; setDateModel
 * or notifyDateSelected will report the current value once a listener is set.
 */
package com.lq.position.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lq.position.R
import com.lq.position.utils.DateUtils
import com.lq.position.utils.StringUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmOverloads

class DateSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var nextIv: ImageView
    private lateinit var lastIv: ImageView
    private lateinit var dateText: TextView
    // 0: day, 1: week, 2: month, 3: year
    private var dateModel: Int = 0
    private var dateSelectedListener: OnDateSelectedListener? = null
    /**
     * The single date that the arrows and the dialog change in place; every displayed and reported
     * value comes from it.
     */
    private var currentDate: Calendar? = null
    /**
     * The lower bound for the previous arrow, set to the first day of 1900 in initView, with the
     * time of day left at construction time.
     */
    private var minDate: Calendar? = null

    /**
     * Built on the first click. The dialog's string is parsed as yyyy/MM/dd, and text that does
     * not parse sets the date to now instead of leaving it unchanged.
     */
    private val dateDialog by lazy {
        DateDialog(context).apply {
            setOnDialogDataListener(object : OnDialogDataListener {
                override fun onDataSelected(data: String) {
                    currentDate?.time = DateUtils.parseDate(data, "yyyy/MM/dd") ?: Date()
                    updateDisplay()
                }
            })
        }
    }

    init {
        initView(context)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.last -> moveToPrevious()
            R.id.next -> moveToNext()
            else -> {
                // Year mode opens no dialog, so years change only through the arrows.
                if (dateModel != 3)
                    dateDialog.show()
            }
        }
    }

    /**
     * Keeps currentDate and only changes how it is stepped and shown, then re-renders, which also
     * notifies any listener.
     */
    fun setDateModel(dateModel: Int) {
        this.dateModel = dateModel
        updateDisplay()
    }

    fun setOnDateSelectedListener(onDateSelectedListener: OnDateSelectedListener) {
        dateSelectedListener = onDateSelectedListener
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_date_select, this)
        lastIv = findViewById(R.id.last)
        nextIv = findViewById(R.id.next)
        dateText = findViewById(R.id.dateTv)

        lastIv.setOnClickListener(this)
        nextIv.setOnClickListener(this)
        // Taps on the row outside the two arrows reach the else branch of onClick.
        setOnClickListener(this)

        currentDate = Calendar.getInstance()
        minDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, 1900)
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_YEAR, 1)
        }
        updateDisplay()
    }

    /**
     * A disabled arrow ignores taps and is drawn at 0.1 alpha, so the enable checks in
     * updateDisplay are the only limit on stepping.
     */
    private fun setLastEnabled(enabled: Boolean) {
        lastIv.apply {
            isEnabled = enabled
            alpha = if (enabled) {
                1f
            } else {
                0.1f
            }
        }
    }

    private fun setNextEnabled(enabled: Boolean) {
        nextIv.apply {
            isEnabled = enabled
            alpha = if (enabled) {
                1f
            } else {
                0.1f
            }
        }
    }

    /**
     * Steps back one unit of the current mode with no bound check of its own. An unknown mode
     * leaves the date unchanged but still re-renders.
     */
    private fun moveToPrevious() {
        val calendar = currentDate ?: return
        when (dateModel) {
            0 -> calendar.add(Calendar.DATE, -1)
            1 -> calendar.add(Calendar.WEEK_OF_YEAR, -1)
            2 -> calendar.add(Calendar.MONTH, -1)
            3 -> calendar.add(Calendar.YEAR, -1)
        }
        updateDisplay()
    }

    private fun moveToNext() {
        val calendar = currentDate ?: return
        when (dateModel) {
            0 -> calendar.add(Calendar.DATE, 1)
            1 -> calendar.add(Calendar.WEEK_OF_YEAR, 1)
            2 -> calendar.add(Calendar.MONTH, 1)
            3 -> calendar.add(Calendar.YEAR, 1)
        }

        updateDisplay()
    }
    /**
     * Reports the current selection again without re-rendering. Day mode uses
     * StringUtils.formatDefaultDate instead of the text built in updateDisplay, and reports
     * nothing when that returns null.
     */
    fun notifyDateSelected() {
        val calendar = currentDate ?: return
        when (dateModel) {
            0 ->
                StringUtils.formatDefaultDate(calendar.timeInMillis)?.let { date -> dateSelectedListener?.onDaySelected(date) }
            1 -> DateUtils.getWeekStart(calendar.time).let { startDate ->
                DateUtils.getWeekEnd(calendar.time).let { endDate ->
                    dateSelectedListener?.onRangeSelected(
                        StringUtils.formatDefaultDate(startDate.time) ?: "",
                        StringUtils.formatDefaultDate(endDate.time) ?: ""
                    )
                }
            }
            2 -> {
                val year = calendar[Calendar.YEAR]
                // Calendar months are zero-based, so index 0 becomes "01".
                val month = String.format(Locale.ENGLISH, "%02d", calendar[Calendar.MONTH] + 1)
                dateSelectedListener?.onMonthSelected("$year/$month")
            }
            3 -> dateSelectedListener?.onYearSelected("${calendar[Calendar.YEAR]}")
        }
    }

    /**
     * Renders the text, sets both arrows and notifies the listener. Every path that changes the
     * date or the mode calls it.
     */
    @SuppressLint("SetTextI18n")
    private fun updateDisplay() {
        val c = currentDate ?: return
        val minDate = minDate
        when (dateModel) {
            0 -> {
                val year = c[Calendar.YEAR]
                val month = String.format(Locale.ENGLISH, "%02d", c[Calendar.MONTH] + 1)
                val date = String.format(Locale.ENGLISH, "%02d", c[Calendar.DAY_OF_MONTH])
                val dayText = "$year/$month/$date"
                dateText.text = dayText
                // Next is enabled only when c is not today's calendar day and is earlier than now,
                // so stepping forward stops on today.
                val enabled = !(c[Calendar.YEAR] == Calendar.getInstance()[Calendar.YEAR]
                    && c[Calendar.MONTH] == Calendar.getInstance()[Calendar.MONTH]
                    && c[Calendar.DAY_OF_MONTH] == Calendar.getInstance()[Calendar.DAY_OF_MONTH]) && c.timeInMillis < Calendar.getInstance().timeInMillis
                setNextEnabled(enabled)
                setLastEnabled(c.timeInMillis > (minDate?.timeInMillis ?: -1L))
                dateSelectedListener?.onDaySelected(dayText)
            }
            1 -> {
                val startDate = DateUtils.getWeekStart(c.time)
                val endDate = DateUtils.getWeekEnd(c.time)
                val start = StringUtils.formatDefaultDate(startDate.time) ?: ""
                val end = StringUtils.formatDefaultDate(endDate.time) ?: ""
                dateText.text = "$start - $end"
                // Both sides are compared in whole seconds. Next is enabled only once the week's
                // end has already passed, so the current week disables it.
                setNextEnabled(endDate.time / 1000 < Date().time / 1000)
                setLastEnabled(startDate.time / 1000 > (minDate?.timeInMillis?.div(1000) ?: -1L))
                dateSelectedListener?.onRangeSelected(start, end)
            }
            2 -> {
                val year = c[Calendar.YEAR]
                val month = String.format(Locale.ENGLISH, "%02d", c[Calendar.MONTH] + 1)
                val monthText = "$year/$month"
                dateText.text = monthText
                // Example: with the current month at index 4, c at index 3 of the same year
                // enables next, and c at index 4 disables it.
                setNextEnabled(c[Calendar.MONTH] < Calendar.getInstance()[Calendar.MONTH]
                    || c[Calendar.YEAR] < Calendar.getInstance()[Calendar.YEAR])
                // With minDate in January 1900, previous is disabled only when c is month 0 of
                // year 1900 or earlier.
                setLastEnabled(c[Calendar.MONTH] > (minDate?.get(Calendar.MONTH) ?: -1)
                    || c[Calendar.YEAR] > (minDate?.get(Calendar.YEAR) ?: -1))
                dateSelectedListener?.onMonthSelected(monthText)
            }
            3 -> {
                val year = c[Calendar.YEAR]
                dateText.text = year.toString()
                // Next is disabled once the year reaches the current year.
                setNextEnabled(c[Calendar.YEAR] < Calendar.getInstance()[Calendar.YEAR])
                setLastEnabled(c[Calendar.YEAR] > (minDate?.get(Calendar.YEAR) ?: -1))
                dateSelectedListener?.onYearSelected(year.toString())
            }
        }
    }
}
