/*
 * Lists InfoNoticeInfo notices. Each row shows the creation time, title and remark, plus a name
 * taken from the content field, which is expected to hold two pipe-separated parts. Tapping a row
 * splits that content again and, when it has exactly two parts, starts ResumeActivity with the
 * first part as the "id" extra. Rows are recycled through a holder kept in the view tag, and the
 * clicked position is read back from the container's tag.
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
import com.quanolin.zpy.model.InfoNoticeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业用户简历中心信息提醒
 */
public class InfoNoticeAdapter3 extends BaseAdapter {

	private List<InfoNoticeInfo> items;
	private LayoutInflater inflater = null;
	private Activity activity = null;
	
	/**
	 * Holds the split content of the most recently tapped notice. Only the click handler writes or
	 * reads it.
	 */
	private String[] parts = null;

	public InfoNoticeAdapter3(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		items = new ArrayList<InfoNoticeInfo>();
	}

	public void addItems(List<InfoNoticeInfo> lists) {
		items.addAll(lists);
	}

	public void clearItems() {
		if (items != null && items.size() > 0)
			items.clear();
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

		InfoNoticeHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_recuivedyout_resume, null);

			holder = new InfoNoticeHolder();
			holder.setTime((TextView) convertView.findViewById(R.id.item_recuivedyour_resume_time_tv));
			holder.setContainer((LinearLayout) convertView.findViewById(R.id.item_recuivedyour_resume_ll));
			holder.setTitle((TextView) convertView.findViewById(R.id.item_recuivedyour_resume_title_tv));
			holder.setName((TextView) convertView.findViewById(R.id.item_recuivedyour_resume_name_tv));
			holder.setSex((TextView) convertView.findViewById(R.id.item_recuivedyour_resume_sex_tv));

			convertView.setTag(holder);

		} else {

			holder = (InfoNoticeHolder) convertView.getTag();

		}

		InfoNoticeInfo item = items.get(position);

		holder.getTime().setText(item.getDcreate_date());
		holder.getTitle().setText(item.getStitle());

		String content = item.getScontent();
		// The pipe is escaped because split takes a regex, where a bare | would mean alternation.
		// "a|b" gives two parts and shows "b". "a", "a|b|c" and "a|" (the trailing empty part is
		// dropped) all clear the name.
		String contentParts[] = content.split("\\|");
		if (contentParts.length == 2) {
			holder.getName().setText(contentParts[1]);
		} else {
			holder.getName().setText("");
		}
		holder.getSex().setText(item.getSremark());
		// The click handler reads the position from this tag instead of capturing it. A new
		// listener replaces the old one on every bind, so a recycled row opens the notice it
		// currently shows.
		holder.getContainer().setTag(position);

		holder.getContainer().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The content is split again at click time from the current item. Anything but
				// exactly two parts leaves the tap with no effect.
				int index = (Integer) v.getTag();
				parts = items.get(index).getScontent().split("\\|");
				if (parts.length == 2) {// 跳转到简历详情
					Intent intent = new Intent(activity, ResumeActivity.class);
					// The first content part is passed as the resume id, and "rid" is always sent
					// as an empty string.
					intent.putExtra("id", parts[0]);
					intent.putExtra("rid", "");

					activity.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches one row's child views. The container is the tappable area.
	 */
	class InfoNoticeHolder {

		private TextView time;// 时间
		private LinearLayout container;
		private TextView title;// 标题
		private TextView name;// 简历姓名
		private TextView sex;// 简历性别

		protected TextView getTime() {
			return time;
		}

		protected void setTime(TextView time) {
			this.time = time;
		}

		protected TextView getTitle() {
			return title;
		}

		protected LinearLayout getContainer() {
			return container;
		}

		protected void setContainer(LinearLayout container) {
			this.container = container;
		}

		protected void setTitle(TextView title) {
			this.title = title;
		}

		protected TextView getName() {
			return name;
		}

		protected void setName(TextView name) {
			this.name = name;
		}

		protected TextView getSex() {
			return sex;
		}

		protected void setSex(TextView sex) {
			this.sex = sex;
		}

	}

}
