/*
 * Turns the fragment_sync_practice_mode layout into one object holding typed references to two
 * select buttons, a back button, two image views and a list. The inflate overloads build the tree
 * and pass its root to bind. bind resolves the six ids in order and builds the binding only when
 * none is missing, and getRoot returns the ConstraintLayout that bind received.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentSyncPracticeModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBookSelect;

  @NonNull
  public final TextView btnUnitSelect;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final ImageView iconUnit;

  @NonNull
  public final ImageView imgMore;

  /**
   * A plain androidx RecyclerView here, unlike the lists in the other bindings, so any
   * RecyclerView subclass under mode_recycler passes the lookup.
   */
  @NonNull
  public final RecyclerView modeRecycler;

  private FragmentSyncPracticeModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBookSelect, @NonNull TextView btnUnitSelect,
      @NonNull TextView buttonBack, @NonNull ImageView iconUnit, @NonNull ImageView imgMore,
      @NonNull RecyclerView modeRecycler) {
    this.rootView = rootView;
    this.btnBookSelect = btnBookSelect;
    this.btnUnitSelect = btnUnitSelect;
    this.buttonBack = buttonBack;
    this.iconUnit = iconUnit;
    this.imgMore = imgMore;
    this.modeRecycler = modeRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncPracticeModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncPracticeModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so parent only provides layout params, and the returned view is the
    // layout's root, which is what bind casts.
    View root = inflater.inflate(R.layout.fragment_sync_practice_mode, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncPracticeModeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If btn_book_select is missing, the block ends here and the exception names it, without
      // checking the five later ids.
      id = R.id.btn_book_select;
      TextView btnBookSelect = rootView.findViewById(id);
      if (btnBookSelect == null) {
        break missingId;
      }

      id = R.id.btn_unit_select;
      TextView btnUnitSelect = rootView.findViewById(id);
      if (btnUnitSelect == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.icon_unit;
      ImageView iconUnit = rootView.findViewById(id);
      if (iconUnit == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = rootView.findViewById(id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.mode_recycler;
      RecyclerView modeRecycler = rootView.findViewById(id);
      if (modeRecycler == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new FragmentSyncPracticeModeBinding((ConstraintLayout) rootView, btnBookSelect,
          btnUnitSelect, buttonBack, iconUnit, imgMore, modeRecycler);
    }
    // Reached only by a break; getResourceName expands the missing id to package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
