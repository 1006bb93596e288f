/*
 * Binds activity_device_info. inflate builds the layout, and bind finds the title bar and three
 * text views by id, then stores them with the LinearLayout root. bind throws a
 * NullPointerException naming the first id that has no view, and a ClassCastException if the root
 * is another type.
 */
package com.lq.position.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lq.position.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * ActivityDeviceInfoBinding映射activity_device_info.xml的布局文件
 */
public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final TitleBar titlebar;
  @NonNull
  public final TextView tvDeviceinfoActivetime;
  @NonNull
  public final TextView tvDeviceinfoMac;
  @NonNull
  public final TextView tvDeviceinfoType;

  /**
   * Stores the given views without checking them; the non-null checks happen in bind.
   */
  public ActivityDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titlebar,
      @NonNull TextView tvDeviceinfoActivetime, @NonNull TextView tvDeviceinfoMac,
      @NonNull TextView tvDeviceinfoType) {
    this.rootView = rootView;
    this.titlebar = titlebar;
    this.tvDeviceinfoActivetime = tvDeviceinfoActivetime;
    this.tvDeviceinfoMac = tvDeviceinfoMac;
    this.tvDeviceinfoType = tvDeviceinfoType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only for layout params; attaching is done by addView, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one that is missing.
    int id;
    // id is assigned before each lookup, so the code after the block knows which view was missing.
    missingId: {
      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_deviceinfo_activetime;
      TextView tvDeviceinfoActivetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceinfoActivetime == null) {
        break missingId;
      }

      id = R.id.tv_deviceinfo_mac;
      TextView tvDeviceinfoMac = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceinfoMac == null) {
        break missingId;
      }

      id = R.id.tv_deviceinfo_type;
      TextView tvDeviceinfoType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceinfoType == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed.
      return new ActivityDeviceInfoBinding((LinearLayout) rootView, titlebar, tvDeviceinfoActivetime,
          tvDeviceinfoMac, tvDeviceinfoType);
    }
    // Turns the failed int id into its resource name for the message, for example the name for
    // R.id.tv_deviceinfo_mac when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
