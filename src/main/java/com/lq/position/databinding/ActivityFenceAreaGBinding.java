/*
 * Holds typed references to the views of layout activity_fence_area_g: a RelativeLayout root with
 * an ImageView, a com.google.android.gms.maps MapView, a LinearLayout, a TitleBar, two TextViews
 * and an XSeekBar. Both inflate overloads end in bind, which looks up every child by ID and passes
 * them to the constructor. The caller therefore gets either a binding with all eight fields set or
 * an exception naming the first view not found. getRoot hands back the same root view that bind
 * received.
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

import com.google.android.gms.maps.MapView;
import com.lq.position.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.XSeekBar;

public final class ActivityFenceAreaGBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPointPlus;

  /**
   * Typed from com.google.android.gms.maps, while ActivityFenceMsgDetailBinding keeps a
   * com.amap.api.maps MapView under the same field name.
   */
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

  public ActivityFenceAreaGBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPointPlus,
      @NonNull MapView mapAmap, @NonNull LinearLayout rlCycleSetting, @NonNull TitleBar titlebar,
      @NonNull TextView tvCycleRadiusMax, @NonNull TextView tvCycleRadiusMin,
      @NonNull XSeekBar xseekbarRadius) {
    // Stores the references as given without checks; @NonNull is only an annotation, so bind is
    // the path that guarantees every view is present.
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
    return rootView;
  }

  @NonNull
  public static ActivityFenceAreaGBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenceAreaGBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs; parent is still used to build matching LayoutParams. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_fence_area_g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFenceAreaGBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out and is reported by ID.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the first of them here is the
      // one named. findChildViewById searches below rootView, not rootView itself.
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
      XSeekBar xseekbarRadius = ViewBindings.findChildViewById(rootView, id);
      if (xseekbarRadius == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityFenceAreaGBinding((RelativeLayout) rootView, ivPointPlus, mapAmap,
          rlCycleSetting, titlebar, tvCycleRadiusMax, tvCycleRadiusMin, xseekbarRadius);
    }
    // id still holds the ID whose lookup just failed, e.g. R.id.titlebar when only the title bar
    // is absent; getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
