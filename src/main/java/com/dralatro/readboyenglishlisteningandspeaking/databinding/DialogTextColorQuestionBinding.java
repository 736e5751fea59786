/*
 * Wraps an inflated dialog tree with a ConstraintLayout root and 14 child views: a title, a
 * confirm TextView, and, for each of gray, green, red and yellow, an ImageView point with two
 * TextViews. Both inflate overloads end in bind, which resolves every child by ID before it calls
 * the private constructor, so a partly bound instance cannot exist. When a lookup fails, bind
 * throws with the resource name of the first missing view.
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

public final class DialogTextColorQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView grayInstruction;

  @NonNull
  public final ImageView grayPoint;

  @NonNull
  public final TextView grayText;

  @NonNull
  public final TextView greenInstruction;

  @NonNull
  public final ImageView greenPoint;

  @NonNull
  public final TextView greenText;

  @NonNull
  public final TextView redInstruction;

  @NonNull
  public final ImageView redPoint;

  @NonNull
  public final TextView redText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yellowInstruction;

  @NonNull
  public final ImageView yellowPoint;

  @NonNull
  public final TextView yellowText;

  /**
   * All 14 views arrive by position, and most share the TextView type. The argument order in bind
   * must therefore match this list, or text and instruction fields would be cross-wired with no
   * error.
   */
  private DialogTextColorQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirm, @NonNull TextView grayInstruction,
      @NonNull ImageView grayPoint, @NonNull TextView grayText,
      @NonNull TextView greenInstruction, @NonNull ImageView greenPoint,
      @NonNull TextView greenText, @NonNull TextView redInstruction,
      @NonNull ImageView redPoint, @NonNull TextView redText, @NonNull TextView title,
      @NonNull TextView yellowInstruction, @NonNull ImageView yellowPoint,
      @NonNull TextView yellowText) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.grayInstruction = grayInstruction;
    this.grayPoint = grayPoint;
    this.grayText = grayText;
    this.greenInstruction = greenInstruction;
    this.greenPoint = greenPoint;
    this.greenText = greenText;
    this.redInstruction = redInstruction;
    this.redPoint = redPoint;
    this.redText = redText;
    this.title = title;
    this.yellowInstruction = yellowInstruction;
    this.yellowPoint = yellowPoint;
    this.yellowText = yellowText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextColorQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextColorQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout parameters while the call still
    // returns this layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.dialog_text_color_question, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextColorQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups follow alphabetical ID order, which places title between the red and yellow groups.
    // If both red_text and yellow_text are absent, red_text is reported.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.gray_instruction;
      TextView grayInstruction = rootView.findViewById(id);
      if (grayInstruction == null) {
        break missingId;
      }

      id = R.id.gray_point;
      // Declared as ImageView. A view with the gray_point ID but of another class throws
      // ClassCastException here instead of taking the missing-ID path.
      ImageView grayPoint = rootView.findViewById(id);
      if (grayPoint == null) {
        break missingId;
      }

      id = R.id.gray_text;
      TextView grayText = rootView.findViewById(id);
      if (grayText == null) {
        break missingId;
      }

      id = R.id.green_instruction;
      TextView greenInstruction = rootView.findViewById(id);
      if (greenInstruction == null) {
        break missingId;
      }

      id = R.id.green_point;
      ImageView greenPoint = rootView.findViewById(id);
      if (greenPoint == null) {
        break missingId;
      }

      id = R.id.green_text;
      TextView greenText = rootView.findViewById(id);
      if (greenText == null) {
        break missingId;
      }

      id = R.id.red_instruction;
      TextView redInstruction = rootView.findViewById(id);
      if (redInstruction == null) {
        break missingId;
      }

      id = R.id.red_point;
      ImageView redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.red_text;
      TextView redText = rootView.findViewById(id);
      if (redText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yellow_instruction;
      TextView yellowInstruction = rootView.findViewById(id);
      if (yellowInstruction == null) {
        break missingId;
      }

      id = R.id.yellow_point;
      ImageView yellowPoint = rootView.findViewById(id);
      if (yellowPoint == null) {
        break missingId;
      }

      id = R.id.yellow_text;
      TextView yellowText = rootView.findViewById(id);
      if (yellowText == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout; any other root type throws
      // ClassCastException after every lookup has passed.
      return new DialogTextColorQuestionBinding((ConstraintLayout) rootView, btnConfirm,
          grayInstruction, grayPoint, grayText, greenInstruction, greenPoint, greenText,
          redInstruction, redPoint, redText, title, yellowInstruction, yellowPoint, yellowText);
    }
    // id still holds the ID of the failed lookup, because it is reassigned only just before each
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
