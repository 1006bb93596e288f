// Stand-in for haibin CalendarView (com.haibin.calendarview, not served): a plain month view. It draws one month
// (title row with previous/next arrows, weekday row, day grid), keeps a range of days that can be picked, and
// reports a tapped day to the OnCalendarSelectListener (or as out of range).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A View that lays out the shown month as a grid of seven columns and eight rows. onDraw and
 * onTouchEvent both derive the day cells from the weekday of the month's first day. Days are
 * compared with the pickable range through their year*10000+month*100+day keys. Unlike the
 * library's paged view, the month changes only when the title arrows are tapped, not by swiping.
 */
public class CalendarView extends View {

    private static final String[] WEEK_DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    /** Title row, weekday row and up to six weeks. */
    private static final int ROWS = 8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMinKey = 19000101;
    private int mMaxKey = 20991231;
    private int mShowYear;
    private int mShowMonth;
    private Calendar mSelected;
    private OnCalendarSelectListener mListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        scrollToCurrent();
    }

    private static java.util.Calendar today() {
        return java.util.Calendar.getInstance();
    }

    public int getCurYear() {
        return today().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** The days that can be picked, from min to max inclusive (months 1-based). */
    public void setRange(int minYear, int minYearMonth, int minYearDay,
                         int maxYear, int maxYearMonth, int maxYearDay) {
        mMinKey = minYear * 10000 + minYearMonth * 100 + minYearDay;
        mMaxKey = maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
        invalidate();
    }

    /** Shows the current month. */
    public void scrollToCurrent() {
        mShowYear = getCurYear();
        mShowMonth = getCurMonth();
        invalidate();
    }

    /** Clears the picked day: none is marked until the user taps one. */
    public void clearSingleSelect() {
        mSelected = null;
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    private java.util.Calendar firstOfShownMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShowYear, mShowMonth - 1, 1);
        return c;
    }

    private void moveMonth(int delta) {
        java.util.Calendar c = firstOfShownMonth();
        c.add(java.util.Calendar.MONTH, delta);
        mShowYear = c.get(java.util.Calendar.YEAR);
        mShowMonth = c.get(java.util.Calendar.MONTH) + 1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(rowHeight * ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7F;
        float rowHeight = getHeight() / (float) ROWS;
        mPaint.setTextSize(rowHeight * 0.4F);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawText(String.format(java.util.Locale.ROOT, "%d-%02d", mShowYear, mShowMonth),
                getWidth() / 2F, rowHeight * 0.65F, mPaint);
        canvas.drawText("\u2039", cellWidth / 2, rowHeight * 0.65F, mPaint);
        canvas.drawText("\u203A", getWidth() - cellWidth / 2, rowHeight * 0.65F, mPaint);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS[i], cellWidth * (i + 0.5F), rowHeight * 1.65F, mPaint);
        }
        java.util.Calendar first = firstOfShownMonth();
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int index = offset + day - 1;
            float cx = cellWidth * (index % 7 + 0.5F);
            float cy = rowHeight * (2 + index / 7 + 0.5F);
            Calendar calendar = new Calendar(mShowYear, mShowMonth, day);
            if (mSelected != null && mSelected.key() == calendar.key()) {
                mPaint.setColor(Color.rgb(0x29, 0x9E, 0xE3));
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.4F, mPaint);
                mPaint.setColor(Color.WHITE);
            } else {
                mPaint.setColor(inRange(calendar) ? Color.BLACK : Color.LTGRAY);
            }
            canvas.drawText(String.valueOf(day), cx, cy + rowHeight * 0.15F, mPaint);
        }
    }

    private boolean inRange(Calendar calendar) {
        return calendar.key() >= mMinKey && calendar.key() <= mMaxKey;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        float cellWidth = getWidth() / 7F;
        int row = (int) (event.getY() / (getHeight() / (float) ROWS));
        int column = Math.min(6, (int) (event.getX() / cellWidth));
        if (row == 0) {
            if (column == 0) {
                moveMonth(-1);
            } else if (column == 6) {
                moveMonth(1);
            }
            return true;
        }
        java.util.Calendar first = firstOfShownMonth();
        int day = (row - 2) * 7 + column - (first.get(java.util.Calendar.DAY_OF_WEEK) - 1) + 1;
        if (row < 2 || day < 1 || day > first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
            return true;
        }
        Calendar calendar = new Calendar(mShowYear, mShowMonth, day);
        if (!inRange(calendar)) {
            if (mListener != null) {
                mListener.onCalendarOutOfRange(calendar);
            }
            return true;
        }
        mSelected = calendar;
        invalidate();
        if (mListener != null) {
            // Only taps reach this call, so isClick is always true. The library also reports false
            // when its own paging moves the selection.
            mListener.onCalendarSelect(calendar, true);
        }
        return true;
    }

    /** Told the day the user picks. */
    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
