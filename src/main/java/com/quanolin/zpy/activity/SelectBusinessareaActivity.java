/*
 * Lets the user pick business areas for registration. onCreate first restores earlier picks from
 * the "businessarea_list" extra into the grid adapter. It then loads the full option list on a
 * background thread and hands it to the main thread through handler. Picks come from list taps or
 * from message 111, and the clear link empties them. Each of these changes refreshes the "n/3"
 * counter and shows the grid only while it holds items. The confirm button joins the picks into
 * comma-separated name and number strings and returns them, together with the picked list, as the
 * activity result.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.BusinessAreaAdapter;
import app.adapter.IndustryAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RegisterOptionBusinessareaInfo;
import com.quanolin.zpy.view.TitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectBusinessareaActivity extends PopupMenuActivity implements View.OnClickListener {

	public TitleView titleView;
	public TextView numTv, clearTv;
	public GridView gridView;
	public BusinessAreaAdapter gridAdapter;
	public ListView listView;
	public IndustryAdapter listAdapter;
	public RecruitApi2 dataManager;
	public List<RegisterOptionBusinessareaInfo> availableList , savedList;
	public RegisterOptionBusinessareaInfo selectedInfo;

	/**
	 * Returns the picks to the caller. The empty check must come first: with no items the loop
	 * appends nothing, and substring(0, -1) on the empty string would throw.
	 */
	public View.OnClickListener confirmListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (gridAdapter.getSelectedItems().isEmpty()) {
				ToastUtil.show(SelectBusinessareaActivity.this, "请选择业务领域");
				return;
			}
			String bas = "";
			String baid = "";
			for (int i = 0; i < gridAdapter.getSelectedItems().size(); i++) {
				bas += gridAdapter.getSelectedItems().get(i).getIname() + ",";
				baid += gridAdapter.getSelectedItems().get(i).getInumber() + ",";
			}
			// Drops the trailing comma the loop leaves: names "A" and "B" build "A,B," of length
			// 5, and substring(0, 4) gives "A,B".
			String businessarea = bas.substring(0, bas.length() - 1);
			String businessareaId = baid.substring(0, baid.length() - 1);
			Intent intent = new Intent(SelectBusinessareaActivity.this, RegisterActivity.class);
			intent.putExtra("businessarea", businessarea);
			intent.putExtra("businessareaId", businessareaId);
			// Uses the same key that onCreate reads, so a caller that passes this list back in
			// gets these picks restored.
			intent.putExtra("businessarea_list", (Serializable) gridAdapter.getSelectedItems());
			setResult(RESULT_OK, intent);
			finish();
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_businessarea);
		// Must be read before initViews, which copies these items into the grid adapter.
		savedList = (ArrayList<RegisterOptionBusinessareaInfo>) getIntent().getSerializableExtra("businessarea_list");
		dataManager = new RecruitApi2();
		initViews();
		initPopupMenu();
		// Started only after initViews, so listView is already set when message 101 arrives.
		new Thread(loadRunnable).start();
	}

	/**
	 * Created on the main thread while the activity is constructed, so its messages run there and
	 * may touch views. Message 111 adds the item in msg.obj, 101 installs the loaded list, and 112
	 * only refreshes the counter and grid visibility.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				selectedInfo = (RegisterOptionBusinessareaInfo) msg.obj;
				gridAdapter.addItem(selectedInfo);
				gridAdapter.notifyDataSetChanged();

				numTv.setText(gridAdapter.getSelectedItems().size() + "/" + 3);
				if (gridAdapter.getSelectedItems().size() != 0) {
					gridView.setVisibility(View.VISIBLE);
				} else {
					gridView.setVisibility(View.GONE);
				}
				break;

			case 101: // 加载业务领域数据成功
				listAdapter = new IndustryAdapter(SelectBusinessareaActivity.this, availableList);
				listView.setAdapter(listAdapter);
				break;
			case 112: // 已选列表变化，刷新数量
				numTv.setText(gridAdapter.getSelectedItems().size() + "/" + 3);
				if (gridAdapter.getSelectedItems().size() != 0) {
					gridView.setVisibility(View.VISIBLE);
				} else {
					gridView.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Runs off the main thread. It sends 101 only for a non-null, non-empty list, and 102 for a
	 * null or empty result or any exception. The list is assigned before 101 is sent, so the
	 * handler sees it filled.
	 */
	public Runnable loadRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				availableList = dataManager.getBusinessAreaOptions();
				if (availableList != null && !availableList.isEmpty()) {
					handler.sendEmptyMessage(101);
				} else {
					handler.sendEmptyMessage(102);
				}
			} catch (Exception e) {
				Log.v("获取职位选项-业务邻域", e.toString());
				handler.sendEmptyMessage(102);
			}
		}

	};

	public final void initViews() {
		titleView = (TitleView) findViewById(R.id.select_businessarea_titleview);
		titleView.setTitleText("业务领域");
		titleView.setRightText("确定");
		titleView.setRightTextVisible(true);
		titleView.setRightTextListener(confirmListener);

		numTv = (TextView) findViewById(R.id.select_businessarea_num_tv);
		numTv.setText("0/" + 3);
		clearTv = (TextView) findViewById(R.id.select_businessarea_clear_tv);

		gridView = (GridView) findViewById(R.id.select_select_gv);

		gridAdapter = new BusinessAreaAdapter(this, handler);
		gridView.setAdapter(gridAdapter);

		// Restores earlier picks in their original order with one addItem call each, then
		// refreshes the grid and counter once.
		if ((savedList!=null)&&(savedList.size()!=0)) {
			Log.v("defaultselectList",savedList.size()+"****");
			for (int i = 0; i < savedList.size(); i++) {
				gridAdapter.addItem(savedList.get(i));
			}
			gridAdapter.notifyDataSetChanged();

			numTv.setText(gridAdapter.getSelectedItems().size() + "/" + 3);
			if (gridAdapter.getSelectedItems().size() != 0) {
				gridView.setVisibility(View.VISIBLE);
			} else {
				gridView.setVisibility(View.GONE);
			}
		}

		clearTv.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.select_businessarea_lv);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes availableList because the list adapter was built from that same
				// list in message 101.
				selectedInfo = availableList.get(position);
				gridAdapter.addItem(selectedInfo);
				gridAdapter.notifyDataSetChanged();

				numTv.setText(gridAdapter.getSelectedItems().size() + "/" + 3);
				if (gridAdapter.getSelectedItems().size() != 0) {
					gridView.setVisibility(View.VISIBLE);
				} else {
					gridView.setVisibility(View.GONE);
				}
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_businessarea_clear_tv:
			gridAdapter.clearItems();
			gridAdapter.notifyDataSetChanged();

			numTv.setText("0/" + 3);
			if (gridAdapter.getSelectedItems().size() != 0) {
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
