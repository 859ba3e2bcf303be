/*
 * Wraps the message-module endpoints as blocking calls that each POST a form to AppSession.baseUrl
 * + "/execute.ashx" and return parsed model objects, or null when anything goes wrong. Every
 * method follows the same path. It builds a PostFormBuilder, adds the common fields (code, a
 * session token, an nid selector and siteid), adds its own arguments, then executes the request
 * synchronously. It parses the reply into a CommonJsonResult envelope and, for list calls, parses
 * the envelope's content a second time into the target list type. AppSession.currentUser is the
 * shared state: each method reads it as the token, and the two clear methods reset it to null on a
 * login-timeout reply.
 */
package app.api;

import android.util.Log;

import app.core.ApiPaths;
import app.AppSession;
import app.util.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseSystemInfo;
import com.quanolin.zpy.model.InfoListInfo;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

public class InfoService {

    /**
     * Tag for the two Log.v lines that each catch block writes when a call fails.
     */
    public String logTag = "消息模块网络接口";

    /**
     * One Gson instance per service, used for both parse stages: the outer envelope and the inner
     * content list.
     */
    public Gson gson = new Gson();

    /**
     * 清空系统提示消息(求职)
     * 消息为空时返回 null
     */
    public CommonJsonResult clearJobNotice(String pid, String stype) {
        // Any exception thrown while building, sending, reading or parsing ends in the catch
        // below, which returns null, the same value as an empty msg.
        try {
            CommonJsonResult result;

            // OkHttpUtils.post() returns a form builder; the cast at the next step exposes
            // addParams on it.
            OkHttpRequestBuilder request = OkHttpUtils.post();

            request.url(AppSession.baseUrl + "/execute.ashx");

            PostFormBuilder entiry = (PostFormBuilder) request;

            entiry.addParams("code", "android");
            // The job-side clear sends the session value as ptoken, while clearEnterpriseNotice
            // sends the same value as ctoken.
            entiry.addParams("ptoken", AppSession.currentUser);
            entiry.addParams("nid", "ID-Z00514");

            entiry.addParams("siteid", ApiPaths.signKey);
            entiry.addParams("pid", pid);
            entiry.addParams("stype", stype);
            // execute() blocks until the response body is read, so this method must run off the UI
            // thread, as InfoFragment's worker threads do for the list calls.
            String json = entiry.build().execute().body().string();
            Logger.log(json);

            // The anonymous TypeToken subclass supplies the target type to Gson at runtime.
            result = gson.fromJson(json, new TypeToken<CommonJsonResult>() {
            }.getType());
            // This runs before the empty-msg check. A timeout reply therefore always clears the
            // session user, and the result is still returned because its msg is not empty.
            // InfoFragment's polling starts no fetch once currentUser is null.
            if (result.getMsg().equals("登录超时")) {
                AppSession.currentUser = null;
            }
            if (result.getMsg().equals("")) {
                return null;
            }

            return result;

        } catch (Exception e) {
            // Failures are only logged, so callers cannot tell a network error from an empty-msg
            // reply: both give null.
            e.printStackTrace();
            Log.v(logTag, e.toString());
            Log.v(logTag, "清空系统提示消息(求职)返问失败！");
            return null;
        }

    }

    /**
     * 清空系统提示消息(企业)
     * 消息为空时返回 null
     */
    public CommonJsonResult clearEnterpriseNotice(String pid, String stype) {
        try {
            CommonJsonResult result;

            OkHttpRequestBuilder request = OkHttpUtils.post();

            request.url(AppSession.baseUrl + "/execute.ashx");

            PostFormBuilder entiry = (PostFormBuilder) request;

            entiry.addParams("code", "android");
            // The only difference from clearJobNotice is that the token goes under ctoken, so the
            // server reads it as the enterprise session.
            entiry.addParams("ctoken", AppSession.currentUser);
            entiry.addParams("nid", "ID-Z00514");

            entiry.addParams("siteid", ApiPaths.signKey);
            entiry.addParams("pid", pid);
            entiry.addParams("stype", stype);
            String json = entiry.build().execute().body().string();
            Logger.log(json);
            // The same timeout and empty-msg rules as clearJobNotice apply to this envelope.
            result = gson.fromJson(json, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getMsg().equals("登录超时")) {
                AppSession.currentUser = null;
            }
            if (result.getMsg().equals("")) {
                return null;
            }
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            Log.v(logTag, e.toString());
            Log.v(logTag, "清空系统提示消息(企业)返问失败！");
            return null;
        }

    }

