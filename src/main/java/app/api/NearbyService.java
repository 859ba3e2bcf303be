/*
 * Wraps the two nearby-search endpoints as blocking POSTs to AppSession.baseUrl + "/execute.ashx",
 * each returning a parsed list or null. Both send the common code, nid and siteid fields plus
 * paging, keyword, coordinates and milo, then unwrap a CommonJsonResult envelope and parse its
 * content when success is "Y". Unlike the message calls, both substitute an empty token when
 * AppSession.currentUser is null, so they still send a request when no one is signed in.
 */
package app.api;

import android.util.Log;

import app.core.ApiPaths;
import app.AppSession;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.NearbyPersonnelInfo;
import com.quanolin.zpy.model.NearbyPositionInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

/**
 * 附近模块服务类
 *
 */
public class NearbyService {

    /**
     * Tag for the failure lines written in each catch block.
     */
    public  String logTag = "附近模块网络接口";
    public Gson gson = new Gson();
    /**
     * 附近职位
     * @param lng       经度
     * @param lat       纬度
     * @param keyword   关键词
     * @param pageIndex 当前页码
     * @param pageSize  页容量
     */

    public List<NearbyPositionInfo> searchNearbyPositions(int pageIndex, int pageSize, String keyword, String lng, String lat, String milo){

        // Every path except a "Y" reply reaches the single return null at the end: a thrown
        // exception, or a reply whose flag is not "Y".
        try {

            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");

            PostFormBuilder entity = (PostFormBuilder) request;

            entity.addParams("code", "android");
            // A missing session sends ptoken as an empty string rather than null.
            entity.addParams("ptoken", AppSession.currentUser == null ? "" : AppSession.currentUser);
            entity.addParams("nid", "ID-Z00201");
            entity.addParams("siteid", ApiPaths.signKey);
            entity.addParams("pageIndex", pageIndex + "");
            entity.addParams("pageSize", pageSize + "");
            entity.addParams("keyword", keyword);
            entity.addParams("lng", lng);
            entity.addParams("lat", lat);
            entity.addParams("milo", milo);

            // This is a synchronous network read, so the caller must not be on the UI thread.
            String json = entity.build().execute().body().string();

            Log.i("附近职位",json);

            CommonJsonResult result = gson.fromJson(json, new TypeToken<CommonJsonResult>() {}.getType());
            // A non-"Y" flag skips this return, leaves the try block normally and falls through to
            // the trailing return null.
            if (result.getSuccess().equals("Y")) {
                return gson.fromJson(result.getContent(), new TypeToken<List<NearbyPositionInfo>>() {
                }.getType());

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(logTag, e.toString());
            Log.v(logTag,"附近职位接口返问失败！");
        }
        return null;
    }

    /**
     * 附近人才
     *
     * @param lng       经度
     * @param lat       纬度
     * @param keyword   关键词
     * @param pageIndex 当前页码
     * @param pageSize  页容量
     */
    public List<NearbyPersonnelInfo> searchNearbyPersonnel(int pageIndex, int pageSize, String keyword, String lng, String lat, String milo, String date) {
        // Any exception thrown while sending or parsing is caught and falls through to the final
        // return null.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();

            request.url(AppSession.baseUrl + "/execute.ashx");

            PostFormBuilder entry = (PostFormBuilder) request;
            entry.addParams("code", "android");
            entry.addParams("nid", "ID-Z00202");
            entry.addParams("siteid", ApiPaths.signKey);
            entry.addParams("pageIndex", pageIndex + "");
            entry.addParams("pageSize", pageSize + "");
            entry.addParams("keyword", keyword);
            entry.addParams("lng", lng);
            entry.addParams("lat", lat);
            entry.addParams("milo", milo);
            entry.addParams("date", date);
            // The token field depends on the user type. Type 1 sends ptoken, type 2 sends ctoken,
            // and any other value sends no token field.
            if (AppSession.userType == 1) {
                entry.addParams("ptoken", AppSession.currentUser != null ? AppSession.currentUser : "");
            } else if (AppSession.userType == 2) {
                entry.addParams("ctoken", AppSession.currentUser != null ? AppSession.currentUser : "");
            }
            String json = entry.build().execute().body().string();
            Log.i("附近人才=========", json);
            CommonJsonResult result = gson.fromJson(json, new TypeToken<CommonJsonResult>() {
            }.getType());
            List<NearbyPersonnelInfo> personnelInfos = null;
            // A "Y" reply with an empty array gives an empty list; any other flag leaves the list
            // null.
            if (result.getSuccess().equals("Y")) {
                personnelInfos = gson.fromJson(result.getContent(), new TypeToken<List<NearbyPersonnelInfo>>() {
                }.getType());
            }
            return personnelInfos;
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(logTag, e.toString());
            Log.v(logTag, "附近人才接口返问失败！");
        }
        return null;
    }




}
