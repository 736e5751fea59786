/*
 * Binds the activity_exam layout: a FrameLayout root holding four FloatingActionButtons (fab to
 * fab3) and a FrameLayout named test_content_fragment. inflate creates the tree and passes it to
 * bind. bind looks up the five children in declaration order inside a labeled block and breaks at
 * the first missing one. It then throws a NullPointerException that names the id kept in the id
 * variable.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ActivityExamBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fab1;

  @NonNull
  public final FloatingActionButton fab2;

  @NonNull
  public final FloatingActionButton fab3;

  /**
   * Typed as a plain FrameLayout, so only FrameLayout methods are available on it.
   */
  @NonNull
  public final FrameLayout testContentFragment;

  private ActivityExamBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull FloatingActionButton fab1, @NonNull FloatingActionButton fab2,
      @NonNull FloatingActionButton fab3, @NonNull FrameLayout testContentFragment) {
    this.rootView = rootView;
    this.fab = fab;
    this.fab1 = fab1;
    this.fab2 = fab2;
    this.fab3 = fab3;
    this.testContentFragment = testContentFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When asked, the view is added to the parent afterwards.
    View root = inflater.inflate(R.layout.activity_exam, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      // Checked in order fab, fab1, fab2, fab3, test_content_fragment. If both fab2 and
      // test_content_fragment are missing, only fab2 is reported.
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab1;
      FloatingActionButton fab1 = rootView.findViewById(id);
      if (fab1 == null) {
        break missingId;
      }

      id = R.id.fab2;
      FloatingActionButton fab2 = rootView.findViewById(id);
      if (fab2 == null) {
        break missingId;
      }

      id = R.id.fab3;
      FloatingActionButton fab3 = rootView.findViewById(id);
      if (fab3 == null) {
        break missingId;
      }

      id = R.id.test_content_fragment;
      FrameLayout testContentFragment = rootView.findViewById(id);
      if (testContentFragment == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a FrameLayout or the cast
      // throws.
      return new ActivityExamBinding((FrameLayout) rootView, fab, fab1, fab2, fab3,
          testContentFragment);
    }
    // Only reached by a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
