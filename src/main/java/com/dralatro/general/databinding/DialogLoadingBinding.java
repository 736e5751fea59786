/*
 * Binds the dialog_loading layout, a ConstraintLayout root holding an ImageView loading_anima and
 * the TextViews progress and title. The inflate overloads inflate the layout without attaching,
 * add it to the parent only when asked, and then hand it to bind. bind resolves every view before
 * building the binding, so a caller never gets a binding with a null field.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loadingAnima;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView title;

  private DialogLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView loadingAnima,
      @NonNull TextView progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.loadingAnima = loadingAnima;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, or addView below fails; a parent
    // passed with false only shapes the layout params.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order loading_anima, progress, title. If both progress and title are
    // absent, the message names progress, because the labeled block is left at the first null.
    missingId: {
      id = R.id.loading_anima;
      ImageView loadingAnima = rootView.findViewById(id);
      if (loadingAnima == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new DialogLoadingBinding((ConstraintLayout) rootView, loadingAnima, progress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
