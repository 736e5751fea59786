/*
 * Gives typed access to activity_word_practice, whose FrameLayout root contains a fragment
 * container and an imgNoNet image. Both views are mandatory: bind finds them in turn and throws at
 * the first gap. The inflate overloads both end in bind.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ActivityWordPracticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fcvContainer;

  @NonNull
  public final ImageView imgNoNet;

  private ActivityWordPracticeBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fcvContainer, @NonNull ImageView imgNoNet) {
    this.rootView = rootView;
    this.fcvContainer = fcvContainer;
    this.imgNoNet = imgNoNet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The same root object passed to bind, now typed as FrameLayout.
    return rootView;
  }

  @NonNull
  public static ActivityWordPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left unattached and its layout_ attributes are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_word_practice, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordPracticeBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first missing ID.
    int id;
    missingId: {
      // If both views were missing, only fcv_container would be reported, because it is checked
      // first.
      id = R.id.fcv_container;
      FragmentContainerView fcvContainer = rootView.findViewById(id);
      if (fcvContainer == null) {
        break missingId;
      }

      id = R.id.img_no_net;
      ImageView imgNoNet = rootView.findViewById(id);
      if (imgNoNet == null) {
        break missingId;
      }

      return new ActivityWordPracticeBinding((FrameLayout) rootView, fcvContainer, imgNoNet);
    }
    // For example, a missing img_no_net yields a message ending ":id/img_no_net".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
