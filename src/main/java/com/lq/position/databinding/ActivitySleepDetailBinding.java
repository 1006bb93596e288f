/*
 * Binds the activity_sleep_detail layout, whose LinearLayout root holds a ViewPager, a TabLayout
 * and a TitleView. The inflate methods create that tree and always finish by calling bind on the
 * root. bind checks the three children in order and constructs the binding only if all of them
 * resolve. Otherwise it throws with the resource name of the first child that is missing.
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

public final class ActivitySleepDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager statisticsPager;

  /**
   * Held under the name tabLayout, but bind resolves it from the id tabs; renaming the field does
   * not change which view is looked up.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleView titleView;

  public ActivitySleepDetailBinding(@NonNull LinearLayout rootView,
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
  public static ActivitySleepDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent and false, the caller must attach the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the call returns the layout's own root; a true flag here
    // would make inflate return the parent, which bind could not cast.
    View root = inflater.inflate(R.layout.activity_sleep_detail, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      // A null result stops the lookups, leaving id set to statisticsPager, which is then used for
      // the error message.
      id = R.id.statisticsPager;
      ViewPager statisticsPager = ViewBindings.findChildViewById(rootView, id);
      if (statisticsPager == null) {
        break missingId;
      }

      // The lookup id is tabs, which does not match the field name tabLayout; layout and code must
      // agree on tabs.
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

      // Casting the root assumes the layout's top element is a LinearLayout; if it is not, a
      // ClassCastException is thrown.
      return new ActivitySleepDetailBinding((LinearLayout) rootView, statisticsPager, tabLayout,
          titleView);
    }
    // Turns the failing id into its full resource name, for example "<package>:id/titleView" if
    // the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
