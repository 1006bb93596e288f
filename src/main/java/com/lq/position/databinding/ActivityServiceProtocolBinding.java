/*
 * Wraps the activity_service_protocol layout, whose root is a LinearLayout holding a TitleBar and
 * a TextView. Callers obtain an instance from one of the two inflate methods, or from bind when
 * the view tree already exists. Both inflate paths end in bind, which looks up each required child
 * by id and fails with the resource name of the first one it cannot find. The finished object
 * keeps final references to the root and both children.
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

public final class ActivityServiceProtocolBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titlebar;

  @NonNull
  public final TextView tvProtocolText;

  public ActivityServiceProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titlebar, @NonNull TextView tvProtocolText) {
    this.rootView = rootView;
    this.titlebar = titlebar;
    this.tvProtocolText = tvProtocolText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned tree is detached and its root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards, because inflating
    // with true would return the parent rather than this layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_service_protocol, parent, false);
    // attachToParent may only be true when parent is non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceProtocolBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_protocol_text;
      TextView tvProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityServiceProtocolBinding((LinearLayout) rootView, titlebar,
          tvProtocolText);
    }
    // getResourceName gives the "package:type/entry" form, so a missing text view reports "Missing
    // required view with ID: <package>:id/tv_protocol_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
