/*
 * Wraps the window_grade_select layout: a LinearLayout root holding one RecyclerView, reached as
 * rvGradeList. inflate builds the tree and passes it to bind. bind looks up that single id and
 * either builds the binding or throws a NullPointerException naming it.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class WindowGradeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGradeList;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private WindowGradeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvGradeList) {
    this.rootView = rootView;
    this.rvGradeList = rvGradeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowGradeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowGradeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent to get its layout params, but attached only below. Attaching happens
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.window_grade_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowGradeSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required id, so any lookup failure reports rv_grade_list.
      id = R.id.rv_grade_list;
      RecyclerView rvGradeList = rootView.findViewById(id);
      if (rvGradeList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new WindowGradeSelectBinding((LinearLayout) rootView, rvGradeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
