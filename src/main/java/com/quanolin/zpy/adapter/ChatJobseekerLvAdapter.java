/*
 * Binds a list of chat messages between a jobseeker and a company to list rows, picking for each
 * message one of several card layouts by sender type and content type. Company rows ("C") sit on
 * the left and show text, a video icon, or a map with a marker read from "name,longitude,latitude"
 * content that does not respond to gestures. Jobseeker rows ("P") sit on the right and show text,
 * video, a resume card, a sent-position card, an entry card or a send-position prompt. One click
 * listener routes taps by view id, using the row position stored in each view's tag to open detail
 * screens or start worker threads. Those threads call MyData off the UI thread and report back
 * through the local handler, which shows toasts, opens a position picker, or forwards success to
 * the handler passed in by the owning activity.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.ChatJobseekerSelectPositionActivity;
import com.quanolin.zpy.activity.MyJobseekerLookCompanyAddressActivity;
import com.quanolin.zpy.activity.MyJonseekerResumeDetailsActivity;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.http.MyData;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.model.ChatPositionSiluaoInfo;
import com.quanolin.zpy.util.LoadImageUtils;
import com.quanolin.zpy.util.NetWorkHelper;
import com.quanolin.zpy.util.ToastUtil;
import com.quanolin.zpy.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职者聊天适配器
 */
