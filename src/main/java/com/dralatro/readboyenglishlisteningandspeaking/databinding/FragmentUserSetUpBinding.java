/*
 * Binds the three views of the fragment_user_set_up layout: two TextViews and a RecyclerView under
 * a ConstraintLayout root. Inflating goes through bind, which either finds all three by id and
 * builds the binding or throws, naming the first missing id.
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

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUserSetUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final RecyclerView setFunctionRecycler;

  /**
   * Only bind calls this, after it has checked that each argument is non-null.
   */
  private FragmentUserSetUpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonBack,
      @NonNull TextView logoutButton, @NonNull RecyclerView setFunctionRecycler) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.logoutButton = logoutButton;
    this.setFunctionRecycler = setFunctionRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSetUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, addView does it afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_set_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSetUpBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The checks run in the order button_back, logout_button, set_function_recycler. If the
      // first two are both absent, the message names button_back.
      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.logout_button;
      TextView logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.set_function_recycler;
      // The view under set_function_recycler must be a RecyclerView or subclass, or this
      // assignment throws ClassCastException.
      RecyclerView setFunctionRecycler = rootView.findViewById(id);
      if (setFunctionRecycler == null) {
        break missingId;
      }

      // The cast needs the passed root to be a ConstraintLayout.
      return new FragmentUserSetUpBinding((ConstraintLayout) rootView, buttonBack, logoutButton,
          setFunctionRecycler);
    }
    // Reached only through a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
