/*
 * Gives typed access to the subject_complete_blank layout: a SelectLvOneView, an HtmlTextView for
 * the content and a nested title binding, all under a LinearLayout root. The inflate overloads
 * build the tree and hand it to bind. bind looks up each required child, wraps the included title
 * view in its own binding, and either returns the instance or throws an exception naming the
 * missing ID.
 */
package com.dralatro.examresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.R;
import com.dralatro.examresult.view.SelectLvOneView;
import com.dralatro.richtextview.table.HtmlTextView;

public final class SubjectCompleteBlankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectLvOneView selectLvOne;

  @NonNull
  public final HtmlTextView subjectContent;

  /**
   * Holds a binding for the included title layout rather than the raw view, so the title's
   * children are reached through this binding's own fields.
   */
  @NonNull
  public final TitleViewBinding titleViewId;

  private SubjectCompleteBlankBinding(@NonNull LinearLayout rootView,
      @NonNull SelectLvOneView selectLvOne, @NonNull HtmlTextView subjectContent,
      @NonNull TitleViewBinding titleViewId) {
    this.rootView = rootView;
    this.selectLvOne = selectLvOne;
    this.subjectContent = subjectContent;
    this.titleViewId = titleViewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectCompleteBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectCompleteBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens through addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.subject_complete_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectCompleteBlankBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.select_lv_one;
      SelectLvOneView selectLvOne = rootView.findViewById(id);
      if (selectLvOne == null) {
        break missingId;
      }

      id = R.id.subject_content;
      HtmlTextView subjectContent = rootView.findViewById(id);
      if (subjectContent == null) {
        break missingId;
      }

      id = R.id.title_view_id;
      // Fetched as a plain View because only its presence is checked here; its inner views are
      // resolved by TitleViewBinding.bind in the next step.
      View titleViewId = rootView.findViewById(id);
      if (titleViewId == null) {
        break missingId;
      }
      TitleViewBinding binding_titleViewId = TitleViewBinding.bind(titleViewId);

      // The cast requires the bound view to be the LinearLayout root of this layout; any other
      // view type throws ClassCastException.
      return new SubjectCompleteBlankBinding((LinearLayout) rootView, selectLvOne, subjectContent,
          binding_titleViewId);
    }
    // Reached only through a break, with id naming the first lookup, in the order above, that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