public class ChatJobseekerLvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<InfoNoticeInfo> list;
    private Activity act = null;
    private MyData myData;
    /**
     * Adapter-wide read flag set by the add methods. When it equals "已读" (read), every outgoing
     * text and video row shows as read, whatever its own isread value.
     */
    private String isRead = "";
    /**
     * Expected to hold "cid,jid" (counterpart id, position id). The send and switch buttons on the
     * send-position prompt split it to fill cid and jid.
     */
    private String isSend = "";
    /**
     * Counterpart id shared by the click handlers, the worker runnables and the picker callback.
     * Each click that sets it changes what the next worker thread sends.
     */
    private String cid = "";
    private String jid = "";
    /**
     * what-codes for the local handler. Workers post the success or failure code, and
     * handleMessage switches on it.
     */
    private static final int SNED_INPUT_SUCCESS = 1;
    private static final int SNED_INPUT_FALL = 2;
    private static final int GET_POSITION_SILIAO_SUCCESSS = 3;
    private static final int GET_POSITION_SILIAO_FALLS = 4;
    private static final int SEND_POSITION_SUCCESS = 5;
    private static final int SEND_POSITION_FALL = 6;
    /**
     * Handler supplied by the owning activity. It gets a what=111 message carrying the send result
     * after a position is sent.
     */
    private Handler mHandler;
    /**
     * Written by the send runnable on its worker thread, then read by handleMessage when it
     * forwards the result, so it must be set before the success code is posted.
     */
    private String sendPosition;
    /**
     * Loaded once in the constructor and reused as the icon for every location marker.
     */
    private BitmapDescriptor bitmap;//定位点
    private Double longitude = null;//经度
    private Double latitude = null;//纬度

    /**
     * The Activity serves as context for inflating rows, loading images, showing toasts and
     * starting screens, so it must stay valid while the adapter is in use.
     */
    public ChatJobseekerLvAdapter(Activity act, Handler mHandler) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<>();
        myData = new MyData();
        this.mHandler = mHandler;
        bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.common_option_tone);
    }

    /**
     * Inserts the batch at index 0 so older history goes before the rows already shown. This does
     * not call notifyDataSetChanged, so the caller must refresh the list.
     */
    public void addSubList(List<InfoNoticeInfo> sublist) {
        list.addAll(0, sublist);
    }

    /**
     * Appends one message and replaces both the adapter-wide read flag and the "cid,jid" send
     * string. The new isRead value then governs every outgoing text and video row, not only this
     * one.
     */
    public void addSubListLast(InfoNoticeInfo info, String isRead, String isSend) {
        list.add(info);
        this.isRead = isRead;
        this.isSend = isSend;
    }

    /**
     * Appends a batch and updates only the read flag. isSend keeps its previous value.
     */
    public void addSubListAllLast(List<InfoNoticeInfo> sublist, String isRead) {
        list.addAll(sublist);
        this.isRead = isRead;
    }

    /**
     * 清空
     */
    public void clear() {
        // list is created in the constructor and never reassigned, so the null check always
        // passes, and clearing an empty list changes nothing.
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the message. Code that needs the message reads
        // list directly with the position stored in a view tag.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reports whether the text parses as a Double, for example "116.4" is true and "abc" is false.
     * A parse failure is caught and returned as false.
     */
    private boolean isCoordinate(String s) {
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Reassigned in every getView to the map of the row being bound, so after a pass it points at
     * the map of the last row bound.
     */
    public BaiduMap mBaiduMap = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard view-holder recycling: all child lookups happen once when the row is inflated,
        // and reused rows get the holder back from the tag.
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_jobseeker, null);
            holder = new Holder();
            holder.mapview_ll = (LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_mapview_lls);
            holder.mapview_tv1 = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_mapview_tv1s);
            holder.mapview_tv2 = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_mapview_tv2s);
            holder.mapview = (TextureMapView) convertView.findViewById(R.id.item_chat_jobseeker_mapviews);
            holder.look_ll = (LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_mapview_look_lls);

          /*右侧*/
            holder.right_ll = (LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_right_ll);
            holder.right_time_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_right_time_tv);
            holder.isread_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_right_isread_tv);
            holder.right_content_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_right_content_tv);
            holder.right_video_iv = (ImageView) convertView.findViewById(R.id.item_chat_jobseeker_right_video_iv);
            holder.right_iv = (CircleImageView) convertView.findViewById(R.id.item_chat_jobseeker_right_iv);

          /*左侧*/
            holder.left_ll = (LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_left_ll);
            holder.left_time_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_left_time_tv);
            holder.left_content_ll = (LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_left_content_ll);
            holder.left_content_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_left_content_tv);
            holder.left_video_iv = (ImageView) convertView.findViewById(R.id.item_chat_jobseeker_left_video_iv);
            holder.left_iv = (CircleImageView) convertView.findViewById(R.id.item_chat_jobseeker_left_iv);

        /*简历*/
            holder.resume_ll = (LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_resume_ll);
            holder.resume_time_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_resume_time_tv);
            holder.resume_body_ll = (LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_resume_body_ll);
            holder.resume_iv = (CircleImageView) convertView.findViewById(R.id.item_chat_jobseeker_resume_iv);
            holder.resume_name_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_resume_name_tv);
            holder.resume_sex_iv = (ImageView) convertView.findViewById(R.id.item_chat_jobseeker_resume_sex_iv);
            holder.resume_money_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_resume_money_tv);
            holder.resume_info_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_resume_info_tv);
            holder.resume_position_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_resume_position_tv);

        /*发送职位选择*/
            holder.jobseeker_join_ll = (LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_join_ll);
            holder.join_time_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_join_time_tv);
            holder.join_name_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_join_name_tv);
            holder.join_state_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_join_state_tv);
            holder.join_tv1 = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_join_tv1);
            holder.join_send_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_join_send_tv);
            holder.join_qiehuan_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_join_qiehuan_tv);

        /*发送职位*/
            holder.hsend_ll = (LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_hsend_ll);
            holder.hsend_time_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_hsend_time_tv);
            holder.hsend_name_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_hsend_name_tv);
            holder.hsend_account_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_hsend_cout_tv);
            holder.hsend_money_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_hsend_money_tv);
            holder.hsend_tv1 = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_hsend_tv1);
            holder.hsend_tvs = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_hsend_tvs);

        /*把职位发进来*/
            holder.hposition_ll = (LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_hposition_ll);
            holder.hposition_lls = (LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_hposition_lls);
            holder.hposition_time_tv = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_hposition_time_tv);
            holder.hposition_tv1 = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_hposition_tv1);
            holder.hposition_tv2 = (TextView) convertView.findViewById(R.id.item_chat_jobseeker_hposition_tv2);
            // The holder is stored on the row so later calls for this recycled view skip the
            // findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every section card and both video icons are hidden first, because a recycled row may
        // still show the cards of the message it held before. Each case below turns on only what
        // it needs.
        InfoNoticeInfo info = list.get(position);
        holder.left_ll.setVisibility(View.GONE);
        holder.right_ll.setVisibility(View.GONE);
        holder.resume_ll.setVisibility(View.GONE);
        holder.jobseeker_join_ll.setVisibility(View.GONE);
        holder.hsend_ll.setVisibility(View.GONE);
        holder.hposition_ll.setVisibility(View.GONE);
        holder.right_video_iv.setVisibility(View.GONE);
        holder.left_video_iv.setVisibility(View.GONE);

        // Every bound row's map is reset to a static normal map. All gestures, the scale bar and
        // the zoom buttons are turned off, so the thumbnail responds only to the look button's
        // click.
        mBaiduMap = holder.mapview.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(false);//禁止地图滑动
