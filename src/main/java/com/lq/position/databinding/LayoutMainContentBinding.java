/*
 * Collects typed references to the children of one LinearLayout root: five ImageViews, seven
 * LinearLayouts, five TextViews and a NoScrollViewPager. The static bind method finds each child
 * under an already inflated root by its resource id and passes all of them to the constructor,
 * which only stores them; getRoot hands the root back for attaching. Nothing is inflated or
 * changed here, so the root given to bind must come from a layout that declares every one of these
 * ids.
 */
package com.lq.position.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lq.position.R;
import com.lq.position.widget.NoScrollViewPager;

/**
 * Every field is final and assigned once; when an instance comes from bind, none of them can be
 * null, since bind returns only after all eighteen lookups succeed.
 */
public final class LayoutMainContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final ImageView homeStepIcon;

  @NonNull
  public final ImageView locStepIcon;

  @NonNull
  public final ImageView meIcon;

  @NonNull
  public final ImageView myStepIcon;

  @NonNull
  public final LinearLayout homeTab;

  @NonNull
  public final LinearLayout homeStepTab;

  @NonNull
  public final LinearLayout locStepTab;

  @NonNull
  public final LinearLayout meTab;

  @NonNull
  public final LinearLayout myStepTab;

  @NonNull
  public final LinearLayout locationTabs;

  @NonNull
  public final LinearLayout stepTabs;

  @NonNull
  public final TextView homeLabel;

  @NonNull
  public final TextView homeStepLabel;

  @NonNull
  public final TextView locStepLabel;

  @NonNull
  public final TextView meLabel;

  @NonNull
  public final TextView myStepLabel;

  @NonNull
  public final NoScrollViewPager pager;

  /**
   * Arguments are matched by position, not by name: locationTab is stored in locationTabs and
   * stepLocationTab in stepTabs, and the icon and label parameters carry tab prefixes that the
   * fields drop. If the parameters are reordered without updating the call in bind, views land in
   * the wrong fields with no compile error wherever the types agree.
   */
  public LayoutMainContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabHomeIcon,
      @NonNull ImageView tabHomeStepIcon, @NonNull ImageView tabLocStepIcon,
      @NonNull ImageView tabMeIcon, @NonNull ImageView tabMyStepIcon,
      @NonNull LinearLayout homeTab, @NonNull LinearLayout homeStepTab,
      @NonNull LinearLayout locStepTab, @NonNull LinearLayout meTab, @NonNull LinearLayout myStepTab,
      @NonNull LinearLayout locationTab, @NonNull LinearLayout stepLocationTab,
      @NonNull TextView tabHomeText, @NonNull TextView tabHomeStepText,
      @NonNull TextView tabLocStepText, @NonNull TextView tabMeText,
      @NonNull TextView tabMyStepText, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.homeIcon = tabHomeIcon;
    this.homeStepIcon = tabHomeStepIcon;
    this.locStepIcon = tabLocStepIcon;
    this.meIcon = tabMeIcon;
    this.myStepIcon = tabMyStepIcon;
    this.homeTab = homeTab;
    this.homeStepTab = homeStepTab;
    this.locStepTab = locStepTab;
    this.meTab = meTab;
    this.myStepTab = myStepTab;
    this.locationTabs = locationTab;
    this.stepTabs = stepLocationTab;
    this.homeLabel = tabHomeText;
    this.homeStepLabel = tabHomeStepText;
    this.locStepLabel = tabLocStepText;
    this.meLabel = tabMeText;
    this.myStepLabel = tabMyStepText;
    this.pager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the children one by one in a fixed order and gives up at the first one missing. The
   * final cast assumes the root itself is a LinearLayout and throws ClassCastException otherwise.
   */
  @NonNull
  public static LayoutMainContentBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it still holds the id of the view that
    // was not found.
    int id;
    // Any break leaves this labeled block and lands on the error path below; the block can only
    // end normally through its return.
    missingId: {
      id = R.id.iv_tab_home;
      ImageView tabHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeIcon == null) {
        break missingId;
      }

      id = R.id.iv_tab_home_step;
      ImageView tabHomeStepIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeStepIcon == null) {
        break missingId;
      }

      id = R.id.iv_tab_loc_step;
      ImageView tabLocStepIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabLocStepIcon == null) {
        break missingId;
      }

      id = R.id.iv_tab_me;
      ImageView tabMeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabMeIcon == null) {
        break missingId;
      }

      id = R.id.iv_tab_my_step;
      ImageView tabMyStepIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabMyStepIcon == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.ll_home_step;
      LinearLayout homeStepTab = ViewBindings.findChildViewById(rootView, id);
      if (homeStepTab == null) {
        break missingId;
      }

      id = R.id.ll_loc_step;
      LinearLayout locStepTab = ViewBindings.findChildViewById(rootView, id);
      if (locStepTab == null) {
        break missingId;
      }

      id = R.id.ll_me;
      LinearLayout meTab = ViewBindings.findChildViewById(rootView, id);
      if (meTab == null) {
        break missingId;
      }

      id = R.id.ll_my_step;
      LinearLayout myStepTab = ViewBindings.findChildViewById(rootView, id);
      if (myStepTab == null) {
        break missingId;
      }

      id = R.id.ll_tab_location;
      LinearLayout locationTab = ViewBindings.findChildViewById(rootView, id);
      if (locationTab == null) {
        break missingId;
      }

      id = R.id.ll_tab_steplocation;
      LinearLayout stepLocationTab = ViewBindings.findChildViewById(rootView, id);
      if (stepLocationTab == null) {
        break missingId;
      }

      id = R.id.tv_tab_home;
      TextView tabHomeText = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeText == null) {
        break missingId;
      }

      id = R.id.tv_tab_home_step;
      TextView tabHomeStepText = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeStepText == null) {
        break missingId;
      }

      id = R.id.tv_tab_loc_step;
      TextView tabLocStepText = ViewBindings.findChildViewById(rootView, id);
      if (tabLocStepText == null) {
        break missingId;
      }

      id = R.id.tv_tab_me;
      TextView tabMeText = ViewBindings.findChildViewById(rootView, id);
      if (tabMeText == null) {
        break missingId;
      }

      id = R.id.tv_tab_my_step;
      TextView tabMyStepText = ViewBindings.findChildViewById(rootView, id);
      if (tabMyStepText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view.
      return new LayoutMainContentBinding((LinearLayout) rootView, tabHomeIcon, tabHomeStepIcon,
          tabLocStepIcon, tabMeIcon, tabMyStepIcon, homeTab, homeStepTab, locStepTab, meTab,
          myStepTab, locationTab, stepLocationTab, tabHomeText, tabHomeStepText, tabLocStepText,
          tabMeText, tabMyStepText, viewPager);
    }
    // Example: if the five icon lookups succeed and ll_home is absent, id is R.id.ll_home, and
    // getResourceName yields its full package:id/ll_home name, which the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported at once with its name, rather than surfacing later as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
