/*
 * Replaces the process-wide Instrumentation held by the ActivityThread singleton with a
 * ProxyInstrumentation that wraps the previous instance and the callback. When the context is an
 * Activity, it also replaces that Activity's own instrumentation field the same way. Both swaps
 * use reflection and sit in separate try blocks, so a failure in the first still lets the second
 * run; errors are only logged.
 */
package com.nearme.game.sdk.common.instrumentation;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.util.Log;

import com.nearme.game.sdk.common.hook.InstrumentationCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class HookUtil {

    public static void init(Context baseContext, InstrumentationCallback cb) {
        Log.d("GameCenterSDK", "HookUtil::init start.");
        // hook activity的ActivityThread中的mInstrumentation实例,使用ProxyInstrumentation代理
        try {
            // ActivityThread is not public API, so the class is found by name and its static
            // currentActivityThread accessor is invoked with a null receiver.
            Class<?> clazz = Class.forName("android.app.ActivityThread");

            Method declaredMethod = clazz.getDeclaredMethod("currentActivityThread", new Class[0]);

            declaredMethod.setAccessible(true);
            Object activityThreadObj = declaredMethod.invoke(null, new Object[0]);

            Field declaredField = clazz.getDeclaredField("mInstrumentation");
            declaredField.setAccessible(true);

            // The current instance is read first so the proxy can delegate to it; after the set,
            // framework lifecycle dispatch in this process goes through the proxy.
            Instrumentation originalInstrumentation = (Instrumentation) declaredField.get(activityThreadObj);
            ProxyInstrumentation proxy = new ProxyInstrumentation(baseContext, originalInstrumentation, cb);
            declaredField.set(activityThreadObj, proxy);
        } catch (Exception e) {
            Log.d("GameCenterSDK", "HookUtil::init failed ex = " + e.getMessage());
            e.printStackTrace();
        }

        // hook 当前activity中的mInstrumentation实例,使用ProxyInstrumentation代理
        try {
            // An Activity holds its own instrumentation reference, which the ActivityThread swap
            // above leaves untouched, so it gets a second, separate proxy instance.
            if (baseContext instanceof Activity) {
                Class<?> clazz = Class.forName("android.app.Activity");
                Field declaredField = clazz.getDeclaredField("mInstrumentation");
                declaredField.setAccessible(true);

                Instrumentation originalInstrumentation = (Instrumentation) declaredField.get(baseContext);
                ProxyInstrumentation proxy = new ProxyInstrumentation(baseContext, originalInstrumentation, cb);
                declaredField.set(baseContext, proxy);
            }
        } catch (Exception e) {
            Log.d("GameCenterSDK", "HookUtil::init failed ex = " + e.getMessage());
            e.printStackTrace();
        }
        Log.d("GameCenterSDK", "HookUtil::init end.");
    }

}
