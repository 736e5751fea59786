/*
 * Binds the thirteen views of the fragment_question_complaint layout, among them two EditText
 * inputs and two RecyclerView lists, to typed final fields on one instance. Inflation always goes
 * through bind. bind checks each ID in turn and either returns a fully populated binding or throws
 * a NullPointerException naming the first missing view. The root must be a RelativeLayout, since
 * bind casts to it and getRoot returns that type.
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

public final class FragmentQuestionComplaintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final RelativeLayout contactArea;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final TextView describeMustTag;

  @NonNull
  public final TextView describeTitle;

  @NonNull
  public final ConstraintLayout detailArea;

  @NonNull
  public final EditText inputContact;

  @NonNull
  public final EditText inputDescribe;

  @NonNull
  public final RecyclerView listMedia;

  @NonNull
  public final RecyclerView listType;

  @NonNull
  public final ConstraintLayout typeArea;

  @NonNull
  public final TextView typeMustTag;

  @NonNull
  public final TextView typeTitle;

  /**
   * Private, so a binding exists only once bind has confirmed that every view is present.
   */
  private FragmentQuestionComplaintBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSubmit, @NonNull RelativeLayout contactArea,
      @NonNull TextView contactTitle, @NonNull TextView describeMustTag,
      @NonNull TextView describeTitle, @NonNull ConstraintLayout detailArea,
      @NonNull EditText inputContact, @NonNull EditText inputDescribe,
      @NonNull RecyclerView listMedia, @NonNull RecyclerView listType,
      @NonNull ConstraintLayout typeArea, @NonNull TextView typeMustTag,
      @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.contactArea = contactArea;
    this.contactTitle = contactTitle;
    this.describeMustTag = describeMustTag;
    this.describeTitle = describeTitle;
    this.detailArea = detailArea;
    this.inputContact = inputContact;
    this.inputDescribe = inputDescribe;
    this.listMedia = listMedia;
    this.listType = listType;
    this.typeArea = typeArea;
    this.typeMustTag = typeMustTag;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root then gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking the inflater not to attach lets parent shape the root's layout
    // parameters without adding the view yet.
    View root = inflater.inflate(R.layout.fragment_question_complaint, parent, false);
    // Adding by hand here means a true attachToParent with a null parent fails with a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionComplaintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id unchanged, so the code after it can
    // report which ID was missing without a separate variable per view.
    missingId: {
      id = R.id.btn_submit;
      // A view found under this ID but of a type other than TextView throws ClassCastException at
      // the assignment, not the missing-view error.
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.contact_area;
      RelativeLayout contactArea = rootView.findViewById(id);
      if (contactArea == null) {
        break missingId;
      }

      id = R.id.contact_title;
      TextView contactTitle = rootView.findViewById(id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.describe_must_tag;
      TextView describeMustTag = rootView.findViewById(id);
      if (describeMustTag == null) {
        break missingId;
      }

      id = R.id.describe_title;
      TextView describeTitle = rootView.findViewById(id);
      if (describeTitle == null) {
        break missingId;
      }

      id = R.id.detail_area;
      ConstraintLayout detailArea = rootView.findViewById(id);
      if (detailArea == null) {
        break missingId;
      }

      id = R.id.input_contact;
      EditText inputContact = rootView.findViewById(id);
      if (inputContact == null) {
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

      id = R.id.list_type;
      RecyclerView listType = rootView.findViewById(id);
      if (listType == null) {
        break missingId;
      }

      id = R.id.type_area;
      ConstraintLayout typeArea = rootView.findViewById(id);
      if (typeArea == null) {
        break missingId;
      }

      id = R.id.type_must_tag;
      TextView typeMustTag = rootView.findViewById(id);
      if (typeMustTag == null) {
        break missingId;
      }

      id = R.id.type_title;
      TextView typeTitle = rootView.findViewById(id);
      if (typeTitle == null) {
        break missingId;
      }

      // A rootView that is not a RelativeLayout makes this cast throw ClassCastException after all
      // lookups have passed.
      return new FragmentQuestionComplaintBinding((RelativeLayout) rootView, btnSubmit,
          contactArea, contactTitle, describeMustTag, describeTitle, detailArea, inputContact,
          inputDescribe, listMedia, listType, typeArea, typeMustTag, typeTitle);
    }
    // Example: if input_contact is absent but the six earlier views are present, id holds
    // R.id.input_contact. getResourceName gives a name of the form package:id/input_contact, which
    // is appended to the message. Views later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
