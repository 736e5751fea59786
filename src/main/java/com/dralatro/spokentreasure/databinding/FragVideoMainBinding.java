/*
 * Binds the frag_video_main layout, rooted at a ConstraintLayout, to typed final fields for
 * eighteen of its child views. These include a NestedScrollView, a RecyclerView, a ShadowLayout
 * and several ConstraintLayout containers. Both inflate overloads produce the view tree and then
 * call bind, which is the only route to the private constructor. bind looks up each id under the
 * root in alphabetical order of id name and stops at the first missing one, reporting it by
 * resource name in a NullPointerException. When all are found, it returns a binding whose fields
 * never change.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;
import com.dralatro.spokentreasure.R;

public final class FragVideoMainBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as ConstraintLayout, which is also the cast bind
   * applies to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ConstraintLayout cnStoryTab;

  @NonNull
  public final ConstraintLayout learnTab;

  @NonNull
  public final ConstraintLayout levelReadTab;

  /**
   * The only FrameLayout among the fields; as with every field, the view in the layout must have
   * this type, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout loadingRoot;

  @NonNull
  public final TextView messageErrorContent;

  @NonNull
  public final ImageView messageErrorPicture;

  @NonNull
  public final LinearLayout messageErrorRoot;

  @NonNull
  public final ConstraintLayout microTab;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ConstraintLayout readTab;

  @NonNull
  public final ShadowLayout refreshBtn;

  @NonNull
  public final RecyclerView showMainVideo;

  @NonNull
  public final ConstraintLayout spokenPracticeTab;

  @NonNull
  public final ConstraintLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewMore;

  @NonNull
  public final ConstraintLayout wordRememberTab;

  /**
   * Private, so bind is its only caller, and bind supplies all eighteen views after checking each
   * one for null.
   */
  private FragVideoMainBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottom,
      @NonNull ConstraintLayout cnStoryTab, @NonNull ConstraintLayout learnTab,
      @NonNull ConstraintLayout levelReadTab, @NonNull FrameLayout loadingRoot,
      @NonNull TextView messageErrorContent, @NonNull ImageView messageErrorPicture,
      @NonNull LinearLayout messageErrorRoot, @NonNull ConstraintLayout microTab,
      @NonNull NestedScrollView nestedScroll, @NonNull ConstraintLayout readTab,
      @NonNull ShadowLayout refreshBtn, @NonNull RecyclerView showMainVideo,
      @NonNull ConstraintLayout spokenPracticeTab, @NonNull ConstraintLayout tabs,
      @NonNull TextView title, @NonNull TextView viewMore,
      @NonNull ConstraintLayout wordRememberTab) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.cnStoryTab = cnStoryTab;
    this.learnTab = learnTab;
    this.levelReadTab = levelReadTab;
    this.loadingRoot = loadingRoot;
    this.messageErrorContent = messageErrorContent;
    this.messageErrorPicture = messageErrorPicture;
    this.messageErrorRoot = messageErrorRoot;
    this.microTab = microTab;
    this.nestedScroll = nestedScroll;
    this.readTab = readTab;
    this.refreshBtn = refreshBtn;
    this.showMainVideo = showMainVideo;
    this.spokenPracticeTab = spokenPracticeTab;
    this.tabs = tabs;
    this.title = title;
    this.viewMore = viewMore;
    this.wordRememberTab = wordRememberTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVideoMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attach; the root comes back detached, with its layout
    // parameters not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false on this call; the parent, if given, only supplies layout parameters,
    // and the root is added separately below.
    View root = inflater.inflate(R.layout.frag_video_main, parent, false);
    // With attachToParent true, a null parent would fail at addView, so callers must pass one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a ConstraintLayout, since
   * that cast happens only after every lookup succeeds.
   */
  @NonNull
  public static FragVideoMainBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom;
      // findViewById searches the whole subtree of rootView, so each of these ids resolves however
      // deeply its view is nested.
      LinearLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cn_story_tab;
      ConstraintLayout cnStoryTab = rootView.findViewById(id);
      if (cnStoryTab == null) {
        break missingId;
      }

      id = R.id.learn_tab;
      ConstraintLayout learnTab = rootView.findViewById(id);
      if (learnTab == null) {
        break missingId;
      }

      id = R.id.level_read_tab;
      ConstraintLayout levelReadTab = rootView.findViewById(id);
      if (levelReadTab == null) {
        break missingId;
      }

      // Example: if bottom and the three tab containers before this are found but loading_root is
      // absent, id is left at R.id.loading_root, the remaining thirteen ids are never looked up,
      // and the message names loading_root.
      id = R.id.loading_root;
      FrameLayout loadingRoot = rootView.findViewById(id);
      if (loadingRoot == null) {
        break missingId;
      }

      id = R.id.message_error_content;
      TextView messageErrorContent = rootView.findViewById(id);
      if (messageErrorContent == null) {
        break missingId;
      }

      id = R.id.message_error_picture;
      ImageView messageErrorPicture = rootView.findViewById(id);
      if (messageErrorPicture == null) {
        break missingId;
      }

      id = R.id.message_error_root;
      LinearLayout messageErrorRoot = rootView.findViewById(id);
      if (messageErrorRoot == null) {
        break missingId;
      }

      id = R.id.micro_tab;
      ConstraintLayout microTab = rootView.findViewById(id);
      if (microTab == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = rootView.findViewById(id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.read_tab;
      ConstraintLayout readTab = rootView.findViewById(id);
      if (readTab == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      ShadowLayout refreshBtn = rootView.findViewById(id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.show_main_video;
      RecyclerView showMainVideo = rootView.findViewById(id);
      if (showMainVideo == null) {
        break missingId;
      }

      id = R.id.spoken_practice_tab;
      ConstraintLayout spokenPracticeTab = rootView.findViewById(id);
      if (spokenPracticeTab == null) {
        break missingId;
      }

      id = R.id.tabs;
      ConstraintLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_more;
      TextView viewMore = rootView.findViewById(id);
      if (viewMore == null) {
        break missingId;
      }

      id = R.id.word_remember_tab;
      ConstraintLayout wordRememberTab = rootView.findViewById(id);
      if (wordRememberTab == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; the cast of rootView is the last
      // check made.
      return new FragVideoMainBinding((ConstraintLayout) rootView, bottom, cnStoryTab, learnTab,
          levelReadTab, loadingRoot, messageErrorContent, messageErrorPicture, messageErrorRoot,
          microTab, nestedScroll, readTab, refreshBtn, showMainVideo, spokenPracticeTab, tabs,
          title, viewMore, wordRememberTab);
    }
    // getResourceName returns the package:type/entry form, so the exception names the missing id
    // exactly rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field, which keeps the @NonNull
    // marks on the fields true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
