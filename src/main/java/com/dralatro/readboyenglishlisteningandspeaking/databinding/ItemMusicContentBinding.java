/*
 * Binds the item_music_content layout: a ConstraintLayout root holding a ColorChangeTextView and a
 * plain TextView. Either inflate path leads to bind, which finds both children by ID and returns
 * the binding, or throws naming the first missing ID.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.widget.ColorChangeTextView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemMusicContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ColorChangeTextView, so bind requires the view with ID tv_raw to be of that class or
   * a subclass.
   */
  @NonNull
  public final ColorChangeTextView tvRaw;

  @NonNull
  public final TextView tvTranslate;

  private ItemMusicContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorChangeTextView tvRaw, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.tvRaw = tvRaw;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true; the following addView attaches
    // instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_music_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicContentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_raw;
      ColorChangeTextView tvRaw = rootView.findViewById(id);
      if (tvRaw == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = rootView.findViewById(id);
      if (tvTranslate == null) {
        break missingId;
      }

      return new ItemMusicContentBinding((ConstraintLayout) rootView, tvRaw, tvTranslate);
    }
    // If tv_raw is missing, the first check breaks with id still R.id.tv_raw, so tv_translate is
    // never looked up and only tv_raw is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
