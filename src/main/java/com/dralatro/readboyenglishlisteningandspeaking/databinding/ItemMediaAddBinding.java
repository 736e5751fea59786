/*
 * Wraps the item_media_add layout: a FrameLayout root with seven required children, among them an
 * image area with its ImageView and a video area holding a FullRoundedVideoView. Callers get an
 * instance from either inflate method, both of which delegate to bind, or from bind on a root they
 * already have. bind fetches each child by ID and constructs the binding only when none is
 * missing; the first absent ID stops it with an exception naming that ID.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.view.FullRoundedVideoView;

public final class ItemMediaAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View btnDelete;

  @NonNull
  public final View imgAdd;

  @NonNull
  public final FrameLayout imgArea;

  @NonNull
  public final ImageView imgContainer;

  @NonNull
  public final View imgPlay;

  @NonNull
  public final FrameLayout videoArea;

  /**
   * Looked up as FullRoundedVideoView; because findViewById is generic, a view with this ID of any
   * other class throws ClassCastException at the assignment in bind rather than later.
   */
  @NonNull
  public final FullRoundedVideoView videoContainer;

  private ItemMediaAddBinding(@NonNull FrameLayout rootView, @NonNull View btnDelete,
      @NonNull View imgAdd, @NonNull FrameLayout imgArea, @NonNull ImageView imgContainer,
      @NonNull View imgPlay, @NonNull FrameLayout videoArea,
      @NonNull FullRoundedVideoView videoContainer) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.imgAdd = imgAdd;
    this.imgArea = imgArea;
    this.imgContainer = imgContainer;
    this.imgPlay = imgPlay;
    this.videoArea = videoArea;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so adding getRoot() to a
    // container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the parent, when given, only supplies layout params. The addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_media_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaAddBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_delete;
      View btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.img_add;
      View imgAdd = rootView.findViewById(id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_area;
      FrameLayout imgArea = rootView.findViewById(id);
      if (imgArea == null) {
        break missingId;
      }

      id = R.id.img_container;
      ImageView imgContainer = rootView.findViewById(id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.img_play;
      View imgPlay = rootView.findViewById(id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.video_area;
      FrameLayout videoArea = rootView.findViewById(id);
      if (videoArea == null) {
        break missingId;
      }

      id = R.id.video_container;
      FullRoundedVideoView videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      return new ItemMediaAddBinding((FrameLayout) rootView, btnDelete, imgAdd, imgArea,
          imgContainer, imgPlay, videoArea, videoContainer);
    }
    // Only a break lands here. For example, when img_container is absent, btn_delete, img_add and
    // img_area have been found, id equals R.id.img_container, and its full resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
