/*
 * Binds the fra_message_view layout, whose root is a LinearLayout, to typed final fields so that
 * callers reach eleven child views without doing their own lookups. Both inflate overloads end in
 * bind, and bind is the only path to the private constructor, so every instance holds each view it
 * names. bind looks up each id under the given root in a fixed order and stops at the first one
 * that is absent. It turns that id into a NullPointerException carrying the id's resource name.
 * Instances share no state, and nothing changes after construction.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;
import com.dralatro.spokentreasure.R;

public final class FraMessageViewBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which narrows the return type to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's declared type must match the view built from the layout, because the assignment
   * from the generic findViewById in bind casts to it and throws a ClassCastException on a
   * mismatch.
   */
  @NonNull
  public final ShadowLayout messageDubbingBtn;

  @NonNull
  public final ImageView messageErrorPicture;

  @NonNull
  public final LinearLayout messageErrorRoot;

  @NonNull
  public final LinearLayout messageLoadingRoot;

  @NonNull
  public final LinearLayout messageNoDataDubbingRoot;

  @NonNull
  public final LinearLayout messageNoDataStudyRoot;

  @NonNull
  public final ImageView messagePictureTxtPicture;

  @NonNull
  public final LinearLayout messagePictureTxtRoot;

  @NonNull
  public final TextView messagePictureTxtTxt;

  @NonNull
  public final ShadowLayout messageRefreshBtn;

  @NonNull
  public final ShadowLayout messageStudyBtn;

  private FraMessageViewBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout messageDubbingBtn, @NonNull ImageView messageErrorPicture,
      @NonNull LinearLayout messageErrorRoot, @NonNull LinearLayout messageLoadingRoot,
      @NonNull LinearLayout messageNoDataDubbingRoot,
      @NonNull LinearLayout messageNoDataStudyRoot, @NonNull ImageView messagePictureTxtPicture,
      @NonNull LinearLayout messagePictureTxtRoot, @NonNull TextView messagePictureTxtTxt,
      @NonNull ShadowLayout messageRefreshBtn, @NonNull ShadowLayout messageStudyBtn) {
    this.rootView = rootView;
    this.messageDubbingBtn = messageDubbingBtn;
    this.messageErrorPicture = messageErrorPicture;
    this.messageErrorRoot = messageErrorRoot;
    this.messageLoadingRoot = messageLoadingRoot;
    this.messageNoDataDubbingRoot = messageNoDataDubbingRoot;
    this.messageNoDataStudyRoot = messageNoDataStudyRoot;
    this.messagePictureTxtPicture = messagePictureTxtPicture;
    this.messagePictureTxtRoot = messagePictureTxtRoot;
    this.messagePictureTxtTxt = messagePictureTxtTxt;
    this.messageRefreshBtn = messageRefreshBtn;
    this.messageStudyBtn = messageStudyBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the layout file are not resolved
   * against any container, and the returned root is detached.
   */
  @NonNull
  public static FraMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here; the parent, when given, only lets the inflater build
    // layout parameters, and adding the view happens separately below so bind sees the same root
    // either way.
    View root = inflater.inflate(R.layout.fra_message_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already built from this layout. rootView itself must be a LinearLayout
   * because it is cast when the binding is built, and each id is looked up among rootView and all
   * its descendants.
   */
  @NonNull
  public static FraMessageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Ids are checked in alphabetical order of their names, and that order decides which id is
    // reported when several are absent.
    missingId: {
      id = R.id.message_dubbing_btn;
      ShadowLayout messageDubbingBtn = rootView.findViewById(id);
      if (messageDubbingBtn == null) {
        break missingId;
      }

      id = R.id.message_error_picture;
      ImageView messageErrorPicture = rootView.findViewById(id);
      if (messageErrorPicture == null) {
        break missingId;
      }

      // Example: if message_dubbing_btn and message_error_picture are found but message_error_root
      // is not, the break here leaves id at R.id.message_error_root, and none of the eight later
      // ids is looked up.
      id = R.id.message_error_root;
      LinearLayout messageErrorRoot = rootView.findViewById(id);
      if (messageErrorRoot == null) {
        break missingId;
      }

      id = R.id.message_loading_root;
      LinearLayout messageLoadingRoot = rootView.findViewById(id);
      if (messageLoadingRoot == null) {
        break missingId;
      }

      id = R.id.message_no_data_dubbing_root;
      LinearLayout messageNoDataDubbingRoot = rootView.findViewById(id);
      if (messageNoDataDubbingRoot == null) {
        break missingId;
      }

      id = R.id.message_no_data_study_root;
      LinearLayout messageNoDataStudyRoot = rootView.findViewById(id);
      if (messageNoDataStudyRoot == null) {
        break missingId;
      }

      id = R.id.message_picture_txt_picture;
      ImageView messagePictureTxtPicture = rootView.findViewById(id);
      if (messagePictureTxtPicture == null) {
        break missingId;
      }

      id = R.id.message_picture_txt_root;
      LinearLayout messagePictureTxtRoot = rootView.findViewById(id);
      if (messagePictureTxtRoot == null) {
        break missingId;
      }

      id = R.id.message_picture_txt_txt;
      TextView messagePictureTxtTxt = rootView.findViewById(id);
      if (messagePictureTxtTxt == null) {
        break missingId;
      }

      id = R.id.message_refresh_btn;
      ShadowLayout messageRefreshBtn = rootView.findViewById(id);
      if (messageRefreshBtn == null) {
        break missingId;
      }

      id = R.id.message_study_btn;
      ShadowLayout messageStudyBtn = rootView.findViewById(id);
      if (messageStudyBtn == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view; the cast of rootView is the last
      // check made.
      return new FraMessageViewBinding((LinearLayout) rootView, messageDubbingBtn,
          messageErrorPicture, messageErrorRoot, messageLoadingRoot, messageNoDataDubbingRoot,
          messageNoDataStudyRoot, messagePictureTxtPicture, messagePictureTxtRoot,
          messagePictureTxtTxt, messageRefreshBtn, messageStudyBtn);
    }
    // getResourceName returns the full package:type/entry form, so for the example above the
    // message ends in id/message_error_root rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
