/*
 * Runs the library end to end as a game would. HookUtil.init installs callbacks that print each
 * lifecycle step, and a main activity is then driven through its whole lifecycle. Next, one
 * install-dialog statistics event is sent to a local HTTP server, and the reply that turns up in
 * the log is printed. The activity thread's instrumentation and PostUtils.sServerUrl are
 * process-wide, so the URL is pointed at the server first and the original instrumentation is put
 * back at the end.
 */
package com.nearme.game.sdk.common.example;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;

import com.nearme.game.sdk.common.hook.InstrumentationCallback;
import com.nearme.game.sdk.common.instrumentation.HookUtil;
import com.nearme.platform.opensdk.pay.PayRequest;
import com.nearme.platform.opensdk.pay.download.util.StatistcsUpdataUtil;
import com.nearme.platform.opensdk.pay.download.util.http.PostUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import statistics.StatisticsServer;

/**
 * A game using the library, with Robolectric as the Android host: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Empty activity that plays the game's main activity; static so Robolectric can create it
     * without a GameExample instance.
     */
    public static class MainActivity extends Activity {
    }

    @Test
    public void play() throws Exception {
        Object thread = RuntimeEnvironment.getActivityThread();
        // Kept so the finally block can undo the hook, which replaces this field; otherwise the
        // proxy would stay installed for later tests in the same run.
        Instrumentation original = ReflectionHelpers.getField(thread, "mInstrumentation");
        // Port 0 lets the system pick a free port, and url() reports the one chosen.
        StatisticsServer server = StatisticsServer.start(0);
        try {
            // Must be set before dialogShow posts, since PostUtils.post returns a failure text
            // while it is null.
            PostUtils.sServerUrl = server.url();
            HookUtil.init(RuntimeEnvironment.getApplication(), new InstrumentationCallback() {
                public void onActivityCreate(Activity a) { System.out.println("callback: onActivityCreate " + a.getLocalClassName()); }
                public void onActivityStart(Activity a) { System.out.println("callback: onActivityStart " + a.getLocalClassName()); }
                public void onActivityResume(Activity a) { System.out.println("callback: onActivityResume " + a.getLocalClassName()); }
                public void onActivityPause(Activity a) { System.out.println("callback: onActivityPause " + a.getLocalClassName()); }
                public void onActivityStop(Activity a) { System.out.println("callback: onActivityStop " + a.getLocalClassName()); }
                public void onActivityDestroy(Activity a) { System.out.println("callback: onActivityDestroy " + a.getLocalClassName()); }
            });
            // The host's part: the running task whose base is the game's main activity.
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
            // ProxyInstrumentationTest expects create and destroy only for the task's base
            // activity, so without this task list those two callbacks would not print.
            Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            // setup runs create, start and resume, so together with pause, stop and destroy all
            // six callbacks print in lifecycle order.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();

            PayRequest request = new PayRequest();
            // Only package name and app version are set; StatistcsUpdataUtilTest shows such fields
            // reaching the event's pkg and appver tags.
            request.mPackageName = RuntimeEnvironment.getApplication().getPackageName();
            request.mAppVersion = "1.0";
            StatistcsUpdataUtil.dialogShow(request, StatistcsUpdataUtil.EVENT_ID_SDK_DIALOG_INSTALL);
            // dialogShow logs the server's reply from its own thread.
            for (int i = 0; i < 100 && ShadowLog.getLogsForTag("PostUtils").isEmpty(); i++) {
                Thread.sleep(100);
            }
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PostUtils")) {
                System.out.println("statistics server replied: " + item.msg);
            }
        } finally {
            // Both run even when a step above throws, so the server's port is released and the
            // hook removed.
            server.stop();
            ReflectionHelpers.setField(thread, "mInstrumentation", original);
        }
    }
}
