/*
 * Draws a battery icon from bitmaps: a background picked by the full and low state, then a fill
 * whose slanted right edge moves with the charge level, clipped to a rounded body. A charging
 * bitmap is drawn on top when charging is set. onMeasure builds the bounds, slant, clip path and
 * charging bounds once, when the width is first positive. Each setter stores its state and calls
 * invalidate, and onDraw repaints the layers in order.
 */
package com.lq.position.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lq.position.R;

public class PowerView extends View {

    public Paint paint;
    public Bitmap powerBgBitmap;//背景
    public Bitmap fullPowerBitmap;//充满电
    public Bitmap lowPowerBitmap;//低电量
    public Bitmap poweringBitmap;//充电中
    public Rect bgSrcRect;//源图大小
    public Rect poweringSrcRect;

    public Path wavePath;
    public int width;
    public int height;
    public RectF bounds;
    public RectF poweringBounds;
    public Path clipPath;
    //斜边的长度 tan角度*height
    public double slope;

    /**
     * Percentage: exactly 100 selects the full bitmap and skips the fill, and lower values scale
     * the fill edge.
     */
    public int power = 78;
    public boolean lowPower;
    public boolean charging = true;


    public PowerView(Context context) {
        this(context, null);
    }

    public PowerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Also sets paint's colour, red when low and green otherwise. drawWave fills with this same
     * paint, so this must run before it.
     */
    public final void drawPowerBitmap(Canvas canvas) {
        if (lowPower) {
            paint.setColor(Color.RED);
        } else {
            paint.setColor(getResources().getColor(R.color.color_60CF4C));
        }

        // A full charge wins over lowPower, so a full battery never shows the low bitmap.
        if (power == 100) {
            canvas.drawBitmap(fullPowerBitmap, bgSrcRect, bounds, paint);
        } else {
            if (lowPower) {
                canvas.drawBitmap(lowPowerBitmap, bgSrcRect, bounds, paint);
            } else {
                canvas.drawBitmap(powerBgBitmap, bgSrcRect, bounds, paint);
            }
        }

    }

    public final void drawWave(Canvas canvas) {
        canvas.save();
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mPaint.setColor(Color.GREEN);
        // Spreads the charge over width - slope so the slanted edge stays inside the body. For
        // example, width 100, height 40, slope ≈ 10.7 and power 50 give waveX ≈ 44.6, with the
        // edge running from x ≈ 50 at the bottom to x ≈ 39.3 at the top.
        float waveX = (float) ((width - slope) * (power / 100f));
        // Clears the previous frame's outline so each draw starts a new path.
        wavePath.reset();
        wavePath.moveTo((float) (waveX + slope / 2f), height);
        wavePath.lineTo((float) (waveX - slope / 2f), 0);
        wavePath.lineTo(0, 0);
        wavePath.lineTo(0, height);
        // Limits the fill to the rounded body rectangle built in onMeasure, so the left corners
        // stay rounded.
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        canvas.drawPath(wavePath, paint);
        canvas.restore();

    }

    public final void drawCharging(Canvas canvas) {
        canvas.drawBitmap(poweringBitmap, poweringSrcRect, poweringBounds, paint);
    }


    public final void init(Context context, AttributeSet attributeSet) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.color_60CF4C));
        powerBgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_power_bg);
        fullPowerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_full_power);
        lowPowerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_low_power);
        // This one source rect is also used for the full and low bitmaps in drawPowerBitmap.
        bgSrcRect = new Rect(0, 0, powerBgBitmap.getWidth(), powerBgBitmap.getHeight());
        wavePath = new Path();
        wavePath.moveTo(0, 0);
        poweringBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_powering);
        poweringSrcRect = new Rect(0, 0, poweringBitmap.getWidth(), poweringBitmap.getHeight());


    }

    public void setCurrentPower(int power) {
        this.power = power;
        invalidate();
    }

    public void setLowPower(boolean lowPower) {
        this.lowPower = lowPower;
        invalidate();
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawPowerBitmap(canvas);
        //水波纹
        if (power < 100) {
            drawWave(canvas);
        }
        if (charging) {
            drawCharging(canvas);
        }


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // Runs only for the first measure with a non-zero width, so later size changes keep the
        // first geometry.
        if (width > 0 && bounds == null) {
            bounds = new RectF();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            slope = height * Math.tan(Math.toRadians(15));
            //圆角矩形
            clipPath = new Path();
            // Corner radii of 3 px, given as x/y pairs for the four corners.
            float[] radiusArray = new float[]{3, 3, 3, 3, 3, 3, 3, 3};
            RectF mRect = new RectF();
            mRect.left = 2;
            mRect.top = 2;
            // The body ends one slant width short of the right edge, with 2 px insets on the left
            // and top and 1 px at the bottom.
            mRect.right = (float) (width - slope + 1);
            mRect.bottom = height - 1;
            clipPath.addRoundRect(mRect, radiusArray, Path.Direction.CW);

            wavePath.moveTo(0, height);


            poweringBounds = new RectF();
            // Centres the charging bitmap at its own pixel size, unscaled, and lowers it by 2 px.
            poweringBounds.left = (width - poweringBitmap.getWidth()) / 2f;
            poweringBounds.top = (height - poweringBitmap.getHeight()) / 2f + 2;

            poweringBounds.right = poweringBounds.left + poweringBitmap.getWidth();
            poweringBounds.bottom = poweringBounds.top + poweringBitmap.getHeight();


        }

    }
}
