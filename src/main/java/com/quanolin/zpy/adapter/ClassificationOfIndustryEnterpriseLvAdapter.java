/*
 * Lists enterprise recommendations as rows of a name and up to two extra text entries, each of
 * which opens something when tapped. One listener serves all three views, reading the row index
 * from the tapped view's tag and the link from the matching url field. A link that
 * Patterns.WEB_URL accepts is opened with an ACTION_VIEW intent. Anything else is passed as the
 * "ID" extra to EnterpriseDetailsActivity for the name, or to PositionDetailsActivity, with the
 * entry's text as "title", for the other two. Rows are added page by page through addSubList and
 * removed through clear.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.EnterpriseDetailsActivity;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.model.IndustryRecommendationEnterpriseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业推荐(行业企业),适配器
 */
public class ClassificationOfIndustryEnterpriseLvAdapter extends
		BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<IndustryRecommendationEnterpriseInfo> list;
	/**
	 * Scratch values, written by each click just before they are used.
	 */
	private String companyUrl = "";
	private String tv1Url = "";
	private String tv1Info = "";
	private String tv2Url = "";
	private String tv2Info = "";

	public ClassificationOfIndustryEnterpriseLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<IndustryRecommendationEnterpriseInfo>();
	}
	
	/**
	 * Appends to the rows already held, so successive pages accumulate until clear is called.
	 */
	public void addSubList(List<IndustryRecommendationEnterpriseInfo> sublist) {
		// 添加子分类信息
		list.addAll(sublist);
	}
	
	public void clear() {
		// 清空adapter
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
		// Returns the index itself, not the info object; callers that need the data read it from
		// the list by position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_industry_enterprise,
					null);
			holder = new Holder();

			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_industry_enterprise_name_tv);
			holder.tv1 = (TextView) convertView
					.findViewById(R.id.item_industry_enterprise_tv1);
			holder.tv2 = (TextView) convertView
					.findViewById(R.id.item_industry_enterprise_tv2);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		IndustryRecommendationEnterpriseInfo info = list.get(position);

		holder.name_tv.setText(info.getTinfo1());
		// An empty text hides its view; the visibility is set in both branches because a recycled
		// row may still carry GONE from an earlier position.
		if (!info.getTinfo2().equals("")) {
			holder.tv1.setVisibility(View.VISIBLE);
			holder.tv1.setText(info.getTinfo2());
		} else {
			holder.tv1.setVisibility(View.GONE);
		}
		if (!info.getTinfo3().equals("")) {
			holder.tv2.setVisibility(View.VISIBLE);
			holder.tv2.setText(info.getTinfo3());
		} else {
			holder.tv2.setVisibility(View.GONE);
		}

		// Each tappable view carries its row index, rewritten on every bind, for the shared
		// listener below.
		holder.name_tv.setTag(position);
		holder.name_tv.setOnClickListener(onclick);
		holder.tv1.setTag(position);
		holder.tv1.setOnClickListener(onclick);
		holder.tv2.setTag(position);
		holder.tv2.setOnClickListener(onclick);

		return convertView;
	}

	public class Holder {
		private TextView name_tv;
		private TextView tv1;
		private TextView tv2;
	}

	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_industry_enterprise_name_tv:

				// The name view uses the first url field; a value the web-URL pattern rejects is
				// treated as an enterprise id.
				companyUrl=list.get((Integer)v.getTag()).getTurl1();
				Log.i("companyUrl", companyUrl);
				
				if (Patterns.WEB_URL
						.matcher(companyUrl)
						.matches()) {
					Uri uri = Uri
							.parse(companyUrl);
					Intent intent = new Intent(
							Intent.ACTION_VIEW, uri);
					intent.setAction(Intent.ACTION_VIEW);
					act.startActivity(intent);
				}else{
					Intent intent = new Intent(act,EnterpriseDetailsActivity.class);
					intent.putExtra("ID", companyUrl);
					act.startActivity(intent);
				}
				
				break;
			case R.id.item_industry_enterprise_tv1:

				// The first extra view reads the second url and text fields, offset by one from
				// its own name.
				tv1Url=list.get((Integer)v.getTag()).getTurl2();
				tv1Info=list.get((Integer)v.getTag()).getTinfo2();
				Log.i("tv1Url", tv1Url);

				if (Patterns.WEB_URL
						.matcher(tv1Url)
						.matches()) {
					Uri uri = Uri
							.parse(tv1Url);
					Intent intent = new Intent(
							Intent.ACTION_VIEW, uri);
					intent.setAction(Intent.ACTION_VIEW);
					act.startActivity(intent);
				}else{
					Intent intent = new Intent(act,PositionDetailsActivity.class);
					intent.putExtra("ID", tv1Url);
					intent.putExtra("title", tv1Info);
					act.startActivity(intent);
				}

				break;
			case R.id.item_industry_enterprise_tv2:

				// Same as above for the second extra view, which reads the third url and text
				// fields.
				tv2Url=list.get((Integer)v.getTag()).getTurl3();
				tv2Info=list.get((Integer)v.getTag()).getTinfo3();
				Log.i("tv2Url", tv2Url);

				if (Patterns.WEB_URL
						.matcher(tv2Url)
						.matches()) {
					Uri uri = Uri
							.parse(tv2Url);
					Intent intent = new Intent(
							Intent.ACTION_VIEW, uri);
					intent.setAction(Intent.ACTION_VIEW);
					act.startActivity(intent);
				}else{
					Intent intent = new Intent(act,PositionDetailsActivity.class);
					intent.putExtra("ID", tv2Url);
					intent.putExtra("title", tv2Info);
					act.startActivity(intent);
				}

				break;
			default:
				break;
			}
		}
	};

}
