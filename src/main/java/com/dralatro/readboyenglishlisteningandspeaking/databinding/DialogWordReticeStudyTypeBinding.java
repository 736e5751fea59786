/*
 * Binds the dialog_word_retice_study_type layout and exposes its FrameLayout root and thirteen
 * child views as final fields. Callers either use inflate, which inflates the layout and passes
 * the result to bind, or call bind on a view tree that already exists. bind resolves every view
 * once by ID and throws if any is absent. As a result, every field of an instance is non-null, and
 * callers need no null checks or repeated findViewById calls.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class DialogWordReticeStudyTypeBinding implements ViewBinding {
  /**
   * The root is private so that getRoot is the only way to reach it, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BLRelativeLayout btnCountAdd;

  @NonNull
  public final BLRelativeLayout btnCountReduce;

  @NonNull
  public final BLTextView btnStart;

  @NonNull
  public final FrameLayout btnStudyTypeFull;

  @NonNull
  public final FrameLayout btnStudyTypeQuick;

  @NonNull
  public final BLImageView iconStudyTypeFull;

  @NonNull
  public final BLImageView iconStudyTypeQuick;

  @NonNull
  public final TextView tvAllCount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvInstructionCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final BLConstraintLayout viewSelect;

  /**
   * The constructor is private because instances come only from bind, which has already
   * null-checked every argument, so it just stores them.
   */
  private DialogWordReticeStudyTypeBinding(@NonNull FrameLayout rootView,
      @NonNull BLRelativeLayout btnCountAdd, @NonNull BLRelativeLayout btnCountReduce,
      @NonNull BLTextView btnStart, @NonNull FrameLayout btnStudyTypeFull,
      @NonNull FrameLayout btnStudyTypeQuick, @NonNull BLImageView iconStudyTypeFull,
      @NonNull BLImageView iconStudyTypeQuick, @NonNull TextView tvAllCount,
      @NonNull TextView tvCount, @NonNull TextView tvInstructionCount, @NonNull TextView tvTitle,
      @NonNull View viewLine, @NonNull BLConstraintLayout viewSelect) {
    this.rootView = rootView;
    this.btnCountAdd = btnCountAdd;
    this.btnCountReduce = btnCountReduce;
    this.btnStart = btnStart;
    this.btnStudyTypeFull = btnStudyTypeFull;
    this.btnStudyTypeQuick = btnStudyTypeQuick;
    this.iconStudyTypeFull = iconStudyTypeFull;
    this.iconStudyTypeQuick = iconStudyTypeQuick;
    this.tvAllCount = tvAllCount;
    this.tvCount = tvCount;
    this.tvInstructionCount = tvInstructionCount;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere,
   * so the caller must place it.
   */
  @NonNull
  public static DialogWordReticeStudyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToParent false and adds the view afterward, so bind gets the
   * layout's own root rather than the parent that an attaching inflate would return. The parent
   * still supplies layout params. Passing attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static DialogWordReticeStudyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_word_retice_study_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWordReticeStudyTypeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks straight out to the error path. Because id keeps the last ID tried,
    // it names the missing view: if btn_count_add and btn_count_reduce resolve but btn_start does
    // not, id is R.id.btn_start.
    missingId: {
      id = R.id.btn_count_add;
      BLRelativeLayout btnCountAdd = rootView.findViewById(id);
      if (btnCountAdd == null) {
        break missingId;
      }

      id = R.id.btn_count_reduce;
      BLRelativeLayout btnCountReduce = rootView.findViewById(id);
      if (btnCountReduce == null) {
        break missingId;
      }

      id = R.id.btn_start;
      BLTextView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_study_type_full;
      FrameLayout btnStudyTypeFull = rootView.findViewById(id);
      if (btnStudyTypeFull == null) {
        break missingId;
      }

      id = R.id.btn_study_type_quick;
      FrameLayout btnStudyTypeQuick = rootView.findViewById(id);
      if (btnStudyTypeQuick == null) {
        break missingId;
      }

      id = R.id.icon_study_type_full;
      BLImageView iconStudyTypeFull = rootView.findViewById(id);
      if (iconStudyTypeFull == null) {
        break missingId;
      }

      id = R.id.icon_study_type_quick;
      BLImageView iconStudyTypeQuick = rootView.findViewById(id);
      if (iconStudyTypeQuick == null) {
        break missingId;
      }

      id = R.id.tv_all_count;
      TextView tvAllCount = rootView.findViewById(id);
      if (tvAllCount == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_instruction_count;
      TextView tvInstructionCount = rootView.findViewById(id);
      if (tvInstructionCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_select;
      BLConstraintLayout viewSelect = rootView.findViewById(id);
      if (viewSelect == null) {
        break missingId;
      }

      // This point is reached only if all thirteen lookups succeed. If the root passed to bind is
      // not a FrameLayout, the cast throws ClassCastException.
      return new DialogWordReticeStudyTypeBinding((FrameLayout) rootView, btnCountAdd,
          btnCountReduce, btnStart, btnStudyTypeFull, btnStudyTypeQuick, iconStudyTypeFull,
          iconStudyTypeQuick, tvAllCount, tvCount, tvInstructionCount, tvTitle, viewLine,
          viewSelect);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // ":id/btn_start".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
