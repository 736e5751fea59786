/*
 * Holds typed references to the ten required child views of the layout_evaluate_btns layout, whose
 * root is a RelativeLayout. Both inflate overloads end in bind. bind looks up each id in turn and
 * passes the found views to the private constructor, so an instance exists only when every view
 * was found. The fields are final and set once, and callers reach the view tree through them and
 * through getRoot.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.view.widget.RoundProgressBar;

public final class LayoutEvaluateBtnsBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind, cast to RelativeLayout, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundProgressBar acousticProgressBars;

  @NonNull
  public final ImageView evaluatePlayAcoustic;

  @NonNull
  public final FrameLayout evaluatePlayAcousticRoot;

  @NonNull
  public final ImageView evaluatePlayRecord;

  @NonNull
  public final FrameLayout evaluatePlayRecordRoot;

  @NonNull
  public final RoundProgressBar evaluateProgressBars;

  @NonNull
  public final FrameLayout evaluateStartRecordRoot;

  @NonNull
  public final ImageView ivEvaluateStartRecordAnim;

  @NonNull
  public final RoundProgressBar playRecordProgressBars;

  @NonNull
  public final RelativeLayout startRecordRoot;

  private LayoutEvaluateBtnsBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundProgressBar acousticProgressBars, @NonNull ImageView evaluatePlayAcoustic,
      @NonNull FrameLayout evaluatePlayAcousticRoot, @NonNull ImageView evaluatePlayRecord,
      @NonNull FrameLayout evaluatePlayRecordRoot, @NonNull RoundProgressBar evaluateProgressBars,
      @NonNull FrameLayout evaluateStartRecordRoot, @NonNull ImageView ivEvaluateStartRecordAnim,
      @NonNull RoundProgressBar playRecordProgressBars, @NonNull RelativeLayout startRecordRoot) {
    this.rootView = rootView;
    this.acousticProgressBars = acousticProgressBars;
    this.evaluatePlayAcoustic = evaluatePlayAcoustic;
    this.evaluatePlayAcousticRoot = evaluatePlayAcousticRoot;
    this.evaluatePlayRecord = evaluatePlayRecord;
    this.evaluatePlayRecordRoot = evaluatePlayRecordRoot;
    this.evaluateProgressBars = evaluateProgressBars;
    this.evaluateStartRecordRoot = evaluateStartRecordRoot;
    this.ivEvaluateStartRecordAnim = ivEvaluateStartRecordAnim;
    this.playRecordProgressBars = playRecordProgressBars;
    this.startRecordRoot = startRecordRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEvaluateBtnsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater builds no layout params from a parent and the root
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEvaluateBtnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent only supplies layout params for
    // the root. Attaching happens below through addView, so bind gets the inflated layout root
    // rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.layout_evaluate_btns, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEvaluateBtnsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the first missing view in this order. For example, if evaluate_play_record is absent, the
    // first three lookups succeed and the error names that fourth id.
    missingId: {
      id = R.id.acoustic_progress_bars;
      RoundProgressBar acousticProgressBars = rootView.findViewById(id);
      if (acousticProgressBars == null) {
        break missingId;
      }

      id = R.id.evaluate_play_acoustic;
      ImageView evaluatePlayAcoustic = rootView.findViewById(id);
      if (evaluatePlayAcoustic == null) {
        break missingId;
      }

      id = R.id.evaluate_play_acoustic_root;
      FrameLayout evaluatePlayAcousticRoot = rootView.findViewById(id);
      if (evaluatePlayAcousticRoot == null) {
        break missingId;
      }

      id = R.id.evaluate_play_record;
      ImageView evaluatePlayRecord = rootView.findViewById(id);
      if (evaluatePlayRecord == null) {
        break missingId;
      }

      id = R.id.evaluate_play_record_root;
      FrameLayout evaluatePlayRecordRoot = rootView.findViewById(id);
      if (evaluatePlayRecordRoot == null) {
        break missingId;
      }

      id = R.id.evaluate_progress_bars;
      RoundProgressBar evaluateProgressBars = rootView.findViewById(id);
      if (evaluateProgressBars == null) {
        break missingId;
      }

      id = R.id.evaluate_start_record_root;
      FrameLayout evaluateStartRecordRoot = rootView.findViewById(id);
      if (evaluateStartRecordRoot == null) {
        break missingId;
      }

      id = R.id.iv_evaluate_start_record_anim;
      ImageView ivEvaluateStartRecordAnim = rootView.findViewById(id);
      if (ivEvaluateStartRecordAnim == null) {
        break missingId;
      }

      id = R.id.play_record_progress_bars;
      RoundProgressBar playRecordProgressBars = rootView.findViewById(id);
      if (playRecordProgressBars == null) {
        break missingId;
      }

      id = R.id.start_record_root;
      RelativeLayout startRecordRoot = rootView.findViewById(id);
      if (startRecordRoot == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The cast expects the layout root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new LayoutEvaluateBtnsBinding((RelativeLayout) rootView, acousticProgressBars,
          evaluatePlayAcoustic, evaluatePlayAcousticRoot, evaluatePlayRecord, evaluatePlayRecordRoot,
          evaluateProgressBars, evaluateStartRecordRoot, ivEvaluateStartRecordAnim,
          playRecordProgressBars, startRecordRoot);
    }
    // getResourceName turns the int id into its full resource name for the message. The
    // NullPointerException thrown here passes out through both inflate overloads to their callers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
