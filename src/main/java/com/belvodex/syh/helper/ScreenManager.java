package com.belvodex.syh.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of live activities: each pushes itself when created and pops itself when destroyed.
 */
public class ScreenManager {

    private static ScreenManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized ScreenManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** Finishes and removes the top activity. */
    public void popActivity() {
        if (!activityStack.isEmpty()) {
            popActivity(activityStack.lastElement());
        }
    }

    public void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes and removes every activity of the given class. */
    public void popActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                popActivity(activity);
            }
        }
    }

    public boolean isThere(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every activity, leaving the app. */
    public void exitApp() {
        while (!activityStack.isEmpty()) {
            popActivity(activityStack.lastElement());
        }
    }
}
