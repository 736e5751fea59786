/*
 * Turns the practice screen's layout into a typed handle on its views. The inflate overloads build
 * the view tree from the layout resource and pass its root to bind. bind looks up eight child
 * views by id and gives them, with the RelativeLayout root, to the private constructor. A caller
 * therefore gets either a binding whose fields are all non-null, or an exception that names the
 * first id not found.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUnitWordPracticePreBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as RelativeLayout rather
   * than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnFunnyAnswer;

  @NonNull
  public final ImageButton btnWordCollide;

  @NonNull
  public final FrameLayout flBtnArea;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final RecyclerView rvWords;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final View vTopSpace;

  private FragmentUnitWordPracticePreBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnFunnyAnswer, @NonNull ImageButton btnWordCollide,
      @NonNull FrameLayout flBtnArea, @NonNull ImageView imgMore,
      @NonNull RelativeLayout rlHeadArea, @NonNull RecyclerView rvWords, @NonNull TextView tvBack,
      @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnFunnyAnswer = btnFunnyAnswer;
    this.btnWordCollide = btnWordCollide;
    this.flBtnArea = flBtnArea;
    this.imgMore = imgMore;
    this.rlHeadArea = rlHeadArea;
    this.rvWords = rvWords;
    this.tvBack = tvBack;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentUnitWordPracticePreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, so parent only supplies layout params and the
   * returned view is the layout's own root. Attaching happens afterwards through addView, so a
   * true attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentUnitWordPracticePreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_unit_word_practice_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitWordPracticePreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the return, with id still set to the failing
    // id. Lookups run in this order, so only the first missing view is reported, even if later
    // ones are also absent.
    missingId: {
      id = R.id.btn_funny_answer;
      ImageButton btnFunnyAnswer = (ImageButton) rootView.findViewById(id);
      if (btnFunnyAnswer == null) {
        break missingId;
      }

      id = R.id.btn_word_collide;
      ImageButton btnWordCollide = (ImageButton) rootView.findViewById(id);
      if (btnWordCollide == null) {
        break missingId;
      }

      id = R.id.fl_btn_area;
      FrameLayout flBtnArea = (FrameLayout) rootView.findViewById(id);
      if (flBtnArea == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = (ImageView) rootView.findViewById(id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = (RelativeLayout) rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.rv_words;
      RecyclerView rvWords = (RecyclerView) rootView.findViewById(id);
      if (rvWords == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      // Stored as a plain View, so no cast is needed and none can fail for this id.
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // All eight lookups succeeded. A root that is not a RelativeLayout still fails here with
      // ClassCastException.
      return new FragmentUnitWordPracticePreBinding((RelativeLayout) rootView, btnFunnyAnswer,
          btnWordCollide, flBtnArea, imgMore, rlHeadArea, rvWords, tvBack, vTopSpace);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message. An id
    // unknown to these resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
