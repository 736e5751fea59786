/*
 * Binds the fragment_word_recite_pre layout, whose root is a RelativeLayout rather than a
 * ConstraintLayout, to seven typed fields. A binding is created only by bind, either directly on
 * an existing tree or after one of the inflate methods builds the tree. bind looks up each view
 * and passes them to the private constructor. btnStart is typed as BLTextView from the
 * com.noober.background library, so the layout must declare that class at btn_start.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentWordRecitePreBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot exposes it as RelativeLayout, so callers can use RelativeLayout
   * methods without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BLTextView btnStart;

  @NonNull
  public final RelativeLayout flBtnArea;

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

  private FragmentWordRecitePreBinding(@NonNull RelativeLayout rootView,
      @NonNull BLTextView btnStart, @NonNull RelativeLayout flBtnArea, @NonNull ImageView imgMore,
      @NonNull RelativeLayout rlHeadArea, @NonNull RecyclerView rvWords, @NonNull TextView tvBack,
      @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnStart = btnStart;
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

  @NonNull
  public static FragmentWordRecitePreBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the tree is built detached, and the caller must place getRoot in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordRecitePreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout parameters
    // for parent's type yet still return the new root. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_word_recite_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordRecitePreBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_start;
      // findViewById returns the view cast to the declared type, so a view of another class at
      // btn_start throws ClassCastException here instead of breaking to the missing-view error.
      BLTextView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.fl_btn_area;
      RelativeLayout flBtnArea = rootView.findViewById(id);
      if (flBtnArea == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = rootView.findViewById(id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.rv_words;
      RecyclerView rvWords = rootView.findViewById(id);
      if (rvWords == null) {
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

      // Reached only when all seven lookups returned non-null; the root itself must be a
      // RelativeLayout for this cast to succeed.
      return new FragmentWordRecitePreBinding((RelativeLayout) rootView, btnStart, flBtnArea,
          imgMore, rlHeadArea, rvWords, tvBack, vTopSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
