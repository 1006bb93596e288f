/*
 * Stand-in for MPAndroidChart's CandleEntry (v3.0 API; not served here): a candle whose y is the middle of its
 * shadow; the marker shows its high.
 */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.high = shadowH;
    }

    public float getHigh() {
        return high;
    }
}
