/*
 * Renders a list of HTML question texts, with an optional letter prefix, an optional guide image
 * on the row equal to triviaCount, and optional serial numbers from the list `no`. Text that
 * contains images, or any text while isSort is set, is rendered in a task posted to the row. That
 * task measures the image width and keeps the largest width seen in maxWidth, so every row shares
 * one width. Each row stores its pending task in the view tag and cancels it on rebind, so a
 * recycled row never receives text from an earlier bind.
 */
package com.dralatro.general.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.R;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.List;

public class TriviaQuestionAdapter extends RecyclerView.Adapter<TriviaQuestionAdapter.ViewHolder> {
    private List<String> title;
    /**
     * Optional serial numbers matched to titles by index; a missing or empty entry leaves that
     * title unnumbered.
     */
    private List<String> no;
    private final Context context;
    /**
     * Row that shows the guide image, or -1 for none.
     */
    private int triviaCount = -1;
    private final boolean isNeedPosition;
    /**
     * Largest measured image width in dp, shared by all rows. It only grows, and setMaxWidth can
     * seed it.
     */
    private int maxWidth;
    private final boolean isNeedGuide;
    private boolean isShowBlk = true;

    /**
     * When set, every row uses the deferred width-measuring render path, even without images.
     */
    private boolean isSort = false;


    public TriviaQuestionAdapter(Context context, List<String> title, boolean isNeedPosition, boolean isNeedGuide) {
        this.context = context;
        this.title = title;
        this.isNeedPosition = isNeedPosition;
        this.isNeedGuide = isNeedGuide;
    }

    public TriviaQuestionAdapter(Context context, List<String> title, boolean isNeedPosition, boolean isNeedGuide, boolean isShowBlk) {
        this.context = context;
        this.title = title;
        this.isNeedPosition = isNeedPosition;
        this.isNeedGuide = isNeedGuide;
        this.isShowBlk = isShowBlk;
    }


    @NonNull
    @Override
    public TriviaQuestionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_trivia_question, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TriviaQuestionAdapter.ViewHolder holder, int position) {
        int holderPosition = holder.getBindingAdapterPosition();
        if (isNeedPosition) {
            holder.positionText.setVisibility(View.VISIBLE);
            holder.positionText.setText(MyUtils.positionToLetter(holderPosition) + "、");
        } else {
            holder.positionText.setVisibility(View.GONE);
        }
        if (isNeedGuide) {
            // INVISIBLE keeps the image's space on the other rows so text lines up; GONE is used
            // when guides are disabled.
            if (triviaCount == holderPosition) {
                holder.guide.setVisibility(View.VISIBLE);
            } else {
                holder.guide.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.guide.setVisibility(View.GONE);
        }
        String tempText = title.get(holderPosition);//标题文本
        if (no != null && no.size() > holderPosition) {
            if (!TextUtils.isEmpty(no.get(holderPosition)))
            tempText = HtmlUtil.replaceUnderLine(MyUtils.addSerialNumber(tempText, no.get(holderPosition)));
        }
        holder.textView.setExTend(true);
        holder.textView.setNeedBlkInput(isShowBlk);


        // The tag holds the render task posted by an earlier bind of this holder; it is removed so
        // that task cannot overwrite the text about to be set.
        Object pending = holder.itemView.getTag();
        if (pending instanceof Runnable) {
            holder.itemView.removeCallbacks((Runnable) pending);
            holder.itemView.setTag(null);
        }
        if (isSort || tempText.contains("<img")) {
            String finalTempText = tempText;
            Runnable render = new Runnable() {
                @Override
                public void run() {
                    // Measured widths are converted from px to dp and only the maximum is kept.
                    // For example, rows measuring 300 dp and then 320 dp leave 320, and a later
                    // 280 dp row still renders at 320.
                    if (maxWidth <= 0) {
                        maxWidth = DensityUtil.pxToDp(context, holder.textView.getMaxImgWidth(holder.itemView));
                    } else {
                        int max = DensityUtil.pxToDp(context, holder.textView.getMaxImgWidth(holder.itemView));
                        if (maxWidth < max) {
                            maxWidth = max;
                        }
                    }
                    holder.textView.setTextMaxWidth(maxWidth);
                    holder.textView.setHtml(finalTempText);
                }
            };
            // Stored in the tag so the next bind of this holder can cancel it if it has not yet
            // run.
            holder.itemView.setTag(render);
            holder.itemView.post(render);
        } else {
            holder.textView.setHtml(tempText);
        }
    }

    public void setTriviaCount(int triviaCount) {
        // Both the old and the new rows are refreshed so the guide image moves between them.
        notifyItemChanged(this.triviaCount);
        notifyItemChanged(triviaCount);
        this.triviaCount = triviaCount;
    }

    public void setNo(List<String> no) {
        // Changing this does not notify the list; new numbers appear when rows are next bound.
        this.no = no;
    }

    public void setSort(boolean sort) {
        isSort = sort;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final HtmlTextView textView;
        private final TextView positionText;
        private final ImageView guide;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            positionText = itemView.findViewById(R.id.position);
            guide = itemView.findViewById(R.id.image);
        }
    }

    public void clean() {
        // This clears the lists passed in by the caller, since the adapter holds them by
        // reference, and then hides the guide.
        if (title != null)
        title.clear();
        if (no != null)
        no.clear();

        triviaCount = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return title == null ? 0 : title.size();
    }

    public void updateData(List<String> questions) {
        // Replaces the title list but keeps the serial numbers, the guide position and maxWidth.
        this.title = questions;
        notifyDataSetChanged();
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        // A positive value skips the first assignment in the render task; wider measurements can
        // still raise it.
        this.maxWidth = maxWidth;
    }
}
