/*
 * Exposes a LinearLayout through ViewBinding; getRoot returns whatever the mutable public rootView
 * field currently references.
 */
package com.lq.position.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogBottomSetnameBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
