/*
 * Binds activity_word_reading_result, a RelativeLayout root holding one fragment container under
 * the ID activity_fragment_container rather than fcv_container. inflate produces the tree and
 * passes its root to bind, which yields an instance only if that container is found.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ActivityWordReadingResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView activityFragmentContainer;

  private ActivityWordReadingResultBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView activityFragmentContainer) {
    this.rootView = rootView;
    this.activityFragmentContainer = activityFragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordReadingResultBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent and is equivalent to calling the next method with null and
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordReadingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the value handed to bind is the layout root; with true, bind would
    // receive and cast the parent.
    View root = inflater.inflate(R.layout.activity_word_reading_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordReadingResultBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first missing ID.
    int id;
    missingId: {
      id = R.id.activity_fragment_container;
      FragmentContainerView activityFragmentContainer = rootView.findViewById(id);
      if (activityFragmentContainer == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a RelativeLayout, so this binding cannot
      // wrap a tree from another layout.
      return new ActivityWordReadingResultBinding((RelativeLayout) rootView,
          activityFragmentContainer);
    }
    // Only reached through the break above, with id naming activity_fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
