/*
 * Binds the dialog_mode_description layout: a cancel button and two title/description pairs of
 * TextViews. The layout's root is reachable twice, through getRoot and through the public rootView
 * field, and both name the same ConstraintLayout object. bind checks five child IDs in order and
 * throws a NullPointerException naming the first one absent.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class DialogModeDescriptionBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. Unlike in the other bindings, where rootView is the
   * private root, here the private field is root and rootView is public.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView descriptionTitle1;

  @NonNull
  public final TextView descriptionTitle2;

  /**
   * This field is not looked up by ID. bind fills it with the root view passed in, so it is the
   * same object getRoot returns, not a child of the layout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private DialogModeDescriptionBinding(@NonNull ConstraintLayout root,
      @NonNull TextView cancelButton, @NonNull TextView description1,
      @NonNull TextView description2, @NonNull TextView descriptionTitle1,
      @NonNull TextView descriptionTitle2, @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.description1 = description1;
    this.description2 = description2;
    this.descriptionTitle1 = descriptionTitle1;
    this.descriptionTitle2 = descriptionTitle2;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogModeDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModeDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_mode_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModeDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from cancel_button through description_title_2. If description_2 and
      // description_title_1 are both absent, the message names description_2, since the block
      // breaks at the first null.
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description_1;
      TextView description1 = rootView.findViewById(id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description_2;
      TextView description2 = rootView.findViewById(id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.description_title_1;
      TextView descriptionTitle1 = rootView.findViewById(id);
      if (descriptionTitle1 == null) {
        break missingId;
      }

      id = R.id.description_title_2;
      TextView descriptionTitle2 = rootView.findViewById(id);
      if (descriptionTitle2 == null) {
        break missingId;
      }

      // The layout's root view also backs the rootView field.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new DialogModeDescriptionBinding(root, cancelButton,
          description1, description2, descriptionTitle1, descriptionTitle2, root);
    }
    // id still holds the last ID assigned before the break, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
