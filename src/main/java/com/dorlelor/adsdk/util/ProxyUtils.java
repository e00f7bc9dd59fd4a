/*
 * Builds a proxy URL string and reads a proxy control flag from UserSettings.
 */
package com.dorlelor.adsdk.util;

import com.dorlelor.adsdk.constants.AdConstants;
import com.dorlelor.adsdk.inner.model.entity.UserSettings;
import com.dorlelor.adsdk.inner.model.entity.UserSettings.UserKey;

public class ProxyUtils {
    public static String buildProxyUrl(String vastUrl) {
        // Joins the USER_INFO_SUPPORT_VIDEO key, the separator and vastUrl, in that order.
        return UserKey.USER_INFO_SUPPORT_VIDEO.getKey() + AdConstants.SEPARATOR_SHOWED_APP_PKGS.getValue() + vastUrl;
    }

    public static boolean isProxyControlEnabled() {
        UserSettings us = UserSettings.ensureInitialized();
        // Enabled only when the stored value is exactly lowercase "y"; a missing or different
        // value gives false.
        return "y".equals(us.getString(UserKey.PROXY_CONTROL.getKey()));
    }
}
