// Place list of the plain stand-in for the Baidu Map search SDK (GeoCoder, SuggestionSearch): a few dozen real places, BD-09 coordinates; not part of the real SDK.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandInPlaces {

    /** 一个地点：名称、完整地址、省、市、区、纬度、经度 */
    public static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final double latitude;
        public final double longitude;

        Place(String name, String address, String province, String city, String district,
              double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static final List<Place> PLACES = new ArrayList<>();

    static {
        // 北京
        add("天安门", "北京市东城区东长安街", "北京市", "北京市", "东城区", 39.915119, 116.403963);
        add("王府井", "北京市东城区王府井大街", "北京市", "北京市", "东城区", 39.920150, 116.417880);
        add("北京站", "北京市东城区毛家湾胡同甲13号", "北京市", "北京市", "东城区", 39.909995, 116.433911);
        add("北京西站", "北京市丰台区莲花池东路118号", "北京市", "北京市", "丰台区", 39.900989, 116.328069);
        add("国贸", "北京市朝阳区建国门外大街1号", "北京市", "北京市", "朝阳区", 39.915050, 116.467190);
        add("望京SOHO", "北京市朝阳区阜通东大街6号", "北京市", "北京市", "朝阳区", 40.002965, 116.487364);
        add("中关村", "北京市海淀区中关村大街", "北京市", "北京市", "海淀区", 39.989870, 116.322870);
        add("北京大学", "北京市海淀区颐和园路5号", "北京市", "北京市", "海淀区", 39.998997, 116.316288);
        add("清华大学", "北京市海淀区双清路30号", "北京市", "北京市", "海淀区", 40.008254, 116.333365);
        add("北京首都国际机场", "北京市顺义区首都机场路", "北京市", "北京市", "顺义区", 40.085810, 116.610100);
        // 上海
        add("东方明珠", "上海市浦东新区世纪大道1号", "上海市", "上海市", "浦东新区", 31.245414, 121.506379);
        add("陆家嘴", "上海市浦东新区陆家嘴环路", "上海市", "上海市", "浦东新区", 31.241270, 121.513510);
        add("外滩", "上海市黄浦区中山东一路", "上海市", "上海市", "黄浦区", 31.245147, 121.497120);
        add("人民广场", "上海市黄浦区人民大道", "上海市", "上海市", "黄浦区", 31.238068, 121.481594);
        add("徐家汇", "上海市徐汇区虹桥路1号", "上海市", "上海市", "徐汇区", 31.200320, 121.443940);
        add("上海虹桥站", "上海市闵行区申贵路1500号", "上海市", "上海市", "闵行区", 31.200270, 121.326940);
        add("复旦大学", "上海市杨浦区邯郸路220号", "上海市", "上海市", "杨浦区", 31.304510, 121.510160);
        // 广州
        add("广州塔", "广东省广州市海珠区阅江西路222号", "广东省", "广州市", "海珠区", 23.112536, 113.331084);
        add("中山大学", "广东省广州市海珠区新港西路135号", "广东省", "广州市", "海珠区", 23.102360, 113.305090);
        add("天河城", "广东省广州市天河区天河路208号", "广东省", "广州市", "天河区", 23.138070, 113.329990);
        add("北京路步行街", "广东省广州市越秀区北京路", "广东省", "广州市", "越秀区", 23.129740, 113.275760);
        add("广州南站", "广东省广州市番禺区石壁街道", "广东省", "广州市", "番禺区", 22.994490, 113.276070);
        // 深圳
        add("腾讯大厦", "广东省深圳市南山区深南大道10000号", "广东省", "深圳市", "南山区", 22.546050, 113.941050);
        add("世界之窗", "广东省深圳市南山区深南大道9037号", "广东省", "深圳市", "南山区", 22.540650, 113.979900);
        add("深圳湾公园", "广东省深圳市南山区滨海大道", "广东省", "深圳市", "南山区", 22.517180, 113.952490);
        add("华强北", "广东省深圳市福田区华强北路", "广东省", "深圳市", "福田区", 22.549690, 114.091560);
        add("深圳北站", "广东省深圳市龙华区致远中路", "广东省", "深圳市", "龙华区", 22.616190, 114.035640);
        // 杭州
        add("西湖", "浙江省杭州市西湖区龙井路1号", "浙江省", "杭州市", "西湖区", 30.249300, 120.159920);
        add("浙江大学紫金港校区", "浙江省杭州市西湖区余杭塘路866号", "浙江省", "杭州市", "西湖区", 30.309350, 120.092980);
        add("杭州东站", "浙江省杭州市上城区天城路1号", "浙江省", "杭州市", "上城区", 30.297130, 120.219430);
        add("阿里巴巴西溪园区", "浙江省杭州市余杭区文一西路969号", "浙江省", "杭州市", "余杭区", 30.285500, 119.997300);
    }

    private StandInPlaces() {
    }

    private static void add(String name, String address, String province, String city, String district,
                            double latitude, double longitude) {
        PLACES.add(new Place(name, address, province, city, district, latitude, longitude));
    }

    public static List<Place> all() {
        return Collections.unmodifiableList(PLACES);
    }

    /** 城市名比较时去掉末尾的“市” */
    public static boolean sameCity(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return trimCity(a).equals(trimCity(b));
    }

    /** 表中是否有该城市 */
    public static boolean knownCity(String city) {
        for (Place place : PLACES) {
            if (sameCity(place.city, city)) {
                return true;
            }
        }
        return false;
    }

    /** 两点间的大圆距离（米） */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r1 = Math.toRadians(lat1);
        double r2 = Math.toRadians(lat2);
        double dLat = r2 - r1;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(r1) * Math.cos(r2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static String trimCity(String city) {
        String s = city.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }
}
