/*
 * Wraps a FrameLayout root as a view binding; rootView is a public, non-final field, and getRoot
 * returns it, null until assigned.
 */
package com.lq.position.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PermissionDescriptionPopupBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
