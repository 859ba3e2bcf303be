// Plain stand-in for the Baidu Map search SDK's com.baidu.mapapi.search.sug.OnGetSuggestionResultListener: receives place suggestions.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
