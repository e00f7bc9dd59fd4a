/*
 * Carries a survey link and a show rate read through Gson, and is also a list item that can sit
 * among other adapter rows.
 */
package free.music.offline.music.apps.audio.songs.net.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuickSurveyConfig implements MultiItemEntity, Serializable {

    @SerializedName(value = "quick_survey_url")
    private String quickSurveyUrl;

    @SerializedName(value = "quick_survey_rate")
    private float quickSurveyRate;

    public String getQuickSurveyUrl() {
        return quickSurveyUrl;
    }

    /**
     * Math.random() returns a value in [0, 1), so a rate of 0.3 hits on about 30% of calls, 0 or
     * less never hits, and 1 or more always hits.
     */
    public boolean isSurveyHit () {
        return Math.random() < quickSurveyRate;
    }

    /**
     * Constant item type -5 keeps this row apart from the video types.
     */
    @Override
    public int getItemType() {
        return -5;
    }
}
