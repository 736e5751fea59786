/*
 * Binds the loading layout's three child views, a LinearLayout, a ProgressBar and a TextView, to
 * typed fields. inflate builds the tree and passes its root to bind, which looks each id up in
 * turn and either returns the holder or throws with the first missing id's name.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

@SuppressWarnings("all")
public final class FragmentLoadingBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so the layout's top view must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout animView;

  @NonNull
  public final ProgressBar loadingAnima;

  @NonNull
  public final TextView tipContext;

  private FragmentLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout animView, @NonNull ProgressBar loadingAnima,
      @NonNull TextView tipContext) {
    this.rootView = rootView;
    this.animView = animView;
    this.loadingAnima = loadingAnima;
    this.tipContext = tipContext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout's root; the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_loading, parent, false);
    // A true value needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With anim_view present but loading_anima absent, id is R.id.loading_anima at the break and
    // tip_context is never looked up.
    missingId: {
      id = R.id.anim_view;
      LinearLayout animView = rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.loading_anima;
      ProgressBar loadingAnima = rootView.findViewById(id);
      if (loadingAnima == null) {
        break missingId;
      }

      id = R.id.tip_context;
      TextView tipContext = rootView.findViewById(id);
      if (tipContext == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view.
      return new FragmentLoadingBinding((ConstraintLayout) rootView, animView, loadingAnima,
          tipContext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
