/*
 * Wraps the platform Instrumentation to report lifecycle events of activities from the app's own
 * package to an InstrumentationCallback, and to record a boolean extra from intents aimed at the
 * package's launcher activity. Create and destroy are reported only when the activity's class
 * equals the base activity of the front task, while start, resume, pause and stop are reported for
 * every same-package activity. Lifecycle calls run the base Instrumentation code first, while
 * newActivity and callActivityOnNewIntent pass through obtainStartInfo and then go to the wrapped
 * instance. Created same-package activities go into a static list shared by all instances, which
 * finishGameActivities uses to finish them.
 */
package com.nearme.game.sdk.common.instrumentation;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nearme.game.sdk.common.hook.InstrumentationCallback;
import com.nearme.plugin.framework.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProxyInstrumentation extends Instrumentation {

    /**
     * Static and shared by every proxy instance; it holds same-package activities from create
     * until destroy, or until finishGameActivities removes them.
     */
    public static List<Activity> mActivities = new ArrayList<Activity>();

    /**
     * Static, set by any constructor that finds the marker file; it adds a log line for each
     * reported event, and nothing resets it to false.
     */
    private static boolean debugEnabled = false;

    /**
     * Static, set from its own marker file; it logs both package names on every resume and pause,
     * whether or not the callback fires.
     */
    private static boolean tempKeyEnabled = false;

    private Context baseContext;

    private Context appContext;

    private final InstrumentationCallback callback;

    private Instrumentation originalInstrumentation;

    /**
     * Static so that startFromOgc returns the value from the last matching intent, whichever proxy
     * instance saw it.
     */
    private static boolean launchedFromOgc;

    /**
     * Resolved on the first obtainStartInfo call and cached; if the package has no launch intent
     * it stays null, and no extra is ever read.
     */
    private ComponentName launchComponent;

    public ProxyInstrumentation(Context ctx, Instrumentation instrumentation, InstrumentationCallback cb) {

        baseContext = ctx;
        originalInstrumentation = instrumentation;
        try {
            // Any exception while probing external storage leaves both flags unchanged, and
            // construction continues.
            String rootFolder = Environment.getExternalStorageDirectory().getPath();
            File file = new File(rootFolder + File.separator + "super_key_debug");
            if (file.exists()) {
                debugEnabled = true;
            }
            file = new File(rootFolder + File.separator + "temp_key_file");
            if (file.exists()) {
                tempKeyEnabled = true;
            }
        } catch (Exception e) {
        }
        callback = cb;
        // All later package checks compare against this application context, and the top activity
        // name is filled in before the first event arrives.
        appContext = baseContext.getApplicationContext();
        refreshTopActivityClassName(appContext);
    }

    @Override
    public final void callActivityOnCreate(Activity activity, Bundle icicle) {
        super.callActivityOnCreate(activity, icicle);
        // Example: if the front task's base is com.x.MainActivity, creating com.x.MainActivity
        // adds it and fires onActivityCreate, while creating com.x.OtherActivity only adds it to
        // the list.
        if (isSamePackage(activity, appContext)) {
            mActivities.add(activity);
            // The front task is queried again after the add, so the comparison uses the task state
            // at this activity's creation.
            refreshTopActivityClassName(appContext);
            if (isTopActivity(activity)) {
                callback.onActivityCreate(activity);
                if (debugEnabled) {
                    Log.d("GameCenterSDK", "ProxyInstrumentationImp::callActivityOnCreate," +
                        " activity = " + activity.getLocalClassName());
                }
            }
        }
    }

    @Override
    public final void callActivityOnStart(Activity activity) {
        super.callActivityOnStart(activity);
        // isGameActivity is exactly the package test, so these four events skip the top-activity
        // check that create and destroy apply.
        if (isGameActivity(activity, appContext)) {
            callback.onActivityStart(activity);
            if (debugEnabled) {
                Log.d("GameCenterSDK",
                    "ProxyInstrumentationImp::callActivityOnStart, activity = " + activity.getLocalClassName());
            }
        }
    }

    @Override
    public final void callActivityOnResume(Activity activity) {
        super.callActivityOnResume(activity);

        if (tempKeyEnabled) {
            Log.d("GameCenterSDK",
                "ProxyInstrumentationImp::callActivityOnResume," + " activity pkg= " + activity.getPackageName()
                    + ", application pkg = " + appContext.getPackageName());
        }
        if (isGameActivity(activity, appContext)) {
            callback.onActivityResume(activity);
            if (debugEnabled) {
                Log.d("GameCenterSDK",
                    "ProxyInstrumentationImp::callActivityOnResume, activity = " + activity.getLocalClassName());
            }
        }
    }

    @Override
    public final void callActivityOnPause(Activity activity) {
        super.callActivityOnPause(activity);

        if (tempKeyEnabled) {
            Log.d("GameCenterSDK",
                "ProxyInstrumentationImp::callActivityOnPause," + " activity pkg= " + activity.getPackageName()
                    + ", application pkg = " + appContext.getPackageName());
        }

        if (isGameActivity(activity, appContext)) {
            callback.onActivityPause(activity);
            if (debugEnabled) {
                Log.d("GameCenterSDK",
                    "ProxyInstrumentationImp::callActivityOnPause, activity = " + activity.getLocalClassName());
            }
        }
    }

    @Override
    public final void callActivityOnStop(Activity activity) {
        super.callActivityOnStop(activity);
        if (isGameActivity(activity, appContext)) {
            callback.onActivityStop(activity);
            if (debugEnabled) {
                Log.d("GameCenterSDK",
                    "ProxyInstrumentationImp::callActivityOnStop, activity = " + activity.getLocalClassName());
            }
        }
    }

    @Override
    public final void callActivityOnDestroy(Activity activity) {
        super.callActivityOnDestroy(activity);
        // Removal comes before the package check, so no destroyed activity stays listed; removing
        // one that was never added does nothing.
        mActivities.remove(activity);
        if (isSamePackage(activity, appContext)) {
            refreshTopActivityClassName(appContext);
            if (isTopActivity(activity)) {
                callback.onActivityDestroy(activity);
                if (debugEnabled) {
                    Log.d("GameCenterSDK",
                        "ProxyInstrumentationImp::callActivityOnDestroy," + " activity = " + activity.getLocalClassName());
                }
            }
        }
    }

    /**
     * Class name of the base activity of the first task returned by getRunningTasks(1), or null
     * when any step of the lookup yields nothing.
     */
    private String topActivityClassName;

    private void refreshTopActivityClassName(Context ctx) {
        topActivityClassName = null;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null && list.size() > 0) {
                ActivityManager.RunningTaskInfo taskInfo = list.get(0);
                if (taskInfo != null) {
                    // baseActivity is the root of the task, not necessarily the activity currently
                    // on top of it.
                    ComponentName component = taskInfo.baseActivity;
                    if (component != null) {
                        topActivityClassName = component.getClassName();
                    }
                }
            }
        }
    }

    private static boolean isSamePackage(Activity activity, Context appContext) {
        if (TextUtils.equals(activity.getPackageName(), appContext.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isTopActivity(Activity activity) {
        // When topActivityClassName is null, a non-null class name never matches, so create and
        // destroy callbacks are suppressed if the task lookup failed.
        if (TextUtils.equals(activity.getComponentName().getClassName(), topActivityClassName)) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isGameActivity(Activity activity, Context appContext) {

        if (isSamePackage(activity, appContext)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only activities not already finishing are removed, through the iterator so the list can
     * change during the loop; those already finishing stay until their destroy removes them.
     */
    public static void finishGameActivities() {
        try {
            Iterator<Activity> iterator = mActivities.iterator();
            while (iterator.hasNext()) {
                Activity next = iterator.next();
                if (!next.isFinishing()) {
                    iterator.remove();
                    Log.d("GameCenterSDK", "ProxyInstrumentationImp::finishGameActivities," + " activity = "
                        + next.getLocalClassName());
                    next.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while finishing ends the whole process.
            System.exit(0);
        }
    }

    @Override
    public final Activity newActivity(ClassLoader cl, String className, Intent intent) throws InstantiationException,
        IllegalAccessException, ClassNotFoundException {
        LogUtils.log("ProxyInstrumentationImpl", "newActivity intent = " + intent);
        // The start info is captured before the activity object exists; the wrapped original
        // instance then creates it.
        obtainStartInfo(baseContext, intent);
        return originalInstrumentation.newActivity(cl, className, intent);
    }

    @Override
    public final void callActivityOnNewIntent(Activity activity, Intent intent) {
        LogUtils.log("ProxyInstrumentationImpl", "callActivityOnNewIntent intent = " + intent);
        // The activity itself serves as the context for the launcher lookup here.
        obtainStartInfo(activity, intent);
        originalInstrumentation.callActivityOnNewIntent(activity, intent);
    }

    private void obtainStartInfo(Context baseContext, Intent intent) {
        //检测是否需要存储冷启动参数信息
        if (launchComponent == null) {
            Intent cnIntent = baseContext.getPackageManager().getLaunchIntentForPackage(baseContext.getPackageName());
            if (cnIntent != null) {
                launchComponent = cnIntent.getComponent();
            }
            LogUtils.log("ProxyInstrumentationImpl", "obtainStartInfo cnMain = " + launchComponent);
        }
        LogUtils.log("ProxyInstrumentationImpl", "obtainStartInfo intent.getComponent() = " + intent.getComponent());
        // Only intents aimed exactly at the launcher component are inspected; ComponentName.equals
        // compares package and class, so an intent whose component is null never matches.
        if (launchComponent != null && launchComponent.equals(intent.getComponent())) {

            Bundle extras = null;
            try {
                extras = intent.getExtras();
                // Overwritten on every matching intent, so a later launcher intent without the
                // extra sets it back to false.
                launchedFromOgc = intent.getBooleanExtra("key_launch_from_ogc", false);
                LogUtils.log("ProxyInstrumentationImpl", "obtainStartInfo startFromOgc = " + launchedFromOgc);
            } catch (Exception e) {
                LogUtils.log("ProxyInstrumentationImpl", "obtainStartInfo exception = " + e.getMessage());
            }

            if (extras != null && (intent.getExtras() == null || intent.getExtras().size() == 0)) {
                intent.putExtras(extras);
            }
        }
    }

    /**
     * Returns false until a matching launcher intent has been seen by some proxy.
     */
    public static boolean startFromOgc() {
        return launchedFromOgc;
    }

}
