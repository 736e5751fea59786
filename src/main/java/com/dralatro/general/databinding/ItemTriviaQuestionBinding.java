/*
 * Binds the item_trivia_question layout, a LinearLayout root with an ImageView image, a TextView
 * position and an HtmlTextView text from the richtextview library. Both inflate overloads lead to
 * bind, which resolves the children in order and builds the binding only when all three are
 * present. Otherwise bind throws with the missing view's resource name.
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

public final class ItemTriviaQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView position;

  /**
   * Must be an HtmlTextView or a subclass, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final HtmlTextView text;

  private ItemTriviaQuestionBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView position, @NonNull HtmlTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.position = position;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTriviaQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTriviaQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and a true attachToParent makes addView run on parent,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_trivia_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTriviaQuestionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, in the order image, position, text, so the throw below
    // names whichever lookup returned null first.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.text;
      HtmlTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemTriviaQuestionBinding((LinearLayout) rootView, image, position, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
