/*
 * Fetches paged nearby-position and nearby-personnel lists. Each request posts a keyword,
 * longitude, latitude and milo value along with paging and site id. Both methods run the request
 * synchronously and unwrap the CommonJsonResult envelope with the shared Gson. Content is decoded
 * only when success is "Y"; otherwise, or on any exception, they return null. They differ in how
 * the session token is attached: the position call always sends ptoken, while the personnel call
 * picks ptoken or ctoken from GlobalParams.Login_type.
 */
package com.quanolin.zpy.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanolin.zpy.GlobalParams;
import com.quanolin.zpy.Urls;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.NearbyPersonnelInfo;
import com.quanolin.zpy.model.NearbyPositionInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Response;

/**
 * 附近模块网络接口
 */
public class NearbyData {
    /**
     * Shared by both methods to decode the envelope and then its content.
     */
    private Gson gson = new Gson();
    private String TAG = "附近模块网络接口";

    /**
     * 附近模块职位列表接口
     */
    public List<NearbyPositionInfo> nearbyPositionInfoList(int pageIndex, int pageSize, String
            keyword, String lng, String lat, String milo) {

        // A null token is sent as an empty ptoken, so the request is still sent when
        // GlobalParams.TOKEN is null.
        try {

            com.zhy.http.okhttp.builder.PostFormBuilder builder = OkHttpUtils.post()

                    .url("http://app.jobsite.example/execute.ashx")

                    .addParams("code", "android")

                    .addParams("ptoken", GlobalParams.TOKEN ==null? "" : GlobalParams.TOKEN)

                    .addParams("nid", "ID-Z00201")

                    .addParams("siteid", Urls.R_SITEID)

                    .addParams("pageIndex", "" + pageIndex)

                    .addParams("pageSize", "" + pageSize)

                    .addParams("keyword", keyword)

                    .addParams("lng", lng)

                    .addParams("lat", lat)

                    .addParams("milo", milo);

            com.zhy.http.okhttp.request.RequestCall call = builder.build();

            // Blocks until the reply arrives, so it must be called from a background thread.
            Response response = call.execute();

            String retMsg = response.body().string();

            Log.i("附近职位",retMsg);

            CommonJsonResult commonJsonResult = gson.fromJson(retMsg, new TypeToken<CommonJsonResult>() {
            }.getType());

            List<NearbyPositionInfo> nearbyPositionInfoList = null;

            // Any success value other than "Y" leaves the list null.
            if (commonJsonResult.getSuccess().equals("Y")) {

                nearbyPositionInfoList = gson.fromJson(
                        commonJsonResult.getContent(),
                        new TypeToken<List<NearbyPositionInfo>>() {
                        }.getType());
            }
            return nearbyPositionInfoList;

        } catch (Exception e) {

            e.printStackTrace();

            Log.v(TAG, e.toString());

            Log.v(TAG, "附近职位接口返问失败！");

        }

        // Reached only after the catch, because the try block always returns.
        return null;
    }

    /**
     * 附近模块人才列表接口
     */
    public List<NearbyPersonnelInfo> nearbyPersonnelInfoList(int pageIndex, int pageSize,
                                                             String keyword, String lng, String lat, String milo) {

        // Token parameters are added after the fixed ones, because their key depends on the login
        // type.
        try {

            com.zhy.http.okhttp.builder.PostFormBuilder builder = OkHttpUtils.post()

                    .url("http://app.jobsite.example/execute.ashx")

                    .addParams("code", "android")

                    .addParams("nid", "ID-Z00202")

                    .addParams("siteid", Urls.R_SITEID)

                    .addParams("pageIndex", "" + pageIndex)

                    .addParams("pageSize", "" + pageSize)

                    .addParams("keyword", keyword)

                    .addParams("lng", lng)

                    .addParams("lat", lat)

                    .addParams("milo", milo);

            // 按登录身份带上求职者或企业的令牌
            if (GlobalParams.Login_type == 1){

            // A null TOKEN is sent as an empty string rather than leaving the key out.
            builder.addParams("ptoken", GlobalParams.TOKEN ==null? "" : GlobalParams.TOKEN);

            }else if (GlobalParams.Login_type == 2){

                builder.addParams("ctoken", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN);

            }

            // When Login_type is neither 1 nor 2, the request carries no token parameter at all.
            com.zhy.http.okhttp.request.RequestCall call = builder.build();

            Response response = call.execute();

            String retMsg = response.body().string();

            Log.i("附近人才=========",retMsg);

            CommonJsonResult commonJsonResult = gson.fromJson(retMsg, new TypeToken<CommonJsonResult>() {
            }.getType());

            List<NearbyPersonnelInfo> nearbyPersonnelInfoList = null;

            // A null envelope from an empty body makes this call throw, which leads to the null
            // return below.
            if (commonJsonResult.getSuccess().equals("Y")) {

                nearbyPersonnelInfoList = gson.fromJson(
                        commonJsonResult.getContent(),
                        new TypeToken<List<NearbyPersonnelInfo>>() {
                        }.getType());
            }
            return nearbyPersonnelInfoList;

        } catch (Exception e) {

            e.printStackTrace();

            Log.v(TAG, e.toString());

            Log.v(TAG, "附近人才接口返问失败！");

        }

        return null;
    }

}
