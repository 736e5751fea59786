/*
 * Binds the layout_evaluate_star layout: a LinearLayout root with three LinearLayout children and
 * nine ImageViews named in sets of three. bind looks up the twelve ids in a fixed order, stops at
 * the first missing one and reports it, and otherwise builds an instance through the private
 * constructor. An instance comes either from inflate or from LayoutEvaluateResultBinding, which
 * passes in an included view it has already found. In that second case getRoot returns that
 * included view.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class LayoutEvaluateStarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accuracy;

  /**
   * The star fields come in sets of three with suffixes 0 to 2, and each is looked up by its own
   * id. bind fails if any one of the nine is absent.
   */
  @NonNull
  public final ImageView evaluateResultFluencyStar0;

  @NonNull
  public final ImageView evaluateResultFluencyStar1;

  @NonNull
  public final ImageView evaluateResultFluencyStar2;

  @NonNull
  public final ImageView evaluateResultIntegrityStar0;

  @NonNull
  public final ImageView evaluateResultIntegrityStar1;

  @NonNull
  public final ImageView evaluateResultIntegrityStar2;

  @NonNull
  public final ImageView evaluateResultPronStar0;

  @NonNull
  public final ImageView evaluateResultPronStar1;

  @NonNull
  public final ImageView evaluateResultPronStar2;

  @NonNull
  public final LinearLayout fluency;

  @NonNull
  public final LinearLayout integrity;

  /**
   * This is not a separate child: bind sets it to the root view itself, so it is always the same
   * object as rootView and getRoot.
   */
  @NonNull
  public final LinearLayout publicLayoutEvaluateStarRoot;

  private LayoutEvaluateStarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accuracy, @NonNull ImageView evaluateResultFluencyStar0,
      @NonNull ImageView evaluateResultFluencyStar1, @NonNull ImageView evaluateResultFluencyStar2,
      @NonNull ImageView evaluateResultIntegrityStar0,
      @NonNull ImageView evaluateResultIntegrityStar1,
      @NonNull ImageView evaluateResultIntegrityStar2, @NonNull ImageView evaluateResultPronStar0,
      @NonNull ImageView evaluateResultPronStar1, @NonNull ImageView evaluateResultPronStar2,
      @NonNull LinearLayout fluency, @NonNull LinearLayout integrity,
      @NonNull LinearLayout publicLayoutEvaluateStarRoot) {
    this.rootView = rootView;
    this.accuracy = accuracy;
    this.evaluateResultFluencyStar0 = evaluateResultFluencyStar0;
    this.evaluateResultFluencyStar1 = evaluateResultFluencyStar1;
    this.evaluateResultFluencyStar2 = evaluateResultFluencyStar2;
    this.evaluateResultIntegrityStar0 = evaluateResultIntegrityStar0;
    this.evaluateResultIntegrityStar1 = evaluateResultIntegrityStar1;
    this.evaluateResultIntegrityStar2 = evaluateResultIntegrityStar2;
    this.evaluateResultPronStar0 = evaluateResultPronStar0;
    this.evaluateResultPronStar1 = evaluateResultPronStar1;
    this.evaluateResultPronStar2 = evaluateResultPronStar2;
    this.fluency = fluency;
    this.integrity = integrity;
    this.publicLayoutEvaluateStarRoot = publicLayoutEvaluateStarRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEvaluateStarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEvaluateStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that bind receives the inflated root, not the parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_evaluate_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEvaluateStarBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // id is reassigned before every lookup so that, on a break, the message names the first absent
    // view. For example, if accuracy is present and evaluate_result_fluency_star_0 is absent, the
    // block exits at the second lookup.
    missingId: {
      id = R.id.accuracy;
      LinearLayout accuracy = rootView.findViewById(id);
      if (accuracy == null) {
        break missingId;
      }

      id = R.id.evaluate_result_fluency_star_0;
      ImageView evaluateResultFluencyStar0 = rootView.findViewById(id);
      if (evaluateResultFluencyStar0 == null) {
        break missingId;
      }

      id = R.id.evaluate_result_fluency_star_1;
      ImageView evaluateResultFluencyStar1 = rootView.findViewById(id);
      if (evaluateResultFluencyStar1 == null) {
        break missingId;
      }

      id = R.id.evaluate_result_fluency_star_2;
      ImageView evaluateResultFluencyStar2 = rootView.findViewById(id);
      if (evaluateResultFluencyStar2 == null) {
        break missingId;
      }

      id = R.id.evaluate_result_integrity_star_0;
      ImageView evaluateResultIntegrityStar0 = rootView.findViewById(id);
      if (evaluateResultIntegrityStar0 == null) {
        break missingId;
      }

      id = R.id.evaluate_result_integrity_star_1;
      ImageView evaluateResultIntegrityStar1 = rootView.findViewById(id);
      if (evaluateResultIntegrityStar1 == null) {
        break missingId;
      }

      id = R.id.evaluate_result_integrity_star_2;
      ImageView evaluateResultIntegrityStar2 = rootView.findViewById(id);
      if (evaluateResultIntegrityStar2 == null) {
        break missingId;
      }

      id = R.id.evaluate_result_pron_star_0;
      ImageView evaluateResultPronStar0 = rootView.findViewById(id);
      if (evaluateResultPronStar0 == null) {
        break missingId;
      }

      id = R.id.evaluate_result_pron_star_1;
      ImageView evaluateResultPronStar1 = rootView.findViewById(id);
      if (evaluateResultPronStar1 == null) {
        break missingId;
      }

      id = R.id.evaluate_result_pron_star_2;
      ImageView evaluateResultPronStar2 = rootView.findViewById(id);
      if (evaluateResultPronStar2 == null) {
        break missingId;
      }

      id = R.id.fluency;
      LinearLayout fluency = rootView.findViewById(id);
      if (fluency == null) {
        break missingId;
      }

      id = R.id.integrity;
      LinearLayout integrity = rootView.findViewById(id);
      if (integrity == null) {
        break missingId;
      }

      // The root needs no lookup of its own. Casting it here throws ClassCastException if the root
      // is not a LinearLayout, and only after all twelve lookups have passed.
      LinearLayout publicLayoutEvaluateStarRoot = (LinearLayout) rootView;

      return new LayoutEvaluateStarBinding((LinearLayout) rootView, accuracy,
          evaluateResultFluencyStar0, evaluateResultFluencyStar1, evaluateResultFluencyStar2,
          evaluateResultIntegrityStar0, evaluateResultIntegrityStar1, evaluateResultIntegrityStar2,
          evaluateResultPronStar0, evaluateResultPronStar1, evaluateResultPronStar2, fluency,
          integrity, publicLayoutEvaluateStarRoot);
    }
    // Reached only through a break, so id always holds an id that was searched for.
    // getResourceName turns it into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
