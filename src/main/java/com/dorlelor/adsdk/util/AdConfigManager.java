package com.dorlelor.adsdk.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.adsdk.inner.callbacks.LoadCallback;
import com.dorlelor.adsdk.inner.model.PlacementList;
import com.dorlelor.adsdk.inner.model.entity.OptimizeSettings;
import com.dorlelor.adsdk.inner.model.entity.PkgReferrerSettings;
import com.dorlelor.adsdk.inner.model.entity.SpSettings;
import com.dorlelor.adsdk.inner.model.entity.UserSettings;
import com.dorlelor.adsdk.inner.model.entity.VideoSettings;
import com.dorlelor.adsdk.request.StringRequest;
import com.dorlelor.adsdk.requests.UrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fetches a placement's mediation config from the ad server: a JSON array of
 * {weight, platform, custom_cls, placement_id{...}, width, height}, handed to the callback as a
 * PlacementList. Also where the SDK starts: every entry point calls {@link #initialize}.
 */
public final class AdConfigManager {
    private static final String TAG = Logger.getTag(AdConfigManager.class);
    private static final AdConfigManager instance = new AdConfigManager();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return instance;
    }

    /**
     * Opens the SDK's settings tables; the settings' ensureInitialized() reads and writes them
     * from then on. Repeat calls do nothing.
     */
    public static void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        UserSettings.ensureInitialized().initialize(app);
        VideoSettings.ensureInitialized().initialize(app);
        OptimizeSettings.ensureInitialized().initialize(app);
        PkgReferrerSettings.ensureInitialized().initialize(app);
        SpSettings.ensureInitialized().initialize(app);
    }

    /**
     * The answer comes on the main thread: onLoaded with the list (possibly empty), or
     * onLoadFailed with the error.
     */
    public void fetchConfig(Context context, final LoadCallback callback, String placementId) {
        initialize(context);
        UserSettings user = UserSettings.ensureInitialized();
        String url = UrlBuilder.buildConfigUrl(context,
                user.getString(UserSettings.UserKey.USER_INFO_PUBLISHER_ID.getKey()),
                user.getString(UserSettings.UserKey.USER_INFO_CHANNEL_ID.getKey()), placementId);
        ImageLoaderHelper.getDefaultQueue(context).add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                PlacementList placements;
                try {
                    placements = new PlacementList(new JSONArray(body));
                } catch (JSONException e) {
                    Logger.error(TAG, "bad config: " + e.getMessage());
                    callback.onLoadFailed(e.getMessage());
                    return;
                }
                callback.onLoaded(placements);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(TAG, "config failed: " + error);
                callback.onLoadFailed(String.valueOf(error.getMessage()));
            }
        }));
    }
}
