/*
 * Binds the item_review_result layout, a RelativeLayout root with nine child views: btn_audio,
 * btn_user, button_area, content_area, img_score_bottom, score_area, tv_content, tv_dimension_area
 * and tv_score. Callers get a binding from inflate, which builds the tree and optionally attaches
 * it, or from bind on an existing root. bind resolves all nine children before constructing the
 * object, so every public field is non-null once a binding exists.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.R;

public final class ItemReviewResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so any widget type under btn_audio satisfies the binding; the same holds
   * for btnUser and imgScoreBottom.
   */
  @NonNull
  public final View btnAudio;

  @NonNull
  public final View btnUser;

  @NonNull
  public final LinearLayout buttonArea;

  @NonNull
  public final RelativeLayout contentArea;

  @NonNull
  public final View imgScoreBottom;

  @NonNull
  public final ConstraintLayout scoreArea;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDimensionArea;

  @NonNull
  public final TextView tvScore;

  private ItemReviewResultBinding(@NonNull RelativeLayout rootView, @NonNull View btnAudio,
      @NonNull View btnUser, @NonNull LinearLayout buttonArea, @NonNull RelativeLayout contentArea,
      @NonNull View imgScoreBottom, @NonNull ConstraintLayout scoreArea,
      @NonNull TextView tvContent, @NonNull TextView tvDimensionArea, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnUser = btnUser;
    this.buttonArea = buttonArea;
    this.contentArea = contentArea;
    this.imgScoreBottom = imgScoreBottom;
    this.scoreArea = scoreArea;
    this.tvContent = tvContent;
    this.tvDimensionArea = tvDimensionArea;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_review_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewResultBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in field order, and id is reassigned before each one so a break leaves
    // the failing ID in it. For example, if button_area and tv_score are both missing, the error
    // names button_area, the third ID checked, and tv_score is never looked up.
    missingId: {
      id = R.id.btn_audio;
      View btnAudio = rootView.findViewById(id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_user;
      View btnUser = rootView.findViewById(id);
      if (btnUser == null) {
        break missingId;
      }

      id = R.id.button_area;
      // Assigning to a LinearLayout casts the lookup result, so a view with this ID of another
      // type throws ClassCastException rather than breaking out. The typed lookups for
      // content_area, score_area and the three TextViews behave the same way.
      LinearLayout buttonArea = rootView.findViewById(id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.content_area;
      RelativeLayout contentArea = rootView.findViewById(id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.img_score_bottom;
      View imgScoreBottom = rootView.findViewById(id);
      if (imgScoreBottom == null) {
        break missingId;
      }

      id = R.id.score_area;
      ConstraintLayout scoreArea = rootView.findViewById(id);
      if (scoreArea == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_dimension_area;
      TextView tvDimensionArea = rootView.findViewById(id);
      if (tvDimensionArea == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout for this cast to succeed.
      return new ItemReviewResultBinding((RelativeLayout) rootView, btnAudio, btnUser, buttonArea,
          contentArea, imgScoreBottom, scoreArea, tvContent, tvDimensionArea, tvScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
