/*
 * Binds layout activity_fence_msg_detail_g: a RelativeLayout root with a
 * com.google.android.gms.maps MapView and a TitleBar. It mirrors ActivityFenceMsgDetailBinding
 * except for the map type and the layout resource. Both inflate overloads end in bind, which
 * returns a binding with both fields set or throws a NullPointerException naming the missing view
 * ID. getRoot returns the root passed to bind.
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

import com.google.android.gms.maps.MapView;
import com.lq.position.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityFenceMsgDetailGBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MapView mapAmap;

  @NonNull
  public final TitleBar titlebar;

  public ActivityFenceMsgDetailGBinding(@NonNull RelativeLayout rootView,
      @NonNull MapView mapAmap, @NonNull TitleBar titlebar) {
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
  public static ActivityFenceMsgDetailGBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenceMsgDetailGBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the new root; attaching happens separately
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fence_msg_detail_g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFenceMsgDetailGBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out and is reported by ID.
    int id;
    missingId: {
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

      // Only reached when both lookups succeed; a root that is not a RelativeLayout fails this
      // cast.
      return new ActivityFenceMsgDetailGBinding((RelativeLayout) rootView, mapAmap, titlebar);
    }
    // id is the last ID tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
