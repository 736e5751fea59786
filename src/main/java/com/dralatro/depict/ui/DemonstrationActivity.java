/*
 * A screen that demonstrates one character. onCreate opens a HanziPackage, binds it to a
 * DemonstrationGroup and wires the reset and set buttons to a HanziDemonstrationView. One second
 * later it loads a fixed character into both views. Every view here shares the same package, which
 * is recycled in onDestroy, and onResume and onPause forward to the group.
 */
package com.dralatro.depict.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dralatro.depict.R;
import com.dralatro.depict.data.DatabaseLib;
import com.dralatro.depict.data.HanziLib;
import com.dralatro.depict.data.HanziPackage;
import com.dralatro.depict.util.DelayerUtils;
import com.dralatro.depict.widget.DemonstrationGroup;
import com.dralatro.depict.widget.HanziDemonstrationView;

import java.io.IOException;

public class DemonstrationActivity extends Activity{

    private DemonstrationGroup mHanziGroup;
    private HanziDemonstrationView mHanziDemon;
    private Button reset;
    private Button set;

    private HanziPackage mHanziPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_demonstration);

        // If the package cannot be opened, the activity finishes before any view is looked up,
        // which is why onDestroy checks the package for null.
        try {
            mHanziPackage = new HanziPackage(this);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }

        // The cast picks the setHanzi overload whose second parameter is a byte array, because a
        // bare null would also match the String overload used below.
        mHanziPackage.setHanzi(null, (byte[])null);

        HanziLib lib = new DatabaseLib(this);
        lib.getStrokes(lib.getHanzi(10));

        mHanziGroup = (DemonstrationGroup) findViewById(R.id.demonstration);
        mHanziDemon = (HanziDemonstrationView)findViewById(R.id.hanzi_demon);
        reset = (Button)findViewById(R.id.reset);
        set = (Button)findViewById(R.id.set);

        mHanziGroup.initView(this, mHanziPackage);

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHanziDemon.reset();
            }
        });

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHanziDemon.setHanzi(mHanziPackage);
            }
        });

        // After 1000 ms the package switches to the given character and phonetic. The group is
        // then rebuilt and the demonstration view reloaded so that both show the new character.
        new DelayerUtils(new DelayerUtils.TimeUpListener() {
            @Override
            public void onTimeUp() {
                mHanziPackage.setHanzi("呵", "hē");
                mHanziGroup.initView(DemonstrationActivity.this, mHanziPackage);
                mHanziDemon.setHanzi(mHanziPackage);
            }
        }).start(1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // null when the package failed to open in onCreate
        if (mHanziPackage != null) {
            mHanziPackage.recycle();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHanziGroup.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHanziGroup.pause();
    }
}
