/*
 * Holds direct, typed references to fourteen views of the fragment_read_pre layout, plus its
 * ConstraintLayout root, so callers avoid repeated findViewById lookups. Both inflate overloads
 * end in bind. bind resolves each view once and fails fast with a NullPointerException naming the
 * first absent id. When every view is found, it passes them all to the private constructor. All
 * fields are final and set only there, so an instance keeps pointing at the tree it was built
 * from.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

/**
 * Instances come only from bind or the inflate overloads, because the constructor is private.
 */
public final class FragmentReadPreBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, as the ViewBinding interface requires; it is the
   * same view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorContent;

  @NonNull
  public final TextView authorTitle;

  /**
   * Typed as a FrameLayout rather than a button, so any click listener is set on this container
   * itself.
   */
  @NonNull
  public final FrameLayout btnStartRead;

  @NonNull
  public final TextView cnTitle;

  @NonNull
  public final TextView enTitle;

  @NonNull
  public final TextView guideContent;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final TextView summaryContent;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final TextView thinkContent;

  @NonNull
  public final TextView thinkTitle;

  @NonNull
  public final TextView tvBack;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vTopSpace;

  /**
   * Only bind calls this, and only after every argument has passed its null check; the constructor
   * itself does no lookups.
   */
  private FragmentReadPreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorContent, @NonNull TextView authorTitle,
      @NonNull FrameLayout btnStartRead, @NonNull TextView cnTitle, @NonNull TextView enTitle,
      @NonNull TextView guideContent, @NonNull TextView guideTitle,
      @NonNull RelativeLayout rlHeadArea, @NonNull TextView summaryContent,
      @NonNull TextView summaryTitle, @NonNull TextView thinkContent, @NonNull TextView thinkTitle,
      @NonNull TextView tvBack, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.authorContent = authorContent;
    this.authorTitle = authorTitle;
    this.btnStartRead = btnStartRead;
    this.cnTitle = cnTitle;
    this.enTitle = enTitle;
    this.guideContent = guideContent;
    this.guideTitle = guideTitle;
    this.rlHeadArea = rlHeadArea;
    this.summaryContent = summaryContent;
    this.summaryTitle = summaryTitle;
    this.thinkContent = thinkContent;
    this.thinkTitle = thinkTitle;
    this.tvBack = tvBack;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadPreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. Passing the parent still lets the
    // inflater build matching LayoutParams, and addView below does the attaching. This way bind
    // always receives the layout's own root, not the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.fragment_read_pre, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids. The view itself must also be a
   * ConstraintLayout, or the cast on return throws ClassCastException.
   */
  @NonNull
  public static FragmentReadPreBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Example: if author_content resolves but author_title does not, the break leaves id equal to
    // R.id.author_title. The remaining twelve lookups never run, and the exception below names
    // that entry.
    missingId: {
      id = R.id.author_content;
      TextView authorContent = rootView.findViewById(id);
      if (authorContent == null) {
        break missingId;
      }

      id = R.id.author_title;
      TextView authorTitle = rootView.findViewById(id);
      if (authorTitle == null) {
        break missingId;
      }

      id = R.id.btn_start_read;
      FrameLayout btnStartRead = rootView.findViewById(id);
      if (btnStartRead == null) {
        break missingId;
      }

      id = R.id.cn_title;
      TextView cnTitle = rootView.findViewById(id);
      if (cnTitle == null) {
        break missingId;
      }

      id = R.id.en_title;
      TextView enTitle = rootView.findViewById(id);
      if (enTitle == null) {
        break missingId;
      }

      id = R.id.guide_content;
      TextView guideContent = rootView.findViewById(id);
      if (guideContent == null) {
        break missingId;
      }

      id = R.id.guide_title;
      TextView guideTitle = rootView.findViewById(id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.summary_content;
      TextView summaryContent = rootView.findViewById(id);
      if (summaryContent == null) {
        break missingId;
      }

      id = R.id.summary_title;
      TextView summaryTitle = rootView.findViewById(id);
      if (summaryTitle == null) {
        break missingId;
      }

      id = R.id.think_content;
      TextView thinkContent = rootView.findViewById(id);
      if (thinkContent == null) {
        break missingId;
      }

      id = R.id.think_title;
      TextView thinkTitle = rootView.findViewById(id);
      if (thinkTitle == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new FragmentReadPreBinding((ConstraintLayout) rootView, authorContent, authorTitle,
          btnStartRead, cnTitle, enTitle, guideContent, guideTitle, rlHeadArea, summaryContent,
          summaryTitle, thinkContent, thinkTitle, tvBack, vTopSpace);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
