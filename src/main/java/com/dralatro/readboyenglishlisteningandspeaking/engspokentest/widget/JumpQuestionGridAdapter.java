/*
 * Feeds a list of JumpQuestionBean to a grid of numbered question icons. getView reuses cells
 * through a GridViewHolder kept as each view's tag, hides beans whose show flag is off, and labels
 * the rest with a one-based number. The registered OnItemClick does two jobs: it receives taps on
 * an icon and reports each question's status, which picks the icon's background and selected
 * state. With no listener, taps do nothing and icons keep their existing background.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralatro.readboyenglishlisteningandspeaking.R;

import java.util.ArrayList;

public class JumpQuestionGridAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, so later changes the caller
     * makes to that list are what getCount and getView read.
     */
    private ArrayList<JumpQuestionBean> list = new ArrayList<>();
    private OnItemClick mOnItemClick;

    public JumpQuestionGridAdapter(Context context, ArrayList<JumpQuestionBean> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JumpQuestionBean jumpQuestionBean = list.get(position);
        GridViewHolder gridViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.content_exercises_user_answer_paper_jump_qst_grid_item, parent, false);
            gridViewHolder = new GridViewHolder(convertView);
            convertView.setTag(gridViewHolder);
        } else {
            gridViewHolder = (GridViewHolder) convertView.getTag();
        }
        if(!jumpQuestionBean.isShow()){
            gridViewHolder.itemView.setVisibility(View.GONE);
            return convertView;
        }
            // a recycled view may have been hidden for another item
            gridViewHolder.itemView.setVisibility(View.VISIBLE);
            // The click listener is made once per holder, so the position and bean are rebound
            // here; otherwise a recycled cell would report the item it was first built for.
            gridViewHolder.mPosition = position;
            gridViewHolder.mJumpQuestionBean = jumpQuestionBean;

            // getIndex is zero-based, so index 0 is shown as "1".
            gridViewHolder.tvGridItemQstIcon.setText((jumpQuestionBean.getIndex() + 1) + "");
            updateGridItemQstIconStatusBg(gridViewHolder);
        return convertView;
    }

    public class GridViewHolder {
        View itemView;
        TextView tvGridItemQstIcon;// 题序图标
        /**
         * Caches the last background set on the icon; it starts at 0, so the first status check
         * always applies one.
         */
        int bgResId;// 题序图标背景资源
        JumpQuestionBean mJumpQuestionBean;
        int mPosition;

        public GridViewHolder(View itemView) {
            this.itemView = itemView;
            tvGridItemQstIcon = (TextView) itemView.findViewById(R.id.tv_grid_item_qst_icon);
            tvGridItemQstIcon.setOnClickListener(mGridItemQstIdOnClickListener);
            tvGridItemQstIcon.setTag(this);
            itemView.setTag(this);
        }
        /**
         * Field initializers run before the constructor body, so this listener already exists when
         * the constructor attaches it.
         */
        private final View.OnClickListener mGridItemQstIdOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClick) {
                    mOnItemClick.onItemClick(mJumpQuestionBean, mPosition);
                }
            }
        };
    }

    /**
     * The low four bits of the status choose the background (0 unanswered, 1 answered) and any bit
     * in 0xF0 marks the icon selected. For example, 0x11 gives the answered background, selected;
     * 0x00 gives unanswered, not selected. Any other low value leaves the background and selected
     * state unchanged.
     */
    public void updateGridItemQstIconStatusBg(GridViewHolder gridViewHolder){
        if(null!=mOnItemClick){
            int questionStatus = mOnItemClick.getQuestionStatus(gridViewHolder.mJumpQuestionBean);
            if((questionStatus & 0xF)==0){
                // The comparison skips setBackgroundResource when a rebound cell already shows
                // this background.
                if(gridViewHolder.bgResId!=R.drawable.bg_exercises_jump_qst_grid_item_unans_selector){
                    gridViewHolder.bgResId = R.drawable.bg_exercises_jump_qst_grid_item_unans_selector;
                    gridViewHolder.tvGridItemQstIcon.setBackgroundResource(gridViewHolder.bgResId);
                }
                gridViewHolder.tvGridItemQstIcon.setSelected((questionStatus & 0xF0) != 0);//isSelectedMode
            }
            if((questionStatus & 0xF)==1){
                if(gridViewHolder.bgResId!=R.drawable.bg_exercises_jump_qst_grid_item_ansed_selector){
                    gridViewHolder.bgResId = R.drawable.bg_exercises_jump_qst_grid_item_ansed_selector;
                    gridViewHolder.tvGridItemQstIcon.setBackgroundResource(gridViewHolder.bgResId);
                }

                gridViewHolder.tvGridItemQstIcon.setSelected((questionStatus & 0xF0) != 0);//isSelectedMode
            }
        }
    }
    public void setOnItemClickListener(OnItemClick listener) {
        mOnItemClick = listener;
    }

    public interface OnItemClick {
        void onItemClick(JumpQuestionBean jumpQuestionBean, int position);
        int getQuestionStatus(JumpQuestionBean jumpQuestionBean);
    }

}
