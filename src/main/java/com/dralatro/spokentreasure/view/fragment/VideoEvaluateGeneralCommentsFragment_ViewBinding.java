/*
 * Looks up the five score-panel views of VideoEvaluateGeneralCommentsFragment in an inflated
 * layout and stores them in its fields; unbind() sets those fields back to null. No click
 * listeners are attached, so unbinding only clears references.
 */
package com.dralatro.spokentreasure.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralatro.spokentreasure.R;

public class VideoEvaluateGeneralCommentsFragment_ViewBinding implements Unbinder {
    private VideoEvaluateGeneralCommentsFragment target;

    public VideoEvaluateGeneralCommentsFragment_ViewBinding(VideoEvaluateGeneralCommentsFragment target,
            View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, and
        // the quoted description names the field in that error.
        target.generalCommentsWholePraise = Utils.findRequiredViewAsType(source, R.id.general_comments_whole_praise, "field 'generalCommentsWholePraise'", ImageView.class);
        target.generalCommentsWholeScore = Utils.findRequiredViewAsType(source, R.id.general_comments_whole_score, "field 'generalCommentsWholeScore'", TextView.class);
        target.uploadTimeView = Utils.findRequiredViewAsType(source, R.id.upload_time, "field 'uploadTimeView'", TextView.class);
        target.generalCommentsWholeTip = Utils.findRequiredViewAsType(source, R.id.general_comments_whole_tip, "field 'generalCommentsWholeTip'", TextView.class);
        target.generalCommentsWholeRoot = Utils.findRequiredViewAsType(source, R.id.general_comments_whole_root, "field 'generalCommentsWholeRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoEvaluateGeneralCommentsFragment target = this.target;
        // A second unbind() is rejected, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.generalCommentsWholePraise = null;
        target.generalCommentsWholeScore = null;
        target.uploadTimeView = null;
        target.generalCommentsWholeTip = null;
        target.generalCommentsWholeRoot = null;
    }
}
