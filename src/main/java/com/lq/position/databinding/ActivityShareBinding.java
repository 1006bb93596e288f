/*
 * Binds the activity_share layout, a LinearLayout root with a confirm SuperButton, two
 * MaterialEditText inputs, an ImageView and a TitleBar, to typed final fields. Both inflate
 * methods create the view tree and pass its root to bind. bind resolves the five children one
 * after another, each by its own id, and builds the binding only when all five are present. If any
 * lookup returns null, the remaining lookups are skipped and a NullPointerException names the
 * child that failed.
 */
package com.lq.position.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lq.position.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SuperButton btnConfirm;

  @NonNull
  public final MaterialEditText etPhoneNumber;

  /**
   * Both input fields have the same MaterialEditText type, so only their ids tell them apart in
   * bind; swapping the two ids there would silently swap the fields.
   */
  @NonNull
  public final MaterialEditText etVerifyCode;

  @NonNull
  public final ImageView ivShowP1;

  @NonNull
  public final TitleBar titlebar;

  public ActivityShareBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnConfirm,
      @NonNull MaterialEditText etPhoneNumber, @NonNull MaterialEditText etVerifyCode,
      @NonNull ImageView ivShowP1, @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerifyCode = etVerifyCode;
    this.ivShowP1 = ivShowP1;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the layout is inflated detached and nothing gets added to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested, because addView below does the
    // attaching and inflate must still return the layout root for bind.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    // If attachToParent is true, parent must be non-null; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      // The lookups run in a fixed order, and id always holds the id being checked at the moment
      // of each break. For example, if both et_verify_code and titlebar are absent, the loop
      // breaks at et_verify_code first, so that id is the one reported.
      id = R.id.btn_confirm;
      SuperButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      MaterialEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      MaterialEditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_showP1;
      ImageView ivShowP1 = ViewBindings.findChildViewById(rootView, id);
      if (ivShowP1 == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root class fails this cast with
      // ClassCastException instead of the missing-view message.
      return new ActivityShareBinding((LinearLayout) rootView, btnConfirm, etPhoneNumber,
          etVerifyCode, ivShowP1, titlebar);
    }
    // Only reached through a break, so id is the first absent child, converted to its
    // "package:id/name" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
