/*
 * Binds the views of layout_ali_player_bottom_custom: three ImageButtons, two TextViews and a
 * SeekBar under a RelativeLayout root. inflate creates the tree, and bind resolves each id. It
 * returns a binding only when all six are found, and otherwise throws a NullPointerException with
 * the first missing resource name.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

/**
 * Every public field is final and non-null once constructed, so callers can attach listeners to
 * the buttons and the seek bar without null checks.
 */
public final class LayoutAliPlayerBottomCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton aliPlayerNext;

  @NonNull
  public final ImageButton aliPlayerPlayPause;

  @NonNull
  public final ImageButton aliPlayerPrev;

  @NonNull
  public final TextView aliPlayerProgressCurrentText;

  @NonNull
  public final TextView aliPlayerProgressDurationText;

  @NonNull
  public final SeekBar aliPlayerSeekbar;

  /**
   * Assigns without checks; only bind calls it, after every lookup has succeeded.
   */
  private LayoutAliPlayerBottomCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton aliPlayerNext, @NonNull ImageButton aliPlayerPlayPause,
      @NonNull ImageButton aliPlayerPrev, @NonNull TextView aliPlayerProgressCurrentText,
      @NonNull TextView aliPlayerProgressDurationText, @NonNull SeekBar aliPlayerSeekbar) {
    this.rootView = rootView;
    this.aliPlayerNext = aliPlayerNext;
    this.aliPlayerPlayPause = aliPlayerPlayPause;
    this.aliPlayerPrev = aliPlayerPrev;
    this.aliPlayerProgressCurrentText = aliPlayerProgressCurrentText;
    this.aliPlayerProgressDurationText = aliPlayerProgressDurationText;
    this.aliPlayerSeekbar = aliPlayerSeekbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAliPlayerBottomCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAliPlayerBottomCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; attaching is left to the next step so
    // that bind gets the RelativeLayout and not the parent.
    View root = inflater.inflate(R.layout.layout_ali_player_bottom_custom, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAliPlayerBottomCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in this fixed order: if both ali_player_next and ali_player_seekbar are missing,
      // the message names ali_player_next.
      id = R.id.ali_player_next;
      ImageButton aliPlayerNext = rootView.findViewById(id);
      if (aliPlayerNext == null) {
        break missingId;
      }

      id = R.id.ali_player_play_pause;
      ImageButton aliPlayerPlayPause = rootView.findViewById(id);
      if (aliPlayerPlayPause == null) {
        break missingId;
      }

      id = R.id.ali_player_prev;
      ImageButton aliPlayerPrev = rootView.findViewById(id);
      if (aliPlayerPrev == null) {
        break missingId;
      }

      id = R.id.ali_player_progress_current_text;
      TextView aliPlayerProgressCurrentText = rootView.findViewById(id);
      if (aliPlayerProgressCurrentText == null) {
        break missingId;
      }

      id = R.id.ali_player_progress_duration_text;
      TextView aliPlayerProgressDurationText = rootView.findViewById(id);
      if (aliPlayerProgressDurationText == null) {
        break missingId;
      }

      id = R.id.ali_player_seekbar;
      SeekBar aliPlayerSeekbar = rootView.findViewById(id);
      if (aliPlayerSeekbar == null) {
        break missingId;
      }

      // Throws ClassCastException if all ids were found but the root is not a RelativeLayout.
      return new LayoutAliPlayerBottomCustomBinding((RelativeLayout) rootView, aliPlayerNext,
          aliPlayerPlayPause, aliPlayerPrev, aliPlayerProgressCurrentText,
          aliPlayerProgressDurationText, aliPlayerSeekbar);
    }
    // Converts the numeric id that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
