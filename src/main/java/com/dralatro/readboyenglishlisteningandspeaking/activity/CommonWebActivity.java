/*
 * Displays a URL or raw HTML in a CommonWebView. start puts the url and an optional title into the
 * intent. initView loads that content and shows the title bar only when a title is present. Back
 * steps through web history before leaving, and onDestroy releases the web view.
 */
package com.dralatro.readboyenglishlisteningandspeaking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityCommonWebBinding;
import com.dralatro.readboyenglishlisteningandspeaking.view.CommonWebView;

public class CommonWebActivity extends BaseActivity<ActivityCommonWebBinding> {

    private String mUrl;

    public static void start(Context context, String url) {
        start(context, url, null);
    }

    /**
     * With an empty or null name no title extra is added, so the header stays hidden.
     */
    public static void start(Context context, String url, String name) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        if (TextUtil.isNotEmpty(name)) {
            intent.putExtra("title", name);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected ActivityCommonWebBinding bindingInflater(LayoutInflater inflater) {
        return ActivityCommonWebBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        // On Android P and later the window may extend into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        mUrl = getIntent().getStringExtra("url");
        Logger.d("CommonWebActivity  url:" + mUrl);
        // The page can close this screen through the exit callback.
        binding.webContent.setAndroidInteraction(new CommonWebView.AndroidInteraction() {
            @Override
            public void exit() {
                finish();
            }
        });
        if (TextUtil.isValidUrl(mUrl)) {
            binding.webContent.loadUrl(mUrl);
        } else {
            // A string that is not a valid URL is rendered as inline HTML on an about:blank base,
            // so a value like "<p>hi</p>" is displayed as a page.
            binding.webContent.loadDataWithBaseURL("about:blank", mUrl, "text/html", "UTF-8", null);
        }
        updateTitle();
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void updateTitle() {
        // The title and back button are shown or hidden together, so a screen without a title has
        // only system back to leave.
        if (binding != null && getIntent() != null) {
            String title = getIntent().getStringExtra("title");
            if (TextUtil.isNotEmpty(title)) {
                binding.name.setText(title);
                binding.name.setVisibility(View.VISIBLE);
                binding.backButton.setVisibility(View.VISIBLE);
            } else {
                binding.name.setVisibility(View.GONE);
                binding.backButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history and closes the activity only when no
        // earlier page remains.
        if (binding.webContent.canGoBack()) {
            binding.webContent.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, while the binding still holds it.
        if (binding != null) {
            binding.webContent.destroy();
        }
        super.onDestroy();
    }
}
