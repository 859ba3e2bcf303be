/*
 * Renders a chat history as a ListView. Each InfoNoticeInfo row is drawn in one layout chosen by
 * sender type and content type: a left or right text bubble, a resume card, a position card, or an
 * embedded map for a shared location. Callers fill the shared list through the add methods and
 * clear, then must call notifyDataSetChanged themselves, since none of these methods do. getView
 * reuses row views through Holder. It first hides every block and resets the row's map, then shows
 * only the blocks the message needs. Cards and maps are tagged with their row position, so the
 * shared click listener can find the message and open the matching screen.
 */
package com.quanolin.zpy.adapter;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyJobseekerLookCompanyAddressActivity;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.activity.ResumeActivity;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.util.LoadImageUtils;
import com.quanolin.zpy.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatEnterpriseLvAdapter extends BaseAdapter{

	private LayoutInflater inflater=null;
	private Activity act=null;
	/**
	 * Messages in display order; each index is the ListView position, and the click handler
	 * resolves view tags against it.
	 */
	private List<InfoNoticeInfo> list;

	/**
	 * Adapter-wide read state: when it equals "已读", every "C" row shows as read regardless of its
	 * own flag. It starts empty and is overwritten by each append call.
	 */
	private String isRead="";


	public ChatEnterpriseLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<InfoNoticeInfo>();
		// The marker icon is decoded once here and reused for every location marker added in
		// getView.
		bitmap=BitmapDescriptorFactory.fromResource(R.drawable.common_option_tone);
	}

	/**
	 * Inserts the whole batch at index 0, keeping its internal order, so it appears above the
	 * existing messages; isRead is left unchanged.
	 */
	public void addSubList(List<InfoNoticeInfo> sublist){
		list.addAll(0, sublist);
	}
	/**
	 * Appends one message and replaces the adapter-wide read state, which affects every "C" row,
	 * not only the new one.
	 */
	public void addSubListLast(InfoNoticeInfo info,String IsRead){
		list.add(info);
        isRead=IsRead;
	}
	
	
	public void addSubListAllLast(List<InfoNoticeInfo> sublist,String IsRead){
		list.addAll(sublist);
		 isRead=IsRead;
	}
	
	
	/**
	 * Empties the list in place, so the list reference held by the adapter stays the same.
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position itself rather than the message; use list indices to reach the data.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
   private BitmapDescriptor bitmap=null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Only freshly inflated rows look up their child views; recycled rows reuse the Holder
		// stored as the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_chat_jobseeker, null);
			holder = new Holder();
			holder.right_video_iv=(ImageView) convertView.findViewById(R.id.item_chat_jobseeker_right_video_iv);
			holder.right_ll=(LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_right_ll);
			holder.right_time_tv=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_right_time_tv);
			holder.right_content_ll=(LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_content_ll);
			holder.right_content_tv=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_right_content_tv);
			holder.mapview_ll=(LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_mapview_ll);
			holder.mapview_tv1=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_mapview_tv1);
			holder.mapview_tv2=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_mapview_tv2);
			holder.left_video_iv=(ImageView) convertView.findViewById(R.id.item_chat_jobseeker_left_video_iv);
			holder.mapview=(TextureMapView) convertView.findViewById(R.id.item_chat_jobseeker_mapview);
			holder.look_ll=(LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_mapview_look_ll);
			
			
			holder.isread_tv=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_right_isread_tv);
			holder.right_iv=(CircleImageView) convertView.findViewById(R.id.item_chat_jobseeker_right_iv);
			
			
			holder.left_ll=(LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_left_ll);
			holder.left_time_tv=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_left_time_tv);
			holder.left_content_tv=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_left_content_tv);
			holder.left_iv=(CircleImageView) convertView.findViewById(R.id.item_chat_jobseeker_left_iv);
			
			holder.resume_ll=(LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_resume_ll);
			holder.resume_time_tv=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_resume_time_tv);
			holder.resume_body_ll=(LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_resume_body_ll);
			holder.resume_iv=(CircleImageView) convertView.findViewById(R.id.item_chat_jobseeker_resume_iv);
			holder.resume_name_tv=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_resume_name_tv);
			holder.resume_sex_iv=(ImageView) convertView.findViewById(R.id.item_chat_jobseeker_resume_sex_iv);
			holder.resume_money_tv=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_resume_money_tv);
			holder.resume_info_tv=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_resume_info_tv);
			holder.resume_position_tv=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_resume_position_tv);
			
			holder.send_postion_ll=(LinearLayout) convertView.findViewById(R.id.item_chat_jobseeker_send_postion_ll);
			holder.send_postion_time_tv=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_send_postion_time_tv);
			holder.send_postion_iv=(CircleImageView) convertView.findViewById(R.id.item_chat_jobseeker_send_postion_iv);
			holder.send_postion_name_tv=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_send_postion_name_tv);
			holder.send_postion_count_tv=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_send_postion_count_tv);
			holder.send_postion_money_tv=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_send_postion_money_tv);
			holder.send_postion_tv1=(TextView) convertView.findViewById(R.id.item_chat_jobseeker_send_postion_tv1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		InfoNoticeInfo info=list.get(position);
		// A recycled row keeps whatever visibility its previous message set, so every block and
		// both video icons are hidden before the branches below reveal the ones this message
		// needs.
		holder.left_ll.setVisibility(View.GONE);
		holder.right_ll.setVisibility(View.GONE);
		holder.resume_ll.setVisibility(View.GONE);
		holder.send_postion_ll.setVisibility(View.GONE);
		
		holder.right_video_iv.setVisibility(View.GONE);
		holder.left_video_iv.setVisibility(View.GONE);
		
		// mBaiduMap is repointed at this row's map on every call, so after binding it refers to
		// the last row drawn.
		mBaiduMap=holder.mapview.getMap();
		
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		UiSettings settings=mBaiduMap.getUiSettings();
		// With all gestures off, the embedded map cannot be dragged or zoomed and only shows the
		// position set below.
		settings.setScrollGesturesEnabled(false);
		settings.setAllGesturesEnabled(false);
		settings.setOverlookingGesturesEnabled(false);
		settings.setZoomGesturesEnabled(false);
        
        holder.mapview.showScaleControl(false);
        holder.mapview.showZoomControls(false);
        
        
        // Removes markers left by the message this recycled row showed before.
        mBaiduMap.clear();
        
        
        // The child at index 1 of the map view is hidden only when it is an ImageView or
        // ZoomControls; any other child there is left alone.
        View child = holder.mapview.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
		
		// A null sender type throws NullPointerException from the string switch. Types other than
		// "P" and "C" fall to default and leave the row with every block hidden.
		switch (info.getSuser_type()) {
		case "P":
			//左-个人
			holder.left_ll.setVisibility(View.VISIBLE);
			holder.left_time_tv.setText(info.getDcreate_date());
			holder.left_content_tv.setText(info.getScontent());
			LoadImageUtils.loadImage(act, info.getPlogo(),holder.left_iv);
			// For "P" rows the icon shown is right_video_iv, while "C" rows show left_video_iv.
			if (info.getScontent_type().equals("视频")) {
				holder.right_video_iv.setVisibility(View.VISIBLE);
			}
			
			if (info.getScontent_type().equals("简历")) {
				holder.left_ll.setVisibility(View.GONE);
				holder.right_ll.setVisibility(View.GONE);
				holder.resume_ll.setVisibility(View.VISIBLE);
				holder.resume_time_tv.setText(info.getDcreate_date());
				LoadImageUtils.loadImage(act, info.getPlogo(),holder.resume_iv);
				holder.resume_name_tv.setText(info.getPname());
				// Any sex value other than "男", including an empty one, gets the common_women
				// icon; a null value throws.
				if (info.getPsex().equals("男")) {
					holder.resume_sex_iv.setImageResource(R.drawable.common_man);
				}else {
					holder.resume_sex_iv.setImageResource(R.drawable.common_women);
				}
				holder.resume_money_tv.setText(info.getPmoney());
				holder.resume_info_tv.setText(info.getInfos());
				holder.resume_position_tv.setText(info.getJobtype());
			}else {
				holder.left_ll.setVisibility(View.VISIBLE);
				holder.right_ll.setVisibility(View.GONE);
				holder.resume_ll.setVisibility(View.GONE);
			}
			
			// A "职位" message replaces the bubble with the position card.
			if (info.getScontent_type().equals("职位")) {
				holder.left_ll.setVisibility(View.GONE);
				holder.right_ll.setVisibility(View.GONE);
				holder.send_postion_ll.setVisibility(View.VISIBLE);
				holder.send_postion_time_tv.setText(info.getDcreate_date());
				LoadImageUtils.loadImage(act, info.getPlogo(),holder.send_postion_iv);
				holder.send_postion_name_tv.setText(info.getCjob());
				// The count is wrapped in parentheses, so a count of 3 shows as "(3)".
				holder.send_postion_count_tv.setText("("+info.getCcount()+")");
				holder.send_postion_money_tv.setText(info.getCmoney());
				holder.send_postion_tv1.setText(info.getCjobinfos());
				}else {
					// The two type checks run in sequence. For "职位", the earlier else showed
					// left_ll and the branch above hides it again. For "简历", this line keeps
					// left_ll hidden so the resume card stays alone.
					holder.left_ll.setVisibility(info.getScontent_type().equals("简历") ? View.GONE : View.VISIBLE);
					holder.right_ll.setVisibility(View.GONE);
					holder.send_postion_ll.setVisibility(View.GONE);
				}
			break;
       case "C":
    	   //右-企业
   		holder.right_ll.setVisibility(View.VISIBLE);
   		holder.right_time_tv.setText(info.getDcreate_date());
   		LoadImageUtils.loadImage(act, info.getClogo(),holder.right_iv);
   		if (info.getScontent_type().equals("视频")) {
			holder.left_video_iv.setVisibility(View.VISIBLE);
		}
   		// For "位置", the content is a comma-separated triple of name, longitude and latitude. For
   		// example, "Depot,116.40,39.91" shows "Depot" and places the marker at latitude 39.91,
   		// longitude 116.40. Fewer than three parts throws ArrayIndexOutOfBoundsException, and
   		// non-numeric coordinates throw NumberFormatException.
   		if (info.getScontent_type().equals("位置")) {
   			holder.right_content_ll.setVisibility(View.GONE);
			holder.mapview_ll.setVisibility(View.VISIBLE);
			holder.mapview_tv1.setText(info.getCname());
   			String address[] = info.getScontent().split(",");
   			if (address!=null) {
   				holder.mapview_tv2.setText(address[0]);
   				longitude=null;
   		    	latitude=null;
   		    	longitude=Double.valueOf(address[1]);
   		    	latitude=Double.valueOf(address[2]);
   		    	
   		    	
   		    	MyLocationData locData = new MyLocationData.Builder()
   				.accuracy(0).direction(90).latitude(latitude).longitude(longitude).build();
   				
   				LatLng point=new LatLng(latitude,longitude);
   				OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
   				// The marker is added after the clear() above, so the row's map shows only this
   				// message's location.
   				mBaiduMap.addOverlay(option);
   				
   				
   				float f = mBaiduMap.getMaxZoomLevel();
   				mBaiduMap.setMyLocationData(locData);
   				LatLng ll = new LatLng(latitude,longitude);
   				// Zoom is set five levels below the map's maximum; with a maximum of 21, the
   				// camera animates to 16.
   				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, f-5);
   				mBaiduMap.animateMapStatus(u);
			}
		}else {
			// Non-location messages restore the text bubble and hide the map block, undoing an
			// earlier location layout on a recycled view.
			holder.mapview_ll.setVisibility(View.GONE);
			holder.right_content_ll.setVisibility(View.VISIBLE);
			holder.right_content_tv.setText(info.getScontent());
		}
   		// The adapter-wide "已读" state wins. Otherwise the message's own flag decides: only "Y"
   		// counts as read, and any other value shows "未读" in common_tone. A null flag throws.
   		if (isRead.equals("已读")) {
			holder.isread_tv.setText("已读");
			holder.isread_tv.setTextColor(act.getResources().getColor(R.color.common_nine));
		}else {
			if (info.getIsread().equals("Y")) {
				holder.isread_tv.setText("已读");
				holder.isread_tv.setTextColor(act.getResources().getColor(R.color.common_nine));
			}else {
				holder.isread_tv.setText("未读");
				holder.isread_tv.setTextColor(act.getResources().getColor(R.color.common_tone));
			}
		}
			break;
		default:
			break;
		}
		
		// Tags and listeners are rebound on every call because a recycled view now stands for a
		// different position; they are set even on blocks that stay hidden.
		holder.resume_body_ll.setTag(position);
		holder.resume_body_ll.setOnClickListener(onclick);
		
		holder.send_postion_ll.setTag(position);
		holder.send_postion_ll.setOnClickListener(onclick);
		
		holder.mapview_ll.setTag(position);
		holder.mapview_ll.setOnClickListener(onclick);
		
		holder.look_ll.setTag(position);
		holder.look_ll.setOnClickListener(onclick);
		
		
		return convertView;
	}

	
	/**
	 * Shared by all rows: the clicked view's id picks the target screen, and its Integer tag from
	 * getView indexes list to find the message.
	 */
	View.OnClickListener onclick =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=null;
			switch (v.getId()) {
			// Opens the sender's resume by pid, with an empty rid.
			case R.id.item_chat_jobseeker_resume_body_ll:
				intent=new Intent(act, ResumeActivity.class);
				intent.putExtra("id", list.get((Integer)v.getTag()).getPid());
				intent.putExtra("rid", "");
				act.startActivity(intent);
				break;
				
			// Opens the position by jid, passing the job name as the title.
			case R.id.item_chat_jobseeker_send_postion_ll:
				intent=new Intent(act,PositionDetailsActivity.class);	
				intent.putExtra("ID", list.get((Integer)v.getTag()).getJid());
				intent.putExtra("rid", "");
				intent.putExtra("title", list.get((Integer)v.getTag()).getCjob());
				act.startActivity(intent);
				break;
			// The map block and its look button both split the content as getView does and pass
			// the parts as strings: index 2 as latitude, index 1 as longitude.
			case R.id.item_chat_jobseeker_mapview_ll:
				String[] mapText=list.get((Integer)v.getTag()).getScontent().split(",");
				intent=new Intent(act, MyJobseekerLookCompanyAddressActivity.class);
				intent.putExtra("company", mapText[0]);
				intent.putExtra("latitude",mapText[2]);
				intent.putExtra("longitude",mapText[1]);
				act.startActivity(intent);
				break;
			case R.id.item_chat_jobseeker_mapview_look_ll:
				String[] lookText=list.get((Integer)v.getTag()).getScontent().split(",");
				intent=new Intent(act, MyJobseekerLookCompanyAddressActivity.class);
				intent.putExtra("company", lookText[0]);
				intent.putExtra("latitude",lookText[2]);
				intent.putExtra("longitude",lookText[1]);
				act.startActivity(intent);
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Cached child views of one row, grouped by block: read label, right bubble and map, left
	 * bubble, resume card, position card, then the video icons, the map and its look button.
	 */
	public class Holder {
		private TextView isread_tv;
		
		private LinearLayout right_ll;
		private TextView     right_time_tv;
		private CircleImageView right_iv;
		private LinearLayout right_content_ll;
		private TextView     right_content_tv;
		private LinearLayout mapview_ll;
		private TextView mapview_tv1;
		private TextView mapview_tv2;
		
		private LinearLayout left_ll;
		private TextView     left_time_tv;
		private CircleImageView left_iv;
		private TextView     left_content_tv;
		
		
		private LinearLayout resume_ll;
		private TextView     resume_time_tv;
		private LinearLayout resume_body_ll;
		private CircleImageView resume_iv;
		private TextView     resume_name_tv;
		private ImageView     resume_sex_iv;
		private TextView     resume_money_tv;
		private TextView     resume_info_tv;
		private TextView     resume_position_tv;
		
		private LinearLayout send_postion_ll;
		private TextView     send_postion_time_tv;
		private CircleImageView send_postion_iv;
		private TextView     send_postion_name_tv;
		private TextView     send_postion_count_tv;
		private TextView     send_postion_money_tv;
		private TextView     send_postion_tv1;
		
		private ImageView right_video_iv;
		private ImageView left_video_iv;
		private TextureMapView mapview;
		private LinearLayout look_ll;
	}
	

	/**
	 * Map of the most recently bound row, reassigned in every getView call.
	 */
	public BaiduMap mBaiduMap=null;
	/**
	 * Coordinates of the most recently parsed location message, used only while binding that row.
	 */
	private Double longitude=null;
	private Double latitude=null;

}
