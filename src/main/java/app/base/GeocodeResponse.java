/*
 * Gson model that keeps only result.formatted_address; Gson skips every other field in the
 * response.
 */
package app.base;

import com.google.gson.annotations.SerializedName;

public class GeocodeResponse {
    @SerializedName("result")
    public GeocodeResult result;

    public class GeocodeResult {
        @SerializedName("formatted_address")
        public String formattedAddress;
    }

}
