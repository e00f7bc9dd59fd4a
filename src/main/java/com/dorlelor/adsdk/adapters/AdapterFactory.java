/*
 * Builds ad adapter objects by reflection from a class name. Each static create method maps the
 * name through resolveClassName, loads the class, checks that it extends the wanted adapter base
 * class, and calls its no-argument constructor. The loaders pass the class name taken from a
 * placement reference. Any failure reaches them as an exception, which they treat as a failed
 * placement.
 */
package com.dorlelor.adsdk.adapters;

import com.dorlelor.adsdk.inner.model.entity.PkgReferrerSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Factory for adapter instance
 */
class AdapterFactory {
    /**
     * Single shared instance that holds no state; the static create methods go through it to reach
     * the private instantiate methods.
     */
    private static AdapterFactory instance = new AdapterFactory();

    static InterstitialAdapter createInterstitial(String adAdapter)
            throws ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException {
        // The mapped name is passed on, and the instantiate method maps it once more before
        // loading the class.
        String adapterClassName = resolveClassName(adAdapter);
        return instance.instantiateInterstitial(adapterClassName);
    }

    static BannerAdapter createBanner(String adAdapter)
            throws ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException {
        String adapterClassName = resolveClassName(adAdapter);
        return instance.instantiateBanner(adapterClassName);
    }

    static NativeAdapter createNative(String adAdapter)
            throws ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException {
        String adapterClassName = resolveClassName(adAdapter);
        return instance.instantiateNative(adapterClassName);
    }

    private InterstitialAdapter instantiateInterstitial(String className)
            throws ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException {
        // asSubclass throws ClassCastException, which is not in the throws list, if the class does
        // not extend InterstitialAdapter; callers catch Exception, so this also counts as a failed
        // placement.
        Class<? extends InterstitialAdapter> clazz = Class
                .forName(resolveClassName(className))
                .asSubclass(InterstitialAdapter.class);
        // Needs a no-argument constructor declared on the adapter class itself; setAccessible lets
        // that constructor be non-public.
        Constructor<? extends InterstitialAdapter> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private BannerAdapter instantiateBanner(String className)
            throws ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException {
        // Same lookup as the interstitial case, checked against BannerAdapter.
        Class<? extends BannerAdapter> clazz = Class
                .forName(resolveClassName(className))
                .asSubclass(BannerAdapter.class);
        Constructor<? extends BannerAdapter> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private NativeAdapter instantiateNative(String className)
            throws ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException {
        // Same lookup again, checked against NativeAdapter.
        Class<? extends NativeAdapter> clazz = Class
                .forName(resolveClassName(className))
                .asSubclass(NativeAdapter.class);
        Constructor<? extends NativeAdapter> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /**
     * String.replace works literally, not as a regex, and changes every occurrence of the prefix
     * in the name.
     */
    private static String resolveClassName(String adAdapter) {
        // Replaces "com.dorlelor.adsdk" with the configured package name, then trims surrounding
        // whitespace from the configured value.
        return adAdapter.replace("com.dorlelor.adsdk", PkgReferrerSettings.ReferrerKey.PS_PKG_NAME.getKey()).trim();
    }
}
