/*
 * Binds the fragment_profile layout to typed, final references to seventeen views: the root
 * LinearLayout plus sixteen descendants found by id. inflate builds the view tree from the layout
 * resource and hands it to bind. bind looks up each required child in a fixed order and either
 * builds the binding or throws, naming the first id it could not find. Callers may also call bind
 * directly on a tree they inflated themselves; on either path the root must be a LinearLayout
 * because bind casts it.
 */
package com.lq.position.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lq.position.R;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

/**
 * Implements ViewBinding so getRoot exposes the top of the tree; every field is public and final,
 * set once in the constructor and never reassigned.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The layout's top view itself, not found by id but taken from the view passed to bind and cast
   * to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SuperButton btnLogout;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView iv2;

  @NonNull
  public final AppCompatImageView iv3;

  @NonNull
  public final RadiusImageView ivAvatar;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llChangepwd;

  @NonNull
  public final LinearLayout llFenceMessage;

  @NonNull
  public final LinearLayout llLogoff;

  @NonNull
  public final LinearLayout llMappointViewtime;

  @NonNull
  public final LinearLayout llPath;

  @NonNull
  public final LinearLayout llPersonal;

  @NonNull
  public final SwitchButton sbShowtime;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvAccountId;

  @NonNull
  public final TextView tvPath;

  /**
   * The constructor stores its arguments without checking them; bind is the path that ensures each
   * one was actually found before it gets here.
   */
  public FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnLogout,
      @NonNull AppCompatImageView iv, @NonNull AppCompatImageView iv2,
      @NonNull AppCompatImageView iv3, @NonNull RadiusImageView ivAvatar,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llChangepwd,
      @NonNull LinearLayout llFenceMessage, @NonNull LinearLayout llLogoff,
      @NonNull LinearLayout llMappointViewtime, @NonNull LinearLayout llPath,
      @NonNull LinearLayout llPersonal, @NonNull SwitchButton sbShowtime, @NonNull TextView tv,
      @NonNull TextView tvAccountId, @NonNull TextView tvPath) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.iv = iv;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.ivAvatar = ivAvatar;
    this.llAbout = llAbout;
    this.llChangepwd = llChangepwd;
    this.llFenceMessage = llFenceMessage;
    this.llLogoff = llLogoff;
    this.llMappointViewtime = llMappointViewtime;
    this.llPath = llPath;
    this.llPersonal = llPersonal;
    this.sbShowtime = sbShowtime;
    this.tv = tv;
    this.tvAccountId = tvAccountId;
    this.tvPath = tvPath;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added to it with
   * addView; when false, parent may be null and the caller attaches the returned root itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is off lets the inflater use parent for the root's layout
    // parameters without attaching it, so the add below happens only when asked for and only once.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required view is looked up under rootView in declaration order; the first missing one
   * ends the search, so later views are not checked once one fails.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break out of this labeled block, it still
    // holds the id of the view that was not found.
    missingId: {
      id = R.id.btn_logout;
      SuperButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_2;
      AppCompatImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      AppCompatImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RadiusImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_changepwd;
      LinearLayout llChangepwd = ViewBindings.findChildViewById(rootView, id);
      if (llChangepwd == null) {
        break missingId;
      }

      id = R.id.ll_fence_message;
      LinearLayout llFenceMessage = ViewBindings.findChildViewById(rootView, id);
      if (llFenceMessage == null) {
        break missingId;
      }

      id = R.id.ll_logoff;
      LinearLayout llLogoff = ViewBindings.findChildViewById(rootView, id);
      if (llLogoff == null) {
        break missingId;
      }

      id = R.id.ll_mappoint_viewtime;
      LinearLayout llMappointViewtime = ViewBindings.findChildViewById(rootView, id);
      if (llMappointViewtime == null) {
        break missingId;
      }

      id = R.id.ll_path;
      LinearLayout llPath = ViewBindings.findChildViewById(rootView, id);
      if (llPath == null) {
        break missingId;
      }

      id = R.id.ll_personal;
      LinearLayout llPersonal = ViewBindings.findChildViewById(rootView, id);
      if (llPersonal == null) {
        break missingId;
      }

      id = R.id.sb_showtime;
      SwitchButton sbShowtime = ViewBindings.findChildViewById(rootView, id);
      if (sbShowtime == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_accountId;
      TextView tvAccountId = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      // Reached only if all sixteen lookups succeeded; a root that is not a LinearLayout fails
      // here with a ClassCastException instead of the missing-view error.
      return new FragmentProfileBinding((LinearLayout) rootView, btnLogout, iv, iv2, iv3, ivAvatar,
          llAbout, llChangepwd, llFenceMessage, llLogoff, llMappointViewtime, llPath, llPersonal,
          sbShowtime, tv, tvAccountId, tvPath);
    }
    // For example, if btn_logout is found but iv is not, id is R.id.iv here and the message ends
    // with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
