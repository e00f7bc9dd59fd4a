/*
 * Reads the device's advertising ID through reflection on the Play services AdvertisingIdClient
 * class, which is named only as a string. fetchAdvertisingIdAsync checks that a package is
 * installed. On a pooled thread it then calls getAdvertisingId, which runs the static
 * getAdvertisingIdInfo and then getId on the returned object through the invoke helpers. The
 * result is stored both in the static field and in UserSettings. getAdvertisingId catches every
 * failure and returns null.
 */
package com.dorlelor.adsdk.util;

import android.content.Context;

import com.dorlelor.adsdk.constants.GoogleConstants;
import com.dorlelor.adsdk.diagnostics.ErrorReporter;
import com.dorlelor.adsdk.inner.model.entity.UserSettings;
import com.dorlelor.adsdk.inner.model.entity.UserSettings.UserKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdvertisingIdUtils {
    /**
     * Holds the last value fetched by fetchAdvertisingIdAsync; it is written from a pool thread
     * and is null when the lookup failed.
     */
    private static String advertisingId;

    /**
     * getMethod finds public methods only, inherited ones included, matched by name and parameter
     * types; caller is null for static methods.
     */
    private static Object invokeMethod(Class<?> androidClazz, String methodName, Object caller, Class[] argsType,
                                       Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = androidClazz.getMethod(methodName, argsType);

        if (method == null) return null;
        return method.invoke(caller, args);
    }

    /**
     * Resolves the method on the runtime class of object, so object must be non-null.
     */
    private static Object invokeMethodOnObject(Object object, String methodName, Class[] argsType,
                                               Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        return invokeMethod(object.getClass(), methodName, object, argsType, args);
    }

    /**
     * Loads the class by name, so ClassNotFoundException is thrown when the library is not on the
     * classpath.
     */
    private static Object invokeStaticMethod(String className, String methodName, Class[] argsType,
                                             Object... args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> classz = Class.forName(className);
        return invokeMethod(classz, methodName, null, argsType, args);
    }

    public static String getAdvertisingId(Context context) {
        String result = null;

        try {
            // A null argsType selects the no-argument getId; a missing class, any reflection error
            // or an exception from the info call all end up in the catch and leave result null.
            result = (String) invokeMethodOnObject(getAdvertisingIdInfo(context), "getId", null);
        } catch (Throwable ignored) {

        }

        return result;
    }

    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and rejects calls from the main thread, so
     * the lookup runs on the shared pool and nothing happens unless the package is installed.
     */
    public static void fetchAdvertisingIdAsync(final Context context) {
        try {
            if (AppUtils.isAppInstalled(context, GoogleConstants.NBT_ADS_SDK_GP_PKG.getValue())) {
                ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        advertisingId = getAdvertisingId(context);
                        UserSettings settings = UserSettings.ensureInitialized();
                        // The stored value is whatever getAdvertisingId returned, null included.
                        settings.putString(UserKey.USER_INFO_GAID.getKey(), advertisingId);
                    }
                });
            }
        } catch (Exception e) {
            // Only exceptions from the install check or from submitting the task reach this catch;
            // failures inside the submitted task do not.
            ErrorReporter.getHandler().report(e);
        }
    }


    private static Object getAdvertisingIdInfo(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeStaticMethod("com.google.android.gms.ads.identifier.AdvertisingIdClient", "getAdvertisingIdInfo", new Class[]{Context.class}, context);
    }
}
