/*
 * Binds the repeat-listen content item, a ConstraintLayout holding two plain Views, a CheckBox and
 * a TextView. inflate creates the layout and hands the root to bind. bind looks up bottom_line,
 * check_content, top_line and tv_content in that order and builds the binding only when all four
 * exist. The first missing one ends the search and is reported by its resource name in a
 * NullPointerException.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemRepeatListenContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox checkContent;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvContent;

  private ItemRepeatListenContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox checkContent, @NonNull View topLine,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.checkContent = checkContent;
    this.topLine = topLine;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRepeatListenContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRepeatListenContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent set the root's layout parameters
    // without adding it; attaching happens below only when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_repeat_listen_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRepeatListenContentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Reaching the return at the end of this block means every lookup succeeded; any break skips
    // straight to the throw.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      // The result is cast to CheckBox on assignment, so a view of another class under this id
      // raises ClassCastException rather than the missing-view error.
      id = R.id.check_content;
      CheckBox checkContent = rootView.findViewById(id);
      if (checkContent == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemRepeatListenContentBinding((ConstraintLayout) rootView, bottomLine,
          checkContent, topLine, tvContent);
    }
    // For example, if check_content is absent, id is R.id.check_content here and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
