/*
 * Binds the fragment_question_upload layout's submit button, content area, describe input, media
 * list and tip text to final fields. Both inflate overloads inflate the layout and defer to bind,
 * which either finds all five views under a RelativeLayout root or throws a NullPointerException
 * naming the first missing one.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentQuestionUploadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ConstraintLayout contentArea;

  @NonNull
  public final EditText inputDescribe;

  @NonNull
  public final RecyclerView listMedia;

  @NonNull
  public final TextView tvTip;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private FragmentQuestionUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSubmit, @NonNull ConstraintLayout contentArea,
      @NonNull EditText inputDescribe, @NonNull RecyclerView listMedia, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.contentArea = contentArea;
    this.inputDescribe = inputDescribe;
    this.listMedia = listMedia;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are built for the root until something else adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_question_upload, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionUploadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last ID tried, so breaking out of this block after any failed lookup reports
    // exactly that ID.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.content_area;
      ConstraintLayout contentArea = rootView.findViewById(id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.input_describe;
      EditText inputDescribe = rootView.findViewById(id);
      if (inputDescribe == null) {
        break missingId;
      }

      id = R.id.list_media;
      RecyclerView listMedia = rootView.findViewById(id);
      if (listMedia == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentQuestionUploadBinding((RelativeLayout) rootView, btnSubmit, contentArea,
          inputDescribe, listMedia, tvTip);
    }
    // Example: with tv_tip missing, id equals R.id.tv_tip, and the message ends in a name of the
    // form package:id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
