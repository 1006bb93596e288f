/*
 * Binds the activity_register layout, collecting ten views under a LinearLayout root: three text
 * fields, a button, a checkbox, two image views and three alpha text views. Either inflate
 * overload produces the tree, and bind looks up each view by ID in a fixed order. bind passes the
 * views with the root to the constructor only when every lookup succeeds. Otherwise it throws and
 * names the first absent ID, so a caller never receives a binding with a null field.
 */
package com.lq.position.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lq.position.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as an alpha text view, not as a button class, despite its name.
   */
  @NonNull
  public final XUIAlphaTextView btnLogin;

  @NonNull
  public final SuperButton btnRegister;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final MaterialEditText etConfirmPassword;

  @NonNull
  public final MaterialEditText etPhoneNumber;

  @NonNull
  public final MaterialEditText etVerifyCode;

  @NonNull
  public final ImageView ivShowP1;

  @NonNull
  public final ImageView ivShowP2;

  @NonNull
  public final XUIAlphaTextView tvPrivacy;

  @NonNull
  public final XUIAlphaTextView tvProtocol;

  /**
   * The argument order must match bind's call exactly. Several parameters share a type, so
   * swapping two of them would still compile but bind the wrong views.
   */
  public ActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull XUIAlphaTextView btnLogin, @NonNull SuperButton btnRegister,
      @NonNull CheckBox cbProtocol, @NonNull MaterialEditText etConfirmPassword,
      @NonNull MaterialEditText etPhoneNumber, @NonNull MaterialEditText etVerifyCode,
      @NonNull ImageView ivShowP1, @NonNull ImageView ivShowP2,
      @NonNull XUIAlphaTextView tvPrivacy, @NonNull XUIAlphaTextView tvProtocol) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.cbProtocol = cbProtocol;
    this.etConfirmPassword = etConfirmPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerifyCode = etVerifyCode;
    this.ivShowP1 = ivShowP1;
    this.ivShowP2 = ivShowP2;
    this.tvPrivacy = tvPrivacy;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attach is false; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    // Each step sets id before searching, so the break path always holds the ID that failed. If
    // every view from btn_login to et_verify_code is present but iv_showP1 is absent, binding
    // stops there and the message names iv_showP1; iv_showP2, tv_privacy and tv_protocol are not
    // searched.
    missingId: {
      id = R.id.btn_login;
      XUIAlphaTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      SuperButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      MaterialEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      // The et_phone_number ID is also looked up by other bindings here. Each search is limited to
      // the tree passed in, so the same ID in other layouts does not interfere.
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

      id = R.id.tv_privacy;
      XUIAlphaTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      XUIAlphaTextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((LinearLayout) rootView, btnLogin, btnRegister, cbProtocol,
          etConfirmPassword, etPhoneNumber, etVerifyCode, ivShowP1, ivShowP2, tvPrivacy,
          tvProtocol);
    }
    // Only reached through a break, so id always names a view that was searched for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
