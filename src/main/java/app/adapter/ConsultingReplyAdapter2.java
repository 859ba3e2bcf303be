/*
 * Backs a ListView of notice entries that callers fill through addItems and empty through
 * clearItems. The list widget then calls getCount and getView to draw one row per entry. Each row
 * is inflated once, and its text views are found and cached in a ViewHolder stored as the row's
 * tag. A recycled row reuses that holder, so only its texts are rewritten.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.InfoNoticeInfo;

import java.util.ArrayList;
import java.util.List;

 public class ConsultingReplyAdapter2 extends BaseAdapter{

	 private LayoutInflater inflater=null;
	 /**
	  * Created empty in the constructor and only changed in place. getItems therefore returns the
	  * same live list that getCount and getView read.
	  */
	 private List<InfoNoticeInfo> items;
	 
	 // 定义Holder类
	 public class ViewHolder {
		 private TextView timeView;
		 private LinearLayout layout;
		 private TextView titleView;
		 private TextView contentView;
		 private TextView replyTimeView;
		 
		public TextView getTimeView() {
			return timeView;
		}
		public void setTimeView(TextView timeView) {
			this.timeView = timeView;
		}
		public LinearLayout getLayout() {
			return layout;
		}
		public void setLayout(LinearLayout layout) {
			this.layout = layout;
		}
		public TextView getTitleView() {
			return titleView;
		}
		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}
		public TextView getContentView() {
			return contentView;
		}
		public void setContentView(TextView contentView) {
			this.contentView = contentView;
		}
		public TextView getReplyTimeView() {
			return replyTimeView;
		}
		public void setReplyTimeView(TextView replyTimeView) {
			this.replyTimeView = replyTimeView;
		}
	 }

	 public  ConsultingReplyAdapter2(Activity activity){
		 inflater=LayoutInflater.from(activity);
		 items=new ArrayList<InfoNoticeInfo>();
	 }

	 /**
	  * Appends after any existing entries. Nothing here calls notifyDataSetChanged, so the widget
	  * redraws only when the caller triggers it.
	  */
	 public void addItems(List<InfoNoticeInfo> _items){
		 items.addAll(_items);
	 }

	 public void clearItems(){
		 // The size check turns clearing an already empty list into a no-op.
		 if (items!=null&&items.size()>0){
			 items.clear();
		 }
	 }

	 public List<InfoNoticeInfo> getItems(){
		 return items;
	 }

	 @Override
	 public int getCount() {
		 return items.size();
	 }

	 @Override
	 public Object getItem(int arg0) {
		 return arg0;
	 }

	 @Override
	 public long getItemId(int arg0) {
		 return arg0;
	 }

	 @Override
	 public View getView(int position, View convertView, ViewGroup arg2) {

		 ViewHolder holder=null;

		 // A null convertView means no recycled row is available, so a new row is inflated and its
		 // holder is built. Otherwise the holder saved in the tag is reused.
		 if(convertView==null){

			 convertView = inflater.inflate(R.layout.item_consuliting_reply, null);

			 holder=new ViewHolder();

			 holder.setTimeView((TextView) convertView.findViewById(R.id.item_consuliting_reply_time_tv));
			 holder.setLayout((LinearLayout) convertView.findViewById(R.id.item_consuliting_reply_ll));
			 holder.setTitleView((TextView) convertView.findViewById(R.id.item_consuliting_reply_title_tv));
			 holder.setContentView((TextView) convertView.findViewById(R.id.item_consuliting_reply_content_tv));
			 holder.setReplyTimeView((TextView) convertView.findViewById(R.id.item_consuliting_replytime_tv));

			 convertView.setTag(holder);

		 } else{
			 holder=(ViewHolder) convertView.getTag();
		 }

		 // Every text is set on each call, recycled rows included, so no value from an earlier
		 // position stays visible.
		 InfoNoticeInfo columnItem=items.get(position);
		 holder.getTimeView().setText(columnItem.getDcreate_date());
		 holder.getTitleView().setText(columnItem.getStitle());
		 holder.getContentView().setText(columnItem.getScontent());
		 // The reply-time view is filled from the same creation date as the time view.
		 holder.getReplyTimeView().setText(columnItem.getDcreate_date());
		 return convertView;
	 }
 }
