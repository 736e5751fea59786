/*
 * View binding for the main activity layout, exposing its button and pick-word frame as final
 * fields. Both inflate overloads inflate without attaching, add the root to the parent only when
 * asked, and then call bind, so bind is the only place that checks views. bind looks each view up
 * by id and throws a NullPointerException naming the first one missing. The root itself is cast to
 * ConstraintLayout and stored twice, as rootView and as layoutRoot.
 */
package com.dralatro.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.englishwidget.R;

public final class LayoutActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final FrameLayout layoutPickWordDialog;

  @NonNull
  public final ConstraintLayout layoutRoot;

  private LayoutActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btn,
      @NonNull FrameLayout layoutPickWordDialog, @NonNull ConstraintLayout layoutRoot) {
    this.rootView = rootView;
    this.btn = btn;
    this.layoutPickWordDialog = layoutPickWordDialog;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_activity_main, parent, false);
    if (attachToParent) {
      // Asking to attach while passing a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the missing view's id for
    // the error below.
    missingId: {
      id = R.id.btn;
      AppCompatButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.layout_pick_word_dialog;
      FrameLayout layoutPickWordDialog = rootView.findViewById(id);
      if (layoutPickWordDialog == null) {
        break missingId;
      }

      // This is the root itself, not a child lookup, so it can never be missing; a root of another
      // type fails the cast instead.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      return new LayoutActivityMainBinding((ConstraintLayout) rootView, btn, layoutPickWordDialog,
          layoutRoot);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
