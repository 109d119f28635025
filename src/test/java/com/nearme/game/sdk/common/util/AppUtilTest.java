/*
 * Checks AppUtil's process and package lookups against Robolectric's ActivityManager and
 * PackageManager shadows. Running processes are set per test, with the game under the package name
 * and the SDK plugin under the package name plus :gcsdk. ShadowProcess fixes this process's pid so
 * that lookups by pid find the game. Kills are read back with ShadowProcess.wasKilled, and
 * System.exit is trapped by a SecurityManager so exitGameProcess can run without ending the JVM.
 */
package com.nearme.game.sdk.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final String pkg = context.getPackageName();

    /**
     * Replaces the list getRunningAppProcesses reports; called with no arguments it reports none.
     */
    private void setProcesses(RunningAppProcessInfo... processes) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(processes));
    }

    /**
     * Builds one entry with no package list; the importance given decides the foreground checks.
     */
    private static RunningAppProcessInfo process(String name, int pid, int importance) {
        RunningAppProcessInfo info = new RunningAppProcessInfo(name, pid, null);
        info.importance = importance;
        return info;
    }

    private void setGameAndPluginProcesses() {
        // Game in the foreground with pid 1234; plugin in the :gcsdk process with pid 2000 at
        // service importance.
        setProcesses(process(pkg, 1234, RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
            process(pkg + ":gcsdk", 2000, RunningAppProcessInfo.IMPORTANCE_SERVICE));
    }

    @Test
    public void processLookups() {
        // Our pid equals the game entry's pid, so the name lookup returns the package name.
        ShadowProcess.setPid(1234);
        setGameAndPluginProcesses();

        assertEquals(pkg, AppUtil.getCurrentProcessName(context));
        assertEquals(2000, AppUtil.getSdkPluginProcessId(context));
        // True because the entry carrying our pid is at foreground importance.
        assertTrue(AppUtil.isGameForground(context));
        // -1 is the value the test expects for pid 1234 in this environment.
        assertEquals(-1, AppUtil.getPPid(1234));
    }

    @Test
    public void processLookupsWithoutMatches() {
        ShadowProcess.setPid(1234);
        // A cached game process and no :gcsdk entry: the plugin lookup gives 0, not -1, and the
        // game is not foreground.
        setProcesses(process(pkg, 1234, RunningAppProcessInfo.IMPORTANCE_CACHED));
        assertEquals(0, AppUtil.getSdkPluginProcessId(context));
        assertFalse(AppUtil.isGameForground(context));

        // No entry carries our pid 1234, so the name is null and the game is not foreground even
        // though the only entry is; the match is by pid, not by name.
        setProcesses(process(pkg, 99, RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
        assertNull(AppUtil.getCurrentProcessName(context));
        assertFalse(AppUtil.isGameForground(context));

        // An empty process list gives null and 0 instead of throwing.
        setProcesses();
        assertNull(AppUtil.getCurrentProcessName(context));
        assertEquals(0, AppUtil.getSdkPluginProcessId(context));
    }

    @Test
    public void exitSdkPluginProcessKillsTheGcsdkProcess() {
        setGameAndPluginProcesses();
        // Only the :gcsdk process 2000 is killed; the game's own pid 1234 is left alone.
        AppUtil.exitSdkPluginProcess(context);
        assertTrue(ShadowProcess.wasKilled(2000));
        assertFalse(ShadowProcess.wasKilled(1234));
    }

    @Test
    public void exitGameProcessFinishesKillsAndExits() {
        setGameAndPluginProcesses();
        // A live activity so exitGameProcess has something to finish.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array so the anonymous SecurityManager can write into it; -1 means exit was never
        // called.
        final int[] exitStatus = {-1};
        SecurityManager old = System.getSecurityManager();
        // checkPermission allows everything, so installing this manager and putting the old one
        // back both work; checkExit records the status and throws, which stops System.exit before
        // the JVM ends.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit trapped");
            }
        });
        // There is no catch, so any exception leaving exitGameProcess after the trapped exit fails
        // the test; finally restores the previous manager either way.
        try {
            AppUtil.exitGameProcess(activity);
        } finally {
            System.setSecurityManager(old);
        }
        // The activity is finished, our pid 1234 is killed and exit gets status 0, while the
        // plugin process 2000 is spared.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(1234));
        assertFalse(ShadowProcess.wasKilled(2000));
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void packageLookups() {
        // Installs a package with version name 2.1 and code 21 into the shadow PackageManager for
        // the lookups below.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.versionName = "2.1";
        info.versionCode = 21;
        shadowOf(context.getPackageManager()).installPackage(info);

        assertEquals("com.example.game", AppUtil.getPackageInfo(context, "com.example.game").packageName);
        assertEquals("2.1", AppUtil.getPackageVersionName(context, "com.example.game"));
        assertEquals(21, AppUtil.getPackageVersionCode(context, "com.example.game"));
        assertTrue(AppUtil.isAppInstalled(context, "com.example.game"));
    }

    @Test
    public void absentPackageLookups() {
        // A missing package gives null info, the text 0 as its version name and 0 as its code,
        // instead of throwing.
        assertNull(AppUtil.getPackageInfo(context, "com.absent"));
        assertEquals("0", AppUtil.getPackageVersionName(context, "com.absent"));
        assertEquals(0, AppUtil.getPackageVersionCode(context, "com.absent"));
        assertFalse(AppUtil.isAppInstalled(context, "com.absent"));
    }
}
