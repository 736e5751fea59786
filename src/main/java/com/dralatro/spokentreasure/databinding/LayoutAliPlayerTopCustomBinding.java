/*
 * Binds the views of layout_ali_player_top_custom under a LinearLayout root: six ImageButtons and
 * three TextViews. inflate produces the tree and passes its root to bind. bind resolves every id
 * in turn and builds the binding only when none is missing. The first absent id ends the lookups
 * with a NullPointerException carrying its resource name.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

/**
 * The private constructor limits creation to bind, so all nine fields are non-null for the life of
 * the binding.
 */
public final class LayoutAliPlayerTopCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton aliPlayerBack;

  /**
   * aliPlayerBtnCustom1 and aliPlayerBtnCustom2 are typed TextView, not ImageButton, so setText is
   * available on them directly.
   */
  @NonNull
  public final TextView aliPlayerBtnCustom1;

  @NonNull
  public final TextView aliPlayerBtnCustom2;

  @NonNull
  public final ImageButton aliPlayerCollection;

  @NonNull
  public final ImageButton aliPlayerDownload;

  @NonNull
  public final ImageButton aliPlayerFullscreen;

  @NonNull
  public final ImageButton aliPlayerPlayList;

  @NonNull
  public final ImageButton aliPlayerSetting;

  @NonNull
  public final TextView aliPlayerTitle;

  /**
   * Many parameters share the ImageButton or TextView type, so the argument order in bind must
   * match this signature exactly; a swap compiles and assigns the wrong views to fields.
   */
  private LayoutAliPlayerTopCustomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton aliPlayerBack, @NonNull TextView aliPlayerBtnCustom1,
      @NonNull TextView aliPlayerBtnCustom2, @NonNull ImageButton aliPlayerCollection,
      @NonNull ImageButton aliPlayerDownload, @NonNull ImageButton aliPlayerFullscreen,
      @NonNull ImageButton aliPlayerPlayList, @NonNull ImageButton aliPlayerSetting,
      @NonNull TextView aliPlayerTitle) {
    this.rootView = rootView;
    this.aliPlayerBack = aliPlayerBack;
    this.aliPlayerBtnCustom1 = aliPlayerBtnCustom1;
    this.aliPlayerBtnCustom2 = aliPlayerBtnCustom2;
    this.aliPlayerCollection = aliPlayerCollection;
    this.aliPlayerDownload = aliPlayerDownload;
    this.aliPlayerFullscreen = aliPlayerFullscreen;
    this.aliPlayerPlayList = aliPlayerPlayList;
    this.aliPlayerSetting = aliPlayerSetting;
    this.aliPlayerTitle = aliPlayerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root unchanged; it is the LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static LayoutAliPlayerTopCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and ignores its XML layout params until
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAliPlayerTopCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater, which would otherwise return the parent;
    // keeping it false means root is always this layout's own top view.
    View root = inflater.inflate(R.layout.layout_ali_player_top_custom, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAliPlayerTopCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in this order: with every earlier id present and ali_player_title absent,
      // all the earlier lookups pass and the message names ali_player_title.
      id = R.id.ali_player_back;
      ImageButton aliPlayerBack = rootView.findViewById(id);
      if (aliPlayerBack == null) {
        break missingId;
      }

      id = R.id.ali_player_btn_custom1;
      TextView aliPlayerBtnCustom1 = rootView.findViewById(id);
      if (aliPlayerBtnCustom1 == null) {
        break missingId;
      }

      id = R.id.ali_player_btn_custom2;
      TextView aliPlayerBtnCustom2 = rootView.findViewById(id);
      if (aliPlayerBtnCustom2 == null) {
        break missingId;
      }

      id = R.id.ali_player_collection;
      ImageButton aliPlayerCollection = rootView.findViewById(id);
      if (aliPlayerCollection == null) {
        break missingId;
      }

      id = R.id.ali_player_download;
      ImageButton aliPlayerDownload = rootView.findViewById(id);
      if (aliPlayerDownload == null) {
        break missingId;
      }

      id = R.id.ali_player_fullscreen;
      ImageButton aliPlayerFullscreen = rootView.findViewById(id);
      if (aliPlayerFullscreen == null) {
        break missingId;
      }

      id = R.id.ali_player_play_list;
      ImageButton aliPlayerPlayList = rootView.findViewById(id);
      if (aliPlayerPlayList == null) {
        break missingId;
      }

      id = R.id.ali_player_setting;
      ImageButton aliPlayerSetting = rootView.findViewById(id);
      if (aliPlayerSetting == null) {
        break missingId;
      }

      id = R.id.ali_player_title;
      TextView aliPlayerTitle = rootView.findViewById(id);
      if (aliPlayerTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when all ids resolve but the root is not a
      // LinearLayout.
      return new LayoutAliPlayerTopCustomBinding((LinearLayout) rootView, aliPlayerBack,
          aliPlayerBtnCustom1, aliPlayerBtnCustom2, aliPlayerCollection, aliPlayerDownload,
          aliPlayerFullscreen, aliPlayerPlayList, aliPlayerSetting, aliPlayerTitle);
    }
    // id keeps the value of the failed lookup, which getResourceName turns into readable text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
