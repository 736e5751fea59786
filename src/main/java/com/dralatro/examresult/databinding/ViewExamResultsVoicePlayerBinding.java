/*
 * Wraps the view_exam_results_voice_player layout, a ConstraintLayout that holds original and
 * translation HtmlTextViews, two text buttons, a LinearLayout and an embedded player. inflate
 * builds the hierarchy and hands it to bind, which looks up six children by id in order. The
 * player child is not kept as a view; it is wrapped in its own ViewBaseVoicePlayerBinding, so
 * callers reach its inner views through that nested binding. An instance is built only after every
 * lookup succeeds.
 */
package com.dralatro.examresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.R;
import com.dralatro.general.databinding.ViewBaseVoicePlayerBinding;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ViewExamResultsVoicePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HtmlTextView originalText;

  @NonNull
  public final TextView originalTextButton;

  @NonNull
  public final LinearLayout originalTextView;

  /**
   * Nested binding over the child found at R.id.player; use it to reach the player's own views.
   */
  @NonNull
  public final ViewBaseVoicePlayerBinding player;

  @NonNull
  public final TextView seeTranslation;

  @NonNull
  public final HtmlTextView translationText;

  private ViewExamResultsVoicePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull HtmlTextView originalText, @NonNull TextView originalTextButton,
      @NonNull LinearLayout originalTextView, @NonNull ViewBaseVoicePlayerBinding player,
      @NonNull TextView seeTranslation, @NonNull HtmlTextView translationText) {
    this.rootView = rootView;
    this.originalText = originalText;
    this.originalTextButton = originalTextButton;
    this.originalTextView = originalTextView;
    this.player = player;
    this.seeTranslation = seeTranslation;
    this.translationText = translationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExamResultsVoicePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExamResultsVoicePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and attaching happens through addView below;
    // attachToParent true needs a parent that is not null.
    View root = inflater.inflate(R.layout.view_exam_results_voice_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExamResultsVoicePlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.original_text;
      HtmlTextView originalText = rootView.findViewById(id);
      if (originalText == null) {
        break missingId;
      }

      id = R.id.original_text_button;
      TextView originalTextButton = rootView.findViewById(id);
      if (originalTextButton == null) {
        break missingId;
      }

      id = R.id.original_text_view;
      LinearLayout originalTextView = rootView.findViewById(id);
      if (originalTextView == null) {
        break missingId;
      }

      id = R.id.player;
      // Fetched as a plain View because only its presence is checked here; typed access comes from
      // the nested bind on the next step.
      View player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }
      // This runs before the see_translation and translation_text lookups, so the nested bind is
      // attempted even when one of those later views turns out to be missing.
      ViewBaseVoicePlayerBinding binding_player = ViewBaseVoicePlayerBinding.bind(player);

      id = R.id.see_translation;
      TextView seeTranslation = rootView.findViewById(id);
      if (seeTranslation == null) {
        break missingId;
      }

      id = R.id.translation_text;
      HtmlTextView translationText = rootView.findViewById(id);
      if (translationText == null) {
        break missingId;
      }

      return new ViewExamResultsVoicePlayerBinding((ConstraintLayout) rootView, originalText,
          originalTextButton, originalTextView, binding_player, seeTranslation, translationText);
    }
    // id still holds the value assigned just before the failed lookup; for example, if
    // see_translation is absent, the message names see_translation, not player.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
