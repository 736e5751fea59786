/*
 * Keeps a single process-wide list of open pages, in the order they were added. addActivity
 * appends a page, removeActivity drops it, and currentActivity walks back from the newest entry.
 * All three methods lock on the single instance, so calls from different threads do not
 * interleave.
 */
package com.dralatro.spokentreasure.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stack of the dubbing part's open pages (BaseActivity adds and removes itself). currentActivity
 * is the page opened last that is still open.
 */
public class ActivityManager {

    private static final ActivityManager sInstance = new ActivityManager();

    /**
     * Weak references keep this list from holding a finished page in memory. removeActivity also
     * prunes entries whose page has already been collected.
     */
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return sInstance;
    }

    private ActivityManager() {
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    public synchronized Activity currentActivity() {
        // Walks from the end, so a newer page wins. Collected entries are skipped, and null comes
        // back when none is left.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity a = mActivities.get(i).get();
            if (a != null) {
                return a;
            }
        }
        return null;
    }
}
