/*
 * Shows and dismisses Hanzi dialog fragments by tag through the platform FragmentManager.
 * popupHanziFenciDialog first calls beginFragmentTransaction, which starts a transaction that
 * removes any fragment already holding the tag. It then builds a HanziDialogFragment, attaches
 * optional match settings, shows it on that transaction and sets its word listener. dismiss looks
 * the fragment up by tag and closes it only if it is a BaseDialogFragment that reports it is
 * showing.
 */
package com.dralatro.hanziwidget.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.text.TextUtils;

import com.dralatro.hanziwidget.ui.fragment.BaseDialogFragment;
import com.dralatro.hanziwidget.ui.fragment.HanziDialogFragment;
import com.dralatro.hanziwidget.ui.view.holder.HanziWordHolder;

public class HanziDialogManager {

    /**
     * checkOnePinyin forces word splitting on: with checkOnePinyin true, fenci is passed as true
     * even if the caller gave false. Match settings are attached only when matchText is non-empty;
     * otherwise matchType and matchReverse have no effect.
     */
    public static HanziDialogFragment popupHanziFenciDialog(
            Activity activity, String matchText, int matchType, boolean matchReverse,
            boolean checkOnePinyin, boolean autoSelect, boolean fenci,
            HanziWordHolder.HanziWordHolderListener holderListener, String... rawText) {

        final String tag = "HanziDialogFragment";
        FragmentTransaction fragmentTransaction = beginFragmentTransaction(activity, tag);
        fenci = fenci || checkOnePinyin;
        HanziDialogFragment hanziDialogFragment = HanziDialogFragment.newInstance(activity, fenci, true, checkOnePinyin, autoSelect, rawText);
        if (!TextUtils.isEmpty(matchText)) {
            HanziDialogFragment.MatchFactor factor = new HanziDialogFragment.MatchFactor();
            factor.setMatchText(matchText);
            factor.setMatchType(matchType);
            factor.setReverseMatch(matchReverse);
            hanziDialogFragment.setMatchFactor(factor);
        }

        // One transaction carries both the removal of the old dialog and the showing of the new
        // one, so they are committed together; the word listener is set only after show.
        hanziDialogFragment.show(fragmentTransaction, tag);
        hanziDialogFragment.setWordHolderListener(holderListener);

        StringBuilder sb = new StringBuilder();
        for (int i=0; i< rawText.length; i++) {
            String temp = "_" + rawText[i];
            sb.append(temp);
        }

        return hanziDialogFragment;
    }

    public static FragmentTransaction beginFragmentTransaction(Activity activity, String tag) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Removing the earlier fragment with the same tag keeps two dialogs from stacking under
        // one tag.
        Fragment previousTrainFragment = fragmentManager.findFragmentByTag(tag);
        if (previousTrainFragment != null) {
            fragmentTransaction.remove(previousTrainFragment);
        }
        return fragmentTransaction;
    }

    public static void dismiss(Activity activity, String tag) {
        if (activity != null) {
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
            // A null activity, an unknown tag or a fragment of another type does nothing.
            if (fragment != null && fragment instanceof BaseDialogFragment) {
                BaseDialogFragment dialog = (BaseDialogFragment) fragment;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
}
