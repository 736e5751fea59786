/*
 * Shows the scores of a word-reading exercise, built from a JSON answer passed in the launching
 * intent. The answer is parsed in two layers: the outer AnswerBean holds a list of entries, and
 * each entry's result field is itself JSON that is parsed into a WordCompat. Each WordCompat is
 * copied into an EnglishWordInfo, and the finished list is handed to a WordReadingResultFragment
 * placed in the activity's container. The window is made fullscreen on small-size flavors, and
 * immersive system UI flags are reapplied on every resume.
 */
package com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.fragment.WordReadingResultFragment;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.TrueBaseActivity;
import com.dralatro.homework.bean.EnglishWordInfo;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.bean.AnswerBean;

import java.util.ArrayList;
import java.util.List;

public class WordReadingResultActivity extends TrueBaseActivity {
    /**
     * Intent extra key whose string value must be JSON that deserializes to an AnswerBean.
     */
    public static final String PARAM_ANSWER = "answer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate and setContentView, so the window already carries the flag
        // when the content is attached.
        if(FlavorParams.isSmallSize()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_reading_result);

        //解析答案
        String answer = getIntent().getStringExtra(PARAM_ANSWER);
        // A missing extra gives null, and Gson returns null for a null string, so no fragment is
        // added and the container stays empty.
        analyseAnswer(answer);


    }

    /**
     * Parses the answer and adds the result fragment only when the outer object parses and its
     * result list has at least one entry.
     */
    public void analyseAnswer(String answer) {

        // 外层的解析。
        AnswerBean answerBean = (new Gson()).fromJson(answer, AnswerBean.class);
        if(answerBean != null){
            List<AnswerBean.Result> resultList = answerBean.result;
            if(resultList != null && resultList.size() > 0){
                //解析result
                ArrayList<EnglishWordInfo> word = new ArrayList<>();
                for(AnswerBean.Result resultMid : resultList){
                    String resultMidStr = resultMid.result;
                    // The inner result is a JSON string, not a nested object, so it needs a second
                    // Gson parse per entry.
                    WordCompat wordCompat = (new Gson()).fromJson(resultMidStr, WordCompat.class);
                    EnglishWordInfo wordInfo = new EnglishWordInfo();

                    Logger.v("hqb__WordReadingResultActivity__analyseAnswer__word = " +wordCompat.word);
                    wordInfo.setWord(wordCompat.word);
                    wordInfo.setScore(wordCompat.score);
                    wordInfo.setAccuracy_score(wordCompat.accuracy_score);
                    wordInfo.setFluency_score(wordCompat.fluency_score);
                    wordInfo.setComplete_score(wordCompat.complete_score);
                    wordInfo.setUploadRecordPath(wordCompat.my_voice_url);
                    wordInfo.setEvaluateResult(wordCompat.mJSONObjectStr);
                    wordInfo.setExplain(wordCompat.explain);
                    wordInfo.setUs_bs(wordCompat.us_bs);
                    wordInfo.setUs_word_sound(wordCompat.us_word_sound);
                    wordInfo.setUk_bs(wordCompat.uk_bs);
                    wordInfo.setUk_word_sound(wordCompat.uk_word_sound_path);
                    wordInfo.setPhonetic_score(wordCompat.phonetic_score);

                    // Picks the playable sound by preferring the US path over the UK one. For
                    // example, an empty US path with a UK path of "b.mp3" sets "b.mp3". If both
                    // are empty, no word sound is set.
                    if(!TextUtils.isEmpty(wordInfo.getUs_word_sound())){
                        wordInfo.setWordSound(wordInfo.getUs_word_sound());
                    } else if(!TextUtils.isEmpty(wordInfo.getUk_word_sound())) {
                        wordInfo.setWordSound(wordInfo.getUk_word_sound());
                    }

                    word.add(wordInfo);
                }

                // The fragment is added rather than replaced. Committing with state loss allowed
                // avoids an exception if the state has already been saved.
                WordReadingResultFragment wordResultFragment = WordReadingResultFragment.newInstance(word);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.activity_fragment_container, wordResultFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume rather than once, so the immersive, light-status-bar layout is restored
        // each time the screen returns to the foreground.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
