/*
 * Binds the item_wrong_qst_type layout, a ConstraintLayout root with two TextViews. inflate
 * produces the tree and bind checks both children before building the object.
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

public final class ItemWrongQstTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView typeCount;

  @NonNull
  public final TextView typeName;

  /**
   * Only bind calls this, so typeCount and typeName are never null.
   */
  private ItemWrongQstTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView typeCount, @NonNull TextView typeName) {
    this.rootView = rootView;
    this.typeCount = typeCount;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWrongQstTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null when attachToParent is false; a true flag needs a real parent for
   * addView.
   */
  @NonNull
  public static ItemWrongQstTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wrong_qst_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWrongQstTypeBinding bind(@NonNull View rootView) {
    int id;
    // type_count is checked first, so if both children are absent the error names type_count.
    missingId: {
      id = R.id.type_count;
      TextView typeCount = rootView.findViewById(id);
      if (typeCount == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = rootView.findViewById(id);
      if (typeName == null) {
        break missingId;
      }

      return new ItemWrongQstTypeBinding((ConstraintLayout) rootView, typeCount, typeName);
    }
    // Looks up the readable name of the failed ID to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
