/*
 * Wraps the item_fill_blank layout in typed final fields: a RelativeLayout root holding an
 * EditText, a plain View and a TextView. Inflating goes through bind, which finds each child by ID
 * and fails at once with the resource name of the first one missing.
 */
package com.dralatro.practicemode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.practicemode.R;

public final class ItemFillBlankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edit;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView positionText;

  private ItemFillBlankBinding(@NonNull RelativeLayout rootView, @NonNull EditText edit,
      @NonNull View line1, @NonNull TextView positionText) {
    this.rootView = rootView;
    this.edit = edit;
    this.line1 = line1;
    this.positionText = positionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFillBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFillBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that parent
    // without adding it; the check below does the adding.
    View root = inflater.inflate(R.layout.item_fill_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFillBlankBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edit;
      EditText edit = rootView.findViewById(id);
      // A null result means no view with this ID exists in the tree. Jumping out here keeps id
      // pointing at that view for the error message.
      if (edit == null) {
        break missingId;
      }

      id = R.id.line1;
      // line1 is bound as a plain View, so any widget type with this ID is accepted.
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.position_text;
      TextView positionText = rootView.findViewById(id);
      if (positionText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast.
      return new ItemFillBlankBinding((RelativeLayout) rootView, edit, line1, positionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
