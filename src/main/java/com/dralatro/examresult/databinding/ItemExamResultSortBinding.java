/*
 * Maps an item_exam_result_sort row, whose root is a ConstraintLayout, to typed fields for its
 * divider, number, answer text and right-or-wrong mark. bind looks the children up in a fixed
 * order, and the first one that is absent ends the search and causes an exception naming that ID.
 * SortAdapter's own holder looks up the same number, text_view and right_or_wrong IDs itself.
 */
package com.dralatro.examresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.R;
import com.dralatro.general.widget.RightOrWrongImageView;

public final class ItemExamResultSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView number;

  @NonNull
  public final RightOrWrongImageView rightOrWrong;

  @NonNull
  public final TextView textView;

  private ItemExamResultSortBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TextView number, @NonNull RightOrWrongImageView rightOrWrong,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.line = line;
    this.number = number;
    this.rightOrWrong = rightOrWrong;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamResultSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamResultSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_exam_result_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamResultSortBinding bind(@NonNull View rootView) {
    // Always holds the ID tried last, so after a break it identifies the missing view.
    int id;
    // Any break out of this labeled block skips the return and falls through to the exception.
    missingId: {
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.right_or_wrong;
      RightOrWrongImageView rightOrWrong = rootView.findViewById(id);
      if (rightOrWrong == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws.
      return new ItemExamResultSortBinding((ConstraintLayout) rootView, line, number, rightOrWrong,
          textView);
    }
    // getResourceName gives the full package:type/entry name, e.g. a missing number view is
    // reported through R.id.number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
