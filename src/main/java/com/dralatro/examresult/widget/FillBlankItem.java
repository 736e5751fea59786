/*
 * Result view for one fill-in-the-blank question. setData stores the question and updateUi binds
 * it. The content gets a serial number, the user's blanks are marked right or wrong, and the HTML
 * is set in a runnable posted to the view. The method also binds the voice player and passes the
 * analysis view a copy of the answers with "/" shown as alternatives. Depending on the role, it
 * shows either the score or a nested list of sub-questions.
 */
package com.dralatro.examresult.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.examresult.R;
import com.dralatro.examresult.adapter.FillBlankAdapter;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.CustomFontTextView;
import com.dralatro.richtextview.table.HtmlTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FillBlankItem extends LinearLayout {
    private View baseView;
    private HtmlTextView textView;
    private VoicePlayerView voicePlayerView;
    private AnalysisView analysisView;
    private CustomFontTextView muYaoTextView;
    private RecyclerView qstRecyclerView;
    /**
     * Set by setData. updateUi reads it and its detail without null checks, so both must be
     * non-null.
     */
    private QstDetailLevel2 qstDetailLevel2;

    public FillBlankItem(Context context) {
        super(context);
        init();
    }

    public FillBlankItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FillBlankItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FillBlankItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Shared by every constructor. Inflating with attach set to true returns this view itself, so
     * baseView is this layout and the lookups search its new children.
     */
    private void init() {
        baseView = LayoutInflater.from(getContext()).inflate(R.layout.item_result_fill_blank, FillBlankItem.this, true);
        voicePlayerView = baseView.findViewById(R.id.voice_player);
        textView = baseView.findViewById(R.id.text_view);
        muYaoTextView = baseView.findViewById(R.id.deduction_score);
        analysisView = baseView.findViewById(R.id.analysis_view);
        qstRecyclerView = baseView.findViewById(R.id.qst_recycler_view);
    }

    public void setData(QstDetailLevel2 qstDetailLevel2) {
        this.qstDetailLevel2 = qstDetailLevel2;
        updateUi();
    }

    private void updateUi() {
        //填空题有两个答案地方
        List<String> answer = new ArrayList<>();
        // A non-empty single answer string takes priority over the correct-answer list. For
        // example, "cat/dog" gives ["cat/dog"]. With an empty answer and correct answers
        // ["a","b"], that list is used as is, and later checks allow for it being null.
        if (TextUtils.isEmpty(qstDetailLevel2.getQst_detail().getAnswer())) {
            answer = qstDetailLevel2.getQst_detail().getCorrectAnswer();
        } else {
            answer.add(qstDetailLevel2.getQst_detail().getAnswer());
        }
        if (!TextUtils.isEmpty(qstDetailLevel2.getQst_detail().getContent())) {
            // Assigned once, so the posted runnable can capture it. The serial number comes from
            // getNo.
            String finalContent = MyUtils.addSerialNumber(qstDetailLevel2.getQst_detail().getContent(), qstDetailLevel2.getNo());
            List<String> userAnswer = qstDetailLevel2.getQst_detail().getUserAnswer();
            List<Integer> rightList = new ArrayList<>();
            List<Integer> errorList = new ArrayList<>();
            // When user answers exist, handleFillBlank fills the right and wrong blank indexes
            // from the correct answers. If the correct list is null or empty, a toast reports a
            // data error and both index lists stay empty.
            if (userAnswer != null) {
                List<String> correctAnswer = qstDetailLevel2.getQst_detail().getCorrectAnswer();
                if (correctAnswer == null || correctAnswer.isEmpty()) {
                    ToastUtil.showLongTip("数据错误");
                } else {
                    MyUtils.handleFillBlank(correctAnswer, userAnswer, rightList, errorList);
                }
            } else if (answer != null) {
                for (int i = 0; i < answer.size(); i++) {
                    //没有用户答案时，使所有答案全错
                    errorList.add(i);
                }
            }
            // Setting the HTML is deferred with post, so getMaxImgWidth measures baseView after
            // this call returns. The text view is made visible only inside the runnable.
            baseView.post(new Runnable() {
                @Override
                public void run() {
                    textView.setTextMaxWidth(textView.getMaxImgWidth(baseView));
                    textView.setExTend(true);
                    textView.setHtml(finalContent);
                    textView.setFillBlankSpanAnswer(userAnswer, rightList, errorList, true);
                    textView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // With empty content, the text view is hidden right away rather than through post.
            textView.setVisibility(View.GONE);
        }

        // The voice player is bound whether or not there is content.
        voicePlayerView.setVoiceRes(qstDetailLevel2.getQst_detail().getListenVoice());
        String voiceContent = qstDetailLevel2.getQst_detail().getListenVoiceContent();
        String translation = qstDetailLevel2.getQst_detail().getTranslation();
        voicePlayerView.setData(voiceContent, translation);

        /*--------------------------解析View---------------------------*/
        //复制一份答案列表，避免修改原数据
        Gson gson = GsonInstance.getInstance().getGson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // A null answer serialises to "null" and parses back to null, which the check below allows
        // for.
        List<String> answerList = gson.fromJson(gson.toJson(answer), type);
        // 逐个将答案中的 "/" 替换为 " 或者 "
        if (answerList != null) {
            for (int i = 0; i < answerList.size(); i++) {
                String str = answerList.get(i);
                if (TextUtil.isNotEmpty(str)) {
                    // replaceAll takes a regex, but "/" is not special there, so every slash is
                    // replaced: "cat/dog" becomes "cat 或者 dog".
                    str = str.replaceAll("/", " 或者 ");
                    answerList.set(i, str);
                }
            }
        }

        String testPoint;
        // A missing test point object and an empty name both become null, which AnalysisView
        // treats as no test point.
        if (qstDetailLevel2.getQst_detail().getTestpoint() == null ||
                TextUtils.isEmpty(qstDetailLevel2.getQst_detail().getTestpoint().getName())) {
            testPoint = null;
        } else {
            testPoint = qstDetailLevel2.getQst_detail().getTestpoint().getName();
        }
        String ideaStr = qstDetailLevel2.getQst_detail().getIdea();
        analysisView.setData(answerList, testPoint, ideaStr);
        analysisView.setNeedPosition(true);

        /*--------------------------小子题View---------------------------*/
        if (qstDetailLevel2.getQst_detail().getRole() == 0
                || qstDetailLevel2.getQst_detail().getRole() == 2) {
            muYaoTextView.setText(qstDetailLevel2.getUserScore(), qstDetailLevel2.getScore());
            qstRecyclerView.setVisibility(View.GONE);
        } else {
            muYaoTextView.setVisibility(View.GONE);
            qstRecyclerView.setVisibility(View.VISIBLE);
            FillBlankAdapter mAdapter = new FillBlankAdapter(getContext(), qstDetailLevel2.getQst_detail().getRole1Qst());
            qstRecyclerView.setAdapter(mAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            qstRecyclerView.setLayoutManager(layoutManager);
        }
    }
}
