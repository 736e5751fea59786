/*
 * Binds the activity_speak_practice layout, rooted in a FrameLayout, to two required children: the
 * FragmentContainerView fcv_container and an ImageView with id img_no_net. inflate creates the
 * tree and passes its root to bind. bind looks up the container first and the image second,
 * returning the binding only if both exist and otherwise throwing NullPointerException with the
 * first missing id's resource name.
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

public final class ActivitySpeakPracticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fcvContainer;

  @NonNull
  public final ImageView imgNoNet;

  private ActivitySpeakPracticeBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fcvContainer, @NonNull ImageView imgNoNet) {
    this.rootView = rootView;
    this.fcvContainer = fcvContainer;
    this.imgNoNet = imgNoNet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeakPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeakPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the layout root is what gets returned and bound; attaching happens
    // afterwards through addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.activity_speak_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeakPracticeBinding bind(@NonNull View rootView) {
    // Tracks the current lookup. If fcv_container exists but img_no_net does not, the break
    // happens on the second check and the message reports img_no_net.
    int id;
    missingId: {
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

      return new ActivitySpeakPracticeBinding((FrameLayout) rootView, fcvContainer, imgNoNet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
