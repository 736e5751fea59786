/*
 * Binds the dialog_label layout, whose root is a RelativeLayout holding one RecyclerView under
 * label_key_list, and getRoot returns that RelativeLayout. bind needs only that one lookup, so the
 * missing-view exception can only ever name label_key_list.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class DialogLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView labelKeyList;

  private DialogLabelBinding(@NonNull RelativeLayout rootView,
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
  public static DialogLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label_key_list;
      RecyclerView labelKeyList = rootView.findViewById(id);
      if (labelKeyList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      // DialogBaseBottomSelectDialogBinding looks up the same label_key_list ID but casts its root
      // to ConstraintLayout, so neither binding accepts the other's root.
      return new DialogLabelBinding((RelativeLayout) rootView, labelKeyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
