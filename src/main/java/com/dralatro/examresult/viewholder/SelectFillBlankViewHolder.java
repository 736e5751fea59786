/*
 * Holder for an item with options and a score. Besides the base title views, it finds a root
 * layout, HTML content, a score text, an analysis view and an options container.
 */
package com.dralatro.examresult.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralatro.examresult.R;
import com.dralatro.examresult.widget.AnalysisView;
import com.dralatro.general.widget.CustomFontTextView;
import com.dralatro.richtextview.table.HtmlTextView;

public class SelectFillBlankViewHolder extends BaseViewHolder {

    public ConstraintLayout root;
    public HtmlTextView subjectContent;
    public CustomFontTextView deductionScore;
    public AnalysisView analysis;
    public LinearLayout options;

    public SelectFillBlankViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
        subjectContent = itemView.findViewById(R.id.subject_content);
        // Turning off touch interception here does it once per holder, so binding code need not
        // repeat it. It has to follow the lookup on the line above, since the field is null until
        // then.
        subjectContent.setInterceptTouch(false);
        deductionScore = itemView.findViewById(R.id.deduction_score);
        analysis = itemView.findViewById(R.id.analysis_view);
        options = itemView.findViewById(R.id.options);
    }
}
