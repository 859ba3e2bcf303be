// Plain stand-in for the Baidu Map search SDK's com.baidu.mapapi.search.core.SearchResult: the error code every search result carries.
package com.baidu.mapapi.search.core;

public class SearchResult {

    /** 检索结果状态 */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
