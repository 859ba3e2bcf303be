package stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.Handler;
import stubserver.J;
import stubserver.Req;
import stubserver.Store;
import stubserver.Views;

/**
 * 后端替身·附近：按距离的职位与人才。
 * 表单 lng、lat 为所在位置，milo 为半径（米），结果按距离由近到远，distances 如 "850m"、"2.3km"。
 */
public class NearbyOps {

    public static void register(Map<String, Handler> ops) {
        // 附近职位
        ops.put("ID-Z00201", r -> {
            JsonArray a = new JsonArray();
            for (Near n : Store.page(near(r, HomeOps.openPositions(r.store), "cjob", "cjobinf"), r, 10)) {
                JsonObject v = Views.position(r.store, n.rec);
                v.addProperty("distances", distanceText(n.km));
                a.add(v);
            }
            return a;
        });
        // 附近人才（date 为刷新天数内）
        ops.put("ID-Z00202", r -> {
            List<JsonObject> persons = new ArrayList<>();
            int days = r.i("date", 0);
            for (JsonObject p : HomeOps.newestPersons(r.store)) {
                if (days <= 0 || Store.daysSince(J.s(p, "prefresh")) <= days) persons.add(p);
            }
            JsonArray a = new JsonArray();
            for (Near n : Store.page(near(r, persons, "pjoboffice", "pselfview"), r, 10)) {
                JsonObject v = Views.person(r.store, n.rec);
                v.addProperty("distances", distanceText(n.km));
                a.add(v);
            }
            return a;
        });
    }

    /** 一条记录与它的距离 */
    public static class Near {
        public final JsonObject rec;
        public final double km;

        Near(JsonObject rec, double km) {
            this.rec = rec;
            this.km = km;
        }
    }

    /** 在半径内、含关键字的记录，由近到远；位置不明时以失败作答 */
    public static List<Near> near(Req r, List<JsonObject> records, String... keywordFields) {
        double lat = r.d("lat", Double.NaN);
        double lng = r.d("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) throw new stubserver.Fail("定位失败，请重新定位");
        double radiusKm = r.d("milo", 5000) / 1000.0;
        List<Near> list = new ArrayList<>();
        for (JsonObject o : records) {
            double la = J.d(o, "lat", Double.NaN);
            double ln = J.d(o, "lng", Double.NaN);
            if (Double.isNaN(la) || Double.isNaN(ln)) continue;
            if (!Store.matches(r.p("keyword"), o, keywordFields)) continue;
            double km = Store.distanceKm(lat, lng, la, ln);
            if (km <= radiusKm) list.add(new Near(o, km));
        }
        list.sort(Comparator.comparingDouble(n -> n.km));
        return list;
    }

    /** 距离的文字 */
    public static String distanceText(double km) {
        if (km < 1) return Math.round(km * 1000) + "m";
        return String.format("%.1fkm", km);
    }
}
