/*
 * Shows a list of semester labels and reports a tapped one to an optional listener. Each label's
 * TextView holds its Semester as the view tag, and the adapter itself handles every click. The
 * list is swapped wholesale through notifyAdapter, which triggers a full rebind.
 */
package com.dralatro.microcoursevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.data.GradeData;

import java.util.ArrayList;

public class SemesterAdapter extends RecyclerView.Adapter<SemesterAdapter.ViewHolder> implements View.OnClickListener {

    ArrayList<GradeData.Semester> mDatas = new ArrayList<>();
    Context mContext;
    /**
     * May stay null, and then taps are ignored.
     */
    OnSemesterClickListener mOnSemesterClickListener;

    public SemesterAdapter(Context context, ArrayList<GradeData.Semester> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void notifyAdapter(ArrayList<GradeData.Semester> grades) {
        mDatas = grades;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_grade, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GradeData.Semester data = mDatas.get(position);
        holder.mSemester.setText(data.semesterStr);
        // The adapter is the one listener for all labels, and the tag set next tells onClick which
        // semester was tapped.
        holder.mSemester.setOnClickListener(this);
        holder.mSemester.setTag(data);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // The TextView bound to R.id.grade is the only view that registers this listener, so this
        // id check passes for every label tap.
        if (v.getId() == R.id.grade) {
            GradeData.Semester gradeData = (GradeData.Semester)v.getTag();
            if (mOnSemesterClickListener != null) {
                mOnSemesterClickListener.onSemesterClick(gradeData);
            }
        }
    }

    public interface OnSemesterClickListener {
        void onSemesterClick(GradeData.Semester grade);
    }

    /**
     * onClick reads the field at tap time, so a listener set or replaced after binding still gets
     * later taps.
     */
    public void setOnSemesterClickListener(OnSemesterClickListener listener) {
        mOnSemesterClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mSemester;

        public ViewHolder(View itemView) {
            super(itemView);
            mSemester = (TextView) itemView.findViewById(R.id.grade);
        }
    }
}
