/*
 * Binds the activity_person layout: three text fields, a confirm button and a title bar under a
 * LinearLayout root. inflate builds the tree, and bind searches it for each view in turn. bind
 * hands the views to the constructor only when all five are found; otherwise it throws with the
 * first missing ID. The fields are final and public, so callers read views straight from the
 * binding.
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
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public final class ActivityPersonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SuperButton btnConfirm;

  @NonNull
  public final MaterialEditText etNickName;

  @NonNull
  public final MaterialEditText etPhoneNumber;

  @NonNull
  public final MaterialEditText etUserMail;

  @NonNull
  public final TitleBar titlebar;

  /**
   * No validation happens here; a caller that builds a binding directly must supply non-null views
   * from one tree itself.
   */
  public ActivityPersonBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnConfirm,
      @NonNull MaterialEditText etNickName, @NonNull MaterialEditText etPhoneNumber,
      @NonNull MaterialEditText etUserMail, @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etNickName = etNickName;
    this.etPhoneNumber = etPhoneNumber;
    this.etUserMail = etUserMail;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent is, so the inflater returns the layout's root rather
    // than the parent, and bind can cast that root to LinearLayout.
    View root = inflater.inflate(R.layout.activity_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    // Order matters for the message. If btn_confirm and et_nickName exist but et_phone_number does
    // not, id holds R.id.et_phone_number at the break, and neither et_user_mail nor titlebar is
    // searched.
    missingId: {
      id = R.id.btn_confirm;
      SuperButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_nickName;
      MaterialEditText etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      MaterialEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_user_mail;
      MaterialEditText etUserMail = ViewBindings.findChildViewById(rootView, id);
      if (etUserMail == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after all
      // five views were found.
      return new ActivityPersonBinding((LinearLayout) rootView, btnConfirm, etNickName,
          etPhoneNumber, etUserMail, titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
