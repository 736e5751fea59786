/*
 * Turns the fragment_terms layout into one object with typed references to a back image, two text
 * views and a CommonWebView. The inflate overloads build the tree and pass its root to bind. bind
 * checks all four ids in order before calling the private constructor, so a built binding never
 * holds a null view.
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

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.view.CommonWebView;

public final class FragmentTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tip;

  /**
   * Typed as CommonWebView, so the view under web_1 must be that class or a subclass; any other
   * class there makes bind throw ClassCastException.
   */
  @NonNull
  public final CommonWebView web1;

  private FragmentTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView name, @NonNull TextView tip,
      @NonNull CommonWebView web1) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.name = name;
    this.tip = tip;
    this.web1 = web1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's layout params; attaching happens next, so the inflater
    // returns the layout's root for bind.
    View root = inflater.inflate(R.layout.fragment_terms, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.web_1;
      CommonWebView web1 = rootView.findViewById(id);
      if (web1 == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; another root type throws ClassCastException here.
      return new FragmentTermsBinding((ConstraintLayout) rootView, backButton, name, tip, web1);
    }
    // Only a break gets here, with id naming the first missing view, for example web_1 when the
    // other three exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
