/*
 * Holds typed references to the four child views of the fragment_perusal_article layout, whose
 * root must be a ConstraintLayout. inflate builds the tree and calls bind, which finds each view
 * by ID and builds the binding, or throws naming the first view that is missing.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

/**
 * 文章阅读页
 */
public final class FragmentPerusalArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other fields, its type must match the layout's widget, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView paragraphList;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final TextView tvBack;

  /**
   * Bound as a plain View with no cast, so any widget type at v_top_space is accepted.
   */
  @NonNull
  public final View vTopSpace;

  /**
   * Only bind calls this, after confirming that none of the four views is null.
   */
  private FragmentPerusalArticleBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull RecyclerView paragraphList,
                                        @NonNull RelativeLayout rlHeadArea,
                                        @NonNull TextView tvBack, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.paragraphList = paragraphList;
    this.rlHeadArea = rlHeadArea;
    this.tvBack = tvBack;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerusalArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerusalArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root. parent, if non-null, supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_perusal_article, parent, false);
    // A true flag with a null parent throws here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPerusalArticleBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // The lookups run in field order, and the first missing view exits the block with id holding
    // its ID. For example, a missing tv_back means v_top_space is never looked up.
    missingId: {
      id = R.id.paragraph_list;
      RecyclerView paragraphList = (RecyclerView) rootView.findViewById(id);
      if (paragraphList == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = (RelativeLayout) rootView.findViewById(id);
      if (rlHeadArea == null) {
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

      return new FragmentPerusalArticleBinding((ConstraintLayout) rootView, paragraphList,
          rlHeadArea, tvBack, vTopSpace);
    }
    // getResourceName produces the full package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
