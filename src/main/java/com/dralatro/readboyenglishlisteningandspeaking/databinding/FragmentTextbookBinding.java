/*
 * Binds the fragment_textbook layout's child views to typed final fields, so callers reach them
 * without further lookups. The inflate methods inflate the layout and pass its root to bind, and
 * bind can also be called on a root that is already inflated. bind finds each required child by id
 * and throws on the first one that is absent. Otherwise it builds the instance, whose getRoot
 * returns that same root.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentTextbookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final LinearLayout btnSwitchBook;

  @NonNull
  public final ImageView iconSwitch;

  @NonNull
  public final RecyclerView paperList;

  @NonNull
  public final RelativeLayout viewContent;

  /**
   * Private, so bind is the only way to get an instance, and every reference stored here has
   * already passed bind's null check.
   */
  private FragmentTextbookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBack,
      @NonNull LinearLayout btnSwitchBook, @NonNull ImageView iconSwitch,
      @NonNull RecyclerView paperList, @NonNull RelativeLayout viewContent) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSwitchBook = btnSwitchBook;
    this.iconSwitch = iconSwitch;
    this.paperList = paperList;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater take layout parameters from parent
    // without adding the view. The view is added below only when attachToParent is set, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_textbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextbookBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: if both btn_back and paper_list are absent, the break at the btn_back check leaves
    // id at R.id.btn_back, so only that name is reported.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_switch_book;
      LinearLayout btnSwitchBook = rootView.findViewById(id);
      if (btnSwitchBook == null) {
        break missingId;
      }

      id = R.id.icon_switch;
      ImageView iconSwitch = rootView.findViewById(id);
      if (iconSwitch == null) {
        break missingId;
      }

      id = R.id.paper_list;
      RecyclerView paperList = rootView.findViewById(id);
      if (paperList == null) {
        break missingId;
      }

      id = R.id.view_content;
      RelativeLayout viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentTextbookBinding((ConstraintLayout) rootView, btnBack, btnSwitchBook,
          iconSwitch, paperList, viewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
