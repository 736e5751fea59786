/*
 * Binds a list of poem paragraphs to rows that show the HTML-stripped original text and, when
 * enabled, its translation, and tracks reading progress on one selected row. Callers drive it with
 * select or updateProgress and a paragraph index. updateProgress posts a payload change so only
 * that row's progress is applied again. select, setData and isShowTranslate rebind every row. The
 * selection index, progress value and translation flag are adapter-wide fields that both bind
 * paths read.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemMusicContentBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.HtmlParser;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ParagraphsDetail;

import java.util.List;

public class PoemDetailAdapter extends BaseBindingAdapter {

    private final Context context;

    private List<ParagraphsDetail> data;

    private OnItemClickListener onItemClickListener;

    /**
     * Index of the row whose progress survives a full bind; -1 means no row is selected, which is
     * also what setData restores.
     */
    private int selectPosition = -1;

    private boolean isTranslate = false;

    /**
     * Latest value from updateProgress; the payload bind applies this field, not the payload
     * object it receives.
     */
    private float progress = 0;

    public PoemDetailAdapter(Context context, List<ParagraphsDetail> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_music_content, parent, false);
        return new BindingViewHolder(ItemMusicContentBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemMusicContentBinding binding = (ItemMusicContentBinding) holder.binding;
        ParagraphsDetail content = data.get(position);
        binding.getRoot().setTag(position);
        // The paragraph content is parsed as HTML and only its plain text is shown.
        binding.tvRaw.setText(HtmlParser.parse(content.content).text());
        binding.tvTranslate.setText(content.translation);
        // INVISIBLE rather than GONE keeps the translation's space, so row height stays the same
        // when the translation is toggled.
        binding.tvTranslate.setVisibility(isTranslate ? View.VISIBLE : View.INVISIBLE);
        binding.tvRaw.setChangeColor(Color.parseColor("#3F87FF"));
        // Only non-selected rows are reset to zero progress and black text. The selected row keeps
        // whatever its view already shows until a payload bind sets the progress.
        if (position != selectPosition) {
            binding.tvRaw.setProgress(0);
            binding.tvRaw.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        }

        // The listener is attached only if one is set at bind time, so a listener set later takes
        // effect on the next bind. The position is read at click time, so it reflects moves since
        // binding and can be RecyclerView.NO_POSITION if the row is gone.
        if (onItemClickListener != null) {
            binding.getRoot().setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getBindingAdapterPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind and goes to the superclass; any payload only
        // refreshes the progress from the shared field.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            ItemMusicContentBinding binding = (ItemMusicContentBinding) holder.binding;
            binding.tvRaw.setProgress(progress);
        }
    }

    /**
     * Stores the index and progress at once, then posts the item change to the main handler, so
     * callers need not be on the UI thread. The non-empty payload sends the update to the partial
     * bind. The previously selected row is not notified here; it is reset only on its next full
     * bind, for example after select.
     */
    public void updateProgress(final int position, final float progress) {
        selectPosition = position;
        this.progress = progress;
        BaseApplication.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(position, progress);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void select(int position) {

        this.selectPosition = position;
        // A full refresh lets every other row run the reset branch of the full bind.
        notifyDataSetChanged();

    }

    public void setData(List<ParagraphsDetail> data) {
        this.data = data;
        // A new list makes the old index meaningless, so the selection is cleared.
        selectPosition = -1;
        notifyDataSetChanged();
    }

    public void isShowTranslate(boolean isTranslate){
        this.isTranslate = isTranslate;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
