/*
 * Holds typed references to the views of the fragment_hot_video layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind checks each required child id in a fixed order and calls the private constructor only
 * after all of them are found, so an instance never carries a null field. A layout that lacks any
 * of these ids fails inside bind with a NullPointerException naming the first missing resource,
 * instead of failing later when the view is first used.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;
import com.dralatro.spokentreasure.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances exist only through bind, since the constructor is private; the fields are final and
 * set once, so a binding stays tied to the one view tree it was bound to.
 */
public final class FragmentHotVideoBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; getRoot is the only way to read it, and the type
   * matches the cast done in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnTabDiff;

  @NonNull
  public final LinearLayout btnTabTime;

  @NonNull
  public final LinearLayout btnTabType;

  @NonNull
  public final ConstraintLayout clTabArea;

  /**
   * The three tab icon fields are typed as plain View, so callers get only View methods such as
   * visibility or background unless they cast.
   */
  @NonNull
  public final View imgTabDiffIcon;

  @NonNull
  public final View imgTabTimeIcon;

  @NonNull
  public final View imgTabTypeIcon;

  @NonNull
  public final FrameLayout llLoadFailArea;

  @NonNull
  public final FrameLayout loadingRoot;

  @NonNull
  public final TextView messageErrorContent;

  @NonNull
  public final ImageView messageErrorPicture;

  @NonNull
  public final LinearLayout messageErrorRoot;

  @NonNull
  public final ShadowLayout refreshBtn;

  @NonNull
  public final RecyclerView rvVideoList;

  @NonNull
  public final SmartRefreshLayout srlRefreshLoad;

  @NonNull
  public final TextView tvTabDiffText;

  @NonNull
  public final TextView tvTabTimeText;

  @NonNull
  public final TextView tvTabTypeText;

  /**
   * Stores the references exactly as bind found them; it checks nothing itself and relies on bind
   * having rejected every null beforehand.
   */
  private FragmentHotVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnTabDiff, @NonNull LinearLayout btnTabTime,
      @NonNull LinearLayout btnTabType, @NonNull ConstraintLayout clTabArea,
      @NonNull View imgTabDiffIcon, @NonNull View imgTabTimeIcon, @NonNull View imgTabTypeIcon,
      @NonNull FrameLayout llLoadFailArea, @NonNull FrameLayout loadingRoot,
      @NonNull TextView messageErrorContent, @NonNull ImageView messageErrorPicture,
      @NonNull LinearLayout messageErrorRoot, @NonNull ShadowLayout refreshBtn,
      @NonNull RecyclerView rvVideoList, @NonNull SmartRefreshLayout srlRefreshLoad,
      @NonNull TextView tvTabDiffText, @NonNull TextView tvTabTimeText,
      @NonNull TextView tvTabTypeText) {
    this.rootView = rootView;
    this.btnTabDiff = btnTabDiff;
    this.btnTabTime = btnTabTime;
    this.btnTabType = btnTabType;
    this.clTabArea = clTabArea;
    this.imgTabDiffIcon = imgTabDiffIcon;
    this.imgTabTimeIcon = imgTabTimeIcon;
    this.imgTabTypeIcon = imgTabTypeIcon;
    this.llLoadFailArea = llLoadFailArea;
    this.loadingRoot = loadingRoot;
    this.messageErrorContent = messageErrorContent;
    this.messageErrorPicture = messageErrorPicture;
    this.messageErrorRoot = messageErrorRoot;
    this.refreshBtn = refreshBtn;
    this.rvVideoList = rvVideoList;
    this.srlRefreshLoad = srlRefreshLoad;
    this.tvTabDiffText = tvTabDiffText;
    this.tvTabTimeText = tvTabTimeText;
    this.tvTabTypeText = tvTabTypeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentHotVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from the parent's type, while leaving the adding to the next step; it also makes inflate
    // return the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_hot_video, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent here throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so the binding refers to the
    // same tree the parent now holds.
    return bind(root);
  }

  /**
   * Can also be called on a view inflated elsewhere, as long as it is a ConstraintLayout whose
   * subtree has every id below. findViewById searches the root itself and its descendants and
   * returns the first match, so if an id appears twice in the tree, the view the search reaches
   * first is bound.
   */
  @NonNull
  public static FragmentHotVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before the lookup, and the order decides which id is reported when
      // several are missing: if both btn_tab_time and rv_video_list are absent, the break at
      // btn_tab_time leaves id set to it and rv_video_list is never checked.
      id = R.id.btn_tab_diff;
      LinearLayout btnTabDiff = rootView.findViewById(id);
      if (btnTabDiff == null) {
        break missingId;
      }

      id = R.id.btn_tab_time;
      LinearLayout btnTabTime = rootView.findViewById(id);
      if (btnTabTime == null) {
        break missingId;
      }

      id = R.id.btn_tab_type;
      LinearLayout btnTabType = rootView.findViewById(id);
      if (btnTabType == null) {
        break missingId;
      }

      id = R.id.cl_tab_area;
      ConstraintLayout clTabArea = rootView.findViewById(id);
      if (clTabArea == null) {
        break missingId;
      }

      id = R.id.img_tab_diff_icon;
      View imgTabDiffIcon = rootView.findViewById(id);
      if (imgTabDiffIcon == null) {
        break missingId;
      }

      id = R.id.img_tab_time_icon;
      View imgTabTimeIcon = rootView.findViewById(id);
      if (imgTabTimeIcon == null) {
        break missingId;
      }

      id = R.id.img_tab_type_icon;
      View imgTabTypeIcon = rootView.findViewById(id);
      if (imgTabTypeIcon == null) {
        break missingId;
      }

      id = R.id.ll_load_fail_area;
      FrameLayout llLoadFailArea = rootView.findViewById(id);
      if (llLoadFailArea == null) {
        break missingId;
      }

      id = R.id.loading_root;
      FrameLayout loadingRoot = rootView.findViewById(id);
      if (loadingRoot == null) {
        break missingId;
      }

      id = R.id.message_error_content;
      TextView messageErrorContent = rootView.findViewById(id);
      if (messageErrorContent == null) {
        break missingId;
      }

      id = R.id.message_error_picture;
      ImageView messageErrorPicture = rootView.findViewById(id);
      if (messageErrorPicture == null) {
        break missingId;
      }

      id = R.id.message_error_root;
      LinearLayout messageErrorRoot = rootView.findViewById(id);
      if (messageErrorRoot == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      ShadowLayout refreshBtn = rootView.findViewById(id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.rv_video_list;
      RecyclerView rvVideoList = rootView.findViewById(id);
      if (rvVideoList == null) {
        break missingId;
      }

      id = R.id.srl_refresh_load;
      SmartRefreshLayout srlRefreshLoad = rootView.findViewById(id);
      if (srlRefreshLoad == null) {
        break missingId;
      }

      id = R.id.tv_tab_diff_text;
      TextView tvTabDiffText = rootView.findViewById(id);
      if (tvTabDiffText == null) {
        break missingId;
      }

      id = R.id.tv_tab_time_text;
      TextView tvTabTimeText = rootView.findViewById(id);
      if (tvTabTimeText == null) {
        break missingId;
      }

      id = R.id.tv_tab_type_text;
      TextView tvTabTypeText = rootView.findViewById(id);
      if (tvTabTypeText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast still throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentHotVideoBinding((ConstraintLayout) rootView, btnTabDiff, btnTabTime,
          btnTabType, clTabArea, imgTabDiffIcon, imgTabTimeIcon, imgTabTypeIcon, llLoadFailArea,
          loadingRoot, messageErrorContent, messageErrorPicture, messageErrorRoot, refreshBtn,
          rvVideoList, srlRefreshLoad, tvTabDiffText, tvTabTimeText, tvTabTypeText);
    }
    // The block label and this local share the name missingId legally, because labels and
    // variables are separate namespaces. getResourceName turns the numeric id into
    // package:type/entry text, for example a name ending in id/btn_tab_time.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the resource name surfaces a layout that is out of step with this class
    // when bind runs, instead of as a null later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
