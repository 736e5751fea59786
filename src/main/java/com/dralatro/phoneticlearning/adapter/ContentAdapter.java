/*
 * Lists each string of the given array as one text row, so position n shows strings[n].
 */
package com.dralatro.phoneticlearning.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.phoneticlearning.R;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.MyHolder> {

    String[] strings;

    public ContentAdapter(String[] strings) {
        this.strings = strings;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p_content, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.tv_p_c.setText(strings[position]);
    }

    /**
     * A null array gives zero rows, so onBindViewHolder never indexes it.
     */
    @Override
    public int getItemCount() {
        return strings == null ? 0 : strings.length;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_p_c;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_p_c = itemView.findViewById(R.id.tv_p_c);
        }
    }
}
