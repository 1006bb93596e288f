/*
 * Binds activity_fence_area, whose root is a RelativeLayout. inflate builds the layout, and bind
 * finds seven required children by id, among them an AMap MapView and an XSeekBar. The views found
 * are passed with the root to the constructor and exposed as final fields. A missing view ends
 * bind with a NullPointerException naming its id.
 */
package com.lq.position.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.lq.position.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.XSeekBar;

/**
 * ActivityFenceAreaBinding映射activity_fence_area.xml的布局文件
 */
public final class ActivityFenceAreaBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;
  @NonNull
  public final ImageView ivPointPlus;
  @NonNull
  public final MapView mapAmap;
  @NonNull
  public final LinearLayout rlCycleSetting;
  @NonNull
  public final TitleBar titlebar;
  @NonNull
  public final TextView tvCycleRadiusMax;
  @NonNull
  public final TextView tvCycleRadiusMin;
  @NonNull
  public final XSeekBar xseekbarRadius;

  /**
   * Takes the views bind found and stores each one in the field of the same name without checking
   * it.
   */
  public ActivityFenceAreaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPointPlus,
      @NonNull MapView mapAmap, @NonNull LinearLayout rlCycleSetting, @NonNull TitleBar titlebar,
      @NonNull TextView tvCycleRadiusMax, @NonNull TextView tvCycleRadiusMin,
      @NonNull XSeekBar xseekbarRadius) {
    this.rootView = rootView;
    this.ivPointPlus = ivPointPlus;
    this.mapAmap = mapAmap;
    this.rlCycleSetting = rlCycleSetting;
    this.titlebar = titlebar;
    this.tvCycleRadiusMax = tvCycleRadiusMax;
    this.tvCycleRadiusMin = tvCycleRadiusMin;
    this.xseekbarRadius = xseekbarRadius;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Unlike the roots of the other bindings, this one is a RelativeLayout, matching the cast in
    // bind.
    return rootView;
  }

  @NonNull
  public static ActivityFenceAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenceAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout params while addView does
    // the attaching; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fence_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFenceAreaBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one that is missing.
    int id;
    // id is set before each lookup, so when a break jumps past the return it still names the view
    // that was not found.
    missingId: {
      id = R.id.iv_point_plus;
      ImageView ivPointPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPointPlus == null) {
        break missingId;
      }

      id = R.id.map_amap;
      MapView mapAmap = ViewBindings.findChildViewById(rootView, id);
      if (mapAmap == null) {
        break missingId;
      }

      id = R.id.rl_cycle_setting;
      LinearLayout rlCycleSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlCycleSetting == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_cycle_radius_max;
      TextView tvCycleRadiusMax = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleRadiusMax == null) {
        break missingId;
      }

      id = R.id.tv_cycle_radius_min;
      TextView tvCycleRadiusMin = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleRadiusMin == null) {
        break missingId;
      }

      id = R.id.xseekbar_radius;
      // The last lookup; if only the seek bar is absent, the error names xseekbar_radius.
      XSeekBar xseekbarRadius = ViewBindings.findChildViewById(rootView, id);
      if (xseekbarRadius == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so binding a view of another type throws
      // ClassCastException.
      return new ActivityFenceAreaBinding((RelativeLayout) rootView, ivPointPlus, mapAmap,
          rlCycleSetting, titlebar, tvCycleRadiusMax, tvCycleRadiusMin, xseekbarRadius);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
