/*
 * Binds the view_practice_record layout, a ConstraintLayout root from which nine children are
 * resolved: two ConstraintLayout containers, two center ImageViews, two TimingCircleProgressBar
 * widgets and three TextViews. bind looks them up in a fixed order and builds the binding only
 * when every lookup succeeds, so a returned binding never holds a missing child. The two inflate
 * overloads differ only in whether a parent supplies layout parameters and receives the root.
 */
package com.dralatro.practicemode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.widget.TimingCircleProgressBar;
import com.dralatro.practicemode.R;

public final class ViewPracticeRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonPlayerCenter;

  @NonNull
  public final ImageView buttonRecordCenter;

  @NonNull
  public final TextView loading;

  /**
   * Some fields share a type: playerProgressBar and recordProgressBar, playerText and recordText,
   * and the two ConstraintLayout fields. Type checks therefore cannot catch a swapped ID within
   * each pair; only the IDs used in bind keep them apart.
   */
  @NonNull
  public final TimingCircleProgressBar playerProgressBar;

  @NonNull
  public final TextView playerText;

  @NonNull
  public final TimingCircleProgressBar recordProgressBar;

  @NonNull
  public final TextView recordText;

  @NonNull
  public final ConstraintLayout viewPlayer;

  @NonNull
  public final ConstraintLayout viewRecord;

  /**
   * The constructor takes the root plus nine children in field order. It is private, so bind is
   * the only way to build an instance.
   */
  private ViewPracticeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonPlayerCenter, @NonNull ImageView buttonRecordCenter,
      @NonNull TextView loading, @NonNull TimingCircleProgressBar playerProgressBar,
      @NonNull TextView playerText, @NonNull TimingCircleProgressBar recordProgressBar,
      @NonNull TextView recordText, @NonNull ConstraintLayout viewPlayer,
      @NonNull ConstraintLayout viewRecord) {
    this.rootView = rootView;
    this.buttonPlayerCenter = buttonPlayerCenter;
    this.buttonRecordCenter = buttonRecordCenter;
    this.loading = loading;
    this.playerProgressBar = playerProgressBar;
    this.playerText = playerText;
    this.recordProgressBar = recordProgressBar;
    this.recordText = recordText;
    this.viewPlayer = viewPlayer;
    this.viewRecord = viewRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPracticeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPracticeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attachToParent true, the root is added as the parent's last child.
    // With parent null, the inflater drops the layout parameters declared on the root in the
    // layout file.
    View root = inflater.inflate(R.layout.view_practice_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPracticeRecordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      // Each step sets id before searching, so when a lookup returns null the break leaves id at
      // exactly that view. For example, if only R.id.loading is missing, the two image lookups
      // pass and the error names loading.
      id = R.id.button_player_center;
      ImageView buttonPlayerCenter = rootView.findViewById(id);
      if (buttonPlayerCenter == null) {
        break missingId;
      }

      id = R.id.button_record_center;
      ImageView buttonRecordCenter = rootView.findViewById(id);
      if (buttonRecordCenter == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.player_progress_bar;
      TimingCircleProgressBar playerProgressBar = rootView.findViewById(id);
      if (playerProgressBar == null) {
        break missingId;
      }

      id = R.id.player_text;
      TextView playerText = rootView.findViewById(id);
      if (playerText == null) {
        break missingId;
      }

      id = R.id.record_progress_bar;
      TimingCircleProgressBar recordProgressBar = rootView.findViewById(id);
      if (recordProgressBar == null) {
        break missingId;
      }

      id = R.id.record_text;
      TextView recordText = rootView.findViewById(id);
      if (recordText == null) {
        break missingId;
      }

      id = R.id.view_player;
      ConstraintLayout viewPlayer = rootView.findViewById(id);
      if (viewPlayer == null) {
        break missingId;
      }

      id = R.id.view_record;
      ConstraintLayout viewRecord = rootView.findViewById(id);
      if (viewRecord == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the root cast requires a
      // ConstraintLayout.
      return new ViewPracticeRecordBinding((ConstraintLayout) rootView, buttonPlayerCenter,
          buttonRecordCenter, loading, playerProgressBar, playerText, recordProgressBar, recordText,
          viewPlayer, viewRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
