/*
 * Fragment for the sentence-list layout. Its RecyclerView is bound, initView() does nothing, and
 * needEventBus() returns false.
 */
package com.dralatro.spokentreasure.view.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.base.BaseFragment;

public class VideoEvaluatingFragment extends BaseFragment {
    @BindView(R.id.video_evaluate_sentence_list)
    RecyclerView videoEvaluateSentenceList;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_video_evaluating;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean needEventBus() {
        return false;
    }
}
