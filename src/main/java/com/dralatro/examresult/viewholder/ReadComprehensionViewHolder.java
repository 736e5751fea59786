/*
 * Holder that adds one LinearLayout container, found by the parent id, to the shared title views.
 */
package com.dralatro.examresult.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.dralatro.examresult.R;

public class ReadComprehensionViewHolder extends BaseViewHolder {

    public LinearLayout parent;

    public ReadComprehensionViewHolder(View itemView) {
        super(itemView);
        parent = itemView.findViewById(R.id.parent);
    }
}
