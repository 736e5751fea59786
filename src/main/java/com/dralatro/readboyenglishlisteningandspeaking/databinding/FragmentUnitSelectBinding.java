/*
 * Binds the fragment_unit_select layout's ConstraintLayout root and its four required children to
 * typed fields, along the same path as the other binding. inflate hands the new root to bind,
 * which looks up bar, img_select_book, rv_unit_list and tv_back in that order, then either builds
 * the binding or throws a NullPointerException naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUnitSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bar;

  @NonNull
  public final ImageView imgSelectBook;

  /**
   * A RecyclerView shows nothing until a layout manager and an adapter are set on it, and this
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView rvUnitList;

  @NonNull
  public final TextView tvBack;

  private FragmentUnitSelectBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bar,
      @NonNull ImageView imgSelectBook, @NonNull RecyclerView rvUnitList,
      @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.bar = bar;
    this.imgSelectBook = imgSelectBook;
    this.rvUnitList = rvUnitList;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other binding, attachToRoot stays false so that bind receives the layout root;
    // attaching is left to addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_unit_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitSelectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.bar;
      LinearLayout bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.img_select_book;
      ImageView imgSelectBook = rootView.findViewById(id);
      if (imgSelectBook == null) {
        break missingId;
      }

      id = R.id.rv_unit_list;
      RecyclerView rvUnitList = rootView.findViewById(id);
      if (rvUnitList == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new FragmentUnitSelectBinding((ConstraintLayout) rootView, bar, imgSelectBook,
          rvUnitList, tvBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
