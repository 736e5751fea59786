/*
 * Holds typed references into an inflated item_unit_phase tree rooted at a ConstraintLayout. It
 * tracks eleven children: four ConstraintLayout containers and seven TextViews. The inflate
 * overloads build the tree and pass the root to bind. bind looks up all eleven children and builds
 * the instance only when none is missing. Callers then read or change those views through the
 * public final fields without further lookups.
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

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemUnitPhaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnEssay, btnPhase, btnRecite and btnSentence are all held as ConstraintLayout, so callers get
   * that type without casting.
   */
  @NonNull
  public final ConstraintLayout btnEssay;

  @NonNull
  public final ConstraintLayout btnPhase;

  @NonNull
  public final ConstraintLayout btnRecite;

  @NonNull
  public final ConstraintLayout btnSentence;

  @NonNull
  public final TextView tvEssayScore;

  @NonNull
  public final TextView tvPhaseContent;

  @NonNull
  public final TextView tvPhaseScore;

  @NonNull
  public final TextView tvPhaseTitle;

  @NonNull
  public final TextView tvReciteScore;

  @NonNull
  public final TextView tvSentenceScore;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so bind is the only caller. Each of the eleven references arrives already checked
   * non-null, and being final, none can be swapped later.
   */
  private ItemUnitPhaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnEssay, @NonNull ConstraintLayout btnPhase,
      @NonNull ConstraintLayout btnRecite, @NonNull ConstraintLayout btnSentence,
      @NonNull TextView tvEssayScore, @NonNull TextView tvPhaseContent,
      @NonNull TextView tvPhaseScore, @NonNull TextView tvPhaseTitle,
      @NonNull TextView tvReciteScore, @NonNull TextView tvSentenceScore, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnEssay = btnEssay;
    this.btnPhase = btnPhase;
    this.btnRecite = btnRecite;
    this.btnSentence = btnSentence;
    this.tvEssayScore = tvEssayScore;
    this.tvPhaseContent = tvPhaseContent;
    this.tvPhaseScore = tvPhaseScore;
    this.tvPhaseTitle = tvPhaseTitle;
    this.tvReciteScore = tvReciteScore;
    this.tvSentenceScore = tvSentenceScore;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root gets no LayoutParams from its XML until a container adds it.
   */
  @NonNull
  public static ItemUnitPhaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so the returned view is the item root that bind needs, not
   * parent. A non-null parent is still used to resolve LayoutParams. When attachToParent is true,
   * parent.addView attaches it, so parent must be non-null then.
   */
  @NonNull
  public static ItemUnitPhaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_unit_phase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitPhaseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name, from btn_essay to tv_type. The first null
    // breaks out with id still set to that lookup. So when several views are missing, the message
    // names the alphabetically first one: if tv_phase_score and tv_type are both absent,
    // tv_phase_score is reported.
    missingId: {
      id = R.id.btn_essay;
      ConstraintLayout btnEssay = rootView.findViewById(id);
      if (btnEssay == null) {
        break missingId;
      }

      id = R.id.btn_phase;
      ConstraintLayout btnPhase = rootView.findViewById(id);
      if (btnPhase == null) {
        break missingId;
      }

      id = R.id.btn_recite;
      ConstraintLayout btnRecite = rootView.findViewById(id);
      if (btnRecite == null) {
        break missingId;
      }

      id = R.id.btn_sentence;
      ConstraintLayout btnSentence = rootView.findViewById(id);
      if (btnSentence == null) {
        break missingId;
      }

      id = R.id.tv_essay_score;
      TextView tvEssayScore = rootView.findViewById(id);
      if (tvEssayScore == null) {
        break missingId;
      }

      id = R.id.tv_phase_content;
      TextView tvPhaseContent = rootView.findViewById(id);
      if (tvPhaseContent == null) {
        break missingId;
      }

      id = R.id.tv_phase_score;
      TextView tvPhaseScore = rootView.findViewById(id);
      if (tvPhaseScore == null) {
        break missingId;
      }

      id = R.id.tv_phase_title;
      TextView tvPhaseTitle = rootView.findViewById(id);
      if (tvPhaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_recite_score;
      TextView tvReciteScore = rootView.findViewById(id);
      if (tvReciteScore == null) {
        break missingId;
      }

      id = R.id.tv_sentence_score;
      TextView tvSentenceScore = rootView.findViewById(id);
      if (tvSentenceScore == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemUnitPhaseBinding((ConstraintLayout) rootView, btnEssay, btnPhase, btnRecite,
          btnSentence, tvEssayScore, tvPhaseContent, tvPhaseScore, tvPhaseTitle, tvReciteScore,
          tvSentenceScore, tvType);
    }
    // getResourceName yields the package:type/entry form of the id that failed, which becomes the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
