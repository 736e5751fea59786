/*
 * Connects the fragment_practice_title layout, whose root is a LinearLayout, to typed references
 * for its five child views. inflate expands the layout and passes the root to bind. The
 * fill-blank, select and sort bindings also call bind directly with the title view found inside
 * their own layouts. Either way, bind returns an instance holding all five views or throws naming
 * the first id it cannot find.
 */
package com.dralatro.practicemode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.widget.MyVideoPlayerView;
import com.dralatro.practicemode.R;
import com.dralatro.practicemode.widget.LeftVoicePlayerView;
import com.dralatro.richtextview.table.HtmlTextView;

/**
 * Every field is final and set only by the private constructor, so an instance never changes after
 * bind creates it.
 */
public final class FragmentPracticeTitleBinding implements ViewBinding {
  /**
   * Returned by getRoot as LinearLayout. When another binding calls bind, this is the view that
   * binding found under practice_title.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HtmlTextView content;

  @NonNull
  public final LeftVoicePlayerView playerView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView titleDescription;

  @NonNull
  public final MyVideoPlayerView videoPlayer;

  private FragmentPracticeTitleBinding(@NonNull LinearLayout rootView,
      @NonNull HtmlTextView content, @NonNull LeftVoicePlayerView playerView,
      @NonNull TextView subtitle, @NonNull TextView titleDescription,
      @NonNull MyVideoPlayerView videoPlayer) {
    this.rootView = rootView;
    this.content = content;
    this.playerView = playerView;
    this.subtitle = subtitle;
    this.titleDescription = titleDescription;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPracticeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root element's layout_ attributes unused and the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and addView follows separately, so bind always sees the layout's
    // root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_practice_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPracticeTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // findViewById searches only rootView and its descendants, so a nested bind never picks up
    // matching ids elsewhere in an enclosing layout. Lookups go in alphabetical order: with
    // player_view and video_player both absent, the error names player_view.
    missingId: {
      id = R.id.content;
      HtmlTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.player_view;
      LeftVoicePlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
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

      id = R.id.video_player;
      MyVideoPlayerView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // A view passed in from another layout must be a LinearLayout, or this cast throws
      // ClassCastException after all five lookups have passed.
      return new FragmentPracticeTitleBinding((LinearLayout) rootView, content, playerView,
          subtitle, titleDescription, videoPlayer);
    }
    // The name includes package and type, so the message identifies the id fully.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
