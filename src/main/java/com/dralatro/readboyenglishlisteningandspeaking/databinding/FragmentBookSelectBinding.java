/*
 * Binds the fragment_book_select layout, exposing its root and six child views, two of which may
 * be null. inflate builds the view tree and delegates to bind, and bind can also wrap a view tree
 * that already exists. bind throws on a missing required view but accepts the absence of title and
 * top_space. Callers must therefore null-check those two fields before use.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentBookSelectBinding implements ViewBinding {
  /**
   * The root is typed as View and bind does not cast it, so binding works whatever class the
   * layout's root is.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llGradeSelect;

  @NonNull
  public final RecyclerView rvBookList;

  /**
   * title is null when bind found no view with the title ID.
   */
  @Nullable
  public final LinearLayout title;

  @Nullable
  public final View topSpace;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvGradeName;

  /**
   * The constructor is private and accepts null only for title and topSpace, matching what bind
   * passes.
   */
  private FragmentBookSelectBinding(@NonNull View rootView, @NonNull LinearLayout llGradeSelect,
      @NonNull RecyclerView rvBookList, @Nullable LinearLayout title, @Nullable View topSpace,
      @NonNull TextView tvBack, @NonNull TextView tvGradeName) {
    this.rootView = rootView;
    this.llGradeSelect = llGradeSelect;
    this.rvBookList = rvBookList;
    this.title = title;
    this.topSpace = topSpace;
    this.tvBack = tvBack;
    this.tvGradeName = tvGradeName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is detached and has no container layout params.
   */
  @NonNull
  public static FragmentBookSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with false and added afterward, so bind gets the layout root rather than
   * the parent. A true attachToParent with a null parent throws at addView.
   */
  @NonNull
  public static FragmentBookSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_book_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookSelectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    // title and topSpace are optional and may be null.
    int id;
    missingId: {
      id = R.id.ll_grade_select;
      LinearLayout llGradeSelect = rootView.findViewById(id);
      if (llGradeSelect == null) {
        break missingId;
      }

      id = R.id.rv_book_list;
      RecyclerView rvBookList = rootView.findViewById(id);
      if (rvBookList == null) {
        break missingId;
      }

      // This lookup and the next one do not assign id, so a later failure is reported against
      // tv_back or tv_grade_name, never title or top_space.
      LinearLayout title = rootView.findViewById(R.id.title);

      View topSpace = rootView.findViewById(R.id.top_space);

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_grade_name;
      TextView tvGradeName = rootView.findViewById(id);
      if (tvGradeName == null) {
        break missingId;
      }

      // rootView is passed uncast, so this step cannot throw ClassCastException.
      return new FragmentBookSelectBinding(rootView, llGradeSelect, rvBookList, title, topSpace,
          tvBack, tvGradeName);
    }
    // id here is always one of the four required IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
