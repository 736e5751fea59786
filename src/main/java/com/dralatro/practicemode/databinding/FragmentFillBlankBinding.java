/*
 * Connects the fragment_fill_blank layout to typed references, including a nested
 * FragmentPracticeTitleBinding for the title block. bind finds the practice_title view and binds
 * it through FragmentPracticeTitleBinding.bind, then finds subject_parent. It throws naming the
 * first id it cannot find.
 */
package com.dralatro.practicemode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.practicemode.R;

public final class FragmentFillBlankBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FragmentPracticeTitleBinding practiceTitle;

  /**
   * The same object as rootView, exposed publicly; bind fills both from one cast of the root.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final LinearLayout subjectParent;

  private FragmentFillBlankBinding(@NonNull ScrollView rootView,
      @NonNull FragmentPracticeTitleBinding practiceTitle, @NonNull ScrollView root,
      @NonNull LinearLayout subjectParent) {
    this.rootView = rootView;
    this.practiceTitle = practiceTitle;
    this.root = root;
    this.subjectParent = subjectParent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFillBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFillBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind gets the layout's root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_fill_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFillBlankBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.practice_title;
      // Only the container's presence is checked here; the nested bind below checks the views
      // inside it.
      View practiceTitle = rootView.findViewById(id);
      if (practiceTitle == null) {
        break missingId;
      }
      // This runs before subject_parent is checked, so a view missing inside the title block
      // throws from the nested bind with that inner id. That happens even when subject_parent is
      // also absent. The nested bind searches only under practiceTitle.
      FragmentPracticeTitleBinding binding_practiceTitle = FragmentPracticeTitleBinding.bind(practiceTitle);

      // Not a lookup: the root itself is cast, so a root that is not a ScrollView throws
      // ClassCastException before subject_parent is checked.
      ScrollView root = (ScrollView) rootView;

      id = R.id.subject_parent;
      LinearLayout subjectParent = rootView.findViewById(id);
      if (subjectParent == null) {
        break missingId;
      }

      return new FragmentFillBlankBinding((ScrollView) rootView, binding_practiceTitle, root,
          subjectParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
