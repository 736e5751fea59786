/*
 * Binds the views of the activity_listen_write layout to typed final fields, so callers reach them
 * without repeated id lookups. Both inflate overloads build the view tree and hand its root to
 * bind, and bind can also be called on a root the caller already has. bind looks up all twenty
 * child views by id and only then calls the private constructor, so a returned binding never holds
 * a null view. The fields fall into a keyboard group (Kb prefix), a handwriting group (Hand
 * prefix, with two handwriting views and a recognition result list) and shared title, progress and
 * tip views.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jay.easykeyboard.SystemKeyBoardEditText;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.widget.HandWriteView;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.widget.MyscriptHandWriteView;

/**
 * Every field is final and set once by the constructor, and the binding keeps no other state than
 * these references.
 */
public final class ActivityListenWriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnHandCheckWordInput;

  @NonNull
  public final ImageButton btnHandCleanWordInput;

  @NonNull
  public final ImageButton btnHandWordPlay;

  /**
   * Typed as LottieAnimationView rather than ImageButton like the play button beside it, so
   * callers must use View or Lottie methods on it, not ImageButton ones.
   */
  @NonNull
  public final LottieAnimationView btnHandWordStop;

  @NonNull
  public final ImageButton btnKbCheckWordInput;

  @NonNull
  public final ImageButton btnKbWordPlay;

  @NonNull
  public final LottieAnimationView btnKbWordStop;

  @NonNull
  public final SystemKeyBoardEditText etKbWordInput;

  @NonNull
  public final FrameLayout flHandTypeView;

  @NonNull
  public final FrameLayout flListenWriteErrorTip;

  @NonNull
  public final FrameLayout flListenWriteRightTip;

  @NonNull
  public final HandWriteView hwvHandWordInput;

  @NonNull
  public final LinearLayout llKbTypeView;

  /**
   * Both handwriting views are required by bind, so neither id can leave the layout without also
   * being removed from this class.
   */
  @NonNull
  public final MyscriptHandWriteView mhwvHandWordInput;

  @NonNull
  public final RelativeLayout rlTitleArea;

  @NonNull
  public final RecyclerView rvHandRecognizeResult;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRightWordTip;

  @NonNull
  public final View vTopSpace;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityListenWriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnHandCheckWordInput, @NonNull ImageButton btnHandCleanWordInput,
      @NonNull ImageButton btnHandWordPlay, @NonNull LottieAnimationView btnHandWordStop,
      @NonNull ImageButton btnKbCheckWordInput, @NonNull ImageButton btnKbWordPlay,
      @NonNull LottieAnimationView btnKbWordStop, @NonNull SystemKeyBoardEditText etKbWordInput,
      @NonNull FrameLayout flHandTypeView, @NonNull FrameLayout flListenWriteErrorTip,
      @NonNull FrameLayout flListenWriteRightTip, @NonNull HandWriteView hwvHandWordInput,
      @NonNull LinearLayout llKbTypeView, @NonNull MyscriptHandWriteView mhwvHandWordInput,
      @NonNull RelativeLayout rlTitleArea, @NonNull RecyclerView rvHandRecognizeResult,
      @NonNull TextView tvBack, @NonNull TextView tvProgress, @NonNull TextView tvRightWordTip,
      @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnHandCheckWordInput = btnHandCheckWordInput;
    this.btnHandCleanWordInput = btnHandCleanWordInput;
    this.btnHandWordPlay = btnHandWordPlay;
    this.btnHandWordStop = btnHandWordStop;
    this.btnKbCheckWordInput = btnKbCheckWordInput;
    this.btnKbWordPlay = btnKbWordPlay;
    this.btnKbWordStop = btnKbWordStop;
    this.etKbWordInput = etKbWordInput;
    this.flHandTypeView = flHandTypeView;
    this.flListenWriteErrorTip = flListenWriteErrorTip;
    this.flListenWriteRightTip = flListenWriteRightTip;
    this.hwvHandWordInput = hwvHandWordInput;
    this.llKbTypeView = llKbTypeView;
    this.mhwvHandWordInput = mhwvHandWordInput;
    this.rlTitleArea = rlTitleArea;
    this.rvHandRecognizeResult = rvHandRecognizeResult;
    this.tvBack = tvBack;
    this.tvProgress = tvProgress;
    this.tvRightWordTip = tvRightWordTip;
    this.vTopSpace = vTopSpace;
  }

  /**
   * Returns the ConstraintLayout type instead of plain View, so callers get the layout's own API
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to resolve the root's layout attributes
    // against and attaches nothing, so the returned tree stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, while a non-null parent still supplies layout parameters for it; any attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_listen_write, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenWriteBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break out of the labelled block it still
    // names the view that was not found.
    int id;
    // A run where every lookup succeeds ends at the return inside this block; any null result
    // breaks to the throw below, which is the only other way out.
    missingId: {
      id = R.id.btn_hand_check_word_input;
      // findViewById searches rootView and its descendants; because the checks run in this fixed
      // order, the first missing id in the sequence is the one reported when several are absent.
      ImageButton btnHandCheckWordInput = rootView.findViewById(id);
      if (btnHandCheckWordInput == null) {
        break missingId;
      }

      id = R.id.btn_hand_clean_word_input;
      ImageButton btnHandCleanWordInput = rootView.findViewById(id);
      if (btnHandCleanWordInput == null) {
        break missingId;
      }

      id = R.id.btn_hand_word_play;
      ImageButton btnHandWordPlay = rootView.findViewById(id);
      if (btnHandWordPlay == null) {
        break missingId;
      }

      id = R.id.btn_hand_word_stop;
      LottieAnimationView btnHandWordStop = rootView.findViewById(id);
      if (btnHandWordStop == null) {
        break missingId;
      }

      id = R.id.btn_kb_check_word_input;
      ImageButton btnKbCheckWordInput = rootView.findViewById(id);
      if (btnKbCheckWordInput == null) {
        break missingId;
      }

      id = R.id.btn_kb_word_play;
      ImageButton btnKbWordPlay = rootView.findViewById(id);
      if (btnKbWordPlay == null) {
        break missingId;
      }

      id = R.id.btn_kb_word_stop;
      LottieAnimationView btnKbWordStop = rootView.findViewById(id);
      if (btnKbWordStop == null) {
        break missingId;
      }

      id = R.id.et_kb_word_input;
      SystemKeyBoardEditText etKbWordInput = rootView.findViewById(id);
      if (etKbWordInput == null) {
        break missingId;
      }

      id = R.id.fl_hand_type_view;
      FrameLayout flHandTypeView = rootView.findViewById(id);
      if (flHandTypeView == null) {
        break missingId;
      }

      id = R.id.fl_listen_write_error_tip;
      FrameLayout flListenWriteErrorTip = rootView.findViewById(id);
      if (flListenWriteErrorTip == null) {
        break missingId;
      }

      id = R.id.fl_listen_write_right_tip;
      FrameLayout flListenWriteRightTip = rootView.findViewById(id);
      if (flListenWriteRightTip == null) {
        break missingId;
      }

      id = R.id.hwv_hand_word_input;
      HandWriteView hwvHandWordInput = rootView.findViewById(id);
      if (hwvHandWordInput == null) {
        break missingId;
      }

      id = R.id.ll_kb_type_view;
      LinearLayout llKbTypeView = rootView.findViewById(id);
      if (llKbTypeView == null) {
        break missingId;
      }

      id = R.id.mhwv_hand_word_input;
      MyscriptHandWriteView mhwvHandWordInput = rootView.findViewById(id);
      if (mhwvHandWordInput == null) {
        break missingId;
      }

      id = R.id.rl_title_area;
      RelativeLayout rlTitleArea = rootView.findViewById(id);
      if (rlTitleArea == null) {
        break missingId;
      }

      id = R.id.rv_hand_recognize_result;
      RecyclerView rvHandRecognizeResult = rootView.findViewById(id);
      if (rvHandRecognizeResult == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_right_word_tip;
      TextView tvRightWordTip = rootView.findViewById(id);
      if (tvRightWordTip == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException, after all lookups have succeeded.
      return new ActivityListenWriteBinding((ConstraintLayout) rootView, btnHandCheckWordInput,
          btnHandCleanWordInput, btnHandWordPlay, btnHandWordStop, btnKbCheckWordInput,
          btnKbWordPlay, btnKbWordStop, etKbWordInput, flHandTypeView, flListenWriteErrorTip,
          flListenWriteRightTip, hwvHandWordInput, llKbTypeView, mhwvHandWordInput, rlTitleArea,
          rvHandRecognizeResult, tvBack, tvProgress, tvRightWordTip, vTopSpace);
    }
    // The local variable shares the label's name, which Java allows because labels have their own
    // namespace. Example: if the layout lacks tv_back, the lookups through
    // rv_hand_recognize_result pass, id is set to R.id.tv_back, the null result breaks out, and
    // getResourceName turns the int into a name of the form package:id/tv_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so code that wants to catch a missing view must catch that
    // type; the message carries the resource name instead of the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
