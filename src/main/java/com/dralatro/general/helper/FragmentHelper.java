/*
 * Runs fragment transactions on a container view of an activity. addToView adds or replaces a
 * fragment, optionally recording the transaction on the back stack, then commits.
 * addToViewAndHandleLast first hides the fragment currently in the container and, when no
 * back-stack entry is recorded, also removes it.
 */
package com.dralatro.general.helper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentHelper {

    public static void addToView(AppCompatActivity appCompatActivity, int targetLayoutId, boolean isReplace, boolean isAddToBackStack, Fragment fragment){


        FragmentTransaction transaction = appCompatActivity.getSupportFragmentManager().beginTransaction();

        if (isReplace){
            transaction.replace(targetLayoutId, fragment);
        }else {
            transaction.add(targetLayoutId,fragment);
        }

        if (isAddToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit schedules the transaction on the main thread rather than running it immediately.
        transaction.commit();
    }


    public static void addToViewAndHandleLast(AppCompatActivity appCompatActivity, int targetLayoutId, boolean isReplace, boolean isAddToBackStack, Fragment fragment){

        FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment currently shown in the container is found by the container's view ID.
        Fragment lastFragment = fragmentManager.findFragmentById(targetLayoutId);
        if (lastFragment != null){

            transaction.hide(lastFragment);
            // With a back-stack entry the old fragment is only hidden, so popping the stack can
            // show it again.
            if (!isAddToBackStack){
                transaction.remove(lastFragment);
            }
        }

        if (isReplace){
            transaction.replace(targetLayoutId, fragment);
        }else {
            transaction.add(targetLayoutId,fragment);
        }

        if (isAddToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
