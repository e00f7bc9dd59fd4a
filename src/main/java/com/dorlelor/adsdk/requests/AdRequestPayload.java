/*
 * Assembles the JSON body of an ad request. The top level holds protocol fields, the publisher id
 * and a timestamp, with nested objects for the impression, the app and the device. Device data
 * covers geo (SIM operator codes, carrier, last known location), screen metrics, identifiers,
 * language, build strings, network type and a rooted flag. Stored values are read through
 * UserSettings.ensureInitialized at each use. A JSONException stops filling the object and is
 * reported, so callers may receive a partly filled request instead of an error.
 */
package com.dorlelor.adsdk.requests;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorlelor.adsdk.constants.AdConstants;
import com.dorlelor.adsdk.constants.GoogleConstants;
import com.dorlelor.adsdk.diagnostics.ErrorReporter;
import com.dorlelor.adsdk.inner.model.entity.UserSettings;
import com.dorlelor.adsdk.util.AppUtils;
import com.dorlelor.adsdk.util.DateUtils;
import com.dorlelor.adsdk.util.DeviceInfo;
import com.dorlelor.adsdk.util.DeviceUtils;
import com.dorlelor.adsdk.util.DisplayUtils;
import com.dorlelor.adsdk.util.NetworkUtils;
import com.dorlelor.adsdk.util.SimUtils;

import org.json.JSONException;
import org.json.JSONObject;

import free.music.offline.music.apps.audio.songs.util.PermissionUtils;

public class AdRequestPayload {

    /**
     * Build App info object for Ad Request Object
     * @param context context object
     * @return App info
     * @throws JSONException
     */
    private static JSONObject buildAppInfo(Context context) throws JSONException {
        JSONObject app = new JSONObject();
        // The channel id comes from stored user settings, not from the context.
        app.put("channel_id",UserSettings.ensureInitialized().getString(UserSettings.UserKey.USER_INFO_CHANNEL_ID.getKey()));
        app.put("name", AppUtils.getAppName(context));
        // The version code is sent as a string.
        app.put("ver",String.valueOf(AppUtils.getVersionCode(context)));
        app.put("bundle", context.getPackageName());
        return app;
    }

    /**
     * Build Geo info object
     * @param context context
     * @param tm telephone manager
     * @return Geo object
     * @throws JSONException
     */
    private static JSONObject buildGeoInfo(Context context,TelephonyManager tm) throws JSONException{
        JSONObject geo = new JSONObject();

        String simOperator = SimUtils.getSimOperator(context);
        if(!TextUtils.isEmpty(simOperator)) {
            // The SIM operator is split into its first three characters as mcc and the rest as
            // mnc. For example, 12345 gives mcc 123 and mnc 45, while a two-character value
            // becomes mcc with an empty mnc.
            int len = Math.min(3, simOperator.length());
            String mcc = simOperator.substring(0, len);
            String mnc = simOperator.substring(len);
            geo.put("mcc",
                    NetworkUtils.encode(mcc));
            geo.put("mnc",
                    NetworkUtils.encode(mnc));
            int simState = tm.getSimState();
            String carName;
            // The carrier name is read only when the SIM state is ready. Otherwise null is put,
            // which JSONObject treats as removing the key, so carrier is left out of geo.
            if(simState == TelephonyManager.SIM_STATE_READY) {
                carName = tm.getNetworkOperatorName();
            } else {
                carName = null;
            }
            geo.put("carrier",
                    carName);
        } else {
            // Without a SIM operator, all three fields are sent as empty strings.
            geo.put("mcc","");
            geo.put("mnc","");
            geo.put("carrier", "");
        }

        Location location = DeviceInfo.getLastKnownLocation(context);
        // When there is no location, both coordinates are 0.0; the conditional is typed double, so
        // the 0 is widened.
        geo.put("lat",
                location != null ? location.getLatitude() : 0);
        geo.put("lon",
                location != null ? location.getLongitude() : 0);

        return geo;
    }

    public static JSONObject buildRequest(Context context, String slotId,
                                          int[] requestTemplates, int amount) {
        // A new zero-filled array makes w and h both 0, the same result as a null template.
        return buildRequestWithSizes(context, slotId, requestTemplates, new int[2], amount);
    }

