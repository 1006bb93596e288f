/*
 * Binds the fragment_other_home layout to typed fields: a title bar, five ImageView controls and
 * three map containers. Each container holds a map view from a different library: AMap, Google
 * Maps and osmdroid. The only inflate method inflates the layout detached, attaches it by hand
 * when asked to, and passes the root to bind. bind resolves twelve children by id in a fixed order
 * and stops at the first one missing, throwing with that id's resource name. It also stores the
 * root itself a second time as rootContainer. Because all three map classes are named MapView,
 * only the Google one is imported; the other two are written fully qualified.
 */
package com.lq.position.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.lq.position.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class FragmentOtherHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by the id fl_aMap; the field names and their ids differ throughout this class, so
   * always check the id used in bind.
   */
  @NonNull
  public final FrameLayout aMapLayout;

  /**
   * Resolved from the id fl_gooleMap, spelled exactly as it stands; the layout must use that same
   * spelling.
   */
  @NonNull
  public final FrameLayout googleMapLayout;

  @NonNull
  public final FrameLayout osmMapLayout;

  /**
   * The unqualified MapView is the imported com.google.android.gms.maps class, which keeps it
   * apart from the AMap and osmdroid map views below.
   */
  @NonNull
  public final MapView gmap;

  @NonNull
  public final ImageView ivMap2d3dSwitch;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivScreen;

  @NonNull
  public final ImageView ivSmooth;

  @NonNull
  public final ImageView ivSwitchMap;

  /**
   * Not a separate child: bind fills this with the root view itself, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Fully qualified because the simple name MapView already refers to the Google class in this
   * file.
   */
  @NonNull
  public final com.amap.api.maps.MapView map;

  @NonNull
  public final org.osmdroid.views.MapView osmmap;

  @NonNull
  public final TitleBar titlebar;

  public FragmentOtherHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout aMapLayout,
      @NonNull FrameLayout googleMapLayout, @NonNull FrameLayout osmMapLayout,
      @NonNull MapView gmap, @NonNull ImageView ivMap2d3dSwitch, @NonNull ImageView ivRefresh,
      @NonNull ImageView ivScreen, @NonNull ImageView ivSmooth, @NonNull ImageView ivSwitchMap,
      @NonNull LinearLayout rootContainer, @NonNull com.amap.api.maps.MapView map,
      @NonNull org.osmdroid.views.MapView osmmap, @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.aMapLayout = aMapLayout;
    this.googleMapLayout = googleMapLayout;
    this.osmMapLayout = osmMapLayout;
    this.gmap = gmap;
    this.ivMap2d3dSwitch = ivMap2d3dSwitch;
    this.ivRefresh = ivRefresh;
    this.ivScreen = ivScreen;
    this.ivSmooth = ivSmooth;
    this.ivSwitchMap = ivSwitchMap;
    this.rootContainer = rootContainer;
    this.map = map;
    this.osmmap = osmmap;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists here, so every caller must pass a parent (which may be
   * null) and an attach flag.
   */
  @NonNull
  public static FragmentOtherHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, which bind needs;
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_other_home, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      // The twelve lookups run in declaration order. For example, if both iv_refresh and osmmap
      // are absent, the loop breaks at iv_refresh first, and only that id is reported.
      id = R.id.fl_aMap;
      FrameLayout aMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (aMapLayout == null) {
        break missingId;
      }

      id = R.id.fl_gooleMap;
      FrameLayout googleMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleMapLayout == null) {
        break missingId;
      }

      id = R.id.fl_osmMap;
      FrameLayout osmMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (osmMapLayout == null) {
        break missingId;
      }

      id = R.id.gmap;
      MapView gmap = ViewBindings.findChildViewById(rootView, id);
      if (gmap == null) {
        break missingId;
      }

      id = R.id.iv_map2d3d_switch;
      ImageView ivMap2d3dSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivMap2d3dSwitch == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_screen;
      ImageView ivScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen == null) {
        break missingId;
      }

      id = R.id.iv_smooth;
      ImageView ivSmooth = ViewBindings.findChildViewById(rootView, id);
      if (ivSmooth == null) {
        break missingId;
      }

      id = R.id.iv_switchMap;
      ImageView ivSwitchMap = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchMap == null) {
        break missingId;
      }

      // This step does no lookup and leaves id unchanged; it casts the root, so it can fail only
      // with ClassCastException and never causes a missing-view report.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.map;
      // Resolved as the AMap map view from the id map; a view with that id but another class would
      // fail the implicit cast from the generic findChildViewById.
      com.amap.api.maps.MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.osmmap;
      org.osmdroid.views.MapView osmmap = ViewBindings.findChildViewById(rootView, id);
      if (osmmap == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // rootView and rootContainer receive the same cast root here, so a maintainer changing the
      // root type must update both.
      return new FragmentOtherHomeBinding((LinearLayout) rootView, aMapLayout, googleMapLayout,
          osmMapLayout, gmap, ivMap2d3dSwitch, ivRefresh, ivScreen, ivSmooth, ivSwitchMap,
          rootContainer, map, osmmap, titlebar);
    }
    // Reached only after a break, with id still set to the failed lookup, for example
    // "<package>:id/titlebar" when the title bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
