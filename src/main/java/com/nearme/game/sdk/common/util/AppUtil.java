/*
 * Static helpers over ActivityManager and PackageManager: finding this process's name, listing and
 * killing the app's processes, checking foreground state, and reading package version or install
 * state. Process lookups share getRunningProcesses, which returns null instead of an empty
 * iterator, so every caller checks for null before looping. Most failures are caught and mapped to
 * defaults such as null, -1, 0, "0" or false.
 */
package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppUtil {

    /**
     * Scans the running processes for this process's pid and returns null when the list is empty
     * or no entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        String procName = null;
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = getRunningProcesses(context);
        if (iterator == null) {
            return procName;
        }
        int pid = android.os.Process.myPid();
        ActivityManager.RunningAppProcessInfo info;
        while (iterator.hasNext()) {
            info = iterator.next();
            if (info.pid == pid) {
                procName = info.processName;
                break;
            }
        }
        return procName;
    }

    public static int getPPid(int processId) {
        int ppid = -1;
        Class<?> procClazz = android.os.Process.class;
        try {
            Method method = procClazz.getDeclaredMethod("getParentPid", new Class[]{int.class});
            // Process.getParentPid is reached by reflection; ppid stays -1 if the method is
            // missing or the call throws.
            ppid = (Integer) method.invoke(null, new Object[]{processId});
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return ppid;
    }

    /**
     * 尝试退出游戏的所有进程
     */
    public static void exitGameProcess(Context context) {
        try {
            // The pids are gathered before anything is finished or killed, since the loop below
            // may end this process.
            List<Integer> pidList = new ArrayList<Integer>();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = getRunningProcesses(context);
            if (iterator != null) {
                String pkgName = context.getPackageName();
                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = iterator.next();
                    // An exact name match picks only the process named after the package, so
                    // suffixed processes such as ":gcsdk" are not collected.
                    if (info.processName.equals(pkgName)) {
                        pidList.add(info.pid);
                    }
                }
            }

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            // If this process's own pid is in the list, killing it ends execution before
            // System.exit is reached.
            for (int pid : pidList) {
                if (pid != 0)
                    android.os.Process.killProcess(pid);
            }
            System.exit(0);
        } catch (Exception e) {}
    }

    public static void exitSdkPluginProcess(Context context) {
        try {
            int pid = getSdkPluginProcessId(context);
            // A result of 0 means getSdkPluginProcessId found no such process, so nothing is
            // killed.
            if (pid != 0)
                android.os.Process.killProcess(pid);
        } catch (Exception e) {}

    }

    public static int getSdkPluginProcessId(Context context) {
        int pid = 0;
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = getRunningProcesses(context);
        if (iterator == null) {
            return pid;
        }
        // Example: for package com.example.game, this looks for com.example.game:gcsdk and returns
        // the first matching pid, or 0 if there is none.
        String gcPluginProcessName = context.getPackageName() + ":gcsdk";
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = iterator.next();
            if (info.processName.equals(gcPluginProcessName)) {
                pid = info.pid;
                break;
            }
        }
        return pid;
    }

    /**
     * 获取运行中的进程
     */
    private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context context) {
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = null;
        ActivityManager activityManager = (ActivityManager) (context
                .getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager
                .getRunningAppProcesses();
        // A null list and an empty list both give a null iterator.
        if (appProcessInfoList != null && !appProcessInfoList.isEmpty()) {
            iterator = appProcessInfoList.iterator();
        }
        return iterator;
    }

    public static boolean isGameForground(Context context) {
        try {
            ActivityManager actvityManager = (ActivityManager) (context
                    .getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> procInfos = actvityManager
                    .getRunningAppProcesses();
            if (procInfos != null) {
                for (final ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfos) {
                    // contains, not equals: with a current name of com.a.game, an entry for
                    // com.a.game:gcsdk also matches. A null current name makes contains throw, and
                    // the catch below turns that into false.
                    if (runningAppProcessInfo.processName.contains(AppUtil.getCurrentProcessName(context)) &&
                        runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(
                    packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static String getPackageVersionName(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        if (packageInfo == null) {
            // A missing package yields "0" here and 0 from getPackageVersionCode.
            return "0";
        }
        return packageInfo.versionName;
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        if (packageInfo == null) {
            return 0;
        }
        return packageInfo.versionCode;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();  // 获得PackageManager对象
            // 通过getPackageManager()的getInstalledPackages()方法获取到一个包含应用信息的集合
            List<PackageInfo> pinfo = pm.getInstalledPackages(0);
            // All installed package names are copied into a list and then searched linearly.
            List<String> pName = new ArrayList<String>();
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    // 循环将获取到的应用信息的包添加到List<>集合中
                    pName.add(pinfo.get(i).packageName);
                }
            }
            // Any exception while querying the installed packages gives false.
            return pName.contains(packageName);
        } catch (Exception e) {
            Log.i("isAppInstalled", e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

}
