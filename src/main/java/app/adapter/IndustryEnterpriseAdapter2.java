/*
 * Shows IndustryRecruitmentInformationInfo records as rows, each with a title and a flow of tag
 * views built from a packed data string. Tapping a title opens EnterpriseDetailsActivity with that
 * record's ccid. Tapping a tag opens PositionDetailsActivity with the tag's own id and label. One
 * title listener serves every row: it finds the record through the position stored on the title
 * view and records the chosen id in selectedId. Rows are recycled through a ViewHolder kept as the
 * row tag.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.EnterpriseDetailsActivity;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.model.IndustryRecruitmentInformationInfo;
import com.quanolin.zpy.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 行业单位Adapter
 * 
 *
 */
public class IndustryEnterpriseAdapter2 extends BaseAdapter {

	public List<IndustryRecruitmentInformationInfo> items;

	public LayoutInflater inflater = null;

	public Activity activity = null;

	/**
	 * Holds the ccid of the most recently tapped title. It starts empty and only clickListener
	 * writes it.
	 */
	public String selectedId = "";

	public IndustryEnterpriseAdapter2(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		items = new ArrayList<>();
	}

	public void addItems(List<IndustryRecruitmentInformationInfo> items) {
		this.items.addAll(items);
	}

	public void clear() {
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_industry_enterprise, null);
			viewHolder = new ViewHolder();
			viewHolder.setTitleView((TextView) convertView.findViewById(R.id.item_industry_enterprise_name_tv));
			viewHolder.setTagLayout((FlowLayout) convertView.findViewById(R.id.item_industry_enterprise_fl));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		IndustryRecruitmentInformationInfo info = items.get(position);
		viewHolder.getTitleView().setText(info.getCtitle());

		// The data string holds entries separated by '|', each written as id,label. For example
		// "12,Driver|15,Cook" gives two tags labelled Driver and Cook with ids 12 and 15. Every
		// non-empty entry must contain a comma, because jobParts[1] is read unconditionally.
		String[] list = info.getData().split("\\|");
		// Splitting an empty string yields one empty element, so an empty first element means the
		// record has no tags and the flow layout is hidden.
		if (!list[0].equals("")) {
			viewHolder.getTagLayout().setVisibility(View.VISIBLE);
			// A recycled row still holds the tags of the record it showed before, so they are
			// removed before the new ones are added.
			viewHolder.getTagLayout().removeAllViews(); // 先移除全部view
			for (int i = 0; i < list.length; i++) {
				final String[] jobParts = list[i].split(",");
				// Inflated with the flow layout as parent but not attached, so the layout params
				// come from the parent and addView below attaches the tag.
				TextView tagView = (TextView) LayoutInflater.from(activity).inflate(R.layout.flowlayout_tv,
						viewHolder.getTagLayout(), false);
				tagView.setText(jobParts[1]);
				tagView.setTag(jobParts[0]);
				// Each listener captures its own final jobParts array, so every tag opens the
				// position it was built from, whatever row it later ends up in.
				tagView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.i("tabId", jobParts[0]);
						Intent intent = new Intent(activity, PositionDetailsActivity.class);
						intent.putExtra("ID", jobParts[0]);
						intent.putExtra("title", jobParts[1]);
						// The tg extra is always sent as an empty string from this screen.
						intent.putExtra("tg", "");
						activity.startActivity(intent);
					}
				});
				viewHolder.getTagLayout().addView(tagView);
			}
		} else {
			viewHolder.getTagLayout().removeAllViews();
			viewHolder.getTagLayout().setVisibility(View.GONE);
		}
		viewHolder.getTitleView().setOnClickListener(clickListener);
		// The position stored here is what clickListener reads to find the record. It is reset on
		// every bind, so a recycled title always points at its current row.
		viewHolder.getTitleView().setTag(position);
		return convertView;
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is cast back to Integer and used as an index into items. If the list shrinks
			// before the tap, that position must still be valid.
			selectedId = items.get((Integer) v.getTag()).getCcid();
			Intent intent = new Intent(activity, EnterpriseDetailsActivity.class);
			intent.putExtra("ID", selectedId);
			activity.startActivity(intent);
		}
	};

	public class ViewHolder {

		public TextView titleView;

		public FlowLayout tagLayout;

		public TextView getTitleView() {
			return titleView;
		}

		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}

		public FlowLayout getTagLayout() {
			return tagLayout;
		}

		public void setTagLayout(FlowLayout tagLayout) {
			this.tagLayout = tagLayout;
		}

	}

}
