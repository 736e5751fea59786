/*
 * Shows the evaluation result for one word and lets the user retry it or move on to the next word.
 * Results come from the homework answer when the screen is opened from homework, otherwise from
 * the local database, and from the server only when neither gives any rows. Local rows are ordered
 * as the overall score, then each part of the word in Config.word_map order, then the sentence.
 * setBG averages the rows, stores the average per account and word, and colors the header. Retry
 * and next both start PractiseActivity with an index pair into words and close this screen.
 */
package com.dralatro.phoneticlearning.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.room.phonetic.PhoneticAvgScoreBean;
import com.dralatro.general.room.phonetic.PhoneticAvgScoreBeanHelper;
import com.dralatro.general.room.phonetic.PhoneticBean;
import com.dralatro.general.room.phonetic.PhoneticBeanHelper;
import com.dralatro.general.utils.Config;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.bean.GeneralHomeWorkAnswer;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.phoneticlearning.R;
import com.dralatro.phoneticlearning.adapter.CompleteAdapter;
import com.dralatro.phoneticlearning.bean.PhoneticNetBean;
import com.dralatro.phoneticlearning.bean.ResponseData;
import com.dralatro.phoneticlearning.retrofit.MyDataApi;
import com.dralatro.phoneticlearning.retrofit.MyDataRetrofit;
import com.dralatro.phoneticlearning.utils.Sound;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompleteActivity extends BaseActivity {

    String TAG = "jng_CompleteActivity";

    RelativeLayout rl_top_bg; // 顶部的背景颜色，方便更改
    RecyclerView rv_result; // 评测的结果列表
    TextView tv_again; // 重新测评
    TextView tv_final_score; // 最终的平均分数
    TextView tv_next_word;  // 下一个单词

    List<PhoneticBean> list = new ArrayList<>(); // 要显示在评测列表中的数据
    String keyWord; // 单词
    Sound sound;    // 音频

    int parentIndex; // 当前单词列表的集合的索引
    int childIndex; // 当前单词在，当前单词列表中的索引

    /**
     * Word lists chosen by type, indexed as words[parentIndex][childIndex].
     */
    String[][] words;
    int type;

    /**
     * Left empty in homework mode and when logged out, so averages stored in those cases carry an
     * empty account id.
     */
    String uid = "";
    boolean isFromHomework = false; // 是否来自于回家作业,默认否


    /**
     * Set by initView when any row's getSenDetailList() is null; the screen then records -1 and
     * closes.
     */
    boolean isNotData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);

        type = getIntent().getIntExtra("type", 0);
        // Type 1 selects Config.ybArray; any other value, including the default 0 when the extra
        // is missing, selects Config.csArray.
        if (type == 1) {
            words = Config.ybArray;
        } else {
            words = Config.csArray;
        }

        parentIndex = getIntent().getIntExtra("parentIndex", 0);
        childIndex = getIntent().getIntExtra("childIndex", 0);
        // 获取单词
        keyWord = getIntent().getStringExtra("word");

        isFromHomework = getIntent().getBooleanExtra("isFromHomework", false);

        List<PhoneticBean> tempList =  new ArrayList<>();

        // 来自作业的情况
        if (isFromHomework) {
            // The package lookup and the homework parsing share one try block. If the lookup
            // throws, no homework rows are read and tempList stays empty, which sends the screen
            // to the network fetch.
            try {
                Config.VERSION_CODE = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
                Config.APPLICATION_ID = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
                GeneralHomeWorkAnswer homeworkAnswer = HomeWorkHelper.getHomeworkAnswer();
                if (homeworkAnswer != null && homeworkAnswer.getResult() != null && homeworkAnswer.getResult().size() != 0) {
                    for (GeneralHomeWorkResult result :  homeworkAnswer.getResult()){
                        // Each homework result string is parsed as the JSON of one PhoneticBean.
                        tempList.add(GsonInstance.getInstance().getGson().fromJson(result.getResult(), PhoneticBean.class));
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else { // 不是来自于作业时

            if (UserInfoHelper.getInstance().isUserLogin()) {
                uid = UserInfoHelper.getInstance().getUserId();
            }


            // 获取数据库中的所有数据，过滤出每一个单词的数据
            tempList = (ArrayList<PhoneticBean>) PhoneticBeanHelper.getInstance().getAll(keyWord);
        }

        // Example: if word_map holds "a,b" for the word, the list becomes the first stored row,
        // then every row whose text is "a", then every row whose text is "b", then the sentence
        // row. The first row is always taken as the overall score.
        if (tempList != null && tempList.size() != 0) {
            // 总的评测分数
            list.add(tempList.get(0));

            // 获取每一个单词的结果
            String[] strings = Config.word_map.get(keyWord).split(",");
            PhoneticBean temp = null;
            for (String s : strings) {
                for (int i = 0; i < tempList.size(); i++) {
                    PhoneticBean phoneticBean = tempList.get(i);
                    if (s.equals(phoneticBean.getText())) {
                        list.add(phoneticBean);
                    }
                    // A text containing a space marks the sentence; the last such row found is
                    // kept and appended once, after all parts.
                    if (phoneticBean.getText().contains(" ")) {
                        temp = phoneticBean;
                    }
                }
            }

            // 添加句子
            if (temp != null) {
                list.add(temp);
            }
        }

        sound = new Sound();

        Log.w(TAG, "onCreate keyWord: " + keyWord + "   parentIndex: " + parentIndex + "   childIndex: " + childIndex + "   list.size: " + list);

        findViewById(R.id.iv_back).setOnClickListener((v)->{
            finish();
        });

        // Only an empty result from both local sources reaches the network; otherwise the view is
        // built from list right away.
        if (list == null || list.size() == 0) {
            getKeyWordInfo();
        } else {
            initView();
        }
    }

    /**
     * 获取数据
     */
    private void getKeyWordInfo() {
        MyDataRetrofit.getInstance(this)
                .createRequest(MyDataApi.class)
                .getPhoneticExercise(keyWord).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseData<PhoneticNetBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "onError: " + e.getMessage());
                        // On failure only a toast is shown, and the screen stays open with no
                        // results.
                        ToastUtil.showShortTip("获取失败！");
                    }

                    @Override
                    public void onNext(ResponseData<PhoneticNetBean> listResponseData) {
                        Log.w(TAG, "onNext: " + listResponseData.toString());

                        // The server rows replace list as they arrive, without the part ordering
                        // used for local rows. They are saved so the next visit reads them
                        // locally. An empty or missing list leaves the screen without results.
                        list = listResponseData.getData().getPhonetic_list();
                        if (list != null && list.size() != 0) {
                            PhoneticBeanHelper.getInstance().insertAll(list);
                            initView();
                        }
                    }
                });
    }


    /**
     * 设置结果文本，背景颜色
     * 通过集合中数据的平均分数，来确定背景
     * 60分以下 红色
     * 60-80分 橙色 良
     * 80+分 绿色 优
     */
    private void setBG() {

        // Example: overall values 85.6, 70.2 and 90 give v = 85, then 155, then 245, because each
        // step is truncated to int; 245 / 3 = 81, which falls in the green band.
        int v = 0;
        for (PhoneticBean item : list) {
            v = (int) (v + item.getOverall());
        }

        // 最后的数据，平均数
        int value = 0;
        // A zero total leaves the average at 0 without dividing.
        if (v != 0) {
            value = v / list.size();
        }


        // 设置最终的分数
        tv_final_score.setText("" + value);

        // 插入读音数据库
        PhoneticAvgScoreBeanHelper.getInstance().insert(new PhoneticAvgScoreBean(uid, value, keyWord));

        if (value < 60) {
            rl_top_bg.setBackgroundResource(R.drawable.bg_59);
            tv_final_score.setTextColor(ContextCompat.getColor(this, R.color.p_red_color));
        } else if (value < 80) {
            rl_top_bg.setBackgroundResource(R.drawable.bg_60_79);
            tv_final_score.setTextColor(ContextCompat.getColor(this, R.color.p_origin_color));
        } else {
            rl_top_bg.setBackgroundResource(R.drawable.bg_80);
            tv_final_score.setTextColor(ContextCompat.getColor(this, R.color.p_green_color));
        }
    }

    private void initView() {

        Log.w(TAG, "initView: " + keyWord);

        rl_top_bg = findViewById(R.id.rl_top_bg);
        rv_result = findViewById(R.id.rv_result);
        tv_final_score = findViewById(R.id.tv_final_score);
        tv_again = findViewById(R.id.tv_again);
        tv_next_word = findViewById(R.id.tv_next_word);
        tv_next_word.setVisibility(View.VISIBLE);


        // One row with a null getSenDetailList() is enough to abandon the whole result.
        for (PhoneticBean phoneticBean : list) {
            if (phoneticBean.getSenDetailList() == null) {
                isNotData = true;
                break;
            }
        }

        if (isNotData) {
            // Stores -1 as this word's score for the account, then closes the screen half a second
            // later after a toast. The return skips the adapter, button and score setup.
            PhoneticAvgScoreBeanHelper.getInstance().insert(new PhoneticAvgScoreBean(uid, -1, keyWord));
            new Handler().postDelayed(() -> {
                ToastUtils.showShort("数据异常");
                finish();
            }, 500);

            return;
        }

        CompleteAdapter adapter = new CompleteAdapter(this, keyWord, list, sound);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_result.setLayoutManager(manager);
        rv_result.setAdapter(adapter);

        // Retry deletes the stored average for this word and account before opening practice
        // again.
        tv_again.setOnClickListener((v) -> {
            // 查重评测，删除数据库中的单词，跳转到评测界面
            PhoneticAvgScoreBeanHelper.getInstance().deleteWord(keyWord, uid);

            // 设置索引防止越界
            parentIndex = Math.min(parentIndex, words.length - 1);
            // Clamping keeps stale indices in range: with 3 lists and parentIndex 5, parentIndex
            // becomes 2 and childIndex is capped at the last word of that list. The word passed on
            // is read from words at these indices, not from keyWord.
            childIndex = Math.min(childIndex, words[parentIndex].length - 1);

            goPractise(parentIndex, childIndex, type, words[parentIndex][childIndex]);
        });

        tv_next_word.setOnClickListener((v) -> {

            Log.w(TAG, "initView: " + words[parentIndex].length + "\n" + words.length);

            // 更新索引，不越界
            if (childIndex + 1 >= words[parentIndex].length) {
                if (parentIndex + 1 >= words.length) {
                    ToastUtil.showShortTip("该音标已是列表的最后一个，请切换其他列表后尝试~");
                    tv_next_word.setVisibility(View.INVISIBLE);
                } else {
                    // 下一个列表从第一个单词开始
                    goPractise(parentIndex + 1, 0, type, words[parentIndex + 1][0]);
                }
            } else {
                goPractise(parentIndex, childIndex + 1, type, words[parentIndex][childIndex + 1]);
            }
        });

        // Homework results are view-only: both navigation buttons are hidden, while the score and
        // colors are still set below.
        if (isFromHomework) {
            tv_next_word.setVisibility(View.GONE);
            tv_again.setVisibility(View.GONE);
        }


        // Runs last, after the list and buttons are ready, so the stored average comes from the
        // rows just shown.
        setBG();
    }

    /**
     * 跳转到练习页面
     */
    private void goPractise(int parentIndex, int childIndex, int type, String word) {

        Log.w(TAG, "onCreate keyWord: " + word + "   parentIndex: " + parentIndex + "   childIndex: " + childIndex);

        // Passes the same extras this screen reads in onCreate, then finishes so the result screen
        // is not left on the back stack.
        Intent intent = new Intent();
        intent.setClass(this, PractiseActivity.class);
        intent.putExtra("word", word);
        intent.putExtra("parentIndex", parentIndex);
        intent.putExtra("childIndex", childIndex);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sound != null && sound.isPlaying()) {
            sound.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground, and onDestroy stops it again
        // if it is still playing.
        if (sound != null && sound.isPlaying()) {
            sound.stop();
        }
    }
}
