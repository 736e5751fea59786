/*
 * Lists the sections of a course as text rows, drawing the selected one in blue and the rest in
 * grey, and hands a tapped section to an optional listener. The caller's list object is held
 * directly. Selection lives in each SectionBean's isSelect flag, so changing the selection changes
 * the caller's beans. notifyAdapter(SectionBean) sets the flag on sections whose id matches,
 * clears it on the rest and redraws every row.
 */
package com.dralatro.microcoursevideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.bean.JpspVideoBean;

import java.util.ArrayList;

public class JpspCatalogAdapter extends RecyclerView.Adapter<JpspCatalogAdapter.ViewHolder>
        implements View.OnClickListener {

    public ArrayList<JpspVideoBean.SectionBean> mSections = new ArrayList<>();
    Context mContext;
    String mTitle = "";
    public JpspCatalogAdapter(Context context, ArrayList<JpspVideoBean.SectionBean> datas, String title) {
        this.mContext = context;
        this.mSections = datas;
        this.mTitle = title;
    }

    /**
     * Swaps in the new list reference; null is accepted and shows as an empty list.
     */
    public void notifyAdapter(ArrayList<JpspVideoBean.SectionBean> datas) {
        this.mSections = datas;
        notifyDataSetChanged();
    }

    /**
     * Selection matches by section_id, not object identity, so a different bean with the same id
     * still selects the row. With a null or empty list only the redraw runs; otherwise section
     * must not be null.
     */
    public void notifyAdapter(JpspVideoBean.SectionBean section) {
        if(mSections != null && mSections.size() > 0) {
            for(JpspVideoBean.SectionBean sec : mSections) {
                if(section.section_id == sec.section_id) {
                    sec.isSelect = true;
                } else {
                    sec.isSelect = false;
                }
            }
        }
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_jpsp_catalog,parent,false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView mCatalogName;
        public ViewHolder(View v) {
            super(v);
            mCatalogName = v.findViewById(R.id.catalog_name);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JpspVideoBean.SectionBean section = mSections.get(position);
        holder.mCatalogName.setText(section.name);
        holder.mCatalogName.setOnClickListener(this);
        holder.mCatalogName.setTag(section);
        // Selected rows use #329aff and others #888888, recomputed on each bind so recycled rows
        // do not keep a stale colour.
        int color = section.isSelect ? Color.parseColor("#329aff") : Color.parseColor("#888888");
        holder.mCatalogName.setTextColor(color);
        // Only the "动漫单词" title centres the names horizontally; for other titles the gravity stays
        // as the layout defines it.
        if("动漫单词".equals(mTitle)) {
            holder.mCatalogName.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public int getItemCount() {
        return mSections == null ? 0: mSections.size();
    }

    @Override
    public void onClick(View v) {
        JpspVideoBean.SectionBean section = (JpspVideoBean.SectionBean) v.getTag();
        if(mOnCatalogClickListener != null) {
            mOnCatalogClickListener.onCatalogClick(section);
        }
    }

    public interface OnCatalogClickListener{
        void onCatalogClick(JpspVideoBean.SectionBean data);
    }

    OnCatalogClickListener mOnCatalogClickListener;
    public void setOnCatalogClickListener(OnCatalogClickListener listener) {
        mOnCatalogClickListener = listener;
    }
}
