/*
 * Holds typed references to the views of the fragment_paper_type layout. Its root must be a
 * ConstraintLayout. Both inflate overloads produce the view tree and send its root to bind. bind
 * looks up twelve child views by ID in a fixed order, stops at the first one it cannot find, and
 * otherwise constructs the binding. Afterwards the binding exposes those views as final public
 * fields and the root through getRoot.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll.BaseRecyclerView;

/**
 * 试卷类型
 */
public final class FragmentPaperTypeBinding implements ViewBinding {
  /**
   * Only getRoot exposes this field. bind's cast to ConstraintLayout means a layout with another
   * root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final ImageView iconBelong;

  @NonNull
  public final ImageView iconGrade;

  @NonNull
  public final ImageView iconRegion;

  /**
   * Declared as the app's own BaseRecyclerView, so the layout must use that class or a subclass at
   * paper_type_recycler, or bind's cast fails.
   */
  @NonNull
  public final BaseRecyclerView paperTypeRecycler;

  /**
   * The three select buttons and the three text views are all TextViews. If any becomes a
   * different widget in the layout, the field type and the cast in bind must change together.
   */
  @NonNull
  public final TextView selectBelongButton;

  @NonNull
  public final TextView selectGradeButton;

  @NonNull
  public final TextView selectRegionButton;

  @NonNull
  public final TextView textBelong;

  @NonNull
  public final TextView textGrade;

  @NonNull
  public final TextView textRegion;

  @NonNull
  public final RelativeLayout viewPaperList;

  /**
   * Private, so bind is the only caller, and it has already checked every argument for null.
   */
  private FragmentPaperTypeBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull TextView buttonBack, @NonNull ImageView iconBelong,
                                   @NonNull ImageView iconGrade, @NonNull ImageView iconRegion,
                                   @NonNull BaseRecyclerView paperTypeRecycler,
                                   @NonNull TextView selectBelongButton,
                                   @NonNull TextView selectGradeButton,
                                   @NonNull TextView selectRegionButton, @NonNull TextView textBelong,
                                   @NonNull TextView textGrade, @NonNull TextView textRegion,
                                   @NonNull RelativeLayout viewPaperList) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.iconBelong = iconBelong;
    this.iconGrade = iconGrade;
    this.iconRegion = iconRegion;
    this.paperTypeRecycler = paperTypeRecycler;
    this.selectBelongButton = selectBelongButton;
    this.selectGradeButton = selectGradeButton;
    this.selectRegionButton = selectRegionButton;
    this.textBelong = textBelong;
    this.textGrade = textGrade;
    this.textRegion = textRegion;
    this.viewPaperList = viewPaperList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaperTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is not attached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaperTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root, which bind expects. If parent is
    // given, it only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_paper_type, parent, false);
    // A true flag requires a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaperTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup exits this block with id still set to the failing view's ID. For example,
    // if icon_grade is absent, the lookups for icon_region and later views never run, and the
    // exception names icon_grade.
    missingId: {
      id = R.id.button_back;
      TextView buttonBack = (TextView) rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.icon_belong;
      ImageView iconBelong = (ImageView) rootView.findViewById(id);
      if (iconBelong == null) {
        break missingId;
      }

      id = R.id.icon_grade;
      ImageView iconGrade = (ImageView) rootView.findViewById(id);
      if (iconGrade == null) {
        break missingId;
      }

      id = R.id.icon_region;
      ImageView iconRegion = (ImageView) rootView.findViewById(id);
      if (iconRegion == null) {
        break missingId;
      }

      id = R.id.paper_type_recycler;
      BaseRecyclerView paperTypeRecycler = (BaseRecyclerView) rootView.findViewById(id);
      if (paperTypeRecycler == null) {
        break missingId;
      }

      id = R.id.select_belong_button;
      TextView selectBelongButton = (TextView) rootView.findViewById(id);
      if (selectBelongButton == null) {
        break missingId;
      }

      id = R.id.select_grade_button;
      TextView selectGradeButton = (TextView) rootView.findViewById(id);
      if (selectGradeButton == null) {
        break missingId;
      }

      id = R.id.select_region_button;
      TextView selectRegionButton = (TextView) rootView.findViewById(id);
      if (selectRegionButton == null) {
        break missingId;
      }

      id = R.id.text_belong;
      TextView textBelong = (TextView) rootView.findViewById(id);
      if (textBelong == null) {
        break missingId;
      }

      id = R.id.text_grade;
      TextView textGrade = (TextView) rootView.findViewById(id);
      if (textGrade == null) {
        break missingId;
      }

      id = R.id.text_region;
      TextView textRegion = (TextView) rootView.findViewById(id);
      if (textRegion == null) {
        break missingId;
      }

      id = R.id.view_paper_list;
      RelativeLayout viewPaperList = (RelativeLayout) rootView.findViewById(id);
      if (viewPaperList == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new FragmentPaperTypeBinding((ConstraintLayout) rootView, buttonBack, iconBelong,
          iconGrade, iconRegion, paperTypeRecycler, selectBelongButton, selectGradeButton,
          selectRegionButton, textBelong, textGrade, textRegion, viewPaperList);
    }
    // getResourceName turns the numeric ID into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
