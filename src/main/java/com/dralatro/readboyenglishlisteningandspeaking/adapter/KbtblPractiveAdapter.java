/*
 * Shows a list of practice entries in a RecyclerView, one row per Type constant, each row with the
 * constant's icon and label. Each bound row stores its Type as the view tag and uses the adapter
 * itself as its click listener. onClick reads that tag back and passes the Type to the listener
 * registered through setOnItemClickListener. Rows come from the list given to the constructor, and
 * a null list shows no rows.
 */
package com.dralatro.readboyenglishlisteningandspeaking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.readboyenglishlisteningandspeaking.R;

import java.util.ArrayList;

public class KbtblPractiveAdapter extends RecyclerView.Adapter<KbtblPractiveAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * Each constant carries a numeric value, a display label and an icon resource. getValue is not
     * the ordinal: BDC is declared fifth but has value 6, while KSP and KBDD have 4 and 5.
     */
    public enum Type {
        DKW(0, "读课文", R.drawable.tag_book),
        DYSC(1, "读单词", R.drawable.tag_word),
        DYTX(2, "单词听写", R.drawable.tag_word_listen),
        DYLX(3, "单词练习", R.drawable.tag_practice),
        BDC(6, "背单词", R.drawable.tag_recite_word),
        KSP(4, "看视频", R.drawable.tag_video),
        KBDD(5, "课本点读", R.drawable.tag_point_read);

        private final int value;
        private final String name;
        private final int iconId;

        Type(int value, String name, int iconId) {
            this.value = value;
            this.name = name;
            this.iconId = iconId;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public int getIconId() {
            return iconId;
        }
    }

    Context mContext;
    /**
     * Public and not copied, so changes made elsewhere show up only after the caller notifies the
     * adapter.
     */
    public ArrayList<Type> mTypes;
    OnItemClickListener mOnItemClickListener;

    public KbtblPractiveAdapter(Context context, ArrayList<Type> itemList) {
        this.mContext = context;
        this.mTypes = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //解析布局
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_main_kbtbl_icon, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Type type = mTypes.get(position);
        holder.setItemInfo(type);
        // The tag is how onClick finds out which Type was pressed, because one listener is shared
        // by every row.
        holder.itemView.setTag(type);
        // The adapter is the listener for every row, so a recycled row only needs its tag replaced
        // to report its new Type.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound and mTypes.get is never called on null.
        return mTypes == null ? 0 : mTypes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mTitle = itemView.findViewById(R.id.title);
        }

        /**
         * Each view is set only if it was found in the row layout. Any exception while applying
         * the icon or label is printed and ignored, so one bad row does not stop binding.
         */
        public void setItemInfo(Type type) {
            try {
                if (mIcon != null) mIcon.setBackgroundResource(type.getIconId());
                if (mTitle != null) mTitle.setText(type.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // With no listener registered, taps do nothing.
            if (mOnItemClickListener != null) {
                // The cast relies on onBindViewHolder having set a Type tag. Any other tag throws
                // ClassCastException, which the catch below prints and drops.
                Type type = (Type) v.getTag();
                mOnItemClickListener.onItemClick(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null turns click handling back off, because onClick checks for null first.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Type type);
    }
}
