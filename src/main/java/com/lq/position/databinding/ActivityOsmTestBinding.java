/*
 * Binds the activity_osm_test layout, whose only looked-up view is a map view under a LinearLayout
 * root. inflate builds the tree, and bind finds the map by ID before the constructor stores both
 * references.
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

import com.lq.position.R;

import org.osmdroid.views.MapView;

public final class ActivityOsmTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MapView osmMap;

  /**
   * Keeps both references unchanged; they are final, so binding to another tree means making a new
   * instance.
   */
  public ActivityOsmTestBinding(@NonNull LinearLayout rootView, @NonNull MapView osmMap) {
    this.rootView = rootView;
    this.osmMap = osmMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOsmTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOsmTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_osm_test, parent, false);
    if (attachToParent) {
      // parent must be non-null here. Inflation itself never attaches, so this call is the only
      // place the root joins the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOsmTestBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    // With one required view there is one way into the error path: no view under the root carries
    // osmmap.
    missingId: {
      id = R.id.osmmap;
      MapView osmMap = ViewBindings.findChildViewById(rootView, id);
      if (osmMap == null) {
        break missingId;
      }

      return new ActivityOsmTestBinding((LinearLayout) rootView, osmMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
