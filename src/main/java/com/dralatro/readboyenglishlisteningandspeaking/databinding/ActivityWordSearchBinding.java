/*
 * Binds activity_word_search into one object exposing a word input, search and clear buttons, a
 * history list inside a SmartRefreshLayout, and a clear-history row. bind resolves the views in
 * declaration order. Eight are required and throw when absent, while search_bar, top_back and
 * top_layout are optional and may be stored as null. The inflate overloads build the tree and pass
 * its root to bind, so the same rules apply either way.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWordSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClean;

  @NonNull
  public final ImageView btnCleanHistory;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final RelativeLayout cleanHistoryLayout;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final SmartRefreshLayout historyListSrl;

  @NonNull
  public final ImageView iconSearch;

  /**
   * searchBar, topBack and topLayout are nullable; code using them must check for null first.
   */
  @Nullable
  public final RelativeLayout searchBar;

  @Nullable
  public final TextView topBack;

  @Nullable
  public final RelativeLayout topLayout;

  @NonNull
  public final EditText wordInput;

  /**
   * The constructor is private, so instances come only from bind; nullable arguments are passed
   * through unchecked.
   */
  private ActivityWordSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClean,
      @NonNull ImageView btnCleanHistory, @NonNull TextView btnSearch,
      @NonNull RelativeLayout cleanHistoryLayout, @NonNull RecyclerView historyList,
      @NonNull SmartRefreshLayout historyListSrl, @NonNull ImageView iconSearch,
      @Nullable RelativeLayout searchBar, @Nullable TextView topBack,
      @Nullable RelativeLayout topLayout, @NonNull EditText wordInput) {
    this.rootView = rootView;
    this.btnClean = btnClean;
    this.btnCleanHistory = btnCleanHistory;
    this.btnSearch = btnSearch;
    this.cleanHistoryLayout = cleanHistoryLayout;
    this.historyList = historyList;
    this.historyListSrl = historyListSrl;
    this.iconSearch = iconSearch;
    this.searchBar = searchBar;
    this.topBack = topBack;
    this.topLayout = topLayout;
    this.wordInput = wordInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the RelativeLayout root that bind casts.
    View root = inflater.inflate(R.layout.activity_word_search, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordSearchBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first missing ID.
    int id;
    // With both btn_clean and word_input missing, only btn_clean is reported, since it is checked
    // first.
    missingId: {
      id = R.id.btn_clean;
      ImageView btnClean = rootView.findViewById(id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.btn_clean_history;
      ImageView btnCleanHistory = rootView.findViewById(id);
      if (btnCleanHistory == null) {
        break missingId;
      }

      id = R.id.btn_search;
      TextView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.clean_history_layout;
      RelativeLayout cleanHistoryLayout = rootView.findViewById(id);
      if (cleanHistoryLayout == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = rootView.findViewById(id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_list_srl;
      SmartRefreshLayout historyListSrl = rootView.findViewById(id);
      if (historyListSrl == null) {
        break missingId;
      }

      id = R.id.icon_search;
      ImageView iconSearch = rootView.findViewById(id);
      if (iconSearch == null) {
        break missingId;
      }

      // Optional views: may be absent in some layout variants.
      RelativeLayout searchBar = rootView.findViewById(R.id.search_bar);

      // top_back is optional here, unlike in activity_word_book, where the same ID is required.
      TextView topBack = rootView.findViewById(R.id.top_back);

      RelativeLayout topLayout = rootView.findViewById(R.id.top_layout);

      // id was not reassigned for the three optional lookups, so it holds R.id.icon_search up to
      // this point; those views can never trigger the exception.
      id = R.id.word_input;
      EditText wordInput = rootView.findViewById(id);
      if (wordInput == null) {
        break missingId;
      }

      // Reached only when all eight required views exist; a root that is not a RelativeLayout
      // fails the cast.
      return new ActivityWordSearchBinding((RelativeLayout) rootView, btnClean, btnCleanHistory,
          btnSearch, cleanHistoryLayout, historyList, historyListSrl, iconSearch, searchBar,
          topBack, topLayout, wordInput);
    }
    // Example: a layout lacking word_input produces a message ending ":id/word_input".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
