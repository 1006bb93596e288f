/*
 * Binds the activity_step_detail layout, whose LinearLayout root holds a ViewPager, a TabLayout
 * and a TitleView, to final fields. Each inflate method builds the view tree from that layout and
 * hands its root to bind. bind fetches the three children in sequence and aborts at the first one
 * missing, reporting that child's resource name in a NullPointerException. The children and their
 * lookup ids are the same as for the sleep-detail binding; only the inflated layout differs.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lq.position.R;
import com.lq.position.view.TitleView;

public final class ActivityStepDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager statisticsPager;

  /**
   * The field is named tabLayout, but bind takes it from the id tabs.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleView titleView;

  public ActivityStepDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager statisticsPager, @NonNull TabLayout tabLayout,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.statisticsPager = statisticsPager;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller decides where the returned root is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, which guarantees that root is the layout root that bind
    // expects; attaching is handled separately below.
    View root = inflater.inflate(R.layout.activity_step_detail, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      // id is reassigned before each lookup so that the message after the labeled block names the
      // child whose lookup failed.
      id = R.id.statisticsPager;
      ViewPager statisticsPager = ViewBindings.findChildViewById(rootView, id);
      if (statisticsPager == null) {
        break missingId;
      }

      // Resolved from the id tabs, not tab_layout; a layout that uses another id for the tabs
      // fails here.
      id = R.id.tabs;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Succeeds only when the root is a LinearLayout; any other root throws ClassCastException.
      return new ActivityStepDetailBinding((LinearLayout) rootView, statisticsPager, tabLayout,
          titleView);
    }
    // For example, a missing pager produces "Missing required view with ID:
    // <package>:id/statisticsPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
