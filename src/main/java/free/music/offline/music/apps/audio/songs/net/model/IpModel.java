/*
 * Holds an IP lookup reply read through Gson, whose result object carries the country code under
 * key country_code.
 */
package free.music.offline.music.apps.audio.songs.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IpModel implements Serializable {

    @SerializedName(value = "result")
    private IpResult result;

    public IpResult getResult() {
        return result;
    }

    /**
     * Nests the result's own toString, so a reply with code "US" prints
     * IPModel{result=IP{countryCode='US'}}, and a missing result prints result=null.
     */
    @Override
    public String toString() {
        return "IPModel{" +
                "result=" + result +
                '}';
    }

    /**
     * Non-static inner class, so each IpResult is tied to an enclosing IpModel instance.
     */
    public class IpResult {
        @SerializedName(value = "country_code")
        private String countryCode;

        public String getCountryCode() {
            return countryCode;
        }

        @Override
        public String toString() {
            return "IP{" +
                    "countryCode='" + countryCode + '\'' +
                    '}';
        }
    }
}
