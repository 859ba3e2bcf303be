/*
 * Renders a two-party chat between a job seeker and a company in a ListView and handles taps on
 * its cards. getView inflates one layout holding every kind of card, hides the cards that vary,
 * and then shows the one chosen by sender type and content type; company location messages also
 * get a small static map. Taps are routed by view id through itemClickListener, which either opens
 * another activity or starts a background Runnable. Each Runnable reports back through
 * messageHandler: loadRunnable leads to showPositionPicker and then sendRunnable, and a successful
 * send is forwarded to parentHandler. The adapter's fields (cid, jid, positionList, sendPosition)
 * carry data between these steps.
 */
package app.adapter;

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
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.ChatJobseekerSelectPositionActivity;
import com.quanolin.zpy.activity.MyJobseekerLookCompanyAddressActivity;
import com.quanolin.zpy.activity.ResumeActivity;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.model.ChatPositionSiluaoInfo;
import com.quanolin.zpy.view.CircleImageView;

import app.api.RecruitApi2;
import app.util.GlideUtils;
import app.util.NetUtils;
import app.util.ToastUtil;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is public, so the hosting activity can read or set readStatus, cjobInfos and the
 * handlers directly, alongside the add and clear methods.
 */
public class ChatJobseekerAdapter2 extends BaseAdapter {
    public LayoutInflater inflater = null;
    public Activity activity = null;
    /**
     * Backing rows in display order. The click handlers index it with the row position stored as a
     * view tag, so it must match what the list last drew.
     */
    public List<InfoNoticeInfo> chatList;
    /**
     * One read flag for the whole list: when it equals "已读", every job-seeker text or video row
     * shows as read, whatever that row's own isread value is.
     */
    public String readStatus = "";
    /**
     * Expected as "cid,jid". The send and switch buttons split it on the comma, so "12,34" gives
     * cid "12" and jid "34".
     */
    public String cjobInfos = "";
    /**
     * cid and jid are overwritten by the click handlers and the picker, and then read by the
     * Runnables on a worker thread. Whichever values were set last are the ones used.
     */
    public String cid = "";
    public String jid = "";
    /**
     * Return value of the last sendApplicationRaw call. Case 1 of messageHandler forwards it to
     * parentHandler.
     */
    public String sendPosition;
    /**
     * Coordinates from the most recently bound location row. They are reset and reparsed on each
     * bind, so they do not track any particular row.
     */
    public Double longitude = null,latitude = null;
    /**
     * Points at the map of the row bound most recently, not at one shared map.
     */
    public BaiduMap baiduMap = null;

    public RecruitApi2 dataService;
    /**
     * Positions fetched by loadRunnable. showPositionPicker uses it for both the option labels and
     * the chosen id, so the picker indexes and the list indexes match.
     */
    public List<ChatPositionSiluaoInfo> positionList;
    /**
     * Receives a what = 111 message after a position has been sent.
     */
    public Handler parentHandler;
    //自定义的marker图标
    public BitmapDescriptor markerIcon;

