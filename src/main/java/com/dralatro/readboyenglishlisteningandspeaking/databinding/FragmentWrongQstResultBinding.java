/*
 * Binds the fragment_wrong_qst_result layout, the largest here, with eighteen views under a
 * ConstraintLayout root, to public final fields. The views include three TextView pairs named with
 * Count and CountText, three ConstraintLayout groups named viewTotal, viewRight and viewWrong, and
 * a NestedScrollView. Two custom classes, MySmartRefreshLayout and ExamResultView, come from other
 * com.dralatro packages. inflate builds the tree from the layout resource and calls bind, which
 * constructs the binding only when all eighteen views are found; otherwise it throws before any
 * object exists.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.ExamResultView;
import com.dralatro.general.widget.MySmartRefreshLayout;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentWrongQstResultBinding implements ViewBinding {
  /**
   * Held privately; getRoot returns it typed as ConstraintLayout, the same type as noDataView,
   * viewRight, viewTotal and viewWrong.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAllQst;

  @NonNull
  public final ImageView btnRevisionErrors;

  @NonNull
  public final TextView btnWrongQst;

  @NonNull
  public final TextView iconBack;

  /**
   * bind requires this view just like the others, so the layout must declare no_data_view even
   * though it is a separate ConstraintLayout inside the root.
   */
  @NonNull
  public final ConstraintLayout noDataView;

  /**
   * Typed as MySmartRefreshLayout, a class outside this package; bind looks it up under
   * R.id.refreshLayout, the only camelCase id that bind uses.
   */
  @NonNull
  public final MySmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView rightCount;

  @NonNull
  public final TextView rightCountText;

  @NonNull
  public final RelativeLayout rlDetailRightAreaLayout;

  @NonNull
  public final NestedScrollView scrollviewDetailRightAreaContainer;

  @NonNull
  public final TextView totalCount;

  @NonNull
  public final TextView totalCountText;

  @NonNull
  public final ConstraintLayout viewRight;

  @NonNull
  public final ConstraintLayout viewTotal;

  @NonNull
  public final ConstraintLayout viewWrong;

  @NonNull
  public final TextView wrongCount;

  @NonNull
  public final TextView wrongCountText;

  /**
   * ExamResultView comes from com.dralatro.examresult; the layout must declare that class at
   * wrong_qst_details or the lookup throws ClassCastException.
   */
  @NonNull
  public final ExamResultView wrongQstDetails;

  /**
   * Private and called only from bind with eighteen checked views. Arguments are matched by
   * position, so a new view needs a parameter, field, assignment and lookup all placed in the same
   * order.
   */
  private FragmentWrongQstResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAllQst, @NonNull ImageView btnRevisionErrors,
      @NonNull TextView btnWrongQst, @NonNull TextView iconBack,
      @NonNull ConstraintLayout noDataView, @NonNull MySmartRefreshLayout refreshLayout,
      @NonNull TextView rightCount, @NonNull TextView rightCountText,
      @NonNull RelativeLayout rlDetailRightAreaLayout,
      @NonNull NestedScrollView scrollviewDetailRightAreaContainer, @NonNull TextView totalCount,
      @NonNull TextView totalCountText, @NonNull ConstraintLayout viewRight,
      @NonNull ConstraintLayout viewTotal, @NonNull ConstraintLayout viewWrong,
      @NonNull TextView wrongCount, @NonNull TextView wrongCountText,
      @NonNull ExamResultView wrongQstDetails) {
    this.rootView = rootView;
    this.btnAllQst = btnAllQst;
    this.btnRevisionErrors = btnRevisionErrors;
    this.btnWrongQst = btnWrongQst;
    this.iconBack = iconBack;
    this.noDataView = noDataView;
    this.refreshLayout = refreshLayout;
    this.rightCount = rightCount;
    this.rightCountText = rightCountText;
    this.rlDetailRightAreaLayout = rlDetailRightAreaLayout;
    this.scrollviewDetailRightAreaContainer = scrollviewDetailRightAreaContainer;
    this.totalCount = totalCount;
    this.totalCountText = totalCountText;
    this.viewRight = viewRight;
    this.viewTotal = viewTotal;
    this.viewWrong = viewWrong;
    this.wrongCount = wrongCount;
    this.wrongCountText = wrongCountText;
    this.wrongQstDetails = wrongQstDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWrongQstResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, not attached: the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWrongQstResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs. With true,
    // inflate would return parent, and bind would search and cast parent instead.
    View root = inflater.inflate(R.layout.fragment_wrong_qst_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWrongQstResultBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the field names, and this order decides which id the
      // exception names when several are absent. For example, with btn_all_qst and
      // wrong_qst_details both absent, btn_all_qst is reported.
      id = R.id.btn_all_qst;
      TextView btnAllQst = rootView.findViewById(id);
      if (btnAllQst == null) {
        break missingId;
      }

      id = R.id.btn_revision_errors;
      ImageView btnRevisionErrors = rootView.findViewById(id);
      if (btnRevisionErrors == null) {
        break missingId;
      }

      id = R.id.btn_wrong_qst;
      TextView btnWrongQst = rootView.findViewById(id);
      if (btnWrongQst == null) {
        break missingId;
      }

      id = R.id.icon_back;
      TextView iconBack = rootView.findViewById(id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      ConstraintLayout noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      MySmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.right_count;
      TextView rightCount = rootView.findViewById(id);
      if (rightCount == null) {
        break missingId;
      }

      id = R.id.right_count_text;
      TextView rightCountText = rootView.findViewById(id);
      if (rightCountText == null) {
        break missingId;
      }

      id = R.id.rl_detail_right_area_layout;
      RelativeLayout rlDetailRightAreaLayout = rootView.findViewById(id);
      if (rlDetailRightAreaLayout == null) {
        break missingId;
      }

      id = R.id.scrollview_detail_right_area_container;
      NestedScrollView scrollviewDetailRightAreaContainer = rootView.findViewById(id);
      if (scrollviewDetailRightAreaContainer == null) {
        break missingId;
      }

      id = R.id.total_count;
      TextView totalCount = rootView.findViewById(id);
      if (totalCount == null) {
        break missingId;
      }

      id = R.id.total_count_text;
      TextView totalCountText = rootView.findViewById(id);
      if (totalCountText == null) {
        break missingId;
      }

      id = R.id.view_right;
      ConstraintLayout viewRight = rootView.findViewById(id);
      if (viewRight == null) {
        break missingId;
      }

      id = R.id.view_total;
      ConstraintLayout viewTotal = rootView.findViewById(id);
      if (viewTotal == null) {
        break missingId;
      }

      id = R.id.view_wrong;
      ConstraintLayout viewWrong = rootView.findViewById(id);
      if (viewWrong == null) {
        break missingId;
      }

      id = R.id.wrong_count;
      TextView wrongCount = rootView.findViewById(id);
      if (wrongCount == null) {
        break missingId;
      }

      id = R.id.wrong_count_text;
      TextView wrongCountText = rootView.findViewById(id);
      if (wrongCountText == null) {
        break missingId;
      }

      id = R.id.wrong_qst_details;
      ExamResultView wrongQstDetails = rootView.findViewById(id);
      if (wrongQstDetails == null) {
        break missingId;
      }

      // Every lookup succeeded; the remaining check is the cast, which throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentWrongQstResultBinding((ConstraintLayout) rootView, btnAllQst,
          btnRevisionErrors, btnWrongQst, iconBack, noDataView, refreshLayout, rightCount,
          rightCountText, rlDetailRightAreaLayout, scrollviewDetailRightAreaContainer, totalCount,
          totalCountText, viewRight, viewTotal, viewWrong, wrongCount, wrongCountText,
          wrongQstDetails);
    }
    // findViewById searches the root and its descendants, so the id named here was neither on the
    // root nor anywhere below it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
