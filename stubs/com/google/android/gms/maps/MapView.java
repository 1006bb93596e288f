// Stand-in for Google Maps' MapView (com.google.android.gms.maps, not served): a FrameLayout holding a plain GoogleMap. It draws the map's
// polygons, circles and markers (a marker's image, or a dot for the default pin) around the camera's centre on a
// plain background, no tiles; a tap on it goes to the map's click listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

/**
 * A FrameLayout whose onDraw paints a flat background and then the polygons, circles and markers
 * its GoogleMap holds, placed through that map's projection, and whose touch handler turns a short
 * tap into a map click. The library's MapView instead shows map tiles and handles pan and zoom
 * gestures.
 */
public class MapView extends FrameLayout {

    private final GoogleMap mMap = new GoogleMap(this);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The plain map keeps no state across its lifecycle: nothing to create, resume, pause, save or destroy. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Gives the map to the callback later, on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        mMainHandler.post(() -> callback.onMapReady(mMap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xE8, 0xE6, 0xDF));
        for (PolygonOptions polygon : mMap.polygons) {
            Path path = new Path();
            for (LatLng point : polygon.getPoints()) {
                PointF p = mMap.toScreen(point);
                if (path.isEmpty()) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            drawShape(canvas, path, null, 0, polygon.getFillColor(), polygon.getStrokeColor(), polygon.getStrokeWidth());
        }
        for (CircleOptions circle : mMap.circles) {
            PointF c = mMap.toScreen(circle.getCenter());
            float radius = mMap.metresToPixels(circle.getRadius(), circle.getCenter().latitude);
            drawShape(canvas, null, c, radius, circle.getFillColor(), circle.getStrokeColor(), circle.getStrokeWidth());
        }
        mPaint.setStyle(Paint.Style.FILL);
        float dot = 6 * getResources().getDisplayMetrics().density;
        for (MarkerOptions marker : mMap.markers) {
            PointF p = mMap.toScreen(marker.getPosition());
            BitmapDescriptor icon = marker.getIcon();
            Bitmap bitmap = icon == null ? null : icon.getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2F, p.y - bitmap.getHeight(), null);
            } else {
                mPaint.setColor(Color.HSVToColor(new float[]{icon == null ? 0 : icon.getHue(), 1, 1}));
                canvas.drawCircle(p.x, p.y, dot, mPaint);
            }
        }
    }

    private void drawShape(Canvas canvas, Path path, PointF center, float radius,
                           int fillColor, int strokeColor, float strokeWidth) {
        for (int pass = 0; pass < 2; pass++) {
            mPaint.setStyle(pass == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(pass == 0 ? fillColor : strokeColor);
            mPaint.setStrokeWidth(strokeWidth);
            if (path != null) {
                canvas.drawPath(path, mPaint);
            } else {
                canvas.drawCircle(center.x, center.y, radius, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Only a release within touch slop of the press counts as a click. A drag does
                // nothing here, whereas the library's map would pan.
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    mMap.onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
