/*
 * Turns the recite result layout into a typed handle on six child views and its ConstraintLayout
 * root. Two of those views are BLTextView instances from the com.noober.background library.
 * inflate builds the tree and hands its root to bind, which resolves the ids in order. The binding
 * is created only when every lookup succeeds, so none of its public fields is ever null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUnitWordReciteResultBinding implements ViewBinding {
  /**
   * Private and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final BLTextView btnNext;

  @NonNull
  public final BLTextView btnWordPractice;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final View vTopSpace;

  private FragmentUnitWordReciteResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImg, @NonNull BLTextView btnNext, @NonNull BLTextView btnWordPractice,
      @NonNull TextView textTips, @NonNull TextView tvBack, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.btnNext = btnNext;
    this.btnWordPractice = btnWordPractice;
    this.textTips = textTips;
    this.tvBack = tvBack;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view unattached.
   */
  @NonNull
  public static FragmentUnitWordReciteResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached by the inflater, which keeps bind's input the layout root. A true
   * attachToParent adds it afterwards and needs a non-null parent.
   */
  @NonNull
  public static FragmentUnitWordReciteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_unit_word_recite_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitWordReciteResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks out here with id at the failing value, so only the first missing
    // view is named.
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = (ImageView) rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.btn_next;
      BLTextView btnNext = (BLTextView) rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_word_practice;
      BLTextView btnWordPractice = (BLTextView) rootView.findViewById(id);
      if (btnWordPractice == null) {
        break missingId;
      }

      id = R.id.text_tips;
      TextView textTips = (TextView) rootView.findViewById(id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // Builds the binding once all six views are found. It throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentUnitWordReciteResultBinding((ConstraintLayout) rootView, bgImg, btnNext,
          btnWordPractice, textTips, tvBack, vTopSpace);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
