/*
 * Binds the activity_classic_read layout: a ConstraintLayout root that must contain a
 * FragmentContainerView with id fcv_container. The inflate methods create the view tree and then
 * call bind. bind looks up the container and throws a NullPointerException naming the id if it is
 * missing.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ActivityClassicReadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fcvContainer;

  private ActivityClassicReadBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fcvContainer) {
    this.rootView = rootView;
    this.fcvContainer = fcvContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassicReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassicReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root rather than the
    // parent. The parent is only used for layout parameters.
    View root = inflater.inflate(R.layout.activity_classic_read, parent, false);
    if (attachToParent) {
      // Callers that pass attachToParent true must also pass a non-null parent, or this line
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassicReadBinding bind(@NonNull View rootView) {
    FragmentContainerView fcvContainer = rootView.findViewById(R.id.fcv_container);
    // The error names the resource, for example its package, type and entry name, instead of a
    // bare number.
    if (fcvContainer == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.fcv_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast expects the layout's root to be a ConstraintLayout. Any other root type fails here
    // with a ClassCastException.
    return new ActivityClassicReadBinding((ConstraintLayout) rootView, fcvContainer);
  }
}
