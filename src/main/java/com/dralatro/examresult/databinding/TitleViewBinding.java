/*
 * Wraps the title_view layout, whose LinearLayout root must contain two TextViews and a
 * VoicePlayerView, and exposes those children as final fields. Callers either inflate the layout,
 * which passes the new root to bind, or give an existing root straight to bind. bind looks up each
 * child by id and builds an instance only once every lookup succeeds.
 */
package com.dralatro.examresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.R;
import com.dralatro.examresult.widget.VoicePlayerView;

public final class TitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDescription;

  @NonNull
  public final VoicePlayerView titleVoicePlayer;

  private TitleViewBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView titleDescription, @NonNull VoicePlayerView titleVoicePlayer) {
    this.rootView = rootView;
    this.title = title;
    this.titleDescription = titleDescription;
    this.titleVoicePlayer = titleVoicePlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout parameters for the root, but
    // attaching always waits for the addView call below; when attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_description;
      TextView titleDescription = rootView.findViewById(id);
      if (titleDescription == null) {
        break missingId;
      }

      id = R.id.title_voice_player;
      VoicePlayerView titleVoicePlayer = rootView.findViewById(id);
      if (titleVoicePlayer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type fails here with a
      // ClassCastException rather than the missing-view error.
      return new TitleViewBinding((LinearLayout) rootView, title, titleDescription,
          titleVoicePlayer);
    }
    // Reached only by a break, so id holds the first id in lookup order whose view was not found;
    // for example, R.id.title_description when title exists but the description does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
