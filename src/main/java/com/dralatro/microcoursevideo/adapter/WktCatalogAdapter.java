/*
 * Shows a two-level catalog. Level-one rows are plain headers, and every other row is a clickable
 * entry colored by its isSelect flag. A tap only reports the entry to the listener and does not
 * change the selection. Highlighting happens when the caller passes an entry to
 * notifyAdapter(WktCatalogData), which marks matching ids as selected and rebinds.
 */
package com.dralatro.microcoursevideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.data.WktCatalogData;

import java.util.ArrayList;

public class WktCatalogAdapter extends RecyclerView.Adapter<WktCatalogAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Replaced outright by the constructor and by notifyAdapter(ArrayList); getItemCount treats
     * null as empty.
     */
    ArrayList<WktCatalogData> mWktCatalogDatas = new ArrayList<>();
    Context mContext;
    OnCatalogClickListener mOnCatalogClickListener;

    public WktCatalogAdapter(Context context, ArrayList<WktCatalogData> catalogs) {
        mContext = context;
        mWktCatalogDatas = catalogs;
    }

    public void notifyAdapter(ArrayList<WktCatalogData> catalogs) {
        mWktCatalogDatas = catalogs;
        notifyDataSetChanged();
    }

    /**
     * Matching is by id, so a different object with the same id still selects the row. Every entry
     * with that id becomes selected and all others are cleared, headers included. An empty or null
     * list, or a null catalog, changes nothing and skips the refresh.
     */
    public void notifyAdapter(WktCatalogData catalog) {
        if (mWktCatalogDatas == null || mWktCatalogDatas.size() <= 0 || catalog == null) {
            return;
        }
        for (WktCatalogData data : mWktCatalogDatas) {
            if (data.id == catalog.id) {
                data.isSelect = true;
            } else {
                data.isSelect = false;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnCatalogClickListener(OnCatalogClickListener listener) {
        mOnCatalogClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_wkt_catalog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WktCatalogData data = mWktCatalogDatas.get(position);
        // Any type other than CATALOG_LEVEL1 is drawn as a level-two entry.
        if (data.mCatalogType == WktCatalogData.CatalogType.CATALOG_LEVEL1) {
            holder.mCatalogLevel1.setVisibility(View.VISIBLE);
            holder.mCatalogLevel2.setVisibility(View.GONE);
            holder.mCatalogLevel1.setText(data.name);
        } else {
            holder.mCatalogLevel1.setVisibility(View.GONE);
            holder.mCatalogLevel2.setVisibility(View.VISIBLE);
            holder.mCatalogLevel2.setText(data.name);
            // Only level-two views get the tag and listener, so headers never report taps.
            holder.mCatalogLevel2.setTag(data);
            holder.mCatalogLevel2.setOnClickListener(this);
            // The color is set on every bind, blue when selected and gray otherwise, so a recycled
            // row never keeps a stale highlight.
            holder.mCatalogLevel2.setTextColor(Color.parseColor(data.isSelect ? "#329aff" : "#888888"));
        }
    }

    @Override
    public void onClick(View v) {
        // Only level-two views register this listener, so the tag here is always a WktCatalogData.
        WktCatalogData data = (WktCatalogData)v.getTag();
        if (mOnCatalogClickListener != null) {
            mOnCatalogClickListener.onCatalogClick(data);
        }
    }

    @Override
    public int getItemCount() {
        return mWktCatalogDatas == null ? 0 : mWktCatalogDatas.size();
    }


    public interface OnCatalogClickListener {
        void onCatalogClick(WktCatalogData data);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mCatalogLevel1;
        TextView mCatalogLevel2;

        public ViewHolder(View itemView) {
            super(itemView);
            mCatalogLevel1 = (TextView) itemView.findViewById(R.id.catalog_level1);
            mCatalogLevel2 = (TextView) itemView.findViewById(R.id.catalog_level2);
        }
    }
}
