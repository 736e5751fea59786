/*
 * Hosts a single MainVideoFragment in the main_content container, adding it on the first resume
 * and showing it on later ones.
 */
package com.dralatro.spokentreasure.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.base.BaseActivity;
import com.dralatro.spokentreasure.retrofit.service.MainService;
import com.dralatro.spokentreasure.view.fragment.MainVideoFragment;

public class SpokenActivity extends BaseActivity{


    private FragmentManager fManager;

    private int showIndex = 0;

    private MainVideoFragment videoFragment;

    private MainService service;


    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.main_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fManager = getSupportFragmentManager();
        // After recreation the FragmentManager restores the old fragment into main_content while
        // videoFragment starts null again, so showVideoFrm would add a second copy; the restored
        // one is removed first.
        if (savedInstanceState != null) {
            FragmentTransaction ft = fManager.beginTransaction();
            Fragment f1 = fManager.findFragmentById(R.id.main_content); // 查找该id下的fragment
            if (f1 != null) { // null判断
                ft.remove(f1); // 移除
            }
            ft.commit(); // 提交事务
        }
    }

    @Override
    public void initView() {
        this.service = getService(MainService.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showVideoFrm(false);
    }

    private void showVideoFrm(boolean newVideoFlag) {
        FragmentTransaction trans = fManager.beginTransaction();
        // The field is the only record of the added fragment, so each instance adds it at most
        // once and later resumes just call show.
        if (videoFragment == null) {
            videoFragment = new MainVideoFragment();
            trans.add(R.id.main_content, videoFragment);
        }
        else {
            trans.show(videoFragment);
        }
        trans.commit();
    }
}
