/*
 * Gives typed, non-null access to the views of the fragment_sprog_video layout. inflate builds the
 * tree and passes its root to bind, which finds each required id in turn and constructs the
 * binding only after all are present. The structure matches FragmentHotVideoBinding, except that
 * no time tab views are looked up here. Adding a view to this binding therefore needs a matching
 * field, constructor argument and lookup in bind.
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
 * Final, with a private constructor, so bind is the sole factory and each field is non-null for
 * the life of the binding.
 */
public final class FragmentSprogVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnTabDiff;

  @NonNull
  public final LinearLayout btnTabType;

  @NonNull
  public final ConstraintLayout clTabArea;

  /**
   * imgTabDiffIcon and imgTabTypeIcon are kept as View, so the layout may use any view class for
   * them without breaking the lookup; callers must cast to use type-specific methods.
   */
  @NonNull
  public final View imgTabDiffIcon;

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
  public final TextView tvTabTypeText;

  /**
   * The parameter order here must match the argument order in bind; several parameters share a
   * type, so a swap would still compile and silently mix up fields.
   */
  private FragmentSprogVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnTabDiff, @NonNull LinearLayout btnTabType,
      @NonNull ConstraintLayout clTabArea, @NonNull View imgTabDiffIcon,
      @NonNull View imgTabTypeIcon, @NonNull FrameLayout llLoadFailArea,
      @NonNull FrameLayout loadingRoot, @NonNull TextView messageErrorContent,
      @NonNull ImageView messageErrorPicture, @NonNull LinearLayout messageErrorRoot,
      @NonNull ShadowLayout refreshBtn, @NonNull RecyclerView rvVideoList,
      @NonNull SmartRefreshLayout srlRefreshLoad, @NonNull TextView tvTabDiffText,
      @NonNull TextView tvTabTypeText) {
    this.rootView = rootView;
    this.btnTabDiff = btnTabDiff;
    this.btnTabType = btnTabType;
    this.clTabArea = clTabArea;
    this.imgTabDiffIcon = imgTabDiffIcon;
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
    this.tvTabTypeText = tvTabTypeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as ConstraintLayout, the type bind cast it to.
    return rootView;
  }

  @NonNull
  public static FragmentSprogVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params declared on the root in XML are not applied until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSprogVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching is done separately below so that
    // bind always receives the inflated root itself and not the parent.
    View root = inflater.inflate(R.layout.fragment_sprog_video, parent, false);
    // Requires a non-null parent when true; otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binding is all-or-nothing: a single absent id aborts with an exception, and no partial binding
   * is returned.
   */
  @NonNull
  public static FragmentSprogVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order: with btn_tab_diff present but btn_tab_type missing, id
      // holds btn_tab_type at the break, and that name appears in the message.
      id = R.id.btn_tab_diff;
      LinearLayout btnTabDiff = rootView.findViewById(id);
      if (btnTabDiff == null) {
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

      id = R.id.tv_tab_type_text;
      TextView tvTabTypeText = rootView.findViewById(id);
      if (tvTabTypeText == null) {
        break missingId;
      }

      // The root's type has not been checked up to this point; a root of another type throws
      // ClassCastException here.
      return new FragmentSprogVideoBinding((ConstraintLayout) rootView, btnTabDiff, btnTabType,
          clTabArea, imgTabDiffIcon, imgTabTypeIcon, llLoadFailArea, loadingRoot,
          messageErrorContent, messageErrorPicture, messageErrorRoot, refreshBtn, rvVideoList,
          srlRefreshLoad, tvTabDiffText, tvTabTypeText);
    }
    // id still holds the lookup that failed, so the message names exactly that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
