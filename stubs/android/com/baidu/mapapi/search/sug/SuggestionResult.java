// Plain stand-in for the Baidu Map search SDK's com.baidu.mapapi.search.sug.SuggestionResult: the places suggested for a keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    /** 一条建议：名称、城市、区县、坐标 */
    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
    }

    List<SuggestionInfo> suggestions; // 查无结果时为 null

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
