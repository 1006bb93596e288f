/*
 * Binds the activity_reset_pwd layout: four text fields, a confirm button, two image views, a
 * container and a title bar, nine views in all under a LinearLayout root. inflate builds the tree
 * and hands its root to bind. bind looks up each view by ID and constructs the binding only if
 * none is missing. The first missing ID stops the lookups and is reported in a
 * NullPointerException.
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

public final class ActivityResetPwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SuperButton btnConfirm;

  @NonNull
  public final MaterialEditText etConfirmPassword;

  @NonNull
  public final MaterialEditText etDevice;

  @NonNull
  public final MaterialEditText etPhoneNumber;

  @NonNull
  public final MaterialEditText etVerifyCode;

  @NonNull
  public final ImageView ivShowP1;

  @NonNull
  public final ImageView ivShowP2;

  /**
   * Found separately from etDevice; bind requires both to be present.
   */
  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final TitleBar titlebar;

  /**
   * Several parameters share the MaterialEditText and ImageView types, so their order must match
   * the call in bind. Otherwise views land in the wrong fields without a compile error.
   */
  public ActivityResetPwdBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnConfirm,
      @NonNull MaterialEditText etConfirmPassword, @NonNull MaterialEditText etDevice,
      @NonNull MaterialEditText etPhoneNumber, @NonNull MaterialEditText etVerifyCode,
      @NonNull ImageView ivShowP1, @NonNull ImageView ivShowP2, @NonNull LinearLayout llDevice,
      @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etConfirmPassword = etConfirmPassword;
    this.etDevice = etDevice;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerifyCode = etVerifyCode;
    this.ivShowP1 = ivShowP1;
    this.ivShowP2 = ivShowP2;
    this.llDevice = llDevice;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout root. Attaching, when asked
    // for, happens next with that same root.
    View root = inflater.inflate(R.layout.activity_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPwdBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    // Lookups follow field order. If btn_confirm and et_confirm_password are found but et_device
    // is not, id is R.id.et_device at the break, and the six later views are never searched.
    missingId: {
      id = R.id.btn_confirm;
      SuperButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      MaterialEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_device;
      MaterialEditText etDevice = ViewBindings.findChildViewById(rootView, id);
      if (etDevice == null) {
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

      id = R.id.iv_showP2;
      ImageView ivShowP2 = ViewBindings.findChildViewById(rootView, id);
      if (ivShowP2 == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // Reached only with all nine views non-null; the root cast fails with ClassCastException if
      // the root is another view type.
      return new ActivityResetPwdBinding((LinearLayout) rootView, btnConfirm, etConfirmPassword,
          etDevice, etPhoneNumber, etVerifyCode, ivShowP1, ivShowP2, llDevice, titlebar);
    }
    // Converts the stored ID to its resource name, so the message shows a name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
