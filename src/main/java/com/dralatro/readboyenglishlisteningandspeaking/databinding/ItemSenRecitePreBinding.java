/*
 * Holds typed references to the views of one inflated item_sen_recite_pre layout: a Lottie horn
 * animation view and two sentence text views, alongside the layout root. Both inflate overloads
 * end in bind, which looks up every required child under the root and only then builds the
 * immutable holder, so a returned instance has all three fields set. getRoot hands back the same
 * root view that bind received.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemSenRecitePreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animHorn;

  @NonNull
  public final TextView senCn;

  @NonNull
  public final TextView senContent;

  private ItemSenRecitePreBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animHorn, @NonNull TextView senCn,
      @NonNull TextView senContent) {
    this.rootView = rootView;
    this.animHorn = animHorn;
    this.senCn = senCn;
    this.senContent = senContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSenRecitePreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSenRecitePreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the item root itself rather
    // than the parent, which bind needs. Attaching is then done by hand, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sen_recite_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSenRecitePreBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.anim_horn;
      LottieAnimationView animHorn = rootView.findViewById(id);
      if (animHorn == null) {
        break missingId;
      }

      id = R.id.sen_cn;
      TextView senCn = rootView.findViewById(id);
      if (senCn == null) {
        break missingId;
      }

      id = R.id.sen_content;
      TextView senContent = rootView.findViewById(id);
      if (senContent == null) {
        break missingId;
      }

      return new ItemSenRecitePreBinding((ConstraintLayout) rootView, animHorn, senCn,
          senContent);
    }
    // After a break, id still holds the ID whose lookup failed, and getResourceName turns it into
    // a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
