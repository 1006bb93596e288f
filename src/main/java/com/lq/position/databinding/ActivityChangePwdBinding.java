/*
 * Binds the views of the activity_change_pwd layout. inflate builds the hierarchy and passes its
 * root to bind, which finds eight required children by id in a fixed order and passes them, with
 * the root, to the constructor. The first lookup that returns null ends the search, and bind
 * throws a NullPointerException carrying that view's resource name. The root is cast to
 * LinearLayout, so a root of another type fails there.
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

/**
 * ActivityChangePwdBinding映射activity_change_pwd.xml的布局文件
 */
public final class ActivityChangePwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final SuperButton btnConfirm;
  @NonNull
  public final MaterialEditText etConfirmPassword;
  /**
   * Holds the view found under id et_verify_code.
   */
  @NonNull
  public final MaterialEditText etNewPassword;
  /**
   * Holds the view found under id et_verify_code_old.
   */
  @NonNull
  public final MaterialEditText etOldPassword;
  @NonNull
  public final ImageView ivShowP0;
  @NonNull
  public final ImageView ivShowP1;
  @NonNull
  public final ImageView ivShowP2;
  @NonNull
  public final TitleBar titlebar;

  /**
   * Parameter names follow the layout ids, not the fields: etVerifyCode is stored in etNewPassword
   * and etVerifyCodeOld in etOldPassword. Each argument is stored as given; bind makes sure none
   * is null.
   */
  public ActivityChangePwdBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnConfirm,
      @NonNull MaterialEditText etConfirmPassword, @NonNull MaterialEditText etVerifyCode,
      @NonNull MaterialEditText etVerifyCodeOld, @NonNull ImageView ivShowP0,
      @NonNull ImageView ivShowP1, @NonNull ImageView ivShowP2, @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etVerifyCode;
    this.etOldPassword = etVerifyCodeOld;
    this.ivShowP0 = ivShowP0;
    this.ivShowP1 = ivShowP1;
    this.ivShowP2 = ivShowP2;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // A shorter form with no parent, so the root's layout_ attributes have no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added with addView, which keeps a single way of
    // attaching, while parent is still passed so it supplies layout params. Passing attachToParent
    // true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePwdBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one that is missing.
    int id;
    // A labeled block: each break skips the return and falls through to the error path, with id
    // still set to the lookup that failed.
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

      id = R.id.et_verify_code;
      MaterialEditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.et_verify_code_old;
      MaterialEditText etVerifyCodeOld = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCodeOld == null) {
        break missingId;
      }

      id = R.id.iv_showP0;
      ImageView ivShowP0 = ViewBindings.findChildViewById(rootView, id);
      if (ivShowP0 == null) {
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

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new ActivityChangePwdBinding((LinearLayout) rootView, btnConfirm, etConfirmPassword,
          etVerifyCode, etVerifyCodeOld, ivShowP0, ivShowP1, ivShowP2, titlebar);
    }
    // For example, if iv_showP1 is absent, id holds R.id.iv_showP1 and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