    /**
     * Needs an Activity because the inflater, the avatar loading, the toasts and the startActivity
     * calls all use it.
     */
    public ChatJobseekerAdapter2(Activity activity, Handler parentHandler) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.chatList = new ArrayList<>();
        this.dataService = new RecruitApi2();
        this.parentHandler = parentHandler;
        // Created once and reused as the icon for every location marker the adapter adds.
        this.markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.common_option_tone);
    }

    @Override
    public int getCount() {
        // One list entry per chat message; each row picks its own card type.
        return chatList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the InfoNoticeInfo. Callers must read the
        // message from chatList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New views are inflated with a null parent, and their ViewHolder is cached in the view
        // tag. Recycled views reuse their holder, so every field a card sets must be set again or
        // hidden on each bind.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_jobseeker, null);
            holder = new ViewHolder();
            //地图
            holder.setMapViewLayout(convertView.findViewById(R.id.item_chat_jobseeker_mapview_lls));
            holder.setMapViewTitle(convertView.findViewById(R.id.item_chat_jobseeker_mapview_tv1s));
            holder.setMapViewName(convertView.findViewById(R.id.item_chat_jobseeker_mapview_tv2s));
            holder.setMapView(convertView.findViewById(R.id.item_chat_jobseeker_mapviews));
            holder.setLookLayout(convertView.findViewById(R.id.item_chat_jobseeker_mapview_look_lls));
            //求职者发送的消息
            holder.setRightLayout(convertView.findViewById(R.id.item_chat_jobseeker_right_ll));
            holder.setRightTime(convertView.findViewById(R.id.item_chat_jobseeker_right_time_tv));
            holder.setRightReadStatus(convertView.findViewById(R.id.item_chat_jobseeker_right_isread_tv));
            holder.setRightContent(convertView.findViewById(R.id.item_chat_jobseeker_right_content_tv));
            holder.setRightVideo(convertView.findViewById(R.id.item_chat_jobseeker_right_video_iv));
            holder.setRightAvatar(convertView.findViewById(R.id.item_chat_jobseeker_right_iv));
            //公司发送的消息
            holder.setLeftLayout(convertView.findViewById(R.id.item_chat_jobseeker_left_ll));
            holder.setLeftTime(convertView.findViewById(R.id.item_chat_jobseeker_left_time_tv));
            holder.setLeftContentLayout(convertView.findViewById(R.id.item_chat_jobseeker_left_content_ll));
            holder.setLeftContent(convertView.findViewById(R.id.item_chat_jobseeker_left_content_tv));
            holder.setLeftVideo(convertView.findViewById(R.id.item_chat_jobseeker_left_video_iv));
            holder.setLeftAvatar(convertView.findViewById(R.id.item_chat_jobseeker_left_iv));
            //投递简历记录
            holder.setResumeLayout(convertView.findViewById(R.id.item_chat_jobseeker_resume_ll));
            holder.setResumeTime(convertView.findViewById(R.id.item_chat_jobseeker_resume_time_tv));
            holder.setResumeBodyLayout(convertView.findViewById(R.id.item_chat_jobseeker_resume_body_ll));
            holder.setResumeAvatar(convertView.findViewById(R.id.item_chat_jobseeker_resume_iv));
            holder.setResumeName(convertView.findViewById(R.id.item_chat_jobseeker_resume_name_tv));
            holder.setResumeSex(convertView.findViewById(R.id.item_chat_jobseeker_resume_sex_iv));
            holder.setResumeMoney(convertView.findViewById(R.id.item_chat_jobseeker_resume_money_tv));
            holder.setResumeInfo(convertView.findViewById(R.id.item_chat_jobseeker_resume_info_tv));
            holder.setResumePosition(convertView.findViewById(R.id.item_chat_jobseeker_resume_position_tv));
            //发送职位
            holder.setJoinLayout(convertView.findViewById(R.id.item_chat_jobseeker_join_ll));
            holder.setJoinTime(convertView.findViewById(R.id.item_chat_jobseeker_join_time_tv));
            holder.setJoinName(convertView.findViewById(R.id.item_chat_jobseeker_join_name_tv));
            holder.setJoinState(convertView.findViewById(R.id.item_chat_jobseeker_join_state_tv));
            holder.setJoinTitle1(convertView.findViewById(R.id.item_chat_jobseeker_join_tv1));
            holder.setJoinSendButton(convertView.findViewById(R.id.item_chat_jobseeker_join_send_tv));
            holder.setJoinSwitchButton(convertView.findViewById(R.id.item_chat_jobseeker_join_qiehuan_tv));
            //职位消息
            holder.setHSendLayout(convertView.findViewById(R.id.item_chat_jobseeker_hsend_ll));
            holder.setHSendTime(convertView.findViewById(R.id.item_chat_jobseeker_hsend_time_tv));
            holder.setHSendName(convertView.findViewById(R.id.item_chat_jobseeker_hsend_name_tv));
            holder.setHSendCount(convertView.findViewById(R.id.item_chat_jobseeker_hsend_cout_tv));
            holder.setHSendMoney(convertView.findViewById(R.id.item_chat_jobseeker_hsend_money_tv));
            holder.setHSendTitle1(convertView.findViewById(R.id.item_chat_jobseeker_hsend_tv1));
            holder.setHSendTexts(convertView.findViewById(R.id.item_chat_jobseeker_hsend_tvs));
            //从企业详情进入
            holder.setHPositionLayout(convertView.findViewById(R.id.item_chat_jobseeker_hposition_ll));
            holder.setHPositionLayouts(convertView.findViewById(R.id.item_chat_jobseeker_hposition_lls));
            holder.setHPositionTime(convertView.findViewById(R.id.item_chat_jobseeker_hposition_time_tv));
            holder.setHPositionTitle1(convertView.findViewById(R.id.item_chat_jobseeker_hposition_tv1));
            holder.setHPositionTitle2(convertView.findViewById(R.id.item_chat_jobseeker_hposition_tv2));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled view still shows the previous row's card. Hiding the main cards and both
        // video icons first means only what this message needs becomes visible.
        final InfoNoticeInfo info = chatList.get(position);
        holder.getLeftLayout().setVisibility(View.GONE);
        holder.getRightLayout().setVisibility(View.GONE);
        holder.getResumeLayout().setVisibility(View.GONE);
        holder.getJoinLayout().setVisibility(View.GONE);
        holder.getHSendLayout().setVisibility(View.GONE);
        holder.getHPositionLayout().setVisibility(View.GONE);
        holder.getRightVideo().setVisibility(View.GONE);
        holder.getLeftVideo().setVisibility(View.GONE);

        // The map is set up again on every bind because the view may be recycled. All gestures are
        // turned off, so the map only shows the spot and cannot be panned or zoomed inside the
        // list.
        baiduMap = holder.getMapView().getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图
        final UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);

        holder.getMapView().showScaleControl(false);//去掉比例尺缩放

        holder.getMapView().showZoomControls(false);//去掉放大缩小图标

        // Removes markers left by the row this view showed before; without this, a reused map
        // would keep old company pins.
        baiduMap.clear();//去除覆盖物

        // Assumes the map view's second child is its logo or zoom widget. It is hidden only if it
        // has one of those two types, so a different layout is left untouched.
        View child = holder.getMapView().getChildAt(1);//去除百度地图左下角图标
        if(child != null && (child instanceof ImageView || child instanceof ZoomControls)){
            child.setVisibility(View.INVISIBLE);
        }

        //聊天记录显示
        switch (info.getSuser_type()) {
            // Messages from the job seeker. The content-type checks below run in order, and later
            // ones can hide what earlier ones showed, so their order decides which card ends up
            // visible.
            case "P": //我是求职者

                // Plain text: the right-hand bubble with time, text, avatar and read state.
                if (info.getScontent_type().equals("文本")) {
                    holder.getRightLayout().setVisibility(View.VISIBLE);
                    holder.getRightTime().setText(info.getDcreate_date());
                    holder.getRightContent().setText(info.getScontent());
                    GlideUtils.loadAvatar(activity, info.getPlogo(), holder.getRightAvatar());
                    // The row counts as read if the list-wide readStatus is "已读" or the row's
                    // isread is "Y". A null isread is read as unread.
                    if (readStatus.equals("已读") || (info.getIsread() != null && info.getIsread().equals("Y"))) {
                        holder.getRightReadStatus().setText("已读");
                        holder.getRightReadStatus().setTextColor(activity.getResources().getColor(R.color.common_nine));
                    } else {
                        holder.getRightReadStatus().setText("未读");
                        holder.getRightReadStatus().setTextColor(activity.getResources().getColor(R.color.common_tone));
                    }
                }
                // Resume card. It replaces the right bubble and shows the sender's avatar, name,
                // gender icon, salary text, info and job type.
                if (info.getScontent_type().equals("简历")) {
                    holder.getRightLayout().setVisibility(View.GONE);
                    holder.getResumeLayout().setVisibility(View.VISIBLE);
                    holder.getResumeTime().setText(info.getDcreate_date());
                    GlideUtils.loadAvatar(activity, info.getPlogo(), holder.getResumeAvatar());
                    holder.getResumeName().setText(info.getPname());
                    // Any psex value other than "男" gets the women icon.
                    if (info.getPsex().equals("男")) {
                        holder.getResumeSex().setImageResource(R.drawable.common_man);
                    } else {
                        holder.getResumeSex().setImageResource(R.drawable.common_women);
                    }
                    holder.getResumeMoney().setText(info.getPmoney());
                    holder.getResumeInfo().setText(info.getInfos());
                    holder.getResumePosition().setText(info.getJobtype());

                } else {
                    // Every type other than "简历" makes the right bubble visible again here. The
                    // position and send-position blocks below then hide it for their own types.
                    holder.getRightLayout().setVisibility(View.VISIBLE);
                    holder.getResumeLayout().setVisibility(View.GONE);
                }
                //职位消息
                if (info.getCjobinfos() != null && !info.getCjobinfos().equals("") && info.getScontent_type().equals("职位")) {
                    // A "职位" message with non-empty cjobinfos shows the position card. Its read
                    // label depends only on the row's isread, not on the list-wide readStatus.
                    // Example: isread "Y" shows "已读" in the common_nine color.
                    holder.getRightLayout().setVisibility(View.GONE);
                    holder.getHSendLayout().setVisibility(View.VISIBLE);
                    holder.getHSendTime().setText(info.getDcreate_date());
                    holder.getHSendName().setText(info.getCjob());
                    holder.getHSendCount().setText("(" + info.getCcount() + ")");
                    holder.getHSendMoney().setText(info.getCmoney());
                    holder.getHSendTitle1().setText(info.getCjobinfos());
                    if ("Y".equals(info.getIsread())) {
                        holder.getHSendTexts().setText("已读");
                        holder.getHSendTexts().setTextColor(activity.getResources().getColor(R.color.common_nine));
                    } else {
                        holder.getHSendTexts().setText("未读");
                        holder.getHSendTexts().setTextColor(activity.getResources().getColor(R.color.common_tone));
                    }
                }
                //从企业详情进入
                if (info.getCjobinfos() != null && !info.getCjobinfos().equals("") && info.getScontent_type().equals("企业详情进入")) {
                    // A "企业详情进入" message with non-empty cjobinfos shows the from-company-details
                    // card. Its inner layout opens the position selector when tapped.
                    holder.getRightLayout().setVisibility(View.GONE);
                    holder.getHPositionLayout().setVisibility(View.VISIBLE);
                    holder.getHPositionTime().setText(info.getDcreate_date());
                    holder.getHPositionTitle1().setText(info.getInfos());
                } else {
                    holder.getHPositionLayout().setVisibility(View.GONE);
                }
                //发送职位
                if (info.getScontent_type().equals("发送职位")) {
                    holder.getLeftLayout().setVisibility(View.GONE);
                    holder.getRightLayout().setVisibility(View.GONE);
                    holder.getJoinLayout().setVisibility(View.VISIBLE);
                    holder.getJoinTime().setText(info.getDcreate_date());
                    holder.getJoinName().setText(info.getCjob());
                    holder.getJoinState().setText(info.getCmoney());
                    holder.getJoinTitle1().setText(info.getCjobinfos());
                } else {
                    holder.getJoinLayout().setVisibility(View.GONE);
                }
                //发送视频
                if(info.getScontent_type().equals("视频")){
                    // Video is drawn like text, plus the video icon that was hidden at the start
                    // of the bind.
                    holder.getRightLayout().setVisibility(View.VISIBLE);
                    holder.getRightTime().setText(info.getDcreate_date());
                    holder.getRightContent().setText(info.getScontent());
                    GlideUtils.loadAvatar(activity, info.getPlogo(), holder.getRightAvatar());
                    holder.getRightVideo().setVisibility(View.VISIBLE);
                    if (readStatus.equals("已读") || (info.getIsread() != null && info.getIsread().equals("Y"))) {
                        holder.getRightReadStatus().setText("已读");
                        holder.getRightReadStatus().setTextColor(activity.getResources().getColor(R.color.common_nine));

                    } else {
                        holder.getRightReadStatus().setText("未读");
                        holder.getRightReadStatus().setTextColor(activity.getResources().getColor(R.color.common_tone));

                    }
                }
                break;
            // Company messages always use the left bubble. A video only adds the icon, and a
            // location swaps the text area for the map card.
            case "C": //公司发送的
                holder.getLeftLayout().setVisibility(View.VISIBLE);
                holder.getLeftTime().setText(info.getDcreate_date());
                GlideUtils.loadAvatar(activity, info.getClogo(), holder.getLeftAvatar());
                if(info.getScontent_type().equals("视频")){
                    holder.getLeftVideo().setVisibility(View.VISIBLE);
                }

                if(info.getScontent_type().equals("位置")){
                    holder.getLeftContentLayout().setVisibility(View.GONE);
                    holder.getMapViewLayout().setVisibility(View.VISIBLE);
                    holder.getMapViewTitle().setText(info.getCname());
                    // The content must be "name,longitude,latitude". Example:
                    // "Office,116.40,39.91" gives the name "Office", longitude 116.40 and latitude
                    // 39.91.
                    String[] locationParts = info.getScontent().split(",");
                    // Both coordinates are checked against a signed decimal pattern with optional
                    // surrounding spaces before Double.valueOf runs. This keeps bad text from
                    // throwing; with fewer than three parts or non-numeric parts, the map card
                    // shows only the company name.
                    if(locationParts.length >= 3 && locationParts[1].matches("\\s*[-+]?\\d*\\.?\\d+\\s*") && locationParts[2].matches("\\s*[-+]?\\d*\\.?\\d+\\s*")){
                        holder.getMapViewName().setText(locationParts[0]);
                        longitude = null;
                        latitude = null;
                        longitude = Double.valueOf(locationParts[1]);
                        latitude = Double.valueOf(locationParts[2]);
                        // Accuracy 0 and direction 90 are fixed values, not taken from the
                        // message.
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(0)
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                                .direction(90).latitude(latitude)
                                .longitude(longitude).build();

                        //拿到当前公司的经纬度
                        LatLng latlng = new LatLng(latitude,longitude);
                        // LatLng takes latitude first, while the content string stores longitude
                        // first; that is why the indices appear in swapped order here.
                        MarkerOptions options = new MarkerOptions().position(latlng).icon(markerIcon);

                        //在地图上添加标记（覆盖物）
                        baiduMap.addOverlay(options);
                        //获取当前地图最大缩放值
                        float maxZoomLevel = baiduMap.getMaxZoomLevel();

                        // Sets the location data on this row's map. A marker is also added for the
                        // same point.
                        baiduMap.setMyLocationData(locData);//设置定位数据
                        //定位到当前公司位置，并缩放一定级别
                        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), maxZoomLevel-5);
                        baiduMap.animateMapStatus(update);//以动画方式定位到公司
                    }

                } else {
                    // Any company message that is not a location hides the map card and shows its
                    // text in the left bubble.
                    holder.getMapViewLayout().setVisibility(View.GONE);
                    holder.getLeftContentLayout().setVisibility(View.VISIBLE);
                    holder.getLeftContent().setText(info.getScontent());
                }
                break;
        }
        // Each clickable part is tagged with its row position, and all of them share one listener,
        // which tells them apart by view id.
        holder.getResumeBodyLayout().setTag(position);
        holder.getResumeBodyLayout().setOnClickListener(itemClickListener);
        holder.getJoinSendButton().setTag(position);
        holder.getJoinSendButton().setOnClickListener(itemClickListener);
        holder.getJoinSwitchButton().setTag(position);
        holder.getJoinSwitchButton().setOnClickListener(itemClickListener);
        holder.getHSendLayout().setTag(position);
        holder.getHSendLayout().setOnClickListener(itemClickListener);
        holder.getHPositionLayouts().setTag(position);
        holder.getHPositionLayouts().setOnClickListener(itemClickListener);
        holder.getLookLayout().setTag(position);
        holder.getLookLayout().setOnClickListener(itemClickListener);
        return convertView;
    }

    /**
     * Adds older messages at the top, which shifts every index below. None of these list methods
     * calls notifyDataSetChanged, so the caller must refresh the list before stored position tags
     * match the rows again.
     */
    public void prependItems(List<InfoNoticeInfo> items) {
        chatList.addAll(0, items);
    }

    /**
     * Adds messages at the end and replaces the list-wide read flag. The new flag affects rows
     * already in the list the next time they are drawn.
     */
    public void appendItems(List<InfoNoticeInfo> items, String status) {
        chatList.addAll(items);
        this.readStatus = status;
    }

    /**
     * Adds one message, replaces the read flag, and also replaces cjobInfos, which is what the
     * send and switch buttons read.
     */
    public void addItem(InfoNoticeInfo item, String status,String cjobInfos) {
        chatList.add(item);
        this.readStatus = status;
        this.cjobInfos = cjobInfos;
    }

    /**
     * Safe on an empty list; the null check guards a list that was set to null from outside.
     */
    public void clearItems() {
        if (chatList != null && chatList.size() > 0) {
            chatList.clear();
        }
    }

    /**
     * Holds one row's views for all card kinds, so a recycled row can be rebound without repeated
     * findViewById calls. The getters and setters only store and return those references.
     */
    public class ViewHolder {
        //公司发送地址
        public LinearLayout mapViewLayout;  //地址
        public TextView mapViewTitle; //名称
        public TextView mapViewName; //地址
        public TextureMapView mapView; //地图
        public LinearLayout lookLayout; //查看

        //求职者发送的消息
        public LinearLayout rightLayout;
        public TextView rightTime; //时间
        public TextView rightReadStatus; //是否读取
        public TextView rightContent; //发送内容
        public ImageView rightVideo;    //视频
        public CircleImageView rightAvatar; //头像

        //公司发送的消息
        public LinearLayout leftLayout;
        public TextView leftTime;
        public LinearLayout leftContentLayout;
        public TextView leftContent;
        public ImageView leftVideo;
        public CircleImageView leftAvatar;

        //求职者投递简历记录
        public LinearLayout resumeLayout;
        public TextView resumeTime;
        public LinearLayout resumeBodyLayout;
        public CircleImageView resumeAvatar;
        public TextView resumeName;
        public ImageView resumeSex;
        public TextView resumeMoney;
        public TextView resumeInfo;
        public TextView resumePosition;

        //发送职位
        public LinearLayout joinLayout;
        public TextView joinTime;
        public TextView joinName;
        public TextView joinState;
        public TextView joinTitle1;
        public TextView joinSendButton;
        public TextView joinSwitchButton;

        //职位消息
        public LinearLayout hSendLayout;
        public TextView hSendTime;
        public TextView hSendName;
        public TextView hSendCount;
        public TextView hSendMoney;
        public TextView hSendTitle1;
        public TextView hSendTexts;

        //从企业详情进入
        public LinearLayout hPositionLayout;
        public LinearLayout hPositionLayouts;
        public TextView hPositionTime;
        public TextView hPositionTitle1;
        public TextView hPositionTitle2;

        public LinearLayout getMapViewLayout() {
            return mapViewLayout;
        }

        public void setMapViewLayout(LinearLayout mapViewLayout) {
            this.mapViewLayout = mapViewLayout;
        }

        public TextView getMapViewTitle() {
            return mapViewTitle;
        }

        public void setMapViewTitle(TextView mapViewTitle) {
            this.mapViewTitle = mapViewTitle;
        }

        public TextView getMapViewName() {
            return mapViewName;
        }

        public void setMapViewName(TextView mapViewName) {
            this.mapViewName = mapViewName;
        }

        public TextureMapView getMapView() {
            return mapView;
        }

        public void setMapView(TextureMapView mapView) {
            this.mapView = mapView;
        }

        public LinearLayout getLookLayout() {
            return lookLayout;
        }

        public void setLookLayout(LinearLayout lookLayout) {
            this.lookLayout = lookLayout;
        }

        public LinearLayout getRightLayout() {
            return rightLayout;
        }

        public void setRightLayout(LinearLayout rightLayout) {
            this.rightLayout = rightLayout;
        }

        public TextView getRightTime() {
            return rightTime;
        }

        public void setRightTime(TextView rightTime) {
            this.rightTime = rightTime;
        }

        public ImageView getRightVideo() {
            return rightVideo;
        }

        public void setRightVideo(ImageView rightVideo) {
            this.rightVideo = rightVideo;
        }

        public TextView getRightReadStatus() {
            return rightReadStatus;
        }

        public void setRightReadStatus(TextView  rightReadStatus) {
            this.rightReadStatus = rightReadStatus;
        }

        public TextView getRightContent() {
            return rightContent;
        }

        public void setRightContent(TextView  rightContent) {
            this.rightContent = rightContent;
        }

        public CircleImageView getRightAvatar() {
            return rightAvatar;
        }

        public void setRightAvatar(CircleImageView  rightAvatar) {
            this.rightAvatar = rightAvatar;
        }

        public LinearLayout getLeftLayout() {
            return leftLayout;
        }

        public void setLeftLayout(LinearLayout leftLayout) {
            this.leftLayout = leftLayout;
        }

        public TextView getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(TextView leftTime) {
            this.leftTime = leftTime;
        }

        public LinearLayout getLeftContentLayout() {
            return leftContentLayout;
        }

        public void setLeftContentLayout(LinearLayout leftContentLayout) {
            this.leftContentLayout = leftContentLayout;
        }

        public TextView getLeftContent() {
            return leftContent;
        }

        public void setLeftContent(TextView leftContent) {
            this.leftContent = leftContent;
        }

        public ImageView getLeftVideo() {
            return leftVideo;
        }

        public void setLeftVideo(ImageView leftVideo) {
            this.leftVideo = leftVideo;
        }

        public CircleImageView getLeftAvatar() {
            return leftAvatar;
        }

        public void setLeftAvatar(CircleImageView leftAvatar) {
            this.leftAvatar = leftAvatar;
        }

        public LinearLayout getResumeLayout() {
            return resumeLayout;
        }

        public void setResumeLayout(LinearLayout resumeLayout) {
            this.resumeLayout = resumeLayout;
        }

        public TextView getResumeTime() {
            return resumeTime;
        }

        public void setResumeTime(TextView resumeTime) {
            this.resumeTime = resumeTime;
        }

        public LinearLayout getResumeBodyLayout() {
            return resumeBodyLayout;
        }

        public void setResumeBodyLayout(LinearLayout resumeBodyLayout) {
            this.resumeBodyLayout = resumeBodyLayout;
        }

        public CircleImageView getResumeAvatar() {
            return resumeAvatar;
        }

        public void setResumeAvatar(CircleImageView resumeAvatar) {
            this.resumeAvatar = resumeAvatar;
        }

        public TextView getResumeName() {
            return resumeName;
        }

        public void setResumeName(TextView resumeName) {
            this.resumeName = resumeName;
        }

        public ImageView getResumeSex() {
            return resumeSex;
        }

        public void setResumeSex(ImageView resumeSex) {
            this.resumeSex = resumeSex;
        }

        public TextView getResumeMoney() {
            return resumeMoney;
        }

        public void setResumeMoney(TextView resumeMoney) {
            this.resumeMoney = resumeMoney;
        }

        public TextView getResumeInfo() {
            return resumeInfo;
        }

        public void setResumeInfo(TextView resumeInfo) {
            this.resumeInfo = resumeInfo;
        }

        public TextView getResumePosition() {
            return resumePosition;
        }

        public void setResumePosition(TextView resumePosition) {
            this.resumePosition = resumePosition;
        }

        public LinearLayout getJoinLayout() {
            return joinLayout;
        }

        public void setJoinLayout(LinearLayout joinLayout) {
            this.joinLayout = joinLayout;
        }

        public TextView getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(TextView joinTime) {
            this.joinTime = joinTime;
        }

        public TextView getJoinName() {
            return joinName;
        }

        public void setJoinName(TextView joinName) {
            this.joinName = joinName;
        }

        public TextView getJoinState() {
            return joinState;
        }

        public void setJoinState(TextView joinState) {
            this.joinState = joinState;
        }

        public TextView getJoinTitle1() {
            return joinTitle1;
        }

        public void setJoinTitle1(TextView joinTitle1) {
            this.joinTitle1 = joinTitle1;
        }

        public TextView getJoinSendButton() {
            return joinSendButton;
        }

        public void setJoinSendButton(TextView joinSendButton) {
            this.joinSendButton = joinSendButton;
        }

        public TextView getJoinSwitchButton() {
            return joinSwitchButton;
        }

        public void setJoinSwitchButton(TextView joinSwitchButton) {
            this.joinSwitchButton = joinSwitchButton;
        }

        public LinearLayout getHSendLayout() {
            return hSendLayout;
        }

        public void setHSendLayout(LinearLayout hSendLayout) {
            this.hSendLayout = hSendLayout;
        }

        public TextView getHSendTime() {
            return hSendTime;
        }

        public void setHSendTime(TextView hSendTime) {
            this.hSendTime = hSendTime;
        }

        public TextView getHSendName() {
            return hSendName;
        }

        public void setHSendName(TextView hSendName) {
            this.hSendName = hSendName;
        }

        public TextView getHSendCount() {
            return hSendCount;
        }

        public void setHSendCount(TextView hSendCount) {
            this.hSendCount = hSendCount;
        }

        public TextView getHSendMoney() {
            return hSendMoney;
        }

        public void setHSendMoney(TextView hSendMoney) {
            this.hSendMoney = hSendMoney;
        }

        public TextView getHSendTitle1() {
            return hSendTitle1;
        }

        public void setHSendTitle1(TextView hSendTitle1) {
            this.hSendTitle1 = hSendTitle1;
        }

        public TextView getHSendTexts() {
            return hSendTexts;
        }

        public void setHSendTexts(TextView hSendTexts) {
            this.hSendTexts = hSendTexts;
        }

        public LinearLayout getHPositionLayout() {
            return hPositionLayout;
        }

        public void setHPositionLayout(LinearLayout hPositionLayout) {
            this.hPositionLayout = hPositionLayout;
        }

        public LinearLayout getHPositionLayouts() {
            return hPositionLayouts;
        }

        public void setHPositionLayouts(LinearLayout hPositionLayouts) {
            this.hPositionLayouts = hPositionLayouts;
        }

        public TextView getHPositionTime() {
            return hPositionTime;
        }

        public void setHPositionTime(TextView hPositionTime) {
            this.hPositionTime = hPositionTime;
        }

        public TextView getHPositionTitle1() {
            return hPositionTitle1;
        }

        public void setHPositionTitle1(TextView hPositionTitle1) {
            this.hPositionTitle1 = hPositionTitle1;
        }

        public TextView getHPositionTitle2() {
            return hPositionTitle2;
        }

        public void setHPositionTitle2(TextView hPositionTitle2) {
            this.hPositionTitle2 = hPositionTitle2;
        }
    }

    /**
     * Shared by every tappable part of every row. Each case reads the row position from the tag
     * set in getView.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_chat_jobseeker_hsend_ll://查看职位详情

                    // Opens position details with the row's jid as "ID", its cjob as the title,
                    // its cid as "rid" and an empty "tg". The values are also kept in the adapter
                    // fields.
                    jid = chatList.get((int) v.getTag()).getJid();
                    cid = chatList.get((int) v.getTag()).getCid();
                    Log.i("jid",jid);
                    Log.i("cid",cid);
                    Intent positionIntent = new Intent(activity, PositionDetailsActivity.class);
                    positionIntent.putExtra("ID", jid);
                    positionIntent.putExtra("title", chatList.get((int) v.getTag()).getCjob());
                    positionIntent.putExtra("rid", cid);
                    positionIntent.putExtra("tg", "");
                    activity.startActivity(positionIntent);
                    break;
                case R.id.item_chat_jobseeker_resume_body_ll://简历详情
                    // For resume rows, the content field holds the resume id passed as "id".
                    Intent resumeIntent = new Intent(activity, ResumeActivity.class);
                    resumeIntent.putExtra("id",chatList.get((int) v.getTag()).getScontent());
                    activity.startActivity(resumeIntent);
                    break;
                case R.id.item_chat_jobseeker_join_send_tv: //立即投递
                    // A cjobInfos without a comma splits into one element, so reading index 1
                    // throws. The catch then shows its toast instead of starting the send thread.
                    String sendIds[] = cjobInfos.split("\\,");
                    try {
                        if(sendIds[0] != null && sendIds[1] != null){
                            cid = sendIds[0];
                            jid = sendIds[1];
                            Log.v("cid", cid);
                            Log.v("jid", jid);
                            // The network call runs on a new thread. Its result comes back only
                            // through messageHandler.
                            Thread sendThread = new Thread(sendRunnable);
                            sendThread.start();
                        } else {
                            ToastUtil.showToast(activity,"数据异常");
                        }
                    } catch (Exception e){
                        ToastUtil.showToast(activity,"当前已经发送过一次，无法再次发出");
                        return;
                    }


                   break;

                case R.id.item_chat_jobseeker_mapview_look_lls: //查看地址
                    // Splits the row content as in getView: part 0 is the company, part 1 the
                    // longitude, part 2 the latitude. They are passed as strings, with latitude
                    // and longitude under their own keys.
                    String addressParts[] = chatList.get((int) v.getTag()).getScontent().split(",");
                    Intent addressIntent = new Intent(activity,MyJobseekerLookCompanyAddressActivity.class);
                    addressIntent.putExtra("company",addressParts[0]);
                    addressIntent.putExtra("latitude",addressParts[2]);
                    addressIntent.putExtra("longitude",addressParts[1]);

                    activity.startActivity(addressIntent);
                    break;
                case R.id.item_chat_jobseeker_join_qiehuan_tv: //切换职位
                    // Parses cjobInfos the same way as the send button. Here it starts
                    // loadRunnable, which fetches the company's positions so the user can pick a
                    // different one.
                    String switchIds[] = cjobInfos.split("\\,");
                    try {
                        if(switchIds[0] != null && switchIds[1] != null){
                            cid = switchIds[0];
                            jid = switchIds[1];
                            Log.v("cid", cid);
                            Log.v("jid", jid);
                            Thread loadThread = new Thread(loadRunnable);
                            loadThread.start();
                        } else {
                            ToastUtil.showToast(activity,"数据异常");
                        }

                    }  catch (Exception e){
                        ToastUtil.showToast(activity,"当前已经发送过一次，无法再次发出");
                        return;
                    }

                    break;
                case R.id.item_chat_jobseeker_hposition_lls: //选择职位
                    // Opens position selection for the company of this row, using the row's own
                    // cid rather than cjobInfos.
                    Intent intent = new Intent(activity, ChatJobseekerSelectPositionActivity.class);
                    intent.putExtra("cid", chatList.get((int) v.getTag()).getCid());
                    activity.startActivity(intent);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the adapter. The worker Runnables report their results here.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // 1 means the send returned a result; 2 means it returned null or threw; 3 means
                // positions were loaded; 4 means the list was empty or the load failed. Codes 4
                // and 100 (no network) fall through to the default case without a toast.
                switch (msg.what) {
                    case 1:
                        // Tells the parent screen that a position was sent: what is 111, obj is
                        // "111", and the Bundle key "sendPosition" carries the returned value.
                        Message messge = Message.obtain();
                        messge.what = 111;
                        messge.obj = "111";
                        Bundle data = new Bundle();
                        data.putString("sendPosition",sendPosition);
                        messge.setData(data);
                        parentHandler.sendMessage(messge);
                        ToastUtil.showToast(activity, "发送咨询职位成功");
                        break;
                    case 2:
                        ToastUtil.showToast(activity, "发送失败");
                        break;
                    case 3:
                        // Runs on this handler's thread, which owns the activity, so showing the
                        // picker here is allowed.
                        showPositionPicker();
                        break;
                    case 6:
                        ToastUtil.showToast(activity, "发送失败");
                        break;
                    case 5:
                        ToastUtil.showToast(activity, "发送咨询职位成功");
                        break;
                    case 4:
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any exception from a branch is only logged, so a failure here leaves the screen
                // as it was.
                Log.i("Exception", "handleMessage: "+e.toString());
            }
        }
    };


    /**
     * Sends the current cid and jid to the company as a "职位" message. Whatever the picker or the
     * send button set last is what gets sent.
     */
    public Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With no network, it posts 100, which the handler ignores, so nothing is shown.
                if (!NetUtils.isNetworkAvailable(activity)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    // A non-null return counts as success and is stored in sendPosition before
                    // message 1 is posted, so the handler can forward it.
                    sendPosition = dataService.sendApplicationRaw(cid,"职位", "", jid, "new");
                    if (sendPosition != null) {
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("求职发送职位给企业", e.toString());
                // Exceptions are reported the same way as a null result, through the "发送失败" toast.
                messageHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Loads the positions of the company in cid into positionList, which the picker then reads.
     */
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(activity)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    positionList = dataService.getPositionChatsByCompany(cid);
                    // Only a non-empty list opens the picker; null or empty posts 4, which does
                    // nothing.
                    if (positionList != null && !positionList.isEmpty()) {
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        messageHandler.sendEmptyMessage(4);
                    }
                }
            } catch (Exception e) {
                Log.v("取的私聊职位信息", e.toString());
                // A failed load also posts 4, so the user sees no message.
                messageHandler.sendEmptyMessage(4);
            }
        }
    };

    /**
     * Must run after loadRunnable has filled positionList. Choosing an option sets jid and starts
     * a new send.
     */
    public final void showPositionPicker() {
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position1, int position2, int position3, View v) {
                // position1 indexes positionList directly, because the labels below are added in
                // that same order. Example: choosing the third label sends
                // positionList.get(2).getId().
                jid = positionList.get(position1).getId();
                // A position with a null id is skipped and nothing is sent. The send reuses the
                // cid set by the switch click.
                if (jid != null) {
                    new Thread(sendRunnable).start();
                }

            }
        });
        // Picker look only: button texts, colors, sizes and line spacing.
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2);
        OptionsPickerView picker = pickerBuilder.build();
        //选项
        List<String> positionNames = new ArrayList<>();
        // Builds one label per position from its cjob name, in positionList order.
        for (int index = 0; index < positionList.size(); index++) {
            positionNames.add(positionList.get(index).getCjob());
        }
        // Only one option level is set, so position2 and position3 in the select callback are not
        // used.
        picker.setPicker(positionNames);
        picker.show();
    }
}
