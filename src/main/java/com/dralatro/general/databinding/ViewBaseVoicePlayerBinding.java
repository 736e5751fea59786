/*
 * Binds the view_base_voice_player layout, whose LinearLayout root holds current and total time
 * TextViews, a divide TextView, a player icon and a SeekBar. The inflate overloads build the view
 * tree and call bind. bind looks up the five child views by ID in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The player field is the root itself,
 * so player and getRoot() return the same object.
 */
package com.dralatro.general.databinding;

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

import com.dralatro.general.R;

/**
 * @see R.layout#view_base_voice_player
 */
public final class ViewBaseVoicePlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView divide;

  /**
   * This is the same instance as rootView. It is not looked up by ID, so it can never cause a
   * missing-view error.
   */
  @NonNull
  public final LinearLayout player;

  @NonNull
  public final ImageView playerIcon;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalDuration;

  private ViewBaseVoicePlayerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentTime, @NonNull TextView divide, @NonNull LinearLayout player,
      @NonNull ImageView playerIcon, @NonNull SeekBar seekBar, @NonNull TextView totalDuration) {
    this.rootView = rootView;
    this.currentTime = currentTime;
    this.divide = divide;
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
  public static ViewBaseVoicePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseVoicePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_base_voice_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseVoicePlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView currentTime = rootView.findViewById(R.id.current_time);
      if (currentTime == null) {
        id = R.id.current_time;
        break missingId;
      }
      TextView divide = rootView.findViewById(R.id.divide);
      if (divide == null) {
        id = R.id.divide;
        break missingId;
      }
      // The root is cast rather than searched, so a root that is not a LinearLayout fails here
      // with a ClassCastException instead of the missing-view NullPointerException.
      LinearLayout player = (LinearLayout) rootView;

      ImageView playerIcon = rootView.findViewById(R.id.player_icon);
      if (playerIcon == null) {
        id = R.id.player_icon;
        break missingId;
      }
      // Assigning the generic findViewById result to a SeekBar casts it, so a view with this ID
      // but another type throws ClassCastException rather than being reported as missing.
      SeekBar seekBar = rootView.findViewById(R.id.seek_bar);
      if (seekBar == null) {
        id = R.id.seek_bar;
        break missingId;
      }
      TextView totalDuration = rootView.findViewById(R.id.total_duration);
      if (totalDuration == null) {
        id = R.id.total_duration;
        break missingId;
      }
      return new ViewBaseVoicePlayerBinding((LinearLayout) rootView, currentTime, divide, player,
          playerIcon, seekBar, totalDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
