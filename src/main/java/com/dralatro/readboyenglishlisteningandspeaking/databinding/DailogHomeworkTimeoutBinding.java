/*
 * Wraps the dailog_homework_timeout layout, whose root must itself be a TextView. No child views
 * are looked up, so bind only checks that the given view is non-null and casts it.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

import java.util.Objects;

public final class DailogHomeworkTimeoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DailogHomeworkTimeoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogHomeworkTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogHomeworkTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the TextView root. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dailog_homework_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogHomeworkTimeoutBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException whose message is "rootView" when null is passed. This
    // is the only check bind makes.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the view passed in is not a TextView or one of its subclasses.
    return new DailogHomeworkTimeoutBinding((TextView) rootView);
  }
}
