/*
 * Binds the dialog_play_speed layout, a LinearLayout root holding one SpeakSpeedProgressBar under
 * seek_speed, exposed as seekSpeed. inflate and bind follow the same steps as the other bindings,
 * with a single lookup.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.widget.SpeakSpeedProgressBar;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class DialogPlaySpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpeakSpeedProgressBar seekSpeed;

  private DialogPlaySpeedBinding(@NonNull LinearLayout rootView,
      @NonNull SpeakSpeedProgressBar seekSpeed) {
    this.rootView = rootView;
    this.seekSpeed = seekSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaySpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaySpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false even when attachToParent is true, so the returned view
    // is the layout root itself, which is then added to parent by hand. A null parent with true
    // would fail at addView.
    View root = inflater.inflate(R.layout.dialog_play_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaySpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.seek_speed;
      SpeakSpeedProgressBar seekSpeed = rootView.findViewById(id);
      if (seekSpeed == null) {
        break missingId;
      }

      // The cast fails unless the layout's root is a LinearLayout.
      return new DialogPlaySpeedBinding((LinearLayout) rootView, seekSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
