/*
 * getRoot returns the RelativeLayout held in the public rootView field; the field is not final, so
 * it can be reassigned.
 */
package com.lq.position.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFenceBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
