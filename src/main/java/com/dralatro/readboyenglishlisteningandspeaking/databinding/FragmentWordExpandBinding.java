/*
 * Binds the fragment_word_expand layout, whose ConstraintLayout root must contain a RecyclerView
 * and a TextView under the ids list_content and tv_bold. The inflate methods build the tree and
 * pass it to bind, which looks up both views and builds the binding only if both are found.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentWordExpandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listContent;

  @NonNull
  public final TextView tvBold;

  private FragmentWordExpandBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listContent, @NonNull TextView tvBold) {
    this.rootView = rootView;
    this.listContent = listContent;
    this.tvBold = tvBold;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; it is added to parent
    // below only on request.
    View root = inflater.inflate(R.layout.fragment_word_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordExpandBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.list_content;
      RecyclerView listContent = rootView.findViewById(id);
      if (listContent == null) {
        break missingId;
      }

      // Looked up only after list_content was found, so if both are absent the exception names
      // list_content, not tv_bold.
      id = R.id.tv_bold;
      TextView tvBold = rootView.findViewById(id);
      if (tvBold == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new FragmentWordExpandBinding((ConstraintLayout) rootView, listContent, tvBold);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
