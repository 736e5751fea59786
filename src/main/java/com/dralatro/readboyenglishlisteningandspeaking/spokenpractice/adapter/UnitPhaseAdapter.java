/*
 * Binds each practice phase of a unit into one list row: its title, the text of its sentences, and
 * four score areas for sentence practice, whole-phase practice, full-text practice and recitation.
 * The sentence and whole-phase scores are rounded averages over the phase's sentences, while the
 * full-text and recitation scores come from fields on the phase. Each score shows as a number with
 * a small suffix, or as a not-started label when no score exists. Each of the row's four buttons
 * posts an EventMessage addressed to SentenceSpeakActivity through the default EventBus. The
 * message carries the phase as data and a code that selects the practice screen. The button then
 * records the chosen exercise type, with exercise id 0, on the selected unit held in SettingsApp's
 * speak-practice view model.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.bean.speakpractice.DataVersionConstant;
import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.event.EventMessage;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemUnitPhaseBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnitPhaseAdapter extends BaseBindingAdapter {

    /**
     * Passed as the key to isFastClick by all four button handlers in every row.
     */
    public final static String TAG = UnitPhaseAdapter.class.getName();

    private Context mContext;

    /**
     * Replaced as a whole by setData; rows read it by position, and getItemCount treats null as
     * empty.
     */
    private List<PhaseCompat> mData;

    public UnitPhaseAdapter(Context context, List<PhaseCompat> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit_phase, parent, false);
        return new BindingViewHolder(ItemUnitPhaseBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemUnitPhaseBinding binding = (ItemUnitPhaseBinding) holder.binding;
        PhaseCompat item = mData.get(position);
        binding.getRoot().setTag(position);

        // Type 0 hides the type label; any other type shows the name DataVersionConstant maps it
        // to.
        if (item.type != 0) {
            binding.tvType.setVisibility(View.VISIBLE);
            binding.tvType.setText(DataVersionConstant.getTypeName(item.type));
        } else {
            binding.tvType.setVisibility(View.GONE);
        }

        // Without a title entry, falls back to a number from the 1-based position, e.g. position 0
        // shows "Phase 1".
        if (item.title != null && item.title.size() > 0) {
            binding.tvPhaseTitle.setText(item.title.get(0).eng_text);
        } else {
            binding.tvPhaseTitle.setText(String.format("Phase %d", (position + 1)));
        }
        // Sentences are appended with no separator, so the content is their English texts run
        // together.
        StringBuilder sb = new StringBuilder();
        if (item.sentences != null) {
            for (SentenceCompat sen : item.sentences) {
                sb.append(sen.eng_text);
            }
        }
        binding.tvPhaseContent.setText(sb.toString());
        setSentenceAreaView(binding, item);
        setPhaseAreaView(binding, item);
        setEssayAreaView(binding, item);
        setReciteAreaView(binding, item);

        // Type 2 phases open the newer sentence-speak screen and other types open the older one;
        // after posting, exercise type 1 is written to the selected unit.
        binding.btnSentence.setOnClickListener(v -> {
            if (SettingsApp.getInstance().isFastClick(TAG)) {
                return;
            }

            EventMessage message = new EventMessage(SentenceSpeakActivity.TAG);
            message.data = item;
            if (item.type == 2) {
                message.code = SentenceSpeakActivity.INTO_NEW_SENTENCE_SPEAK_VIEW;
            } else {
                message.code = SentenceSpeakActivity.INTO_SENTENCE_SPEAK_VIEW;
            }
            EventBus.getDefault().post(message);

            SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().exercise_type = 1;
            SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().exercise_id = 0;
        });

        binding.btnPhase.setOnClickListener(v -> {
            if (SettingsApp.getInstance().isFastClick(TAG)) {
                return;
            }
            // Whole-phase practice exists only for type 2, and setPhaseAreaView also hides this
            // button for other types.
            if (item.type != 2) {
                return;
            }
            EventMessage message = new EventMessage(SentenceSpeakActivity.TAG);
            message.data = item;
            message.code = SentenceSpeakActivity.INTO_SENTENCE_SPEAK_VIEW;
            EventBus.getDefault().post(message);

            SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().exercise_type = 2;
            SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().exercise_id = 0;
        });

        binding.btnEssay.setOnClickListener(v -> {
            if (SettingsApp.getInstance().isFastClick(TAG)) {
                return;
            }
            // Before the full-text screen opens, each sentence in both lists gets its zero-based
            // index as a string phase_id, e.g. the third sentence gets "2"; this changes the phase
            // objects held in mData.
            if (item.sentences != null && item.sentences.size() > 0) {
                for (int i = 0; i < item.sentences.size(); i++) {
                    item.sentences.get(i).phase_id = String.valueOf(i);
                }

            }
            if (item.sentences2 != null && item.sentences2.size() > 0) {
                for (int i = 0; i < item.sentences2.size(); i++) {
                    item.sentences2.get(i).phase_id = String.valueOf(i);
                }

            }

            EventMessage message = new EventMessage(SentenceSpeakActivity.TAG);
            message.code = SentenceSpeakActivity.INTO_ESSAY_SPEAK_VIEW;
            message.data = item;
            EventBus.getDefault().post(message);

            SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().exercise_type = 3;
            SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().exercise_id = 0;
        });

        // Recitation opens the recite screen and records exercise type 7.
        binding.btnRecite.setOnClickListener(v -> {
            if (SettingsApp.getInstance().isFastClick(TAG)) {
                return;
            }
            EventMessage message = new EventMessage(SentenceSpeakActivity.TAG);
            message.data = item;
            message.code = SentenceSpeakActivity.INTO_SENTENCE_RECITE_RRE_VIEW;
            EventBus.getDefault().post(message);

            SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().exercise_type = 7;
            SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().exercise_id = 0;
        });


    }

    /**
     * 全文模仿分数区域
     */
    private void setEssayAreaView(ItemUnitPhaseBinding binding, PhaseCompat item) {
        // Both non-negative branches render the same way; a negative score means not started.
        if (item.score >= 60) {
            binding.tvEssayScore.setTextColor(Constant.getScoreColor(item.score));
            binding.tvEssayScore.setText(createScoreSpanner(item.score));
        } else if (item.score >= 0) {
            binding.tvEssayScore.setTextColor(Constant.getScoreColor(item.score));
            binding.tvEssayScore.setText(createScoreSpanner(item.score));
        } else {
            binding.tvEssayScore.setTextColor(Color.parseColor("#4687F5"));
            binding.tvEssayScore.setText("未开始");
        }
    }

    /**
     * 逐句练习分数区域
     */
    private void setSentenceAreaView(ItemUnitPhaseBinding binding, PhaseCompat item) {
        // Averages only sentences whose hasScore is true and rounds half up by adding 0.5 before
        // truncating: scores 80 and 85 give 82.5, then 83. Type 2 phases read sentences2 and other
        // types read sentences. A null or empty list leaves the view as it was.
        float score = 0;
        int count = 0;
        if (item.type == 2) {
            if (item.sentences2 != null && item.sentences2.size() > 0) {
                for (SentenceCompat sen : item.sentences2) {
                    if (sen.hasScore()) {
                        score += sen.score;
                        count++;
                    }
                }
                if (count > 0) {
                    binding.tvSentenceScore.setTextColor(Constant.getScoreColor((int) ((score / count) + 0.5f)));
                    binding.tvSentenceScore.setText(createScoreSpanner((int) ((score / count) + 0.5f)));
                } else {
                    binding.tvSentenceScore.setTextColor(Color.parseColor("#4687F5"));
                    binding.tvSentenceScore.setText("未开始");
                }
            }
        } else {
            if (item.sentences != null && item.sentences.size() > 0) {
                for (SentenceCompat sen : item.sentences) {
                    if (sen.hasScore()) {
                        score += sen.score;
                        count++;
                    }
                }
                if (count > 0) {
                    binding.tvSentenceScore.setTextColor(Constant.getScoreColor((int) ((score / count) + 0.5f)));
                    binding.tvSentenceScore.setText(createScoreSpanner((int) ((score / count) + 0.5f)));
                } else {
                    binding.tvSentenceScore.setTextColor(Color.parseColor("#4687F5"));
                    binding.tvSentenceScore.setText("未开始");
                }
            }
        }
    }

    /**
     * 全部模仿分数区域
     */
    private void setPhaseAreaView(ItemUnitPhaseBinding binding, PhaseCompat item) {
        // For type 2, averages the scores in sentences, not sentences2 as the sentence area does,
        // using the same half-up rounding; other types hide the button.
        if (item.type == 2) {
            binding.btnPhase.setVisibility(View.VISIBLE);

            float score = 0;
            int count = 0;
            if (item.sentences != null && item.sentences.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (SentenceCompat sen : item.sentences) {
                    sb.append(sen.eng_text);
                    if (sen.hasScore()) {
                        score += sen.score;
                        count++;
                    }
                }
                if (count > 0) {
                    binding.tvPhaseScore.setText(createScoreSpanner((int) ((score / count) + 0.5f)));
                    binding.tvPhaseScore.setTextColor(Constant.getScoreColor((int) ((score / count) + 0.5f)));
                } else {
                    binding.tvPhaseScore.setTextColor(Color.parseColor("#4687F5"));
                    binding.tvPhaseScore.setText("未开始");
                }
            }

        } else {
            binding.btnPhase.setVisibility(View.GONE);
        }
    }

    /**
     * 查看背诵分数
     */
    private void setReciteAreaView(ItemUnitPhaseBinding binding, PhaseCompat item) {
        // Recitation is offered on every row; a reciteScore below zero shows the not-started
        // label.
        binding.btnRecite.setVisibility(View.VISIBLE);
        if (item.reciteScore >= 0) {
            binding.tvReciteScore.setText(createScoreSpanner(item.reciteScore));
            binding.tvReciteScore.setTextColor(Constant.getScoreColor(item.reciteScore));
        } else {
            binding.tvReciteScore.setTextColor(Color.parseColor("#4687F5"));
            binding.tvReciteScore.setText("未开始");
        }
    }

    /**
     * Builds the score followed by a one-character suffix, with the digits at 18 dip and the
     * suffix at 11 dip. For example, 75 gives a three-character string whose first two characters
     * are large. The digits start at index 0, so the first span ends at the digit count.
     */
    private Spannable createScoreSpanner(int score) {
        String text = score + "分";
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new AbsoluteSizeSpan(18, true), text.indexOf(String.valueOf(score)), String.valueOf(score).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(11, true), text.length() - 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<PhaseCompat> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<PhaseCompat> getData() {
        return mData;
    }
}
