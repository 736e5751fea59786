/*
 * Holder that adds a one-level select view, found by id, to the shared title and voice player
 * views.
 */
package com.dralatro.examresult.viewholder;

import android.view.View;

import com.dralatro.examresult.R;
import com.dralatro.examresult.view.SelectLvOneView;

public class SelectViewHolder extends BaseViewHolder {

    public SelectLvOneView selectLvOneView;

    public SelectViewHolder(View itemView) {
        super(itemView);
        selectLvOneView = itemView.findViewById(R.id.select_lv_one);
    }
}
