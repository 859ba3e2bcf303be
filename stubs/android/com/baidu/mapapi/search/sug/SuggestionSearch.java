// Plain stand-in for the Baidu Map search SDK's com.baidu.mapapi.search.sug.SuggestionSearch: suggests places from StandInPlaces whose name or address holds the keyword; answers on the main looper.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * 按关键字找地点：名称或地址含关键字者。
     * 所给城市在地点表中时只取该城市的地点，否则（城市未知）在全部地点中找。
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        boolean limitCity = StandInPlaces.knownCity(option.city);
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (StandInPlaces.Place place : StandInPlaces.all()) {
                if (limitCity && !StandInPlaces.sameCity(place.city, option.city)) {
                    continue;
                }
                if (place.name.contains(keyword) || place.address.contains(keyword)) {
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = place.name;
                    info.city = place.city;
                    info.district = place.district;
                    info.pt = new LatLng(place.latitude, place.longitude);
                    found.add(info);
                }
            }
        }
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.suggestions = found;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
