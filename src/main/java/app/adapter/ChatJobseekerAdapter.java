/*
 * Renders a list of InfoNoticeInfo chat messages as list rows. Each row becomes a right bubble, a
 * left bubble, a resume card or a position card, chosen by getSuser_type and getScontent_type.
 * Callers fill the list with prependItems, appendItems, addItem and clearItems. None of these
 * calls notifyDataSetChanged, so refreshing the list is left to the caller. appendItems and
 * addItem also replace one shared readState, which getView applies to every "C" row. getView
 * stores the row position as a tag on the clickable sections, and one shared clickListener reads
 * that tag back to pick the item and open a detail activity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.quanolin.zpy.activity.MyJobseekerLookCompanyAddressActivity;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.activity.ResumeActivity;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.view.CircleImageView;

import app.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面
 */
public class ChatJobseekerAdapter extends BaseAdapter{

    /**
     * Created once from the activity and reused for every row that has to be inflated.
     */
    private LayoutInflater inflater = null;
    /**
     * Messages in display order, with index 0 as the top row. Positions stored as view tags index
     * into this list, so changing the list without refreshing lets an old tag point at a different
     * item.
     */
    private List<InfoNoticeInfo> items = null;

    /** Activity */
    private Activity activity = null;

    /** 对方消息阅读状态 */
    private String readState = "";

    /** 百度地图 */
    private BaiduMap baiduMap = null;

    /** 经度 */
    private Double longitude = null;
    /** 纬度 */
    private Double latitude = null;

    /** 标注图标 */
    private BitmapDescriptor markerIcon = null;

