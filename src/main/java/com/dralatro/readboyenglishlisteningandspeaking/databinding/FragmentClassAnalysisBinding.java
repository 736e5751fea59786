/*
 * Binds the class-analysis screen's layout, holding a root ConstraintLayout and twenty child views
 * as non-null final fields. The views include two chart views from the charting library, layout
 * views from the background-view library, and a TimingCircleProgressBar. inflate builds the view
 * tree and passes it to bind. bind finds all twenty views by id in a fixed order and hands them to
 * the private constructor, or throws naming the first id it cannot find. The class only locates
 * and holds these views; it sets no data, listeners or state on them.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLRelativeLayout;
import com.dralatro.general.widget.TimingCircleProgressBar;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentClassAnalysisBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed root to ConstraintLayout, so the layout's root
   * element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only found and cast; chart data and styling are not set by this class.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final TextView dataFinishCount;

  @NonNull
  public final TextView dataScoreAndMaxScore;

  @NonNull
  public final TextView dataTotalCount;

  @NonNull
  public final TextView holisticAnalysisTitle;

  /**
   * Looked up under its own id, separate from barChart, so both charts must be present for bind to
   * succeed.
   */
  @NonNull
  public final HorizontalBarChart horizontalBarChart;

  /**
   * Typed as a BLRelativeLayout, so the view under icon_finish must be that class or a subclass,
   * or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final BLRelativeLayout iconFinish;

  @NonNull
  public final BLRelativeLayout iconUnfinished;

  @NonNull
  public final TextView textFinish;

  @NonNull
  public final TextView textFinishUnfinished;

  @NonNull
  public final TextView textQstAnalysis;

  @NonNull
  public final TextView textScoreAnnouncement;

  @NonNull
  public final TextView textUnfinished;

  @NonNull
  public final ConstraintLayout viewFinish;

  @NonNull
  public final ConstraintLayout viewHolisticAnalysis;

  /**
   * Type comes from the com.dralatro.general.widget package; bind only finds and casts it.
   */
  @NonNull
  public final TimingCircleProgressBar viewProgressBar;

  @NonNull
  public final LinearLayout viewQstAnalysis;

  @NonNull
  public final ConstraintLayout viewScoreAnnouncement;

  @NonNull
  public final BLLinearLayout viewScoreFullMarks;

  /**
   * Private, and called only from bind after all twenty lookups are non-null; it just stores the
   * references.
   */
  private FragmentClassAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart barChart, @NonNull TextView buttonBack,
      @NonNull TextView dataFinishCount, @NonNull TextView dataScoreAndMaxScore,
      @NonNull TextView dataTotalCount, @NonNull TextView holisticAnalysisTitle,
      @NonNull HorizontalBarChart horizontalBarChart, @NonNull BLRelativeLayout iconFinish,
      @NonNull BLRelativeLayout iconUnfinished, @NonNull TextView textFinish,
      @NonNull TextView textFinishUnfinished, @NonNull TextView textQstAnalysis,
      @NonNull TextView textScoreAnnouncement, @NonNull TextView textUnfinished,
      @NonNull ConstraintLayout viewFinish, @NonNull ConstraintLayout viewHolisticAnalysis,
      @NonNull TimingCircleProgressBar viewProgressBar, @NonNull LinearLayout viewQstAnalysis,
      @NonNull ConstraintLayout viewScoreAnnouncement,
      @NonNull BLLinearLayout viewScoreFullMarks) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.buttonBack = buttonBack;
    this.dataFinishCount = dataFinishCount;
    this.dataScoreAndMaxScore = dataScoreAndMaxScore;
    this.dataTotalCount = dataTotalCount;
    this.holisticAnalysisTitle = holisticAnalysisTitle;
    this.horizontalBarChart = horizontalBarChart;
    this.iconFinish = iconFinish;
    this.iconUnfinished = iconUnfinished;
    this.textFinish = textFinish;
    this.textFinishUnfinished = textFinishUnfinished;
    this.textQstAnalysis = textQstAnalysis;
    this.textScoreAnnouncement = textScoreAnnouncement;
    this.textUnfinished = textUnfinished;
    this.viewFinish = viewFinish;
    this.viewHolisticAnalysis = viewHolisticAnalysis;
    this.viewProgressBar = viewProgressBar;
    this.viewQstAnalysis = viewQstAnalysis;
    this.viewScoreAnnouncement = viewScoreAnnouncement;
    this.viewScoreFullMarks = viewScoreFullMarks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a container and the
    // caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout root, which is what bind
    // expects, even when attaching is requested.
    View root = inflater.inflate(R.layout.fragment_class_analysis, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassAnalysisBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Twenty lookups in a fixed order; findViewById searches rootView and its descendants, and
      // each result is cast to its local's type. The first null result exits the block, leaving id
      // at that lookup.
      id = R.id.bar_chart;
      BarChart barChart = rootView.findViewById(id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.data_finish_count;
      TextView dataFinishCount = rootView.findViewById(id);
      if (dataFinishCount == null) {
        break missingId;
      }

      id = R.id.data_score_and_max_score;
      TextView dataScoreAndMaxScore = rootView.findViewById(id);
      if (dataScoreAndMaxScore == null) {
        break missingId;
      }

      id = R.id.data_total_count;
      TextView dataTotalCount = rootView.findViewById(id);
      if (dataTotalCount == null) {
        break missingId;
      }

      id = R.id.holistic_analysis_title;
      TextView holisticAnalysisTitle = rootView.findViewById(id);
      if (holisticAnalysisTitle == null) {
        break missingId;
      }

      // A separate lookup from bar_chart; if this one fails, the exception names
      // horizontal_bar_chart even though barChart was found.
      id = R.id.horizontal_bar_chart;
      HorizontalBarChart horizontalBarChart = rootView.findViewById(id);
      if (horizontalBarChart == null) {
        break missingId;
      }

      id = R.id.icon_finish;
      BLRelativeLayout iconFinish = rootView.findViewById(id);
      if (iconFinish == null) {
        break missingId;
      }

      id = R.id.icon_unfinished;
      BLRelativeLayout iconUnfinished = rootView.findViewById(id);
      if (iconUnfinished == null) {
        break missingId;
      }

      id = R.id.text_finish;
      TextView textFinish = rootView.findViewById(id);
      if (textFinish == null) {
        break missingId;
      }

      id = R.id.text_finish_unfinished;
      TextView textFinishUnfinished = rootView.findViewById(id);
      if (textFinishUnfinished == null) {
        break missingId;
      }

      id = R.id.text_qst_analysis;
      TextView textQstAnalysis = rootView.findViewById(id);
      if (textQstAnalysis == null) {
        break missingId;
      }

      id = R.id.text_score_announcement;
      TextView textScoreAnnouncement = rootView.findViewById(id);
      if (textScoreAnnouncement == null) {
        break missingId;
      }

      id = R.id.text_unfinished;
      TextView textUnfinished = rootView.findViewById(id);
      if (textUnfinished == null) {
        break missingId;
      }

      id = R.id.view_finish;
      ConstraintLayout viewFinish = rootView.findViewById(id);
      if (viewFinish == null) {
        break missingId;
      }

      id = R.id.view_holistic_analysis;
      ConstraintLayout viewHolisticAnalysis = rootView.findViewById(id);
      if (viewHolisticAnalysis == null) {
        break missingId;
      }

      // The cast at this assignment requires the view under view_progress_bar to be a
      // TimingCircleProgressBar.
      id = R.id.view_progress_bar;
      TimingCircleProgressBar viewProgressBar = rootView.findViewById(id);
      if (viewProgressBar == null) {
        break missingId;
      }

      id = R.id.view_qst_analysis;
      LinearLayout viewQstAnalysis = rootView.findViewById(id);
      if (viewQstAnalysis == null) {
        break missingId;
      }

      id = R.id.view_score_announcement;
      ConstraintLayout viewScoreAnnouncement = rootView.findViewById(id);
      if (viewScoreAnnouncement == null) {
        break missingId;
      }

      // Example: if view_score_full_marks were absent, the nineteen earlier lookups succeed, id
      // holds R.id.view_score_full_marks, and the block is exited with that value.
      id = R.id.view_score_full_marks;
      BLLinearLayout viewScoreFullMarks = rootView.findViewById(id);
      if (viewScoreFullMarks == null) {
        break missingId;
      }

      // Reached only when all twenty views were found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentClassAnalysisBinding((ConstraintLayout) rootView, barChart, buttonBack,
          dataFinishCount, dataScoreAndMaxScore, dataTotalCount, holisticAnalysisTitle,
          horizontalBarChart, iconFinish, iconUnfinished, textFinish, textFinishUnfinished,
          textQstAnalysis, textScoreAnnouncement, textUnfinished, viewFinish, viewHolisticAnalysis,
          viewProgressBar, viewQstAnalysis, viewScoreAnnouncement, viewScoreFullMarks);
    }
    // Converts id to its full resource name of the form package:type/entry; an id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a mismatch between the layout and this class shows up at runtime when bind or
    // inflate is first called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
