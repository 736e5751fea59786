/*
 * Binds the frag_video_evaluating layout, rooted at a LinearLayout, to final fields for three of
 * its child views. inflate creates the tree and hands its root to bind. bind looks up each id in
 * order and throws a NullPointerException naming the first one not found; otherwise it returns a
 * binding that holds all three views.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class FragVideoEvaluatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView playEvaluationBtn;

  @NonNull
  public final ImageView videoEvaluateBack;

  @NonNull
  public final RelativeLayout videoEvaluateHead;

  /**
   * Private, so only bind calls it, and only after all three lookups succeed.
   */
  private FragVideoEvaluatingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView playEvaluationBtn, @NonNull ImageView videoEvaluateBack,
      @NonNull RelativeLayout videoEvaluateHead) {
    this.rootView = rootView;
    this.playEvaluationBtn = playEvaluationBtn;
    this.videoEvaluateBack = videoEvaluateBack;
    this.videoEvaluateHead = videoEvaluateHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVideoEvaluatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragVideoEvaluatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when a parent is given; the parent only shapes layout
    // parameters, and addView below does any attaching.
    View root = inflater.inflate(R.layout.frag_video_evaluating, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to LinearLayout only when the binding is built, so a root of another type
   * fails there after all lookups have passed.
   */
  @NonNull
  public static FragVideoEvaluatingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.play_evaluation_btn;
      TextView playEvaluationBtn = rootView.findViewById(id);
      if (playEvaluationBtn == null) {
        break missingId;
      }

      // Example: if play_evaluation_btn is found but video_evaluate_back is not, id keeps
      // R.id.video_evaluate_back, and video_evaluate_head is never looked up.
      id = R.id.video_evaluate_back;
      ImageView videoEvaluateBack = rootView.findViewById(id);
      if (videoEvaluateBack == null) {
        break missingId;
      }

      id = R.id.video_evaluate_head;
      RelativeLayout videoEvaluateHead = rootView.findViewById(id);
      if (videoEvaluateHead == null) {
        break missingId;
      }

      return new FragVideoEvaluatingBinding((LinearLayout) rootView, playEvaluationBtn,
          videoEvaluateBack, videoEvaluateHead);
    }
    // getResourceName returns the package:type/entry form, so the message names the exact missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
