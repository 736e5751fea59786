/*
 * Turns the item_conversation_subject layout into typed references: a root LinearLayout, an
 * HtmlTextView, and a record player widget and a voice player widget. Both inflate overloads end
 * in bind, the one place the children are looked up, so bind can also wrap a tree inflated
 * elsewhere. All fields are final and set once, which ties each binding to a single view tree.
 */
package com.dralatro.practicemode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.practicemode.R;
import com.dralatro.practicemode.widget.RecordPlayerView;
import com.dralatro.practicemode.widget.VoicePlayerView;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ItemConversationSubjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HtmlTextView content;

  @NonNull
  public final RecordPlayerView recordPlayer;

  @NonNull
  public final VoicePlayerView voicePlayer;

  private ItemConversationSubjectBinding(@NonNull LinearLayout rootView,
      @NonNull HtmlTextView content, @NonNull RecordPlayerView recordPlayer,
      @NonNull VoicePlayerView voicePlayer) {
    this.rootView = rootView;
    this.content = content;
    this.recordPlayer = recordPlayer;
    this.voicePlayer = voicePlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout parameters.
    // Attaching happens below, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_conversation_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationSubjectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // Views are checked in this order, and the first one not found ends the block, so only that ID
    // is reported even if others are also missing.
    missingId: {
      id = R.id.content;
      HtmlTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.record_player;
      RecordPlayerView recordPlayer = rootView.findViewById(id);
      if (recordPlayer == null) {
        break missingId;
      }

      id = R.id.voice_player;
      VoicePlayerView voicePlayer = rootView.findViewById(id);
      if (voicePlayer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemConversationSubjectBinding((LinearLayout) rootView, content, recordPlayer,
          voicePlayer);
    }
    // This yields a name such as "com.dralatro.practicemode:id/content" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
