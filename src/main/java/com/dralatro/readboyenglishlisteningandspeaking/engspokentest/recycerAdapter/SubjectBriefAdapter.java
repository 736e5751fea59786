/*
 * Fills a RecyclerView list of first-level questions: each row, inflated from item_subject_brief,
 * shows the question's name with its bracketed parts cut out and its score scaled down by ten. The
 * list passed in is kept as given and read by position each time a row is bound.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.readboyenglishlisteningandspeaking.R;

import java.util.List;

public class SubjectBriefAdapter extends RecyclerView.Adapter<SubjectBriefAdapter.ViewHolder> {

    private final Context context;
    //传进来的练习的list
    List<QstDetailLevel1> qstList;

    /**
     * The list may be null, which getItemCount reports as zero rows.
     */
    public SubjectBriefAdapter(Context context, List<QstDetailLevel1> qstList) {
        this.context = context;
        this.qstList = qstList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_subject_brief, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The row index is read from the holder, and the same index is used into qstList.
        int position1 = holder.getBindingAdapterPosition();
        QstDetailLevel1 qstDetailLevel1 = qstList.get(position1);
        // Removes each full-width bracket pair with its contents first, then each ASCII pair; a
        // full-width open bracket may be closed by an ASCII one and the other way round. For
        // example "Part A（10分）" becomes "Part A".
        StringBuilder sb = new StringBuilder(qstDetailLevel1.getName());
        while (sb.indexOf("（") > 0) {
            int firstIndex = sb.indexOf("（");
            int secondIndex = sb.indexOf("）");

            if (secondIndex == -1) {
                secondIndex = sb.indexOf(")");
            }
            // Stops when there is no closing bracket or the first close comes before the open, so
            // unmatched text cannot keep the loop running.
            if (firstIndex == -1 || secondIndex == -1 || firstIndex >= secondIndex) {
                break;
            }
            sb.delete(firstIndex, secondIndex + 1);
        }
        while (sb.indexOf("(") > 0) {
            int firstIndex = sb.indexOf("(");
            int secondIndex = sb.indexOf(")");

            if (secondIndex == -1) {
                secondIndex = sb.indexOf("）");
            }
            if (firstIndex == -1 || secondIndex == -1 || firstIndex >= secondIndex) {
                break;
            }
            sb.delete(firstIndex, secondIndex + 1);
        }
        holder.subjectName.setText(sb);
        // The stored score is divided by ten before formatting, so a stored 85 is passed on as
        // 8.5.
        holder.subjectScore.setText(TextUtil.getShowScore(qstDetailLevel1.getScore() / 10f));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return qstList == null ? 0 : qstList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView subjectName;
        TextView subjectScore;

        /**
         * The two text views are looked up once per inflated row and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            subjectName = itemView.findViewById(R.id.subject_name);
            subjectScore = itemView.findViewById(R.id.subject_score);
        }
    }
}
