/*
 * Wraps the item_practice_select_subject layout, whose NestedScrollView root holds a RecyclerView,
 * an HtmlTextView, a RecordPlayerView and two LeftVoicePlayerView widgets. bind resolves all five
 * children by ID in a fixed order and builds the binding only once every one is found; otherwise
 * it throws, naming the first absent ID. The inflate overloads only create the tree and optionally
 * attach it before handing off to bind.
 */
package com.dralatro.practicemode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.practicemode.R;
import com.dralatro.practicemode.widget.LeftVoicePlayerView;
import com.dralatro.practicemode.widget.RecordPlayerView;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ItemPracticeSelectSubjectBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView options;

  @NonNull
  public final HtmlTextView question;

  @NonNull
  public final RecordPlayerView recordPlayer;

  /**
   * subjectVoice and voicePlayer share a type, so only their IDs keep them apart. Swapping
   * R.id.subject_voice and R.id.voice_player in bind would bind each field to the other widget
   * without any error.
   */
  @NonNull
  public final LeftVoicePlayerView subjectVoice;

  @NonNull
  public final LeftVoicePlayerView voicePlayer;

  private ItemPracticeSelectSubjectBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView options, @NonNull HtmlTextView question,
      @NonNull RecordPlayerView recordPlayer, @NonNull LeftVoicePlayerView subjectVoice,
      @NonNull LeftVoicePlayerView voicePlayer) {
    this.rootView = rootView;
    this.options = options;
    this.question = question;
    this.recordPlayer = recordPlayer;
    this.subjectVoice = subjectVoice;
    this.voicePlayer = voicePlayer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeSelectSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeSelectSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater. The inflater always gets false, and the add is
    // done by hand, so bind still receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_practice_select_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeSelectSubjectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.options;
      RecyclerView options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      id = R.id.question;
      HtmlTextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.record_player;
      RecordPlayerView recordPlayer = rootView.findViewById(id);
      if (recordPlayer == null) {
        break missingId;
      }

      id = R.id.subject_voice;
      LeftVoicePlayerView subjectVoice = rootView.findViewById(id);
      if (subjectVoice == null) {
        break missingId;
      }

      // Reaching this point means all four earlier lookups succeeded, so a failure here reports
      // voice_player.
      id = R.id.voice_player;
      LeftVoicePlayerView voicePlayer = rootView.findViewById(id);
      if (voicePlayer == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed.
      return new ItemPracticeSelectSubjectBinding((NestedScrollView) rootView, options, question,
          recordPlayer, subjectVoice, voicePlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
