/*
 * Shows details for the word passed in the launch intent, using a stack of
 * GetWordDetailInfoFragment instances in one container. onCreate adds the first fragment;
 * addFragment adds more on top and appends each to mFragments, whose last entry is treated as the
 * active one. Back removes the top fragment while more than one is held, and leaves the default
 * back behavior for the last one. pausePlayAndRecord and the key handler forward to that top
 * fragment, casting it to GetWordDetailInfoFragment.
 */
package com.dralatro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.dralatro.R;
import com.dralatro.fragment.GetWordDetailInfoFragment;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.BaseImmersiveActivity;

import java.util.ArrayList;

/**
 * Description: 获取单词详细信息activity，主页面
 */
public class GetWordDetailInfoActivity extends BaseImmersiveActivity {

    /**
     * Intent extra key written by Start and read in onCreate.
     */
    public static final String PARAM_WORD = "word";

    public String mWord;

    /**
     * Mirrors the fragments added to fragment_container, in push order; onBackPressed and the
     * forwarding methods read its last element, so it must stay in step with the fragment
     * transactions.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void Start(Context context,String word) {
        Intent intent = new Intent(context, GetWordDetailInfoActivity.class);
        intent.putExtra(PARAM_WORD,word);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On small-size builds the window goes fullscreen; the flag is added before super.onCreate
        // and setContentView.
        if(FlavorParams.isSmallSize()){
            // 状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_get_word_detail_info);
        // getStringExtra gives null when the extra is missing, and that value is passed on to the
        // fragment unchanged.
        mWord = getIntent().getStringExtra(PARAM_WORD);
        addFragment(mWord);

    }

    public void addFragment(String word) {
        GetWordDetailInfoFragment fragment = GetWordDetailInfoFragment.getInstance(word);
        // commitAllowingStateLoss lets the add run even after state has been saved, at the risk of
        // the add not being restored; the list is updated either way.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
        mFragments.add(fragment);
    }

    public void pausePlayAndRecord() {
        // With no fragments there is nothing to pause.
        if (mFragments != null && mFragments.size() > 0) {
            ((GetWordDetailInfoFragment)mFragments.get(mFragments.size()-1)).pausePlayAndRecord();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: with two fragments, back removes the second and the first shows again; with
        // one, super handles back and the activity finishes.
        if (mFragments.size() > 1) {
            Fragment fragment = mFragments.get(mFragments.size() - 1);
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            mFragments.remove(fragment);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Hardware keys are handled only for the "dralatro" flavor. They act on key up and go to
        // the topmost fragment. The event is still passed to super.
        if ("dralatro".equals(FlavorParams.KFlavor.NAME)) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD) {//录音键
                Log.v("hqb", "hqb__GeWordDetailInfoActivity__onKeyUp__KEYCODE_MEDIA_RECORD");
                if (mFragments != null && mFragments.size() > 0) {
                    ((GetWordDetailInfoFragment)mFragments.get(mFragments.size()-1)).recordKeydown();
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (mFragments != null && mFragments.size() > 0) {
                    ((GetWordDetailInfoFragment)mFragments.get(mFragments.size()-1)).playKeydown();
                }
            }
        }

        return super.onKeyUp(keyCode, event);
    }
}
