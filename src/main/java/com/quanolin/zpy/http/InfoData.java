/*
 * Wraps the message-module endpoints. Each method builds a form POST to the same backend address,
 * tagged with a fixed nid, the site id from Urls.R_SITEID and the session token from
 * GlobalParams.TOKEN. The token goes out as ptoken for jobseeker calls and as ctoken for
 * enterprise calls. The request runs synchronously, and the shared Gson parses the body into a
 * CommonJsonResult envelope. List methods decode its content into typed lists only when success is
 * "Y". Any exception is logged and turned into a null return. The two clear methods return the
 * envelope itself and may reset GlobalParams.TOKEN.
 */
package com.quanolin.zpy.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanolin.zpy.GlobalParams;
import com.quanolin.zpy.Urls;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseSystemInfo;
import com.quanolin.zpy.model.InfoListInfo;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.util.NetworkLogUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Response;

/**
 * 消息模块网络接口
 */
public class InfoData {
    /**
     * Shared by every method to decode both the outer envelope and the content inside it.
     */
    private Gson gson = new Gson();
    /**
     * Log tag for the failure messages written in each catch block.
     */
    private String TAG = "消息模块网络接口";
    /**
     * 消息模块-消息页面列表（求职）
     */
    public List<InfoListInfo> getInfoListInfoJobseeker() {
        // Posts the jobseeker message-list request with ptoken and returns the decoded list. It
        // returns null when success is not "Y" or when anything throws.
        try {
            com.zhy.http.okhttp.builder.PostFormBuilder builder = OkHttpUtils.post()
                    .url("http://app.jobsite.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("ptoken", GlobalParams.TOKEN)
                    .addParams("nid", "ID-Z00511")
                    .addParams("siteid", Urls.R_SITEID);

            com.zhy.http.okhttp.request.RequestCall call = builder.build();

            // execute() blocks the calling thread until the reply arrives. It must therefore run
            // off the Android main thread, where the platform rejects network I/O.
            Response response = call.execute();

            // string() reads the whole body into memory and closes it, so the body can be read
            // only once.
            String retMsg = response.body().string();

            NetworkLogUtil.showLog("消息页面列表(求职)" + retMsg);

            Log.i("ssss", retMsg);

            // The anonymous TypeToken subclass keeps the generic type at runtime. An empty body
            // makes Gson return null here, and the getSuccess call below then throws into the
            // catch.
            CommonJsonResult commonJsonResult = gson.fromJson(retMsg, new TypeToken<CommonJsonResult>() {
            }.getType());

            // Stays null unless success is exactly "Y", so a rejected request and a failed one
            // look the same to the caller.
            List<InfoListInfo> infoListInfo = null;

            if (commonJsonResult.getSuccess().equals("Y")) {

                // The content is decoded a second time, into the element type. A TypeToken is
                // needed because a plain List class literal cannot carry InfoListInfo as its
                // element type.
                infoListInfo = gson.fromJson(commonJsonResult.getContent(), new TypeToken<List<InfoListInfo>>() {
                }.getType());

            }

            return infoListInfo;

        } catch (Exception e) {

            e.printStackTrace();

            Log.v(TAG, e.toString());

            Log.v(TAG, "消息页面列表(求职)返问失败！");
            // Network, IO and JSON errors and null fields all end here, and the caller gets null.
            return null;

        }

    }


    /**
     * 消息模块-消息页面列表（企业）
     */
    public List<InfoListInfo> getInfoListInfoEnterprise() {
        // Same flow and nid as the jobseeker list, but the token is sent as ctoken, and the raw
        // reply is logged only through NetworkLogUtil.
        try {
            com.zhy.http.okhttp.builder.PostFormBuilder builder = OkHttpUtils.post()
                    .url("http://app.jobsite.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("ctoken", GlobalParams.TOKEN)
                    .addParams("nid", "ID-Z00511")
                    .addParams("siteid", Urls.R_SITEID);

            com.zhy.http.okhttp.request.RequestCall call = builder.build();

            Response response = call.execute();

            String retMsg = response.body().string();

            NetworkLogUtil.showLog("消息页面列表(企业)" + retMsg);

            CommonJsonResult commonJsonResult = gson.fromJson(retMsg, new TypeToken<CommonJsonResult>() {
            }.getType());

            List<InfoListInfo> infoListInfo = null;

            if (commonJsonResult.getSuccess().equals("Y")) {

                infoListInfo = gson.fromJson(commonJsonResult.getContent(), new TypeToken<List<InfoListInfo>>() {
                }.getType());

            }

            return infoListInfo;

        } catch (Exception e) {

            e.printStackTrace();

            Log.v(TAG, e.toString());

            Log.v(TAG, "消息页面列表(企业)返问失败！");
            return null;

        }

    }

    /**
     * 消息模块-私聊消息通知消息详情(求职)
     */

    public List<InfoNoticeInfo> getInfoNoticeInfoJobseeker(String cid,String stype,int pageIndex,int pageSize){

        // Pages through notice details for one cid. pageIndex and pageSize are sent as decimal
        // strings, so 2 and 20 become "2" and "20".
        try {

            com.zhy.http.okhttp.builder.PostFormBuilder builder = OkHttpUtils.post()
                    .url("http://app.jobsite.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("ptoken", GlobalParams.TOKEN)
                    .addParams("nid", "ID-Z00513")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("cid",cid)
                    .addParams("stype",stype)
                    .addParams("pageIndex",""+pageIndex)
                    .addParams("pageSize",""+pageSize);

            com.zhy.http.okhttp.request.RequestCall call = builder.build();

            Response response = call.execute();

            String retMsg = response.body().string();

            NetworkLogUtil.showLog(retMsg);

            CommonJsonResult commonJsonResult = gson.fromJson(retMsg,new TypeToken<CommonJsonResult>() {}.getType());

            List<InfoNoticeInfo> infoNoticeInfoList = null;

            // Any success value other than "Y", including "y" or "N", leaves the list null.
            if (commonJsonResult.getSuccess().equals("Y")){

                infoNoticeInfoList = gson.fromJson(commonJsonResult.getContent(),new TypeToken<List<InfoNoticeInfo>>() {}.getType());

            }

            return infoNoticeInfoList;

        }catch (Exception e){

            e.printStackTrace();

            Log.v(TAG, e.toString());

            Log.v(TAG, "私聊消息通知消息详情(求职)返问失败！");
            return null;

        }

    }

    /**
     * 消息模块-私聊消息通知消息详情(企业)
     */

    public List<InfoNoticeInfo> getInfoNoticeInfoEnterprise(String pid,String stype,int pageIndex,int pageSize){

        try {

            // Enterprise counterpart of the notice details. It filters by pid rather than cid and
            // uses its own nid, with the token sent as ctoken.
            com.zhy.http.okhttp.builder.PostFormBuilder builder = OkHttpUtils.post()
                    .url("http://app.jobsite.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("ctoken", GlobalParams.TOKEN)
                    .addParams("nid", "ID-Z00512")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("pid",pid)
                    .addParams("stype",stype)
                    .addParams("pageIndex",""+pageIndex)
                    .addParams("pageSize",""+pageSize);

            com.zhy.http.okhttp.request.RequestCall call = builder.build();

            Response response = call.execute();

            String retMsg = response.body().string();

            // The raw reply is written both to the platform log and through NetworkLogUtil.
            Log.i("私聊消息通知消息详情(企业)",retMsg);

            NetworkLogUtil.showLog(retMsg);

            CommonJsonResult commonJsonResult = gson.fromJson(retMsg,new TypeToken<CommonJsonResult>() {}.getType());

            List<InfoNoticeInfo> infoNoticeInfoList = null;

            if (commonJsonResult.getSuccess().equals("Y")){

                infoNoticeInfoList = gson.fromJson(commonJsonResult.getContent(),new TypeToken<List<InfoNoticeInfo>>() {}.getType());

            }

            return infoNoticeInfoList;

        }catch (Exception e){

            e.printStackTrace();

            Log.v(TAG, e.toString());

            Log.v(TAG, "私聊消息通知消息详情(企业)返问失败！");
            return null;

        }

    }

    /**
     * 消息模块-私聊消息通知消息详情(企业)
     */

    public List<InfoNoticeInfo> getInfoNoticeInfoEnterpriseS(String pid,String stype,int pageIndex,int pageSize){

        try {

            // Builds the same form, with the same nid and parameters, and parses the reply the
            // same way as getInfoNoticeInfoEnterprise.
            com.zhy.http.okhttp.builder.PostFormBuilder builder = OkHttpUtils.post()
                    .url("http://app.jobsite.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("ctoken", GlobalParams.TOKEN)
                    .addParams("nid", "ID-Z00512")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("pid",pid)
                    .addParams("stype",stype)
                    .addParams("pageIndex",""+pageIndex)
                    .addParams("pageSize",""+pageSize);

            com.zhy.http.okhttp.request.RequestCall call = builder.build();

            Response response = call.execute();

            String retMsg = response.body().string();

            Log.i("私聊消息通知消息详情(企业)",retMsg);

            NetworkLogUtil.showLog(retMsg);

            CommonJsonResult commonJsonResult = gson.fromJson(retMsg,new TypeToken<CommonJsonResult>() {}.getType());

            List<InfoNoticeInfo> infoNoticeInfoList = null;

            if (commonJsonResult.getSuccess().equals("Y")){

                infoNoticeInfoList = gson.fromJson(commonJsonResult.getContent(),new TypeToken<List<InfoNoticeInfo>>() {}.getType());

            }

            return infoNoticeInfoList;

        }catch (Exception e){

            e.printStackTrace();

            Log.v(TAG, e.toString());

            Log.v(TAG, "私聊消息通知消息详情(企业)返问失败！");
            return null;

        }

    }

    /**
     * 消息模块-系统消息(企业)
     */

    public List<EnterpriseSystemInfo> getEnterpriseSystemInfo(String pid,String stype,int pageIndex,int pageSize){

        try {

            // Posts the same nid and parameters as the enterprise notice-detail call, but decodes
            // the content as EnterpriseSystemInfo items.
            com.zhy.http.okhttp.builder.PostFormBuilder builder = OkHttpUtils.post()
                    .url("http://app.jobsite.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("ctoken", GlobalParams.TOKEN)
                    .addParams("nid", "ID-Z00512")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("pid",pid)
                    .addParams("stype",stype)
                    .addParams("pageIndex",""+pageIndex)
                    .addParams("pageSize",""+pageSize);

            com.zhy.http.okhttp.request.RequestCall call = builder.build();

            Response response = call.execute();

            String retMsg = response.body().string();

            NetworkLogUtil.showLog(retMsg);

            CommonJsonResult commonJsonResult = gson.fromJson(retMsg,new TypeToken<CommonJsonResult>() {}.getType());

            List<EnterpriseSystemInfo> enterpriseSystemInfoList = null;

            if (commonJsonResult.getSuccess().equals("Y")){

                // The element type differs from the notice-detail calls, so fields that
                // EnterpriseSystemInfo does not declare are ignored by Gson.
                enterpriseSystemInfoList =gson.fromJson(commonJsonResult.getContent(),new TypeToken<List<EnterpriseSystemInfo>>() {}.getType());


            }

            return enterpriseSystemInfoList;

        }catch (Exception e){

            e.printStackTrace();

            Log.v(TAG, e.toString());

            Log.v(TAG, "系统消息(企业)返问失败！");
            return null;

        }

    }

    /**
     * 消息模块-清空系统提示消息（求职）
     */
    public CommonJsonResult clearSystemInfoJobseeker(String pid ,String stype) {
        // Returns the parsed envelope rather than decoded content, so the caller reads success and
        // msg itself.
        try {
            com.zhy.http.okhttp.builder.PostFormBuilder builder = OkHttpUtils.post()
                    .url("http://app.jobsite.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("ptoken", GlobalParams.TOKEN)
                    .addParams("nid", "ID-Z00514")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("pid",pid)
                    .addParams("stype",stype);

            com.zhy.http.okhttp.request.RequestCall call = builder.build();

            Response response = call.execute();

            String retMsg = response.body().string();

            NetworkLogUtil.showLog(retMsg);

            CommonJsonResult commonJsonResult = gson.fromJson(retMsg, new TypeToken<CommonJsonResult>() {
            }.getType());

            // A msg of "登录超时" (login timed out) clears the shared token, and every later call from
            // any module then reads the cleared value. A null msg throws here and ends in the
            // catch.
            if (commonJsonResult.getMsg().equals("登录超时")) {

                GlobalParams.TOKEN = null;

            }

            // Runs after the timeout check, so a timed-out reply still clears the token and is
            // still returned. An empty msg makes the method return null, the same as a failure.
            if (commonJsonResult.getMsg().equals("")) {

                commonJsonResult = null;

            }

            return commonJsonResult;

        } catch (Exception e) {

            e.printStackTrace();

            Log.v(TAG, e.toString());


            Log.v(TAG, "清空系统提示消息(求职)返问失败！");
            return null;

        }

    }

    /**
     * 消息模块-清空系统提示消息（企业）
     */
    public CommonJsonResult clearSystemInfoEnterprise(String pid,String stype) {
        // Enterprise variant of the clear call. The flow is identical but uses ctoken instead of
        // ptoken, including the token reset on timeout.
        try {
            com.zhy.http.okhttp.builder.PostFormBuilder builder = OkHttpUtils.post()
                    .url("http://app.jobsite.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("ctoken", GlobalParams.TOKEN)
                    .addParams("nid", "ID-Z00514")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("pid",pid)
                    .addParams("stype",stype);

            com.zhy.http.okhttp.request.RequestCall call = builder.build();

            Response response = call.execute();

            String retMsg = response.body().string();

            NetworkLogUtil.showLog(retMsg);

            CommonJsonResult commonJsonResult = gson.fromJson(retMsg, new TypeToken<CommonJsonResult>() {
            }.getType());

            // Clearing GlobalParams.TOKEN here affects both roles, because jobseeker and
            // enterprise calls read the same field.
            if (commonJsonResult.getMsg().equals("登录超时")) {

                GlobalParams.TOKEN = null;

            }

            // Checked only after the timeout test. If msg is "登录超时" this comparison is false and
            // the envelope is returned.
            if (commonJsonResult.getMsg().equals("")) {

                commonJsonResult = null;

            }

            return commonJsonResult;

        } catch (Exception e) {

            e.printStackTrace();

            Log.v(TAG, e.toString());


            Log.v(TAG, "清空系统提示消息(企业)返问失败！");
            return null;

        }

    }
}
