package com.dralatro.general.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A fragment without a view that starts an activity for its result and hands the result to the
 * given callback, so callers need neither onActivityResult nor a request code. It removes itself
 * once the result has been delivered.
 */
public class ActivityResultFragment extends Fragment {
    private static final String TAG = "ActivityResultFragment";

    private ActivityResultCallback<ActivityResult> callback;
    private Intent intent;

    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (callback != null) {
                    callback.onActivityResult(result);
                }
                if (isAdded()) {
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                }
            });

    /**
     * @param fragmentManager 用来挂载本 Fragment 的 FragmentManager
     * @param callback        启动的 Activity 返回结果后的回调
     * @param intent          要启动的 Activity
     */
    public static void launchActivityResult(FragmentManager fragmentManager,
                                            ActivityResultCallback<ActivityResult> callback,
                                            Intent intent) {
        ActivityResultFragment fragment = new ActivityResultFragment();
        fragment.callback = callback;
        fragment.intent = intent;
        fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launched once; a fragment restored by the system has no intent and only waits for the result.
        if (intent != null) {
            Intent launchIntent = intent;
            intent = null;
            launcher.launch(launchIntent);
        }
    }
}
