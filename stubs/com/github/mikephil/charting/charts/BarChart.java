/*
 * Stand-in for MPAndroidChart's BarChart (v3.0 API; com.github.PhilJay:MPAndroidChart, not served here), a plain
 * renderer: it draws the bars of its data sets with the left and x axis labels and grid lines, and on a tap selects
 * the bar under it, tells the listener and draws the marker there. It does not zoom or scroll, and draws no grid
 * background, bar shadows or value labels (the app turns each off).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean fitBars;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    // the drawing area and the value range it shows, worked out by measureContent()
    private float left;
    private float top;
    private float right;
    private float bottom;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The plain renderer draws no bar shadows, so this changes nothing. */
    public void setDrawBarShadow(boolean enabled) {
    }

    /** The plain renderer draws no values, so this changes nothing. */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    /** Widens the x range by half a bar at each end, so the outer bars are drawn whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    /** The plain renderer draws no grid background, so this changes nothing. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** The plain renderer draws no values, so this changes nothing. */
    public void setMaxVisibleValueCount(int count) {
    }

    /** The plain renderer does not zoom, so this changes nothing. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** The plain renderer does not zoom, so this changes nothing. */
    public void setPinchZoom(boolean enabled) {
    }

    /** The plain renderer does not zoom, so this changes nothing. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    private float toPixelX(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float toPixelY(float y) {
        return bottom - (Math.max(yMin, Math.min(y, yMax)) - yMin) / (yMax - yMin) * (bottom - top);
    }

    private String leftLabel(int index) {
        float value = yMin + index * (yMax - yMin) / Math.max(1, axisLeft.getLabelCount() - 1);
        return axisLeft.getValueFormatter().getFormattedValue(value, axisLeft);
    }

    /** Works out the value range and the area the bars are drawn in, leaving room for the labels. */
    private void measureContent() {
        float half = fitBars ? data.getBarWidth() / 2f : 0f;
        xMin = data.getXMin() - half;
        xMax = data.getXMax() + half;
        if (xMax <= xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : Math.min(0f, data.getYMin());
        yMax = data.getYMax() + (data.getYMax() - yMin) * axisLeft.getSpaceTop() / 100f;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        float gap = 4 * density;
        float labelWidth = 0f;
        for (int i = 0; axisLeft.isEnabled() && i < axisLeft.getLabelCount(); i++) {
            labelWidth = Math.max(labelWidth, paint.measureText(leftLabel(i)));
        }
        float labelHeight = xAxis.isEnabled() ? paint.getTextSize() + gap : 0f;
        boolean labelsAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        left = getPaddingLeft() + labelWidth + gap;
        right = getWidth() - getPaddingRight() - gap;
        top = getPaddingTop() + gap + (labelsAtBottom ? paint.getTextSize() / 2f : labelHeight);
        bottom = getHeight() - getPaddingBottom() - gap - (labelsAtBottom ? labelHeight : 0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        measureContent();
        drawAxes(canvas);
        float barWidth = data.getBarWidth();
        float baseline = toPixelY(0f);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float barLeft = toPixelX(e.getX() - barWidth / 2f);
                float barRight = toPixelX(e.getX() + barWidth / 2f);
                float barTop = toPixelY(e.getY());
                paint.setColor(set.getColor(j));
                canvas.drawRect(barLeft, Math.min(barTop, baseline), barRight, Math.max(barTop, baseline), paint);
            }
        }
        BarEntry selected = selectedEntry();
        if (selected != null && marker != null) {
            marker.refreshContent(selected, highlighted);
            marker.draw(canvas, toPixelX(selected.getX()), toPixelY(selected.getY()));
        }
    }

    /** The left axis labels and the x axis labels, each with its grid lines if they are on. */
    private void drawAxes(Canvas canvas) {
        int labelCount = axisLeft.getLabelCount();
        for (int i = 0; axisLeft.isEnabled() && i < labelCount; i++) {
            float y = bottom - i * (bottom - top) / Math.max(1, labelCount - 1);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.GRAY);
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setColor(axisLeft.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(leftLabel(i), left - 2 * density, y + paint.getTextSize() / 3f, paint);
        }
        if (!xAxis.isEnabled()) {
            return;
        }
        float interval = Math.max(xAxis.getGranularity(), (float) Math.floor((xMax - xMin) / xAxis.getLabelCount()));
        interval = interval > 0f ? interval : 1f;
        float textY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? bottom + paint.getTextSize() + 2 * density : top - 2 * density;
        // adding 0 turns a -0 start into 0
        for (float x = (float) Math.ceil(xMin / interval) * interval + 0f; x <= xMax; x += interval) {
            float px = toPixelX(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.GRAY);
                canvas.drawLine(px, top, px, bottom, paint);
            }
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), px, textY, paint);
        }
    }

    private BarEntry selectedEntry() {
        if (highlighted == null || data == null || highlighted.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        IBarDataSet set = data.getDataSetByIndex(highlighted.getDataSetIndex());
        for (int j = 0; j < set.getEntryCount(); j++) {
            if (set.getEntryForIndex(j).getX() == highlighted.getX()) {
                return set.getEntryForIndex(j);
            }
        }
        return null;
    }

    /** A tap selects the bar under it, or nothing, and tells the listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return event.getAction() == MotionEvent.ACTION_DOWN;
        }
        performClick();
        if (data == null) {
            return true;
        }
        measureContent();
        highlighted = null;
        BarEntry hit = null;
        float halfWidth = data.getBarWidth() / 2f;
        for (int i = 0; i < data.getDataSetCount() && hit == null; i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (event.getX() >= toPixelX(e.getX() - halfWidth) && event.getX() <= toPixelX(e.getX() + halfWidth)) {
                    hit = e;
                    highlighted = new Highlight(e.getX(), i);
                    break;
                }
            }
        }
        if (selectionListener != null) {
            if (hit != null) {
                selectionListener.onValueSelected(hit, highlighted);
            } else {
                selectionListener.onNothingSelected();
            }
        }
        invalidate();
        return true;
    }
}
