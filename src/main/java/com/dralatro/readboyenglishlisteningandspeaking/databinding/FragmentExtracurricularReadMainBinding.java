/*
 * Holds typed references to the three required views of the fragment_extracurricular_read_main
 * layout: a back control, a SmartRefreshLayout and the project's BaseRecyclerView. bind checks
 * each one by ID and throws a NullPointerException naming the first that is absent.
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

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentExtracurricularReadMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonBack;

  /**
   * Typed as the library's SmartRefreshLayout, so refresh and load-more listeners are set directly
   * on this field.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed as the project's BaseRecyclerView rather than RecyclerView. The text_recycler view in
   * the layout must be that class.
   */
  @NonNull
  public final BaseRecyclerView textRecycler;

  private FragmentExtracurricularReadMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonBack, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull BaseRecyclerView textRecycler) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.refreshLayout = refreshLayout;
    this.textRecycler = textRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtracurricularReadMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtracurricularReadMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the layout itself. A null parent combined with
    // attachToParent true fails at the addView call.
    View root = inflater.inflate(R.layout.fragment_extracurricular_read_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root. id tracks the view being looked up, so
   * the error names the first missing one.
   */
  @NonNull
  public static FragmentExtracurricularReadMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.text_recycler;
      BaseRecyclerView textRecycler = rootView.findViewById(id);
      if (textRecycler == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentExtracurricularReadMainBinding((ConstraintLayout) rootView, buttonBack,
          refreshLayout, textRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
