/*
 * Binds the fragment_sleep_statistics layout, whose root is a NestedScrollView, to typed final
 * references to twenty-four descendant views: a bar chart, a sleep detail chart, a date selector,
 * and the row layouts with their text and plain views. inflate builds the tree from the layout
 * resource and passes it to bind. bind finds each child by id in a fixed order and either builds
 * the binding or throws with the name of the first missing id. Several fields are named
 * differently from their ids and constructor parameters, so the id to look for in the layout is
 * not always the field name.
 */
package com.lq.position.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.lq.position.R;
import com.lq.position.view.DateSelectView;
import com.lq.position.view.SleepDetailChartView;

/**
 * All fields are public and final and set only by the constructor, so a binding keeps pointing at
 * the one tree it was built from.
 */
public final class FragmentSleepStatisticsBinding implements ViewBinding {
  /**
   * Top of the inflated tree, taken from the view given to bind and cast to NestedScrollView
   * rather than found by id.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Found under id chart1, so searching the layout for this field's name will not find it.
   */
  @NonNull
  public final BarChart chart;

  @NonNull
  public final SleepDetailChartView daySleepChart;

  @NonNull
  public final LinearLayout dayLayout;

  @NonNull
  public final RelativeLayout llSleepDeep;

  @NonNull
  public final LinearLayout llSleepDown1;

  @NonNull
  public final LinearLayout llSleepDown2;

  @NonNull
  public final RelativeLayout llSleepLight;

  @NonNull
  public final RelativeLayout llSleepTotal;

  @NonNull
  public final RelativeLayout llSleepWakeup;

  @NonNull
  public final LinearLayout statisticsLayout;

  /**
   * This and the other sleep text fields come from ids with a tv_ prefix; for example,
   * sleepDeepText comes from tv_sleep_deep and sleepDeepTimeText from tv_sleep_deep_time.
   */
  @NonNull
  public final TextView dayNoDataText;

  @NonNull
  public final TextView sleepDeepText;

  @NonNull
  public final TextView sleepDeepTimeText;

  @NonNull
  public final TextView sleepLightText;

  @NonNull
  public final TextView sleepLightTimeText;

  @NonNull
  public final TextView sleepTotalText;

  @NonNull
  public final TextView sleepTotalTimeText;

  @NonNull
  public final TextView sleepWakeupText;

  @NonNull
  public final TextView sleepWakeupTimeText;

  /**
   * Found under id view_date_select; the layout must declare a DateSelectView at that id,
   * otherwise assigning the lookup result in bind throws a ClassCastException.
   */
  @NonNull
  public final DateSelectView dateSelectView;

  /**
   * Typed as plain View, so any view class at id view_sleep_deep satisfies the lookup; the same
   * holds for the other three view_sleep fields.
   */
  @NonNull
  public final View viewSleepDeep;

  @NonNull
  public final View viewSleepLight;

  @NonNull
  public final View viewSleepTotal;

  @NonNull
  public final View viewSleepWakeup;

  /**
   * Parameters follow the layout's id names while several fields use other names; the assignments
   * pair them by position, so swapping two same-typed arguments here or in bind would swap views
   * without any error.
   */
  public FragmentSleepStatisticsBinding(@NonNull NestedScrollView rootView,
      @NonNull BarChart chart1, @NonNull SleepDetailChartView daySleepChart,
      @NonNull LinearLayout llDay, @NonNull RelativeLayout llSleepDeep,
      @NonNull LinearLayout llSleepDown1, @NonNull LinearLayout llSleepDown2,
      @NonNull RelativeLayout llSleepLight, @NonNull RelativeLayout llSleepTotal,
      @NonNull RelativeLayout llSleepWakeup, @NonNull LinearLayout llStatistics,
      @NonNull TextView tvDayNoData, @NonNull TextView tvSleepDeep,
      @NonNull TextView tvSleepDeepTime, @NonNull TextView tvSleepLight,
      @NonNull TextView tvSleepLightTime, @NonNull TextView tvSleepTotal,
      @NonNull TextView tvSleepTotalTime, @NonNull TextView tvSleepWakeup,
      @NonNull TextView tvSleepWakeupTime, @NonNull DateSelectView viewDateSelect,
      @NonNull View viewSleepDeep, @NonNull View viewSleepLight, @NonNull View viewSleepTotal,
      @NonNull View viewSleepWakeup) {
    this.rootView = rootView;
    // chart1 becomes chart; llDay becomes dayLayout, llStatistics becomes statisticsLayout, each
    // tv parameter becomes a field ending in Text, and viewDateSelect becomes dateSelectView.
    this.chart = chart1;
    this.daySleepChart = daySleepChart;
    this.dayLayout = llDay;
    this.llSleepDeep = llSleepDeep;
    this.llSleepDown1 = llSleepDown1;
    this.llSleepDown2 = llSleepDown2;
    this.llSleepLight = llSleepLight;
    this.llSleepTotal = llSleepTotal;
    this.llSleepWakeup = llSleepWakeup;
    this.statisticsLayout = llStatistics;
    this.dayNoDataText = tvDayNoData;
    this.sleepDeepText = tvSleepDeep;
    this.sleepDeepTimeText = tvSleepDeepTime;
    this.sleepLightText = tvSleepLight;
    this.sleepLightTimeText = tvSleepLightTime;
    this.sleepTotalText = tvSleepTotal;
    this.sleepTotalTimeText = tvSleepTotalTime;
    this.sleepWakeupText = tvSleepWakeup;
    this.sleepWakeupTimeText = tvSleepWakeupTime;
    this.dateSelectView = viewDateSelect;
    this.viewSleepDeep = viewSleepDeep;
    this.viewSleepLight = viewSleepLight;
    this.viewSleepTotal = viewSleepTotal;
    this.viewSleepWakeup = viewSleepWakeup;
  }

