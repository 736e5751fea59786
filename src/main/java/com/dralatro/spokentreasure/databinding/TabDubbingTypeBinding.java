/*
 * Binds a single tab item layout: a TextView for the tab's name and a selection indicator under a
 * ConstraintLayout root. inflate builds the tree from R.layout.tab_dubbing_type. bind resolves
 * both children by ID and throws a NullPointerException with the resource name of the first
 * missing one.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class TabDubbingTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tabName;

  /**
   * Typed as a plain View, so the layout can use any view class for the indicator without bind
   * failing on a cast.
   */
  @NonNull
  public final View tabSelectIndicator;

  private TabDubbingTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tabName,
      @NonNull View tabSelectIndicator) {
    this.rootView = rootView;
    this.tabName = tabName;
    this.tabSelectIndicator = tabSelectIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabDubbingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters, and the view is added by hand when attachToParent
   * is true. A null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static TabDubbingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_dubbing_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabDubbingTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tab_name;
      TextView tabName = rootView.findViewById(id);
      if (tabName == null) {
        break missingId;
      }

      // Reached only after tab_name was found. If both views are missing, only tab_name is
      // reported.
      id = R.id.tab_select_indicator;
      View tabSelectIndicator = rootView.findViewById(id);
      if (tabSelectIndicator == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of another type with both children present
      // throws a ClassCastException here.
      return new TabDubbingTypeBinding((ConstraintLayout) rootView, tabName, tabSelectIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
