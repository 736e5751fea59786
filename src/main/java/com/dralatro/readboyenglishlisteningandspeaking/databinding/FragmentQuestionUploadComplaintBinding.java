/*
 * Binds the fragment_question_upload_complaint layout's back button, header frame, ViewPager2 and
 * TabLayout to final fields under a ConstraintLayout root. Both inflate overloads end in bind.
 * bind finds the four views by ID in a fixed order, throws a NullPointerException naming the first
 * one missing, and otherwise returns one populated instance.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentQuestionUploadComplaintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final FrameLayout headArea;

  @NonNull
  public final ViewPager2 pageContent;

  @NonNull
  public final TabLayout tabType;

  /**
   * Private, so only bind creates instances, after every view has been found.
   */
  private FragmentQuestionUploadComplaintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBack, @NonNull FrameLayout headArea, @NonNull ViewPager2 pageContent,
      @NonNull TabLayout tabType) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.headArea = headArea;
    this.pageContent = pageContent;
    this.tabType = tabType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionUploadComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ attributes have no container to build
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionUploadComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout parameters; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_question_upload_complaint, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionUploadComplaintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block leaves id set to the lookup that failed, which the throw below
    // turns into a resource name.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.head_area;
      FrameLayout headArea = rootView.findViewById(id);
      if (headArea == null) {
        break missingId;
      }

      id = R.id.page_content;
      ViewPager2 pageContent = rootView.findViewById(id);
      if (pageContent == null) {
        break missingId;
      }

      id = R.id.tab_type;
      TabLayout tabType = rootView.findViewById(id);
      if (tabType == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentQuestionUploadComplaintBinding((ConstraintLayout) rootView, btnBack,
          headArea, pageContent, tabType);
    }
    // Example: if page_content is missing, id is R.id.page_content, and tab_type is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
