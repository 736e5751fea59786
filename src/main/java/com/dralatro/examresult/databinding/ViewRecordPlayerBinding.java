/*
 * Wraps the view_record_player layout, a ConstraintLayout holding time labels, a SeekBar, a player
 * icon, a RightOrWrongImageView and a CustomFontTextView for the deduction score. inflate creates
 * the hierarchy and passes it to bind, which finds eight children by id in a fixed order. bind
 * builds the binding only when all eight are found; otherwise it throws with the name of the first
 * missing id. The player field is not a child but the root itself, so player and getRoot() return
 * the same object.
 */
package com.dralatro.examresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.R;
import com.dralatro.general.widget.CustomFontTextView;
import com.dralatro.general.widget.RightOrWrongImageView;

public final class ViewRecordPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final CustomFontTextView deductionScore;

  @NonNull
  public final TextView divide;

  /**
   * This is the same object as the root returned by getRoot; bind assigns it from rootView without
   * any id lookup.
   */
  @NonNull
  public final ConstraintLayout player;

  @NonNull
  public final ImageView playerIcon;

  @NonNull
  public final RightOrWrongImageView rightOrWrong;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textMy;

  @NonNull
  public final TextView totalDuration;

  private ViewRecordPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentTime, @NonNull CustomFontTextView deductionScore,
      @NonNull TextView divide, @NonNull ConstraintLayout player, @NonNull ImageView playerIcon,
      @NonNull RightOrWrongImageView rightOrWrong, @NonNull SeekBar seekBar,
      @NonNull TextView textMy, @NonNull TextView totalDuration) {
    this.rootView = rootView;
    this.currentTime = currentTime;
    this.deductionScore = deductionScore;
    this.divide = divide;
    this.player = player;
    this.playerIcon = playerIcon;
    this.rightOrWrong = rightOrWrong;
    this.seekBar = seekBar;
    this.textMy = textMy;
    this.totalDuration = totalDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only to create layout parameters, and attaching is deferred to
    // addView; attachToParent true therefore needs a parent that is not null.
    View root = inflater.inflate(R.layout.view_record_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecordPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.current_time;
      TextView currentTime = rootView.findViewById(id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.deduction_score;
      CustomFontTextView deductionScore = rootView.findViewById(id);
      if (deductionScore == null) {
        break missingId;
      }

      id = R.id.divide;
      TextView divide = rootView.findViewById(id);
      if (divide == null) {
        break missingId;
      }

      // No findViewById here, because the root itself serves as the player, so this step cannot
      // fail on a missing view and leaves id unchanged. A root that is not a ConstraintLayout
      // already throws a ClassCastException at this cast, before the remaining lookups.
      ConstraintLayout player = (ConstraintLayout) rootView;

      id = R.id.player_icon;
      ImageView playerIcon = rootView.findViewById(id);
      if (playerIcon == null) {
        break missingId;
      }

      id = R.id.right_or_wrong;
      RightOrWrongImageView rightOrWrong = rootView.findViewById(id);
      if (rightOrWrong == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text_my;
      TextView textMy = rootView.findViewById(id);
      if (textMy == null) {
        break missingId;
      }

      id = R.id.total_duration;
      TextView totalDuration = rootView.findViewById(id);
      if (totalDuration == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as player.
      return new ViewRecordPlayerBinding((ConstraintLayout) rootView, currentTime, deductionScore,
          divide, player, playerIcon, rightOrWrong, seekBar, textMy, totalDuration);
    }
    // id holds the first id in lookup order that returned null, for example R.id.seek_bar when
    // only the seek bar is missing; since the player step sets no id, the message never names the
    // root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
