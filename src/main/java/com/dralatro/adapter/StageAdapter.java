/*
 * Shows a fixed three-row list of school stages and reports the tapped stage to a registered
 * StageClick. Each row's TextView displays the label from column 0 of STAGE and carries column 1
 * as its tag. The shared onClick parses that tag back to an int and forwards it.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.R;

public class StageAdapter extends RecyclerView.Adapter<StageAdapter.ViewHolder> implements View.OnClickListener{

    Context mContext;
    /**
     * Rows are in display order but their codes are not: row 0 carries "1", row 1 carries "0" and
     * row 2 carries "2", so the code passed on is never simply the row index.
     */
    final String STAGE[][] = {{"小学", "1"}, {"初中", "0"}, {"高中", "2"}};
    StageClick mStageClick;

    public StageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.adapter_stage, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mStage.setText(STAGE[position][0]);
        holder.mStage.setOnClickListener(this);
        holder.mStage.setTag(STAGE[position][1]);
    }

    @Override
    public int getItemCount() {
        return STAGE.length;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.stage) {
            // A tap on row 0 yields stage 1 here.
            int stage = Integer.parseInt((String) v.getTag());
            Log.v("hqb", "hqb__StageAdapter__stage = " + stage + "__mStageClick = " + mStageClick);
            // Until setStageClick has been called, taps are only logged.
            if (mStageClick != null) {
                mStageClick.onStageChange(stage);
            }
        }
    }

    public void setStageClick(StageClick stageClick) {
        mStageClick = stageClick;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mStage;
        public ViewHolder(View itemView) {
            super(itemView);
            mStage = (TextView) itemView.findViewById(R.id.stage);
        }
    }

    public interface StageClick {
        public void onStageChange(int stageIndex); //1、0、2:分别代表小学、初中、高中
    }
}
