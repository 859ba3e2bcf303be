/*
 * Feeds enterprise questions and answers into an Android list, one row per
 * EnterpriseAnswersListInfo. Each row uses the view-holder pattern: a new row is inflated once,
 * its child views are cached in a ViewHolder stored as the row's tag, and recycled rows reuse that
 * holder. addItems appends to the one list that getCount and getView read, and clearItems empties
 * it. Neither calls notifyDataSetChanged, so the caller must do that after changing the data.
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
import com.quanolin.zpy.model.EnterpriseAnswersListInfo;

import app.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业问答 列表Adapter
 * 
 */
public class EnterpriseAnswersAdapter extends BaseAdapter {
	public LayoutInflater inflater = null;
	public List<EnterpriseAnswersListInfo> items = null;

	public EnterpriseAnswersAdapter(Activity activity) {
		this.inflater = LayoutInflater.from(activity);
		this.items = new ArrayList<EnterpriseAnswersListInfo>();
	}

	public void addItems(List<EnterpriseAnswersListInfo> listProvinceGroupInfo) {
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
		// Returns the position itself, boxed as an Integer, not the list element, so callers read
		// items directly for the data.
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
			// Inflated without a parent, so the list does not supply layout params to the row's
			// root at this point.
			convertView = inflater.inflate(R.layout.item_questions, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_questions_name_tv);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.item_questions_content_tv);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.item_questions_time_tv);
			
			holder.replyLayout = (LinearLayout) convertView
					.findViewById(R.id.item_questions_huifu_ll);
			holder.replyContentView = (TextView) convertView
					.findViewById(R.id.item_questions_huifu_content_tv);
			holder.replyTimeView = (TextView) convertView
					.findViewById(R.id.item_questions_huifu_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EnterpriseAnswersListInfo info = items.get(position);
		
		//身份判断
		//当前用户为空时显示 Jpid，否则显示 Pperson
		if (AppSession.currentUser == null) {
			holder.nameView.setText(info.getJpid());
		} else {
			holder.nameView.setText(info.getPperson());
		}
		holder.contentView.setText(info.getJqustion());
		holder.timeView.setText(info.getJcreate());
		 
		// Visibility is set in both branches because a recycled row keeps the visibility of the
		// row it last showed. A row with an empty answer must hide a reply block that an earlier
		// row left visible.
		if (!info.getJanswer().equals("")) {
			holder.replyLayout.setVisibility(View.VISIBLE);
			holder.replyContentView.setText(info.getJanswer());
			holder.replyTimeView.setText(info.getNanswer());
		}else {
			holder.replyLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView nameView; // 用户名
		public TextView contentView; // 提问内容
		public TextView timeView;	//提问日期

		public LinearLayout  replyLayout ; //回复内容父布局
		public TextView replyContentView; // 回复内容
		public TextView replyTimeView;		//回复日期
	}
}
