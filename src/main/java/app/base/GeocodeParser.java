/*
 * Parses a JSON string into GeocodeResponse with Gson, returning null when Gson throws on
 * malformed input.
 */
package app.base;

import com.google.gson.Gson;

public class GeocodeParser {
    public static GeocodeResponse parse(String json) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(json, GeocodeResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}
