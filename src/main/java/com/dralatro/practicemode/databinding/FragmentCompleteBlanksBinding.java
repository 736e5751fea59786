/*
 * Connects the fragment_complete_blanks layout to typed view references. inflate expands the
 * layout and hands its root to bind. bind looks up each required id beneath that root. It either
 * returns an instance holding all of them or throws naming the id it could not find. An instance
 * keeps no state beyond these final references, so callers create it once through inflate or bind,
 * then read the public fields or call getRoot.
 */
package com.dralatro.practicemode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dralatro.general.widget.MyNestedScrollView;
import com.dralatro.practicemode.R;
import com.dralatro.practicemode.widget.LeftVoicePlayerView;
import com.dralatro.richtextview.table.HtmlTextView;

/**
 * Built only by bind, so any existing instance has the root and all nine child views set.
 */
public final class FragmentCompleteBlanksBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, which returns it typed as RelativeLayout instead of plain
   * View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HtmlTextView content;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RelativeLayout dragRect;

  @NonNull
  public final MyNestedScrollView nestedScroll;

  @NonNull
  public final LeftVoicePlayerView playerView;

  @NonNull
  public final CardView select;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView titleDescription;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentCompleteBlanksBinding(@NonNull RelativeLayout rootView,
      @NonNull HtmlTextView content, @NonNull LinearLayout contentView,
      @NonNull RelativeLayout dragRect, @NonNull MyNestedScrollView nestedScroll,
      @NonNull LeftVoicePlayerView playerView, @NonNull CardView select,
      @NonNull TextView subtitle, @NonNull TextView titleDescription,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.content = content;
    this.contentView = contentView;
    this.dragRect = dragRect;
    this.nestedScroll = nestedScroll;
    this.playerView = playerView;
    this.select = select;
    this.subtitle = subtitle;
    this.titleDescription = titleDescription;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteBlanksBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the layout_ attributes of the root element, and the
    // new view stays detached from any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteBlanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and the view is added by hand below, so bind receives the layout's
    // own top view rather than the parent. Passing attachToParent as true requires a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_complete_blanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteBlanksBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the absent id for the
    // message after the block. Lookups go in alphabetical id order: if both subtitle and
    // view_pager are absent, the error names subtitle.
    missingId: {
      id = R.id.content;
      HtmlTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.drag_rect;
      RelativeLayout dragRect = rootView.findViewById(id);
      if (dragRect == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      MyNestedScrollView nestedScroll = rootView.findViewById(id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.player_view;
      LeftVoicePlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.select;
      CardView select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title_description;
      TextView titleDescription = rootView.findViewById(id);
      if (titleDescription == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException here, even though every lookup succeeded.
      return new FragmentCompleteBlanksBinding((RelativeLayout) rootView, content, contentView,
          dragRect, nestedScroll, playerView, select, subtitle, titleDescription, viewPager);
    }
    // getResourceName gives the full package:type/entry name, not just the bare entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
