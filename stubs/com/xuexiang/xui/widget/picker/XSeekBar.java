// Stand-in for XUI's XSeekBar (com.xuexiang.xui, not served): a plain seek bar (android:min, android:max,
// android:progress) drawn as a track and a thumb; dragging it reports the new value to the OnSeekBarListener.
package com.xuexiang.xui.widget.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a grey track, a blue part from min up to the value and a thumb whose radius is a quarter
 * of the height. A touch anywhere on the bar jumps straight to that spot, rounded to the nearest
 * integer, and the listener is called only when the value actually changes.
 */
public class XSeekBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMin;
    private int mMax;
    private int mValue;
    private OnSeekBarListener mListener;

    public XSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.max, android.R.attr.progress, android.R.attr.min});
        mMax = a.getInt(0, 100);
        mValue = a.getInt(1, 0);
        mMin = a.getInt(2, 0);
        a.recycle();
        mValue = clamp(mValue);
    }

    private int clamp(int value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    /** Shows this value (kept within min and max) without calling the listener. */
    public void setDefaultValue(int value) {
        mValue = clamp(value);
        invalidate();
    }

    public void setOnSeekBarListener(OnSeekBarListener listener) {
        mListener = listener;
    }

    private float thumbRadius() {
        return getHeight() / 4F;
    }

    private float xOf(int value) {
        float r = thumbRadius();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r;
        float fraction = mMax == mMin ? 0 : (value - mMin) / (float) (mMax - mMin);
        return getPaddingLeft() + r + fraction * width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2F;
        float r = thumbRadius();
        mPaint.setStrokeWidth(r / 2);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(mMin), cy, xOf(mMax), cy, mPaint);
        mPaint.setColor(Color.rgb(0x29, 0x9E, 0xE3));
        canvas.drawLine(xOf(mMin), cy, xOf(mValue), cy, mPaint);
        canvas.drawCircle(xOf(mValue), cy, r, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float start = xOf(mMin);
        float end = xOf(mMax);
        float fraction = end <= start ? 0 : Math.max(0, Math.min(1, (x - start) / (end - start)));
        int value = clamp(Math.round(mMin + fraction * (mMax - mMin)));
        if (value != mValue) {
            mValue = value;
            invalidate();
            if (mListener != null) {
                mListener.onValueChanged(this, value);
            }
        }
    }

    /** Told each new value the user drags to. */
    public interface OnSeekBarListener {
        void onValueChanged(XSeekBar seekBar, int newValue);
    }
}
