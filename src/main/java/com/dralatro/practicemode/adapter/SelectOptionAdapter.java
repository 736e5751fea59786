/*
 * A RecyclerView adapter that shows answer options as lettered HTML text, each with a selection
 * marker, and allows a single choice. currentPosition holds the selected index, which starts from
 * the constructor argument, with -1 meaning none. A tap moves the selection and refreshes the old
 * and new rows with a payload, so only their handlers and markers are rebound. In mode 1 the
 * marker is hidden. When homework cannot be answered, no tap handlers are attached and the marker
 * is left as it is.
 */
package com.dralatro.practicemode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.GlobalSettings;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.practicemode.R;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.List;

public class SelectOptionAdapter extends RecyclerView.Adapter<SelectOptionAdapter.ViewHolder> {

    private final Context context;
    private final List<String> option;
    private OnItemClickListener onItemClickListener;
    /**
     * This holds the previous selection during a tap, with -1 when nothing was selected.
     */
    private int lastSelectPosition = -1;
    private int currentPosition = -1;
    private int answerMode = 0;

    public SelectOptionAdapter(Context context, final List<String> option, int selectMode, int position) {
        this.context = context;
        this.option = option;
        this.answerMode = selectMode;
        this.currentPosition = position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_practice_select_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int mPosition = holder.getBindingAdapterPosition();
        String options = option.get(mPosition);
        // Each option is prefixed with the letter that MyUtils.positionToLetter gives for its
        // index.
        holder.textView.setHtml(MyUtils.addSerialNumber(options, MyUtils.positionToLetter(mPosition)));
        holder.textView.setFocusable(true);
        holder.textView.setFocusableInTouchMode(true);
        holder.textView.requestFocus();
        //解析用
        if (answerMode == 1) {
            holder.select.setVisibility(View.INVISIBLE);
        } else {
            if (!GlobalSettings.homeworkCanAnswer()) {
                // Returning here leaves the option without tap handlers, so it cannot be chosen.
                return;
            }
            onClick(holder, mPosition);
            holder.select.setSelected(currentPosition != mPosition ? false : true);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the call goes to the full bind, which redraws the HTML text as well.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // A payload from a selection change skips redrawing the text and only rebinds the
            // handlers and the marker.
            int mPosition = holder.getBindingAdapterPosition();
            //解析用
            if (answerMode == 1) {
                holder.select.setVisibility(View.INVISIBLE);
            } else {
                if (!GlobalSettings.homeworkCanAnswer()) {
                    return;
                }
                onClick(holder, mPosition);
                holder.select.setSelected(currentPosition != mPosition ? false : true);
            }
        }

    }

    private void onClick(final ViewHolder holder, final int mPosition) {
        // The touch listener selects on ACTION_DOWN and returns false, so the text view still
        // handles the rest of the touch. The item view's click listener covers taps elsewhere in
        // the row.
        holder.textView.setInterceptTouch(false);
        holder.textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastSelectPosition = currentPosition;
                    currentPosition = mPosition;
                    // Passing a non-null payload routes both rows to the partial bind. For
                    // example, with option 2 selected, a tap on option 0 refreshes rows 2 and 0,
                    // and the marker moves to 0.
                    notifyItemChanged(lastSelectPosition, new Object());
                    notifyItemChanged(currentPosition, new Object());
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(mPosition);
                    }
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener((View v) -> {
            // This repeats the touch path for clicks on the row outside the text, notifying the
            // same two rows and the same listener.
            lastSelectPosition = currentPosition;
            currentPosition = mPosition;
            notifyItemChanged(lastSelectPosition, new Object());
            notifyItemChanged(currentPosition, new Object());
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(mPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null option list counts as zero rows.
        return option == null ? 0 : option.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        HtmlTextView textView;
        ImageView select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.option);
            select = itemView.findViewById(R.id.select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
