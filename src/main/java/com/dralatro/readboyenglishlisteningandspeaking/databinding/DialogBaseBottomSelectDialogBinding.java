/*
 * Wraps the dialog_base_bottom_select_dialog layout. inflate builds the view tree and hands it to
 * bind, which looks up the close button, the list and the title by ID and keeps them in final
 * fields, so callers reach them without calling findViewById themselves. An instance is only ever
 * built through bind, so once construction succeeds every public field holds a view that was
 * found.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class DialogBaseBottomSelectDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final RecyclerView labelKeyList;

  @NonNull
  public final TextView title;

  private DialogBaseBottomSelectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnClose, @NonNull RecyclerView labelKeyList,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.labelKeyList = labelKeyList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseBottomSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseBottomSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout parameters. Attaching
    // is done by hand below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_base_bottom_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseBottomSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before its null check. A break out of this block therefore
    // leaves id naming the first view not found, in the order btn_close, label_key_list, title.
    missingId: {
      id = R.id.btn_close;
      RelativeLayout btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.label_key_list;
      RecyclerView labelKeyList = rootView.findViewById(id);
      if (labelKeyList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogBaseBottomSelectDialogBinding((ConstraintLayout) rootView, btnClose,
          labelKeyList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
