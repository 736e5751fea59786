/*
 * Gives typed references to the root ConstraintLayout and nine child views of the
 * fragment_user_change_data layout: two EditTexts, two ImageViews, four TextViews and a View.
 * inflate builds the tree and passes it to bind, which looks up each id in turn and passes the
 * results to the private constructor. The first absent id stops the lookups, and bind then throws
 * a NullPointerException carrying that id's resource name.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUserChangeDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applyChange;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final EditText editClass;

  @NonNull
  public final EditText editName;

  @NonNull
  public final ImageView iconRightClass;

  @NonNull
  public final ImageView iconRightName;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView textClass;

  @NonNull
  public final TextView textName;

  private FragmentUserChangeDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyChange, @NonNull TextView buttonBack, @NonNull EditText editClass,
      @NonNull EditText editName, @NonNull ImageView iconRightClass,
      @NonNull ImageView iconRightName, @NonNull View line1, @NonNull TextView textClass,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.applyChange = applyChange;
    this.buttonBack = buttonBack;
    this.editClass = editClass;
    this.editName = editName;
    this.iconRightClass = iconRightClass;
    this.iconRightName = iconRightName;
    this.line1 = line1;
    this.textClass = textClass;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserChangeDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserChangeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching; the following lines attach the
    // root only when the caller asks.
    View root = inflater.inflate(R.layout.fragment_user_change_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserChangeDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is apply_change, button_back, edit_class, edit_name, the two icons, line_1,
    // text_class, text_name; if edit_name is absent, the first three lookups succeed and the
    // fourth ends the block.
    missingId: {
      id = R.id.apply_change;
      TextView applyChange = rootView.findViewById(id);
      if (applyChange == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.edit_class;
      EditText editClass = rootView.findViewById(id);
      if (editClass == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.icon_right_class;
      ImageView iconRightClass = rootView.findViewById(id);
      if (iconRightClass == null) {
        break missingId;
      }

      id = R.id.icon_right_name;
      ImageView iconRightName = rootView.findViewById(id);
      if (iconRightName == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.text_class;
      TextView textClass = rootView.findViewById(id);
      if (textClass == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      // Only reached when all nine views exist; a root that is not a ConstraintLayout fails this
      // cast with ClassCastException.
      return new FragmentUserChangeDataBinding((ConstraintLayout) rootView, applyChange, buttonBack,
          editClass, editName, iconRightClass, iconRightName, line1, textClass, textName);
    }
    // Names the id left by the failed check, e.g. one ending in id/edit_name, so the exception
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
