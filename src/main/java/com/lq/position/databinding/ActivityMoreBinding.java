/*
 * Holds typed references to the views of the activity_more layout so callers reach them without
 * their own ID lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds eleven views by ID under that root, in a fixed order, and passes them with the root
 * to the constructor. All fields are final and set once, so a binding always reflects the tree it
 * was bound to. A missing view ends binding with an exception rather than a partly filled object.
 */
package com.lq.position.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lq.position.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class ActivityMoreBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view passed to it to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialEditText ed1;

  @NonNull
  public final MaterialEditText ed2;

  @NonNull
  public final MaterialEditText ed3;

  @NonNull
  public final MaterialEditText edDeviceinfo;

  @NonNull
  public final MaterialEditText edFence;

  @NonNull
  public final LinearLayout llDeviceinfo;

  @NonNull
  public final LinearLayout llFence;

  @NonNull
  public final LinearLayout llModify;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llShared;

  @NonNull
  public final TitleBar titlebar;

  /**
   * Stores the given views as they are, with no checks. bind is the usual way in, because it
   * ensures each argument is non-null and was found under the same root.
   */
  public ActivityMoreBinding(@NonNull LinearLayout rootView, @NonNull MaterialEditText ed1,
      @NonNull MaterialEditText ed2, @NonNull MaterialEditText ed3,
      @NonNull MaterialEditText edDeviceinfo, @NonNull MaterialEditText edFence,
      @NonNull LinearLayout llDeviceinfo, @NonNull LinearLayout llFence,
      @NonNull LinearLayout llModify, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llShared, @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.ed1 = ed1;
    this.ed2 = ed2;
    this.ed3 = ed3;
    this.edDeviceinfo = edDeviceinfo;
    this.edFence = edFence;
    this.llDeviceinfo = llDeviceinfo;
    this.llFence = llFence;
    this.llModify = llModify;
    this.llShare = llShare;
    this.llShared = llShared;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root held since construction, the top of the tree every other field lives
    // under.
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root layout attributes are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params from it. Attaching is
    // always left false here and done by hand below, so the same root goes to bind in both cases.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    // Each lookup stores its ID in id before searching, and the first null breaks out to the error
    // path with that ID still set. For example, if ed_1 and ed_2 are found but ed_3 is not, id is
    // R.id.ed_3 when the break happens, no later view is looked for, and the message names ed_3.
    missingId: {
      id = R.id.ed_1;
      // findChildViewById searches the views below rootView for this ID and returns null when none
      // has it.
      MaterialEditText ed1 = ViewBindings.findChildViewById(rootView, id);
      if (ed1 == null) {
        break missingId;
      }

      id = R.id.ed_2;
      MaterialEditText ed2 = ViewBindings.findChildViewById(rootView, id);
      if (ed2 == null) {
        break missingId;
      }

      id = R.id.ed_3;
      MaterialEditText ed3 = ViewBindings.findChildViewById(rootView, id);
      if (ed3 == null) {
        break missingId;
      }

      id = R.id.ed_deviceinfo;
      MaterialEditText edDeviceinfo = ViewBindings.findChildViewById(rootView, id);
      if (edDeviceinfo == null) {
        break missingId;
      }

      id = R.id.ed_fence;
      MaterialEditText edFence = ViewBindings.findChildViewById(rootView, id);
      if (edFence == null) {
        break missingId;
      }

      id = R.id.ll_deviceinfo;
      LinearLayout llDeviceinfo = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceinfo == null) {
        break missingId;
      }

      id = R.id.ll_fence;
      LinearLayout llFence = ViewBindings.findChildViewById(rootView, id);
      if (llFence == null) {
        break missingId;
      }

      id = R.id.ll_modify;
      LinearLayout llModify = ViewBindings.findChildViewById(rootView, id);
      if (llModify == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_shared;
      LinearLayout llShared = ViewBindings.findChildViewById(rootView, id);
      if (llShared == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityMoreBinding((LinearLayout) rootView, ed1, ed2, ed3, edDeviceinfo, edFence,
          llDeviceinfo, llFence, llModify, llShare, llShared, titlebar);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, for
    // example one ending in id/ed_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
