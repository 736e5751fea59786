/*
 * Connects the fragment_select_fill_blank layout, under a RelativeLayout root, to typed references
 * for nine child views. inflate expands the layout and passes its root to bind. bind looks each id
 * up beneath that root and either builds an instance holding all of them or throws naming the id
 * it could not find. The instance holds only final references, so callers create it once and then
 * use its fields or getRoot.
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

import com.dralatro.general.widget.MyNestedScrollView;
import com.dralatro.practicemode.R;
import com.dralatro.practicemode.widget.LeftVoicePlayerView;
import com.dralatro.richtextview.table.HtmlTextView;

/**
 * Only bind creates instances, and only after every lookup succeeds, so no field is ever null.
 */
public final class FragmentSelectFillBlankBinding implements ViewBinding {
  /**
   * Accessible only through getRoot, where it is typed as RelativeLayout.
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

  /**
   * A LinearLayout found under id options; bind fails if the view there is missing.
   */
  @NonNull
  public final LinearLayout options;

  @NonNull
  public final LeftVoicePlayerView playerView;

  @NonNull
  public final CardView select;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView titleDescription;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private FragmentSelectFillBlankBinding(@NonNull RelativeLayout rootView,
      @NonNull HtmlTextView content, @NonNull LinearLayout contentView,
      @NonNull RelativeLayout dragRect, @NonNull MyNestedScrollView nestedScroll,
      @NonNull LinearLayout options, @NonNull LeftVoicePlayerView playerView,
      @NonNull CardView select, @NonNull TextView subtitle, @NonNull TextView titleDescription) {
    this.rootView = rootView;
    this.content = content;
    this.contentView = contentView;
    this.dragRect = dragRect;
    this.nestedScroll = nestedScroll;
    this.options = options;
    this.playerView = playerView;
    this.select = select;
    this.subtitle = subtitle;
    this.titleDescription = titleDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectFillBlankBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_ attributes are not applied, and the view is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectFillBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind gets the layout's own root rather than the parent.
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_select_fill_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectFillBlankBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup so that after a break it holds the absent id for the message.
    // Lookups follow alphabetical id order: with options and select both absent, the error names
    // options.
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

      id = R.id.options;
      LinearLayout options = rootView.findViewById(id);
      if (options == null) {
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

      // The cast assumes a RelativeLayout root; any other type throws ClassCastException here,
      // after every lookup passed.
      return new FragmentSelectFillBlankBinding((RelativeLayout) rootView, content, contentView,
          dragRect, nestedScroll, options, playerView, select, subtitle, titleDescription);
    }
    // The message uses the full resource name, including package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
