/*
 * Wraps the home-screen, listing and search calls of a recruitment backend as blocking form POSTs,
 * one public method per remote operation, all sent to the same execute.ashx endpoint. Each method
 * sets "code" to "android" and an "nid" value chosen per method, usually adds the site id from
 * Urls.R_SITEID, and adds optional paging, filter or token fields before running the request on
 * the calling thread. The reply is first parsed into a CommonJsonResult envelope. Only when the
 * envelope's success flag equals "Y" is its content parsed a second time into a typed list; the
 * navigation call returns the envelope's msg text instead. Every exception is logged and
 * swallowed, so callers receive null (or "N") rather than an error, and because execute() blocks
 * they must call these methods from a worker thread.
 */
package com.quanolin.zpy.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanolin.zpy.GlobalParams;
import com.quanolin.zpy.Urls;
import com.quanolin.zpy.activity.IndustryClassificationInfo;
import com.quanolin.zpy.model.IndustryInfo;
import com.quanolin.zpy.model.AccordingtothePositionInfo;
import com.quanolin.zpy.model.AccordingtotheRegionInfo;
import com.quanolin.zpy.model.CareerCounselingInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.FreshGraduatesInfo;
import com.quanolin.zpy.model.HomeBannerInfo;
import com.quanolin.zpy.model.HomeNavigationInfo;
import com.quanolin.zpy.model.HomePersonnelInfo;
import com.quanolin.zpy.model.HomePositionInfo;
import com.quanolin.zpy.model.HotJobsInfo;
import com.quanolin.zpy.model.HotResumeInfo;
import com.quanolin.zpy.model.IndustryRecommendationEnterpriseInfo;
import com.quanolin.zpy.model.IndustryRecruitmentInformationInfo;
import com.quanolin.zpy.model.IndustrytalentResumeInfo;
import com.quanolin.zpy.model.LatestRecruitmentInfo;
import com.quanolin.zpy.model.NearbyPersonnelInfo;
import com.quanolin.zpy.model.NewNoticeInfo;
import com.quanolin.zpy.model.PersonnelSearchInfo;
import com.quanolin.zpy.model.PositionSearchInfo;
import com.quanolin.zpy.model.RecentRecruitmentInfo;
import com.quanolin.zpy.model.RemunerationInfo;
import com.quanolin.zpy.model.SewingWorkerZoneInfo;
import com.quanolin.zpy.model.SubmitPositionofInterestInfo;
import com.quanolin.zpy.model.SwitchAreaInfo;
import com.quanolin.zpy.model.YourLatestResumeInfo;
import com.quanolin.zpy.util.NetworkLogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

import okhttp3.Response;

/**
 * 首页模块网络接口
 */
public class HomeData {

    /**
     * One Gson instance serves every method. Gson instances are thread-safe, so calls made from
     * several worker threads at once can share it. Apart from TAG, this is the only state the
     * class holds, and neither field is reassigned after construction.
     */
    private Gson gson = new Gson();
    /**
     * Log tag used for the failure messages in the catch blocks. Several success paths log under
     * other tags or through NetworkLogUtil, so a search for this tag alone finds failures but not
     * raw responses.
     */
    private String TAG = "首页模块网络接口";


