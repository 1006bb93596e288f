/*
 * getRoot returns the RelativeLayout currently stored in the public rootView field, which is not
 * final and can be assigned.
 */
package com.lq.position.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFenceGBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
