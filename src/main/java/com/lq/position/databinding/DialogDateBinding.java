/*
 * Implements ViewBinding over a ConstraintLayout root; getRoot returns whatever is currently
 * assigned to the public, non-final rootView field.
 */
package com.lq.position.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogDateBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
