/*
 * Binds the item_select_answer layout, a LinearLayout root holding a TextView order, an ImageView
 * select and an HtmlTextView text_answer from the richtextview library. The inflate overloads
 * produce the view tree and optionally attach it before delegating to bind. bind checks all three
 * views and throws a NullPointerException naming the first absent ID.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.R;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ItemSelectAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView order;

  @NonNull
  public final ImageView select;

  /**
   * Typed as HtmlTextView, so the view under text_answer must be that class or a subclass, or the
   * lookup assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HtmlTextView textAnswer;

  private ItemSelectAnswerBinding(@NonNull LinearLayout rootView, @NonNull TextView order,
      @NonNull ImageView select, @NonNull HtmlTextView textAnswer) {
    this.rootView = rootView;
    this.order = order;
    this.select = select;
    this.textAnswer = textAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and a true attachToParent makes addView run on parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.item_select_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is order, select, text_answer, and id always holds the last ID tried so that a
    // break reports the one that failed.
    missingId: {
      id = R.id.order;
      TextView order = rootView.findViewById(id);
      if (order == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.text_answer;
      HtmlTextView textAnswer = rootView.findViewById(id);
      if (textAnswer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new ItemSelectAnswerBinding((LinearLayout) rootView, order, select, textAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
