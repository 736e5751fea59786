/*
 * Binds the fragment_wrong_qst layout: a ConstraintLayout root holding a SmartRefreshLayout from
 * the com.scwang smart refresh library, a RecyclerView, and several ImageView, TextView and layout
 * containers. The inflate methods build the tree from the layout resource and return bind's
 * result, while bind can also wrap a tree inflated elsewhere. bind resolves seven views by id and
 * throws unless all of them are present, so a binding object exists only for a complete tree.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentWrongQstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final ImageView btnBegin;

  @NonNull
  public final LinearLayout buttonSelectCurrentPage;

  @NonNull
  public final TextView iconBack;

  @NonNull
  public final ImageView iconSelectCurrentPage;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView wrongQstRecycler;

  private FragmentWrongQstBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomView, @NonNull ImageView btnBegin,
      @NonNull LinearLayout buttonSelectCurrentPage, @NonNull TextView iconBack,
      @NonNull ImageView iconSelectCurrentPage, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView wrongQstRecycler) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btnBegin = btnBegin;
    this.buttonSelectCurrentPage = buttonSelectCurrentPage;
    this.iconBack = iconBack;
    this.iconSelectCurrentPage = iconSelectCurrentPage;
    this.refreshLayout = refreshLayout;
    this.wrongQstRecycler = wrongQstRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWrongQstBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false; the caller must add the detached tree to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWrongQstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root. It is attached afterwards only if
    // asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_wrong_qst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWrongQstBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottom_view;
      RelativeLayout bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_begin;
      ImageView btnBegin = rootView.findViewById(id);
      if (btnBegin == null) {
        break missingId;
      }

      id = R.id.button_select_current_page;
      LinearLayout buttonSelectCurrentPage = rootView.findViewById(id);
      if (buttonSelectCurrentPage == null) {
        break missingId;
      }

      id = R.id.icon_back;
      TextView iconBack = rootView.findViewById(id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.icon_select_current_page;
      ImageView iconSelectCurrentPage = rootView.findViewById(id);
      if (iconSelectCurrentPage == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // SmartRefreshLayout comes from the scwang library; a view of another type at refresh_layout
      // throws ClassCastException rather than reaching the missing-view path.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.wrong_qst_recycler;
      RecyclerView wrongQstRecycler = rootView.findViewById(id);
      if (wrongQstRecycler == null) {
        break missingId;
      }

      return new FragmentWrongQstBinding((ConstraintLayout) rootView, bottomView, btnBegin,
          buttonSelectCurrentPage, iconBack, iconSelectCurrentPage, refreshLayout,
          wrongQstRecycler);
    }
    // id still holds the last id tried. For example, if bottom_view through
    // icon_select_current_page are found but refresh_layout is not, the message carries
    // refresh_layout's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
