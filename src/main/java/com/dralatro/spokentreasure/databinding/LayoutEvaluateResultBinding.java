/*
 * Binds the layout_evaluate_result layout, whose LinearLayout root holds a score TextView and an
 * included star section. bind finds both by id and wraps the included view in a
 * LayoutEvaluateStarBinding, so one call resolves the views of both layouts. The inflate overloads
 * inflate detached and then hand the root to bind.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class LayoutEvaluateResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutEvaluateScore;

  /**
   * A nested binding whose root is the view found under public_layout_evaluate_star_root_new, not
   * a separate inflation.
   */
  @NonNull
  public final LayoutEvaluateStarBinding publicLayoutEvaluateStarRootNew;

  private LayoutEvaluateResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layoutEvaluateScore,
      @NonNull LayoutEvaluateStarBinding publicLayoutEvaluateStarRootNew) {
    this.rootView = rootView;
    this.layoutEvaluateScore = layoutEvaluateScore;
    this.publicLayoutEvaluateStarRootNew = publicLayoutEvaluateStarRootNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEvaluateResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEvaluateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.layout_evaluate_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEvaluateResultBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.layout_evaluate_score;
      TextView layoutEvaluateScore = rootView.findViewById(id);
      if (layoutEvaluateScore == null) {
        break missingId;
      }

      id = R.id.public_layout_evaluate_star_root_new;
      // Held as a plain View because only its presence is checked here. Its type and its children
      // are checked by the nested bind.
      View publicLayoutEvaluateStarRootNew = rootView.findViewById(id);
      if (publicLayoutEvaluateStarRootNew == null) {
        break missingId;
      }
      // If any star view is missing inside the included view, this call throws with that id. The
      // error can therefore name an id from the included layout rather than from this one.
      LayoutEvaluateStarBinding binding_publicLayoutEvaluateStarRootNew = LayoutEvaluateStarBinding.bind(publicLayoutEvaluateStarRootNew);

      return new LayoutEvaluateResultBinding((LinearLayout) rootView, layoutEvaluateScore,
          binding_publicLayoutEvaluateStarRootNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
