/*
 * Binds the layout of a book-selection screen whose root is a LinearLayout, exposing seven child
 * views: text views, a grade-selection LinearLayout and a RecyclerView. The static inflate methods
 * build the tree and delegate to bind. bind resolves each view by id and constructs the instance,
 * or throws with the first id it cannot find.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentChinaStoryBookSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChinaStoryBook;

  @NonNull
  public final TextView btnPointReadBook;

  @NonNull
  public final TextView btnSpokenBook;

  @NonNull
  public final LinearLayout llGradeSelect;

  @NonNull
  public final RecyclerView rvBookList;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvGradeName;

  /**
   * Private and check-free; bind is the only caller and has already confirmed all seven views
   * exist.
   */
  private FragmentChinaStoryBookSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnChinaStoryBook, @NonNull TextView btnPointReadBook,
      @NonNull TextView btnSpokenBook, @NonNull LinearLayout llGradeSelect,
      @NonNull RecyclerView rvBookList, @NonNull TextView tvBack, @NonNull TextView tvGradeName) {
    this.rootView = rootView;
    this.btnChinaStoryBook = btnChinaStoryBook;
    this.btnPointReadBook = btnPointReadBook;
    this.btnSpokenBook = btnSpokenBook;
    this.llGradeSelect = llGradeSelect;
    this.rvBookList = rvBookList;
    this.tvBack = tvBack;
    this.tvGradeName = tvGradeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChinaStoryBookSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChinaStoryBookSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_china_story_book_select, parent, false);
    // Requires a non-null parent when true, since the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChinaStoryBookSelectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Lookups stop at the first null result, leaving id at that lookup so the exception can name
      // it; later views are not checked.
      id = R.id.btn_china_story_book;
      TextView btnChinaStoryBook = rootView.findViewById(id);
      if (btnChinaStoryBook == null) {
        break missingId;
      }

      id = R.id.btn_point_read_book;
      TextView btnPointReadBook = rootView.findViewById(id);
      if (btnPointReadBook == null) {
        break missingId;
      }

      id = R.id.btn_spoken_book;
      TextView btnSpokenBook = rootView.findViewById(id);
      if (btnSpokenBook == null) {
        break missingId;
      }

      id = R.id.ll_grade_select;
      LinearLayout llGradeSelect = rootView.findViewById(id);
      if (llGradeSelect == null) {
        break missingId;
      }

      // The RecyclerView is only found and cast here; no adapter or layout manager is set by this
      // class.
      id = R.id.rv_book_list;
      RecyclerView rvBookList = rootView.findViewById(id);
      if (rvBookList == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_grade_name;
      TextView tvGradeName = rootView.findViewById(id);
      if (tvGradeName == null) {
        break missingId;
      }

      // The root cast happens after all seven lookups succeed, so a wrong root type throws
      // ClassCastException here rather than the missing-view exception.
      return new FragmentChinaStoryBookSelectBinding((LinearLayout) rootView, btnChinaStoryBook,
          btnPointReadBook, btnSpokenBook, llGradeSelect, rvBookList, tvBack, tvGradeName);
    }
    // getResourceName throws Resources.NotFoundException if id is not in these resources;
    // otherwise its full name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
