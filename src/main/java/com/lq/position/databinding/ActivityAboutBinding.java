/*
 * Binds the views of the activity_about layout. inflate creates the layout and hands its root to
 * bind, which looks up six required children by id and stores them, with the root, in final
 * fields. A missing child stops bind with a NullPointerException naming that id, and the root must
 * be a LinearLayout or the cast fails.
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
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

/**
 * ActivityAboutBinding映射activity_about.xml的布局文件
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final XUIGroupListView aboutList;
  @NonNull
  public final SuperButton btnVersion;
  @NonNull
  public final AppCompatImageView ivAboutAppIcon;
  @NonNull
  public final TitleBar titlebar;
  @NonNull
  public final XUIAlphaTextView tvPrivacyProtocol;
  @NonNull
  public final TextView tvVersion;

  /**
   * Takes views that were already found; bind is the path that checks each one is non-null before
   * calling this.
   */
  public ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull XUIGroupListView aboutList,
      @NonNull SuperButton btnVersion, @NonNull AppCompatImageView ivAboutAppIcon,
      @NonNull TitleBar titlebar, @NonNull XUIAlphaTextView tvPrivacyProtocol,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.aboutList = aboutList;
    this.btnVersion = btnVersion;
    this.ivAboutAppIcon = ivAboutAppIcon;
    this.titlebar = titlebar;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards still lets parent supply
    // layout params. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one that is missing.
    int id;
    // id keeps the last id tried, so after a break it names exactly the view that is missing.
    missingId: {
      id = R.id.about_list;
      XUIGroupListView aboutList = ViewBindings.findChildViewById(rootView, id);
      if (aboutList == null) {
        break missingId;
      }

      id = R.id.btn_version;
      SuperButton btnVersion = ViewBindings.findChildViewById(rootView, id);
      if (btnVersion == null) {
        break missingId;
      }

      id = R.id.iv_about_app_icon;
      AppCompatImageView ivAboutAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutAppIcon == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_privacy_protocol;
      XUIAlphaTextView tvPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityAboutBinding((LinearLayout) rootView, aboutList, btnVersion,
          ivAboutAppIcon, titlebar, tvPrivacyProtocol, tvVersion);
    }
    // getResourceName turns the int id into its full resource name, of the form package:id/entry,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
