/*
 * Gives typed access to the views of layout activity_login under a LinearLayout root. These are
 * two SuperButtons, a CheckBox, two MaterialEditTexts, an ImageView and three XUIAlphaTextViews.
 * inflate inflates the layout and passes its root to bind, which resolves all nine children by ID
 * in a fixed order. bind then builds the binding through the constructor, or throws a
 * NullPointerException naming the first missing view. No listeners or text handling live here;
 * getRoot only returns the stored root.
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout before storing it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SuperButton btnLogin;

  @NonNull
  public final SuperButton btnRegister;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final MaterialEditText etPhoneNumber;

  @NonNull
  public final MaterialEditText etVerifyCode;

  @NonNull
  public final ImageView ivShowP1;

  @NonNull
  public final XUIAlphaTextView tvForgetPassword;

  @NonNull
  public final XUIAlphaTextView tvPrivacy;

  @NonNull
  public final XUIAlphaTextView tvProtocol;

  public ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnLogin,
      @NonNull SuperButton btnRegister, @NonNull CheckBox cbProtocol,
      @NonNull MaterialEditText etPhoneNumber, @NonNull MaterialEditText etVerifyCode,
      @NonNull ImageView ivShowP1, @NonNull XUIAlphaTextView tvForgetPassword,
      @NonNull XUIAlphaTextView tvPrivacy, @NonNull XUIAlphaTextView tvProtocol) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.cbProtocol = cbProtocol;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerifyCode = etVerifyCode;
    this.ivShowP1 = ivShowP1;
    this.tvForgetPassword = tvForgetPassword;
    this.tvPrivacy = tvPrivacy;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root itself, which bind needs. parent is still used
    // for LayoutParams, and attachToParent true requires a non-null parent because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out and is reported by ID.
    int id;
    missingId: {
      // Lookups run from btn_login down to tv_protocol. The first null result stops the chain, so,
      // for example, a layout lacking both et_verify_code and tv_privacy reports et_verify_code.
      // findChildViewById searches the descendants of rootView, not rootView itself.
      id = R.id.btn_login;
      SuperButton btnLogin = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_forget_password;
      XUIAlphaTextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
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

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, btnRegister, cbProtocol,
          etPhoneNumber, etVerifyCode, ivShowP1, tvForgetPassword, tvPrivacy, tvProtocol);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
