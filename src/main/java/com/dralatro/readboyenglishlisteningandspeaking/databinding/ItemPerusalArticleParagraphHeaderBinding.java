/*
 * Binds the four views of a paragraph-header item from
 * R.layout.item_perusal_article_paragraph_header, whose root is a LinearLayout. inflate builds the
 * hierarchy and hands it to bind. bind finds cn_title, en_title, icon_mind_map and mind_map in
 * that order and throws a NullPointerException naming the first ID it cannot find.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ItemPerusalArticleParagraphHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cnTitle;

  @NonNull
  public final TextView enTitle;

  @NonNull
  public final TextView iconMindMap;

  @NonNull
  public final HtmlTextView mindMap;

  private ItemPerusalArticleParagraphHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cnTitle, @NonNull TextView enTitle, @NonNull TextView iconMindMap,
      @NonNull HtmlTextView mindMap) {
    this.rootView = rootView;
    this.cnTitle = cnTitle;
    this.enTitle = enTitle;
    this.iconMindMap = iconMindMap;
    this.mindMap = mindMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPerusalArticleParagraphHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and layout_height attributes are not applied as
    // params, and the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPerusalArticleParagraphHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_perusal_article_paragraph_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPerusalArticleParagraphHeaderBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cn_title;
      // findViewById searches rootView and all its descendants, including rootView itself, so an
      // ID placed on the root would match here too.
      TextView cnTitle = rootView.findViewById(id);
      if (cnTitle == null) {
        break missingId;
      }

      id = R.id.en_title;
      TextView enTitle = rootView.findViewById(id);
      if (enTitle == null) {
        break missingId;
      }

      id = R.id.icon_mind_map;
      TextView iconMindMap = rootView.findViewById(id);
      if (iconMindMap == null) {
        break missingId;
      }

      id = R.id.mind_map;
      HtmlTextView mindMap = rootView.findViewById(id);
      if (mindMap == null) {
        break missingId;
      }

      // The LinearLayout cast succeeds only if the layout's root is that type, and it is checked
      // only after all four lookups.
      return new ItemPerusalArticleParagraphHeaderBinding((LinearLayout) rootView, cnTitle,
          enTitle, iconMindMap, mindMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