    /**
     * 首页最新公告
     */
    public List<NewNoticeInfo> newNotice() {
        // Stays null unless the envelope reports success. Null therefore means either a
        // server-side failure or an exception, and callers cannot tell the two apart. An empty
        // JSON array in the content yields an empty list instead of null.
        List<NewNoticeInfo> list = null;
        try {
            // execute() sends the POST synchronously and blocks until the full response arrives.
            // This request always sends an empty "token" field, whatever the current login state.
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("token", "")
                    .addParams("nid", "ID-Z00011")
                    .addParams("siteid", Urls.R_SITEID)
                    .build()
                    .execute();
            // string() reads the whole body into memory and closes it, so the body can be consumed
            // only once. The same string must then feed both the log call and the parser, which is
            // why it is stored in a local.
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);

            // The anonymous TypeToken subclass captures the target type for Gson. An empty body
            // makes Gson return null; the getSuccess() call below then throws a
            // NullPointerException, which lands in the catch block and produces the same null
            // result as any other failure.
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            // The comparison is exact and case-sensitive, so "y", "YES" or any other value counts
            // as failure. A missing flag makes getSuccess() return null, and the equals call then
            // throws and is caught. The content is parsed only after this check, because a failure
            // envelope need not carry a list.
            if (result.getSuccess().equals("Y")) {
                // The envelope's content is itself JSON text holding an array, so Gson parses it a
                // second time with the element type. For example, "[{...},{...}]" becomes a
                // two-element list and "[]" becomes an empty list. A malformed array throws here,
                // and the method then returns null.
                list = gson.fromJson(result.getContent(), new TypeToken<List<NewNoticeInfo>>() {
                }.getType());
            }
            return list;
        } catch (Exception e) {
            // The stack trace and a short message are both logged, but the caller only gets the
            // list back. An exception always occurs before the assignment completes, so the list
            // is still null here.
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"首页热搜简历接口返问失败！");
            return list;
        }
    }
    /**
     * 首页导航菜单接口
     * */
    public String homeNavigation(){
        // "N" is the failure sentinel. It is returned when the request throws or when the success
        // flag is not "Y", so callers compare the result against "N" rather than testing for null.
        String json = "N";
        try {
            Response response=OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "")
                    .addParams("nid", "ID-Z00010")
                    .addParams("siteid",Urls.R_SITEID)
                    .build()
                    .execute();
            String resp = response.body().string();
            NetworkLogUtil.showLog("首页导航"+resp);

            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {}.getType());

            if (result.getSuccess().equals("Y")){
                // Unlike the list methods, the result comes from the envelope's msg field rather
                // than its content, and it is returned as raw text for the caller to parse. If msg
                // is absent, the method returns null instead of "N".
                json = result.getMsg();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"首页导航接口返问失败！");
        }
        return json;
    }

    /**
     * 附近人才接口
     */
    public List<NearbyPersonnelInfo> nearbyPersonnelInfoLists(int pageIndex, int pageSize, String keyword, String lng, String lat, String milo) {

        try {
            // The builder is kept in a variable instead of being executed inline, so the token
            // field can be chosen and added conditionally before build() is called.
            PostFormBuilder pfb = OkHttpUtils.post().url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("nid", "ID-Z00202")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("pageIndex", pageIndex + "")
                    .addParams("pageSize", pageSize + "")
                    .addParams("keyword", keyword)
                    .addParams("lng", lng)
                    .addParams("lat", lat)
                    .addParams("milo", milo);
            // Login_type decides the field name under which the token is sent: 1 sends it as
            // "ptoken" and 2 as "ctoken". Any other value adds no token field, so the request goes
            // out without one. Both branches send the same GlobalParams.TOKEN value, with null
            // replaced by an empty string.
            if (GlobalParams.Login_type == 1) {
                Log.i("11111111111", "1");
                pfb.addParams("ptoken", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "");
            } else if (GlobalParams.Login_type == 2) {
                Log.i("22222222222", "2");
                pfb.addParams("ctoken", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "");
            }


            // build() turns the accumulated fields into the request. Any field added to pfb after
            // this line would not be part of this call.
            Response response = pfb.build().execute();
            String resp = response.body().string();
            // The raw response goes to the Android log directly under its own tag, not through
            // NetworkLogUtil as in most other methods.
            Log.i("附近人才sss", resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            // Returns straight from inside the try block. Reaching the final return therefore
            // means either a non-"Y" flag or an exception, and both give null.
            if (result.getSuccess().equals("Y")) {
                return gson.fromJson(result.getContent(), new TypeToken<List<NearbyPersonnelInfo>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"附近人才接口返问失败！");
        }
        // Shared exit for both failure kinds, so null is the only failure signal callers get from
        // this method.
        return null;
    }


    /**
     * 首页热搜简历
     */
    public List<HotResumeInfo> hotResume(int Pagesize,String stype) {
        try {

            // Sends the login token under the plain "token" field name, with null replaced by an
            // empty string.
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "")
                    .addParams("nid", "ID-Z00012")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("Pagesize", Pagesize + "")
                    .addParams("stype", stype)
                    .build()
                    .execute();

            // The body is logged with a label prefix before parsing, so the raw text still appears
            // in the log even when parsing fails.
            String resp = response.body().string();
            NetworkLogUtil.showLog("首页热搜简历"+resp);

            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            // On success, the content array is parsed into HotResumeInfo elements. homeWelfare
            // also parses into this type, although it sends a different nid.
            if (result.getSuccess().equals("Y")) {
                return gson.fromJson(result.getContent(), new TypeToken<List<HotResumeInfo>>() {
                }.getType());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"首页热搜简历接口返问失败！");
        }

        return null;
    }

    /**
     * 获取按职位展示接口
     * */
    public List<AccordingtothePositionInfo> getAccordingtothePositionInfo(){
        // Follows the same envelope-then-content flow as newNotice. It sends an empty token and no
        // paging or filter fields, so repeated calls send identical requests.
        List<AccordingtothePositionInfo> list = null;


        try {
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("token", "")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("nid", "ID-Z00025")
                    .build()
                    .execute();
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);

            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {}.getType());
            if (result.getSuccess().equals("Y")) {
                // The element type must match the shape of the content. Gson fills only the fields
                // whose names match the JSON keys and ignores the rest, so a mismatch gives
                // objects with default values rather than an error.
                list = gson.fromJson(result.getContent(), new TypeToken<List<AccordingtothePositionInfo>>() {}.getType());
            }
            // Returned from inside try on both the "Y" and non-"Y" paths. Only an exception
            // reaches the catch block's return.
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"获取按职位返问失败！");
            return list;
        }




    }


    //首页的获取行业展示接口
    public List<IndustryInfo> getAccordingtotheIndustryInfo(String stype) {
        // Null until a "Y" envelope arrives. The stype argument is the only caller input sent, and
        // it is forwarded unchanged, so its allowed values are up to the caller.
        List<IndustryInfo> list = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("token", "")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("nid", "ID-Z00005")
                    .addParams("stype", stype)
                    .build()
                    .execute();

            // Reads and closes the body before anything is logged or parsed; a failed read throws
            // into the catch block below.
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                list = gson.fromJson(result.getContent(), new TypeToken<List<IndustryInfo>>() {
                }.getType());
            }


            return list;

        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG, "获取按行业返问失败！");
            return list;
        }
    }

        /**
         * Fetches the by-region list with the same request shape as getAccordingtothePositionInfo:
         * empty token, site id, and a nid value. The two methods differ only in that nid value and
         * in the element type parsed from the content. The result is null on any failure.
         */
        public List<AccordingtotheRegionInfo> getAccordingtotheRegionInfo(){
            List<AccordingtotheRegionInfo> list = null;

            try {
                Response response = OkHttpUtils.post()
                        .url("http://app.recruit-portal.example/execute.ashx")
                        .addParams("code", "android")
                        .addParams("token", "")
                        .addParams("siteid", Urls.R_SITEID)
                        .addParams("nid", "ID-Z00026")
                        .build()
                        .execute();
                String resp = response.body().string();
                NetworkLogUtil.showLog(resp);

                CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {}.getType());
                if (result.getSuccess().equals("Y")) {
                    // Parses the content into AccordingtotheRegionInfo elements. The content text
                    // is parsed only here, after the success check.
                    list = gson.fromJson(result.getContent(), new TypeToken<List<AccordingtotheRegionInfo>>() {}.getType());
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
                Log.v(TAG, e.toString());
                Log.v(TAG,"获取按行业返问失败！");
                return list;
            }

    }

    /**
     * 首页的热门职位接口
     * */
    public List<HotJobsInfo>getHotJobsInfo(int pagesize){
        // Null unless the envelope succeeds. The caller-supplied page size is the only variable
        // input.
        List<HotJobsInfo> list =null ;
        try{
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code","android")
                    .addParams("token","")
                    .addParams("siteid",Urls.R_SITEID)
                    .addParams("nid","ID-Z00024")
                    .addParams("pagesize",pagesize+"")
                    .build()
                    .execute();
            String resp=response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result=gson.fromJson(resp,new TypeToken<CommonJsonResult>(){}.getType());
            // If the flag is not "Y", the list stays null and is returned as such. The envelope's
            // msg is not consulted.
            if(result.getSuccess().equals("Y")){
                list=gson.fromJson(result.getContent(),new TypeToken<List<HotJobsInfo>>(){}.getType());
            }
            return list;
        }catch (Exception e){
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"获取热门职位返问失败！");
            return list;
        }


    }

    /**
     * 首页的福利保障展示
     * **/
    public List<RemunerationInfo> getRemunerationInfo(){
        // Shares its nid value with homeWelfare. This method sends an empty token and no paging
        // field, and it parses the content into RemunerationInfo rather than HotResumeInfo.
        List<RemunerationInfo> list = null;
        try{
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("token", "")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("nid", "ID-Z00013")
                    .build()
                    .execute();
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);

            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {}.getType());
            if (result.getSuccess().equals("Y")) {
                // On success, the content becomes a list of RemunerationInfo.
                // getRemunerationMonthlyInfo produces the same element type.
                list = gson.fromJson(result.getContent(), new TypeToken<List<RemunerationInfo>>() {}.getType());
            }
            return list;
        }catch (Exception e){
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"获取福利保障返问失败！");
            return list;
        }

    }

    /**
     * 首页的月薪要求展示
     * **/
    public List<RemunerationInfo> getRemunerationMonthlyInfo(){
        // Sends the same request as getRemunerationInfo except for the nid value. Both parse into
        // RemunerationInfo, so the nid is the only thing that selects which list the server
        // returns.
        List<RemunerationInfo> list = null;
        try{
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("token", "")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("nid", "ID-Z00014")
                    .build()
                    .execute();
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {}.getType());
            if (result.getSuccess().equals("Y")) {
                // Parses the monthly-salary content with the same element type as the welfare
                // list, so both lists can be shown by code written for RemunerationInfo.
                list = gson.fromJson(result.getContent(), new TypeToken<List<RemunerationInfo>>() {}.getType());

            }
            return list;
        }catch (Exception e){
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"获取月薪要求返问失败！");
            return list;
        }

    }

    /**
     * 首页薪资福利简历
     */
    public List<HotResumeInfo> homeWelfare(int Pagesize) {
        // Uses the same nid as getRemunerationInfo, but adds the login token and a "Pagesize"
        // field and parses into HotResumeInfo. The element type has to match whatever content the
        // server returns for these fields.
        try {

            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "")
                    .addParams("nid", "ID-Z00013")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("Pagesize", Pagesize + "")
                    .build()
                    .execute();
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                return gson.fromJson(result.getContent(), new TypeToken<List<HotResumeInfo>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"首页热搜简历接口返问失败！");
        }
        // Reached on a non-"Y" flag or after an exception. Either way the caller gets null.
        return null;
    }

    /**
     * 首页广告管理
     * 参数stype
     */
    public List<HomeBannerInfo> homeBanner(String stype) {
        // Null until a successful envelope is parsed. The stype argument is forwarded unchanged
        // and is the only caller input.
        List<HomeBannerInfo> list = null;

        try {

            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("token", "")
                    .addParams("nid", "ID-Z00015")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("stype", stype)
                    .build()
                    .execute();
            String resp = response.body().string();
            // Logs the raw body with a label prefix through NetworkLogUtil before parsing.
            NetworkLogUtil.showLog("广告:"+resp);

            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                list = gson.fromJson(result.getContent(), new TypeToken<List<HomeBannerInfo>>() {
                }.getType());
            }
            // Success and non-"Y" replies both return here with the list or null. The return after
            // the catch block is reached only when an exception was thrown.
            return list;

        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"首页热搜简历接口返问失败！");
        }
        // Only an exception leads here, and the exception always occurs before the list is
        // assigned, so this returns null.
        return list;
    }

    /**
     * 职位导航
     */
    public List<HomeNavigationInfo> positionNavigation() {
        // Sends no caller input at all: empty token, site id and nid only. Every call sends the
        // same request.
        List<HomeNavigationInfo> list = null;
        try {

            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("token", "")
                    .addParams("nid", "ID-Z00016")
                    .addParams("siteid", Urls.R_SITEID)
                    .build()
                    .execute();
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                // Parses the content into HomeNavigationInfo elements. homeNavigation, by
                // contrast, returns the envelope's msg as raw text.
                list = gson.fromJson(result.getContent(), new TypeToken<List<HomeNavigationInfo>>() {
                }.getType());
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"首页热搜简历接口返问失败！");
        }
        return list;
    }

    /**
     * 最新人才接口
     */

    public List<HomePersonnelInfo> newPersonnel(int pageSize) {
        // Sends the login token under the "ctoken" field name, with null replaced by an empty
        // string. pageSize is the only paging field; no page index is sent.
        try {
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("ctoken", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "")
                    .addParams("nid", "ID-Z00017")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("pageSize", pageSize + "")
                    .build()
                    .execute();
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                // On success, the content is returned directly as a HomePersonnelInfo list.
                // parttimeJobInternship produces the same element type.
                return gson.fromJson(result.getContent(), new TypeToken<List<HomePersonnelInfo>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"最新人才接口返问失败！");
        }
        return null;
    }

    /**
     * 首页应届人才接口
     */
    public List<FreshGraduatesInfo> getFreshGraduatesInfo(int pageSize) {
        try {
            // Same request shape as newPersonnel: "ctoken" and "pageSize", a different nid value,
            // and the result parsed into FreshGraduatesInfo.
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("ctoken", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "")
                    .addParams("nid", "ID-Z00028")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("pageSize", pageSize + "")
                    .build()
                    .execute();
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                return gson.fromJson(result.getContent(), new TypeToken<List<FreshGraduatesInfo>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"应届生人才返问失败！");
        }
        // Null on a non-"Y" flag or an exception. A successful empty result comes back as an empty
        // list, not null.
        return null;
    }

    /**
     * 首页兼职&实习接口
     */
    public List<HomePersonnelInfo>parttimeJobInternship(String jobkind,String jobkindto){

            try{
                // Sends the login token as "ctoken" together with the two job-kind fields,
                // forwarded unchanged. No paging field is sent.
                Response response=OkHttpUtils.post()
                        .url("http://app.recruit-portal.example/execute.ashx")
                        .addParams("code","android")
                        .addParams("ctoken",GlobalParams.TOKEN!=null?GlobalParams.TOKEN:"")
                        .addParams("nid","ID-Z00019")
                        .addParams("siteid",Urls.R_SITEID)
                        .addParams("jobkind",jobkind)
                        .addParams("jobkindto",jobkindto)
                        .build()
                        .execute();
                String resp=response.body().string();
                NetworkLogUtil.showLog(resp);
                CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
                }.getType());
                if (result.getSuccess().equals("Y")) {
                    // Parses into HomePersonnelInfo, the same type newPersonnel returns, so both
                    // results can be shown by the same list code.
                    return gson.fromJson(result.getContent(), new TypeToken<List<HomePersonnelInfo>>() {
                    }.getType());
                }
            }catch (Exception e){
                e.printStackTrace();
                Log.v(TAG, e.toString());
                Log.v(TAG,"兼职实习接口返问失败！");
            }
        return null;
    }

    /**
     * 首页推荐职位接口
     */

    public List<HomePositionInfo>recommend(String TJ_keystr){

        try {
            // Sends the login token under "ptoken", not "ctoken". TJ_keystr is forwarded unchanged
            // as a field of the same name.
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("ptoken", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "")
                    .addParams("nid", "ID-Z00020")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("TJ_keystr",TJ_keystr)
                    .build()
                    .execute();
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);
            // The body is logged twice: once through NetworkLogUtil and once under its own tag.
            Log.i("为您推荐",resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                return gson.fromJson(result.getContent(), new TypeToken<List<HomePositionInfo>>() {
                }.getType());
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"为您推荐接口返问失败！");
            }
        // Failures of both kinds end here with null.
        return null;
        }

    /**
     * 首页提交意向职位
     */

    public List<HomePositionInfo> getSubmitPositionofInterestInfoHomeIndex(String keystr, String Phone) {
        // Null until a successful reply is parsed. No token field is sent; only keystr and Phone
        // carry caller input.
        List<HomePositionInfo> list = null;
        try {
            // Sends the same nid, keystr and Phone fields as getSubmitPositionofInterestInfo. The
            // two methods differ only in how the content is typed.
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("nid", "ID-Z00023")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("keystr", keystr)
                    .addParams("Phone", Phone)
                    .build()
                    .execute();
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                // Parses the content as HomePositionInfo, the type returned by recommend and
                // newPosition.
                list = gson.fromJson(result.getContent(), new TypeToken<List<HomePositionInfo>>() {
                }.getType());
            }
            return list;

        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"提交意向职位返问失败(首页)！");
        }
        return list;
    }


    /**
     * 提交意向职位
     */

    public List<SubmitPositionofInterestInfo> getSubmitPositionofInterestInfo(String keystr, String Phone) {
        // Same request as getSubmitPositionofInterestInfoHomeIndex, but the content is parsed into
        // SubmitPositionofInterestInfo elements, so the same reply can be read through either
        // model.
        List<SubmitPositionofInterestInfo> list = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("nid", "ID-Z00023")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("keystr", keystr)
                    .addParams("Phone", Phone)
                    .build()
                    .execute();
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                // Gson fills only the fields of SubmitPositionofInterestInfo whose names appear in
                // the content. The same JSON can therefore populate both result types differently.
                list = gson.fromJson(result.getContent(), new TypeToken<List<SubmitPositionofInterestInfo>>() {
                }.getType());
            }
            return list;

        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"提交意向职位返问失败！");
        }
        return list;
    }
    /**
     * 最新职位接口
     */

    public List<HomePositionInfo>newPosition(){

        try{
            // Sends the login token as "ptoken" and no paging or filter fields, so every call with
            // the same token sends the same request.
            Response response=OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code","android")
                    .addParams("ptoken",GlobalParams.TOKEN!=null?GlobalParams.TOKEN:"")
                    .addParams("nid","ID-Z00021")
                    .addParams("siteid",Urls.R_SITEID)
                    .build()
                    .execute();
            String resp=response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result=gson.fromJson(resp,new TypeToken<CommonJsonResult>(){}.getType());
           if (result.getSuccess().equals("Y")){
               // Returns directly from the success branch. The trailing return after the catch
               // block covers the non-"Y" and exception cases with null.
               return gson.fromJson(result.getContent(),new TypeToken<List<HomePositionInfo>>(){}.getType());
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"最新职位接口返问失败！");
        }
        return null;
    }
    /**
     * 职位搜索列表
     */
    public List<PositionSearchInfo> positionSearch(int pageIndex, int pageSize, String keyword, String lx, String jcity1Hidden,
                                                   String money, String expscale, String school, String jtype1Hidden,
                                                   String datescale, String sex, String jobkind, String Industry,
                                                   String EntProperty1, String jcity1pipei, String facetalk, String Medals, String Urgent, String moneyUp, String jobkindto, String ver) {
        try {

            // Each argument becomes a form field with the same name, and the names keep their
            // exact capitalisation. All filters are plain Strings placed by position, so swapping
            // two arguments at a call site compiles but sends the values under the wrong field
            // names; callers must keep the declared order.
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("ptoken", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "")
                    .addParams("nid", "ID-Z00301")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("pageIndex", pageIndex + "")
                    .addParams("pageSize", pageSize + "")
                    .addParams("keyword", keyword)
                    .addParams("lx", lx)
                    .addParams("jcity1Hidden", jcity1Hidden)
                    .addParams("money", money)
                    .addParams("expscale", expscale)
                    .addParams("school", school)
                    .addParams("jtype1Hidden", jtype1Hidden)
                    .addParams("datescale", datescale)
                    .addParams("sex", sex)
                    .addParams("jobkind", jobkind)
                    .addParams("Industry", Industry)
                    .addParams("EntProperty1", EntProperty1)
                    .addParams("jcity1pipei", jcity1pipei)
                    .addParams("facetalk", facetalk)
                    .addParams("Medals", Medals)
                    .addParams("Urgent", Urgent)
                    .addParams("moneyUp", moneyUp)
                    .addParams("jobkindto", jobkindto)
                    .addParams("ver", ver)
                    .build()
                    .execute();

            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                // On success, the content becomes a PositionSearchInfo list. A non-"Y" reply falls
                // through to the null return.
                return gson.fromJson(result.getContent(), new TypeToken<List<PositionSearchInfo>>() {
                }.getType());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG," 职位搜索列表返问失败！");
        }
        return null;
    }


    /**
     * 简历搜索列表
     */
    public List<PersonnelSearchInfo> personnelSearch(int pageIndex, int pageSize, String keyword, String phy, String Industry,
                                                     String job, String workplace, String wpmatch,String reqmoney, String facetalk,
                                                     String expscale, String exprup, String reqsex, String minage,String maxage,
                                                     String datescale, String learn, String english, String jobkind, String moneyUp, String jobkindto) {
        try {

            // Follows the same positional pattern as positionSearch: every String argument is sent
            // unchanged under its own name. The age bounds are Strings and are not range-checked
            // or compared here, so any ordering between minage and maxage is up to the caller.
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("ctoken", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "")
                    .addParams("nid", "ID-Z00302")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("pageIndex", pageIndex + "")
                    .addParams("pageSize", pageSize + "")
                    .addParams("keyword", keyword)
                    .addParams("phy", phy)
                    .addParams("Industry", Industry)
                    .addParams("job", job)
                    .addParams("workplace", workplace)
                    .addParams("wpmatch", wpmatch)
                    .addParams("reqmoney", reqmoney)
                    .addParams("facetalk", facetalk)
                    .addParams("expscale", expscale)
                    .addParams("exprup", exprup)
                    .addParams("reqsex", reqsex)
                    .addParams("minage", minage)
                    .addParams("maxage", maxage)
                    .addParams("datescale", datescale)
                    .addParams("learn", learn)
                    .addParams("english", english)
                    .addParams("jobkind", jobkind)
                    .addParams("moneyUp", moneyUp)
                    .addParams("jobkindto", jobkindto)
                    .build()
                    .execute();

            String resp = response.body().string();
            // Logs the body with a short prefix before parsing.
            NetworkLogUtil.showLog("..."+resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                // Parses the content into PersonnelSearchInfo elements. The caller gets null for
                // any failure and a possibly empty list on success.
                return gson.fromJson(result.getContent(), new TypeToken<List<PersonnelSearchInfo>>() {
                }.getType());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG," 简历搜索列表返问失败！");
        }
        return null;
    }



    /**
     *普工专区展示接口
     * @param keyword 关键字查询
     * @param pageIndex 页码
     * @param pageSize 显示条数
     */
    public List<SewingWorkerZoneInfo> getSewingWorkerZoneInfo(
            String keyword,
            int pageIndex,
            int pageSize
    ){
        try{
            // The null check is written in the opposite order to most methods but has the same
            // effect: a missing token is sent as an empty "ctoken" value.
            Response response=OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code","android")
                    .addParams("ctoken",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("siteid",Urls.R_SITEID)
                    .addParams("nid","ID-Z00210")
                    .addParams("keyword",keyword)
                    .addParams("pageIndex",pageIndex+"")
                    .addParams("pageSize",pageSize+"")
                    .build()
                    .execute();
            String resp=response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result=gson.fromJson(resp,new TypeToken<CommonJsonResult>(){}.getType());
            if (result.getSuccess().equals("Y")){
                // Returns the parsed list directly. The keyword is sent unchanged, so empty or
                // null keyword handling depends on the caller and the request library.
                return gson.fromJson(result.getContent(),new TypeToken<List<SewingWorkerZoneInfo>>(){}.getType());
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.v(TAG,e.toString());
            Log.v(TAG,"普工专区返问失败！");

        }

        return null;
    }

    /**
     *获取近期招聘列表
     * @param pageIndex 页码
     *@param pageSize 显示条数
     */

    public List<RecentRecruitmentInfo> getRecentRecruitmentInfo(
            int pageIndex,
            int pageSize
    ){
        // Initialised to null and only assigned on a "Y" reply. The single return after the catch
        // block serves success and failure alike.
        List<RecentRecruitmentInfo> list=null;
        try{
            // No token field is sent, only the site id, the nid value and the paging pair.
            Response response=OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code","android")
                    .addParams("siteid",Urls.R_SITEID)
                    .addParams("nid","ID-Z00208")
                    .addParams("pageIndex",pageIndex+"")
                    .addParams("pageSize",pageSize+"")
                    .build()
                    .execute();
            String resp =response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if(result.getSuccess().equals("Y")){
                list=gson.fromJson(result.getContent(),new TypeToken<List<RecentRecruitmentInfo>>(){}.getType());
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"近期招聘返问失败！");
        }

        // Single exit: a parsed list when the flag is "Y", null in every other case, including
        // exceptions.
        return list;
    }

    /**
     *最新简历接口
     * @param pageIndex 页码
     * @param pageSize 显示条数
     */

    public List<YourLatestResumeInfo> getYourLatestResumeInfo(
            int pageIndex,
            int pageSize,
            String workplace
            ){
        try{
            // Sends the token as "ctoken" and a workplace filter that is forwarded unchanged,
            // alongside the paging pair.
            Response response=OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code","android")
                    .addParams("siteid",Urls.R_SITEID)
                    .addParams("ctoken",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("nid","ID-Z00209")
                    .addParams("pageIndex",pageIndex+"")
                    .addParams("pageSize",pageSize+"")
                    .addParams("workplace",workplace)
                    .build()
                    .execute();
            String resp=response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result=gson.fromJson(resp,new TypeToken<CommonJsonResult>(){}.getType());
            if (result.getSuccess().equals("Y")){
                // On success, returns the content as YourLatestResumeInfo. Other outcomes reach
                // the null return below.
                return gson.fromJson(result.getContent(),new TypeToken<List<YourLatestResumeInfo>>(){}.getType());
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.v(TAG,e.toString());
            Log.v(TAG,"最新简历返问失败！");
        }
        return null;
    }

    /**
     *急招职位
     * @param pageIndex 页码
     * @param pageSize 显示条数
     */
    public List<LatestRecruitmentInfo> getLatestRecruitmentInfo(
          int pageIndex,
          int pageSize
    ){
        // Null unless the reply succeeds. This request sends no token, only the site id, the nid
        // value and the paging pair.
        List<LatestRecruitmentInfo> list=null;
        try{
            Response response=OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code","android")
                    .addParams("siteid",Urls.R_SITEID)
                    .addParams("nid","ID-Z00207")
                    .addParams("pageIndex",pageIndex+"")
                    .addParams("pageSize",pageSize+"")
                    .build()
                    .execute();
            String resp=response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result =gson.fromJson(resp,new TypeToken<CommonJsonResult>(){}.getType());
            if (result.getSuccess().equals("Y")){
                // Parses the content into LatestRecruitmentInfo elements. The list is returned
                // through the shared exit below.
                list=gson.fromJson(result.getContent(),new TypeToken<List<LatestRecruitmentInfo>>(){}.getType());
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.v(TAG,e.toString());
            Log.v(TAG,"急聘职位返问失败！");
        }
        return list;
    }

    /**
     * 行业分类接口
     * 参数pageSize
     */
    public List<IndustryClassificationInfo> getIndustryClassificationInfo(int pageSize) {
       // Declared before the try block so that the final return can hand back null on a non-"Y"
       // reply or an exception.
       List<IndustryClassificationInfo> list=null;

        try {
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("nid", "ID-Z00203")
                    .addParams("pageSize", pageSize+"")
                    .build()
                    .execute();
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
               // The element type IndustryClassificationInfo comes from the activity package
               // rather than the model package used by the other result types.
               list= gson.fromJson(result.getContent(), new TypeToken<List<IndustryClassificationInfo>>() {
                }.getType());
                // Returns the parsed list as soon as the flag is "Y". The fall-through return
                // below then covers only failures, where the list is still null.
                return list;
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"行业分类返问失败！");
        }
        return list;
    }

    /**
     * 行业推荐企业接口
     * 参数ID
     */
    public List<IndustryRecommendationEnterpriseInfo> getIndustryRecommendationEnterpriseInfo(String ID) {
        // Null unless the envelope succeeds. The ID argument is the only caller input, forwarded
        // under the upper-case field name "ID".
        List<IndustryRecommendationEnterpriseInfo> list=null;

        try {
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("nid", "ID-Z00204")
                    .addParams("ID", ID)
                    .build()
                    .execute();
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                // The content is parsed into IndustryRecommendationEnterpriseInfo and returned
                // immediately; any exception before this leaves the list null.
                list= gson.fromJson(result.getContent(), new TypeToken<List<IndustryRecommendationEnterpriseInfo>>() {
                }.getType());
                return list;
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"行业推荐企业返问失败！");
        }
        return list;
    }

    /**
     * 获取行业招聘信息接口
     * 参数pageIndex
     * 参数pageSize
     * 参数ID
     */
    public List<IndustryRecruitmentInformationInfo> getIndustryRecruitmentInformationInfo(
            int pageIndex,
            int pageSize,
            String ID
    ){
        // Declared outside try so the final return can serve both the non-"Y" and exception paths
        // with null.
        List<IndustryRecruitmentInformationInfo> list=null;

        try {
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("siteid", Urls.R_SITEID)
                    .addParams("nid", "ID-Z00205")
                    .addParams("pageIndex", pageIndex + "")
                    .addParams("pageSize", pageSize + "")
                    .addParams("ID", ID)
                    .build()
                    .execute();
            String resp = response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                // On success, the content becomes an IndustryRecruitmentInformationInfo list and
                // is returned at once.
                list = gson.fromJson(result.getContent(), new TypeToken<List<IndustryRecruitmentInformationInfo>>() {
                }.getType());
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"行业招聘信息返问失败！");
        }
        return list;
    }
    /**
     *获取行业人才简历接口
     * 参数pageIndex
     * 参数pageSize
     * 参数ID
     */
    public List<IndustrytalentResumeInfo> getIndustrytalentResumeInfo(
            int pageIndex,
            int pageSize,
            String ID
    ){
        try{
            // Same ID-plus-paging shape as getIndustryRecruitmentInformationInfo, with the token
            // added as "ctoken" and the result parsed into IndustrytalentResumeInfo.
            Response response=OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code","android")
                    .addParams("siteid",Urls.R_SITEID)
                    .addParams("ctoken",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("nid","ID-Z00206")
                    .addParams("pageIndex",pageIndex+"")
                    .addParams("pageSize",pageSize+"")
                    .addParams("ID",ID)
                    .build()
                    .execute();
            String resp=response.body().string();
            NetworkLogUtil.showLog(resp);
            CommonJsonResult result=gson.fromJson(resp,new TypeToken<CommonJsonResult>(){}.getType());
            if (result.getSuccess().equals("Y")){
                return gson.fromJson(result.getContent(),new TypeToken<List<IndustrytalentResumeInfo>>(){}.getType());
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.v(TAG,e.toString());
            Log.v(TAG,"行业人才简历返问失败！");
        }
        // Null on failure. Callers must check for it before iterating, because no empty-list
        // fallback is provided.
        return null;
    }

    /**
     * 获取职场资讯
     * @param pageIndex 页码
     * @param pageSize 显示条数
     * @param stype 所属标签
     */

    public List<CareerCounselingInfo> getCareerCounselingInfo(
            int pageIndex,
            int pageSize,
            String stype
    ){
        // Stays null unless a "Y" reply arrives. The stype tag is forwarded unchanged alongside
        // the paging pair, and no token is sent.
        List<CareerCounselingInfo> list=null;

        try{
            Response response=OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code","android")
                    .addParams("siteid",Urls.R_SITEID)
                    .addParams("nid","ID-Z00211")
                    .addParams("pageIndex",pageIndex+"")
                    .addParams("pageSize",pageSize+"")
                    .addParams("stype",stype)
                    .build()
                    .execute();
            String resp=response.body().string();
            NetworkLogUtil.showLog(resp);

            CommonJsonResult result=gson.fromJson(resp,new TypeToken<CommonJsonResult>(){}.getType());
            if(result.getSuccess().equals("Y")){
                // Parses the content into CareerCounselingInfo elements. The result is returned
                // through the single exit below.
                list=gson.fromJson(result.getContent(),new TypeToken<List<CareerCounselingInfo>>(){}.getType());
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.v(TAG,e.toString());
            Log.v(TAG,"职场资讯返问失败！");
        }

        return list;
    }
    /**
     * 切换地区
     */
    public List<SwitchAreaInfo> getSwitchAreaInfo() {
        // Null until a successful reply. This is the only method that sends an empty "siteid"
        // instead of Urls.R_SITEID, and it sends no token field.
        List<SwitchAreaInfo> list = null;

        try {
            Response response = OkHttpUtils.post()
                    .url("http://app.recruit-portal.example/execute.ashx")
                    .addParams("code", "android")
                    .addParams("nid", "ID-Z00009")
                    .addParams("siteid", "")
                    .build()
                    .execute();
            String resp = response.body().string();
            // Logs the raw body under its own tag rather than through NetworkLogUtil.
            Log.i("resp---------------",resp);


            CommonJsonResult result = gson.fromJson(resp, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                // Parses the content into SwitchAreaInfo elements. A non-"Y" reply leaves the list
                // null, and it is returned as such.
                list = gson.fromJson(result.getContent(), new TypeToken<List<SwitchAreaInfo>>() {
                }.getType());

            }
            return list;

        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, e.toString());
            Log.v(TAG,"获取切换地区返问失败！");
            // Returns null after an exception, since the list is assigned only once parsing has
            // fully succeeded.
            return list;
        }

    }

}
