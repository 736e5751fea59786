/*
 * Binds one question item layout: a LinearLayout root holding an HtmlTextView for the question, an
 * ImageView and a RecyclerView of answers. bind checks the three children in the order answers,
 * image, question and returns a binding only when all three are present. The inflate overloads
 * inflate item_question and delegate to bind.
 */
package com.dralatro.examprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examprocess.R;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ItemQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView answers;

  @NonNull
  public final ImageView image;

  @NonNull
  public final HtmlTextView question;

  private ItemQuestionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView answers,
      @NonNull ImageView image, @NonNull HtmlTextView question) {
    this.rootView = rootView;
    this.answers = answers;
    this.image = image;
    this.question = question;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params sized for that
    // parent; addView runs only when the caller asks for it.
    View root = inflater.inflate(R.layout.item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answers;
      RecyclerView answers = rootView.findViewById(id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.question;
      HtmlTextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is handed a view of
      // another type, even when all three IDs are found under it.
      return new ItemQuestionBinding((LinearLayout) rootView, answers, image, question);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
