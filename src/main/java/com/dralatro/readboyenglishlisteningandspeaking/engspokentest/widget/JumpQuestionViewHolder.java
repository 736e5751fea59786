package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralatro.readboyenglishlisteningandspeaking.R;

import java.util.ArrayList;

public class JumpQuestionViewHolder {

    private SpannableStringBuilder nodeName;
    public TextView tvJumpQstTtemTitle;
    public GridViewOfScrollView gridofscrollJumpQstItem;
    public View itemView;
    public JumpQuestionGridAdapter jumpQuestionGridAdapter;
    private Context mContext;

    /**
     * Inflates one titled section of the jump-to-question panel, shows the given title, and gives
     * the section's grid a JumpQuestionGridAdapter over the given beans, handing the caller's
     * OnItemClick to it for taps and status lookups.
     */
    public JumpQuestionViewHolder(Context context, ViewGroup parent,SpannableStringBuilder nodeName, ArrayList<JumpQuestionBean> jumpQuestionBeans,
                                  JumpQuestionGridAdapter.OnItemClick jumpQuestionGridAdapterOnItemCick) {
        // Any exception here is only printed, so a failed build can leave itemView, the title
        // view, the grid or the adapter null for callers.
        try {
            this.nodeName = nodeName;
            mContext = context;
            itemView = LayoutInflater.from(context).inflate(R.layout.content_exercises_user_answer_paper_jump_qst_item, parent, false);
            tvJumpQstTtemTitle = ((TextView) itemView.findViewById(R.id.tv_jump_qst_item_title));
            gridofscrollJumpQstItem = ((GridViewOfScrollView) itemView.findViewById(R.id.gridofscroll_jump_qst_item));
            jumpQuestionGridAdapter = new JumpQuestionGridAdapter(mContext, jumpQuestionBeans);
            // The listener is set before setAdapter, so the first cells the grid draws can already
            // fetch their question status and get the right background.
            jumpQuestionGridAdapter.setOnItemClickListener(jumpQuestionGridAdapterOnItemCick);
            gridofscrollJumpQstItem.setAdapter(jumpQuestionGridAdapter);
            tvJumpQstTtemTitle.setText(nodeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
