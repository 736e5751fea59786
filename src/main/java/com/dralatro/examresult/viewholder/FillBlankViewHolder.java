/*
 * Holder that adds one LinearLayout container, found by the fill_blank id, to the shared title
 * views.
 */
package com.dralatro.examresult.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.dralatro.examresult.R;

public class FillBlankViewHolder extends BaseViewHolder {

    public LinearLayout recyclerView;

    public FillBlankViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.fill_blank);
    }

}
