/*
 * Binds VideoEvaluatingFragment's sentence list from an inflated layout and clears it on unbind().
 * A second unbind() throws IllegalStateException, because the target is nulled on the first call.
 */
package com.dralatro.spokentreasure.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralatro.spokentreasure.R;

public class VideoEvaluatingFragment_ViewBinding implements Unbinder {
    private VideoEvaluatingFragment target;

    public VideoEvaluatingFragment_ViewBinding(VideoEvaluatingFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view is not a RecyclerView.
        target.videoEvaluateSentenceList = Utils.findRequiredViewAsType(source, R.id.video_evaluate_sentence_list, "field 'videoEvaluateSentenceList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VideoEvaluatingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoEvaluateSentenceList = null;
    }
}
