/*
 * Holder for an ordering item. It has two RecyclerViews, one for content and one for the answer,
 * plus a score text and an analysis view.
 */
package com.dralatro.examresult.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.examresult.R;
import com.dralatro.examresult.widget.AnalysisView;
import com.dralatro.general.widget.CustomFontTextView;

public class SortViewHolder extends BaseViewHolder {

    public RecyclerView contentRecycler;
    public RecyclerView answerRecycler;
    public CustomFontTextView muYaoTextView;
    public AnalysisView analysisView;

    public SortViewHolder(View itemView) {
        super(itemView);
        contentRecycler = itemView.findViewById(R.id.content_recycler);
        answerRecycler = itemView.findViewById(R.id.answer_recycler);
        // muYaoTextView is bound to the deduction_score id, which other holders use for their
        // score text.
        muYaoTextView = itemView.findViewById(R.id.deduction_score);
        analysisView = itemView.findViewById(R.id.analysis_view);
    }
}
