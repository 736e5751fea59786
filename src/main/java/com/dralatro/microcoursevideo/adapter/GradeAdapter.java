/*
 * Shows a list of GradeData entries as single text rows and reports the tapped row's GradeData to
 * one optional listener. The adapter itself is the click listener for every row. Each bound
 * TextView carries its GradeData in its tag, so onClick recovers the item without looking up a
 * position.
 */
package com.dralatro.microcoursevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.data.GradeData;

import java.util.ArrayList;

public class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.ViewHolder>
        implements View.OnClickListener {

    ArrayList<GradeData> mDatas = new ArrayList<>();
    Context mContext;
    public GradeAdapter(Context context, ArrayList<GradeData> data) {
        this.mContext = context;
        // The caller's list is held by reference, not copied, so changes to it appear only after
        // the caller notifies the adapter; a null list gives zero items through getItemCount.
        this.mDatas = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_grade,parent,false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView mGrade;
        public ViewHolder(View v) {
            super(v);
            mGrade = v.findViewById(R.id.grade);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GradeData gradeData = mDatas.get(position);
        holder.mGrade.setText(gradeData.gradeStr);
        // Listener and tag are set again on every bind because row views are recycled; without
        // refreshing the tag, a reused row would report the item it showed before.
        holder.mGrade.setOnClickListener(this);
        holder.mGrade.setTag(gradeData);//通过tag标记这个item点击事件 这样在onClick里就可以获取到这个item
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // The id check limits handling to the grade TextView, and while no listener is set a click
        // is dropped silently.
        if(v.getId() == R.id.grade) {
            GradeData gradeData = (GradeData) v.getTag();
            if(mOnGradeClickLisenter != null) {
                mOnGradeClickLisenter.onGradeClick(gradeData);
            }
        }
    }

    public interface OnGradeClickLisenter{
        void onGradeClick(GradeData data);
    }

    public OnGradeClickLisenter mOnGradeClickLisenter;
    public void setOnGradeClickLisenter(OnGradeClickLisenter lisenter) {
        mOnGradeClickLisenter = lisenter;
    }
}
