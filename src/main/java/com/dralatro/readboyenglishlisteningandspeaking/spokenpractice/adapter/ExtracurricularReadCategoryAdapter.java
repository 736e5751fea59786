/*
 * Shows reading categories as expandable rows, each with a title, an icon and a container of
 * article views. The container is visible only for the one expanded row. A VIP module check gates
 * both the header and the articles; locked rows show a lock icon and open the VIP prompt instead
 * of acting. selectedPosition holds the expanded row, and clickItem moves it and redraws the old
 * and new rows. Articles and recording results arrive later through updateArticleList and
 * updateRecord. Both change the matching Category in place and post a one-row refresh to the main
 * handler.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.room.ExtracurricularRead.Article;
import com.dralatro.general.room.ExtracurricularRead.Record;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemExtracurricularReadMainThemeBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead.Category;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.widget.ExtracurricularReadTextItemView;
import com.dralatro.user.vip.VipInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class ExtracurricularReadCategoryAdapter extends BaseBindingAdapter {
    public static final String TAG = "ExtracurricularReadCategoryAdapter";
    private ArrayList<Category> categoryList;

    private Activity context;

    private OnItemClickListener listener;

    /**
     * Reused in turn by row position modulo 5; for example, row 7 gets iconIds[2].
     */
    private int[] iconIds = {R.mipmap.icon_essay_0, R.mipmap.icon_essay_1, R.mipmap.icon_essay_2,
            R.mipmap.icon_essay_3, R.mipmap.icon_essay_4};

    /**
     * Index of the expanded row, or -1 when every row is collapsed, which is the starting state.
     */
    private int selectedPosition;


    public ExtracurricularReadCategoryAdapter(Activity context) {
        this.context = context;
        selectedPosition = -1;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_extracurricular_read_main_theme, parent, false);
        ItemExtracurricularReadMainThemeBinding binding = ItemExtracurricularReadMainThemeBinding.bind(view);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemExtracurricularReadMainThemeBinding binding = (ItemExtracurricularReadMainThemeBinding) holder.binding;
        // This holder position drives the data lookup, the icon choice, the expansion check and
        // the header's click target.
        int adapterPosition = holder.getBindingAdapterPosition();
        Category mCategory = categoryList.get(adapterPosition);
        binding.themeText.setText(mCategory.getCategory_name());
        Glide.with(context).load(iconIds[adapterPosition % 5]).into(binding.iconText);
        // Article views are cleared on every bind and rebuilt when the category has articles, so
        // a recycled row keeps none of another category's.
        binding.itemParent.removeAllViews();
        if (mCategory.getArticles() != null && mCategory.getArticles().size() > 0) {
            for (Article article : mCategory.getArticles()) {
                // Article views are built fresh on each bind and capture their own Article, so a
                // click always reports the article that row is showing.
                ExtracurricularReadTextItemView view = new ExtracurricularReadTextItemView(context, article);
                // module 9: extracurricular reading
                if(VipInfoHelper.getInstance().canUseModule(9, position)) {
                    view.setOnClickListener(vv -> {
                        if (listener != null) {
                            listener.onTextClick(article);
                        }
                    });
                } else {
                    view.setOnClickListener(v -> VipInfoHelper.getInstance().showJumpVipDialog(context, null));
                }
                binding.itemParent.addView(view);
                // The params are read after addView because the container supplies them on adding,
                // and the cast expects LinearLayout params. A 25 dp top margin separates the
                // articles.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.topMargin = DensityUtil.dpToPx(25);
                view.setLayoutParams(layoutParams);
            }
        }
        // The arrow and the container visibility are both set on every bind, so recycled rows
        // follow selectedPosition exactly.
        if (adapterPosition == selectedPosition) {
            binding.iconArrow.setBackground(context.getDrawable(R.mipmap.icon_pack_up));
            binding.itemParent.setVisibility(View.VISIBLE);
        } else {
            binding.iconArrow.setBackground(context.getDrawable(R.mipmap.icon_spead));
            binding.itemParent.setVisibility(View.GONE);
        }

        // Only unlocked headers route through clickItem and can expand; locked ones always open
        // the VIP prompt instead.
        if(VipInfoHelper.getInstance().canUseModule(9, position)) {
            binding.themeView.setOnClickListener(v -> clickItem(adapterPosition, mCategory));
            binding.iconVipLock.setVisibility(View.GONE);
        } else {
            binding.iconVipLock.setVisibility(View.VISIBLE);
            binding.themeView.setOnClickListener(v -> VipInfoHelper.getInstance().showJumpVipDialog(context, null));
        }
    }

    @Override
    public int getItemCount() {
        return categoryList == null ? 0 : categoryList.size();
    }

    /**
     * selectedPosition is not reset here, so an expanded index carries over to the new list.
     */
    public void setCategoryList(ArrayList<Category> categoryList) {
        this.categoryList = categoryList;
        BaseApplication.getInstance().getMainHandler().post(this::notifyDataSetChanged);
    }

    /**
     * 更新文章列表信息
     */
    public void updateArticleList(int id, List<Article> articles) {
        // Does nothing on a null or empty list. Otherwise it takes the first category whose id
        // matches; with no match, nothing changes and no refresh is posted.
        if (categoryList == null || categoryList.size() == 0) return;
        int pos = -1;
        Category mCategory = null;
        for (int i = 0; i < categoryList.size(); i++) {
            Category category = categoryList.get(i);
            if (category.getCategory_id() == id) {
                pos = i;
                mCategory = category;
                break;
            }
        }
        if (pos >= 0) {
            mCategory.setArticles(articles);
            int finalPos = pos;
            SettingsApp.getInstance().getMainHandler().post(() -> notifyItemChanged(finalPos));
        }
    }

    /**
     * 更新录音记录
     */
    public void updateRecord(long categoryId, ArrayList<Record> recordList) {
        // Finds the first category with this id the same way updateArticleList does.
        int pos = -1;
        Category mCategory = null;
        for (int i = 0; i < categoryList.size(); i++) {
            Category category = categoryList.get(i);
            if (category.getCategory_id() == categoryId) {
                pos = i;
                mCategory = category;
                break;
            }
        }
        // Records can only attach to articles already loaded, so a missing category or article
        // list just logs and returns.
        if (mCategory == null || mCategory.getArticles() == null) {
            Logger.d("updateRecord: mCategory is null");
            return;
        }
        // Each record whose article id matches is stored with setWholeArticle when its read type
        // is 1, or with setSingleSentence when it is 2; any other type is ignored. When several
        // records match one article with the same type, the last one in recordList wins.
        for (Article article : mCategory.getArticles()) {
            for (Record record : recordList) {
                if (article.getId() == record.getArticle_id()) {
                    if (record.getRead_type() == 1) {
                        article.setWholeArticle(record);
                    } else if (record.getRead_type() == 2) {
                        article.setSingleSentence(record);
                    }
                }
            }
        }
        if (pos >= 0 && pos < categoryList.size()) {
            int finalPos = pos;
            SettingsApp.getInstance().getMainHandler().post(() -> notifyItemChanged(finalPos));
        }
    }

    /**
     * Positions outside the list are ignored. Clicking the expanded row collapses it without
     * calling the listener. Otherwise the listener hears the new category first, then the old and
     * new rows redraw. For example, with row 2 expanded, a click on row 4 redraws row 2, sets
     * selectedPosition to 4 and redraws row 4.
     */
    public void clickItem(int position, Category category) {
        if (position < 0 || position >= categoryList.size()) return;
        if (selectedPosition == position) {
            selectedPosition = -1;
            notifyItemChanged(position);
            return;
        }
        if (listener != null) {
            listener.onCategoryClick(category);
        }
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }


    public interface OnItemClickListener {
        void onCategoryClick(Category category);

        void onTextClick(Article article);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
