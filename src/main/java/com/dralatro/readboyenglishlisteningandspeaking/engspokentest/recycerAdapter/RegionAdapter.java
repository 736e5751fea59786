/*
 * Shows a list of region names from FromAreaCell items and reports the tapped region through a
 * listener. The list can be swapped with upDateRegionList, which posts the refresh to the main
 * handler. getRegionList hands back the same list the adapter reads.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataCell.FromAreaCell;
import com.dralatro.readboyenglishlisteningandspeaking.R;

import java.util.ArrayList;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.ViewHolder> {
    private final Context context;
    private ArrayList<FromAreaCell> regionList;
    private RegionAdapter.OnItemClickListener listener;

    public RegionAdapter(Context context, ArrayList<FromAreaCell> regionList) {
        this.context = context;
        this.regionList = regionList;

    }

    @NonNull
    @Override
    public RegionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_region, parent, false);
        return new RegionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RegionAdapter.ViewHolder holder, int position) {
        int pos = holder.getBindingAdapterPosition();
        FromAreaCell fromAreaCell = regionList.get(pos);
        holder.regionName.setText(fromAreaCell.getName());
        // Only the name text view takes the click. The callback gets the FromAreaCell captured at
        // bind time rather than a position.
        holder.regionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(fromAreaCell);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return regionList == null ? 0 : regionList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView regionName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            regionName = itemView.findViewById(R.id.region_name);
        }
    }

    /**
     * The reference is swapped at once on the calling thread, while notifyDataSetChanged is posted
     * to run on the main thread.
     */
    public void upDateRegionList(ArrayList<FromAreaCell> regionList) {
        this.regionList = regionList;
        BaseApplication.getInstance().getMainHandler().post(() -> notifyDataSetChanged());
    }

    public interface OnItemClickListener {
        void onItemClick(FromAreaCell area);
    }

    /**
     * Returns the adapter's own list, so changes made to it show up on the next bind.
     */
    public ArrayList<FromAreaCell> getRegionList(){
        return regionList;
    }

    public void setOnItemClickListener(RegionAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
