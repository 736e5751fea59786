/*
 * Binds the item_word_recite_practice_result layout: a LinearLayout root holding two TextViews, an
 * ImageView and two BLLinearLayout views from the com.noober.background library. inflate creates
 * the tree and bind resolves the five children in a fixed order. The first child it cannot find
 * ends the call with a NullPointerException. Each field is final and is set only after its lookup
 * succeeds.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLLinearLayout;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemWordRecitePracticeResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView explain;

  @NonNull
  public final ImageView iconArrow;

  /**
   * Typed as BLLinearLayout rather than ImageView, so image-specific calls do not apply to it.
   */
  @NonNull
  public final BLLinearLayout iconRight;

  @NonNull
  public final BLLinearLayout iconWrong;

  @NonNull
  public final TextView word;

  /**
   * Private, so instances come only from bind and hold non-null views.
   */
  private ItemWordRecitePracticeResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView explain, @NonNull ImageView iconArrow, @NonNull BLLinearLayout iconRight,
      @NonNull BLLinearLayout iconWrong, @NonNull TextView word) {
    this.rootView = rootView;
    this.explain = explain;
    this.iconArrow = iconArrow;
    this.iconRight = iconRight;
    this.iconWrong = iconWrong;
    this.word = word;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordRecitePracticeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives correct layout params without adding the
   * view. Passing true with a null parent throws at addView.
   */
  @NonNull
  public static ItemWordRecitePracticeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_word_recite_practice_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordRecitePracticeResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is explain, icon_arrow, icon_right, icon_wrong, word; with icon_right and word
      // both absent, icon_right is the one reported.
      id = R.id.explain;
      TextView explain = rootView.findViewById(id);
      if (explain == null) {
        break missingId;
      }

      id = R.id.icon_arrow;
      ImageView iconArrow = rootView.findViewById(id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.icon_right;
      BLLinearLayout iconRight = rootView.findViewById(id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.icon_wrong;
      BLLinearLayout iconWrong = rootView.findViewById(id);
      if (iconWrong == null) {
        break missingId;
      }

      id = R.id.word;
      TextView word = rootView.findViewById(id);
      if (word == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout, so binding a view from another
      // layout fails here.
      return new ItemWordRecitePracticeResultBinding((LinearLayout) rootView, explain, iconArrow,
          iconRight, iconWrong, word);
    }
    // The message pairs a fixed prefix with the full resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
