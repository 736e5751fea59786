/*
 * Binds a dialog tip layout made of a title, a message and left and right button labels, all of
 * them TextViews under a ConstraintLayout root. The inflate methods build the tree from
 * R.layout.spoken_dialog_tip and pass it to bind. bind finds the four text views in a fixed order
 * and stops at the first one that is absent, reporting its resource name in a
 * NullPointerException. The returned object holds only the references it was built with.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class SpokenDialogTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tipLeftBtnTxt;

  @NonNull
  public final TextView tipMessage;

  @NonNull
  public final TextView tipRightBtnTxt;

  @NonNull
  public final TextView tipTitle;

  private SpokenDialogTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tipLeftBtnTxt, @NonNull TextView tipMessage,
      @NonNull TextView tipRightBtnTxt, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.tipLeftBtnTxt = tipLeftBtnTxt;
    this.tipMessage = tipMessage;
    this.tipRightBtnTxt = tipRightBtnTxt;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpokenDialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters, and the view is added by hand when attachToParent
   * is true. A null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static SpokenDialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spoken_dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpokenDialogTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order left button, message, right button, title. If both the message and
    // the title are absent, id holds R.id.tip_message on exit, and only that name is reported.
    missingId: {
      id = R.id.tip_left_btn_txt;
      TextView tipLeftBtnTxt = rootView.findViewById(id);
      if (tipLeftBtnTxt == null) {
        break missingId;
      }

      id = R.id.tip_message;
      TextView tipMessage = rootView.findViewById(id);
      if (tipMessage == null) {
        break missingId;
      }

      id = R.id.tip_right_btn_txt;
      TextView tipRightBtnTxt = rootView.findViewById(id);
      if (tipRightBtnTxt == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextView tipTitle = rootView.findViewById(id);
      if (tipTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass, so a root that is not a
      // ConstraintLayout throws a ClassCastException here.
      return new SpokenDialogTipBinding((ConstraintLayout) rootView, tipLeftBtnTxt, tipMessage,
          tipRightBtnTxt, tipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
