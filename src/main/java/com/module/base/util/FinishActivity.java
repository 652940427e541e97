/*
 * Static registry of open activities. add ignores duplicates, remove drops one activity, and
 * finish() closes each tracked activity that is not already finishing, then empties the list. The
 * list holds strong references, so an activity stays referenced until it is removed or finish()
 * runs.
 */
package com.module.base.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FinishActivity {

    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every tracked activity. */
    public static void finish() {
        // Loops over a copy so that a remove() call made during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
