/*
 * Binds the all-videos page layout fra_main_video_all_page. It holds a message container, a
 * NestedScrollView, a NestedScrollGridView and a SmartRefreshLayout under a ConstraintLayout root.
 * inflate builds the layout and hands it to bind, and bind can also take a view inflated
 * elsewhere. bind resolves the four ids in order: message_root, nest_scroll_view,
 * video_list_boutique, then video_list_refreshLayout. It throws on the first one it cannot find,
 * so a returned holder always has all four views.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.view.widget.NestedScrollGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FraMainVideoAllPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout messageRoot;

  @NonNull
  public final NestedScrollView nestScrollView;

  @NonNull
  public final NestedScrollGridView videoListBoutique;

  /**
   * Looked up by the id video_list_refreshLayout, which mixes underscores with camel case. Any
   * exception message quotes that exact entry name.
   */
  @NonNull
  public final SmartRefreshLayout videoListRefreshLayout;

  private FraMainVideoAllPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout messageRoot, @NonNull NestedScrollView nestScrollView,
      @NonNull NestedScrollGridView videoListBoutique,
      @NonNull SmartRefreshLayout videoListRefreshLayout) {
    this.rootView = rootView;
    this.messageRoot = messageRoot;
    this.nestScrollView = nestScrollView;
    this.videoListBoutique = videoListBoutique;
    this.videoListRefreshLayout = videoListRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraMainVideoAllPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraMainVideoAllPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params. Attaching is left to the next step so that bind receives
    // the page root rather than the parent.
    View root = inflater.inflate(R.layout.fra_main_video_all_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraMainVideoAllPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.message_root;
      FrameLayout messageRoot = rootView.findViewById(id);
      if (messageRoot == null) {
        break missingId;
      }

      id = R.id.nest_scroll_view;
      NestedScrollView nestScrollView = rootView.findViewById(id);
      if (nestScrollView == null) {
        break missingId;
      }

      id = R.id.video_list_boutique;
      // findViewById searches the whole tree below the root, so this grid can be nested inside the
      // scroll view and still be found.
      NestedScrollGridView videoListBoutique = rootView.findViewById(id);
      if (videoListBoutique == null) {
        break missingId;
      }

      id = R.id.video_list_refreshLayout;
      SmartRefreshLayout videoListRefreshLayout = rootView.findViewById(id);
      if (videoListRefreshLayout == null) {
        break missingId;
      }

      // The cast assumes the page's outer view is a ConstraintLayout. If it is not,
      // ClassCastException is thrown even though every lookup succeeded.
      return new FraMainVideoAllPageBinding((ConstraintLayout) rootView, messageRoot,
          nestScrollView, videoListBoutique, videoListRefreshLayout);
    }
    // Resolves the failing id to its full resource name. For example, if the grid is absent, the
    // message ends in id/video_list_boutique.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
