/*
 * Turns the fragment_sound_check layout, whose root is a NestedScrollView, into one object with
 * typed references to twenty-three views: seven image views, one Lottie animation view, twelve
 * text views and three container layouts. The inflate overloads build the tree and pass its root
 * to bind. bind searches for the views one id at a time in a fixed order and, only when all are
 * found, passes them to the private constructor in that same order. A binding therefore always
 * holds every view, and getRoot returns the scroll view that bind received.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentSoundCheckBinding implements ViewBinding {
  /**
   * Kept private; callers get it only through getRoot, which returns this same instance.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView iconHorn;

  /**
   * Typed as the Lottie library's animation view, so the view declared under icon_horn_anim must
   * be that class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView iconHornAnim;

  @NonNull
  public final ImageView iconMy;

  @NonNull
  public final ImageView iconRecord;

  @NonNull
  public final ImageView iconVector;

  /**
   * The three numbered image views are separate fields looked up by separate ids, not an array, so
   * adding a fourth means a new field, a new constructor parameter and a new lookup.
   */
  @NonNull
  public final ImageView imgWrongHeadphone1;

  @NonNull
  public final ImageView imgWrongHeadphone2;

  @NonNull
  public final ImageView imgWrongHeadphone3;

  @NonNull
  public final TextView myRecordTime;

  @NonNull
  public final TextView myRecordTips;

  @NonNull
  public final TextView pass;

  @NonNull
  public final TextView recordTime;

  @NonNull
  public final TextView recordTips;

  @NonNull
  public final TextView soundClean;

  @NonNull
  public final TextView soundNoClean;

  @NonNull
  public final TextView tipTouchHeadphone;

  @NonNull
  public final TextView tipsHeadphone;

  @NonNull
  public final TextView titleHeadphone;

  @NonNull
  public final TextView titleRecord;

  /**
   * viewMyRecord and viewRightHeadphone are ConstraintLayouts while viewRecord is a LinearLayout;
   * each field type must match the class declared in the layout.
   */
  @NonNull
  public final ConstraintLayout viewMyRecord;

  @NonNull
  public final LinearLayout viewRecord;

  @NonNull
  public final ConstraintLayout viewRightHeadphone;

  @NonNull
  public final TextView voiceText;

  /**
   * Parameter order matches the lookup order in bind; since many neighbouring parameters share a
   * type, swapping two arguments of the same type would compile and mix up the fields without any
   * error.
   */
  private FragmentSoundCheckBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView iconHorn, @NonNull LottieAnimationView iconHornAnim,
      @NonNull ImageView iconMy, @NonNull ImageView iconRecord, @NonNull ImageView iconVector,
      @NonNull ImageView imgWrongHeadphone1, @NonNull ImageView imgWrongHeadphone2,
      @NonNull ImageView imgWrongHeadphone3, @NonNull TextView myRecordTime,
      @NonNull TextView myRecordTips, @NonNull TextView pass, @NonNull TextView recordTime,
      @NonNull TextView recordTips, @NonNull TextView soundClean, @NonNull TextView soundNoClean,
      @NonNull TextView tipTouchHeadphone, @NonNull TextView tipsHeadphone,
      @NonNull TextView titleHeadphone, @NonNull TextView titleRecord,
      @NonNull ConstraintLayout viewMyRecord, @NonNull LinearLayout viewRecord,
      @NonNull ConstraintLayout viewRightHeadphone, @NonNull TextView voiceText) {
    this.rootView = rootView;
    this.iconHorn = iconHorn;
    this.iconHornAnim = iconHornAnim;
    this.iconMy = iconMy;
    this.iconRecord = iconRecord;
    this.iconVector = iconVector;
    this.imgWrongHeadphone1 = imgWrongHeadphone1;
    this.imgWrongHeadphone2 = imgWrongHeadphone2;
    this.imgWrongHeadphone3 = imgWrongHeadphone3;
    this.myRecordTime = myRecordTime;
    this.myRecordTips = myRecordTips;
    this.pass = pass;
    this.recordTime = recordTime;
    this.recordTips = recordTips;
    this.soundClean = soundClean;
    this.soundNoClean = soundNoClean;
    this.tipTouchHeadphone = tipTouchHeadphone;
    this.tipsHeadphone = tipsHeadphone;
    this.titleHeadphone = titleHeadphone;
    this.titleRecord = titleRecord;
    this.viewMyRecord = viewMyRecord;
    this.viewRecord = viewRecord;
    this.viewRightHeadphone = viewRightHeadphone;
    this.voiceText = voiceText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching is left to the next step so the inflater
    // returns the layout's own root, not parent.
    View root = inflater.inflate(R.layout.fragment_sound_check, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById searches rootView and its descendants depth-first and returns the first
   * match, so a duplicated id binds the first view in that order. The generic return is cast at
   * the assignment, so a view of the wrong class throws ClassCastException rather than yielding
   * null.
   */
  @NonNull
  public static FragmentSoundCheckBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run top to bottom; if icon_horn and voice_text were both absent, only icon_horn
      // would be named in the exception, because the first null ends the block.
      id = R.id.icon_horn;
      ImageView iconHorn = rootView.findViewById(id);
      if (iconHorn == null) {
        break missingId;
      }

      id = R.id.icon_horn_anim;
      LottieAnimationView iconHornAnim = rootView.findViewById(id);
      if (iconHornAnim == null) {
        break missingId;
      }

      id = R.id.icon_my;
      ImageView iconMy = rootView.findViewById(id);
      if (iconMy == null) {
        break missingId;
      }

      id = R.id.icon_record;
      ImageView iconRecord = rootView.findViewById(id);
      if (iconRecord == null) {
        break missingId;
      }

      id = R.id.icon_vector;
      ImageView iconVector = rootView.findViewById(id);
      if (iconVector == null) {
        break missingId;
      }

      id = R.id.img_wrong_headphone_1;
      ImageView imgWrongHeadphone1 = rootView.findViewById(id);
      if (imgWrongHeadphone1 == null) {
        break missingId;
      }

      id = R.id.img_wrong_headphone_2;
      ImageView imgWrongHeadphone2 = rootView.findViewById(id);
      if (imgWrongHeadphone2 == null) {
        break missingId;
      }

      id = R.id.img_wrong_headphone_3;
      ImageView imgWrongHeadphone3 = rootView.findViewById(id);
      if (imgWrongHeadphone3 == null) {
        break missingId;
      }

      id = R.id.my_record_time;
      TextView myRecordTime = rootView.findViewById(id);
      if (myRecordTime == null) {
        break missingId;
      }

      id = R.id.my_record_tips;
      TextView myRecordTips = rootView.findViewById(id);
      if (myRecordTips == null) {
        break missingId;
      }

      id = R.id.pass;
      TextView pass = rootView.findViewById(id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.record_time;
      TextView recordTime = rootView.findViewById(id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.record_tips;
      TextView recordTips = rootView.findViewById(id);
      if (recordTips == null) {
        break missingId;
      }

      id = R.id.sound_clean;
      TextView soundClean = rootView.findViewById(id);
      if (soundClean == null) {
        break missingId;
      }

      id = R.id.sound_no_clean;
      TextView soundNoClean = rootView.findViewById(id);
      if (soundNoClean == null) {
        break missingId;
      }

      id = R.id.tip_touch_headphone;
      TextView tipTouchHeadphone = rootView.findViewById(id);
      if (tipTouchHeadphone == null) {
        break missingId;
      }

      id = R.id.tips_headphone;
      TextView tipsHeadphone = rootView.findViewById(id);
      if (tipsHeadphone == null) {
        break missingId;
      }

      id = R.id.title_headphone;
      TextView titleHeadphone = rootView.findViewById(id);
      if (titleHeadphone == null) {
        break missingId;
      }

      id = R.id.title_record;
      TextView titleRecord = rootView.findViewById(id);
      if (titleRecord == null) {
        break missingId;
      }

      id = R.id.view_my_record;
      ConstraintLayout viewMyRecord = rootView.findViewById(id);
      if (viewMyRecord == null) {
        break missingId;
      }

      id = R.id.view_record;
      LinearLayout viewRecord = rootView.findViewById(id);
      if (viewRecord == null) {
        break missingId;
      }

      id = R.id.view_right_headphone;
      ConstraintLayout viewRightHeadphone = rootView.findViewById(id);
      if (viewRightHeadphone == null) {
        break missingId;
      }

      id = R.id.voice_text;
      TextView voiceText = rootView.findViewById(id);
      if (voiceText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a NestedScrollView; if it is not,
      // this throws ClassCastException even though every child was found.
      return new FragmentSoundCheckBinding((NestedScrollView) rootView, iconHorn, iconHornAnim,
          iconMy, iconRecord, iconVector, imgWrongHeadphone1, imgWrongHeadphone2, imgWrongHeadphone3,
          myRecordTime, myRecordTips, pass, recordTime, recordTips, soundClean, soundNoClean,
          tipTouchHeadphone, tipsHeadphone, titleHeadphone, titleRecord, viewMyRecord, viewRecord,
          viewRightHeadphone, voiceText);
    }
    // Only reachable by a break, so id is the first missing one; getResourceName gives a name of
    // the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException at bind time rather than later when a
    // field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
