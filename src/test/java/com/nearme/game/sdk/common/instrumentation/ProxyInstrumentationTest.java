/*
 * Checks ProxyInstrumentation, which HookUtil.init installs in place of the activity thread's
 * instrumentation. The tests cover which lifecycle callbacks reach the game, how live activities
 * are tracked in the static mActivities list, how finishGameActivities treats them, and how the
 * key_launch_from_ogc extra drives startFromOgc. Callbacks are recorded as words in calls, so each
 * test can compare the exact order. Because the proxy keeps static state, every test first clears
 * mActivities and launchedFromOgc and afterwards restores the original instrumentation.
 */
package com.nearme.game.sdk.common.instrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nearme.game.sdk.common.hook.InstrumentationCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProxyInstrumentationTest {

    /**
     * Plays a game activity in this application's own package.
     */
    public static class GameActivity extends Activity {
    }

    /**
     * Reports a different package, so the tests expect the proxy to send no callbacks for it and
     * not to track it.
     */
    public static class OtherActivity extends Activity {
        @Override
        public String getPackageName() {
            return "com.other.app";
        }
    }

    /**
     * Filled by callback in call order; it starts empty in every test because JUnit creates a new
     * instance per test method.
     */
    private final List<String> calls = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The activity thread's instrumentation before any hook, saved by keepOriginal and put back by
     * restoreOriginal.
     */
    private Instrumentation original;

    private final InstrumentationCallback callback = new InstrumentationCallback() {
        public void onActivityCreate(Activity a) { calls.add("create"); }
        public void onActivityStart(Activity a) { calls.add("start"); }
        public void onActivityResume(Activity a) { calls.add("resume"); }
        public void onActivityPause(Activity a) { calls.add("pause"); }
        public void onActivityStop(Activity a) { calls.add("stop"); }
        public void onActivityDestroy(Activity a) { calls.add("destroy"); }
    };

    @Before
    public void keepOriginal() {
        original = ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mInstrumentation");
        // Both are static, so without this reset activities and the flag from an earlier test
        // would carry over.
        ProxyInstrumentation.mActivities.clear();
        ReflectionHelpers.setStaticField(ProxyInstrumentation.class, "launchedFromOgc", false);
    }

    @After
    public void restoreOriginal() {
        ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mInstrumentation", original);
    }

    /**
     * Makes the ActivityManager report a single running task whose base is the given class; the
     * tests expect create and destroy to be forwarded only for that base activity.
     */
    private void setTaskBase(Class<?> base) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(context, base);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    @Test
    public void hookForwardsTheGameActivitiesLifecycle() {
        // The host activity is attached before the hook and so holds the original instrumentation
        // in its own field.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        // Given an activity, init also replaces that activity's mInstrumentation field, as the
        // next assertion checks.
        HookUtil.init(host, callback);
        assertTrue(ReflectionHelpers.getField(host, "mInstrumentation") instanceof ProxyInstrumentation);
        // Set before the game activity is built, so GameActivity is the task base when its create
        // and destroy pass through the proxy.
        setTaskBase(GameActivity.class);

        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // Only the game activity built after the hook is tracked; the host, created earlier, is
        // not.
        assertEquals(Arrays.asList(game.get()), ProxyInstrumentation.mActivities);
        game.pause().stop().destroy();

        // All six callbacks arrive in lifecycle order because GameActivity is both in this package
        // and the task base.
        assertEquals(Arrays.asList("create", "start", "resume", "pause", "stop", "destroy"), calls);
        // Destroy removes the activity from mActivities.
        assertTrue(ProxyInstrumentation.mActivities.isEmpty());
    }

    @Test
    public void createAndDestroyOnlyForTaskBaseAndNothingForOtherPackages() {
        // Hooked with the application context instead of an activity, so only the thread's
        // instrumentation is replaced.
        HookUtil.init(context, callback);
        // A plain Activity is the base, so GameActivity is not: start, resume, pause and stop are
        // still forwarded, but create and destroy are not.
        setTaskBase(Activity.class);
        Robolectric.buildActivity(GameActivity.class).setup().pause().stop().destroy();
        assertEquals(Arrays.asList("start", "resume", "pause", "stop"), calls);

        calls.clear();
        // Even as task base, an activity whose getPackageName differs from the application's gets
        // no callbacks and is never tracked.
        setTaskBase(OtherActivity.class);
        Robolectric.buildActivity(OtherActivity.class).setup().pause().stop().destroy();
        assertEquals(Collections.emptyList(), calls);
        assertTrue(ProxyInstrumentation.mActivities.isEmpty());
    }

    @Test
    public void finishGameActivitiesFinishesAndDropsThoseNotFinishing() {
        HookUtil.init(context, callback);
        // Both activities are created after the hook, so both are tracked; finish() on the first
        // makes isFinishing true before the sweep.
        Activity finishing = Robolectric.buildActivity(GameActivity.class).setup().get();
        Activity running = Robolectric.buildActivity(GameActivity.class).setup().get();
        finishing.finish();

        // Expected to call finish on each tracked activity that is not finishing yet and drop it
        // from mActivities.
        ProxyInstrumentation.finishGameActivities();

        assertTrue(running.isFinishing());
        // The activity that was already finishing stays listed, while running was dropped even
        // though it was never destroyed.
        assertEquals(Arrays.asList(finishing), ProxyInstrumentation.mActivities);
    }

    @Test
    public void startFromOgcFollowsTheLauncherIntent() throws Exception {
        // Registers GameActivity as the MAIN/LAUNCHER activity, so this package's launch intent
        // names it and the tests can send intents for that component.
        ComponentName launcher = new ComponentName(context, GameActivity.class);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        HookUtil.init(context, callback);
        // HookUtil.init put the proxy into the thread's mInstrumentation, so its methods can be
        // called directly here.
        ProxyInstrumentation proxy = ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mInstrumentation");

        Intent fromOgc = new Intent().setComponent(launcher).putExtra("key_launch_from_ogc", true);
        // Creating the launcher activity with key_launch_from_ogc true sets the static flag, and
        // the extra is left in the intent.
        Activity game = proxy.newActivity(getClass().getClassLoader(), GameActivity.class.getName(), fromOgc);
        assertTrue(ProxyInstrumentation.startFromOgc());
        assertTrue(fromOgc.getBooleanExtra("key_launch_from_ogc", false));

        Intent other = new Intent(context, OtherActivity.class).putExtra("key_launch_from_ogc", false);
        // An intent for another component leaves the flag unchanged, even though it carries the
        // extra as false.
        proxy.callActivityOnNewIntent(game, other);
        assertTrue(ProxyInstrumentation.startFromOgc());

        // A new intent for the launcher component without the extra clears the flag, so a missing
        // extra counts as false.
        proxy.callActivityOnNewIntent(game, new Intent().setComponent(launcher));
        assertFalse(ProxyInstrumentation.startFromOgc());
    }
}
