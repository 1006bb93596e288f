/*
 * Holds typed references to the views of the fragment_step_statistics layout, whose root is a
 * NestedScrollView. inflate builds the layout, optionally attaches it to a parent and hands the
 * tree to bind. bind looks up fifteen child ids in a fixed order and then either builds the
 * binding or throws a NullPointerException naming the first missing id.
 */
package com.lq.position.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.lq.position.R;
import com.lq.position.view.DateSelectView;

public final class FragmentStepStatisticsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Filled from the id chart1, not from an id named chart.
   */
  @NonNull
  public final BarChart chart;

  @NonNull
  public final LinearLayout llStepCalories;

  @NonNull
  public final LinearLayout llStepDistance;

  @NonNull
  public final LinearLayout llStepDown1;

  @NonNull
  public final LinearLayout llStepDown2;

  @NonNull
  public final LinearLayout llStepGoal;

  @NonNull
  public final LinearLayout llStepStepnum;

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
  public final TextView tvStepStepnumTitle;

  @NonNull
  public final TextView tvStepStepnumValue;

  /**
   * Looked up last in bind, under the id view_date_select.
   */
  @NonNull
  public final DateSelectView dateSelectView;

  /**
   * Assigns the arguments directly without checking them; only bind confirms that they came from
   * the tree.
   */
  public FragmentStepStatisticsBinding(@NonNull NestedScrollView rootView, @NonNull BarChart chart,
      @NonNull LinearLayout llStepCalories, @NonNull LinearLayout llStepDistance,
      @NonNull LinearLayout llStepDown1, @NonNull LinearLayout llStepDown2,
      @NonNull LinearLayout llStepGoal, @NonNull LinearLayout llStepStepnum,
      @NonNull TextView tvStepCaloriesTitle, @NonNull TextView tvStepCaloriesValue,
      @NonNull TextView tvStepDistanceTitle, @NonNull TextView tvStepDistanceValue,
      @NonNull TextView tvStepGoalTitle, @NonNull TextView tvStepStepnumTitle,
      @NonNull TextView tvStepStepnumValue, @NonNull DateSelectView dateSelectView) {
    this.rootView = rootView;
    this.chart = chart;
    this.llStepCalories = llStepCalories;
    this.llStepDistance = llStepDistance;
    this.llStepDown1 = llStepDown1;
    this.llStepDown2 = llStepDown2;
    this.llStepGoal = llStepGoal;
    this.llStepStepnum = llStepStepnum;
    this.tvStepCaloriesTitle = tvStepCaloriesTitle;
    this.tvStepCaloriesValue = tvStepCaloriesValue;
    this.tvStepDistanceTitle = tvStepDistanceTitle;
    this.tvStepDistanceValue = tvStepDistanceValue;
    this.tvStepGoalTitle = tvStepGoalTitle;
    this.tvStepStepnumTitle = tvStepStepnumTitle;
    this.tvStepStepnumValue = tvStepStepnumValue;
    this.dateSelectView = dateSelectView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, while a non-null parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.fragment_step_statistics, parent, false);
    // Attaching happens manually here, so parent has to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every null result breaks out of this block, and id then still holds the id that failed; only
    // the final return leaves the block normally.
    missingId: {
      // Lookups follow this order, so when several ids are absent the exception reports chart1
      // before any later one.
      id = R.id.chart1;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.ll_step_calories;
      LinearLayout llStepCalories = ViewBindings.findChildViewById(rootView, id);
      if (llStepCalories == null) {
        break missingId;
      }

      id = R.id.ll_step_distance;
      LinearLayout llStepDistance = ViewBindings.findChildViewById(rootView, id);
      if (llStepDistance == null) {
        break missingId;
      }

      id = R.id.ll_step_down1;
      LinearLayout llStepDown1 = ViewBindings.findChildViewById(rootView, id);
      if (llStepDown1 == null) {
        break missingId;
      }

      id = R.id.ll_step_down2;
      LinearLayout llStepDown2 = ViewBindings.findChildViewById(rootView, id);
      if (llStepDown2 == null) {
        break missingId;
      }

      id = R.id.ll_step_goal;
      LinearLayout llStepGoal = ViewBindings.findChildViewById(rootView, id);
      if (llStepGoal == null) {
        break missingId;
      }

      id = R.id.ll_step_stepnum;
      LinearLayout llStepStepnum = ViewBindings.findChildViewById(rootView, id);
      if (llStepStepnum == null) {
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

      id = R.id.tv_step_stepnum_title;
      TextView tvStepStepnumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepStepnumTitle == null) {
        break missingId;
      }

      id = R.id.tv_step_stepnum_value;
      TextView tvStepStepnumValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStepStepnumValue == null) {
        break missingId;
      }

      id = R.id.view_date_select;
      DateSelectView dateSelectView = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a NestedScrollView throws a
      // ClassCastException only after all fifteen lookups have succeeded.
      return new FragmentStepStatisticsBinding((NestedScrollView) rootView, chart, llStepCalories,
          llStepDistance, llStepDown1, llStepDown2, llStepGoal, llStepStepnum, tvStepCaloriesTitle,
          tvStepCaloriesValue, tvStepDistanceTitle, tvStepDistanceValue, tvStepGoalTitle,
          tvStepStepnumTitle, tvStepStepnumValue, dateSelectView);
    }
    // id holds the last assigned id. For example, if ll_step_goal is absent, the resource name
    // takes the form package:id/ll_step_goal.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message names the missing view by its resource name instead of by its integer
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
