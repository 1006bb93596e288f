/*
 * getRoot returns the LinearLayout held in the public rootView field; the field is not final, so
 * callers can replace it.
 */
package com.lq.position.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMarkerBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
