/*
 * Implements ViewBinding over a RelativeLayout; getRoot returns whatever is currently stored in
 * the mutable public rootView field.
 */
package com.lq.position.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomMarkerViewBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
