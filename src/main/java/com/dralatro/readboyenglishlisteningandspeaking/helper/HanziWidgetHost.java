package com.dralatro.readboyenglishlisteningandspeaking.helper;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dralatro.HanziManager.HzUtil;
import com.dralatro.activity.VideoActivity;
import com.dralatro.hanziwidget.util.Util;
import com.dralatro.hanziwidget.util.ViewUtil;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;

/**
 * What this app, as the host of the character and word widgets (HanziManager, hanziwidget,
 * englishwidget), hands them through {@link HzUtil}: the store page, its video player, the user,
 * the widgets' preferences file and the press animation. Set by the Application at start.
 */
public class HanziWidgetHost implements HzUtil.HzInterface {

    private final Context context;

    public HanziWidgetHost(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean startRBStoreAppPage(Context context, String pkg) {
        return Util.openAppStore(context, pkg);
    }

    /** Plays the video at startIndex of the list (Aliyun video ids) from the start. */
    @Override
    public boolean startPlayVideos(Context context, int startIndex, long position, ArrayList<String> path,
                                   ArrayList<String> title) {
        if (path == null || startIndex < 0 || startIndex >= path.size()) {
            return false;
        }
        VideoActivity.startWithVid(context, path.get(startIndex), title == null ? null : title.get(startIndex));
        return true;
    }

    @Override
    public Context getBaseContext() {
        return context;
    }

    /** The logged-in user's id, 0 when nobody is logged in. */
    @Override
    public int getUid() {
        String id = UserInfoHelper.getInstance().getUserId();
        return !TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id) ? Integer.parseInt(id) : 0;
    }

    @Override
    public String getHanziNotFenciRelateSPName() {
        return "hanzi_widget";
    }

    /** Nothing in the widgets asks for it; the player is the app's own VideoActivity. */
    @Override
    public String getPlayerActivityDomainName() {
        return null;
    }

    @Override
    public Class<?> getPlayerActivityClass() {
        return VideoActivity.class;
    }

    @Override
    public AnimatorSet getPressAnimatorSet(View view) {
        return ViewUtil.getPressAnimatorSet(view);
    }
}
