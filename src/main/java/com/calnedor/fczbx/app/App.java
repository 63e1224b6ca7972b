/*
 * Sets up process-wide state when the application starts: it keeps this object for static access,
 * initialises Hawk storage, records the screen width, and tracks open activities through lifecycle
 * callbacks so that exitApp can finish them. The activity list gains an entry when an activity is
 * created and loses it when that activity is destroyed.
 */
package com.calnedor.fczbx.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    /** The screen width in pixels, read at start; list cards size themselves from it. */
    public static int SCREEN_WIDTH;
    private static App instance;
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance returns this object to any code that runs later; it is
        // null until onCreate runs.
        instance = this;
        // Hawk has to be initialised before anything reads or writes through it.
        Hawk.init(this).build();
        SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Finishes every open activity. */
    public void exitApp() {
        // Iterates over a copy because finishing an activity leads to onActivityDestroyed, which
        // removes entries from activities.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
