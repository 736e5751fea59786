/*
 * Turns the recite-practice result layout into a typed handle on five child views and its
 * ConstraintLayout root. Two of the views use classes from the com.noober.background library.
 * inflate builds the tree and passes its root to bind, which resolves each id before calling the
 * private constructor. If any id is missing, the call throws and no binding is returned.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUnitWordRecitePracticeResultBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView btnToListenWrite;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final View vTopSpace;

  @NonNull
  public final BLRelativeLayout viewBottom;

  private FragmentUnitWordRecitePracticeResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLTextView btnToListenWrite, @NonNull RecyclerView resultList,
      @NonNull TextView tvBack, @NonNull View vTopSpace, @NonNull BLRelativeLayout viewBottom) {
    this.rootView = rootView;
    this.btnToListenWrite = btnToListenWrite;
    this.resultList = resultList;
    this.tvBack = tvBack;
    this.vTopSpace = vTopSpace;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static FragmentUnitWordRecitePracticeResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so bind always gets the layout root. addView runs only when
   * attachToParent is true and needs parent to be non-null.
   */
  @NonNull
  public static FragmentUnitWordRecitePracticeResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_unit_word_recite_practice_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitWordRecitePracticeResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup jumps to the throw, skipping the constructor. Ids are checked in this order,
    // so the first missing one is reported.
    missingId: {
      id = R.id.btn_to_listen_write;
      BLTextView btnToListenWrite = (BLTextView) rootView.findViewById(id);
      if (btnToListenWrite == null) {
        break missingId;
      }

      id = R.id.result_list;
      RecyclerView resultList = (RecyclerView) rootView.findViewById(id);
      if (resultList == null) {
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

      id = R.id.view_bottom;
      // The view under this id must be a BLRelativeLayout or a subclass of it, or the cast throws.
      BLRelativeLayout viewBottom = (BLRelativeLayout) rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      // Runs only after all five lookups passed. The root cast throws if the view passed in is not
      // a ConstraintLayout.
      return new FragmentUnitWordRecitePracticeResultBinding((ConstraintLayout) rootView,
          btnToListenWrite, resultList, tvBack, vTopSpace, viewBottom);
    }
    // The failing id is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
