/*
 * Lists system notification messages with date, title and content, and makes each row's content
 * area clickable. A click re-reads the clicked item using the position stored on the layout's tag
 * and splits its content on the pipe character. It opens ResumeActivity when the content has
 * exactly two parts.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.ResumeActivity;
import com.quanolin.zpy.model.JobseekerSystemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知消息 子类适配器
 * 
 */
public class SystemInfoAdapter extends BaseAdapter {
	public LayoutInflater inflater = null;
	public Activity activity = null;
	public List<JobseekerSystemInfo> items = null;
	/**
	 * Overwritten on every click with the latest split result and shared by all rows.
	 */
	public String[] contentParts = null;  //消息内容包含ID值

	public SystemInfoAdapter(Activity activity) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.items = new ArrayList<JobseekerSystemInfo>();
	}

	public void addItems(List<JobseekerSystemInfo> listProvinceGroupInfo) {
		items.addAll(listProvinceGroupInfo);
	}

	public void clearItems() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_system_info, null);
			holder = new ViewHolder();
			holder.timeView = (TextView) convertView.findViewById(R.id.item_recuivedyour_resume_time_tv);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.item_recuivedyour_resume_ll);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_recuivedyour_resume_title_tv);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_recuivedyour_resume_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JobseekerSystemInfo recruiterAttention = items.get(position);
		holder.timeView.setText(recruiterAttention.getDcreate_date());
		holder.titleView.setText(recruiterAttention.getStitle());
		// The row shows the raw content, pipe included.
		holder.nameView.setText(recruiterAttention.getScontent());
		//维持选中 position
		holder.contentLayout.setTag(position);
		//设置点击事件
		holder.contentLayout.setOnClickListener(new View.OnClickListener() {
			
			// A new listener replaces the old one on each bind. It reads the position from the
			// view's tag at click time, so a recycled row opens the item it now shows.
			@Override
			public void onClick(View v) {
				//先分割数据
				contentParts = items.get((Integer) v.getTag()).getScontent().split("\\|");
				//若数据分为两段， 则启动简历查看
				if (contentParts.length == 2 ) {
					//第一个数值即 id=contentParts[0]
					Intent intent = new Intent(activity, ResumeActivity.class);
					// For content such as 123|x, the id extra is 123 and rid is sent as an empty
					// string. Content with one part, or with three or more, opens nothing.
					intent.putExtra("id", contentParts[0]);
					intent.putExtra("rid", "");
					activity.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	public class ViewHolder {
		public TextView timeView; //时间
		public LinearLayout contentLayout; //内容
		public TextView titleView; //头部显示内容
		public TextView nameView; //消息内容
	}
}
