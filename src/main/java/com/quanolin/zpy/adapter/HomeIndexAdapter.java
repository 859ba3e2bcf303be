/*
 * Shows home-page columns, each with a name and a picture. The list is handed in at construction
 * and kept by reference. Pictures are fetched through LoadImageUtils on every bind into the row's
 * ImageView, which may be a recycled one.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HomeIndexInfo;
import com.quanolin.zpy.util.LoadImageUtils;

import java.util.List;

/**
 * 首页栏目页面
 *
 */
public class HomeIndexAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;// 视图容器
	private Activity act = null;
	
	private List<HomeIndexInfo> list;

	public HomeIndexAdapter(Activity act, List<HomeIndexInfo> list) {
		super();
		inflater = LayoutInflater.from(act);
		this.act = act;
		// The caller's list is kept, not copied into a new list, so later changes to it appear
		// after a refresh; a null list makes getCount throw.
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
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
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home_index, null);
			holder = new Holder();
			holder.index_iv = (ImageView) convertView.findViewById(R.id.item_home_index_iv);
			holder.index_tv = (TextView) convertView.findViewById(R.id.item_home_index_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		HomeIndexInfo info = list.get(position);
		holder.index_tv.setText(info.getName());
		// Runs on each bind, so a recycled row's image view is pointed at the current item's
		// picture.
		LoadImageUtils.loadImage(act, info.getPic(), holder.index_iv);
		return convertView;
	}
	
	public class Holder {
		private ImageView index_iv;
		private TextView index_tv;
	}

}
