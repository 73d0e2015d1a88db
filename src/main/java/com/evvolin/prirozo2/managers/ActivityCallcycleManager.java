/*
 * Keeps one shared set of the activities that are currently started. The platform's lifecycle
 * callbacks fill and empty it, and isVisible reads it. The other callbacks do nothing.
 */
package com.evvolin.prirozo2.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Follows the activities between onStart and onStop, so that work finishing late can tell whether
 * its screen is still shown. MyApplication registers it.
 */
public class ActivityCallcycleManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityCallcycleManager INSTANCE = new ActivityCallcycleManager();

    /**
     * Backed by a WeakHashMap, so the set holds its activities only weakly: an activity that is
     * garbage-collected drops out even if no stop or destroy callback removed it.
     */
    private final Set<Activity> visible = Collections.newSetFromMap(new WeakHashMap<>());

    private ActivityCallcycleManager() {
    }

    public static ActivityCallcycleManager getInstance() {
        return INSTANCE;
    }

    public boolean isVisible(Activity activity) {
        // Membership follows the last start or stop seen; an activity never started answers false.
        return visible.contains(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        visible.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        visible.remove(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing an activity that is not in the set does nothing, so a repeat after
        // onActivityStopped is harmless.
        visible.remove(activity);
    }
}
