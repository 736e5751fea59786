/*
 * Binds the fra_video_evaluate_general_comments layout, rooted at a LinearLayout, to typed final
 * fields, one of which is itself a binding for a nested star section. inflate builds the view tree
 * and passes its root to bind. bind looks up each id in a fixed order, and the first absent one
 * ends the lookups with a NullPointerException naming that id. The star section is found as a
 * plain View and wrapped by LayoutEvaluateStarBinding.bind before the remaining ids are looked up.
 * Callers reach its contents through that nested object rather than through this class.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class FraVideoEvaluateGeneralCommentsBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout generalCommentsWhole;

  @NonNull
  public final ImageView generalCommentsWholePraise;

  @NonNull
  public final LinearLayout generalCommentsWholeRoot;

  @NonNull
  public final TextView generalCommentsWholeScore;

  /**
   * Holds the nested binding built from the view with id general_comments_whole_star_root, not
   * that view itself.
   */
  @NonNull
  public final LayoutEvaluateStarBinding generalCommentsWholeStarRoot;

  @NonNull
  public final TextView generalCommentsWholeTip;

  @NonNull
  public final LinearLayout resultDetail;

  @NonNull
  public final LinearLayout resultHead;

  @NonNull
  public final TextView uploadTime;

  /**
   * Private, so bind is its only caller, and bind calls it only after every lookup has succeeded.
   */
  private FraVideoEvaluateGeneralCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout generalCommentsWhole,
      @NonNull ImageView generalCommentsWholePraise,
      @NonNull LinearLayout generalCommentsWholeRoot,
      @NonNull TextView generalCommentsWholeScore,
      @NonNull LayoutEvaluateStarBinding generalCommentsWholeStarRoot,
      @NonNull TextView generalCommentsWholeTip, @NonNull LinearLayout resultDetail,
      @NonNull LinearLayout resultHead, @NonNull TextView uploadTime) {
    this.rootView = rootView;
    this.generalCommentsWhole = generalCommentsWhole;
    this.generalCommentsWholePraise = generalCommentsWholePraise;
    this.generalCommentsWholeRoot = generalCommentsWholeRoot;
    this.generalCommentsWholeScore = generalCommentsWholeScore;
    this.generalCommentsWholeStarRoot = generalCommentsWholeStarRoot;
    this.generalCommentsWholeTip = generalCommentsWholeTip;
    this.resultDetail = resultDetail;
    this.resultHead = resultHead;
    this.uploadTime = uploadTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraVideoEvaluateGeneralCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraVideoEvaluateGeneralCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false on this call; the optional parent only supplies layout parameters,
    // and adding the root to it happens in the next step.
    View root = inflater.inflate(R.layout.fra_video_evaluate_general_comments, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because it is cast when the binding is built; lookups search
   * rootView and its whole subtree, in alphabetical order of id name.
   */
  @NonNull
  public static FraVideoEvaluateGeneralCommentsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.general_comments_whole;
      LinearLayout generalCommentsWhole = rootView.findViewById(id);
      if (generalCommentsWhole == null) {
        break missingId;
      }

      id = R.id.general_comments_whole_praise;
      ImageView generalCommentsWholePraise = rootView.findViewById(id);
      if (generalCommentsWholePraise == null) {
        break missingId;
      }

      id = R.id.general_comments_whole_root;
      LinearLayout generalCommentsWholeRoot = rootView.findViewById(id);
      if (generalCommentsWholeRoot == null) {
        break missingId;
      }

      id = R.id.general_comments_whole_score;
      TextView generalCommentsWholeScore = rootView.findViewById(id);
      if (generalCommentsWholeScore == null) {
        break missingId;
      }

      id = R.id.general_comments_whole_star_root;
      // Typed as View because only the nested binding uses it; a null result still counts as
      // missing and is reported under this id.
      View generalCommentsWholeStarRoot = rootView.findViewById(id);
      if (generalCommentsWholeStarRoot == null) {
        break missingId;
      }
      // Runs before general_comments_whole_tip and the ids after it are looked up, so this
      // wrapping happens even if one of those later views turns out to be absent.
      LayoutEvaluateStarBinding binding_generalCommentsWholeStarRoot = LayoutEvaluateStarBinding.bind(generalCommentsWholeStarRoot);

      id = R.id.general_comments_whole_tip;
      TextView generalCommentsWholeTip = rootView.findViewById(id);
      if (generalCommentsWholeTip == null) {
        break missingId;
      }

      id = R.id.result_detail;
      LinearLayout resultDetail = rootView.findViewById(id);
      if (resultDetail == null) {
        break missingId;
      }

      id = R.id.result_head;
      LinearLayout resultHead = rootView.findViewById(id);
      if (resultHead == null) {
        break missingId;
      }

      id = R.id.upload_time;
      TextView uploadTime = rootView.findViewById(id);
      if (uploadTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the star view is no longer referenced directly
      // here, and only its binding reaches the constructor.
      return new FraVideoEvaluateGeneralCommentsBinding((LinearLayout) rootView,
          generalCommentsWhole, generalCommentsWholePraise, generalCommentsWholeRoot,
          generalCommentsWholeScore, binding_generalCommentsWholeStarRoot, generalCommentsWholeTip,
          resultDetail, resultHead, uploadTime);
    }
    // getResourceName yields the package:type/entry form, so the message ends in, for instance,
    // id/upload_time when that view was the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
