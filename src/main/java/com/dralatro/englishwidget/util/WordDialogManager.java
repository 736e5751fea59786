/*
 * Shows a word-explanation dialog on an Activity and dismisses dialogs by tag.
 * popupWordExplainDialog gets a transaction from beginFragmentTransaction, which first queues
 * removal of any fragment already under the same tag. The new dialog is then shown in that same
 * transaction, so a repeated popup replaces the earlier one instead of stacking on it.
 */
package com.dralatro.englishwidget.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.dralatro.englishwidget.ui.WordDialogFragment;
import com.dralatro.hanziwidget.ui.fragment.BaseDialogFragment;

/**
 * 单词对话框管理
 */

public class WordDialogManager {

    /**
     * 弹出单词解释对话框
     */
    public static WordDialogFragment popupWordExplainDialog(Activity activity, String word) {
        FragmentTransaction ft = beginFragmentTransaction(activity, "WordExplainDialog");
        WordDialogFragment fragment = WordDialogFragment.newInstance(word);
        fragment.show(ft, "WordExplainDialog");
        return fragment;
    }

    /**
     * The returned transaction is not committed here; the caller has to commit it, as
     * DialogFragment.show does.
     */
    public static FragmentTransaction beginFragmentTransaction(Activity activity, String tag) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        return ft;
    }

    /**
     * 取消显示对话框
     */
    public static void dismiss(Activity activity, String tag) {
        // A null activity, a missing tag, a fragment that is not a BaseDialogFragment, or one that
        // is not showing all leave things unchanged.
        if (activity != null) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment instanceof BaseDialogFragment) {
                BaseDialogFragment dialogFragment = (BaseDialogFragment) fragment;
                if (dialogFragment.isShowing()) {
                    dialogFragment.dismiss();
                }
            }
        }
    }
}
