/*
 * Binds one item_set_function layout to typed fields for its description text, function name text
 * and icon image, with the ConstraintLayout root kept private and exposed through getRoot.
 * Inflation always passes through bind, which resolves the three children in a fixed order and
 * throws if any is absent, so a constructed binding never carries a null field.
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

public final class ItemSetFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView functionName;

  @NonNull
  public final ImageView icon;

  private ItemSetFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView functionName, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.description = description;
    this.functionName = functionName;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's own
    // layout_ attributes are dropped and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_set_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetFunctionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.function_name;
      TextView functionName = rootView.findViewById(id);
      if (functionName == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a layout whose root is not a
      // ConstraintLayout fails here with a ClassCastException rather than the missing-view error.
      return new ItemSetFunctionBinding((ConstraintLayout) rootView, description, functionName,
          icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