  /**
   * Returns the root as a NestedScrollView, narrowing the ViewBinding return type.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because the true branch calls addView on
   * it.
   */
  @NonNull
  public static FragmentSleepStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching the root even though parent is supplied for
    // its layout parameters; the branch below does the attaching, so it happens only once.
    View root = inflater.inflate(R.layout.fragment_sleep_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the twenty-four children in a fixed order, from chart1 through view_sleep_wakeup,
   * stopping at the first one that is absent; a tree from another layout, or one missing an id,
   * fails here rather than later when a field is used.
   */
  @NonNull
  public static FragmentSleepStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // id always names the view being looked up, so breaking out of this block leaves it pointing
    // at the missing one for the error message.
    missingId: {
      id = R.id.chart1;
      BarChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.daySleepChart;
      SleepDetailChartView daySleepChart = ViewBindings.findChildViewById(rootView, id);
      if (daySleepChart == null) {
        break missingId;
      }

      id = R.id.ll_day;
      LinearLayout llDay = ViewBindings.findChildViewById(rootView, id);
      if (llDay == null) {
        break missingId;
      }

      id = R.id.ll_sleep_deep;
      RelativeLayout llSleepDeep = ViewBindings.findChildViewById(rootView, id);
      if (llSleepDeep == null) {
        break missingId;
      }

      id = R.id.ll_sleep_down1;
      LinearLayout llSleepDown1 = ViewBindings.findChildViewById(rootView, id);
      if (llSleepDown1 == null) {
        break missingId;
      }

      id = R.id.ll_sleep_down2;
      LinearLayout llSleepDown2 = ViewBindings.findChildViewById(rootView, id);
      if (llSleepDown2 == null) {
        break missingId;
      }

      id = R.id.ll_sleep_light;
      RelativeLayout llSleepLight = ViewBindings.findChildViewById(rootView, id);
      if (llSleepLight == null) {
        break missingId;
      }

      id = R.id.ll_sleep_total;
      RelativeLayout llSleepTotal = ViewBindings.findChildViewById(rootView, id);
      if (llSleepTotal == null) {
        break missingId;
      }

      id = R.id.ll_sleep_wakeup;
      RelativeLayout llSleepWakeup = ViewBindings.findChildViewById(rootView, id);
      if (llSleepWakeup == null) {
        break missingId;
      }

      id = R.id.ll_statistics;
      LinearLayout llStatistics = ViewBindings.findChildViewById(rootView, id);
      if (llStatistics == null) {
        break missingId;
      }

      id = R.id.tv_day_no_data;
      TextView tvDayNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNoData == null) {
        break missingId;
      }

      id = R.id.tv_sleep_deep;
      TextView tvSleepDeep = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDeep == null) {
        break missingId;
      }

      id = R.id.tv_sleep_deep_time;
      TextView tvSleepDeepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDeepTime == null) {
        break missingId;
      }

      id = R.id.tv_sleep_light;
      TextView tvSleepLight = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepLight == null) {
        break missingId;
      }

      id = R.id.tv_sleep_light_time;
      TextView tvSleepLightTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepLightTime == null) {
        break missingId;
      }

      id = R.id.tv_sleep_total;
      TextView tvSleepTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTotal == null) {
        break missingId;
      }

      id = R.id.tv_sleep_total_time;
      TextView tvSleepTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_sleep_wakeup;
      TextView tvSleepWakeup = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepWakeup == null) {
        break missingId;
      }

      id = R.id.tv_sleep_wakeup_time;
      TextView tvSleepWakeupTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepWakeupTime == null) {
        break missingId;
      }

      id = R.id.view_date_select;
      DateSelectView viewDateSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewDateSelect == null) {
        break missingId;
      }

      // Looked up with the plain View type, so this and the next three ids need only be some View.
      id = R.id.view_sleep_deep;
      View viewSleepDeep = ViewBindings.findChildViewById(rootView, id);
      if (viewSleepDeep == null) {
        break missingId;
      }

      id = R.id.view_sleep_light;
      View viewSleepLight = ViewBindings.findChildViewById(rootView, id);
      if (viewSleepLight == null) {
        break missingId;
      }

      id = R.id.view_sleep_total;
      View viewSleepTotal = ViewBindings.findChildViewById(rootView, id);
      if (viewSleepTotal == null) {
        break missingId;
      }

      id = R.id.view_sleep_wakeup;
      View viewSleepWakeup = ViewBindings.findChildViewById(rootView, id);
      if (viewSleepWakeup == null) {
        break missingId;
      }

      // Reached only after every lookup found its view; the cast throws a ClassCastException if
      // the root passed in is not a NestedScrollView.
      return new FragmentSleepStatisticsBinding((NestedScrollView) rootView, chart1,
          daySleepChart, llDay, llSleepDeep, llSleepDown1, llSleepDown2, llSleepLight,
          llSleepTotal, llSleepWakeup, llStatistics, tvDayNoData, tvSleepDeep, tvSleepDeepTime,
          tvSleepLight, tvSleepLightTime, tvSleepTotal, tvSleepTotalTime, tvSleepWakeup,
          tvSleepWakeupTime, viewDateSelect, viewSleepDeep, viewSleepLight, viewSleepTotal,
          viewSleepWakeup);
    }
    // For example, if chart1 and daySleepChart are found but ll_day is not, id equals R.id.ll_day
    // and the exception text ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
