/*
 * Binds the window_primary_middle_grade_select layout: a ConstraintLayout root with thirteen grade
 * TextViews numbered 0 to 12, three FlexboxLayout areas and five title TextViews. The inflate
 * overloads create the view tree and pass its root to bind. bind resolves each of the twenty-one
 * children by ID in a fixed order, and the first absent one stops the lookup and is named in a
 * NullPointerException. A returned binding therefore holds a non-null reference in every public
 * field, each final and set once in the private constructor.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.dralatro.general.R;

/**
 * @see R.layout#window_primary_middle_grade_select
 */
public final class WindowPrimaryMiddleGradeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The grade fields are declared, passed and checked in the string order of their names, so
   * grade10 to grade12 come between grade1 and grade2. The constructor depends on that argument
   * order, not on numeric order.
   */
  @NonNull
  public final TextView grade0;

  @NonNull
  public final TextView grade1;

  @NonNull
  public final TextView grade10;

  @NonNull
  public final TextView grade11;

  @NonNull
  public final TextView grade12;

  @NonNull
  public final TextView grade2;

  @NonNull
  public final TextView grade3;

  @NonNull
  public final TextView grade4;

  @NonNull
  public final TextView grade5;

  @NonNull
  public final TextView grade6;

  @NonNull
  public final TextView grade7;

  @NonNull
  public final TextView grade8;

  @NonNull
  public final TextView grade9;

  /**
   * Nothing here ties a grade TextView to its area. bind finds every grade anywhere under the
   * root, whichever area holds it.
   */
  @NonNull
  public final FlexboxLayout highGradeArea;

  @NonNull
  public final TextView highTitle;

  @NonNull
  public final FlexboxLayout middleGradeArea;

  @NonNull
  public final TextView middleTitle;

  @NonNull
  public final TextView preTitle;

  @NonNull
  public final FlexboxLayout primaryGradeArea;

  @NonNull
  public final TextView primaryTitle;

  @NonNull
  public final TextView title;

  /**
   * Parameter order must match the call in bind exactly. Every grade argument is a TextView, so
   * swapping two of them still compiles but puts the wrong view in a field.
   */
  private WindowPrimaryMiddleGradeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView grade0, @NonNull TextView grade1, @NonNull TextView grade10,
      @NonNull TextView grade11, @NonNull TextView grade12, @NonNull TextView grade2,
      @NonNull TextView grade3, @NonNull TextView grade4, @NonNull TextView grade5,
      @NonNull TextView grade6, @NonNull TextView grade7, @NonNull TextView grade8,
      @NonNull TextView grade9, @NonNull FlexboxLayout highGradeArea, @NonNull TextView highTitle,
      @NonNull FlexboxLayout middleGradeArea, @NonNull TextView middleTitle,
      @NonNull TextView preTitle, @NonNull FlexboxLayout primaryGradeArea,
      @NonNull TextView primaryTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.grade0 = grade0;
    this.grade1 = grade1;
    this.grade10 = grade10;
    this.grade11 = grade11;
    this.grade12 = grade12;
    this.grade2 = grade2;
    this.grade3 = grade3;
    this.grade4 = grade4;
    this.grade5 = grade5;
    this.grade6 = grade6;
    this.grade7 = grade7;
    this.grade8 = grade8;
    this.grade9 = grade9;
    this.highGradeArea = highGradeArea;
    this.highTitle = highTitle;
    this.middleGradeArea = middleGradeArea;
    this.middleTitle = middleTitle;
    this.preTitle = preTitle;
    this.primaryGradeArea = primaryGradeArea;
    this.primaryTitle = primaryTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowPrimaryMiddleGradeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowPrimaryMiddleGradeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so inflate returns the new root, not parent, which bind needs.
    // parent still supplies layout params, and with attachToParent true a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.window_primary_middle_grade_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowPrimaryMiddleGradeSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById also matches rootView itself and searches all its descendants, taking the
      // first match it finds. Each ID therefore needs to be unique only among the views this
      // binding should reach.
      TextView grade0 = rootView.findViewById(R.id.grade_0);
      if (grade0 == null) {
        id = R.id.grade_0;
        break missingId;
      }
      TextView grade1 = rootView.findViewById(R.id.grade_1);
      if (grade1 == null) {
        id = R.id.grade_1;
        break missingId;
      }
      // For example, if grade_2 and grade_10 were both absent, grade_10 is reported because it is
      // checked right after grade_1, before grade_2 is ever looked up.
      TextView grade10 = rootView.findViewById(R.id.grade_10);
      if (grade10 == null) {
        id = R.id.grade_10;
        break missingId;
      }
      TextView grade11 = rootView.findViewById(R.id.grade_11);
      if (grade11 == null) {
        id = R.id.grade_11;
        break missingId;
      }
      TextView grade12 = rootView.findViewById(R.id.grade_12);
      if (grade12 == null) {
        id = R.id.grade_12;
        break missingId;
      }
      TextView grade2 = rootView.findViewById(R.id.grade_2);
      if (grade2 == null) {
        id = R.id.grade_2;
        break missingId;
      }
      TextView grade3 = rootView.findViewById(R.id.grade_3);
      if (grade3 == null) {
        id = R.id.grade_3;
        break missingId;
      }
      TextView grade4 = rootView.findViewById(R.id.grade_4);
      if (grade4 == null) {
        id = R.id.grade_4;
        break missingId;
      }
      TextView grade5 = rootView.findViewById(R.id.grade_5);
      if (grade5 == null) {
        id = R.id.grade_5;
        break missingId;
      }
      TextView grade6 = rootView.findViewById(R.id.grade_6);
      if (grade6 == null) {
        id = R.id.grade_6;
        break missingId;
      }
      TextView grade7 = rootView.findViewById(R.id.grade_7);
      if (grade7 == null) {
        id = R.id.grade_7;
        break missingId;
      }
      TextView grade8 = rootView.findViewById(R.id.grade_8);
      if (grade8 == null) {
        id = R.id.grade_8;
        break missingId;
      }
      TextView grade9 = rootView.findViewById(R.id.grade_9);
      if (grade9 == null) {
        id = R.id.grade_9;
        break missingId;
      }
      // Assigning to FlexboxLayout casts the found view, so an element with this ID but another
      // class throws ClassCastException here instead of taking the missing-ID path.
      FlexboxLayout highGradeArea = rootView.findViewById(R.id.high_grade_area);
      if (highGradeArea == null) {
        id = R.id.high_grade_area;
        break missingId;
      }
      TextView highTitle = rootView.findViewById(R.id.high_title);
      if (highTitle == null) {
        id = R.id.high_title;
        break missingId;
      }
      FlexboxLayout middleGradeArea = rootView.findViewById(R.id.middle_grade_area);
      if (middleGradeArea == null) {
        id = R.id.middle_grade_area;
        break missingId;
      }
      TextView middleTitle = rootView.findViewById(R.id.middle_title);
      if (middleTitle == null) {
        id = R.id.middle_title;
        break missingId;
      }
      TextView preTitle = rootView.findViewById(R.id.pre_title);
      if (preTitle == null) {
        id = R.id.pre_title;
        break missingId;
      }
      FlexboxLayout primaryGradeArea = rootView.findViewById(R.id.primary_grade_area);
      if (primaryGradeArea == null) {
        id = R.id.primary_grade_area;
        break missingId;
      }
      TextView primaryTitle = rootView.findViewById(R.id.primary_title);
      if (primaryTitle == null) {
        id = R.id.primary_title;
        break missingId;
      }
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // The root is cast to ConstraintLayout only after every child is found, so a wrong root type
      // is reported only when no ID is missing.
      return new WindowPrimaryMiddleGradeSelectBinding((ConstraintLayout) rootView, grade0, grade1,
          grade10, grade11, grade12, grade2, grade3, grade4, grade5, grade6, grade7, grade8, grade9,
          highGradeArea, highTitle, middleGradeArea, middleTitle, preTitle, primaryGradeArea,
          primaryTitle, title);
    }
    // Reached only by a break with id set to the failing resource. getResourceName gives its
    // package:type/entry name, for example ...:id/pre_title, and that name is put into the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
