package com.lq.position.utils;

import android.content.Context;

/**
 * Screen size conversions.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * dp to pixels on the context's screen.
     */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
