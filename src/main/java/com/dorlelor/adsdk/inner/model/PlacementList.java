/*
 * Parses a JSON array of placement configs into lists ordered by descending weight, plus a map of
 * placement ids. The constructor runs parse once. After that, platformKeys, weights and sizes
 * share indexes, so index i in each list describes the same item. The getters return the live
 * internal collections.
 */
package com.dorlelor.adsdk.inner.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlacementList {

    private List<PlacementItem> items = new ArrayList<>();
    private List<String> platformKeys = new ArrayList<>();
    private List<Integer> weights = new ArrayList<>();
    private Map<String, Map<String, String>> placementMap = new HashMap<>();
    private List<int[]> sizes = new ArrayList<>();

    public PlacementList(JSONArray placementConf) {
        parse(placementConf);
    }


    private void parse(JSONArray placementConf) {
        final int length = placementConf.length();
        for (int i = 0; i < length; i++) {
            // An element that is missing or not an object gives null here. PlacementItem then
            // keeps its defaults (weight 0, null strings), so the entry still takes part in
            // sorting and in the lists, for example as key "0null" and platform key "null#null".
            JSONObject object = placementConf.optJSONObject(i);
            PlacementItem item = new PlacementItem(object);
            int tempWeight = item.getWeight();
            String tempCLs = item.getCustomCls();
            // The key joins the weight to the custom class text, so weight 5 with "fb" gives
            // "5fb". A later item with the same pair replaces the earlier map. The map is filled
            // before sorting, so the order does not matter here.
            placementMap.put(tempWeight + tempCLs, item.getPlacementIds());
            items.add(item);
        }
        // highest weight first
        Collections.sort(items, new Comparator<PlacementItem>() {
            @Override
            public int compare(PlacementItem o1, PlacementItem o2) {
                return o2.getWeight() - o1.getWeight();
            }
        });
        for (PlacementItem item : items) {
            // For example, platform "x" with custom class "y" gives "x#y".
            platformKeys.add(item.getPlatform() + "#" + item.getCustomCls());
            weights.add(item.getWeight());
            // Each two-element array holds the width first, then the height.
            sizes.add(new int[]{item.getWidth(), item.getHeight()});
        }
    }

    public List<int[]> getSizes() {
        return sizes;
    }

    public List<String> getPlatformKeys() {
        return platformKeys;
    }

    public List<Integer> getWeights() {
        return weights;
    }

    public Map<String, Map<String, String>> getPlacementMap() {
        return placementMap;
    }

    public static class PlacementItem {
        private int weight;
        private String customCls;
        private String platform;
        private JSONObject placementId;
        private int height;
        private int width;

        /**
         * optString gives "" for absent keys and optInt gives 0, so a partial object still yields
         * defaults; a null object leaves every field at its Java default.
         */
        public PlacementItem(JSONObject o) {
            if (o != null) {
                weight = o.optInt("weight");
                platform = o.optString("platform");
                customCls = o.optString("custom_cls");
                placementId = o.optJSONObject("placement_id");
                width = o.optInt("width");
                height = o.optInt("height");
            }
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public String getCustomCls() {
            return customCls;
        }

        public String getPlatform() {
            return platform;
        }

        /**
         * Builds a new map on each call. Keys are collected first, empty keys are dropped, and
         * values are read through optString, so non-string values come back as their text form.
         * Returns an empty map when placement_id is absent.
         */
        public Map<String, String> getPlacementIds() {
            Map<String, String> placementMap = new HashMap<>();
            if (placementId == null) {
                return placementMap;
            }
            List<String> keys = new ArrayList<>();
            for (Iterator iterator = placementId.keys(); iterator.hasNext(); ) {
                keys.add((String) iterator.next());
            }
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    placementMap.put(key, placementId.optString(key));
                }
            }
            return placementMap;
        }
    }
}
