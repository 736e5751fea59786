/*
 * Binds an item_select_one view, with a LinearLayout root, to its two required children: the HTML
 * question content and a voice player. inflate never attaches during inflation and adds the root
 * to the parent itself when asked, so a non-null parent is needed in that case. bind checks
 * subject_content before subject_voice_player and throws an exception naming the first one that is
 * missing.
 */
package com.dralatro.examresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.R;
import com.dralatro.examresult.widget.VoicePlayerView;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ItemSelectOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HtmlTextView subjectContent;

  @NonNull
  public final VoicePlayerView subjectVoicePlayer;

  private ItemSelectOneBinding(@NonNull LinearLayout rootView,
      @NonNull HtmlTextView subjectContent, @NonNull VoicePlayerView subjectVoicePlayer) {
    this.rootView = rootView;
    this.subjectContent = subjectContent;
    this.subjectVoicePlayer = subjectVoicePlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root instead of the parent.
    View root = inflater.inflate(R.layout.item_select_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectOneBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the exception below names the missing one.
    int id;
    missingId: {
      id = R.id.subject_content;
      HtmlTextView subjectContent = rootView.findViewById(id);
      if (subjectContent == null) {
        break missingId;
      }

      id = R.id.subject_voice_player;
      VoicePlayerView subjectVoicePlayer = rootView.findViewById(id);
      if (subjectVoicePlayer == null) {
        break missingId;
      }

      // Succeeds only when the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemSelectOneBinding((LinearLayout) rootView, subjectContent, subjectVoicePlayer);
    }
    // Only reached by a break out of the labeled block, with id still set to the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
