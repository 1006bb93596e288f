/*
 * Draws a circular progress ring with a value and an optional label in its centre. The track arc
 * covers the remaining fraction and a sweep-gradient arc covers the completed fraction. A
 * two-layer dot marks where the two arcs meet. init builds the paints and reads showLabel from
 * XML. onMeasure fixes the arc bounds and builds the gradient once. setCurrentProgress stores the
 * new fraction and text, re-measures the text so it stays centred, then requests a redraw.
 */
package com.lq.position.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lq.position.R;
import com.lq.position.utils.ScreenUtils;

public class CircleProgressView extends View {
    /**
     * Fraction of a full turn: onDraw multiplies it by 360, so 0.25 gives a 90° coloured arc and 1
     * closes the ring.
     */
    public float progress = 0f;
    /**
     * Used in pixels as the stroke of both arcs, as the inset of arcBounds on every side, and as
     * the base for both dot radii.
     */
    public float strokeWidth = 32f;
    //进度条画笔
    public Paint progressPaint;
    //背景画笔
    public Paint trackPaint;

    public Paint dotPaint;
    public Paint centerDotPaint;
    //渐变的三种颜色
    public int[] gradientColors;
    /**
     * Filled in onMeasure and read by onDraw, so it is empty until the first measure.
     */
    public RectF arcBounds;
    /**
     * Built once in the first onMeasure, so a later size change keeps the first centre point.
     */
    public SweepGradient sweepShader;
    public int width;
    public int height;
    public String value = "0";
    public String label = "今日步数";


    public Paint valuePaint;
    public Paint labelPaint;
    /**
     * Must match value: init and setCurrentProgress both re-measure it, because onDraw centres the
     * text with (width - valueWidth) / 2.
     */
    public float valueWidth;
    public float labelWidth;//标题文字宽度

    /**
     * In dp, converted with ScreenUtils.dp2px each time it is drawn or measured.
     */
    public float valueTextSize = 24f;//数值文字大小
    public float labelTextSize = 13f;//标题文字大小

    /**
     * Stays false when the view is built without attributes, because init reads it only from an
     * AttributeSet, where it defaults to true.
     */
    public boolean showLabel;//是否显示标题

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            // Index 0 is the first attribute declared in the CircleProgressView2 styleable.
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.CircleProgressView2);
            showLabel = a.getBoolean(0, true);
            a.recycle();
        }
        arcBounds = new RectF();
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(getResources().getColor(R.color.colorPrimaryDark));
        trackPaint.setStrokeWidth(strokeWidth);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(getResources().getColor(R.color.color_29b7cb));

        centerDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerDotPaint.setStyle(Paint.Style.FILL);
        centerDotPaint.setColor(Color.WHITE);

        // White at both ends with the middle colour at stop 0.5, which matches the stops array in
        // onMeasure.
        gradientColors = new int[]{getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_142C7DFF), getResources().getColor(R.color.color_ffffff)};

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextSize(ScreenUtils.dp2px(context, valueTextSize));
        valueWidth = valuePaint.measureText(value);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(ScreenUtils.dp2px(context, labelTextSize));
        labelWidth = labelPaint.measureText(label);

    }

    /**
     * Expects a fraction in progress and the display text in value; an empty value measures to
     * zero width and hides all text.
     */
    public void setCurrentProgress(float progress, String value) {
        this.progress = progress;
        this.value = value;
        valueWidth = valuePaint.measureText(value);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //圆圈
        canvas.save();
        // Rotating 90° clockwise moves drawArc's 0° from the right side to the bottom, so both
        // arcs and the dot start at the bottom centre.
        canvas.rotate(90, width / 2f, height / 2f);
        // Covers the part the progress arc leaves out: for progress 0.25 it starts at -270° and
        // sweeps 270°, ending at 0° where the coloured arc begins.
        canvas.drawArc(arcBounds, 0 + progress * 360f - 360f, (360f - progress * 360f), false, trackPaint);
        progressPaint.setShader(sweepShader);
        canvas.drawArc(arcBounds, 0, 360 * progress, false, progressPaint);
        canvas.restore();

        // 圆点
        canvas.save();
        // The dot is drawn at the bottom of the ring, on the arc's centre line at height -
        // strokeWidth. Rotating it by the same angle as the sweep places it at the arc's moving
        // end.
        canvas.rotate(progress * 360f, width / 2f, height / 2f);
        //外层圆点
        canvas.drawCircle(width / 2f, height - strokeWidth, strokeWidth * 4 / 5f, dotPaint);
        //内层圆点
        canvas.drawCircle(width / 2f, height - strokeWidth, strokeWidth / 2f, centerDotPaint);
        canvas.restore();


        //文字
        valuePaint.setTextSize(ScreenUtils.dp2px(getContext(), valueTextSize));
        // Skips all text, including the label, when value measures zero wide.
        if (valueWidth > 0) {
            if (showLabel) {
                // The label baseline sits one label size above the centre and the value baseline
                // one value size below it, which stacks the two lines around the middle.
                canvas.drawText(label, (width - labelWidth) / 2f, height / 2f - ScreenUtils.dp2px(getContext(), labelTextSize), labelPaint);
                canvas.drawText(value, (width - valueWidth) / 2f, height / 2f + ScreenUtils.dp2px(getContext(), valueTextSize), valuePaint);
            } else {
                // Putting the baseline half a text size below the centre roughly centres the
                // single line vertically.
                canvas.drawText(value, (width - valueWidth) / 2f, (height + ScreenUtils.dp2px(getContext(), valueTextSize)) / 2f, valuePaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes whatever the measure mode, so wrap_content gets whatever size the
        // parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        //内圈矩形大小
        arcBounds.left = strokeWidth;
        // An inset of one stroke width keeps the half-stroke of each arc inside the view, and also
        // the dot, whose radius is 0.8 of a stroke.
        arcBounds.right = width - strokeWidth;
        arcBounds.top = strokeWidth;
        arcBounds.bottom = height - strokeWidth;
        if (sweepShader == null) {
            sweepShader = new SweepGradient(width / 2f, height / 2f, gradientColors, new float[]{0, 0.5f, 1f});
        }

    }
}
