/*
 * Gives typed access to the views of the fragment_user_vip_info layout: twenty-two children under
 * a ConstraintLayout root. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to the parent, and pass the root to bind. bind checks every id in the same
 * order as the fields, stops at the first one that is absent, and reports it by resource name.
 * Only when all are found does the private constructor store them, so no field of a built binding
 * is null. The fields are final, so a binding always refers to the tree it was made from.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUserVipInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here btn_back is a TextView, while the login-info binding holds the same id as a plain View.
   * Each binding looks the id up only within its own layout, so the types need not agree.
   */
  @NonNull
  public final TextView btnBack;

  /**
   * btnOrders and btnParentPay are layout containers (LinearLayout and ConstraintLayout), not
   * TextViews, so text setters are not available on them.
   */
  @NonNull
  public final LinearLayout btnOrders;

  @NonNull
  public final ConstraintLayout btnParentPay;

  @NonNull
  public final TextView btnPopCompareDetail;

  @NonNull
  public final FrameLayout flContentTitleArea;

  @NonNull
  public final FrameLayout flTitleArea;

  /**
   * iconVip and imgAvatar are held as plain View, while imgVip is a FrameLayout.
   */
  @NonNull
  public final View iconVip;

  @NonNull
  public final TextView iconVipBeside;

  @NonNull
  public final View imgAvatar;

  @NonNull
  public final FrameLayout imgVip;

  /**
   * Found by id ll_user_name_area and typed as RelativeLayout. The layout must hold a
   * RelativeLayout or subclass there, or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llUserNameArea;

  @NonNull
  public final TextView parentPayText;

  /**
   * The binding only locates the two RecyclerViews; it sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView rvComboList;

  @NonNull
  public final RecyclerView rvFuncList;

  @NonNull
  public final TextView termsButton;

  @NonNull
  public final TextView tvComboTitle;

  @NonNull
  public final TextView tvServiceTelephone;

  @NonNull
  public final TextView tvUserAccount;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipDeadline;

  @NonNull
  public final TextView tvVipExpireTip;

  @NonNull
  public final View vTopSpace;

  /**
   * Stores all twenty-two views plus the root. It is reachable only from bind, which never passes
   * null.
   */
  private FragmentUserVipInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBack,
      @NonNull LinearLayout btnOrders, @NonNull ConstraintLayout btnParentPay,
      @NonNull TextView btnPopCompareDetail, @NonNull FrameLayout flContentTitleArea,
      @NonNull FrameLayout flTitleArea, @NonNull View iconVip, @NonNull TextView iconVipBeside,
      @NonNull View imgAvatar, @NonNull FrameLayout imgVip, @NonNull RelativeLayout llUserNameArea,
      @NonNull TextView parentPayText, @NonNull RecyclerView rvComboList,
      @NonNull RecyclerView rvFuncList, @NonNull TextView termsButton,
      @NonNull TextView tvComboTitle, @NonNull TextView tvServiceTelephone,
      @NonNull TextView tvUserAccount, @NonNull TextView tvUserName, @NonNull TextView tvVipDeadline,
      @NonNull TextView tvVipExpireTip, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOrders = btnOrders;
    this.btnParentPay = btnParentPay;
    this.btnPopCompareDetail = btnPopCompareDetail;
    this.flContentTitleArea = flContentTitleArea;
    this.flTitleArea = flTitleArea;
    this.iconVip = iconVip;
    this.iconVipBeside = iconVipBeside;
    this.imgAvatar = imgAvatar;
    this.imgVip = imgVip;
    this.llUserNameArea = llUserNameArea;
    this.parentPayText = parentPayText;
    this.rvComboList = rvComboList;
    this.rvFuncList = rvFuncList;
    this.termsButton = termsButton;
    this.tvComboTitle = tvComboTitle;
    this.tvServiceTelephone = tvServiceTelephone;
    this.tvUserAccount = tvUserAccount;
    this.tvUserName = tvUserName;
    this.tvVipDeadline = tvVipDeadline;
    this.tvVipExpireTip = tvVipExpireTip;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserVipInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root, so the caller must place the
    // returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserVipInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the returned View is the layout root
    // rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_user_vip_info, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserVipInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // With twenty-two checks, only the first absent id in this order is reported. Adding it back
      // may reveal the next missing one on the following run.
      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_orders;
      LinearLayout btnOrders = rootView.findViewById(id);
      if (btnOrders == null) {
        break missingId;
      }

      id = R.id.btn_parent_pay;
      ConstraintLayout btnParentPay = rootView.findViewById(id);
      if (btnParentPay == null) {
        break missingId;
      }

      id = R.id.btn_pop_compare_detail;
      TextView btnPopCompareDetail = rootView.findViewById(id);
      if (btnPopCompareDetail == null) {
        break missingId;
      }

      id = R.id.fl_content_title_area;
      FrameLayout flContentTitleArea = rootView.findViewById(id);
      if (flContentTitleArea == null) {
        break missingId;
      }

      id = R.id.fl_title_area;
      FrameLayout flTitleArea = rootView.findViewById(id);
      if (flTitleArea == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      View iconVip = rootView.findViewById(id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.icon_vip_beside;
      TextView iconVipBeside = rootView.findViewById(id);
      if (iconVipBeside == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      View imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_vip;
      FrameLayout imgVip = rootView.findViewById(id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.ll_user_name_area;
      RelativeLayout llUserNameArea = rootView.findViewById(id);
      if (llUserNameArea == null) {
        break missingId;
      }

      id = R.id.parent_pay_text;
      TextView parentPayText = rootView.findViewById(id);
      if (parentPayText == null) {
        break missingId;
      }

      id = R.id.rv_combo_list;
      RecyclerView rvComboList = rootView.findViewById(id);
      if (rvComboList == null) {
        break missingId;
      }

      id = R.id.rv_func_list;
      RecyclerView rvFuncList = rootView.findViewById(id);
      if (rvFuncList == null) {
        break missingId;
      }

      id = R.id.terms_button;
      TextView termsButton = rootView.findViewById(id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.tv_combo_title;
      TextView tvComboTitle = rootView.findViewById(id);
      if (tvComboTitle == null) {
        break missingId;
      }

      id = R.id.tv_service_telephone;
      TextView tvServiceTelephone = rootView.findViewById(id);
      if (tvServiceTelephone == null) {
        break missingId;
      }

      id = R.id.tv_user_account;
      TextView tvUserAccount = rootView.findViewById(id);
      if (tvUserAccount == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_vip_deadline;
      TextView tvVipDeadline = rootView.findViewById(id);
      if (tvVipDeadline == null) {
        break missingId;
      }

      id = R.id.tv_vip_expire_tip;
      TextView tvVipExpireTip = rootView.findViewById(id);
      if (tvVipExpireTip == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout. The cast runs only after every lookup has
      // passed.
      return new FragmentUserVipInfoBinding((ConstraintLayout) rootView, btnBack, btnOrders,
          btnParentPay, btnPopCompareDetail, flContentTitleArea, flTitleArea, iconVip,
          iconVipBeside, imgAvatar, imgVip, llUserNameArea, parentPayText, rvComboList, rvFuncList,
          termsButton, tvComboTitle, tvServiceTelephone, tvUserAccount, tvUserName, tvVipDeadline,
          tvVipExpireTip, vTopSpace);
    }
    // Turns the failed id into its full resource name, for example one ending in
    // id/tv_vip_deadline, for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
