/*
 * Minimal view binding around a ConstraintLayout root; nothing here assigns rootView, so getRoot
 * returns null until a caller sets the field.
 */
package com.lq.position.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewDateSelectBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
