/*
 * Shows the phonetic chart screen, with two switchable lists for vowels and consonants, each
 * backed by a PhoneticTitleAdapter built from the word tables in Config. On create it compares the
 * account id saved in shared preferences with the current one. When nothing is saved or the ids
 * differ, getAvgScore downloads the average scores, stamps them with the current id and stores
 * them before initView builds the lists; otherwise initView runs at once. In the dralatro flavor,
 * a module-status check can cover the screen with a dialog whose only button closes the activity.
 */
package com.dralatro.phoneticlearning;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.room.phonetic.PhoneticAvgScoreBean;
import com.dralatro.general.room.phonetic.PhoneticAvgScoreBeanHelper;
import com.dralatro.general.utils.Config;
import com.dralatro.phoneticlearning.activity.BaseActivity;
import com.dralatro.phoneticlearning.adapter.PhoneticTitleAdapter;
import com.dralatro.phoneticlearning.bean.PObjectBean;
import com.dralatro.phoneticlearning.bean.ResponseData;
import com.dralatro.phoneticlearning.retrofit.MyDataApi;
import com.dralatro.phoneticlearning.retrofit.MyDataRetrofit;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.modulestatus.ModuleStatusHelper;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneticActivity extends BaseActivity {

    String TAG = "jng_PhoneticActivity";

    TextView tv_vowel, tv_consonant;
    RecyclerView rv_vowel, rv_consonant;

    // 元音，辅音 适配器
    PhoneticTitleAdapter viewAdapter,consonantAdapter;

    /**
     * Stays empty when no user is logged in, so a logged-out launch saves an empty id and every
     * such launch downloads again.
     */
    String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phontic);

        try {
            // Publishes the version code and package name into shared Config fields before any
            // request is made; if the package lookup fails, the fields keep their previous values
            // and only the stack trace is printed.
            Config.VERSION_CODE = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            Config.APPLICATION_ID = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (UserInfoHelper.getInstance().isUserLogin()) {
            uid = UserInfoHelper.getInstance().getUserId();
        }

        // 判断重新登录了帐户，还是切换了帐户
        // 如果登录了或者切换都需要获取最新数据，通过在线调取数据,否则不需要获取数据
        if (TextUtil.isEmpty(AppSharedPreferencesHelper.getString("uid")) || !AppSharedPreferencesHelper.getString("uid").equals(uid)) {
            // Example: a saved id "7" with a current id "9" takes this branch; a saved "7" with a
            // current "7" skips the download and goes straight to initView.
            getAvgScore();
        } else {
            initView();
        }

        // Saved as soon as the request is subscribed, before its callbacks run on the main thread,
        // so a later onError can still reset it to empty and force a fresh download on the next
        // launch.
        AppSharedPreferencesHelper.saveString("uid", uid);

        findViewById(R.id.tv_back).setOnClickListener(v -> {
            finish();
        });

        // The teacher-control check runs only in the "dralatro" flavor.
        if ("dralatro".equals(FlavorParams.KFlavor.NAME)) {
            // Only onSuccess acts on the result; on failure or pass the screen stays usable as it
            // is.
            ModuleStatusHelper.getInstance().updateBlackList(true, new ModuleStatusHelper.OnModuleStatusUpdateListener() {
                @Override
                public void onSuccess() {
                    // A true answer from isBan for module 5 locks the screen behind the dialog
                    // built below.
                    if (ModuleStatusHelper.getInstance().isBan(5, false)) {
                        runOnUiThread(() -> {

                            TipsDialog tipsDialog = new TipsDialog(PhoneticActivity.this);
                            tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                                @Override
                                public void OnNegativeClick() {
                                    tipsDialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void OnPositiveClick() {
                                    tipsDialog.dismiss();
                                    finish();
                                }
                            });

                            // The dialog is shown only while the activity is alive and not already
                            // showing. It is configured after show(), with cancelling disabled and
                            // only the positive button left, so the user's sole way out is a
                            // button that closes the activity.
                            if (!isFinishing() && !tipsDialog.isShowing()) {
                                tipsDialog.show();
                            }
                            tipsDialog.setCancelable(false);
                            tipsDialog.setTips("该功能已被老师管控。");
                            tipsDialog.setPositive("退出");
                            tipsDialog.setNegativeVisibility(View.GONE);
                        });
                    }
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onPass() {

                }
            });

        }
    }


    /**
     *  获取数据，并且插入数据库
     */
    private void getAvgScore() {
        // Runs the request on the io scheduler and delivers every callback on the main thread, so
        // the callbacks can touch views and call initView directly.
        MyDataRetrofit.getInstance(this)
                .createRequest(MyDataApi.class)
                .getAvfScore()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseData<PObjectBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.w(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "onError: " + e.getMessage());
                        // The scores were not refreshed: forget the saved account, so the next
                        // launch fetches them again.
                        AppSharedPreferencesHelper.saveString("uid", "");
                        // The lists are still built on failure, so the screen is set up even
                        // without fresh scores.
                        initView();
                    }

                    @Override
                    public void onNext(ResponseData<PObjectBean> listResponseData) {
                        Log.w(TAG, "onNext: " + listResponseData.toString());
                        if (listResponseData.getData() != null) {
                            // 插入数据
                            List<PhoneticAvgScoreBean> list = listResponseData.getData().getPhonetic_list();
                            // Each score row is stamped with the current account id before
                            // insertAll, so the stored rows belong to the account that triggered
                            // the download.
                            for (PhoneticAvgScoreBean item : list) {
                                item.setUid(uid);
                            }
                            PhoneticAvgScoreBeanHelper.getInstance().insertAll(listResponseData.getData().getPhonetic_list());
                        }

                        // Reached whether or not the response carries data, so a response with
                        // null data still builds the lists.
                        initView();
                    }
                });
    }

    /**
     * Looks up the tabs and lists and wires the tab switching. The adapters stay null until this
     * runs, which is why onResume checks for them.
     */
    private void initView() {

        tv_vowel = findViewById(R.id.tv_vowel);
        tv_consonant = findViewById(R.id.tv_consonant);

        rv_vowel = findViewById(R.id.rv_vowel);
        rv_consonant = findViewById(R.id.rv_consonant);

        // 元音
        tv_vowel.setOnClickListener(v -> {
            // Switching is skipped when the vowel list is already showing; the other list is made
            // INVISIBLE rather than GONE, so it keeps its place in the layout.
            if (rv_vowel.getVisibility() != View.VISIBLE) {
                // 文字颜色
                tv_vowel.setTextColor(Color.WHITE);
                tv_consonant.setTextColor(getColor(R.color.p_select_color));

                // 背景颜色
                tv_vowel.setBackgroundResource(R.drawable.item_p_tab_select_bg);
                tv_consonant.setBackgroundResource(R.drawable.item_p_tab_no_select_bg);

                rv_vowel.setVisibility(View.VISIBLE);
                rv_consonant.setVisibility(View.INVISIBLE);
            }
        });

        // 辅音
        tv_consonant.setOnClickListener(v -> {
            if (rv_consonant.getVisibility() != View.VISIBLE) {
                // 文字
                tv_consonant.setTextColor(Color.WHITE);
                tv_vowel.setTextColor(getColor(R.color.p_select_color));

                // 背景
                tv_consonant.setBackgroundResource(R.drawable.item_p_tab_select_bg);
                tv_vowel.setBackgroundResource(R.drawable.item_p_tab_no_select_bg);

                rv_consonant.setVisibility(View.VISIBLE);
                rv_vowel.setVisibility(View.INVISIBLE);
            }
        });

        // 元音的适配器
        viewAdapter = new PhoneticTitleAdapter(Config.ybTitleArray, Config.ybArray, PhoneticActivity.this, 1);
        // The last constructor argument is 1 for the vowel tables and 2 for the consonant tables,
        // matching CompleteActivity, which picks Config.ybArray for type 1 and Config.csArray
        // otherwise.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_vowel.setLayoutManager(manager);
        rv_vowel.setAdapter(viewAdapter);

        // 辅音的适配器
        consonantAdapter = new PhoneticTitleAdapter(Config.csTitleArray, Config.csArray, PhoneticActivity.this, 2);
        LinearLayoutManager consonantManager = new LinearLayoutManager(this);
        rv_consonant.setLayoutManager(consonantManager);
        rv_consonant.setAdapter(consonantAdapter);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The adapters are null while the first download is still pending; both are created
        // together in initView, so checking one covers both. Each time the screen returns to the
        // front, both lists are redrawn.
        if (viewAdapter != null) {
            viewAdapter.notifyDataSetChanged();
            consonantAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.w(TAG, "onDestroy: ");
    }
}
