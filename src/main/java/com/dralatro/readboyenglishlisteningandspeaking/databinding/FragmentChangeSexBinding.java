/*
 * Binds the change-sex screen's layout, holding its root ConstraintLayout and nine child views as
 * non-null final fields. inflate builds the view tree and hands it to bind. bind finds every view
 * by id and then either constructs the object or throws an exception naming the first missing id.
 * Instances exist only through these static methods, since the constructor is private.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentChangeSexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applyChange;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final ImageView iconMan;

  @NonNull
  public final ImageView iconWoman;

  @NonNull
  public final TextView textGender;

  @NonNull
  public final TextView textMan;

  @NonNull
  public final TextView textWoman;

  @NonNull
  public final LinearLayout viewMan;

  @NonNull
  public final LinearLayout viewWoman;

  /**
   * Stores references only; it does no lookups or checks and relies on bind having already
   * verified that all nine views are non-null.
   */
  private FragmentChangeSexBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyChange, @NonNull TextView buttonBack, @NonNull ImageView iconMan,
      @NonNull ImageView iconWoman, @NonNull TextView textGender, @NonNull TextView textMan,
      @NonNull TextView textWoman, @NonNull LinearLayout viewMan, @NonNull LinearLayout viewWoman) {
    this.rootView = rootView;
    this.applyChange = applyChange;
    this.buttonBack = buttonBack;
    this.iconMan = iconMan;
    this.iconWoman = iconWoman;
    this.textGender = textGender;
    this.textMan = textMan;
    this.textWoman = textWoman;
    this.viewMan = viewMan;
    this.viewWoman = viewWoman;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeSexBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so layout params for the root are
    // not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself; attaching,
    // when asked, is done by the addView call below.
    View root = inflater.inflate(R.layout.fragment_change_sex, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeSexBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Nine lookups in a fixed order; each result is cast to its local's type, and the first null
      // result exits the labelled block with id still set to that lookup.
      id = R.id.apply_change;
      TextView applyChange = rootView.findViewById(id);
      if (applyChange == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.icon_man;
      ImageView iconMan = rootView.findViewById(id);
      if (iconMan == null) {
        break missingId;
      }

      id = R.id.icon_woman;
      ImageView iconWoman = rootView.findViewById(id);
      if (iconWoman == null) {
        break missingId;
      }

      id = R.id.text_gender;
      TextView textGender = rootView.findViewById(id);
      if (textGender == null) {
        break missingId;
      }

      id = R.id.text_man;
      TextView textMan = rootView.findViewById(id);
      if (textMan == null) {
        break missingId;
      }

      id = R.id.text_woman;
      TextView textWoman = rootView.findViewById(id);
      if (textWoman == null) {
        break missingId;
      }

      id = R.id.view_man;
      LinearLayout viewMan = rootView.findViewById(id);
      if (viewMan == null) {
        break missingId;
      }

      // Example: if view_woman were missing, the eight earlier views are found and the block exits
      // with id equal to R.id.view_woman, which the message then names.
      id = R.id.view_woman;
      LinearLayout viewWoman = rootView.findViewById(id);
      if (viewWoman == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentChangeSexBinding((ConstraintLayout) rootView, applyChange, buttonBack,
          iconMan, iconWoman, textGender, textMan, textWoman, viewMan, viewWoman);
    }
    // Turns the numeric id into its readable resource name for the message; an id unknown to these
    // resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
