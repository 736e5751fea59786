/*
 * Binds the activity_common_web layout: a ConstraintLayout root holding a back ImageView, two
 * TextViews (name and tip) and a CommonWebView. inflate builds the tree and calls bind. bind finds
 * each required child in a fixed order and exits a labeled block at the first one missing. The id
 * variable then still holds that child's id, which goes into the NullPointerException message.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.view.CommonWebView;

public final class ActivityCommonWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tip;

  @NonNull
  public final CommonWebView webContent;

  private ActivityCommonWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView name, @NonNull TextView tip,
      @NonNull CommonWebView webContent) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.name = name;
    this.tip = tip;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so bind always receives the layout's root view.
    View root = inflater.inflate(R.layout.activity_common_web, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id of the view that was not
    // found.
    int id;
    // Leaving this block by break skips the constructor and falls through to the error. The only
    // other way out is the return at the end.
    missingId: {
      // Lookup order is back_button, name, tip, web_content. If several are missing, only the
      // first in this order is reported.
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.web_content;
      CommonWebView webContent = rootView.findViewById(id);
      if (webContent == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root is cast to ConstraintLayout, so a
      // layout with another root type throws ClassCastException.
      return new ActivityCommonWebBinding((ConstraintLayout) rootView, backButton, name, tip,
          webContent);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
