/*
 * Stand-in for MPAndroidChart's Utils (v3.0 API; not served here): number formatting for labels and markers.
 */
package com.github.mikephil.charting.utils;

import java.text.NumberFormat;
import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    /** The number with digitCount decimals, rounded half up, with thousands separators if asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);
        format.setGroupingUsed(separateThousands);
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        format.setRoundingMode(java.math.RoundingMode.HALF_UP);
        return format.format(number);
    }
}
