/*
 * Runs a word dictation screen that hosts its steps as fragments. The word list comes from the
 * homework courseware when mode is 2, or from the launching Intent otherwise. The first fragment
 * is either the graded view of an already submitted homework answer or the dictation fragment.
 * Fragments reach the activity through EventBus messages tagged with TAG: BEGIN_LISTEN_WRITE
 * launches a dictation screen for a result, and BACK_VIEW steps back. A result coded
 * INTO_RESULT_VIEW is either reported as mastered words (mode 6, then finish) or shown in a result
 * fragment.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.event.WordRememberStudyResultEvent;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.general.utils.KeyboardUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.homework.retrofit.bean.SubmitAnswer;
import com.dralatro.homework.retrofit.bean.coursewaredata.WordsCoursewareData;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityWordListenWriteBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordListenWriteFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordListenWriteResultFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WordListenWriteActivity extends BaseActivity<ActivityWordListenWriteBinding> {
    public static final String TAG = WordListenWriteActivity.class.getName();

    public static final int BEGIN_LISTEN_WRITE = 10001;
    public static final int INTO_RESULT_VIEW = 10002;
    public static final int BACK_VIEW = -2;

    /**
     * 听，写单词 入口方法
     * @param context
     * @param words 单词列表
     */
    public static void start(Context context, ArrayList<String> words) {
        // Uses mode 3 with every word preselected.
        start(context, words, 3, true);
    }

    /**
     * 听，写单词 入口方法
     * @param context
     * @param words 单词列表
     * @param mode 听写模式
     */
    public static void start(Context context, ArrayList<String> words, int mode, boolean isSelectAll) {
        Intent intent = new Intent(context, WordListenWriteActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("words", words);
        intent.putExtra("selectAll", isSelectAll);
        // FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private List<String> mWords;
    private int mInvokeMode;
    private SynWordSettingParams mSettings;

    private boolean isAllowAddWord;
    private boolean isAllowSelectWord;

    private ActivityResultLauncher<Intent> mResultLauncher;

    /**
     * Starts at 1 and is only decremented in this class, so the first onBackPressed call drops it
     * to 0 and finishes the activity instead of popping a fragment.
     */
    private int mIndex = 1;

    public WordListenWriteActivity() {
        // Settings are loaded at construction; mode 2 then overwrites word_sort and speak_type on
        // this object, and BEGIN_LISTEN_WRITE copies both into the launched Intent.
        mSettings = AppSharedPreferencesHelper.getSynUnitSettingParams();
    }

    @Override
    protected ActivityWordListenWriteBinding bindingInflater(LayoutInflater inflater) {
        return ActivityWordListenWriteBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mInvokeMode = getIntent().getIntExtra("mode", 1);
        // start never puts allowAddWord or allowSelectWord, so these stay true unless another
        // caller supplies them.
        isAllowAddWord = getIntent().getBooleanExtra("allowAddWord", true);
        isAllowSelectWord = getIntent().getBooleanExtra("allowSelectWord", true);
        boolean isSelectAll = getIntent().getBooleanExtra("selectAll", false);
        if (mInvokeMode == 2) {
            WordsCoursewareData cd = (WordsCoursewareData) HomeWorkHelper.getCoursewareData(WordsCoursewareData.class);
            mWords = cd.detail_data;
            mSettings.word_sort = cd.word_sort;
            mSettings.speak_type = cd.speak_type;
        } else {
            mWords = getIntent().getStringArrayListExtra("words");
        }
        // In homework mode with a stored answer, the previous results are shown instead of a new
        // dictation.
        if (mInvokeMode == 2 && TextUtil.isNotEmpty(HomeWorkHelper.answer)) {
            showAnswerView();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(), UnitWordListenWriteFragment.newInstance(mWords, mInvokeMode, isSelectAll, isAllowAddWord, isAllowSelectWord))
                    .commit();
        }
        // Only INTO_RESULT_VIEW is handled; any other result code, such as a plain cancel, leaves
        // the current fragment in place.
        mResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == INTO_RESULT_VIEW) {
                // The launched screen returns the words with their checked state as a JSON string
                // under "data".
                List<CheckWrapper<WordCompat>> datas = new Gson().fromJson(result.getData().getStringExtra("data"), new TypeToken<List<CheckWrapper<WordCompat>>>() {}.getType());
                // Mode 6 keeps only checked words, hands them back through
                // WordRememberStudyResultEvent using the from, moduleId and wordType extras, and
                // closes.
                if (mInvokeMode == 6) {
                    List<String> words = new ArrayList<>();
                    for (CheckWrapper<WordCompat> item : datas) {
                        if (item.isChecked) {
                            words.add(item.obj.word);
                        }
                    }
                    WordRememberStudyResultEvent event = new WordRememberStudyResultEvent();
                    event.from = getIntent().getStringExtra("from");
                    event.moduleId = getIntent().getStringExtra("moduleId");
                    event.wordType = getIntent().getStringExtra("wordType");
                    event.masterWords = new ArrayList<>(words);
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    // showResult defaults to true; when false the result is dropped and handled
                    // like a back press.
                    if(result.getData().getBooleanExtra("showResult",true)){
                        KeyboardUtils.hideInputMethod(this);
                        // Popping the dictation entry before the replace keeps back navigation
                        // from returning to the finished dictation.
                        getSupportFragmentManager().popBackStack();
                        getSupportFragmentManager().beginTransaction()
                                .addToBackStack(null)
                                .replace(binding.fcvContainer.getId(), UnitWordListenWriteResultFragment.newInstance(datas))
                                .commit();
                    }else{
                        onBackPressed();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the result rows from the submitted homework. Each result string must be JSON with
     * "word" and "right"; entries that fail to parse are skipped. If none parse, no fragment is
     * added.
     */
    private void showAnswerView() {
        SubmitAnswer answer = HomeWorkHelper.getSubmitAnswer();
        if (answer.result != null && answer.result.size() > 0) {
            List<CheckWrapper<WordCompat>> data = new ArrayList<>();
            for (GeneralHomeWorkResult r : answer.result) {
                try {
                    JSONObject json = new JSONObject(r.getResult());
                    WordCompat word = new WordCompat();
                    word.word = json.getString("word");
                    data.add(new CheckWrapper<>(json.getBoolean("right"), word));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data.size() > 0) {
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .add(binding.fcvContainer.getId(), UnitWordListenWriteResultFragment.newInstance(data))
                        .commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        mIndex--;
        if (mIndex < 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventOnMain(EventMessage em) {
        // The bus is shared by many screens, so messages for other tags are ignored.
        if (!TAG.equals(em.tag))
            return;

        switch (em.code) {
            case BACK_VIEW: //返回
                if (TextUtil.isNotEmpty(em.text)) {
                    ToastUtil.showShortTip(em.text);
                }
                onBackPressed();
                break;
            case BEGIN_LISTEN_WRITE: //开始听写
                // em.data must be the Intent to launch; the stored sort order and voice type are
                // added before launching.
                if (em.data != null && mResultLauncher != null) {
                    Intent intent = (Intent) em.data;
                    intent.putExtra("word_sort", mSettings.word_sort);
                    intent.putExtra("voice_type", mSettings.speak_type);
                    mResultLauncher.launch(intent);
                }
                break;
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }
}
