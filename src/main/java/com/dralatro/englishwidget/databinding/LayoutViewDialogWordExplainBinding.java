/*
 * View binding for the word explanation dialog layout, whose FrameLayout root holds an English
 * explanation sub-layout, a failure text, a loading image and a loading frame. inflate inflates
 * without attaching, adds the root to the parent only when asked, and passes it to bind. bind
 * looks views up in a fixed order: the sub-layout, then the failure text, the loading image and
 * the loading frame. The first one missing ends the lookups with a NullPointerException naming its
 * id. The sub-layout is exposed as its own binding object, and the container field is the root
 * view itself.
 */
package com.dralatro.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.HanziManager.view.PressAlphaTextViewX;
import com.dralatro.englishwidget.R;

public final class LayoutViewDialogWordExplainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutViewDialogWordExplainEngBinding dweEngExplainLayout;

  @NonNull
  public final PressAlphaTextViewX dweFailText;

  @NonNull
  public final FrameLayout dweLayoutContainer;

  @NonNull
  public final ImageView dweLoadImg;

  @NonNull
  public final FrameLayout dweLoadLayout;

  private LayoutViewDialogWordExplainBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutViewDialogWordExplainEngBinding dweEngExplainLayout,
      @NonNull PressAlphaTextViewX dweFailText, @NonNull FrameLayout dweLayoutContainer,
      @NonNull ImageView dweLoadImg, @NonNull FrameLayout dweLoadLayout) {
    this.rootView = rootView;
    this.dweEngExplainLayout = dweEngExplainLayout;
    this.dweFailText = dweFailText;
    this.dweLayoutContainer = dweLayoutContainer;
    this.dweLoadImg = dweLoadImg;
    this.dweLoadLayout = dweLoadLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewDialogWordExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewDialogWordExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_view_dialog_word_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewDialogWordExplainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The sub-layout is found as a plain View because its children are bound by its own binding
      // class rather than here.
      id = R.id.dwe_eng_explain_layout;
      View dweEngExplainLayout = rootView.findViewById(id);
      if (dweEngExplainLayout == null) {
        break missingId;
      }
      // The nested binding is built from the found view before the remaining ids are checked, so
      // it exists even when a later lookup fails.
      LayoutViewDialogWordExplainEngBinding binding_dweEngExplainLayout = LayoutViewDialogWordExplainEngBinding.bind(dweEngExplainLayout);

      id = R.id.dwe_fail_text;
      PressAlphaTextViewX dweFailText = rootView.findViewById(id);
      if (dweFailText == null) {
        break missingId;
      }

      // The container is the root cast to FrameLayout, not a separate child, so no id check is
      // needed and id is left unchanged.
      FrameLayout dweLayoutContainer = (FrameLayout) rootView;

      id = R.id.dwe_load_img;
      ImageView dweLoadImg = rootView.findViewById(id);
      if (dweLoadImg == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, every required view has been found and the
      // binding is built.
      id = R.id.dwe_load_layout;
      FrameLayout dweLoadLayout = rootView.findViewById(id);
      if (dweLoadLayout == null) {
        break missingId;
      }

      return new LayoutViewDialogWordExplainBinding((FrameLayout) rootView,
          binding_dweEngExplainLayout, dweFailText, dweLayoutContainer, dweLoadImg, dweLoadLayout);
    }
    // If the id itself has no resource entry, getResourceName throws Resources.NotFoundException
    // before the NullPointerException is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
