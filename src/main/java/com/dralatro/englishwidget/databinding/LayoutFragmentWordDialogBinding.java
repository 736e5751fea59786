/*
 * View binding for the word dialog fragment layout, whose root is a RelativeLayout holding one
 * required FrameLayout container. The inflate overloads inflate without attaching, add the root to
 * the parent only when asked, and pass it to bind. bind finds the container by id and throws a
 * NullPointerException naming that id if it is absent.
 */
package com.dralatro.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.englishwidget.R;

public final class LayoutFragmentWordDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layoutGetWordDialogContainer;

  private LayoutFragmentWordDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutGetWordDialogContainer) {
    this.rootView = rootView;
    this.layoutGetWordDialogContainer = layoutGetWordDialogContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentWordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentWordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches the view; attachment
    // happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.layout_fragment_word_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentWordDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets a failed lookup jump straight to the error with id still set, in
    // place of separate throw sites.
    missingId: {
      id = R.id.layout_get_word_dialog_container;
      FrameLayout layoutGetWordDialogContainer = rootView.findViewById(id);
      if (layoutGetWordDialogContainer == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException rather than
      // the missing-id error.
      return new LayoutFragmentWordDialogBinding((RelativeLayout) rootView,
          layoutGetWordDialogContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
