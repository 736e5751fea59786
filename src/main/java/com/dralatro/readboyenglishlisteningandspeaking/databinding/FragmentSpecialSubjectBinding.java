/*
 * Turns the fragment_special_subject layout into one object with typed references to seventeen
 * views, among them two lists of the BaseRecyclerView type, a progress bar, three select buttons,
 * three icons and three text views. Either inflate overload builds the tree and passes the root to
 * bind. bind resolves each id under that root in a fixed order and calls the private constructor
 * only once all seventeen are found, so no field of a built binding is null. getRoot returns the
 * ConstraintLayout given to bind.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll.BaseRecyclerView;

public final class FragmentSpecialSubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ids button_back, loading_anima and select_grade_button are also looked up by other
   * bindings here. R ids are shared across layouts, and each lookup is limited to the rootView it
   * is given, so the same constant finds a different view in each layout.
   */
  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final ImageView iconBelong;

  @NonNull
  public final ImageView iconGrade;

  @NonNull
  public final ImageView iconRegion;

  @NonNull
  public final ProgressBar loadingAnima;

  /**
   * regionRecycler and specialSubjectRecycler share the BaseRecyclerView type, so the views under
   * region_recycler and special_subject_recycler must be declared as that class or a subclass.
   */
  @NonNull
  public final BaseRecyclerView regionRecycler;

  @NonNull
  public final RelativeLayout regionRecyclerParent;

  @NonNull
  public final TextView selectBelongButton;

  @NonNull
  public final TextView selectGradeButton;

  @NonNull
  public final TextView selectRegionButton;

  @NonNull
  public final RelativeLayout selectRegionView;

  /**
   * Typed as plain View, so any view class under the space id satisfies the lookup; only its
   * absence makes bind fail.
   */
  @NonNull
  public final View space;

  @NonNull
  public final BaseRecyclerView specialSubjectRecycler;

  @NonNull
  public final RelativeLayout subjectList;

  @NonNull
  public final TextView textBelong;

  @NonNull
  public final TextView textGrade;

  @NonNull
  public final TextView textRegion;

  /**
   * Arguments follow the lookup order in bind; several adjacent parameters share TextView or
   * RelativeLayout, so a misordered call would still compile.
   */
  private FragmentSpecialSubjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonBack, @NonNull ImageView iconBelong, @NonNull ImageView iconGrade,
      @NonNull ImageView iconRegion, @NonNull ProgressBar loadingAnima,
      @NonNull BaseRecyclerView regionRecycler, @NonNull RelativeLayout regionRecyclerParent,
      @NonNull TextView selectBelongButton, @NonNull TextView selectGradeButton,
      @NonNull TextView selectRegionButton, @NonNull RelativeLayout selectRegionView,
      @NonNull View space, @NonNull BaseRecyclerView specialSubjectRecycler,
      @NonNull RelativeLayout subjectList, @NonNull TextView textBelong,
      @NonNull TextView textGrade, @NonNull TextView textRegion) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.iconBelong = iconBelong;
    this.iconGrade = iconGrade;
    this.iconRegion = iconRegion;
    this.loadingAnima = loadingAnima;
    this.regionRecycler = regionRecycler;
    this.regionRecyclerParent = regionRecyclerParent;
    this.selectBelongButton = selectBelongButton;
    this.selectGradeButton = selectGradeButton;
    this.selectRegionButton = selectRegionButton;
    this.selectRegionView = selectRegionView;
    this.space = space;
    this.specialSubjectRecycler = specialSubjectRecycler;
    this.subjectList = subjectList;
    this.textBelong = textBelong;
    this.textGrade = textGrade;
    this.textRegion = textRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent is used only for the root's layout params, and the call
    // returns the inflated root that bind expects instead of parent.
    View root = inflater.inflate(R.layout.fragment_special_subject, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById returns the first match in a depth-first search of rootView and its children. The
   * cast to each local's type happens at the assignment, so a view of another class throws
   * ClassCastException instead of breaking out.
   */
  @NonNull
  public static FragmentSpecialSubjectBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.icon_belong;
      ImageView iconBelong = rootView.findViewById(id);
      if (iconBelong == null) {
        break missingId;
      }

      id = R.id.icon_grade;
      ImageView iconGrade = rootView.findViewById(id);
      if (iconGrade == null) {
        break missingId;
      }

      id = R.id.icon_region;
      ImageView iconRegion = rootView.findViewById(id);
      if (iconRegion == null) {
        break missingId;
      }

      id = R.id.loading_anima;
      ProgressBar loadingAnima = rootView.findViewById(id);
      if (loadingAnima == null) {
        break missingId;
      }

      id = R.id.region_recycler;
      BaseRecyclerView regionRecycler = rootView.findViewById(id);
      if (regionRecycler == null) {
        break missingId;
      }

      id = R.id.region_recycler_parent;
      RelativeLayout regionRecyclerParent = rootView.findViewById(id);
      if (regionRecyclerParent == null) {
        break missingId;
      }

      id = R.id.select_belong_button;
      TextView selectBelongButton = rootView.findViewById(id);
      if (selectBelongButton == null) {
        break missingId;
      }

      id = R.id.select_grade_button;
      TextView selectGradeButton = rootView.findViewById(id);
      if (selectGradeButton == null) {
        break missingId;
      }

      id = R.id.select_region_button;
      TextView selectRegionButton = rootView.findViewById(id);
      if (selectRegionButton == null) {
        break missingId;
      }

      id = R.id.select_region_view;
      RelativeLayout selectRegionView = rootView.findViewById(id);
      if (selectRegionView == null) {
        break missingId;
      }

      id = R.id.space;
      View space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.special_subject_recycler;
      BaseRecyclerView specialSubjectRecycler = rootView.findViewById(id);
      if (specialSubjectRecycler == null) {
        break missingId;
      }

      id = R.id.subject_list;
      RelativeLayout subjectList = rootView.findViewById(id);
      if (subjectList == null) {
        break missingId;
      }

      id = R.id.text_belong;
      TextView textBelong = rootView.findViewById(id);
      if (textBelong == null) {
        break missingId;
      }

      id = R.id.text_grade;
      TextView textGrade = rootView.findViewById(id);
      if (textGrade == null) {
        break missingId;
      }

      id = R.id.text_region;
      TextView textRegion = rootView.findViewById(id);
      if (textRegion == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown after all seventeen lookups succeed.
      return new FragmentSpecialSubjectBinding((ConstraintLayout) rootView, buttonBack, iconBelong,
          iconGrade, iconRegion, loadingAnima, regionRecycler, regionRecyclerParent,
          selectBelongButton, selectGradeButton, selectRegionButton, selectRegionView, space,
          specialSubjectRecycler, subjectList, textBelong, textGrade, textRegion);
    }
    // Only a break reaches here, leaving id as the first missing id, such as text_region if every
    // earlier view was present; getResourceName expands it to package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
