/*
 * Binds activity_word_listen_write, a FrameLayout root holding a fragment container and an image
 * named imgNoNet. inflate builds the tree and delegates to bind. bind requires both views,
 * checking fcv_container first and img_no_net second, and throws naming whichever is missing
 * first.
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

public final class ActivityWordListenWriteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fcvContainer;

  /**
   * This view is required like the container, so bind never yields an instance with it null.
   */
  @NonNull
  public final ImageView imgNoNet;

  private ActivityWordListenWriteBinding(@NonNull FrameLayout rootView,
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
  public static ActivityWordListenWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordListenWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind sees the layout root; attaching, if requested, happens in the next
    // step.
    View root = inflater.inflate(R.layout.activity_word_listen_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordListenWriteBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first missing ID.
    int id;
    missingId: {
      id = R.id.fcv_container;
      FragmentContainerView fcvContainer = rootView.findViewById(id);
      if (fcvContainer == null) {
        break missingId;
      }

      // id is reassigned before the second lookup so that, when only the image is absent, the
      // error names img_no_net, not fcv_container.
      id = R.id.img_no_net;
      ImageView imgNoNet = rootView.findViewById(id);
      if (imgNoNet == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityWordListenWriteBinding((FrameLayout) rootView, fcvContainer, imgNoNet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
