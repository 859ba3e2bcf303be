package com.quanolin.zpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.HomeBannerInfo;
import com.quanolin.zpy.model.HomeNavigationInfo;
import com.quanolin.zpy.model.HomePositionInfo;
import com.quanolin.zpy.model.InfoListInfo;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.model.NearbyPositionInfo;
import com.quanolin.zpy.model.PersonnelSearchInfo;
import com.quanolin.zpy.model.PositionSearchInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.AppSession;
import app.api.InfoService;
import app.api.NearbyService;
import app.api.RecruitApi;
import app.api.RecruitApi2;
import app.util.DesUtils;
import stubserver.J;
import stubserver.Store;
import stubserver.ops.AccountOps;

/**
 * 后端替身：经 App 自己的 RecruitApi/RecruitApi2/InfoService/NearbyService 调用，
 * 注册的用户能登录、密码错时以服务器的提示拒绝、首页列表与搜索出自 Store 与数据文件。
 */
public class BackendServerTest extends BackendTestBase {

    /** 像 App 一样加载验证码图片，返回服务器为此记下的验证码 */
    private static String loadCaptcha(String phone, String stype) throws Exception {
        URL url = new URL(serverUrl() + "/ValidCode.aspx?sphone=" + phone + "&siteid=x&stype=" + URLEncoder.encode(stype, "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        assertEquals("image/png", c.getContentType());
        try (InputStream in = c.getInputStream()) {
            assertTrue(in.readAllBytes().length > 100);
        }
        return store().captcha(Store.captchaKey(phone, stype));
    }

    @Test
    public void registeredJobseekerLogsInAndWrongPasswordIsRefused() throws Exception {
        RecruitApi2 api = new RecruitApi2();
        String phone = "13711112222";
        assertEquals("图形验证码错误", api.getRegisterSmsCode(phone, "0000").getMsg());
        assertEquals("Y", api.getRegisterSmsCode(phone, loadCaptcha(phone, "求职注册")).getSuccess());
        CommonJsonResult reg = api.createMicroResume1("1", "会计", "401", "4403", "4", "5", "3", "全职", "林小梅", "女",
                "1997-05-01", phone, store().lastSms(phone), "xiaomei", DesUtils.encrypt("abc123"), "new", "");
        assertEquals("Y", reg.getSuccess());
        JsonObject user = store().findAccount("xiaomei", Store.JOBSEEKER);
        assertEquals("本科", J.s(user, "pdegree"));

        AppSession.currentUser = null;
        CommonJsonResult bad = api.login("xiaomei", DesUtils.encrypt("abc1234"));
        assertEquals("N", bad.getSuccess());
        assertEquals(AccountOps.WRONG_PASSWORD, bad.getMsg());
        assertNull(AppSession.currentUser);

        CommonJsonResult ok = api.login(phone, DesUtils.encrypt("abc123"));
        assertEquals("Y", ok.getSuccess());
        assertEquals(ok.getMsg(), AppSession.currentUser);
        assertEquals(1, AppSession.userType);
        assertEquals(J.s(user, "id"), AppSession.userId);
        assertEquals(user, store().userByToken(AppSession.currentUser));

        // 注册时带的职位（jid=1）的企业收到了简历通知
        assertEquals("Y", api.login2("company1", DesUtils.encrypt("123456")).getSuccess());
        List<InfoListInfo> infos = new InfoService().getEnterpriseInfoList();
        assertEquals("收到简历", infos.get(0).getStype());
        assertEquals("1", infos.get(0).getNoreadcount());
        List<InfoNoticeInfo> notices = new InfoService().getEnterpriseNotices("", "收到简历", 1, 10);
        assertEquals("林小梅", notices.get(0).getPname());
    }

    @Test
    public void notLoggedInIsTimedOut() {
        AppSession.currentUser = "no-such-token";
        CommonJsonResult r = new InfoService().clearJobNotice("", "系统消息");
        assertEquals(Store.LOGIN_TIMEOUT, r.getMsg());
        assertNull(AppSession.currentUser);
    }

    @Test
    public void homeListsComeFromTheStoreAndDataFile() {
        RecruitApi api = new RecruitApi();
        List<String> expected = new ArrayList<>();
        for (JsonElement e : store().ref("banners")) {
            if (J.eq(e.getAsJsonObject(), "stype", "轮播图")) expected.add(J.s(e.getAsJsonObject(), "btitle"));
        }
        List<String> titles = new ArrayList<>();
        for (HomeBannerInfo b : api.getHomeBanners("轮播图")) {
            titles.add(b.getBtitle());
            assertTrue(b.getBimageurl().startsWith(serverUrl() + "/images/"));
        }
        assertEquals(expected, titles);

        List<HomeNavigationInfo> nav = api.getNavigationList();
        assertEquals(J.s(store().ref("positionCategories").get(0).getAsJsonObject(), "name"), nav.get(0).getNav());

        JsonObject p = store().insert(Store.POSITIONS, J.obj("ccid", "202", "cjob", "版房师傅", "ceducation", "不限",
                "cexpryear", "5-10年", "cjobmoney", "8000-12000", "ccity", "4401", "jobkind", "全职", "rstatus", "1",
                "crefresh", Store.dateAfter(1) + " 00:00:00"));
        HomePositionInfo first = api.getLatestPositions().get(0);
        assertEquals(J.s(p, "id"), first.getJid());
        assertEquals("广州华锦服饰有限公司", first.getCcidname());
        assertEquals("8000-12000", first.getMoneys());
    }

    @Test
    public void searchesFilterAndPageTheStore() {
        RecruitApi api = new RecruitApi();
        // 广东省（44）的职位，按 3 条一页
        int guangdong = store().where(Store.POSITIONS, x -> J.s(x, "ccity").startsWith("44")).size();
        List<String> seen = new ArrayList<>();
        for (int page = 1; ; page++) {
            List<PositionSearchInfo> list = api.searchPositions(page, 3, "", "", "44", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "new");
            for (PositionSearchInfo x : list) seen.add(x.getJid());
            if (list.size() < 3) break;
        }
        assertEquals(guangdong, seen.size());
        assertEquals(guangdong, new java.util.HashSet<>(seen).size());

        // 关键字与月薪往上匹配（4 = 5000-8000）
        List<PositionSearchInfo> workers = api.searchPositions(1, 20, "普工", "", "", "4", "", "", "", "", "", "", "",
                "", "", "", "", "", "1", "", "new");
        assertTrue(workers.isEmpty());
        List<PositionSearchInfo> sewing = api.searchPositions(1, 20, "缝纫", "", "", "4", "", "", "", "", "", "", "",
                "", "", "", "", "", "1", "", "new");
        assertEquals(1, sewing.size());
        assertEquals("广州华锦服饰有限公司", sewing.get(0).getCcidname());

        // 简历：学历至少本科（5）、女
        List<PersonnelSearchInfo> resumes = api.searchResumes(1, 20, "", "", "", "", "", "", "", "", "", "", "2", "",
                "", "", "5", "", "", "", "");
        assertFalse(resumes.isEmpty());
        for (PersonnelSearchInfo x : resumes) {
            JsonObject rec = store().find(Store.PERSONS, x.getPid());
            assertEquals("女", J.s(rec, "psex"));
            assertTrue(J.s(rec, "pdegree").matches("本科|硕士|博士"));
        }
    }

    @Test
    public void nearbyIsByDistance() {
        // 深圳市中心 5 公里内的职位，由近到远
        List<NearbyPositionInfo> near = new NearbyService().searchNearbyPositions(1, 20, "", "114.0579", "22.5431", "5000");
        List<NearbyPositionInfo> far = new NearbyService().searchNearbyPositions(1, 50, "", "114.0579", "22.5431", "50000");
        assertTrue(far.size() > near.size());
        double last = -1;
        for (NearbyPositionInfo x : far) {
            String d = x.getDistances();
            double km = d.endsWith("km") ? Double.parseDouble(d.replace("km", "")) : Double.parseDouble(d.replace("m", "")) / 1000;
            assertTrue(km >= last && km <= 50);
            last = km;
        }
    }

    @Test
    public void optionsComeFromTheDataFile() {
        RecruitApi2 api = new RecruitApi2();
        List<RegisterOptionCommonInfo> edu = api.getPositionOptions("学历要求");
        assertEquals(store().options("学历要求").size(), edu.size());
        assertEquals("本科", edu.get(5).getName());
        assertEquals("5", edu.get(5).getValues());
        RegisterOptionSalaryInfo salary = api.getSalaryOptions("月薪要求").get(3);
        assertEquals("3000-5000", salary.getName());
        assertEquals("3", salary.getMedals());
        api.getSystemParams("");
        assertEquals(J.s(store().refObject("config"), "servicePhone"), AppSession.servicePhone);

        // “职位” 是登录企业自己的职位
        assertNull(api.getFilterOptions("职位"));
        assertNotNull(api.login2("company6", DesUtils.encrypt("123456")).getMsg());
        List<RegisterOptionCommonInfo> own = api.getFilterOptions("职位");
        assertEquals(store().whereEq(Store.POSITIONS, "ccid", "206").size(), own.size());
    }
}
