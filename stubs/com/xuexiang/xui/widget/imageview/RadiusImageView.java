// Stand-in for XUI's RadiusImageView (com.xuexiang.xui, not served): a plain ImageView (no rounded corners).
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RadiusImageView extends ImageView {

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
