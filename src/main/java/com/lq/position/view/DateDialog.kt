/*
 * Shows a bottom-anchored dialog holding a CalendarView limited to 1900-01-01 through today, and
 * passes the chosen day as a zero-padded "yyyy/MM/dd" string to an OnDialogDataListener when the
 * confirm view is clicked. Selection callbacks only record selectedDate, and the confirm click
 * reads it. If nothing has been recorded, it builds the same format from the calendar view's
 * current date.
 */
package com.lq.position.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.CalendarView.OnCalendarSelectListener
import com.lq.position.R

class DateDialog(context: Context) : Dialog(context, R.style.bottom_dialog),
        View.OnClickListener,
        OnCalendarSelectListener {
    lateinit var calendarView: CalendarView
    var listener: OnDialogDataListener? = null
    /**
     * An empty value means no selection has arrived, and onClick relies on that to use its
     * fallback date.
     */
    var selectedDate: String


    init {
        // This must come before initCalendarView, whose findViewById calls need the inflated
        // layout.
        setContentView(R.layout.dialog_date)
        this.setWindowLayout()
        this.initCalendarView()
        this.selectedDate = ""
    }


    /**
     * @param calendar calendar
     * @param isClick  是否是点击, 区别在于滑动选择
     */
    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        // A null calendar leaves the previous selection unchanged, and both click and swipe
        // selections overwrite it.
        if (calendar != null) {
            val curYear = calendar.year
            val curMonth = calendar.month
            val curDay = calendar.day
            // Zero-padding makes month 3 and day 7 of year Y read "Y/03/07".
            val monthStr = String.format("%02d", curMonth)
            val dayStr = String.format("%02d", curDay)
            selectedDate = "$curYear/$monthStr/$dayStr"
        }
    }


    /**
     * Out-of-range picks are ignored and keep the last stored selection.
     */
    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }

    fun initCalendarView() {
        val today = java.util.Calendar.getInstance()
        this.calendarView = findViewById(R.id.calendarView)
        // setRange takes 1-based months, hence the +1 on java.util.Calendar.MONTH, which counts
        // from 0.
        this.calendarView.setRange(1900, 1, 1, today.get(java.util.Calendar.YEAR),
                today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH))
        this.calendarView.scrollToCurrent()
        // The selection is cleared and then the listener is registered, so the setup steps above
        // do not go through onCalendarSelect.
        this.calendarView.clearSingleSelect()
        this.calendarView.setOnCalendarSelectListener(this)
        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        val tvSure = findViewById<TextView>(R.id.tvSure)
        tvCancel.setOnClickListener(this)
        tvSure.setOnClickListener(this)
    }

    fun setWindowLayout() {
        val window = this.window
        if (window != null) {
            val windowParams = window.attributes
            windowParams.y = 0
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = windowParams
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog a
            // full-width sheet at the screen's bottom edge.
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawableResource(R.color.transparent)
        }
    }

    fun setOnDialogDataListener(onDialogDataListener: OnDialogDataListener) {
        this.listener = onDialogDataListener
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when {
            id == R.id.tvSure -> {
                this.dismiss()
                // The fallback pads the same way as onCalendarSelect, so the listener receives one
                // format either way.
                this.listener?.onDataSelected("${this.selectedDate.
                        ifEmpty { "${calendarView.curYear}/${String.format("%02d", calendarView.curMonth)}/${String.format("%02d", calendarView.curDay)}" }}"
                )
            }
            // Cancel never notifies the listener, and the stored selection is kept if the same
            // dialog is shown again.
            id == R.id.tvCancel -> this.dismiss()
        }
    }
}
