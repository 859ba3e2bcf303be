/*
 * Lets the user pick cities, with a limit taken from the "num" extra (3 if absent) that is shown
 * in the counter and passed to every addCity call. Earlier picks from the "city_list" extra are
 * restored first, then the filter cities load on a background thread. Message 101 installs them in
 * a list adapter that receives the handler, and message 111 adds a picked city to the grid.
 * Confirm joins the picked names and class2 values into comma-separated strings and returns them
 * with the list.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.CityAdapter;
import app.adapter.CitySelectAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.view.TitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends PopupMenuActivity implements View.OnClickListener {

	public TitleView titleView;
	public TextView numTv, clearTv;
	public GridView gridView;
	public ListView listView;
	public CitySelectAdapter cityAdapter;
	public CityAdapter itemAdapter;
	public RecruitApi2 dataManager;
	public List<CityInfo> cityList, savedList;
	public CityInfo selectedCity;
	public int maxCount;

	/**
	 * Checks for an empty selection before the join, since substring(0, -1) on an empty string
	 * throws. The id string is built from getClass2, not from the name.
	 */
	public View.OnClickListener confirmListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (cityAdapter.getCities().isEmpty()) {
				ToastUtil.show(SelectCityActivity.this, "请选择城市");
				return;
			}
			String citys = "";
			String citys_id = "";
			for (int i = 0; i < cityAdapter.getCities().size(); i++) {
				citys += cityAdapter.getCities().get(i).getName() + ",";
				citys_id += cityAdapter.getCities().get(i).getClass2() + ",";
			}
			// Trims the trailing comma: names "X" and "Y" give "X,Y,", and substring(0, 4) leaves
			// "X,Y".
			String city = citys.substring(0, citys.length() - 1);
			String city_id = citys_id.substring(0, citys_id.length() - 1);
			Intent intent = new Intent(SelectCityActivity.this, RegisterActivity.class);
			intent.putExtra("city", city);
			intent.putExtra("cityId", city_id);
			intent.putExtra("city_list", (Serializable) cityAdapter.getCities());
			setResult(RESULT_OK, intent);

			finish();
		}

	};

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		// maxCount must be set before initViews, which writes it into the counter and passes it to
		// addCity for the restored picks.
		maxCount = getIntent().getIntExtra("num", 3);
		String city = getIntent().getStringExtra("city");
		String city_id = getIntent().getStringExtra("city_id");
		savedList = (ArrayList<CityInfo>) getIntent().getSerializableExtra("city_list");
		dataManager = new RecruitApi2();
		initViews();
		initPopupMenu();
		new Thread(loadRunnable).start();
	}

	/**
	 * Message 111 adds the city in msg.obj under the current limit. Message 101 builds the list
	 * adapter and hands it this handler. Message 112 refreshes grid visibility and the counter.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				selectedCity = (CityInfo) msg.obj;
				cityAdapter.addCity(selectedCity, maxCount);
				cityAdapter.notifyDataSetChanged();

				numTv.setText(cityAdapter.getCities().size() + "/" + maxCount);
				if (cityAdapter.getCities().size() != 0) {
					gridView.setVisibility(View.VISIBLE);
				} else {
					gridView.setVisibility(View.GONE);
				}
				break;

			case 101: // 加载城市数据成功
				// The list adapter receives the handler, and no item click listener is set on
				// listView here.
				itemAdapter = new CityAdapter(SelectCityActivity.this, cityList, handler);
				listView.setAdapter(itemAdapter);
				break;
			case 112: // 已选列表变化，刷新数量
				if (cityAdapter.getCities().size() != 0) {
					gridView.setVisibility(View.VISIBLE);
				} else {
					gridView.setVisibility(View.GONE);
				}
				numTv.setText(cityAdapter.getCities().size() + "/" + maxCount);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Assigns cityList before sending 101, so the main thread reads the filled list; a null or
	 * empty list or an exception all lead to 102.
	 */
	public Runnable loadRunnable = new Runnable() {

		public void run() {
			try {

				cityList = dataManager.getFilterCities();
				if ((cityList != null) && !cityList.isEmpty()) {
					handler.sendEmptyMessage(101);
				} else {
					handler.sendEmptyMessage(102);
				}
			} catch (Exception e) {
				Log.v("获取筛选地区", e.toString());
				handler.sendEmptyMessage(102);
			}
		}

	};

	public final void initViews() {
		titleView = (TitleView) findViewById(R.id.register_jopseeker_position_titleview);
		titleView.setTitleText("选择城市");
		titleView.setRightText("确定");
		titleView.setRightTextVisible(true);
		titleView.setRightTextListener(confirmListener);

		numTv = (TextView) findViewById(R.id.select_city_num_tv);
		numTv.setText("0/" + maxCount);
		clearTv = (TextView) findViewById(R.id.select_city_clear_tv);

		listView = (ListView) findViewById(R.id.select_city_lv);
		gridView = (GridView) findViewById(R.id.select_select_gv);

		cityAdapter = new CitySelectAdapter(this, handler);
		gridView.setAdapter(cityAdapter);

		// Restored cities go through addCity with maxCount, the same way new picks do.
		if ((savedList!=null)&&(savedList.size()!=0)) {
			Log.v("defaultselectList",savedList.size()+"****");
			for (int i = 0; i < savedList.size(); i++) {
				cityAdapter.addCity(savedList.get(i), maxCount);
			}
			cityAdapter.notifyDataSetChanged();

			numTv.setText(cityAdapter.getCities().size() + "/" + maxCount);
			if (cityAdapter.getCities().size() != 0) {
				gridView.setVisibility(View.VISIBLE);
			} else {
				gridView.setVisibility(View.GONE);
			}
		}

		clearTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.select_city_clear_tv:
			cityAdapter.clearCities();
			cityAdapter.notifyDataSetChanged();

			numTv.setText("0/" + maxCount);
			if (cityAdapter.getCities().size() != 0) {
				gridView.setVisibility(View.VISIBLE);
			} else {
				gridView.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

}
