/*
 * Binds the activity_homework layout: a FrameLayout root containing a FragmentContainerView with
 * id fcv_container. The inflate methods build the tree and hand it to bind. bind throws a
 * NullPointerException naming fcv_container if that view is missing. It uses the same container id
 * as the classic-read binding but expects a FrameLayout root instead of a ConstraintLayout.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ActivityHomeworkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fcvContainer;

  private ActivityHomeworkBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fcvContainer) {
    this.rootView = rootView;
    this.fcvContainer = fcvContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the returned root is the layout's own FrameLayout.
    View root = inflater.inflate(R.layout.activity_homework, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeworkBinding bind(@NonNull View rootView) {
    FragmentContainerView fcvContainer = rootView.findViewById(R.id.fcv_container);
    // A missing container is reported by resource name rather than by number.
    if (fcvContainer == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.fcv_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the layout's root is not a FrameLayout.
    return new ActivityHomeworkBinding((FrameLayout) rootView, fcvContainer);
  }
}