    /**
     * Build Request Object
     * @param context context
     * @param slotId slot id
     * @param requestTemplates ad types, the first one is used
     * @param template width and height, may be null
     * @param amount number of ads
     * @return request object
     */
    public static JSONObject buildRequestWithSizes(Context context,String slotId,
                                               int[] requestTemplates, int[] template,int amount) {
        JSONObject request = new JSONObject();
        try {
            // Fixed protocol fields: pv is 3 and from is 1.
            request.put("pv", 3);
            request.put("from", 1);
            request.put("publisher_id",UserSettings.ensureInitialized().getString(UserSettings.UserKey.USER_INFO_PUBLISHER_ID.getKey()));
            // Current epoch milliseconds, sent as a string.
            request.put("timestamp",
                    String.valueOf(System.currentTimeMillis()));


            // If a nested builder throws, the keys after it are never added, so this order decides
            // what a partial request contains.
            request.put("imp", buildImpression(slotId,requestTemplates, template,amount));
            request.put("app", buildAppInfo(context));
            request.put("device", buildDeviceInfo(context));
        } catch (JSONException e) {
            // The error is reported, not rethrown, so the returned object may lack imp, app or
            // device.
            ErrorReporter.getHandler().report(e);
        }
        return request;
    }

    /**
     * Build Impression object
     * @param slotId slot id
     * @param requestTemplates ad types, the first one is used
     * @param template width and height, may be null
     * @param amount number of ads
     * @return Impression object
     * @throws JSONException
     */
    private static JSONObject buildImpression(String slotId,int[] requestTemplates, int[] template,int amount)
            throws JSONException {
        JSONObject imp = new JSONObject();

        imp.put("slot_id",slotId);
        // Only the first template type is sent. An empty array throws
        // ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
        imp.put("ad_type",
                requestTemplates[0]);
        // A non-null template needs at least two entries: width first, then height.
        imp.put("w",
                template == null ? 0 : template[0]);
        imp.put("h",
                template == null ? 0 : template[1]);
        imp.put("amount",
                amount);

        return imp;
    }

    @SuppressLint("MissingPermission")
    private static JSONObject buildDeviceInfo(Context context) throws JSONException {
        JSONObject deviceInfo = new JSONObject();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);

        //Geo Info
        deviceInfo.put("geo", buildGeoInfo(context,tm));

        //Screen
        deviceInfo.put("screen", buildScreenInfo(context));

        deviceInfo.put("tzone",
                DateUtils.getTimeZoneOffset());

        // The IMEI is read only when READ_PHONE_STATE is granted; otherwise an empty string is
        // sent.
        if (PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            deviceInfo.put("imei",
                    tm.getDeviceId());
        } else {
            deviceInfo.put("imei","");
        }

        // The Android id and GAID come from stored settings rather than being queried here.
        deviceInfo.put("aid",
                UserSettings.ensureInitialized().getString(UserSettings.UserKey.USER_INFO_ANDROID_ID.getKey()));

        deviceInfo.put("gaid",
                UserSettings.ensureInitialized().getString(UserSettings.UserKey.USER_INFO_GAID.getKey()));

        deviceInfo.put("lang",
                DeviceInfo.getLanguage(context));

        // Build.PRODUCT is sent under the key carrier here; the SIM carrier name goes in
        // geo.carrier.
        deviceInfo.put("carrier", NetworkUtils.encode(android.os.Build.PRODUCT));
        deviceInfo.put("brand", NetworkUtils.encode(android.os.Build.BRAND));

        deviceInfo.put("model",
                NetworkUtils.encode(android.os.Build.MODEL));

        deviceInfo.put("sdkv",AdConstants.VERSION_CODE.getValue());

        // gp is 1 when the package named by that constant is installed, otherwise 0.
        deviceInfo.put("gp",
                AppUtils.isAppInstalled(context, GoogleConstants.NBT_ADS_SDK_GP_PKG.getValue()) ? 1 : 0);

        deviceInfo.put("pf",1);

        deviceInfo.put("osv",Build.VERSION.RELEASE);

        // The network type is turned into its string form and parsed back to an int. A value that
        // does not print as an integer throws NumberFormatException, which escapes the
        // JSONException handler.
        deviceInfo.put("nt", Integer.parseInt(String.valueOf(NetworkUtils.getNetworkType(context))));
        // The rooted-device check result is sent as a boolean under ijb.
        deviceInfo.put("ijb", DeviceUtils.isRooted());

        return deviceInfo;
    }

    private static JSONObject buildScreenInfo(Context context) throws JSONException {
        JSONObject screen = new JSONObject();

        // Density, width, height and orientation are sent as the display utilities report them.
        screen.put("dpi", DisplayUtils.getDensityDpi(context));
        screen.put("w", DisplayUtils.getScreenWidth(context));
        screen.put("h",
                DisplayUtils.getScreenHeight(context));
        screen.put("orientation", DisplayUtils.getScreenOrientation(context));

        return screen;
    }


}
