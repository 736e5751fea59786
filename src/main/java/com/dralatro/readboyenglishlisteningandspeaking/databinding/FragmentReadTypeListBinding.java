/*
 * Binds the fragment_read_type_list layout: a head area, a RecyclerView, a back TextView and a
 * spacer View, beside a ConstraintLayout root. The inflate overloads build the tree and hand it to
 * bind. bind looks each view up once and either returns a filled binding or throws a
 * NullPointerException naming the first id it cannot find.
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

public final class FragmentReadTypeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlHeadArea;

  /**
   * Only the RecyclerView instance is captured here; nothing in this class configures it.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final View vTopSpace;

  private FragmentReadTypeListBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentReadTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. bind needs the inflated root rather than the
    // parent, so attaching is a separate addView step.
    View root = inflater.inflate(R.layout.fragment_read_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadTypeListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Lookup order is rl_head_area, rv_list, tv_back, v_top_space. If rv_list and tv_back are both
    // absent, only rv_list is reported, because the later lookups never run.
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

      // The cast assumes the root is a ConstraintLayout; any other root type makes bind throw
      // ClassCastException instead of the NullPointerException below.
      return new FragmentReadTypeListBinding((ConstraintLayout) rootView, rlHeadArea, rvList,
          tvBack, vTopSpace);
    }
    // Naming the entry needs the view's Resources, so the message shows a resource name instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
