/*
 * A chart marker that shows the highlighted entry's value as a whole number, placed centred above
 * the touched point.
 */
package com.lq.position.activity.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.lq.position.R;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {
    private final TextView contentText;

    public MyMarkerView(Context context, int layoutResource) {
        super(context,layoutResource);
        contentText = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry){
            CandleEntry ce = (CandleEntry) e;
            // Candle entries show their high with thousands separators, while other entries show y
            // without separators, both with zero decimals.
            contentText.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        }else{
            contentText.setText(Utils.formatNumber(e.getY(), 0, false));
        }
        // Called after setText so that the base class measures and lays out the marker with the
        // new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Integer division is used, so a width of 121 and a height of 60 give an offset of (-60,
        // -60): centred horizontally, with the bottom edge on the point.
        return new MPPointF(-(getWidth()/2),-getHeight());
    }
}
