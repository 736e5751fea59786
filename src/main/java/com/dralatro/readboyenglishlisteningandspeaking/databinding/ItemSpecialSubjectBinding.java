/*
 * Gives typed access to the three children of one item_special_subject layout (a right-hand icon,
 * a subject name text and a subject type image), plus its ConstraintLayout root through getRoot.
 * Every path to an instance goes through bind, which finds each child by ID in declaration order
 * and raises a NullPointerException naming the first one absent, so the public fields are never
 * null once built.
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

public final class ItemSpecialSubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView specialSubjectName;

  @NonNull
  public final ImageView subjectTypeImage;

  private ItemSpecialSubjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconRight, @NonNull TextView specialSubjectName,
      @NonNull ImageView subjectTypeImage) {
    this.rootView = rootView;
    this.iconRight = iconRight;
    this.specialSubjectName = specialSubjectName;
    this.subjectTypeImage = subjectTypeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the item root for bind instead of the parent.
    // The manual addView that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_special_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialSubjectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.icon_right;
      ImageView iconRight = rootView.findViewById(id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.special_subject_name;
      TextView specialSubjectName = rootView.findViewById(id);
      if (specialSubjectName == null) {
        break missingId;
      }

      id = R.id.subject_type_image;
      ImageView subjectTypeImage = rootView.findViewById(id);
      if (subjectTypeImage == null) {
        break missingId;
      }

      return new ItemSpecialSubjectBinding((ConstraintLayout) rootView, iconRight,
          specialSubjectName, subjectTypeImage);
    }
    // The break leaves id set to the failing lookup, for example R.id.special_subject_name when
    // only icon_right was found, and getResourceName turns that into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
