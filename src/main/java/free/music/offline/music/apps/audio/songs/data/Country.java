/*
 * Holds a country-and-language choice, either decoded from JSON by key or built directly, plus a
 * checked flag for selection in a list. copyFrom can overwrite the main fields from a TrackInfo.
 * It maps title, album, artist, cover and selection onto short name, language, country name,
 * change-language title and the auto-system flag. It does so only when title and album are both
 * non-empty.
 */
package free.music.offline.music.apps.audio.songs.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Country implements Serializable {
    @SerializedName("short_name")
    private String mShortName;

    @SerializedName("short_language")
    private String mShortLanguage;

    @SerializedName("country_name")
    private String mCountryName;

    /**
     * Because it is not annotated, Gson reads and writes this under its field name "checked"; it
     * starts false.
     */
    private boolean checked = false;
    @SerializedName("change_language_title")
    private String mChangeLanguageTitle;

    /**
     * This is also unannotated, so Gson uses the key "mIsAutoSystem" for it.
     */
    private boolean mIsAutoSystem;

    public Country(String shortName, String shortLanguage, String countryName, String changeLanguageTitle, boolean isAutoSystem) {
        this.mShortName = shortName;
        this.mShortLanguage = shortLanguage;
        this.mCountryName = countryName;
        this.mChangeLanguageTitle = changeLanguageTitle;
        this.mIsAutoSystem = isAutoSystem;
    }

    /**
     * Leaves every field null or false until Gson or the setters fill them.
     */
    public Country() {
    }

    public String getShortLanguage() {
        return mShortLanguage;
    }

    public void setShortLanguage(String mShortLanguage) {
        this.mShortLanguage = mShortLanguage;
    }

    public String getShortName() {
        return mShortName;
    }

    public void setShortName(String mShortName) {
        this.mShortName = mShortName;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getChangeLanguageTitle() {
        return mChangeLanguageTitle;
    }

    public boolean isAutoSystem() {
        return mIsAutoSystem;
    }

    public Country copyFrom(TrackInfo info) {
        // A null info, or an empty title or album, leaves this object unchanged. Artist and cover
        // may still be empty and are copied as they are.
        if (info != null
                && !TextUtils.isEmpty(info.getTitle())
                && !TextUtils.isEmpty(info.getAlbum())) {
            this.mShortName = info.getTitle();
            this.mShortLanguage = info.getAlbum();
            this.mCountryName = info.getArtist();
            this.mChangeLanguageTitle = info.getCover();
            this.mIsAutoSystem = info.isSelected();
        }
        // Returns this in every case, so the call can be chained after construction.
        return this;
    }

    @Override
    public String toString() {
        return "Country{" +
                "mShortName='" + mShortName + '\'' +
                ", mShortLanguage='" + mShortLanguage + '\'' +
                ", mCountryName='" + mCountryName + '\'' +
                ", checked=" + checked +
                ", mChangeLanguageTitle='" + mChangeLanguageTitle + '\'' +
                ", mIsAutoSystem=" + mIsAutoSystem +
                '}';
    }
}
