/*
 * Shows a draw book web page in a web view and builds its URL from intent extras, homework state
 * and the current user. onCreate requests the orientation from the intent before the base class
 * runs. initView then calls initParams to fill mUrl and mParams, turns them into a query string
 * and loads the result. Back presses move through the web history first. onResume and
 * configuration changes reapply the system bar style for the current orientation, and onDestroy
 * destroys the web view.
 */
package com.dralatro.readboyenglishlisteningandspeaking.drawbook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.H5Constant;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.general.utils.SystemUiUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.retrofit.bean.coursewaredata.DrawBookCoursewareData;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityDrawBookBinding;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DrawBookActivity extends BaseActivity<ActivityDrawBookBinding> {

    public static final String TAG = "com.dralatro.readboyenglishlisteningandspeaking.drawbook.DrawBookActivity";

    /**
     * These values are read from the mode extra. Neither start overload sets that extra, so
     * launches through them use MODE_NORMAL.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_BOOK = 1;
    public static final int MODE_HOMEWORK = 2;

    /**
     * Default page address; a non-empty url extra replaces it in initParams.
     */
    private String mUrl = H5Constant.getURL_DRAW_BOOK();
    /**
     * Query parameters for the page. Keys put later in initParams overwrite the same keys passed
     * in the params extra.
     */
    private Map<String, String> mParams = new HashMap<>();

    private int mMode;

    public static void start(Activity activity, String url, int orientation) {
        Intent intent = new Intent(activity, DrawBookActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("orientation", orientation);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String url, int orientation, Map<String, String> params) {
        Intent intent = new Intent(activity, DrawBookActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("orientation", orientation);
        // Copying into a HashMap makes the extra Serializable and keeps later changes to the
        // caller's map out of the intent. A null params map throws here.
        intent.putExtra("params", new HashMap<>(params));
        activity.startActivity(intent);
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without an orientation extra, the activity defaults to landscape.
        int orientation = getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (getResources().getConfiguration().orientation != orientation) {
            setRequestedOrientation(orientation);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // From Android P on, content may extend into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // The web view gets only a weak reference, so it does not keep the activity from being
        // collected.
        binding.wvWeb.mHost = new WeakReference<>(this);

        // Must run before the query is built, since it sets mUrl and fills mParams.
        initParams();
        // With entries mode=0 and platform=x this gives url?mode=0&platform=x. Order follows
        // HashMap iteration, not insertion. Keys and values are URL encoded before being appended.
        StringBuilder sb = new StringBuilder(mUrl);
        if (mParams != null && mParams.size() > 0) {
            sb.append("?");
            Set<Map.Entry<String, String>> entrySet = mParams.entrySet();
            int total = entrySet.size();
            int index = 0;
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                index++;
                if (TextUtil.isNotEmpty(entry.getValue()) && TextUtil.isNotEmpty(entry.getKey())) {
                    sb.append(String.format("%s=%s", android.net.Uri.encode(entry.getKey()), android.net.Uri.encode(entry.getValue())));
                }
                // A separator follows every entry except the last.
                if (index < total) {
                    sb.append("&");
                }
            }
        }
        binding.wvWeb.loadUrl(sb.toString());
    }

    /**
     * 配置url后的参数
     */
    private void initParams() {
        if (TextUtil.isNotEmpty(getIntent().getStringExtra("url"))) {
            mUrl = getIntent().getStringExtra("url");
        }

        mMode = getIntent().getIntExtra("mode", MODE_NORMAL);

        // Unchecked cast; start stores a HashMap<String, String> under this key.
        @SuppressWarnings("unchecked")
        Map<String, String> extraParams = (Map<String, String>) getIntent().getSerializableExtra("params");
        if (extraParams != null) {
            mParams.putAll(extraParams);
        }

        if (mMode == MODE_HOMEWORK) {
            // Stored as the string true or false.
            mParams.put("showAnswer", String.valueOf(getIntent().getBooleanExtra("showAnswer", false)));
        }
        // Always set, overriding any platform value from the params extra.
        mParams.put("platform", AuthParamUtil.getPlatform());

        if (mMode == MODE_HOMEWORK) {
            mParams.put("homeworkId", HomeWorkHelper.ebag_resId);
            // These two homework types take the resource id from f_data. All other types read it
            // from the decoded courseware data.
            if (HomeWorkHelper.type == -232 || HomeWorkHelper.type == -233) {
                mParams.put("id", String.valueOf(HomeWorkHelper.f_data.F_resource_id));
            } else {
                DrawBookCoursewareData data = (DrawBookCoursewareData) HomeWorkHelper.getCoursewareData(DrawBookCoursewareData.class);
                mParams.put("id", String.valueOf(data.F_resource_id));
            }
            if (HomeWorkHelper.isRedo) {
                // The again flag is sent only for a redo; otherwise the key is left out.
                mParams.put("again", "1");
            }
        } else {
            // Outside homework mode, the id extra is used only when non-empty. Otherwise, any id
            // from the params extra stays.
            String bookId = getIntent().getStringExtra("id");
            if (TextUtil.isNotEmpty(bookId)) {
                mParams.put("id", bookId);
            }
        }
        // mode and userType are written last, so they override the same keys from the params
        // extra.
        mParams.put("mode", String.valueOf(mMode));
        mParams.put("userType", "1");
        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
        if (null != userInfo) {
            // The user object is sent as JSON and URL-encoded along with the other values in
            // initView.
            mParams.put("userInfo", new Gson().toJson(userInfo));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web page history and leaves the activity only when there is
        // none.
        if (binding.wvWeb.canGoBack()) {
            binding.wvWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected ActivityDrawBookBinding bindingInflater(LayoutInflater inflater) {
        return ActivityDrawBookBinding.inflate(inflater);
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view only when a binding exists.
        if (binding != null) {
            binding.wvWeb.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the system bar style after rotation, since the orientation may have changed.
        resetSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the style each time the activity returns to the foreground.
        resetSystemUi();
    }

    private void resetSystemUi() {
        // 检查当前屏幕方向
        int orientation = Resources.getSystem().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // 当前方向为横向
            Log.d("Orientation", "Landscape");
            Window window = this.getWindow();
            SystemUiUtil.hideAll(window);
            // Whenever the system bars change visibility, they are hidden again, keeping landscape
            // full screen.
            window.getDecorView()
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // 全局设置隐藏状态栏和导航栏
                            SystemUiUtil.hideAll(window);
                        }
                    });
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 当前方向为竖向
            Log.d("Orientation", "Portrait");
            // Portrait restores the default bar style; any other orientation value leaves the
            // window unchanged.
            SystemUiUtil.setDefaultSystemUiStyle(this.getWindow());
        }
    }
}