    /**
     * 初始化
     * @param activity
     */
    public ChatJobseekerAdapter(Activity activity){
        // The activity serves as the inflater context, the Glide context, the source of colour
        // resources and the starter of every Intent.
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        items = new ArrayList<InfoNoticeInfo>();
        // Decoded once and shared by every location row's marker, instead of being reloaded on
        // each getView call.
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.common_option_tone);
    }

    /**
     * 向数据前添加
     * @param items
     */
    public void prependItems(List<InfoNoticeInfo> items){
        // Inserts the whole batch at index 0 and keeps the batch's own order. For example, [c,d]
        // plus [a,b] gives [a,b,c,d], and each existing position moves up by the batch size.
        // readState is not touched.
        this.items.addAll(0, items);
    }

    /**
     * 向后添加数据
     * @param items
     * @param readState 对方阅读状态
     */
    public void appendItems(List<InfoNoticeInfo> items, String readState){
        // Adds after the current last item, so existing positions stay the same.
        this.items.addAll(items);
        // Replaces the single adapter-wide read state. Because getView checks it for every "C"
        // row, the newest value also applies to rows added earlier.
        this.readState = readState;
    }

    /**
     * 向后添加数据
     * @param item
     * @param readState 对方阅读状态
     */
    public void addItem(InfoNoticeInfo item, String readState){
        // Appends a single message; the same read-state rule as appendItems applies.
        this.items.add(item);
        this.readState = readState;
    }

    /**
     * 清除所有数据
     */
    public void clearItems(){
        // Clearing leaves readState unchanged, so the next append without a new state still shows
        // the old one.
        if(items != null && items.size() > 0){
            items.clear();
        }
    }

    @Override
    public int getCount() {
        // One row per message; an empty list shows no rows.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the InfoNoticeInfo. Code that needs the message has to
        // read it from items by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so prependItems changes the id of every row already in the list.
        return position;
    }

    /**
     * Gets a row view (recycled or newly inflated), hides every optional section, resets the
     * embedded map, then shows and fills one section by user type. Finally it tags the clickable
     * sections with the position so clickListener can find the item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // No recycled view is available. All findViewById lookups run once here, and the results
        // are cached in a ViewHolder kept as the view's tag.
        if(convertView == null){
            //加载布局文件
            convertView = inflater.inflate(R.layout.item_chat_jobseeker, null);

            //找到控件
            holder = new ViewHolder();
            // Each setter stores one child reference; the getters used during binding return
            // exactly these references.
            holder.setRightLayout((LinearLayout)convertView.findViewById(R.id.item_chat_jobseeker_right_ll));
            holder.setRightAvatar((CircleImageView)convertView.findViewById(R.id.item_chat_jobseeker_right_iv));
            holder.setRightVideo((ImageView)convertView.findViewById(R.id.item_chat_jobseeker_right_video_iv));
            holder.setRightTime((TextView)convertView.findViewById(R.id.item_chat_jobseeker_right_time_tv));
            holder.setIsReadText((TextView)convertView.findViewById(R.id.item_chat_jobseeker_right_isread_tv));
            holder.setLeftLayout((LinearLayout)convertView.findViewById(R.id.item_chat_jobseeker_left_ll));
            holder.setLeftAvatar((CircleImageView)convertView.findViewById(R.id.item_chat_jobseeker_left_iv));
            holder.setLeftVideo((ImageView)convertView.findViewById(R.id.item_chat_jobseeker_left_video_iv));
            holder.setLeftTime((TextView)convertView.findViewById(R.id.item_chat_jobseeker_left_time_tv));
            holder.setContentLayout((LinearLayout)convertView.findViewById(R.id.item_chat_jobseeker_content_ll));
            holder.setLookMapLayout((LinearLayout)convertView.findViewById(R.id.item_chat_jobseeker_mapview_look_ll));
            holder.setMapLayout((LinearLayout)convertView.findViewById(R.id.item_chat_jobseeker_mapview_ll));
            holder.setMapTitle((TextView)convertView.findViewById(R.id.item_chat_jobseeker_mapview_tv1));
            holder.setMapAddress((TextView)convertView.findViewById(R.id.item_chat_jobseeker_mapview_tv2));
            holder.setRightContent((TextView)convertView.findViewById(R.id.item_chat_jobseeker_right_content_tv));
            holder.setLeftContent((TextView)convertView.findViewById(R.id.item_chat_jobseeker_left_content_tv));
            holder.setResumeLayout((LinearLayout)convertView.findViewById(R.id.item_chat_jobseeker_resume_ll));
            holder.setResumeTime((TextView)convertView.findViewById(R.id.item_chat_jobseeker_resume_time_tv));
            holder.setResumeBodyLayout((LinearLayout)convertView.findViewById(R.id.item_chat_jobseeker_resume_body_ll));
            holder.setResumeAvatar((CircleImageView)convertView.findViewById(R.id.item_chat_jobseeker_resume_iv));
            holder.setResumeName((TextView)convertView.findViewById(R.id.item_chat_jobseeker_resume_name_tv));
            holder.setResumeSex((ImageView)convertView.findViewById(R.id.item_chat_jobseeker_resume_sex_iv));
            holder.setResumeMoney((TextView)convertView.findViewById(R.id.item_chat_jobseeker_resume_money_tv));
            holder.setResumeInfo((TextView)convertView.findViewById(R.id.item_chat_jobseeker_resume_info_tv));
            holder.setResumePosition((TextView)convertView.findViewById(R.id.item_chat_jobseeker_resume_position_tv));
            holder.setSendPositionLayout((LinearLayout)convertView.findViewById(R.id.item_chat_jobseeker_send_postion_ll));
            holder.setSendPositionTime((TextView)convertView.findViewById(R.id.item_chat_jobseeker_send_postion_time_tv));
            holder.setSendPositionAvatar((CircleImageView)convertView.findViewById(R.id.item_chat_jobseeker_send_postion_iv));
            holder.setSendPositionName((TextView)convertView.findViewById(R.id.item_chat_jobseeker_send_postion_name_tv));
            holder.setSendPositionCount((TextView)convertView.findViewById(R.id.item_chat_jobseeker_send_postion_count_tv));
            holder.setSendPositionMoney((TextView)convertView.findViewById(R.id.item_chat_jobseeker_send_postion_money_tv));
            holder.setSendPositionInfo((TextView)convertView.findViewById(R.id.item_chat_jobseeker_send_postion_tv1));

            // Each inflated row keeps its own map view, so a recycled row brings back the same map
            // instance.
            holder.setMapView((TextureMapView)convertView.findViewById(R.id.item_chat_jobseeker_mapview));
            // The tag links the holder to the view so the reuse branch can cast it back without
            // further lookups.
            convertView.setTag(holder);

        }else{
            // The recycled row still shows the previous item's content and visibility until the
            // reset steps below run.
            holder = (ViewHolder)convertView.getTag();
        }

        // Read before any binding; a position past the end of the list throws
        // IndexOutOfBoundsException.
        final InfoNoticeInfo item = items.get(position);

        //隐藏所有
        holder.getLeftLayout().setVisibility(View.GONE);
        // All sections are hidden first because rows are recycled. Without this, a row that
        // earlier showed a resume card could keep showing it next to the new content.
        holder.getRightLayout().setVisibility(View.GONE);
        holder.getResumeLayout().setVisibility(View.GONE);
        holder.getSendPositionLayout().setVisibility(View.GONE);

        // Both video icons start hidden; only a "视频" content type turns one back on.
        holder.getRightVideo().setVisibility(View.GONE);
        holder.getLeftVideo().setVisibility(View.GONE);

        //隐藏放大、缩小、移动的控件
        baiduMap = holder.getMapView().getMap();
        // The map settings are applied again on every bind, because the recycled map may have been
        // configured by any earlier row.
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        UiSettings mUiSettings = baiduMap.getUiSettings();
        // Turning off every gesture keeps the map a static preview, so it does not take scroll or
        // zoom touches away from the list.
        mUiSettings.setScrollGesturesEnabled(false);
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setZoomGesturesEnabled(false);

        // Scale and zoom widgets are hidden as well, so the preview shows only the map and its
        // marker.
        holder.getMapView().showScaleControl(false);
        holder.getMapView().showZoomControls(false);

        // Removes overlays left by an earlier location row, so a recycled map does not show an old
        // marker.
        baiduMap.clear();

        // Hides the child at index 1 only when it is an ImageView or ZoomControls; a missing child
        // or any other type is left as it is.
        View child = holder.getMapView().getChildAt(1);
        if(child != null && (child instanceof ImageView || child instanceof ZoomControls)){
            child.setVisibility(View.INVISIBLE);
        }

        // Only "C" and "P" are handled. Any other value leaves all four sections hidden. A String
        // switch throws NullPointerException if the value is null.
        switch (item.getSuser_type()){

            // "C" messages use the right-hand layout, which is the only layout with a read-state
            // label.
            case "C":

                // The row is shown first; the checks below only decide what appears inside it.
                holder.getRightLayout().setVisibility(View.VISIBLE);
                holder.getRightTime().setText(item.getDcreate_date());
                GlideUtils.loadAvatar(activity, item.getClogo(), holder.getRightAvatar());
                // A content type of exactly "视频" turns on a video icon in this branch.
                if(item.getScontent_type().equals("视频")){
                    holder.getLeftVideo().setVisibility(View.VISIBLE);
                }

                // "位置" content replaces the text bubble with the map preview; any other type goes
                // to the else branch and shows plain text.
                if(item.getScontent_type().equals("位置")){

                    //隐藏文字部分，显示地图部分
                    holder.getContentLayout().setVisibility(View.GONE);
                    // The map layout has to be set visible here because the text branch hides it
                    // on recycled rows.
                    holder.getMapLayout().setVisibility(View.VISIBLE);

                    //填充数据
                    holder.getMapTitle().setText(item.getCname());

                    // Location content is comma-separated: field 0 is the address text, field 1
                    // the longitude and field 2 the latitude. For example, "A,116.4,39.9" splits
                    // into three parts.
                    String content = item.getScontent();
                    String[] contents = content.split(",");
                    // Both coordinates must be plain decimals: an optional sign, optional digits,
                    // an optional point and at least one digit, with surrounding spaces allowed. "
                    // -12.5" passes; "1e5", "5." and "" do not. If there are fewer than three
                    // fields or either check fails, no marker is added and the address text is not
                    // set.
                    if(contents.length >= 3 && contents[1].matches("\\s*[-+]?\\d*\\.?\\d+\\s*") && contents[2].matches("\\s*[-+]?\\d*\\.?\\d+\\s*")){

                        //标题
                        holder.getMapAddress().setText(contents[0]);
                        // These adapter fields are shared by all rows and hold the coordinates of
                        // the last location row bound.
                        longitude = null;
                        latitude = null;
                        // Parsing cannot fail at this point, because the pattern admits only plain
                        // decimals and Double.valueOf ignores the surrounding spaces the pattern
                        // allows.
                        longitude = Double.valueOf(contents[1]);
                        latitude = Double.valueOf(contents[2]);

                        // 构造定位数据
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(0)
                                .direction(90).latitude(latitude)
                                .longitude(longitude).build();

                        // LatLng takes latitude first, the reverse of the content order, so
                        // contents[2] comes first here.
                        LatLng latlng = new LatLng(latitude, longitude);
                        // Uses the shared icon loaded in the constructor.
                        MarkerOptions options = new MarkerOptions().position(latlng).icon(markerIcon);
                        // The marker stays until baiduMap.clear runs when this view is bound
                        // again.
                        baiduMap.addOverlay(options);
                        // 动画移动到指定地点
                        float zoom = baiduMap.getMaxZoomLevel();
                        // Sets location data at the parsed point with accuracy 0 and direction 90.
                        baiduMap.setMyLocationData(locData);

                        // Centres the map on the point at five levels below the map's maximum
                        // zoom; a maximum of 21 would give 16.
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
                                        Double.valueOf(latitude),
                                        Double.valueOf(longitude)
                                ),
                                zoom - 5);

                        // Animates to the new status instead of jumping to it.
                        baiduMap.animateMapStatus(mapStatusUpdate);

                    }

                }else{
                    //隐藏地图部分，显示文字部分
                    holder.getMapLayout().setVisibility(View.GONE);
                    // The content layout is restored because a recycled row may have hidden it for
                    // a location message.
                    holder.getContentLayout().setVisibility(View.VISIBLE);
                    // Shows the raw content text; location rows never set this view.
                    holder.getRightContent().setText(item.getScontent());
                }

                //对方是否已读
                if(readState.equals("已读") || "Y".equals(item.getIsread())){
                    holder.getIsReadText().setText("已读");
                    // Read and unread labels also differ in colour: common_nine for read,
                    // common_tone for unread.
                    holder.getIsReadText().setTextColor(activity.getResources().getColor(R.color.common_nine));
                }else{
                    holder.getIsReadText().setText("未读");
                    holder.getIsReadText().setTextColor(activity.getResources().getColor(R.color.common_tone));
                }

                break;
            // "P" messages start as a left bubble; the resume or position checks below may replace
            // it with a card.
            case "P":

                holder.getLeftLayout().setVisibility(View.VISIBLE);
                holder.getLeftTime().setText(item.getDcreate_date());
                // Unlike the "C" branch, the text is set every time, whatever the content type.
                holder.getLeftContent().setText(item.getScontent());
                GlideUtils.loadAvatar(activity, item.getPlogo(), holder.getLeftAvatar());

                // A content type of exactly "视频" turns on a video icon in this branch.
                if(item.getScontent_type().equals("视频")){
                    holder.getRightVideo().setVisibility(View.VISIBLE);
                }

                // "简历" hides both bubbles and shows the resume card, filled from the item's
                // P-prefixed fields and getInfos and getJobtype.
                if(item.getScontent_type().equals("简历")){
                    holder.getLeftLayout().setVisibility(View.GONE);
                    holder.getRightLayout().setVisibility(View.GONE);
                    holder.getResumeLayout().setVisibility(View.VISIBLE);

                    //填充数据
                    holder.getResumeTime().setText(item.getDcreate_date());
                    GlideUtils.loadAvatar(activity, item.getPlogo(), holder.getResumeAvatar());
                    holder.getResumeName().setText(item.getPname());
                    // Any getPsex value other than exactly "男", including an empty one, gets the
                    // common_women icon.
                    if(item.getPsex().equals("男")){
                        holder.getResumeSex().setImageResource(R.drawable.common_man);
                    }else{
                        holder.getResumeSex().setImageResource(R.drawable.common_women);
                    }
                    holder.getResumeMoney().setText(item.getPmoney());
                    holder.getResumeInfo().setText(item.getInfos());
                    holder.getResumePosition().setText(item.getJobtype());

                }else{
                    // Any type other than "简历" brings back the left bubble and hides the resume
                    // card.
                    holder.getLeftLayout().setVisibility(View.VISIBLE);
                    holder.getRightLayout().setVisibility(View.GONE);
                    holder.getResumeLayout().setVisibility(View.GONE);
                }

                // A separate second check: "职位" hides both bubbles and shows the position card. A
                // type cannot equal both "简历" and "职位", so at most one card is ever shown.
                if(item.getScontent_type().equals("职位")){
                    holder.getLeftLayout().setVisibility(View.GONE);
                    holder.getRightLayout().setVisibility(View.GONE);
                    holder.getSendPositionLayout().setVisibility(View.VISIBLE);

                    //填充数据
                    holder.getSendPositionTime().setText(item.getDcreate_date());
                    GlideUtils.loadAvatar(activity, item.getPlogo(), holder.getSendPositionAvatar());
                    holder.getSendPositionName().setText(item.getCjob());
                    // The count is wrapped in parentheses; for example, 3 becomes "(3)".
                    holder.getSendPositionCount().setText("(" + item.getCcount() + ")");
                    holder.getSendPositionMoney().setText(item.getCmoney());
                    holder.getSendPositionInfo().setText(item.getCjobinfos());

                }else if(!item.getScontent_type().equals("简历")){
                    // The else-if skips "简历", so this fallback does not bring the left bubble back
                    // over a resume card that was just shown.
                    holder.getLeftLayout().setVisibility(View.VISIBLE);
                    holder.getRightLayout().setVisibility(View.GONE);
                    holder.getSendPositionLayout().setVisibility(View.GONE);
                }

                break;
        }

        //简历
        holder.getResumeBodyLayout().setTag(position);
        // Listeners are attached even when a section is hidden; a GONE view takes no touches, so
        // only the visible card responds.
        holder.getResumeBodyLayout().setOnClickListener(clickListener);

        //职位
        holder.getSendPositionLayout().setTag(position);
        // The position card's tag is read back by the send-position branch of clickListener.
        holder.getSendPositionLayout().setOnClickListener(clickListener);

        //地图
        holder.getMapLayout().setTag(position);
        // Tapping the map preview and tapping the look-map layout lead to the same address screen.
        holder.getMapLayout().setOnClickListener(clickListener);

        //地图
        holder.getLookMapLayout().setTag(position);
        // The position tag lets the look-map branch split the same item's content again.
        holder.getLookMapLayout().setOnClickListener(clickListener);

        //简历头像
        holder.getLeftAvatar().setOnClickListener(clickListener);

        // The same view is returned whether it was inflated or recycled, with its holder still
        // attached as the tag.
        return convertView;
    }

    /**
     * One listener is shared by all rows. It dispatches on the clicked view's id and reads the row
     * position from the view's tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Kept as a field of the listener and replaced on each handled click. The default branch
        // returns before startActivity, so unknown ids start nothing.
        Intent intent = null;
        @Override
        public void onClick(View v) {

            switch (v.getId()){
                // Opens PositionDetailsActivity with the item's getJid as "ID" and getCjob as
                // "title"; "rid" and "tg" are sent as empty strings.
                case R.id.item_chat_jobseeker_send_postion_ll:
                    intent = new Intent(activity, PositionDetailsActivity.class);
                    intent.putExtra("ID", items.get((int)v.getTag()).getJid());
                    intent.putExtra("rid", "");
                    intent.putExtra("title", items.get((int)v.getTag()).getCjob());
                    intent.putExtra("tg", "");
                    break;
                // Opens ResumeActivity with the tapped item's getPid as "id" and an empty "rid".
                case R.id.item_chat_jobseeker_resume_body_ll:
                    intent = new Intent(activity, ResumeActivity.class);
                    intent.putExtra("id", items.get((int)(v.getTag())).getPid());
                    intent.putExtra("rid", "");
                    break;
                // Splits the content again and sends contents[2] as "latitude" and contents[1] as
                // "longitude", both as strings, matching the order getView parses.
                case R.id.item_chat_jobseeker_mapview_ll:
                    String content = items.get((int)v.getTag()).getScontent();
                    String[] contents = content.split(",");
                    intent = new Intent(activity, MyJobseekerLookCompanyAddressActivity.class);
                    intent.putExtra("company", contents[0]);
                    intent.putExtra("latitude", contents[2]);
                    intent.putExtra("longitude", contents[1]);
                    break;
                // Handled the same way as the map-preview tap, sending the same three extras.
                case R.id.item_chat_jobseeker_mapview_look_ll:
                    String lookContent = items.get((int)v.getTag()).getScontent();
                    String[] lookContents = lookContent.split(",");
                    intent = new Intent(activity, MyJobseekerLookCompanyAddressActivity.class);
                    intent.putExtra("company", lookContents[0]);
                    intent.putExtra("latitude", lookContents[2]);
                    intent.putExtra("longitude", lookContents[1]);
                    break;
                // The left avatar has no position tag, so this branch reads getPid from
                // items.get(0), the top message in the list.
                case R.id.item_chat_jobseeker_left_iv:
                    intent = new Intent(activity, ResumeActivity.class);
                    intent.putExtra("id", items.get(0).getPid());
                    intent.putExtra("rid", "");

                    break;
                default:
                    return;
            }

            // Starts the selected activity from the adapter's activity; only the cases that set
            // intent reach this line.
            activity.startActivity(intent);
        }
    };

    /**
     * ViewHolder
     */
    class ViewHolder{

        /** 右侧布局 */
        private LinearLayout rightLayout;

        /** 右侧头像 */
        private CircleImageView rightAvatar;

        /** 右侧视频 */
        private ImageView rightVideo;

        /** 右侧时间 */
        private TextView rightTime;

        /**
         * Accessors are declared before the lookMapLayout field; Java accepts members in any
         * order.
         */
        public LinearLayout getLookMapLayout() {
            return lookMapLayout;
        }

        public void setLookMapLayout(LinearLayout lookMapLayout) {
            this.lookMapLayout = lookMapLayout;
        }

        /** 左侧布局 */
        private LinearLayout leftLayout;

        /** 左侧头像 */
        private CircleImageView leftAvatar;

        /** 左侧视频 */
        private ImageView leftVideo;

        /** 左侧时间 */
        private TextView leftTime;

        /** 左侧内容 */
        private TextView leftContent;

        /** 右侧内容 */
        private TextView rightContent;

        /** 对方是否已读 */
        private TextView isReadText;

        /** 百度地图 */
        private TextureMapView mapView;

        /** 内容布局 */
        private LinearLayout contentLayout;

        /** 地图布局 */
        private LinearLayout mapLayout;

        /** 地图名称 */
        private TextView mapTitle;

        /** 地图地址 */
        private TextView mapAddress;

        /** 查看地图位置布局 */
        private LinearLayout lookMapLayout;

        /**
         * Returns the map view that getView reconfigures and clears on every bind.
         */
        public TextureMapView getMapView() {
            return mapView;
        }

        public void setMapView(TextureMapView mapView) {
            this.mapView = mapView;
        }

        public LinearLayout getContentLayout() {
            return contentLayout;
        }

        public void setContentLayout(LinearLayout contentLayout) {
            this.contentLayout = contentLayout;
        }

        /**
         * Returns the map layout; getView shows it only for location messages and also uses it as
         * a click target.
         */
        public LinearLayout getMapLayout() {
            return mapLayout;
        }

        public void setMapLayout(LinearLayout mapLayout) {
            this.mapLayout = mapLayout;
        }

        public TextView getMapTitle() {
            return mapTitle;
        }

        public void setMapTitle(TextView mapTitle) {
            this.mapTitle = mapTitle;
        }

        public TextView getMapAddress() {
            return mapAddress;
        }

        public void setMapAddress(TextView mapAddress) {
            this.mapAddress = mapAddress;
        }

        public TextView getRightContent() {
            return rightContent;
        }

        public void setRightContent(TextView rightContent) {
            this.rightContent = rightContent;
        }

        public TextView getLeftContent() {
            return leftContent;
        }

        public void setLeftContent(TextView leftContent) {
            this.leftContent = leftContent;
        }

        /**
         * Returns the label whose text and colour are set only in the "C" branch.
         */
        public TextView getIsReadText() {
            return isReadText;
        }

        public void setIsReadText(TextView isReadText) {
            this.isReadText = isReadText;
        }

        public LinearLayout getRightLayout() {
            return rightLayout;
        }

        public void setRightLayout(LinearLayout rightLayout) {
            this.rightLayout = rightLayout;
        }

        public CircleImageView getRightAvatar() {
            return rightAvatar;
        }

        public void setRightAvatar(CircleImageView rightAvatar) {
            this.rightAvatar = rightAvatar;
        }

        public ImageView getRightVideo() {
            return rightVideo;
        }

        public void setRightVideo(ImageView rightVideo) {
            this.rightVideo = rightVideo;
        }

        public TextView getRightTime() {
            return rightTime;
        }

        public void setRightTime(TextView rightTime) {
            this.rightTime = rightTime;
        }

        public LinearLayout getLeftLayout() {
            return leftLayout;
        }

        public void setLeftLayout(LinearLayout leftLayout) {
            this.leftLayout = leftLayout;
        }

        public CircleImageView getLeftAvatar() {
            return leftAvatar;
        }

        public void setLeftAvatar(CircleImageView leftAvatar) {
            this.leftAvatar = leftAvatar;
        }

        public ImageView getLeftVideo() {
            return leftVideo;
        }

        public void setLeftVideo(ImageView leftVideo) {
            this.leftVideo = leftVideo;
        }

        public TextView getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(TextView leftTime) {
            this.leftTime = leftTime;
        }

        /** 简历布局 */
        private LinearLayout resumeLayout;

        /** 简历时间 */
        private TextView resumeTime;

        /** 简历主体布局 */
        private LinearLayout resumeBodyLayout;

        /** 简历头像 */
        private CircleImageView resumeAvatar;

        /** 简历姓名 */
        private TextView resumeName;

        /** 简历性别 */
        private ImageView resumeSex;

        /** 简历待遇 */
        private TextView resumeMoney;

        /** 简历职位 */
        private TextView resumePosition;

        /** 简历信息 */
        private TextView resumeInfo;

        /** 发送职位布局 */
        private LinearLayout sendPositionLayout;

        /** 发送职位时间 */
        private TextView sendPositionTime;

        /** 发送职位头像 */
        private CircleImageView sendPositionAvatar;

        /** 发送职位名称 */
        private TextView sendPositionName;

        /** 发送职位数量 */
        private TextView sendPositionCount;

        /** 发送职位待遇 */
        private TextView sendPositionMoney;

        /** 发送职位信息 */
        private TextView sendPositionInfo;


        /**
         * Returns the outer resume container; getView hides it first and shows it only for "P"
         * rows of type "简历".
         */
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

        /**
         * The inner body, not the outer container, carries the position tag and listener, so only
         * taps on the card body open the resume.
         */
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

        public TextView getResumePosition() {
            return resumePosition;
        }

        public void setResumePosition(TextView resumePosition) {
            this.resumePosition = resumePosition;
        }

        public TextView getResumeInfo() {
            return resumeInfo;
        }

        public void setResumeInfo(TextView resumeInfo) {
            this.resumeInfo = resumeInfo;
        }

        /**
         * Returns the same layout that getView toggles for visibility and that clickListener
         * matches by id.
         */
        public LinearLayout getSendPositionLayout() {
            return sendPositionLayout;
        }

        public void setSendPositionLayout(LinearLayout sendPositionLayout) {
            this.sendPositionLayout = sendPositionLayout;
        }

        public TextView getSendPositionTime() {
            return sendPositionTime;
        }

        public void setSendPositionTime(TextView sendPositionTime) {
            this.sendPositionTime = sendPositionTime;
        }

        public CircleImageView getSendPositionAvatar() {
            return sendPositionAvatar;
        }

        public void setSendPositionAvatar(CircleImageView sendPositionAvatar) {
            this.sendPositionAvatar = sendPositionAvatar;
        }

        public TextView getSendPositionName() {
            return sendPositionName;
        }

        public void setSendPositionName(TextView sendPositionName) {
            this.sendPositionName = sendPositionName;
        }

        /**
         * Returns the view that shows getCcount wrapped in parentheses.
         */
        public TextView getSendPositionCount() {
            return sendPositionCount;
        }

        public void setSendPositionCount(TextView sendPositionCount) {
            this.sendPositionCount = sendPositionCount;
        }

        public TextView getSendPositionMoney() {
            return sendPositionMoney;
        }

        public void setSendPositionMoney(TextView sendPositionMoney) {
            this.sendPositionMoney = sendPositionMoney;
        }

        /**
         * Returns the view that shows getCjobinfos, the last field filled for a position card.
         */
        public TextView getSendPositionInfo() {
            return sendPositionInfo;
        }

        public void setSendPositionInfo(TextView sendPositionInfo) {
            this.sendPositionInfo = sendPositionInfo;
        }
    }

}
