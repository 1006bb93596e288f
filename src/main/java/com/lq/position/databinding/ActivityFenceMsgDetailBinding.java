/*
 * Binds layout activity_fence_msg_detail: a RelativeLayout root holding a com.amap.api.maps
 * MapView and a TitleBar. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up both children and builds the binding, or throws a NullPointerException naming the first
 * ID it could not find. getRoot returns that same root.
 */
package com.lq.position.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.lq.position.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityFenceMsgDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MapView mapAmap;

  @NonNull
  public final TitleBar titlebar;

  public ActivityFenceMsgDetailBinding(@NonNull RelativeLayout rootView, @NonNull MapView mapAmap,
      @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.mapAmap = mapAmap;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFenceMsgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenceMsgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself for bind; attachToParent true
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_fence_msg_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFenceMsgDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out and is reported by ID.
    int id;
    missingId: {
      // map_amap is checked before titlebar, so it is the one reported when both are missing.
      id = R.id.map_amap;
      MapView mapAmap = ViewBindings.findChildViewById(rootView, id);
      if (mapAmap == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityFenceMsgDetailBinding((RelativeLayout) rootView, mapAmap, titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
