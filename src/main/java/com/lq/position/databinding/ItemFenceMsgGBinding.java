/*
 * getRoot hands back whatever RelativeLayout is currently stored in the public rootView field,
 * which is assignable and not final.
 */
package com.lq.position.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFenceMsgGBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
