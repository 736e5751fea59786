/*
 * Binds the window_phoneme_tips layout: a FrameLayout root with two ConstraintLayout Barriers,
 * four btn-prefixed views of three view types, a title area and two TextViews. Either inflate
 * overload creates the tree and calls bind, which resolves the nine children by ID one after
 * another. The first child that cannot be found stops the search and is named in a
 * NullPointerException. Callers then read the public final fields, which are fixed for the life of
 * the binding.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.R;

/**
 * @see R.layout#window_phoneme_tips
 */
public final class WindowPhonemeTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier barBottom;

  @NonNull
  public final Barrier barTop;

  @NonNull
  public final TextView btnCancel;

  /**
   * Typed only as View, so any view class with this ID satisfies bind. Callers that need a
   * specific type must cast it themselves.
   */
  @NonNull
  public final View btnClose;

  @NonNull
  public final TextView btnPractice;

  @NonNull
  public final FrameLayout btnVideo;

  @NonNull
  public final FrameLayout titleArea;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvVideoTitle;

  private WindowPhonemeTipsBinding(@NonNull FrameLayout rootView, @NonNull Barrier barBottom,
      @NonNull Barrier barTop, @NonNull TextView btnCancel, @NonNull View btnClose,
      @NonNull TextView btnPractice, @NonNull FrameLayout btnVideo, @NonNull FrameLayout titleArea,
      @NonNull TextView tvContent, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.barBottom = barBottom;
    this.barTop = barTop;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnPractice = btnPractice;
    this.btnVideo = btnVideo;
    this.titleArea = titleArea;
    this.tvContent = tvContent;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowPhonemeTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowPhonemeTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false gives the root layout params from parent, yet
    // the returned value stays the inflated root rather than parent. When attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.window_phoneme_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowPhonemeTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in field order and stop at the first null. If bar_bottom and tv_content are
      // both absent, the error names bar_bottom and tv_content is never looked up.
      Barrier barBottom = rootView.findViewById(R.id.bar_bottom);
      if (barBottom == null) {
        id = R.id.bar_bottom;
        break missingId;
      }
      Barrier barTop = rootView.findViewById(R.id.bar_top);
      if (barTop == null) {
        id = R.id.bar_top;
        break missingId;
      }
      TextView btnCancel = rootView.findViewById(R.id.btn_cancel);
      if (btnCancel == null) {
        id = R.id.btn_cancel;
        break missingId;
      }
      View btnClose = rootView.findViewById(R.id.btn_close);
      if (btnClose == null) {
        id = R.id.btn_close;
        break missingId;
      }
      TextView btnPractice = rootView.findViewById(R.id.btn_practice);
      if (btnPractice == null) {
        id = R.id.btn_practice;
        break missingId;
      }
      FrameLayout btnVideo = rootView.findViewById(R.id.btn_video);
      if (btnVideo == null) {
        id = R.id.btn_video;
        break missingId;
      }
      FrameLayout titleArea = rootView.findViewById(R.id.title_area);
      if (titleArea == null) {
        id = R.id.title_area;
        break missingId;
      }
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        id = R.id.tv_content;
        break missingId;
      }
      TextView tvVideoTitle = rootView.findViewById(R.id.tv_video_title);
      if (tvVideoTitle == null) {
        id = R.id.tv_video_title;
        break missingId;
      }
      return new WindowPhonemeTipsBinding((FrameLayout) rootView, barBottom, barTop, btnCancel,
          btnClose, btnPractice, btnVideo, titleArea, tvContent, tvVideoTitle);
    }
    // Turns the numeric ID back into its package:type/entry name, so the message reads, for
    // example, ...:id/btn_video instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
