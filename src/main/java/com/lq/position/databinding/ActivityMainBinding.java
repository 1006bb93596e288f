/*
 * Binds layout activity_main, whose LinearLayout root contains an included layout with ID
 * include_main. bind finds that included view and hands it to LayoutMainContentBinding.bind,
 * nesting the resulting binding as mainContent. The included views are thus reached through
 * mainContent rather than through fields here. Both inflate overloads end in bind, and getRoot
 * returns the outer root.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutMainContentBinding mainContent;

  /**
   * The parameter includeMain is stored under the field name mainContent.
   */
  public ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutMainContentBinding includeMain) {
    this.rootView = rootView;
    this.mainContent = includeMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root for bind; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up the included layout; if it is missing, breaks out and reports its ID.
    int id;
    missingId: {
      id = R.id.include_main;
      // Found as a plain View because its children are bound by the nested binding, not here.
      View includeMain = ViewBindings.findChildViewById(rootView, id);
      if (includeMain == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates directly rather than going through the
      // missingId report below.
      LayoutMainContentBinding binding_includeMain = LayoutMainContentBinding.bind(includeMain);

      return new ActivityMainBinding((LinearLayout) rootView, binding_includeMain);
    }
    // Only reachable when include_main itself is absent, so id is always R.id.include_main here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
