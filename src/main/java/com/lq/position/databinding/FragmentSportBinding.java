/*
 * Holds typed references to the views of the fragment_sport layout, whose root is a
 * SwipeRefreshLayout, so callers reach each view through a final field. inflate builds the tree
 * from R.layout.fragment_sport, optionally adds it to a parent, and passes it to bind; bind can
 * also be called on a tree that already exists. bind looks up twenty-eight child ids in a fixed
 * order. It then either calls the constructor or throws a NullPointerException naming the first id
 * it could not find, so a binding returned by bind holds no null view.
 */
package com.lq.position.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lq.position.R;
import com.lq.position.view.CircleProgressView;
import com.lq.position.view.PowerView;

public final class FragmentSportBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind passes the same object here as it does to
   * swipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final CircleProgressView headerStepProgress;

  @NonNull
  public final ImageView sleepIcon;

  @NonNull
  public final ImageView stepCaloriesIcon;

  @NonNull
  public final ImageView stepDistanceIcon;

  @NonNull
  public final ImageView stepGoalIcon;

  @NonNull
  public final LinearLayout llHeaderBattery;

  @NonNull
  public final LinearLayout llSleepInfo;

  @NonNull
  public final PowerView powerView;

  @NonNull
  public final RelativeLayout rlHeaderBg;

  @NonNull
  public final RelativeLayout rlSleepView;

  @NonNull
  public final RelativeLayout rlStepView;

  /**
   * Not found by id: bind casts the root itself, so this field and rootView refer to one object.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvHeaderBattery;

  @NonNull
  public final TextView tvHeaderBatteryUpdatetime;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvSleepAwakeinfo;

  @NonNull
  public final TextView tvSleepDeepinfo;

  @NonNull
  public final TextView tvSleepLightinfo;

  @NonNull
  public final TextView tvSleepTitle;

  @NonNull
  public final TextView tvSleepValue;

  @NonNull
  public final TextView tvStepCaloriesTitle;

  @NonNull
  public final TextView tvStepCaloriesValue;

  @NonNull
  public final TextView tvStepDistanceTitle;

  @NonNull
  public final TextView tvStepDistanceValue;

  @NonNull
  public final TextView tvStepGoalTitle;

  @NonNull
  public final TextView tvStepGoalValue;

  @NonNull
  public final View viewAwakesleep;

  @NonNull
  public final View viewDeepsleep;

  @NonNull
  public final View viewLightsleep;

  /**
   * Stores each argument as given, with no lookup or null check; only bind guarantees that every
   * view was actually found in the tree.
   */
  public FragmentSportBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CircleProgressView headerStepProgress, @NonNull ImageView sleepIcon,
      @NonNull ImageView stepCaloriesIcon, @NonNull ImageView stepDistanceIcon,
      @NonNull ImageView stepGoalIcon, @NonNull LinearLayout llHeaderBattery,
      @NonNull LinearLayout llSleepInfo, @NonNull PowerView powerView,
      @NonNull RelativeLayout rlHeaderBg, @NonNull RelativeLayout rlSleepView,
      @NonNull RelativeLayout rlStepView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvHeaderBattery, @NonNull TextView tvHeaderBatteryUpdatetime,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvSleepAwakeinfo,
      @NonNull TextView tvSleepDeepinfo, @NonNull TextView tvSleepLightinfo,
      @NonNull TextView tvSleepTitle, @NonNull TextView tvSleepValue,
      @NonNull TextView tvStepCaloriesTitle, @NonNull TextView tvStepCaloriesValue,
      @NonNull TextView tvStepDistanceTitle, @NonNull TextView tvStepDistanceValue,
      @NonNull TextView tvStepGoalTitle, @NonNull TextView tvStepGoalValue,
      @NonNull View viewAwakesleep, @NonNull View viewDeepsleep, @NonNull View viewLightsleep) {
    this.rootView = rootView;
    this.headerStepProgress = headerStepProgress;
    this.sleepIcon = sleepIcon;
    this.stepCaloriesIcon = stepCaloriesIcon;
    this.stepDistanceIcon = stepDistanceIcon;
    this.stepGoalIcon = stepGoalIcon;
    this.llHeaderBattery = llHeaderBattery;
    this.llSleepInfo = llSleepInfo;
    this.powerView = powerView;
    this.rlHeaderBg = rlHeaderBg;
    this.rlSleepView = rlSleepView;
    this.rlStepView = rlStepView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvHeaderBattery = tvHeaderBattery;
    this.tvHeaderBatteryUpdatetime = tvHeaderBatteryUpdatetime;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvSleepAwakeinfo = tvSleepAwakeinfo;
    this.tvSleepDeepinfo = tvSleepDeepinfo;
    this.tvSleepLightinfo = tvSleepLightinfo;
    this.tvSleepTitle = tvSleepTitle;
    this.tvSleepValue = tvSleepValue;
    this.tvStepCaloriesTitle = tvStepCaloriesTitle;
    this.tvStepCaloriesValue = tvStepCaloriesValue;
    this.tvStepDistanceTitle = tvStepDistanceTitle;
    this.tvStepDistanceValue = tvStepDistanceValue;
    this.tvStepGoalTitle = tvStepGoalTitle;
    this.tvStepGoalValue = tvStepGoalValue;
    this.viewAwakesleep = viewAwakesleep;
    this.viewDeepsleep = viewDeepsleep;
    this.viewLightsleep = viewLightsleep;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Call inflate rather than bind when the layout has not been built yet; it returns the binding
   * for the new tree.
   */
  @NonNull
  public static FragmentSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies its layout params to the root.
    View root = inflater.inflate(R.layout.fragment_sport, parent, false);
    // Adding the view here stands in for the inflater's own attach step; parent must be non-null
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout; the result keeps no reference to the inflater or the
   * parent.
   */
  @NonNull
  public static FragmentSportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block has one normal exit, the return at its end; each failed lookup breaks out
    // of it with id still set to the view that was missing. The local string named missingId below
    // does not clash with the label, because labels have their own namespace in Java.
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names only the
      // first of them in this sequence.
      id = R.id.header_step_progress;
      CircleProgressView headerStepProgress = ViewBindings.findChildViewById(rootView, id);
      if (headerStepProgress == null) {
        break missingId;
      }

      id = R.id.iv_sleep_icon;
      ImageView sleepIcon = ViewBindings.findChildViewById(rootView, id);
      if (sleepIcon == null) {
        break missingId;
      }

      id = R.id.iv_step_calories_icon;
      ImageView stepCaloriesIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepCaloriesIcon == null) {
        break missingId;
      }

      id = R.id.iv_step_distance_icon;
      ImageView stepDistanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepDistanceIcon == null) {
        break missingId;
      }

      id = R.id.iv_step_goal_icon;
      ImageView stepGoalIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepGoalIcon == null) {
        break missingId;
      }

      id = R.id.ll_header_battery;
      LinearLayout llHeaderBattery = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderBattery == null) {
        break missingId;
      }

      id = R.id.ll_sleep_info;
      LinearLayout llSleepInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSleepInfo == null) {
        break missingId;
      }

      id = R.id.powerView;
      PowerView powerView = ViewBindings.findChildViewById(rootView, id);
      if (powerView == null) {
        break missingId;
      }

      id = R.id.rl_header_bg;
      RelativeLayout rlHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderBg == null) {
        break missingId;
      }

      id = R.id.rl_sleep_view;
      RelativeLayout rlSleepView = ViewBindings.findChildViewById(rootView, id);
      if (rlSleepView == null) {
        break missingId;
      }

      id = R.id.rl_step_view;
      RelativeLayout rlStepView = ViewBindings.findChildViewById(rootView, id);
      if (rlStepView == null) {
        break missingId;
      }

      // A root that is not a SwipeRefreshLayout fails here with a ClassCastException, after the
      // eleven lookups above have succeeded and before the remaining ones run.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.tv_header_battery;
      TextView tvHeaderBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderBattery == null) {
        break missingId;
      }

      id = R.id.tv_header_battery_updatetime;
      TextView tvHeaderBatteryUpdatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderBatteryUpdatetime == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_sleep_awakeinfo;
      TextView tvSleepAwakeinfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepAwakeinfo == null) {
        break missingId;
      }

      id = R.id.tv_sleep_deepinfo;
      TextView tvSleepDeepinfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDeepinfo == null) {
        break missingId;
      }

      id = R.id.tv_sleep_lightinfo;
      TextView tvSleepLightinfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepLightinfo == null) {
        break missingId;
      }

      id = R.id.tv_sleep_title;
      TextView tvSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTitle == null) {
        break missingId;
      }

      id = R.id.tv_sleep_value;
      TextView tvSleepValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepValue == null) {
        break missingId;
      }

      id = R.id.tv_step_calories_title;
      TextView tvStepCaloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCaloriesTitle == null) {
        break missingId;
      }

      id = R.id.tv_step_calories_value;
      TextView tvStepCaloriesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCaloriesValue == null) {
        break missingId;
      }

      id = R.id.tv_step_distance_title;
      TextView tvStepDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepDistanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_step_distance_value;
      TextView tvStepDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStepDistanceValue == null) {
        break missingId;
      }

      id = R.id.tv_step_goal_title;
      TextView tvStepGoalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepGoalTitle == null) {
        break missingId;
      }

      id = R.id.tv_step_goal_value;
      TextView tvStepGoalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStepGoalValue == null) {
        break missingId;
      }

      id = R.id.view_awakesleep;
      View viewAwakesleep = ViewBindings.findChildViewById(rootView, id);
      if (viewAwakesleep == null) {
        break missingId;
      }

      id = R.id.view_deepsleep;
      View viewDeepsleep = ViewBindings.findChildViewById(rootView, id);
      if (viewDeepsleep == null) {
        break missingId;
      }

      id = R.id.view_lightsleep;
      View viewLightsleep = ViewBindings.findChildViewById(rootView, id);
      if (viewLightsleep == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups returned a view; the root is cast again for the
      // rootView parameter.
      return new FragmentSportBinding((SwipeRefreshLayout) rootView, headerStepProgress, sleepIcon,
          stepCaloriesIcon, stepDistanceIcon, stepGoalIcon, llHeaderBattery, llSleepInfo, powerView,
          rlHeaderBg, rlSleepView, rlStepView, swipeRefreshLayout, tvHeaderBattery,
          tvHeaderBatteryUpdatetime, tvHeaderTitle, tvSleepAwakeinfo, tvSleepDeepinfo,
          tvSleepLightinfo, tvSleepTitle, tvSleepValue, tvStepCaloriesTitle, tvStepCaloriesValue,
          tvStepDistanceTitle, tvStepDistanceValue, tvStepGoalTitle, tvStepGoalValue,
          viewAwakesleep, viewDeepsleep, viewLightsleep);
    }
    // id holds the id from the last assignment before the break. For example, if tv_sleep_value is
    // absent, the resource name takes the form package:id/tv_sleep_value.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name instead of the raw integer id, so the message names
    // the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
