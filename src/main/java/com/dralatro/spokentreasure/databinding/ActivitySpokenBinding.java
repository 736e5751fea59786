/*
 * Binds the views of the activity_spoken layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds eleven views by id in a fixed order, casts the root to ConstraintLayout and stores
 * everything in an immutable instance. Lookups stop at the first missing id, and bind then throws
 * a NullPointerException naming it, so a returned binding never holds a null field.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dralatro.spokentreasure.R;

public final class ActivitySpokenBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout lyShaixuan;

  @NonNull
  public final LinearLayout tab;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final ConstraintLayout videoListHead;

  @NonNull
  public final ViewPager videoListPage;

  @NonNull
  public final TextView videoListRadioDub;

  @NonNull
  public final TextView videoListRadioDubSub;

  @NonNull
  public final TextView videoListRadioPass;

  @NonNull
  public final TextView videoListRadioPassSub;

  @NonNull
  public final ConstraintLayout videoListScreen;

  /**
   * Private so that an instance exists only after bind has found every view; each field is
   * assigned once here and never changes.
   */
  private ActivitySpokenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout lyShaixuan, @NonNull LinearLayout tab, @NonNull RecyclerView tabList,
      @NonNull ConstraintLayout videoListHead, @NonNull ViewPager videoListPage,
      @NonNull TextView videoListRadioDub, @NonNull TextView videoListRadioDubSub,
      @NonNull TextView videoListRadioPass, @NonNull TextView videoListRadioPassSub,
      @NonNull ConstraintLayout videoListScreen) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.lyShaixuan = lyShaixuan;
    this.tab = tab;
    this.tabList = tabList;
    this.videoListHead = videoListHead;
    this.videoListPage = videoListPage;
    this.videoListRadioDub = videoListRadioDub;
    this.videoListRadioDubSub = videoListRadioDubSub;
    this.videoListRadioPass = videoListRadioPass;
    this.videoListRadioPassSub = videoListRadioPassSub;
    this.videoListScreen = videoListScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached, so the
   * caller must place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static ActivitySpokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params for the root
    // and inflate returns the layout's own root rather than the parent; that keeps the view given
    // to bind correct in both cases.
    View root = inflater.inflate(R.layout.activity_spoken, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpokenBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below with id still holding the
    // failing resource, while a complete set of finds returns from inside the block.
    missingId: {
      id = R.id.btn_back;
      // findViewById searches rootView and its descendants and returns the requested type through
      // an unchecked cast, so a view of another type under this id fails with ClassCastException.
      // The order of checks decides which id is reported: if both btn_back and tab are absent,
      // only btn_back is named.
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ly_shaixuan;
      LinearLayout lyShaixuan = rootView.findViewById(id);
      if (lyShaixuan == null) {
        break missingId;
      }

      id = R.id.tab;
      LinearLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tab_list;
      RecyclerView tabList = rootView.findViewById(id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.video_list_head;
      ConstraintLayout videoListHead = rootView.findViewById(id);
      if (videoListHead == null) {
        break missingId;
      }

      id = R.id.video_list_page;
      ViewPager videoListPage = rootView.findViewById(id);
      if (videoListPage == null) {
        break missingId;
      }

      id = R.id.video_list_radio_dub;
      TextView videoListRadioDub = rootView.findViewById(id);
      if (videoListRadioDub == null) {
        break missingId;
      }

      id = R.id.video_list_radio_dub_sub;
      TextView videoListRadioDubSub = rootView.findViewById(id);
      if (videoListRadioDubSub == null) {
        break missingId;
      }

      id = R.id.video_list_radio_pass;
      TextView videoListRadioPass = rootView.findViewById(id);
      if (videoListRadioPass == null) {
        break missingId;
      }

      id = R.id.video_list_radio_pass_sub;
      TextView videoListRadioPassSub = rootView.findViewById(id);
      if (videoListRadioPassSub == null) {
        break missingId;
      }

      id = R.id.video_list_screen;
      ConstraintLayout videoListScreen = rootView.findViewById(id);
      if (videoListScreen == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException instead of the missing-view exception.
      return new ActivitySpokenBinding((ConstraintLayout) rootView, btnBack, lyShaixuan, tab,
          tabList, videoListHead, videoListPage, videoListRadioDub, videoListRadioDubSub,
          videoListRadioPass, videoListRadioPassSub, videoListScreen);
    }
    // getResourceName gives the package-qualified form, such as
    // com.dralatro.spokentreasure:id/btn_back, so the message points at the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
