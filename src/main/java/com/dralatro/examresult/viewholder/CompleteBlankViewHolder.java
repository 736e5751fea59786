/*
 * Holder for a completion item. On top of the shared title views, it finds an HTML content view
 * and a one-level select view by id.
 */
package com.dralatro.examresult.viewholder;

import android.view.View;

import com.dralatro.examresult.R;
import com.dralatro.examresult.view.SelectLvOneView;
import com.dralatro.richtextview.table.HtmlTextView;

public class CompleteBlankViewHolder extends BaseViewHolder {

    public HtmlTextView subjectContent;
    public SelectLvOneView selectLvOneView;

    public CompleteBlankViewHolder(View itemView) {
        super(itemView);
        subjectContent = itemView.findViewById(R.id.subject_content);
        selectLvOneView = itemView.findViewById(R.id.select_lv_one);
    }
}
