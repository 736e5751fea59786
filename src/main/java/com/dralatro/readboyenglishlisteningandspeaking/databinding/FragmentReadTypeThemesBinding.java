/*
 * Binds the fragment_read_type_themes layout with the same four view fields as
 * FragmentReadTypeListBinding. Because it inflates a different layout resource, the two classes
 * are not interchangeable. inflate produces the tree and delegates to bind, which checks each
 * required id in turn. bind then either builds the instance or throws a NullPointerException
 * naming the absent view.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentReadTypeThemesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlHeadArea;

  /**
   * Captured as a RecyclerView only; this binding sets no adapter or other state on it.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final View vTopSpace;

  private FragmentReadTypeThemesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlHeadArea, @NonNull RecyclerView rvList, @NonNull TextView tvBack,
      @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.rlHeadArea = rlHeadArea;
    this.rvList = rvList;
    this.tvBack = tvBack;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadTypeThemesBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and no attaching, so the caller decides
    // where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadTypeThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that bind always receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_read_type_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadTypeThemesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Example: if rl_head_area is found but rv_list is not, id holds R.id.rv_list at the break and
    // tv_back and v_top_space are never looked up.
    missingId: {
      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new FragmentReadTypeThemesBinding((ConstraintLayout) rootView, rlHeadArea, rvList,
          tvBack, vTopSpace);
    }
    // The failing id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
