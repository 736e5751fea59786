/*
 * Binds the novice videos page layout fra_main_video_novice_page. It holds a message container, a
 * NestedScrollGridView and a SmartRefreshLayout under a ConstraintLayout root. Both inflate
 * overloads create the layout and call bind. bind checks message_root, video_list_novice and
 * video_list_refreshLayout in that order and throws for the first one absent. Unlike the
 * all-videos page, no NestedScrollView is looked up here.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.view.widget.NestedScrollGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FraMainVideoNovicePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout messageRoot;

  @NonNull
  public final NestedScrollGridView videoListNovice;

  /**
   * Found through the id video_list_refreshLayout, the same id the all-videos page uses, so the
   * two layouts share that name.
   */
  @NonNull
  public final SmartRefreshLayout videoListRefreshLayout;

  private FraMainVideoNovicePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout messageRoot, @NonNull NestedScrollGridView videoListNovice,
      @NonNull SmartRefreshLayout videoListRefreshLayout) {
    this.rootView = rootView;
    this.messageRoot = messageRoot;
    this.videoListNovice = videoListNovice;
    this.videoListRefreshLayout = videoListRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraMainVideoNovicePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraMainVideoNovicePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, because attachToRoot is false. A given parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.fra_main_video_novice_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraMainVideoNovicePageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.message_root;
      // Checked first. If message_root and later views are all absent, only message_root is
      // reported.
      FrameLayout messageRoot = rootView.findViewById(id);
      if (messageRoot == null) {
        break missingId;
      }

      id = R.id.video_list_novice;
      NestedScrollGridView videoListNovice = rootView.findViewById(id);
      if (videoListNovice == null) {
        break missingId;
      }

      id = R.id.video_list_refreshLayout;
      SmartRefreshLayout videoListRefreshLayout = rootView.findViewById(id);
      if (videoListRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a ConstraintLayout for
      // this cast.
      return new FraMainVideoNovicePageBinding((ConstraintLayout) rootView, messageRoot,
          videoListNovice, videoListRefreshLayout);
    }
    // Converts the int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
