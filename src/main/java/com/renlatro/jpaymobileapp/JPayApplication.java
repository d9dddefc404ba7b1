/*
 * Application subclass that sets up process-wide services before any screen runs. onCreate builds
 * and injects the static AppComponent first, then installs the crash handler and logs whether the
 * previous run crashed. It then configures the universal image loader, registers the startup task,
 * tracks the resumed activity and subscribes to notification topics. The two activity counters are
 * public and are changed by ActionbarActivity in onResume and onStop; isAppInBackground reads
 * them.
 */
package com.renlatro.jpaymobileapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renlatro.jpaymobileapp.pushnotifications.NotificationTopics;

import util.ImageLoaderDownloader;

import di.AppComponent;
import di.AppModule;
import di.ComponentBuilder;
import di.DefaultModule;

import startup.AppInitStartupTask;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import crash.CrashHandler;

public class JPayApplication extends MultiDexApplication {

    /**
     * Static so getAppComponent can be called without an Application reference; null until
     * initAppComponent succeeds.
     */
    private static AppComponent appComponent;

    /**
     * Incremented by ActionbarActivity.onResume, so it counts resumes rather than starts.
     */
    public int startedActivityCount = 0;
    /**
     * Incremented by ActionbarActivity.onStop; compared with startedActivityCount by
     * isAppInBackground.
     */
    public int stoppedActivityCount = 0;
    private String currentActivityName;

    static {
        // Runs once when the class loads, before onCreate, and turns off vector compat loading
        // from resources for the whole app.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(false);
    }

    /**
     * Package-visible so it can be assigned from outside; it must be set before onCreate calls
     * register on it.
     */
    AppInitStartupTask startupTask;

    /**
     * Only onActivityResumed does work, recording the simple class name of each resumed activity;
     * activities resumed before onCreate registers this are not recorded.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity != null) {
                setCurrentActivityName(JPayApplication.this, activity.getClass().getSimpleName());
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }
    };

    static void setCurrentActivityName(JPayApplication application, String currentActivityName) {
        application.currentActivityName = currentActivityName;
    }

    public static AppComponent getAppComponent() {
        return JPayApplication.appComponent;
    }

    /**
     * If building the component throws, the exception is printed and appComponent stays null.
     */
    private void initAppComponent() {
        try {
            appComponent = ComponentBuilder.builder()
                    .appModule(new AppModule(this))
                    .defaultModule(new DefaultModule())
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // Runs right after super.attachBaseContext so classes from secondary dex files can
            // load before onCreate; a RuntimeException is printed and startup continues.
            MultiDex.install(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    /**
     * True only when both counters are non-zero and equal: 3 resumes and 3 stops gives true, 3 and
     * 2 gives false, and 0 and 0 gives false.
     */
    public boolean isAppInBackground() {
        return startedActivityCount != 0 && stoppedActivityCount != 0
                && startedActivityCount == stoppedActivityCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.initAppComponent();
        // Injection runs right after the component is built so injected fields, such as
        // startupTask, are set for the steps below.
        getAppComponent().inject(this);

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));

        final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if (crashlytics.didCrashOnPreviousExecution()) {
            crashlytics.log("App Crashed On Previous Execution ");

            Log.i("JPayApplication", "onCreate: App Crashed");
        } else {
            crashlytics.log("No Crashes");
            Log.i("JPayApplication", "onCreate: No Crash");
        }

        // Caps memory entries at 240x320 with a 10 MiB (10485760-byte) frequency-limited memory
        // cache and a 100 MiB (104857600-byte) disk cache; 12 threads take tasks in FIFO order.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(240, 320)
                .diskCacheExtraOptions(240, 320, null)
                .threadPoolSize(12)
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(10485760))
                .diskCacheSize(104857600)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new ImageLoaderDownloader(this))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple());

        startupTask.register();

        // The configuration is only built and applied here, after the startup task is registered.
        ImageLoader.getInstance().init(builder.build());

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        NotificationTopics.subscribeAndroid(getApplicationContext());
    }
}
