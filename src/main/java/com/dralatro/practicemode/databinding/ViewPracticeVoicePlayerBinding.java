/*
 * Binds the view_practice_voice_player layout: a LinearLayout root with two TextViews, an
 * ImageView and a SeekBar, with the root also exposed a second time as the player field. bind
 * finds the four children by ID in order and throws, naming the first one missing. The inflate
 * overloads create the tree, optionally attach it and hand off to bind.
 */
package com.dralatro.practicemode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.practicemode.R;

public final class ViewPracticeVoicePlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentTime;

  /**
   * player refers to the same object that getRoot returns, so changes made through either affect
   * the same view.
   */
  @NonNull
  public final LinearLayout player;

  @NonNull
  public final ImageView playerIcon;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalDuration;

  private ViewPracticeVoicePlayerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentTime, @NonNull LinearLayout player, @NonNull ImageView playerIcon,
      @NonNull SeekBar seekBar, @NonNull TextView totalDuration) {
    this.rootView = rootView;
    this.currentTime = currentTime;
    this.player = player;
    this.playerIcon = playerIcon;
    this.seekBar = seekBar;
    this.totalDuration = totalDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPracticeVoicePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPracticeVoicePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_practice_voice_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPracticeVoicePlayerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.current_time;
      TextView currentTime = rootView.findViewById(id);
      if (currentTime == null) {
        break missingId;
      }

      // The player view is the root layout itself.
      LinearLayout player = (LinearLayout) rootView;

      // player was taken from the root without a lookup, so id was not changed for it and player
      // can never be the view named in the error. A root that is not a LinearLayout has already
      // failed that cast with ClassCastException.
      id = R.id.player_icon;
      ImageView playerIcon = rootView.findViewById(id);
      if (playerIcon == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_duration;
      TextView totalDuration = rootView.findViewById(id);
      if (totalDuration == null) {
        break missingId;
      }

      return new ViewPracticeVoicePlayerBinding((LinearLayout) rootView, currentTime, player,
          playerIcon, seekBar, totalDuration);
    }
    // id is the ID of current_time, player_icon, seek_bar or total_duration, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
