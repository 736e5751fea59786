/*
 * Binds the label menu dialog layout dialog_label_menu: a RelativeLayout root containing one
 * RecyclerView, label_key_list. Both inflate overloads create the layout and call bind. bind
 * returns the holder or throws, naming label_key_list when it is absent.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class DialogLabelMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind only finds this RecyclerView. Any layout manager or adapter has to be set by the caller.
   */
  @NonNull
  public final RecyclerView labelKeyList;

  private DialogLabelMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView labelKeyList) {
    this.rootView = rootView;
    this.labelKeyList = labelKeyList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLabelMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLabelMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens separately, so the returned
    // view is the menu root.
    View root = inflater.inflate(R.layout.dialog_label_menu, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLabelMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.label_key_list;
      RecyclerView labelKeyList = rootView.findViewById(id);
      if (labelKeyList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new DialogLabelMenuBinding((RelativeLayout) rootView, labelKeyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
