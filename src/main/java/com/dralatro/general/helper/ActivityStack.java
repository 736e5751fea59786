/*
 * Process-wide singleton keeping activities in push order, so code can get the top one, test
 * whether a class is present, or finish all activities or all but one class. Nothing here hooks
 * the activity lifecycle: callers must push and pop each activity themselves, and the stack only
 * reflects those calls.
 */
package com.dralatro.general.helper;

import android.app.Activity;

import com.orhanobut.logger.Logger;

import java.util.Stack;

/**
 * activity栈辅助类
 */
public class ActivityStack {
    private static final String TAG = "ActivityStack";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ActivityStack instance = new ActivityStack();

    /**
     * activity栈
     */
    private final Stack<Activity> mActivityStack = new Stack<>();

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * 在栈中删除activity
     *
     * @param activity 需要删除的activity
     * @param finish   true 需要删除后关掉activity, false 需要删除后不关掉activity
     */
    public void popActivityFinish(Activity activity, boolean finish) {
        // Null is ignored; finish only requests closing, and the entry is removed right away
        // either way, removing only the first matching occurrence.
        if (activity != null) {
            if (finish) {
                activity.finish();
            }
            this.mActivityStack.remove(activity);
            Logger.i("popActivityFinish: stack size after pop: " + this.mActivityStack.size());
        }
    }

    /**
     * 在栈中删除activity,不关掉activity
     *
     * @param activity 需要删除的activity
     */
    public void popActivity(Activity activity) {
        popActivityFinish(activity, false);
    }

    /**
     * 将Activity压入栈内
     *
     * @param activity 需要压入栈内的activity
     */
    public void pushActivity(Activity activity) {
        // No duplicate check; pushing the same activity twice leaves two entries, and one pop
        // removes only one.
        this.mActivityStack.add(activity);
        Logger.i("pushActivity: stack size after push: " + this.mActivityStack.size());

    }


    /**
     * 判断类名的Activity是否存在
     *
     * @param cls activity类名
     * @return true-存在， false-不存在
     */
    public <A extends Activity> boolean isActivityExist(Class<A> cls) {
        boolean isAct = false;
        if (!this.mActivityStack.isEmpty()) {
            // Compares exact classes, so an instance of a subclass of cls does not count as
            // present.
            for (Activity activity : this.mActivityStack) {
                if (activity != null && activity.getClass() != null) {
                    if (activity.getClass() == cls) {
                        isAct = true;
                        Logger.i("=true==isActivityExist====" + cls);
                        break;
                    }
                }
            }
        }
        if (!isAct) {
            Logger.i("=false==isActivityExist====" + cls);
        }
        return isAct;
    }


    public void clearAllActivityFinish(boolean isForce) {
        Logger.e("==devuser=======clearAllActivityFinish=====");
        // Pops from the top, finishing newest first and leaving the stack empty.
        while (!this.mActivityStack.isEmpty()) {
            Activity activity = this.mActivityStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }

        // With isForce the process exits with status 0 after finishing everything; status 1 is
        // attempted only if that exit call throws.
        if (isForce) {
            try {
                Logger.e("clearAllActivityFinish: finish and onDestroy=forceA");
                System.exit(0);
            } catch (Exception e) {
                Logger.e(e, "===finish and onDestroy=force=0044===");
                System.exit(1);
            }
        }
    }

    /**
     * 清除除指定界面之外的所有对象
     *
     * @param cls activity类名
     */
    public <A extends Activity> void clearAllActivityFinishNoCurrentActivity(Class<A> cls) {
        Logger.e("clearAllActivityFinishNoMainActivity====");

        Activity currentAndroidActivity = null;

        // Only the last matching instance popped, the one nearest the bottom, is kept; for
        // bottom-to-top [M1, X, M2] with M1 and M2 of class cls, X is finished, M2 is dropped
        // unfinished, and the stack ends as [M1].
        while (!this.mActivityStack.isEmpty()) {
            Activity activity = this.mActivityStack.pop();
            if (activity != null) {
                if (activity.getClass() != cls) {//排除自身
                    activity.finish();
                } else {
                    currentAndroidActivity = activity;
                }
            }
        }

        // When no activity of cls was present, null is pushed, leaving a count of 1 and a null
        // top.
        this.mActivityStack.add(currentAndroidActivity);//放回指定的activity

    }

    public Activity getStackTopActivity() {
        if (this.mActivityStack.size() == 0) {
            return null;
        }
        // The last element is the most recent push; unlike Stack.peek, an empty stack yields null
        // instead of throwing.
        return this.mActivityStack.get(this.mActivityStack.size() - 1);
    }

    public int getActivityCount() {

        return this.mActivityStack.size();
    }

}
