/*
 * Singleton settings module whose table name comes from MODULE_PKG_REFERRER_INFO; the enum also
 * supplies other key strings.
 */
package com.dorlelor.adsdk.inner.model.entity;

public class PkgReferrerSettings extends BaseSettings {

    private PkgReferrerSettings(){

    }


    /**
     * Returns the shared instance without initializing it, so initialize(Context) must run before
     * any read or write.
     */
    public static PkgReferrerSettings ensureInitialized() {
        return InstanceHolder.instance;
    }


    @Override
    protected String getModuleName() {
        return ReferrerKey.MODULE_PKG_REFERRER_INFO.getKey();
    }

    public enum ReferrerKey{
        PS_PKG_NAME("com.dorlelor.adsdk"),
        MODULE_PKG_REFERRER_INFO("pkg_referrer_info"),
        PREFIX_INSTALL("install"),
        PREFIX_LAUNCH("launch")
        ;

        private final String key;

        ReferrerKey(String key) {
            this.key = key;
        }

        public final String getKey() {
            return key;
        }
    }

    private static class InstanceHolder {

        private final static PkgReferrerSettings instance = new PkgReferrerSettings();

    }

}