    /**
     * 私聊消息通知消息详情(企业)
     *
     * @param pageIndex 当前页码
     * @param pageSize  页容量
     */
    public List<InfoNoticeInfo> getEnterpriseNoticePage(String pid, String stype, int pageIndex, int pageSize) {
        // The network and parse failures caught below and a non-"Y" success flag all end in a null
        // return.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();

            request.url(AppSession.baseUrl + "/execute.ashx");

            PostFormBuilder entiry = (PostFormBuilder) request;

            entiry.addParams("code", "android");
            entiry.addParams("ctoken", AppSession.currentUser);
            // The nid selects the server operation; this value is shared by getEnterpriseNotices
            // and getEnterpriseSystemMessages.
            entiry.addParams("nid", "ID-Z00512");
            entiry.addParams("siteid", ApiPaths.signKey);
            entiry.addParams("pid", pid);
            entiry.addParams("stype", stype);
            // The ints are sent as decimal text; for example, pageIndex 2 and pageSize 20 become
            // "2" and "20".
            entiry.addParams("pageIndex", pageIndex + "");
            entiry.addParams("pageSize", pageSize + "");
            String json = entiry.build().execute().body().string();
            Log.i("私聊消息通知消息详情(企业)", json);
            Logger.log(json);
            CommonJsonResult result = gson.fromJson(json, new TypeToken<CommonJsonResult>() {
            }.getType());
            List<InfoNoticeInfo> infoNoticeInfo = null;
            // Content is parsed only when success is exactly "Y". Any other flag leaves
            // infoNoticeInfo null, while a "Y" reply with an empty array gives an empty list
            // rather than null.
            if (result.getSuccess().equals("Y")) {
                // The content is parsed a second time, using the TypeToken to carry the full
                // List<InfoNoticeInfo> type that plain Class arguments cannot express.
                infoNoticeInfo = gson.fromJson(result.getContent(), new TypeToken<List<InfoNoticeInfo>>() {
                }.getType());
            }
            return infoNoticeInfo;
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(logTag, e.toString());
            Log.v(logTag, "私聊消息通知消息详情(企业)返问失败！");
            return null;
        }
    }

    /**
     * 私聊消息通知消息详情(企业)
     */
    public List<InfoNoticeInfo> getEnterpriseNotices(String pid, String stype, int pageIndex, int pageSize) {
        // Sends the same fields in the same order as getEnterpriseNoticePage and parses the reply
        // the same way, but writes only to the file Logger, not to Log.i.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();

            request.url(AppSession.baseUrl + "/execute.ashx");

            PostFormBuilder entiry = (PostFormBuilder) request;
            entiry.addParams("code", "android");
            entiry.addParams("ctoken", AppSession.currentUser);
            entiry.addParams("nid", "ID-Z00512");
            entiry.addParams("siteid", ApiPaths.signKey);
            entiry.addParams("pid", pid);
            entiry.addParams("stype", stype);
            entiry.addParams("pageIndex", pageIndex + "");
            entiry.addParams("pageSize", pageSize + "");
            String json = entiry.build().execute().body().string();
            Log.i("私聊消息通知消息详情(企业)", json);
            Logger.log(json);

            CommonJsonResult result = gson.fromJson(json, new TypeToken<CommonJsonResult>() {
            }.getType());
            List<InfoNoticeInfo> infoNoticeInfo = null;
            if (result.getSuccess().equals("Y")) {
                infoNoticeInfo = gson.fromJson(result.getContent(), new TypeToken<List<InfoNoticeInfo>>() {
                }.getType());

            }
            return infoNoticeInfo;
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(logTag, e.toString());
            Log.v(logTag,
                    "私聊消息通知消息详情(企业)返问失败！");
            return null;
        }
    }

    /**
     * 私聊消息通知消息详情(求职)
     *
     * @param pageIndex 当前页码
     * @param pageSize  页容量
     */
    public List<InfoNoticeInfo> getJobNotices(String cid, String stype, int pageIndex, int pageSize) {
        // This is the job-side counterpart of the enterprise notice page. It sends the token as
        // ptoken and the counterpart id as cid rather than pid.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();

            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder entiry = (PostFormBuilder) request;

            entiry.addParams("code", "android");
            entiry.addParams("ptoken", AppSession.currentUser);
            // Its nid differs from the enterprise notice calls while the paging fields are the
            // same.
            entiry.addParams("nid", "ID-Z00513");

            entiry.addParams("siteid", ApiPaths.signKey);
            entiry.addParams("cid", cid);
            entiry.addParams("stype", stype);
            entiry.addParams("pageIndex", pageIndex + "");
            entiry.addParams("pageSize", pageSize + "");
            String json = entiry.build().execute().body().string();
            Logger.log(json);
            CommonJsonResult result = gson.fromJson(json, new TypeToken<CommonJsonResult>() {
            }.getType());
            List<InfoNoticeInfo> infoNoticeInfo = null;
            // If success is not "Y", the method returns null without looking at content.
            if (result.getSuccess().equals("Y")) {
                infoNoticeInfo = gson.fromJson(result.getContent(), new TypeToken<List<InfoNoticeInfo>>() {
                }.getType());

            }
            return infoNoticeInfo;
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(logTag, e.toString());
            Log.v(logTag,
                    "私聊消息通知消息详情(求职)返问失败！");
            return null;
        }
    }

    /**
     * 消息页面列表(求职)
     */

    public List<InfoListInfo> getJobInfoList() {

        // Takes no arguments: the request carries only the common fields, and the token alone
        // decides whose list the server returns.
        try {

            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder entiry = (PostFormBuilder) request;

            entiry.addParams("code", "android");
            entiry.addParams("ptoken", AppSession.currentUser);
            entiry.addParams("nid", "ID-Z00511");
            entiry.addParams("siteid", ApiPaths.signKey);

            String json = entiry.build().execute().body().string();

            // The label is prefixed to the raw reply, so job and enterprise list replies can be
            // told apart in the file log.
            Logger.log("消息页面列表(求职)" + json);
            Log.i("ssss", json);
          CommonJsonResult  result = gson.fromJson(json, new TypeToken<CommonJsonResult>() {
            }.getType());

            List<InfoListInfo> infoList = null;
            // A null or empty result both reach InfoFragment, which treats them the same way and
            // sends message 102.
            if (result.getSuccess().equals("Y")) {
                infoList=gson.fromJson(result.getContent(), new TypeToken<List<InfoListInfo>>() {
                }.getType());
            }
            return infoList;

        } catch (Exception e) {
            e.printStackTrace();
            Log.v(logTag, e.toString());
            Log.v(logTag, "消息页面列表(求职)返问失败！");
            return null;
        }
    }

    /**
     * 消息页面列表(企业)
     */
    public List<InfoListInfo> getEnterpriseInfoList() {
        // Same request as getJobInfoList, with the token sent as ctoken instead of ptoken.
        try {

            OkHttpRequestBuilder request = OkHttpUtils.post();

            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder entiry = (PostFormBuilder) request;

            entiry.addParams("code", "android");
            entiry.addParams("ctoken", AppSession.currentUser);
            entiry.addParams("nid", "ID-Z00511");

            entiry.addParams("siteid", ApiPaths.signKey);
            String json = entiry.build().execute().body().string();
            Logger.log("消息页面列表(企业)" + json);

            CommonJsonResult result = gson.fromJson(json, new TypeToken<CommonJsonResult>() {
            }.getType());

            List<InfoListInfo> infoList = null;
            // The content is parsed into InfoListInfo rows only on a "Y" flag; otherwise null is
            // returned.
            if (result.getSuccess().equals("Y")) {
                infoList=gson.fromJson(result.getContent(), new TypeToken<List<InfoListInfo>>() {
                }.getType());
            }
            return infoList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(logTag, e.toString());
            Log.v(logTag, "消息页面列表(企业)返问失败！");
            return null;
        }
    }


    /**
     * 系统消息(企业)
     */

    public List<EnterpriseSystemInfo> getEnterpriseSystemMessages(String pid, String stype, int pageIndex, int pageSize) {
        // Posts the same nid and fields as getEnterpriseNoticePage and differs only in parsing the
        // content as a list of EnterpriseSystemInfo.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();

            request.url(AppSession.baseUrl + "/execute.ashx");

            PostFormBuilder entiry = (PostFormBuilder) request;

            entiry.addParams("code", "android");
            entiry.addParams("ctoken", AppSession.currentUser);
            entiry.addParams("nid", "ID-Z00512");
            entiry.addParams("siteid", ApiPaths.signKey);
            entiry.addParams("pid", pid);
            entiry.addParams("stype", stype);
            entiry.addParams("pageIndex", pageIndex + "");
            entiry.addParams("pageSize", pageSize + "");
            String json = entiry.build().execute().body().string();
            Logger.log(json);
            CommonJsonResult result = gson.fromJson(json, new TypeToken<CommonJsonResult>() {
            }.getType());
            List<EnterpriseSystemInfo> enterpriseInfo = null;
            // The success flag must be exactly "Y"; any other value returns null.
            if (result.getSuccess().equals("Y")) {
                enterpriseInfo = gson.fromJson(result.getContent(), new TypeToken<List<EnterpriseSystemInfo>>() {
                }.getType());

            }
            return enterpriseInfo;
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(logTag, e.toString());
            Log.v(logTag, "系统消息(企业)返问失败！");
            return null;
        }
    }

}
