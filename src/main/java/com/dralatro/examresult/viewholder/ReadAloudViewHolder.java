/*
 * Holder that adds a read-aloud view, found by id, to the shared title, description and voice
 * player views.
 */
package com.dralatro.examresult.viewholder;

import android.view.View;

import com.dralatro.examresult.R;
import com.dralatro.examresult.view.ReadAloudView;

public class ReadAloudViewHolder extends BaseViewHolder {

    public ReadAloudView readAloudView;
    public ReadAloudViewHolder(View itemView) {
        super(itemView);
        readAloudView = itemView.findViewById(R.id.read_loud_view);
    }
}
