/*
 * Connects the fragment_conversation_long layout, whose root is a NestedScrollView, to typed view
 * references. inflate expands the layout and passes its root to bind. bind finds each required id
 * under that root and either builds an instance or throws naming the missing id. The instance
 * holds only final references, so after creation callers just read its fields or getRoot.
 */
package com.dralatro.practicemode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.widget.MyVideoPlayerView;
import com.dralatro.practicemode.R;
import com.dralatro.practicemode.widget.LeftVoicePlayerView;
import com.dralatro.richtextview.table.HtmlTextView;

/**
 * Only bind constructs instances, so every one has the root and all seven child views set.
 */
public final class FragmentConversationLongBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed there as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final HtmlTextView content;

  @NonNull
  public final LeftVoicePlayerView playerView;

  @NonNull
  public final RecyclerView subjectRecyclerView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final HtmlTextView textTip;

  @NonNull
  public final TextView titleDescription;

  @NonNull
  public final MyVideoPlayerView videoPlayer;

  private FragmentConversationLongBinding(@NonNull NestedScrollView rootView,
      @NonNull HtmlTextView content, @NonNull LeftVoicePlayerView playerView,
      @NonNull RecyclerView subjectRecyclerView, @NonNull TextView subtitle,
      @NonNull HtmlTextView textTip, @NonNull TextView titleDescription,
      @NonNull MyVideoPlayerView videoPlayer) {
    this.rootView = rootView;
    this.content = content;
    this.playerView = playerView;
    this.subjectRecyclerView = subjectRecyclerView;
    this.subtitle = subtitle;
    this.textTip = textTip;
    this.titleDescription = titleDescription;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationLongBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_ attributes are ignored, and the returned view
    // is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the view handed to bind is the layout's root, not the parent.
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_conversation_long, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationLongBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before each lookup, so after a break it names the view that was absent.
    // Lookups run in alphabetical id order: with text_tip and video_player both absent, the
    // message names text_tip.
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

      id = R.id.subject_recycler_view;
      RecyclerView subjectRecyclerView = rootView.findViewById(id);
      if (subjectRecyclerView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_tip;
      HtmlTextView textTip = rootView.findViewById(id);
      if (textTip == null) {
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

      // The root is cast to NestedScrollView; a root of another type throws ClassCastException at
      // this point.
      return new FragmentConversationLongBinding((NestedScrollView) rootView, content, playerView,
          subjectRecyclerView, subtitle, textTip, titleDescription, videoPlayer);
    }
    // The resource name carries package and type, not only the entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
