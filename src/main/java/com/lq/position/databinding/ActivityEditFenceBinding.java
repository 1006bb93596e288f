/*
 * Binds activity_edit_fence. inflate builds the layout, and bind looks up eleven children by id
 * (five LinearLayout rows, the title bar and five text views) before handing them, with the root,
 * to the constructor. Lookups run in field order and stop at the first missing view, after which
 * bind throws a NullPointerException naming that id. The root itself must be a LinearLayout for
 * the final cast.
 */
package com.lq.position.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lq.position.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * ActivityEditFenceBinding映射activity_edit_fence.xml的布局文件
 */
public final class ActivityEditFenceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final LinearLayout llAddfenceItemAlarmtype;
  @NonNull
  public final LinearLayout llAddfenceItemArea;
  @NonNull
  public final LinearLayout llAddfenceItemName;
  @NonNull
  public final LinearLayout llAddfenceItemTag;
  @NonNull
  public final LinearLayout llAddfenceItemType;
  @NonNull
  public final TitleBar titlebar;
  @NonNull
  public final TextView tvAddAlarmtype;
  @NonNull
  public final TextView tvAddArea;
  @NonNull
  public final TextView tvAddFencename;
  @NonNull
  public final TextView tvAddFencetype;
  @NonNull
  public final TextView tvAddTag;

  /**
   * Assigns each argument to the field of the same name; the null checks belong to bind, not here.
   */
  public ActivityEditFenceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddfenceItemAlarmtype, @NonNull LinearLayout llAddfenceItemArea,
      @NonNull LinearLayout llAddfenceItemName, @NonNull LinearLayout llAddfenceItemTag,
      @NonNull LinearLayout llAddfenceItemType, @NonNull TitleBar titlebar,
      @NonNull TextView tvAddAlarmtype, @NonNull TextView tvAddArea,
      @NonNull TextView tvAddFencename, @NonNull TextView tvAddFencetype,
      @NonNull TextView tvAddTag) {
    this.rootView = rootView;
    this.llAddfenceItemAlarmtype = llAddfenceItemAlarmtype;
    this.llAddfenceItemArea = llAddfenceItemArea;
    this.llAddfenceItemName = llAddfenceItemName;
    this.llAddfenceItemTag = llAddfenceItemTag;
    this.llAddfenceItemType = llAddfenceItemType;
    this.titlebar = titlebar;
    this.tvAddAlarmtype = tvAddAlarmtype;
    this.tvAddArea = tvAddArea;
    this.tvAddFencename = tvAddFencename;
    this.tvAddFencetype = tvAddFencetype;
    this.tvAddTag = tvAddTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root stored at construction; when the binding comes from inflate or bind, this
    // is the layout's top view.
    return rootView;
  }

  @NonNull
  public static ActivityEditFenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here; attaching, when asked for, is done by
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_fence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child still throws even though the view is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEditFenceBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one that is missing.
    int id;
    // Each break leaves this block with id holding the lookup that returned null.
    missingId: {
      id = R.id.ll_addfence_item_alarmtype;
      LinearLayout llAddfenceItemAlarmtype = ViewBindings.findChildViewById(rootView, id);
      if (llAddfenceItemAlarmtype == null) {
        break missingId;
      }

      id = R.id.ll_addfence_item_area;
      LinearLayout llAddfenceItemArea = ViewBindings.findChildViewById(rootView, id);
      if (llAddfenceItemArea == null) {
        break missingId;
      }

      id = R.id.ll_addfence_item_name;
      LinearLayout llAddfenceItemName = ViewBindings.findChildViewById(rootView, id);
      if (llAddfenceItemName == null) {
        break missingId;
      }

      id = R.id.ll_addfence_item_tag;
      LinearLayout llAddfenceItemTag = ViewBindings.findChildViewById(rootView, id);
      if (llAddfenceItemTag == null) {
        break missingId;
      }

      id = R.id.ll_addfence_item_type;
      LinearLayout llAddfenceItemType = ViewBindings.findChildViewById(rootView, id);
      if (llAddfenceItemType == null) {
        break missingId;
      }

      // Other bindings use the same titlebar id; findChildViewById searches only under rootView,
      // so their layouts do not interfere.
      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_add_alarmtype;
      TextView tvAddAlarmtype = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAlarmtype == null) {
        break missingId;
      }

      id = R.id.tv_add_area;
      TextView tvAddArea = ViewBindings.findChildViewById(rootView, id);
      if (tvAddArea == null) {
        break missingId;
      }

      id = R.id.tv_add_fencename;
      TextView tvAddFencename = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFencename == null) {
        break missingId;
      }

      id = R.id.tv_add_fencetype;
      TextView tvAddFencetype = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFencetype == null) {
        break missingId;
      }

      id = R.id.tv_add_tag;
      TextView tvAddTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTag == null) {
        break missingId;
      }

      // Reached only after all eleven views are found; the cast to LinearLayout throws
      // ClassCastException for a root of any other type.
      return new ActivityEditFenceBinding((LinearLayout) rootView, llAddfenceItemAlarmtype,
          llAddfenceItemArea, llAddfenceItemName, llAddfenceItemTag, llAddfenceItemType, titlebar,
          tvAddAlarmtype, tvAddArea, tvAddFencename, tvAddFencetype, tvAddTag);
    }
    // Turns the failed id into its resource name, for example the entry for tv_add_tag if that
    // text view is absent, and puts it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
