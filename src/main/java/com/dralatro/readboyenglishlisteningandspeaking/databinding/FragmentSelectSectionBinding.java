/*
 * Turns the fragment_select_section layout into one object holding typed references to its back
 * button, progress bar, section list and grade button. Both inflate overloads build the view tree
 * and hand its root to bind. bind looks each view up by id and calls the private constructor only
 * after every lookup succeeds, so a built binding never holds a null view. getRoot returns the
 * very ConstraintLayout that bind was given.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll.BaseRecyclerView;

public final class FragmentSelectSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final ProgressBar loadingAnima;

  @NonNull
  public final BaseRecyclerView sectionRecycler;

  @NonNull
  public final TextView selectGradeButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentSelectSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonBack, @NonNull ProgressBar loadingAnima,
      @NonNull BaseRecyclerView sectionRecycler, @NonNull TextView selectGradeButton) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.loadingAnima = loadingAnima;
    this.sectionRecycler = sectionRecycler;
    this.selectGradeButton = selectGradeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params for the root, and
    // it keeps the return value the layout's own root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_select_section, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectSectionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.loading_anima;
      ProgressBar loadingAnima = rootView.findViewById(id);
      if (loadingAnima == null) {
        break missingId;
      }

      id = R.id.section_recycler;
      BaseRecyclerView sectionRecycler = rootView.findViewById(id);
      if (sectionRecycler == null) {
        break missingId;
      }

      id = R.id.select_grade_button;
      TextView selectGradeButton = rootView.findViewById(id);
      if (selectGradeButton == null) {
        break missingId;
      }

      return new FragmentSelectSectionBinding((ConstraintLayout) rootView, buttonBack,
          loadingAnima, sectionRecycler, selectGradeButton);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null;
    // getResourceName turns it into a full name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
