/*
 * Stores the application context for static access, initialises TGConfig with it, and tracks the
 * resumed activity's simple class name through lifecycle callbacks. Both are read through static
 * getters and stay null until onCreate has run.
 */
package com.zalvetra.judicial.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zalvetra.judicial.utils.TGConfig;

/**
 * Gives TGConfig its context and records the resumed activity for TGCommonUtils.isForeground.
 */
public class TGApplication extends Application {
    /**
     * Holds the application context, not an activity, so keeping it static holds no screen.
     */
    private static Context sContext;
    private static String sResumedActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        TGConfig.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sResumedActivity = activity.getClass().getSimpleName();
            }

            // Cleared on every pause. Between one activity's pause and the next one's resume, or
            // while the app is in the background, getResumedActivity returns null.
            @Override
            public void onActivityPaused(Activity activity) {
                sResumedActivity = null;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Simple class name of the activity now resumed, or null when none is.
     */
    public static String getResumedActivity() {
        return sResumedActivity;
    }
}
