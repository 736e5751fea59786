/*
 * Lists phonetic categories, each row showing a title above a four-column grid of its symbols
 * built by PhoneticAdapter. The uid is read once at construction, stays null when no user is
 * logged in, and is passed unchanged to every nested adapter.
 */
package com.dralatro.phoneticlearning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dralatro.phoneticlearning.R;
import com.dralatro.user.UserInfoHelper;

public class PhoneticTitleAdapter extends RecyclerView.Adapter<PhoneticTitleAdapter.MyHolder> {

    String TAG="jng_PhoneticTitleAdapter";
    String[] titles;
    /**
     * Row n of phonetics belongs to titles[n]; the item count follows titles, so phonetics needs
     * at least as many rows.
     */
    String[][] phonetics;
    Context context;
    int type;
    String uid;

    public PhoneticTitleAdapter(String[] titles, String[][] phonetics, Context context, int type) {
        this.titles = titles;
        this.phonetics = phonetics;
        this.context = context;
        this.type = type;
        if(UserInfoHelper.getInstance().isUserLogin())  uid = UserInfoHelper.getInstance().getUserId();

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_phonetic, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.init(position);
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.length;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView recyclerView;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            recyclerView = itemView.findViewById(R.id.rv_phonetic);
        }

        /**
         * A new PhoneticAdapter and layout manager are created on every bind, so the nested grid
         * matches the current position and scores are looked up again. The position is passed as
         * the parentIndex.
         */
        public void init(int position) {
            title.setText(titles[position]);
            PhoneticAdapter adapter = new PhoneticAdapter(phonetics[position],context,position,type,uid);
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }
    }
}
