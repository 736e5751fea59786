/*
 * A list row that shows one Article: its title, plus either a not-studied marker or a coloured
 * score ring. Each render goes through update, which first hides all four status widgets and then
 * shows only the ones this article needs, so a reused row keeps nothing from the last article.
 * Only the constructor that takes an Article renders at once; rows built from XML stay blank until
 * update gets a non-null article.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.room.ExtracurricularRead.Article;
import com.dralatro.general.room.ExtracurricularRead.Record;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemExtracurricularReadMainTextBinding;

public class ExtracurricularReadTextItemView extends ConstraintLayout {
    private Context context;
    private ItemExtracurricularReadMainTextBinding binding;
    private Article article;

    public ExtracurricularReadTextItemView(Context context, Article article) {
        super(context);
        // The article is stored before init because init ends by calling update(article).
        this.article = article;
        init(context);
    }

    public ExtracurricularReadTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExtracurricularReadTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_extracurricular_read_main_text, this, true);
        binding = ItemExtracurricularReadMainTextBinding.bind(root);
        // For the two XML constructors article is still null here, so update returns without
        // touching any widget.
        update(article);
    }

    public void update(Article article) {
        // A null article leaves the current article and every widget exactly as they were.
        if (article == null) {
            return;
        }
        this.article = article;

        binding.noStudy.setVisibility(GONE);
        binding.score.setVisibility(GONE);
        binding.seekBar.setVisibility(GONE);
        binding.progress.setVisibility(GONE);

        //标题
        binding.title.setText(article.getTitle());

        Record wholeArticle = article.getWholeArticle();
        if (wholeArticle == null && article.getSingleSentence() == null) {
            binding.noStudy.setVisibility(VISIBLE);
        } else {
            binding.score.setVisibility(VISIBLE);

            // The else branch means at least one record exists, so one of the three branches below
            // sets the score. When both exist they are averaged with integer division: sentence 70
            // and whole 85 give 155 / 2 = 77.
            int score = 0;
            if (article.getWholeArticle() != null && article.getSingleSentence() != null) {
                score = (article.getSingleSentence().getScore() + article.getWholeArticle().getScore()) / 2;
            } else if (article.getWholeArticle() != null && article.getSingleSentence() == null) {
                score = article.getWholeArticle().getScore();
            } else if (article.getSingleSentence() != null && article.getWholeArticle() == null) {
                score = article.getSingleSentence().getScore();
            }

            //设置得分颜色
            if (score < 60) {
                binding.score.setTextColor(Constant.COLOR_BAD);
                binding.score.setBackground(context.getDrawable(R.drawable.ring_red));
            } else {
                binding.score.setTextColor(Constant.COLOR_GREAT);
                binding.score.setBackground(context.getDrawable(R.drawable.ring_green));
            }

            binding.score.setText(String.valueOf(score));
        }
    }

    public long getTextId() {
        // Returns 0 while no article has been set.
        return article == null ? 0 : article.getId();
    }
}
