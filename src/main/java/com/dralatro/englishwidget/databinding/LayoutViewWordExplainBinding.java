/*
 * Binds the outer word-explanation layout, whose root RelativeLayout is itself the dialog
 * container, to typed fields. The inflate methods inflate the layout and hand the root to bind.
 * bind looks up the inner dialog LinearLayout and throws a NullPointerException naming its id when
 * that view is absent.
 */
package com.dralatro.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.englishwidget.R;

public final class LayoutViewWordExplainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dweDialogContainer;

  @NonNull
  public final LinearLayout dweExpDialog;

  private LayoutViewWordExplainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dweDialogContainer, @NonNull LinearLayout dweExpDialog) {
    this.rootView = rootView;
    this.dweDialogContainer = dweDialogContainer;
    this.dweExpDialog = dweExpDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewWordExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewWordExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the inflater never attaches, and attachToParent true requires a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.layout_view_word_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewWordExplainBinding bind(@NonNull View rootView) {
    // The container is the root view itself rather than a child, so it needs no lookup, and the
    // cast throws ClassCastException if the root is another type.
    RelativeLayout dweDialogContainer = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.dwe_exp_dialog;
      LinearLayout dweExpDialog = rootView.findViewById(id);
      if (dweExpDialog == null) {
        break missingId;
      }

      // rootView and dweDialogContainer refer to the same object, so getRoot and the public field
      // return the same view.
      return new LayoutViewWordExplainBinding((RelativeLayout) rootView, dweDialogContainer,
          dweExpDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
