/*
 * Holds one theme entry, with name, img and order_num mapped by Gson and a selected flag set by
 * code; themes order by orderNum from highest to lowest.
 */
package free.music.offline.music.apps.audio.songs.theme.impl;

import java.io.Serializable;

public class Theme implements Serializable, Comparable {
    private boolean selected;

    @com.google.gson.annotations.SerializedName(value = "name")
    private String name;

    @com.google.gson.annotations.SerializedName(value = "img")
    private String url;

    @com.google.gson.annotations.SerializedName(value = "order_num")
    private int orderNum;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public Theme(String url, String name, boolean selected) {
        this.url = url;
        this.name = name;
        this.selected = selected;
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a Theme fails the cast.
        return compareOrder((Theme) o);
    }

    public int compareOrder(Theme item) {
        // Higher orderNum sorts first: with this at 2 and item at 5 the result is 3, so this theme
        // goes after item.
        return item.getOrderNum() - getOrderNum();
    }
}
