// Stand-in for XUI's DividerItemDecoration (com.xuexiang.xui, not served): hands on to AndroidX's divider, which
// draws the theme's list divider between rows (orientation 1 = vertical).
package com.xuexiang.xui.adapter.recyclerview;

import android.content.Context;

public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
