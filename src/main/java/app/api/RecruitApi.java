/*
 * Wraps the app's home-page, search and lookup requests as blocking methods that each post a form
 * to the execute.ashx endpoint under AppSession.baseUrl. Every request carries code=android and an
 * nid value that differs per method, and most also send ApiPaths.signKey as siteid; many attach
 * AppSession.currentUser under ctoken, ptoken or token. The reply body is read as text and parsed
 * by the shared Gson into CommonJsonResult, and when its success flag equals "Y" the content is
 * parsed again into a list of the method's model type. Any other flag, and any exception on the
 * way, gives null, so callers cannot tell a server refusal from a network or parse failure.
 * Because each call waits for the network, callers must run these methods off the Android main
 * thread.
 */
package app.api;

import android.util.Log;

import app.core.ApiPaths;
import app.AppSession;
import app.util.Logger;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import com.google.gson.Gson;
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

import java.util.List;

/**
 * 首页模块网络接口
 *
 */
public class RecruitApi {
    /**
     * One Gson instance is reused for every parse in this class, both for the CommonJsonResult
     * envelope and for the typed lists. It is public and not final, so a caller that replaces it
     * changes how every later response in this object is parsed.
     */
    public Gson gson = new Gson();
    /**
     * Used as the Log tag only in the catch blocks; several success-path log calls use their own
     * literal tags instead.
     */
    public String logTag = "首页模块网络接口";

