/*
 * Draws a sleep-stage chart: four horizontal grid lines, optional start and end labels at the
 * bottom corners, and coloured stage blocks from a list of SleepChartPath. The first onMeasure
 * records the size and starts a one-second ValueAnimator from the height down to 0. Each frame
 * stores the value in animatedTop and redraws. onDraw clips the blocks to the area below
 * animatedTop, so they appear from the bottom up. setData supplies the blocks, and getData can
 * generate random blocks sized to the current view.
 */
package com.lq.position.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lq.position.R;
import com.lq.position.activity.history.model.SleepChartPath;
import com.lq.position.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SleepDetailChartView extends View {


    public int width, height;
    public Paint gridPaint, sleepPaint;
    /**
     * Offset of the top and bottom grid lines from the edges, in pixels.
     */
    public float gridPadding = 20f;//网格纵向间距
    /**
     * Top of the clip for the blocks: equal to the height shows nothing, 0 shows everything.
     */
    public float animatedTop;
    /**
     * Each item's id chooses its colour in onDraw.
     */
    public List<SleepChartPath> data;
    public String startLabel, endLabel;
    public ValueAnimator animator;
    public Paint labelPaint;

    public SleepDetailChartView(Context context) {
        this(context, null);
    }

    public SleepDetailChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepDetailChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs on every animator frame and forces a redraw with the new clip top.
     */
    private void updateTop(ValueAnimator animation) {
        animatedTop = (float) animation.getAnimatedValue();
        invalidate();
    }

    public final void init(Context context, AttributeSet attributeSet) {
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(1);

        sleepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.WHITE);
        // Raw pixels, not converted from sp or dp.
        labelPaint.setTextSize(20);


    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * Lays random blocks side by side from x = 10 to width - 10, each 10 to 39 px wide. It needs
     * width and height from onMeasure, otherwise the loop ends at once or the bands have no
     * height.
     */
    private List<SleepChartPath> getData() {
        List<SleepChartPath> list = new ArrayList<>(1);
        int x = 10;
        int count = 0;
        while (x < width - 10) {
            int ran = new Random().nextInt(4);
            if (ran == 0) {
                count++;
                // count is never reset, so from the third 0 onwards each 0 becomes 1. For example,
                // zeros drawn on the 1st, 4th and 9th blocks leave the 9th block at 1.
                if (count >= 3) {
                    ran += 1;
                }
            }
            SleepChartPath sleepChartPath = new SleepChartPath();
            sleepChartPath.setId(ran);
            Path path = new Path();
            float top = 0;
            float bottom = 0;
            // Id 0 fills the lower band from 2/3 height to height - 20, id 1 the top band from 20
            // to 1/3 height, id 2 the middle third, and any other id spans 20 to height - 20.
            if (sleepChartPath.getId() == 0) {
                top = height * 2 / 3f;
                bottom = height - 20;
            } else if (sleepChartPath.getId() == 1) {
                top = 20;
                bottom = height / 3f;
            } else if (sleepChartPath.getId() == 2) {
                top = height / 3f;
                bottom = height * 2 / 3f;
            } else {
                top = 20;
                bottom = height - 20;
            }
            float left = x;
            path.moveTo(left, top);
            path.lineTo(left, bottom);
            x += new Random().nextInt(30) + 10;
            // Clamping ends the last block exactly at width - 10, which also ends the loop.
            if (x >= width - 10) {
                x = width - 10;
            }
            // The outline has only three sides, but sleepPaint keeps the default fill style, so
            // drawPath fills it as a rectangle.
            path.lineTo(x, bottom);
            path.lineTo(x, top);
            sleepChartPath.setPath(path);
            list.add(sleepChartPath);
        }
        return list;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines at gridPadding, 1/3 and 2/3 of the height, and height - gridPadding, which match
        // the band edges getData uses.
        canvas.drawLine(0, gridPadding, width, gridPadding, gridPaint);
        canvas.drawLine(0, height / 3f, width, height / 3f, gridPaint);
        canvas.drawLine(0, height * 2 / 3f, width, height * 2 / 3f, gridPaint);
        canvas.drawLine(0, height - gridPadding, width, height - gridPadding, gridPaint);

        StringUtils stringUtils = StringUtils.INSTANCE;
        if (stringUtils.isValidString(startLabel)) {
            // A baseline at the full height puts the label's descenders below the view.
            canvas.drawText(startLabel, 0, height, labelPaint);
        }
        if (stringUtils.isValidString(endLabel)) {
            // A fixed 70 px offset, not the measured text width, positions the end label.
            canvas.drawText(endLabel, width - 70, height, labelPaint);
        }


        //绘制睡眠曲线

        canvas.save();
        // Rows above animatedTop are excluded, so only the blocks below the animated top show.
        canvas.clipRect(0, animatedTop, width, height);

        if (data != null && !data.isEmpty())
            for (SleepChartPath sleepChartPath : data) {
                if (sleepChartPath.getId() == 0) {
                    sleepPaint.setColor(getResources().getColor(R.color.color_awakesleep));
                } else if (sleepChartPath.getId() == 2) {
                    sleepPaint.setColor(getResources().getColor(R.color.color_deepsleep));
                } else if (sleepChartPath.getId() == 1) {
                    sleepPaint.setColor(getResources().getColor(R.color.color_lightsleep));
                } else {
                    // Ids other than 0, 1 and 2 are drawn transparent, which hides id 3 blocks.
                    sleepPaint.setColor(Color.TRANSPARENT);
                }
                canvas.drawPath(sleepChartPath.getPath(), sleepPaint);
            }
        canvas.restore();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The animator is created and started on the first measure only, so a later relayout
        // does not replay the reveal.
        if (animator == null) {
            // Starts fully hidden so the first frame shows no blocks before the animator runs.
            animatedTop = height;
            //添加入场动画
            animator = ValueAnimator.ofFloat(height, 0f);
            animator.setDuration(1000);
            animator.addUpdateListener(animation -> updateTop(animation));
            animator.start();
        }

    }

    /**
     * Stores the list as given and redraws with it.
     */
    public void setData(List<SleepChartPath> data) {
        this.data = data;
        invalidate();
    }

    /**
     * Does not call invalidate, so new labels appear at the next redraw, such as an animator frame
     * or a setData call.
     */
    public void setLabel(String start, String end) {
        this.startLabel = start;
        this.endLabel = end;

    }
}
