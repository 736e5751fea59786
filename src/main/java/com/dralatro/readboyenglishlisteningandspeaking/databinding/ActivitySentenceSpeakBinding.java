/*
 * Binds the activity_sentence_speak layout to its FrameLayout root and one required child, the
 * FragmentContainerView fcv_container. Calling inflate creates the view tree and hands its root to
 * bind. bind finds the container by id and returns a binding holding both, or throws
 * NullPointerException naming the id when the container is not in the tree.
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

public final class ActivitySentenceSpeakBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fcvContainer;

  private ActivitySentenceSpeakBinding(@NonNull FrameLayout rootView,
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
  public static ActivitySentenceSpeakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySentenceSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached; with attachToParent true, the code adds it to parent itself,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_sentence_speak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySentenceSpeakBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fcv_container;
      FragmentContainerView fcvContainer = rootView.findViewById(id);
      if (fcvContainer == null) {
        break missingId;
      }

      // The root has to be a FrameLayout, or this cast throws ClassCastException.
      return new ActivitySentenceSpeakBinding((FrameLayout) rootView, fcvContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
