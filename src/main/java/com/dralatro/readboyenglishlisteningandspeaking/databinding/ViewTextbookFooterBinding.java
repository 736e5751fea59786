/*
 * Wraps the view_textbook_footer layout, whose RelativeLayout root has no children kept as fields.
 * bind therefore looks nothing up; it only checks and casts the root view.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ViewTextbookFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ViewTextbookFooterBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextbookFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextbookFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides LayoutParams here. Attaching, when asked, is the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_textbook_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextbookFooterBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, and casting null would succeed and leave getRoot
    // returning null, so null is rejected here with a message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewTextbookFooterBinding((RelativeLayout) rootView);
  }
}