//禁止所有的手势操作
        uiSettings.setAllGesturesEnabled(false);
// 禁止俯视(3D地图效果)
        uiSettings.setOverlookingGesturesEnabled(false);
// 禁止缩放
        uiSettings.setZoomGesturesEnabled(false);

// 隐藏比例尺
        holder.mapview.showScaleControl(false);
// 隐藏缩放控件
        holder.mapview.showZoomControls(false);
        // Removes markers left from the recycled row's earlier message before any new marker is
        // added.
        mBaiduMap.clear();
        // 隐藏百度地图Logo
        View child = holder.mapview.getChildAt(1);
        // The child at index 1 is hidden only when it is an ImageView or ZoomControls. Any other
        // view at that index is left as is.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }


        // Dispatches on sender type: "C" for the company side on the left and "P" for the
        // jobseeker side on the right. Any other value leaves every section hidden.
        switch (info.getSuser_type()) {
            case "C":
                holder.left_ll.setVisibility(View.VISIBLE);
                holder.left_time_tv.setText(info.getDcreate_date());
                LoadImageUtils.loadImage(act, info.getClogo(), holder.left_iv);
                // "视频" means video. Only the play icon is added here, and the text bubble below
                // still shows the content.
                if (info.getScontent_type().equals("视频")) {
                    holder.left_video_iv.setVisibility(View.VISIBLE);
                }
                // "位置" means location. The content is split on commas: for "Office,116.4,39.9",
                // address[0] "Office" is the label, address[1] is the longitude and address[2] is
                // the latitude.
                if (info.getScontent_type().equals("位置")) {
                    holder.left_content_ll.setVisibility(View.GONE);
                    holder.mapview_ll.setVisibility(View.VISIBLE);
                    holder.mapview_tv1.setText(info.getCname());
                    String[] address = info.getScontent().split(",");
                    // The marker and camera are set only when there are at least three parts and
                    // both coordinates parse. Otherwise the map panel is shown with no marker.
                    if (address.length >= 3 && isCoordinate(address[1]) && isCoordinate(address[2])) {
                        holder.mapview_tv2.setText(address[0]);
                        longitude=null;
                        latitude=null;
                        this.longitude=Double.valueOf(address[1]);
                        this.latitude=Double.valueOf(address[2]);
                        // Location data and marker use the same point. The direction of 90 and
                        // accuracy of 0 are fixed and do not come from the message.
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(0)
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                                .direction( 90)
                                .latitude(latitude)
                                .longitude(longitude)
                                .build();

                        LatLng point = new LatLng(latitude, longitude);
                        //构建MarkerOption，用于在地图上添加Marker
                        OverlayOptions option = new MarkerOptions()
                                .position(point)
                                .icon(bitmap);
                        //在地图上添加Marker，并显示
                        mBaiduMap.addOverlay(option);
                        // Zoom is five levels below the map's maximum; if the map reports 21, the
                        // camera animates to level 16 centred on the point.
                        float maxZoomLevel = mBaiduMap.getMaxZoomLevel();

                        mBaiduMap.setMyLocationData(locData);
                        LatLng ll = new LatLng(latitude, longitude);
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, maxZoomLevel-5);
                        mBaiduMap.animateMapStatus(u);


                    }
                    // Leaves the switch early, so the text bubble is not reset for location
                    // messages.
                    break;
                } else {
                    // For any other company message the map panel is hidden and the raw content
                    // goes into the text bubble.
                    holder.mapview_ll.setVisibility(View.GONE);
                    holder.left_content_ll.setVisibility(View.VISIBLE);
                    holder.left_content_tv.setText(info.getScontent());
                }

                break;
            // Jobseeker rows run through a series of independent checks. A later check can hide
            // right_ll that an earlier one showed, so their order decides which card remains
            // visible.
            case "P":
                // "文本" means text. Read state: the adapter-wide "已读" wins, otherwise the item's
                // isread "Y" means read, and anything else, null included, means unread ("未读").
                if (info.getScontent_type().equals("文本")) {
                    holder.right_ll.setVisibility(View.VISIBLE);
                    holder.right_time_tv.setText(info.getDcreate_date());
                    holder.right_content_tv.setText(info.getScontent());
                    LoadImageUtils.loadImage(act, info.getPlogo(), holder.right_iv);
                    if (isRead.equals("已读")) {
                        holder.isread_tv.setText("已读");
                        holder.isread_tv.setTextColor(act.getResources().getColor(R.color.common_nine));
                    } else {
                        if (info.getIsread() != null && info.getIsread().equals("Y")) {
                            holder.isread_tv.setText("已读");
                            holder.isread_tv.setTextColor(act.getResources().getColor(R.color.common_nine));
                        } else {
                            holder.isread_tv.setText("未读");
                            holder.isread_tv.setTextColor(act.getResources().getColor(R.color.common_tone));
                        }
                    }
                }
                // "简历" means resume. A resume swaps the bubble for the resume card, and the gender
                // icon is male only for "男". Every other type turns right_ll back on so the later
                // checks can hide it again.
                if (info.getScontent_type().equals("简历")) {
                    holder.right_ll.setVisibility(View.GONE);
                    holder.resume_ll.setVisibility(View.VISIBLE);
                    holder.resume_time_tv.setText(info.getDcreate_date());
                    LoadImageUtils.loadImage(act, info.getPlogo(), holder.resume_iv);
                    holder.resume_name_tv.setText(info.getPname());
                    if (info.getPsex().equals("男")) {
                        holder.resume_sex_iv.setImageResource(R.drawable.common_man);
                    } else {
                        holder.resume_sex_iv.setImageResource(R.drawable.common_women);
                    }
                    holder.resume_money_tv.setText(info.getPmoney());
                    holder.resume_info_tv.setText(info.getInfos());
                    holder.resume_position_tv.setText(info.getJobtype());
                } else {
                    holder.right_ll.setVisibility(View.VISIBLE);
                    holder.resume_ll.setVisibility(View.GONE);
                }
                // A sent position ("职位") shows the position card only when cjobinfos is non-empty.
                // Its read label depends only on the item's isread, not on the adapter-wide flag.
                if (info.getCjobinfos() != null && !info.getCjobinfos().equals("") && info.getScontent_type().equals("职位")) {
                    holder.right_ll.setVisibility(View.GONE);
                    holder.hsend_ll.setVisibility(View.VISIBLE);
                    holder.hsend_time_tv.setText(info.getDcreate_date());
                    holder.hsend_name_tv.setText(info.getCjob());
                    holder.hsend_account_tv.setText("(" + info.getCcount() + ")");
                    holder.hsend_money_tv.setText(info.getCmoney());
                    holder.hsend_tv1.setText(info.getCjobinfos());
                    if ("Y".equals(info.getIsread())) {
                        holder.hsend_tvs.setText("已读");
                        holder.hsend_tvs.setTextColor(act.getResources().getColor(R.color.common_nine));
                    } else {
                        holder.hsend_tvs.setText("未读");
                        holder.hsend_tvs.setTextColor(act.getResources().getColor(R.color.common_tone));
                    }
                }
                // "企业详情进入" marks an entry made from a company's detail page. With non-empty
                // cjobinfos it shows the card whose inner layout opens the position picker screen,
                // and in every other case the card stays hidden.
                if (info.getCjobinfos() != null && !info.getCjobinfos().equals("") && info.getScontent_type().equals("企业详情进入")) {
                    holder.right_ll.setVisibility(View.GONE);
                    holder.hposition_ll.setVisibility(View.VISIBLE);
                    holder.hposition_time_tv.setText(info.getDcreate_date());
                    holder.hposition_tv1.setText(info.getInfos());
                } else {
                    holder.hposition_ll.setVisibility(View.GONE);
                }
                // "发送职位" shows the prompt with send and switch buttons. These buttons use the
                // adapter-wide isSend string, not this item's fields.
                if (info.getScontent_type().equals("发送职位")) {
                    holder.left_ll.setVisibility(View.GONE);
                    holder.right_ll.setVisibility(View.GONE);
                    holder.jobseeker_join_ll.setVisibility(View.VISIBLE);
                    holder.join_time_tv.setText(info.getDcreate_date());
                    holder.join_name_tv.setText(info.getCjob());
                    holder.join_state_tv.setText(info.getCmoney());
                    holder.join_tv1.setText(info.getCjobinfos());
                } else {
                    holder.jobseeker_join_ll.setVisibility(View.GONE);
                }
                // Outgoing video uses the same bubble and read-state rules as text, with the play
                // icon shown.
                if (info.getScontent_type().equals("视频")) {
                    holder.right_ll.setVisibility(View.VISIBLE);
                    holder.right_time_tv.setText(info.getDcreate_date());
                    holder.right_content_tv.setText(info.getScontent());
                    LoadImageUtils.loadImage(act, info.getPlogo(), holder.right_iv);
                    holder.right_video_iv.setVisibility(View.VISIBLE);
                    if (isRead.equals("已读")) {
                        holder.isread_tv.setText("已读");
                        holder.isread_tv.setTextColor(act.getResources().getColor(R.color.common_nine));
                    } else {
                        if (info.getIsread() != null && info.getIsread().equals("Y")) {
                            holder.isread_tv.setText("已读");
                            holder.isread_tv.setTextColor(act.getResources().getColor(R.color.common_nine));
                        } else {
                            holder.isread_tv.setText("未读");
                            holder.isread_tv.setTextColor(act.getResources().getColor(R.color.common_tone));
                        }
                    }
                }
                break;
        }

        // Each clickable view stores its row position as an Integer tag. The shared listener casts
        // it back to find the message. The tags are rewritten on every bind, so recycled rows
        // point at their current message.
        holder.resume_body_ll.setTag(position);
        holder.resume_body_ll.setOnClickListener(onclick);
        holder.join_send_tv.setTag(position);
        holder.join_send_tv.setOnClickListener(onclick);
        holder.join_qiehuan_tv.setTag(position);
        holder.join_qiehuan_tv.setOnClickListener(onclick);
        holder.hsend_ll.setTag(position);
        holder.hsend_ll.setOnClickListener(onclick);
        holder.hposition_lls.setTag(position);
        holder.hposition_lls.setOnClickListener(onclick);

        //地图-》
        holder.look_ll.setTag(position);
        // The look area over the map thumbnail opens the full address screen for this row.
        holder.look_ll.setOnClickListener(onclick);

        return convertView;
    }

    /**
     * 点击事件
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        // One listener serves every row and routes by view id. The worker threads started here
        // read the shared cid and jid fields, so those fields are set before each thread starts.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_chat_jobseeker_resume_body_ll: {//跳转简历详情
                    Intent intent = new Intent(act, MyJonseekerResumeDetailsActivity.class);
                    // For resume rows, the message content is passed as the resume id.
                    intent.putExtra("id", list.get((Integer) v.getTag()).getScontent());
                    act.startActivity(intent);
                }
                break;
                case R.id.item_chat_jobseeker_join_send_tv: {//发送职位
                    // Splits isSend on commas (the escaped comma in the regex is a plain comma).
                    // For "12,34", cid becomes "12" and jid becomes "34".
                    String[] str = isSend.split("\\,");
                    try {
                        if (str[0] != null && str[1] != null) {
                            cid = str[0];
                            jid = str[1];
                            Log.v("cid", cid);
                            Log.v("jid", jid);
                            new Thread(JobseekseSendEnterpriseRunnable).start();
                        } else {
                            ToastUtil.showToast(act, "数据异常");
                        }
                    } catch (Exception e) {
                        // A string with no second part, such as "" which splits to one element,
                        // makes str[1] throw. The catch then shows the "already sent once" toast.
                        ToastUtil.showToast(act, "当前已经发送过一次，无法再次发出");
                    }
                }
                break;
                case R.id.item_chat_jobseeker_join_qiehuan_tv: {//切换职位
                    // Parses isSend the same way as the send button. Instead of sending at once,
                    // it first fetches the positions this counterpart can be sent, which leads to
                    // the picker.
                    String[] strs = isSend.split("\\,");
                    try {
                        if (strs[0] != null && strs[1] != null) {
                            cid = strs[0];
                            jid = strs[1];
                            Log.v("cid", cid);
                            Log.v("jid", jid);
                            new Thread(getSiliaoPositionInfoRunnableS).start();
                        } else {
                            ToastUtil.showToast(act, "数据异常");
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(act, "当前已经发送过一次，无法再次发出");
                    }
                }
                break;
                case R.id.item_chat_jobseeker_hsend_ll: {//到达职位详情页
                    // Takes jid and cid from the tapped message and writes them into the shared
                    // fields. A later send from the picker or the prompt uses these values until
                    // they are reassigned.
                    jid = list.get((Integer) v.getTag()).getJid();
                    cid = list.get((Integer) v.getTag()).getCid();
                    Log.i("jid", jid);
                    Log.i("cid", cid);
                    // The detail screen receives the position id as "ID", the position name as
                    // "title" and the counterpart id as "rid".
                    Intent intent = new Intent(act, PositionDetailsActivity.class);
                    intent.putExtra("ID", jid);
                    intent.putExtra("title", list.get((Integer) v.getTag()).getCjob());
                    intent.putExtra("rid", cid);
                    act.startActivity(intent);
                }
                break;

                case R.id.item_chat_jobseeker_hposition_lls: {//跳转选择职位页面
                    // Only the counterpart id is passed, and the selection screen works from that.
                    Intent intents = new Intent(act, ChatJobseekerSelectPositionActivity.class);
                    intents.putExtra("cid", list.get((Integer) v.getTag()).getCid());
                    act.startActivity(intents);
                }
                break;

                //地图跳转
                case R.id.item_chat_jobseeker_mapview_look_lls:
                    // Re-splits the same "name,longitude,latitude" content used for the thumbnail.
                    // It hands over index 2 as latitude and index 1 as longitude as strings,
                    // without the coordinate check getView applies.
                    String[] texts=list.get((Integer) v.getTag()).getScontent().split(",");
                    Intent intentsss=new Intent(act, MyJobseekerLookCompanyAddressActivity.class);
                    intentsss.putExtra("company",texts[0]);
                    intentsss.putExtra("latitude",texts[2]);
                    intentsss.putExtra("longitude",texts[1]);
                    act.startActivity(intentsss);
                    break;

            }
        }
    };
    /**
     * 发送职位、获取私聊职位的结果处理
     */
    Handler handler = new Handler() {
        // Runs on the looper of the thread that built the adapter, because the handler uses the
        // no-argument constructor. That lets worker threads show toasts and open the picker
        // through it. Any exception while handling is caught and logged.
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case SNED_INPUT_SUCCESS://发送职位成功，通知页面
                        // Forwards to the activity's handler with what=111 and the send result
                        // under the "sendPosition" key, so the activity can react to the newly
                        // sent position.
                        Message message = Message.obtain();
                        message.what = 111;
                        message.obj = "111";
                        Bundle bundle = new Bundle();
                        bundle.putString("sendPosition", sendPosition);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                        ToastUtil.showToast(act, "发送咨询职位成功");
                        break;
                    case SNED_INPUT_FALL:
                        ToastUtil.showToast(act, "发送失败");
                        break;
                    // The fetched list is already stored in position_siliao_lists, so the picker
                    // can be built from it here.
                    case GET_POSITION_SILIAO_SUCCESSS:
                        selectPositionSiliao();
                        break;
                    case SEND_POSITION_SUCCESS:
                        ToastUtil.showToast(act, "发送咨询职位成功");
                        break;
                    case SEND_POSITION_FALL:
                        ToastUtil.showToast(act, "发送失败");
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }

        }
    };
    /**
     * 发送给企业职位（cid 对方ID，jid 职位ID）
     */
    Runnable JobseekseSendEnterpriseRunnable = new Runnable() {
        // Runs on a worker thread. Without a network it posts code 100. Otherwise it sends a "职位"
        // (position) message for the current cid and jid and posts success when the result is
        // non-null. A null result or any exception posts failure.
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(100);
                } else {
                    sendPosition = myData.JobseekerSendEnterpriseS(cid, "职位", "", jid, "new");
                    if (sendPosition != null) {
                        handler.sendEmptyMessage(SNED_INPUT_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(SNED_INPUT_FALL);
                    }
                }
            } catch (Exception e) {
                Log.v("求职发送职位给企业", e.toString());
                handler.sendEmptyMessage(SNED_INPUT_FALL);
            }
        }
    };
    /**
     * 可选的私聊职位
     */
    private List<ChatPositionSiluaoInfo> position_siliao_lists;

    /**
     * Builds a single-column picker of position names taken from position_siliao_lists, in the
     * same order. It is called only from the handler after a non-empty fetch, so the list is
     * filled when this runs.
     */
    private void selectPositionSiliao() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(act, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked row's index, which matches the index in
                // position_siliao_lists because the names were added in that order. The chosen id
                // replaces jid, and cid keeps the value set by the switch button.
                jid = position_siliao_lists.get(options1).getId();
                if (jid != null) {
                    new Thread(JobseekseSendEnterpriseRunnable).start();
                }
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")
                .setSubCalSize(16)
                .setSubmitColor(Color.parseColor("#ff8800"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#999999"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#f8f8f8"))
                .setBgColor(Color.WHITE)
                .setContentTextSize(20)
                .setTextColorCenter(Color.parseColor("#333333"))
                .setLineSpacingMultiplier(2f)
                .build();
        // This local list shadows the adapter's message list and holds only the names shown in the
        // picker.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < position_siliao_lists.size(); i++) {
            list.add(position_siliao_lists.get(i).getCjob());
        }
        pvOptions.setPicker(list);//一级选择器
        pvOptions.show();
    }

    /**
     * 获取私聊职位信息
     */
    Runnable getSiliaoPositionInfoRunnableS = new Runnable() {
        // Runs on a worker thread and fetches the positions that can be sent to the current cid. A
        // non-empty list posts success, which opens the picker. A null or empty list, or an
        // exception, posts the failure code.
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(100);
                } else {
                    position_siliao_lists = myData.getChatPositionSiluaoInfoS(cid);
                    if (position_siliao_lists != null && !position_siliao_lists.isEmpty()) {
                        handler.sendEmptyMessage(GET_POSITION_SILIAO_SUCCESSS);
                    } else {
                        handler.sendEmptyMessage(GET_POSITION_SILIAO_FALLS);
                    }
                }
            } catch (Exception e) {
                Log.v("取的私聊职位信息", e.toString());
                handler.sendEmptyMessage(GET_POSITION_SILIAO_FALLS);
            }
        }
    };

    /**
     * Holds the views of one inflated row so getView can rebind a recycled row without new
     * lookups. Its private fields are still reachable from the enclosing adapter, because it is a
     * nested class.
     */
    public class Holder {
        /*地图*/
        private LinearLayout mapview_ll;
        private TextView mapview_tv1, mapview_tv2;
        private TextureMapView mapview;
        private LinearLayout look_ll;

        /*右侧*/
        private LinearLayout right_ll;
        private TextView right_time_tv, isread_tv, right_content_tv;
        private ImageView right_video_iv;
        private CircleImageView right_iv;

        /*左侧*/
        private LinearLayout left_ll;
        private TextView left_time_tv, left_content_tv;
        private LinearLayout left_content_ll;
        private ImageView left_video_iv;
        private CircleImageView left_iv;

        /*简历*/
        private LinearLayout resume_ll;
        private TextView resume_time_tv;
        private LinearLayout resume_body_ll;
        private CircleImageView resume_iv;
        private TextView resume_name_tv, resume_money_tv, resume_info_tv, resume_position_tv;
        private ImageView resume_sex_iv;

        /*发送职位选择*/
        private LinearLayout jobseeker_join_ll;
        private TextView join_time_tv, join_name_tv, join_state_tv, join_tv1;
        private TextView join_send_tv, join_qiehuan_tv;

        /*发送职位*/
        private LinearLayout hsend_ll;
        private TextView hsend_time_tv, hsend_name_tv, hsend_account_tv, hsend_money_tv, hsend_tv1, hsend_tvs;

        /*把职位发进来*/
        private LinearLayout hposition_ll;
        private LinearLayout hposition_lls;
        private TextView hposition_time_tv, hposition_tv1, hposition_tv2;
    }
}
