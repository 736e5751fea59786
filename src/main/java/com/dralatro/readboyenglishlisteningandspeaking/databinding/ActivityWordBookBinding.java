/*
 * Binds the activity_word_book layout into one object holding its top bar, edit bar, bottom action
 * bars, word list and that list's SmartRefreshLayout wrapper. bind looks the views up one by one
 * and either returns a complete instance or throws on the first required view that is missing.
 * Only top_root is optional and may be null. Both inflate overloads funnel into bind, so the same
 * checks apply however the tree is built.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWordBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomDeleteLayout;

  @NonNull
  public final RelativeLayout bottomDictationLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView btnAccent;

  @NonNull
  public final TextView btnBottomDelete;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView topBack;

  @NonNull
  public final LinearLayout topBtnLayout;

  @NonNull
  public final RelativeLayout topEditLayout;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * This is the only nullable field; callers must null-check it before use, since bind stores
   * whatever findViewById returned.
   */
  @Nullable
  public final RelativeLayout topRoot;

  @NonNull
  public final ImageButton wordBookDelete;

  @NonNull
  public final ImageButton wordBookDictation;

  @NonNull
  public final ImageButton wordBookSearch;

  @NonNull
  public final TextView wordDiction;

  @NonNull
  public final RecyclerView wordList;

  @NonNull
  public final SmartRefreshLayout wordListSrl;

  @NonNull
  public final TextView wordPractice;

  private ActivityWordBookBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomDeleteLayout, @NonNull RelativeLayout bottomDictationLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView btnAccent,
      @NonNull TextView btnBottomDelete, @NonNull TextView cancel, @NonNull TextView selectAll,
      @NonNull TextView topBack, @NonNull LinearLayout topBtnLayout,
      @NonNull RelativeLayout topEditLayout, @NonNull RelativeLayout topLayout,
      @Nullable RelativeLayout topRoot, @NonNull ImageButton wordBookDelete,
      @NonNull ImageButton wordBookDictation, @NonNull ImageButton wordBookSearch,
      @NonNull TextView wordDiction, @NonNull RecyclerView wordList,
      @NonNull SmartRefreshLayout wordListSrl, @NonNull TextView wordPractice) {
    this.rootView = rootView;
    this.bottomDeleteLayout = bottomDeleteLayout;
    this.bottomDictationLayout = bottomDictationLayout;
    this.bottomLayout = bottomLayout;
    this.btnAccent = btnAccent;
    this.btnBottomDelete = btnBottomDelete;
    this.cancel = cancel;
    this.selectAll = selectAll;
    this.topBack = topBack;
    this.topBtnLayout = topBtnLayout;
    this.topEditLayout = topEditLayout;
    this.topLayout = topLayout;
    this.topRoot = topRoot;
    this.wordBookDelete = wordBookDelete;
    this.wordBookDictation = wordBookDictation;
    this.wordBookSearch = wordBookSearch;
    this.wordDiction = wordDiction;
    this.wordList = wordList;
    this.wordListSrl = wordListSrl;
    this.wordPractice = wordPractice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own RelativeLayout root, which bind
    // casts; with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_word_book, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordBookBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first missing ID.
    int id;
    // Each break leaves this block with id set to the view that failed, skipping construction.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one here is
      // reported.
      id = R.id.bottom_delete_layout;
      RelativeLayout bottomDeleteLayout = rootView.findViewById(id);
      if (bottomDeleteLayout == null) {
        break missingId;
      }

      // Example: if bottom_delete_layout is present but bottom_dictation_layout is not, the break
      // below leaves id at R.id.bottom_dictation_layout and the message ends
      // ":id/bottom_dictation_layout".
      id = R.id.bottom_dictation_layout;
      RelativeLayout bottomDictationLayout = rootView.findViewById(id);
      if (bottomDictationLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_accent;
      TextView btnAccent = rootView.findViewById(id);
      if (btnAccent == null) {
        break missingId;
      }

      id = R.id.btn_bottom_delete;
      TextView btnBottomDelete = rootView.findViewById(id);
      if (btnBottomDelete == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.top_back;
      TextView topBack = rootView.findViewById(id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.top_btn_layout;
      LinearLayout topBtnLayout = rootView.findViewById(id);
      if (topBtnLayout == null) {
        break missingId;
      }

      id = R.id.top_edit_layout;
      RelativeLayout topEditLayout = rootView.findViewById(id);
      if (topEditLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      RelativeLayout topRoot = rootView.findViewById(R.id.top_root);

      // id is not updated for top_root, so it still holds R.id.top_layout until this line; a
      // missing top_root never reaches the error path.
      id = R.id.word_book_delete;
      ImageButton wordBookDelete = rootView.findViewById(id);
      if (wordBookDelete == null) {
        break missingId;
      }

      id = R.id.word_book_dictation;
      ImageButton wordBookDictation = rootView.findViewById(id);
      if (wordBookDictation == null) {
        break missingId;
      }

      id = R.id.word_book_search;
      ImageButton wordBookSearch = rootView.findViewById(id);
      if (wordBookSearch == null) {
        break missingId;
      }

      id = R.id.word_diction;
      TextView wordDiction = rootView.findViewById(id);
      if (wordDiction == null) {
        break missingId;
      }

      id = R.id.word_list;
      RecyclerView wordList = rootView.findViewById(id);
      if (wordList == null) {
        break missingId;
      }

      id = R.id.word_list_srl;
      // findViewById's generic result is cast to SmartRefreshLayout on assignment, so a view of
      // another type under word_list_srl throws ClassCastException.
      SmartRefreshLayout wordListSrl = rootView.findViewById(id);
      if (wordListSrl == null) {
        break missingId;
      }

      id = R.id.word_practice;
      TextView wordPractice = rootView.findViewById(id);
      if (wordPractice == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the root cast assumes the inflated
      // layout's root is a RelativeLayout.
      return new ActivityWordBookBinding((RelativeLayout) rootView, bottomDeleteLayout,
          bottomDictationLayout, bottomLayout, btnAccent, btnBottomDelete, cancel, selectAll,
          topBack, topBtnLayout, topEditLayout, topLayout, topRoot, wordBookDelete,
          wordBookDictation, wordBookSearch, wordDiction, wordList, wordListSrl, wordPractice);
    }
    // getResourceName turns the numeric ID into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Here the NullPointerException signals a layout that lacks a required view, not a null
    // argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
