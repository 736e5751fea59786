/*
 * Holder for an essay item. Besides the base title views, it finds a table-aware web view for the
 * content and an analysis view.
 */
package com.dralatro.examresult.viewholder;

import android.view.View;

import com.dralatro.examresult.R;
import com.dralatro.examresult.widget.AnalysisView;
import com.dralatro.general.widget.TableSpaceWebView;

public class EssayViewHolder extends BaseViewHolder {

    public TableSpaceWebView content;
    public AnalysisView analysisView;

    public EssayViewHolder(View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.text_view);
        analysisView = itemView.findViewById(R.id.analysis_view);
    }
}