    /**
     * 获取兼职实习列表
     */
    public List<HomePersonnelInfo> getPartTimeInternships(String jobkind, String jobKindTo) {
        // Sends the caller's jobkind and jobKindTo unchanged as jobkind and jobkindto, beside the
        // shared code, ctoken, nid and siteid fields. Gives the parsed list when the envelope's
        // success flag is "Y", and null for any other flag or any exception.
        try {
            // post() creates a form builder; it is held here by its base type, so the cast below
            // is needed before form fields can be added.
            OkHttpRequestBuilder request = OkHttpUtils.post();
            // url() sets the address on the same builder object, so the URL is kept after the cast
            // to PostFormBuilder.
            request.url(AppSession.baseUrl + "/execute.ashx");
            // The cast succeeds because post() built a PostFormBuilder; addParams, used for every
            // field below, is declared on that subtype.
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            String token = AppSession.currentUser;
            // A logged-out session leaves currentUser null; mapping it to "" keeps the ctoken
            // field present. For example, with no user the form sends ctoken= with an empty value.
            token = token == null ? "" : token;
            formRequest.addParams("ctoken", token);
            formRequest.addParams("nid", "ID-Z00019");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("jobkind", jobkind);
            formRequest.addParams("jobkindto", jobKindTo);
            // build() turns the builder into a call and execute() runs it on the current thread,
            // waiting for the reply. On the Android main thread that network call throws, and the
            // catch below then makes the method return null. body().string() reads the whole body
            // into memory; a body can be read only once.
            String result = formRequest.build().execute().body()
                    .string();
            Logger.log(result);

            // The anonymous TypeToken subclass supplies the target type; for a plain class like
            // CommonJsonResult it gives the same result as passing the class. If Gson parses an
            // empty body to null, the getSuccess() call below throws and the catch returns null.
            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Only the exact, case-sensitive string "Y" counts as success; "y", "N" or any other
            // value falls through to the null return.
            if (commJR.getSuccess().equals("Y")) {
                // The content is parsed a second time, now as a list. The anonymous TypeToken
                // keeps the element type HomePersonnelInfo, which erasure would otherwise drop, so
                // Gson builds model objects rather than generic maps.
                List<HomePersonnelInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<HomePersonnelInfo>>() {
                        }.getType());
                return data;
            }
            // The server answered but did not report "Y"; null here is the same value the catch
            // path gives.
            return null;
        } catch (Exception ex) {
            // Every exception, whether from the network, reading the body or either JSON parse,
            // ends here; it is printed and logged, and the method then falls through to return
            // null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "兼职实习接口返问失败！");
        }
        return null;
    }

    /**
     * 获取简历搜索列表
     *
     * @param pageIndex 开始页
     * @param pageSize  每页条数
     * @param keyword   关键字
     * @param industry  期望行业
     * @param job       期望职位
     * @param workplace 工作地点
     * @param wpmatch   是否智能匹配工作地点
     * @param reqmoney  月薪要求
     * @param expscale  工作年限
     * @param minage    最小年龄
     * @param maxage    最大年龄
     * @param learn     学历要求
     * @param english   英语要求
     * @param jobkind   岗位
     * @param moneyUp   薪资是否往上匹配
     */
    public List<PersonnelSearchInfo> searchResumes(final int pageIndex, final int pageSize, final String keyword, final String phy, final String industry, final String job,
                                                   final String workplace, final String wpmatch, final String reqmoney,
                                                   final String facetalk, final String expscale, final String expRup,
                                                   final String reqSex, final String minage, final String maxage,
                                                   final String datescale, final String learn, final String english,
                                                   final String jobkind, final String moneyUp, final String jobKindTo) {
        // Posts all 21 arguments as form fields plus code, ctoken, nid and siteid, then parses a
        // list of PersonnelSearchInfo. The request differs from searchTalentResumes only in its
        // nid value.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            String token = AppSession.currentUser;
            // Null currentUser becomes "" so ctoken is always sent, as in the other ctoken
            // methods.
            token = token == null ? "" : token;
            formRequest.addParams("ctoken", token);
            formRequest.addParams("nid", "ID-Z00302");
            formRequest.addParams("siteid", ApiPaths.signKey);
            // The int is turned to text by string concatenation, so pageIndex 2 goes out as "2"
            // and pageSize 20 as "20"; no range check is made on either.
            formRequest.addParams("pageIndex", pageIndex + "");
            formRequest.addParams("pageSize", pageSize + "");
            formRequest.addParams("keyword", keyword);
            formRequest.addParams("phy", phy);
            // Field names are sent exactly as written, with mixed case such as "Industry" beside
            // lower-case "exprup" and "reqsex"; changing a key changes what the server receives.
            formRequest.addParams("Industry", industry);
            formRequest.addParams("job", job);
            formRequest.addParams("workplace", workplace);
            formRequest.addParams("wpmatch", wpmatch);
            // String arguments such as reqmoney, wpmatch and moneyUp are passed through untouched;
            // this method does no parsing or validation of them.
            formRequest.addParams("reqmoney", reqmoney);
            formRequest.addParams("facetalk", facetalk);
            formRequest.addParams("expscale", expscale);
            formRequest.addParams("exprup", expRup);
            formRequest.addParams("reqsex", reqSex);
            formRequest.addParams("minage", minage);
            formRequest.addParams("maxage", maxage);
            formRequest.addParams("datescale", datescale);
            formRequest.addParams("learn", learn);
            formRequest.addParams("english", english);
            formRequest.addParams("jobkind", jobkind);
            formRequest.addParams("moneyUp", moneyUp);
            formRequest.addParams("jobkindto", jobKindTo);
            String result = formRequest.build().execute().body()
                    .string();
            // The body is logged with a "..." prefix before parsing, so it appears even when
            // parsing then fails.
            Logger.log("..." + result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Same success rule as every list method here: the list only when the flag is exactly
            // "Y".
            if (commJR.getSuccess().equals("Y")) {
                List<PersonnelSearchInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<PersonnelSearchInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Network, read and parse failures all land here and lead to the null return below.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, " 简历搜索列表返问失败！");
        }
        return null;
    }

    /**
     * 获取人才搜索列表
     *
     * @param pageIndex 开始页
     * @param pageSize  每页条数
     * @param keyword   关键字
     * @param industry  期望行业
     * @param job       期望职位
     * @param workplace 工作地点
     * @param wpmatch   是否智能匹配工作地点
     * @param reqmoney  月薪要求
     * @param expscale  工作年限
     * @param minage    最小年龄
     * @param maxage    最大年龄
     * @param learn     学历要求
     * @param english   英语要求
     * @param jobkind   岗位
     * @param moneyUp   薪资是否往上匹配
     */
    public List<PersonnelSearchInfo> searchTalentResumes(final int pageIndex, final int pageSize, final String keyword, final String phy, final String industry, final String job,
                                                         final String workplace, final String wpmatch, final String reqmoney,
                                                         final String facetalk, final String expscale, final String expRup,
                                                         final String reqSex, final String minage, final String maxage,
                                                         final String datescale, final String learn, final String english,
                                                         final String jobkind, final String moneyUp, final String jobKindTo) {

        // Sends the same 21 caller fields and the same ctoken, code and siteid as searchResumes,
        // and parses into the same PersonnelSearchInfo list; only the nid value, ID-Z00303,
        // differs.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            String token = AppSession.currentUser;
            // A null session user is sent as an empty ctoken rather than left out.
            token = token == null ? "" : token;
            formRequest.addParams("ctoken", token);
            formRequest.addParams("nid", "ID-Z00303");
            formRequest.addParams("siteid", ApiPaths.signKey);
            // Paging values go out as decimal text, for example pageIndex 1 as "1".
            formRequest.addParams("pageIndex", pageIndex + "");
            formRequest.addParams("pageSize", pageSize + "");
            formRequest.addParams("keyword", keyword);
            formRequest.addParams("phy", phy);
            // Key spellings match searchResumes one for one, so both searches send identical field
            // names.
            formRequest.addParams("Industry", industry);
            formRequest.addParams("job", job);
            formRequest.addParams("workplace", workplace);
            formRequest.addParams("wpmatch", wpmatch);
            formRequest.addParams("reqmoney", reqmoney);
            formRequest.addParams("facetalk", facetalk);
            formRequest.addParams("expscale", expscale);
            formRequest.addParams("exprup", expRup);
            formRequest.addParams("reqsex", reqSex);
            formRequest.addParams("minage", minage);
            formRequest.addParams("maxage", maxage);
            formRequest.addParams("datescale", datescale);
            formRequest.addParams("learn", learn);
            formRequest.addParams("english", english);
            formRequest.addParams("jobkind", jobkind);
            formRequest.addParams("moneyUp", moneyUp);
            formRequest.addParams("jobkindto", jobKindTo);
            String result = formRequest.build().execute().body()
                    .string();
            // The reply is logged before parsing, so it can be inspected even if the content does
            // not parse as the list.
            Logger.log("..." + result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Success needs the flag to equal "Y" exactly; anything else gives null.
            if (commJR.getSuccess().equals("Y")) {
                List<PersonnelSearchInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<PersonnelSearchInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Every exception is logged and the method returns null, so an empty search result and
            // a failure look different only if the server sends an empty list.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, " 简历搜索列表返问失败！");
        }
        return null;
    }


    /**
     * 获取首页导航列表
     */
    public List<HomeNavigationInfo> getNavigationList() {

        // Requests the navigation list with no caller input. A field named token is always sent as
        // the empty literal, not the session user, so this request is the same whether or not
        // someone is logged in.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            // This method's user field is named token, not ctoken or ptoken, and is fixed at "".
            formRequest.addParams("token", "");
            formRequest.addParams("nid", "ID-Z00016");
            formRequest.addParams("siteid", ApiPaths.signKey);
            // The blocking execute() waits for the reply on the calling thread.
            String result = formRequest.build().execute().body()
                    .string();

            Logger.log(result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // A "Y" flag leads to a list of HomeNavigationInfo; any other flag returns null.
            if (commJR.getSuccess().equals("Y")) {
                List<HomeNavigationInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<HomeNavigationInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // All failures end in this catch and the null return below.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "首页热搜简历接口返问失败！");
        }
        return null;
    }

    /**
     * 获取职位搜索列表
     *
     * @param pageIndex    开始页
     * @param pageSize     每页条数
     * @param keyword      关键字
     * @param lx           职位类型
     * @param jCity        地点
     * @param money        月薪要求
     * @param expScale     工作年限
     * @param school       院校要求
     * @param jType        职能要求
     * @param datescale    时间范围
     * @param sex          性别
     * @param jobKind      期望职位
     * @param industry     行业
     * @param entPropertry 企业性质
     * @param jCityMatch   是否智能匹配地点
     * @param Medals       奖章标识
     * @param Urgent       急聘标识
     * @param moneyUp      薪资是否往上匹配
     * @param ver          版本号
     */
    public List<PositionSearchInfo> searchPositions(final int pageIndex, final int pageSize, final String keyword, final String lx, final String jCity, final String money,
                                                    final String expScale, final String school, final String jType,
                                                    final String datescale, final String sex, final String jobKind,
                                                    final String industry, final String entPropertry,
                                                    final String jCityMatch, final String facetalk,
                                                    final String Medals, final String Urgent,
                                                    final String moneyUp, final String jobKindTo, final String ver) {

        // Posts the 21 search arguments plus code, ptoken, nid and siteid, then parses a list of
        // PositionSearchInfo. Several argument names map to different form keys: jCity goes out as
        // jcity1Hidden, jType as jtype1Hidden, entPropertry as EntProperty1 and jCityMatch as
        // jcity1pipei.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            String token = AppSession.currentUser;
            // The session user goes out under ptoken here, where the resume searches use ctoken; a
            // null user becomes "".
            token = token == null ? "" : token;
            formRequest.addParams("ptoken", token);
            formRequest.addParams("nid", "ID-Z00301");
            formRequest.addParams("siteid", ApiPaths.signKey);
            // pageIndex and pageSize are sent as decimal text, for example 3 and 15 as "3" and
            // "15".
            formRequest.addParams("pageIndex", pageIndex + "");
            formRequest.addParams("pageSize", pageSize + "");
            formRequest.addParams("keyword", keyword);
            formRequest.addParams("lx", lx);
            // The caller's jCity value travels under the key jcity1Hidden.
            formRequest.addParams("jcity1Hidden", jCity);
            formRequest.addParams("money", money);
            formRequest.addParams("expscale", expScale);
            formRequest.addParams("school", school);
            formRequest.addParams("jtype1Hidden", jType);
            formRequest.addParams("datescale", datescale);
            formRequest.addParams("sex", sex);
            formRequest.addParams("jobkind", jobKind);
            formRequest.addParams("Industry", industry);
            // entPropertry is sent under the key EntProperty1; the argument spelling and the key
            // spelling differ.
            formRequest.addParams("EntProperty1", entPropertry);
            // jCityMatch is sent as jcity1pipei, unchanged.
            formRequest.addParams("jcity1pipei", jCityMatch);
            formRequest.addParams("facetalk", facetalk);
            formRequest.addParams("Medals", Medals);
            formRequest.addParams("Urgent", Urgent);
            formRequest.addParams("moneyUp", moneyUp);
            formRequest.addParams("jobkindto", jobKindTo);
            // ver is passed through as given; this method sends no version of its own.
            formRequest.addParams("ver", ver);
            String result = formRequest.build().execute().body()
                    .string();
            Logger.log(result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // A "Y" flag gives the parsed list; otherwise null.
            if (commJR.getSuccess().equals("Y")) {
                List<PositionSearchInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<PositionSearchInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Network or parse failure is logged and null is returned.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, " 职位搜索列表返问失败！");
        }
        return null;
    }

    /**
     * 获取为您推荐 接口
     *
     * @param keystr 推荐关键字
     */
    public List<HomePositionInfo> getRecommendedPositions(final String keystr) {

        // Sends keystr under the key TJ_keystr together with ptoken, and parses a list of
        // HomePositionInfo when the flag is "Y".
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            String token = AppSession.currentUser;
            // Null session user becomes an empty ptoken.
            token = token == null ? "" : token;
            formRequest.addParams("ptoken", token);
            formRequest.addParams("nid", "ID-Z00020");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("TJ_keystr", keystr);
            String result = formRequest.build().execute().body()
                    .string();
            // The body is logged twice: once through Logger and once through Log.i under its own
            // tag.
            Logger.log(result);
            Log.i("为您推荐", result);
            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Only an exact "Y" returns the list.
            if (commJR.getSuccess().equals("Y")) {
                List<HomePositionInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<HomePositionInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Any exception ends in a null return.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "为您推荐接口返问失败！");
        }
        return null;
    }

    /**
     * 行业分类接口
     *
     * @param id 作为 stype 提交
     */
    public List<IndustryInfo> getIndustries(String id) {
        // Sends the caller's id under the key stype, with an empty token field, and parses a list
        // of IndustryInfo when the flag is "Y".
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            // The token field is the empty literal, so the session user does not affect this
            // request.
            formRequest.addParams("token", "");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("nid", "ID-Z00005");
            // The argument is named id, but the form key is stype.
            formRequest.addParams("stype", id);
            String result = formRequest.build().execute().body()
                    .string();
            Logger.log(result);


            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {

                    }.getType());
            // Success flag "Y" leads to the list; anything else leads to null.
            if (commJR.getSuccess().equals("Y")) {
                List<IndustryInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<IndustryInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // All exceptions are logged and turned into null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "获取按行业返问失败！");
        }
        return null;
    }

    /**
     * 获取按职位分类列表
     */
    public List<AccordingtothePositionInfo> getPositionCategories() {
        // Takes no input; posts code, an empty token, siteid and the nid, and parses the reply
        // into a list of AccordingtothePositionInfo.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");

            formRequest.addParams("token", "");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("nid", "ID-Z00025");
            // The call is synchronous; the whole body is read as one string.
            String result = formRequest.build().execute().body().string();
            Logger.log(result);


            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Exact "Y" returns the list, otherwise null.
            if (commJR.getSuccess().equals("Y")) {
                List<AccordingtothePositionInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<AccordingtothePositionInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Failures are printed and logged, then null is returned.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "获取按职位返问失败！");
        }
        return null;
    }

    /**
     * 获取按地区分类列表
     */
    public List<AccordingtotheRegionInfo> getRegions() {
        // Same form shape as getPositionCategories, with a different nid, parsed into
        // AccordingtotheRegionInfo.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            formRequest.addParams("token", "");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("nid", "ID-Z00026");
            // Blocks until the full reply body is read.
            String result = formRequest.build().execute().body().string();
            Logger.log(result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Only "Y" yields the list.
            if (commJR.getSuccess().equals("Y")) {
                List<AccordingtotheRegionInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<AccordingtotheRegionInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Any exception leads to null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "获取按行业返问失败！");
        }
        return null;
    }

    /**
     * 职场资讯接口
     *
     * @param pageIndex 开始页
     * @param pageSize  每页条数
     */
    public List<CareerCounselingInfo> getCareerCounseling(final int pageIndex,
                                                          final int pageSize, final String stype) {
        // Sends paging and stype with code, siteid and nid only; no user field of any name is
        // added, so logged-in and logged-out calls send the same form.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("nid", "ID-Z00211");
            // pageIndex and pageSize are converted to text, for example 1 and 10 to "1" and "10".
            formRequest.addParams("pageIndex", pageIndex + "");
            formRequest.addParams("pageSize", pageSize + "");
            // stype is passed through as given; it is not documented above, but it is sent like
            // the other fields.
            formRequest.addParams("stype", stype);
            String result = formRequest.build().execute().body().string();
            Logger.log(result);
            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Exact "Y" gives the CareerCounselingInfo list; otherwise null.
            if (commJR.getSuccess().equals("Y")) {
                List<CareerCounselingInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<CareerCounselingInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Exceptions are logged and lead to null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "职场资讯返问失败！");
        }
        return null;
    }

    // 应届生人才
    public List<FreshGraduatesInfo> getFreshGraduates(final int pageSize) {
        // Sends only pageSize for paging, with no pageIndex field, so each call asks for the same
        // first batch whose size the caller sets.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            String token = AppSession.currentUser;
            // Null currentUser becomes an empty ctoken.
            token = token == null ? "" : token;
            formRequest.addParams("ctoken", token);
            formRequest.addParams("nid", "ID-Z00028");
            formRequest.addParams("siteid", ApiPaths.signKey);
            // The size goes out as text, for example 8 as "8".
            formRequest.addParams("pageSize", pageSize + "");
            String result = formRequest.build().execute().body().string();
            Logger.log(result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {

                    }.getType());
            // "Y" gives the FreshGraduatesInfo list, other flags null.
            if (commJR.getSuccess().equals("Y")) {
                List<FreshGraduatesInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<FreshGraduatesInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // All failures end in null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "应届生人才返问失败！");
        }

        return null;
    }

    /**
     * 获取热门职位
     *
     * @param pageSize 每页条数
     */
    public List<HotJobsInfo> getHotJobs(final int pageSize) {
        // Sends the page size under the lower-case key pagesize, unlike the pageSize used by most
        // methods here; keys are case-sensitive text, so they stay as written.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            // token is the empty literal; the session user is not sent.
            formRequest.addParams("token", "");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("nid", "ID-Z00024");
            // pageSize 12 goes out as pagesize=12.
            formRequest.addParams("pagesize", pageSize + "");
            String result = formRequest.build().execute().body().string();
            Logger.log(result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {

                    }.getType());
            // Exact "Y" gives the HotJobsInfo list.
            if (commJR.getSuccess().equals("Y")) {
                List<HotJobsInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<HotJobsInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Exceptions are logged and null returned.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "获取热门职位返问失败！");
        }

        return null;
    }

    /**
     * 提交意向职位
     *
     * @param keystr 职位标识串
     * @param phone  联系电话
     */
    public List<SubmitPositionofInterestInfo> submitPositionOfInterest(final String keystr, final String phone) {
        // Posts keystr and the phone number (under the capitalised key Phone) with no user field,
        // and parses the reply into a list of SubmitPositionofInterestInfo. The form is the same
        // as in submitHomePositionOfInterest; only the parse type differs.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");

            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            formRequest.addParams("nid", "ID-Z00023");
            formRequest.addParams("siteid", ApiPaths.signKey);

            // Both caller strings are passed through unchanged; no format check is made on phone.
            formRequest.addParams("keystr", keystr);
            formRequest.addParams("Phone", phone);
            String result = formRequest.build().execute().body().string();
            Logger.log(result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {

                    }.getType());
            // A "Y" flag means the submission reply parsed into a list; any other flag gives null.
            if (commJR.getSuccess().equals("Y")) {
                List<SubmitPositionofInterestInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<SubmitPositionofInterestInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Network or parse failures end in null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "提交意向职位返问失败！");
        }
        return null;
    }

    /**
     * 提交意向职位 (首页)
     *
     * @param keystr 职位标识串
     * @param phone  联系电话
     */
    public List<HomePositionInfo> submitHomePositionOfInterest(final String keystr, final String phone) {
        // Builds the same form as submitPositionOfInterest, with the same nid, keystr and Phone
        // fields, but parses the content as HomePositionInfo. The same reply can therefore come
        // back as either model type, depending on which method the caller uses.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");

            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            // The nid matches submitPositionOfInterest, so both methods send the same request.
            formRequest.addParams("nid", "ID-Z00023");
            formRequest.addParams("siteid", ApiPaths.signKey);

            formRequest.addParams("keystr", keystr);
            formRequest.addParams("Phone", phone);
            String result = formRequest.build().execute().body().string();
            Logger.log(result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {

                    }.getType());
            if (commJR.getSuccess().equals("Y")) {
                // Here the content becomes HomePositionInfo objects; Gson fills the fields whose
                // names match and leaves the rest at their defaults.
                List<HomePositionInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<HomePositionInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Exceptions lead to null, as in the other list methods.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "提交意向职位返问失败(首页)！");
        }
        return null;
    }

    /**
     * 获取切换地区列表
     */
    public List<SwitchAreaInfo> getSwitchAreas() {
        // Sends siteid as an empty string instead of ApiPaths.signKey and adds no user field, so
        // this request does not depend on the configured site value or the session.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            formRequest.addParams("nid", "ID-Z00009");
            // The empty siteid is the only difference in the shared fields from the other methods.
            formRequest.addParams("siteid", "");
            String result = formRequest.build().execute().body().string();
            // Logs the raw body through Log.i with a literal tag rather than through Logger.
            Log.i("获取切换地区---------------", result);
            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Only an exact "Y" returns the SwitchAreaInfo list.
            if (commJR.getSuccess().equals("Y")) {
                List<SwitchAreaInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<SwitchAreaInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Any failure is logged and null returned.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "获取切换地区返问失败！");
        }
        return null;
    }

    /**
     * 最新简历
     *
     * @param pageIndex 开始页
     * @param pageSize  每页条数
     * @param workplace 工作地点
     */
    public List<YourLatestResumeInfo> getYourLatestResumes(final int pageIndex, final int pageSize, final String workplace) {
        // Sends ctoken, paging and workplace, and parses a list of YourLatestResumeInfo on "Y".
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            formRequest.addParams("siteid", ApiPaths.signKey);
            String token = AppSession.currentUser;
            // A null session user is sent as an empty ctoken.
            token = token == null ? "" : token;
            formRequest.addParams("ctoken", token);
            formRequest.addParams("nid", "ID-Z00209");
            // Paging values go out as text, for example 2 and 20 as "2" and "20".
            formRequest.addParams("pageIndex", pageIndex + "");
            formRequest.addParams("pageSize", pageSize + "");
            formRequest.addParams("workplace", workplace);
            String result = formRequest.build().execute().body()
                    .string();
            Logger.log(result);
            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Any flag other than "Y" gives null.
            if (commJR.getSuccess().equals("Y")) {
                List<YourLatestResumeInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<YourLatestResumeInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Exceptions end in null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "最新简历返问失败！");
        }
        return null;
    }

    /**
     * 行业分类, 返回接口原始内容
     *
     * @param pageIndex 开始页
     * @param pageSize  每页条数
     */
    public String getIndustryLogText(final int pageIndex, final int pageSize) {
        // Returns the raw reply text with no envelope parsing and no success check, so a reply
        // whose flag is not "Y" is still returned as is. Null comes back only when an exception is
        // thrown.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");

            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("nid", "ID-Z00203");
            // pageIndex and pageSize are sent as text; no user field is added.
            formRequest.addParams("pageIndex", pageIndex + "");
            formRequest.addParams("pageSize", pageSize + "");
            String result = formRequest.build().execute().body().string();
            // The whole body is logged on this path under its own literal tag before being
            // returned.
            Log.v("行业分类1", "急聘职位返问失败！" + result);
            // The caller gets the body exactly as read, and must parse it itself.
            return result;
        } catch (Exception ex) {
            // Only here, after an exception, does the method reach the null return.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "急聘职位返问失败！");
            Log.v("行业分类2", "急聘职位返问失败！");
        }
        return null;
    }


    // 附近人才列表, 按用户角色提交 ptoken 或 ctoken
    public List<NearbyPersonnelInfo> getNearbyPersonnel(final int pageIndex, final int pageSize,
                                                        final String keyword, final String lng, final String lat
            , final String milo) {
        // Sends paging, keyword and the lng, lat and milo strings, then adds a user field whose
        // name depends on AppSession.userType, and parses a list of NearbyPersonnelInfo on "Y".
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");

            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            formRequest.addParams("nid", "ID-Z00202");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("pageIndex", pageIndex + "");
            formRequest.addParams("pageSize", pageSize + "");
            formRequest.addParams("keyword", keyword);
            // lng, lat and milo are caller strings passed through unchanged; no numeric check or
            // conversion is made.
            formRequest.addParams("lng", lng);
            formRequest.addParams("lat", lat);
            formRequest.addParams("milo", milo);

            // Role picks the key: 1 sends the user as ptoken, 2 sends it as ctoken. Any other
            // value, for example 0, adds neither, so the form then carries no user field at all.
            int role = AppSession.userType;
            String token = AppSession.currentUser;
            if (role == 1) {
                Log.i("11111111111", "1");
                // The null-to-empty mapping is done inside each branch, so it applies only when a
                // user field is actually sent.
                token = token == null ? "" : token;
                formRequest.addParams("ptoken", token);
            } else if (role == 2) {
                Log.i("22222222222", "2");
                token = token == null ? "" : token;
                formRequest.addParams("ctoken", token);
            }

            // The call waits for the reply on the current thread.
            String result = formRequest.build().execute().body().string();
            // Logs the raw body through Log.i before parsing.
            Log.i("附近人才sss", result);
            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {

                    }.getType());
            // An exact "Y" flag gives the list; any other flag gives null.
            if (commJR.getSuccess().equals("Y")) {
                List<NearbyPersonnelInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<NearbyPersonnelInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Exceptions lead to null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "附近人才接口返问失败！");
        }
        return null;
    }

    /**
     * 最新人才
     *
     * @param pagesize 每页条数
     */
    public List<HomePersonnelInfo> getLatestPersonnel(final int pagesize) {
        // Sends ctoken and pageSize only, with no pageIndex, and parses the same HomePersonnelInfo
        // type as getPartTimeInternships.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");

            String token = AppSession.currentUser;
            // A null user becomes an empty ctoken.
            token = token == null ? "" : token;
            formRequest.addParams("ctoken", token);
            formRequest.addParams("nid", "ID-Z00017");
            formRequest.addParams("siteid", ApiPaths.signKey);
            // The parameter is named pagesize but the key is pageSize; for example 6 goes out as
            // pageSize=6.
            formRequest.addParams("pageSize", pagesize + "");

            String result = formRequest.build().execute().body().string();
            Logger.log(result);


            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // "Y" gives the list, other flags null.
            if (commJR.getSuccess().equals("Y")) {
                List<HomePersonnelInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<HomePersonnelInfo>>() {
                        }.getType());
                return data;
            }

            return null;
        } catch (Exception ex) {
            // All failures end in null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "最新人才接口返问失败！");
        }
        return null;
    }

    /**
     * 最新职位
     */
    public List<HomePositionInfo> getLatestPositions() {
        // Sends ptoken with no paging or filter fields, and parses a list of HomePositionInfo on
        // "Y".
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");

            String token = AppSession.currentUser;
            // Null currentUser becomes an empty ptoken.
            token = token == null ? "" : token;
            formRequest.addParams("ptoken", token);

            formRequest.addParams("nid", "ID-Z00021");
            formRequest.addParams("siteid", ApiPaths.signKey);

            String result = formRequest.build().execute().body().string();
            Logger.log(result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());

            // Only an exact "Y" returns the list.
            if (commJR.getSuccess().equals("Y")) {
                List<HomePositionInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<HomePositionInfo>>() {
                        }.getType());
                return data;
            }

            return null;
        } catch (Exception ex) {
            // Exceptions end in null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "最新职位接口返问失败！");
        }
        return null;
    }

    /**
     * 普工专区接口
     *
     * @param keyword   关键字
     * @param pageIndex 开始页
     * @param pageSize  每页条数
     */
    public List<SewingWorkerZoneInfo> getSewingWorkerZone(final String keyword, final int pageIndex, final int pageSize) {
        // Sends ctoken, keyword and paging, and parses a list of SewingWorkerZoneInfo on "Y". Note
        // that keyword comes first in this method's argument order, ahead of the paging ints.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            String token = AppSession.currentUser;
            // Null user becomes an empty ctoken.
            token = token == null ? "" : token;
            formRequest.addParams("ctoken", token);
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("nid", "ID-Z00210");
            formRequest.addParams("keyword",keyword);
            // pageIndex and pageSize go out as decimal text.
            formRequest.addParams("pageIndex", pageIndex + "");
            formRequest.addParams("pageSize", pageSize + "");
            String result = formRequest.build().execute().body().string();
            Logger.log(result);
            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Any flag other than "Y" yields null.
            if (commJR.getSuccess().equals("Y")) {
                List<SewingWorkerZoneInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<SewingWorkerZoneInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Failures are logged and null returned.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "普工专区返问失败！");
        }
        return null;
    }

    /**
     * 获取福利保障选择列表
     */
    public List<RemunerationInfo> getWelfareBenefits() {
        // Takes no input and sends an empty token, then parses the content as RemunerationInfo,
        // the same model used by getSalaryRequirements; the two differ only by nid.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            // The token field is fixed at "", so login state does not affect this request.
            formRequest.addParams("token", "");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("nid", "ID-Z00013");

            String result = formRequest.build().execute().body()
                    .string();
            Logger.log(result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // "Y" gives the list; anything else gives null.
            if (commJR.getSuccess().equals("Y")) {
                List<RemunerationInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<RemunerationInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Exceptions lead to null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "获取福利保障返问失败！");
        }
        return null;
    }

    /**
     * 获取月薪要求
     */
    public List<RemunerationInfo> getSalaryRequirements() {
        // Same form shape as getWelfareBenefits with a different nid, parsed into the same
        // RemunerationInfo list.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            // The empty token literal keeps this request independent of the session user.
            formRequest.addParams("token", "");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("nid", "ID-Z00014");

            String result = formRequest.build().execute().body()
                    .string();
            Logger.log(result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Exact "Y" returns the list.
            if (commJR.getSuccess().equals("Y")) {
                List<RemunerationInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<RemunerationInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Any failure gives null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "获取月薪要求返问失败！");
        }
        return null;
    }

    /**
     * 获取行业推荐企业
     */
    public List<IndustryRecommendationEnterpriseInfo> getIndustryRecommendedCompanies(String id) {
        // Sends the caller's id under the upper-case key ID with no user field, and parses a list
        // of IndustryRecommendationEnterpriseInfo on "Y".
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("nid", "ID-Z00204");
            // The id is passed through untouched.
            formRequest.addParams("ID", id);
            String result = formRequest.build().execute().body()
                    .string();
            Logger.log(result);
            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Other flags give null.
            if (commJR.getSuccess().equals("Y")) {
                List<IndustryRecommendationEnterpriseInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<IndustryRecommendationEnterpriseInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Exceptions end in null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "行业推荐企业返问失败！");
        }
        return null;
    }

    /**
     * 获取行业招聘信息
     *
     * @param pageIndex 开始页
     * @param pageSize  每页条数
     */
    public List<IndustryRecruitmentInformationInfo> getIndustryRecruitments(final int pageIndex, final int pageSize, String id) {
        // Sends paging plus the caller's id under key ID with no user field, and parses a list of
        // IndustryRecruitmentInformationInfo on "Y".
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("nid", "ID-Z00205");
            // Paging values are converted to text, for example 1 and 10 to "1" and "10".
            formRequest.addParams("pageIndex", pageIndex + "");
            formRequest.addParams("pageSize", pageSize + "");
            formRequest.addParams("ID", id);
            String result = formRequest.build().execute().body()
                    .string();

            Logger.log(result);
            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Only "Y" returns the list.
            if (commJR.getSuccess().equals("Y")) {
                List<IndustryRecruitmentInformationInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<IndustryRecruitmentInformationInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Failures lead to null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "行业招聘信息返问失败！");
        }
        return null;
    }

    /**
     * 获取行业人才简历
     *
     * @param pageIndex 开始页
     * @param pageSize  每页条数
     */
    public List<IndustrytalentResumeInfo> getIndustryTalentResumes(final int pageIndex, final int pageSize, String id) {
        // Like getIndustryRecruitments but adds ctoken and uses its own nid, parsing into
        // IndustrytalentResumeInfo.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            formRequest.addParams("siteid", ApiPaths.signKey);
            String token = AppSession.currentUser;
            // A null session user is sent as an empty ctoken.
            token = token == null ? "" : token;
            formRequest.addParams("ctoken", token);
            formRequest.addParams("nid", "ID-Z00206");
            formRequest.addParams("pageIndex", pageIndex + "");
            formRequest.addParams("pageSize", pageSize + "");
            // The id goes out under the upper-case key ID.
            formRequest.addParams("ID", id);
            String result = formRequest.build().execute().body()
                    .string();

            Logger.log(result);
            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // "Y" gives the list; otherwise null.
            if (commJR.getSuccess().equals("Y")) {
                List<IndustrytalentResumeInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<IndustrytalentResumeInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Exceptions are logged and null returned.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "行业人才简历返问失败！");
        }
        return null;
    }

    /**
     * 急聘职位
     *
     * @param pageIndex 开始页
     * @param pageSize  每页条数
     */
    public List<LatestRecruitmentInfo> getLatestRecruitments(final int pageIndex, final int pageSize) {
        // Sends only paging with code, siteid and nid; no user field is added. Parses a list of
        // LatestRecruitmentInfo on "Y".
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("nid", "ID-Z00207");
            // pageIndex 1 and pageSize 20 go out as "1" and "20".
            formRequest.addParams("pageIndex", pageIndex + "");
            formRequest.addParams("pageSize", pageSize + "");
            String result = formRequest.build().execute().body()
                    .string();
            Logger.log(result);
            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Exact "Y" yields the list.
            if (commJR.getSuccess().equals("Y")) {
                List<LatestRecruitmentInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<LatestRecruitmentInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // All failures end in null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "急聘职位返问失败！");
        }
        return null;
    }

    /**
     * 近期招聘
     *
     * @param pageIndex 开始页
     * @param pageSize  每页条数
     */
    public List<RecentRecruitmentInfo> getRecentRecruitments(final int pageIndex, final int pageSize) {
        // Same form shape as getLatestRecruitments with its own nid, parsed into
        // RecentRecruitmentInfo.
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            formRequest.addParams("siteid", ApiPaths.signKey);
            formRequest.addParams("nid", "ID-Z00208");

            // Paging values are sent as text.
            formRequest.addParams("pageIndex", pageIndex + "");
            formRequest.addParams("pageSize", pageSize + "");
            String result = formRequest.build().execute().body()
                    .string();
            Logger.log(result);
            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Other flags return null.
            if (commJR.getSuccess().equals("Y")) {
                List<RecentRecruitmentInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<RecentRecruitmentInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Exceptions lead to null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "近期招聘返问失败！");
        }
        return null;
    }

    /**
     * 获取首页广告
     */
    public List<HomeBannerInfo> getHomeBanners(String itemcat) {
        // Sends the caller's itemcat under the key stype with an empty token, and parses a list of
        // HomeBannerInfo on "Y".
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            formRequest.addParams("token", "");
            formRequest.addParams("nid", "ID-Z00015");
            formRequest.addParams("siteid", ApiPaths.signKey);
            // The argument name itemcat and the form key stype differ; the value is passed
            // unchanged.
            formRequest.addParams("stype", itemcat);
            String result = formRequest.build().execute().body().string();
            // The body is logged with a label prefix before parsing.
            Logger.log("广告:" + result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Only an exact "Y" gives the list.
            if (commJR.getSuccess().equals("Y")) {
                List<HomeBannerInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<HomeBannerInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Failures are logged and null is returned.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "首页热搜简历接口返问失败！");
        }
        return null;
    }

    /**
     * 获取首页导航状态
     *
     * @return 成功时为接口消息, 否则为 "N"
     */
    public String getHomeNavigationMessage() {
        // Starts from "N" and replaces it with the envelope's message only when the flag is "Y".
        // For example, flag "Y" with message "abc" returns "abc", while flag "N" or any exception
        // returns "N". Unlike the list methods, this method never returns null, unless the message
        // itself is null.
        String data = "N";
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            String token = AppSession.currentUser;
            token = token == null ? "" : token;
            // Here the session user goes out under the plain key token; null becomes "".
            formRequest.addParams("token", token);
            formRequest.addParams("nid", "ID-Z00010");
            formRequest.addParams("siteid", ApiPaths.signKey);
            // The call blocks until the full body is read.
            String result = formRequest.build().execute().body().string();
            Logger.log("首页导航" + result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());

            // Only the exact flag "Y" replaces the default; the content field is not read at all.
            if (commJR.getSuccess().equals("Y")) {
                data = commJR.getMsg();
            }
            // Gives either the message or the "N" default set at the start.
            return data;
        } catch (Exception ex) {
            // Any exception skips the return above and reaches the "N" return at the end, so
            // failure and a "N" default look the same to callers.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "首页导航接口返问失败！");
        }
        return "N";
    }

    /**
     * 首页热搜简历
     *
     * @param pagesize 每页条数
     */
    public List<HotResumeInfo> getHotResumes(final int pagesize, final String stype) {

        // Sends the session user under the key token, the size under the capitalised key Pagesize,
        // and stype, then parses a list of HotResumeInfo on "Y".
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            String token = AppSession.currentUser;
            // A null session user is sent as an empty token value.
            token = token == null ? "" : token;
            formRequest.addParams("token", token);
            formRequest.addParams("nid", "ID-Z00012");
            formRequest.addParams("siteid", ApiPaths.signKey);
            // pagesize 10 goes out as Pagesize=10; the key's capital P is sent as written.
            formRequest.addParams("Pagesize", pagesize + "");
            formRequest.addParams("stype", stype);
            String result = formRequest.build().execute().body()
                    .string();
            // The body is logged with a label prefix before parsing.
            Logger.log("首页热搜简历" + result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // Only "Y" returns the list.
            if (commJR.getSuccess().equals("Y")) {
                List<HotResumeInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<HotResumeInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Network and parse failures end in null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "首页热搜简历接口返问失败！");
        }
        return null;
    }

    /**
     * 获取最新公告
     */
    public List<NewNoticeInfo> getNewNotices() {

        // Takes no input and sends an empty token, then parses a list of NewNoticeInfo when the
        // flag is "Y".
        try {
            OkHttpRequestBuilder request = OkHttpUtils.post();
            request.url(AppSession.baseUrl + "/execute.ashx");
            PostFormBuilder formRequest = (PostFormBuilder) request;
            formRequest.addParams("code", "android");
            // The token field is always the empty literal here.
            formRequest.addParams("token", "");
            formRequest.addParams("nid", "ID-Z00011");
            formRequest.addParams("siteid", ApiPaths.signKey);

            String result = formRequest.build().execute().body()
                    .string();
            Logger.log(result);

            CommonJsonResult commJR = gson.fromJson(result,
                    new TypeToken<CommonJsonResult>() {
                    }.getType());
            // An exact "Y" gives the list; any other flag gives null.
            if (commJR.getSuccess().equals("Y")) {
                List<NewNoticeInfo> data = gson.fromJson(commJR.getContent(),
                        new TypeToken<List<NewNoticeInfo>>() {
                        }.getType());
                return data;
            }
            return null;
        } catch (Exception ex) {
            // Any exception is logged and the method returns null.
            ex.printStackTrace();
            Log.v(logTag, ex.toString());
            Log.v(logTag, "首页热搜简历接口返问失败！");
        }
        return null;
    }

}
