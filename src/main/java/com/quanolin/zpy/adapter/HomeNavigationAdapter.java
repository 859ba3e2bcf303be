/*
 * Shows job categories, each row having a name, an icon picked by that name, an expand arrow and a
 * MyGridView of sub-items. ismorelist holds one expand flag per category at the same index.
 * Tapping the arrow area flips that flag and redraws every row, and each bind builds a fresh
 * HomeNavigationItemAdapter with all sub-items if expanded or at most the first 12 if collapsed.
 * Tapping a grid item opens ResumeSearchActivity for a logged-in user of type 2 and
 * PositionSearchActivity otherwise, passing the sub-item's name as "search_title".
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.GlobalParams;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.PositionSearchActivity;
import com.quanolin.zpy.activity.ResumeSearchActivity;
import com.quanolin.zpy.model.HomeNavigationInfo;
import com.quanolin.zpy.model.HomeNavigationItemInfo;
import com.quanolin.zpy.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页浏览职位页面
 *
 */
public class HomeNavigationAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;// 视图容器
	private Activity act = null;

	private List<HomeNavigationInfo> list;
	/**
	 * Sized once in the constructor to match list, so a category added to list later has no flag
	 * and ismorelist.get throws for its position.
	 */
	private List<Boolean> ismorelist;
	private List<HomeNavigationItemAdapter> adapterslist;

	public HomeNavigationAdapter(Activity act, List<HomeNavigationInfo> list) {
		super();
		inflater = LayoutInflater.from(act);
		this.adapterslist = new ArrayList<HomeNavigationItemAdapter>();
		this.act = act;
		this.list = list;
		ismorelist = new ArrayList<>();
		// Every category starts collapsed.
		for (int i = 0; i < list.size(); i++) {
			ismorelist.add(false);
		}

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
			convertView = inflater.inflate(R.layout.item_home_navigation, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_home_navigation_name_tv);
			holder.name_iv = (ImageView) convertView
					.findViewById(R.id.item_home_navigation_pic_iv);
			holder.more_ll = (LinearLayout) convertView
					.findViewById(R.id.item_home_navigation_more_ll);
			holder.more_iv = (ImageView) convertView
					.findViewById(R.id.item_home_navigation_more_iv);
			holder.item_gv = (MyGridView) convertView
					.findViewById(R.id.item_home_navigation_list_gv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		HomeNavigationInfo info = list.get(position);



		holder.name_tv.setText(info.getNav());
		// The row position rides on the tag because the same listener object serves every row.
		holder.more_ll.setTag(position);
		holder.more_ll.setOnClickListener(onClickListener);
		HomeNavigationItemAdapter hAdapter;
		if (ismorelist.get(position)) {
			holder.more_iv.setImageResource(R.drawable.common_top_gray);
			// An expanded row shows the up arrow and the full sub-item list.
			hAdapter = new HomeNavigationItemAdapter(act, info.getLists());
		} else {
			holder.more_iv.setImageResource(R.drawable.common_bootom_gray);
			// 未展开时最多显示12个
			if (info.getLists().size() > 12) {
				// For a category with 20 sub-items, the grid shows items 0 to 11 until expanded,
				// then all 20.
				hAdapter = new HomeNavigationItemAdapter(act, info.getLists().subList(0, 12));
			} else {
				hAdapter = new HomeNavigationItemAdapter(act, info.getLists());
			}
		}
		holder.item_gv.setAdapter(hAdapter);
		// The grid is tagged with the category's position so the shared item listener can find the
		// category; the grid's own item position indexes getLists directly, because subList starts
		// at index 0.
		holder.item_gv.setTag(position);
		holder.item_gv.setOnItemClickListener(onItemClickListener);
		// 根据导航名称设置图片
		switch (info.getNav()) {
			case "基层蓝领":
				holder.name_iv
						.setImageResource(R.drawable.index_basicleve);
				break;
			case "通用职位":
				holder.name_iv
						.setImageResource(R.drawable.index_general_position);
				break;
			case "管理职位":
				holder.name_iv.setImageResource(R.drawable.index_managerial_position);
				break;
			case "技术职位":
				holder.name_iv.setImageResource(R.drawable.index_technical_position);
				break;
			case "专业职位":
				holder.name_iv.setImageResource(R.drawable.index_specialty_occupation);
				break;
			case "业务职位":
				holder.name_iv.setImageResource(R.drawable.index_business_position);
				break;
			default:
				break;
		}
		return convertView;
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag holds an Integer, and its string form is parsed back into a position.
			int pos = Integer.parseInt(v.getTag() + "");
			ismorelist.set(pos, !ismorelist.get(pos));
			// A full refresh is needed so the arrow icon and the grid's adapter are rebuilt for
			// the toggled row.
			HomeNavigationAdapter.this.notifyDataSetChanged();

		}
	};
	// 点击导航项进行搜索
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent ;
			// The Object tag is unboxed from the Integer set in getView.
			int pos = (int) parent.getTag();
			// 判断用户进行登录的类型
			if(GlobalParams.TOKEN!=null && GlobalParams.Login_type==2){
				intent = new Intent(act, ResumeSearchActivity.class);
				Log.v("****","ResumeSearchActivity-------------");
			}else {
				intent = new Intent(act, PositionSearchActivity.class);
			}
			// The name is read from the full sub-item list, which gives the right item because the
			// collapsed grid shows a prefix of it.
			intent.putExtra("search_title",
					list.get(pos).getLists().get(position).getName());
			act.startActivity(intent);
		}
	};

	public class Holder {
		private ImageView name_iv;
		private TextView name_tv;
		private ImageView more_iv;
		private LinearLayout more_ll;
		private MyGridView item_gv;
	}

}
