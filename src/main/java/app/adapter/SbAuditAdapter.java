/*
 * Binds EnterpriseSbInfo records to list rows showing job, department, read count and end date.
 * Each row also has a checkbox that shows only in edit mode, and a "look" link that opens a
 * full-screen popup with the record's remark. Checkbox states live in a static Boolean list
 * indexed by row position, so every instance shares it and each constructor or list change
 * rebuilds it. setList and addItems keep it at one entry per record; getView reads it and the
 * shared listener writes back to it.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseSbInfo;

import app.util.DateUtils;
import app.util.PopupHelper;

import java.util.ArrayList;
import java.util.List;

public class SbAuditAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	public List<EnterpriseSbInfo> list;
	/**
	 * Static, so all instances share it. Entry i is the checked state of row i. getView reads
	 * index position, so it must hold at least getCount() entries.
	 */
	private static List<Boolean> isSelected;
	private boolean isDelete;
	private PopupHelper popupHelper;
	private PopupWindow pw_load;

	public SbAuditAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<EnterpriseSbInfo>();
		isSelected = new ArrayList<Boolean>();
		// The loading popup is built here, then initPw builds the remark popup. initPw can use the
		// Onclick field because field initializers run before this constructor body.
		popupHelper = new PopupHelper(act);
		pw_load = popupHelper.createPopup();
		initPw();
	}

	public List<EnterpriseSbInfo> getItems() {
		return list;
	}

	public void setList(List<EnterpriseSbInfo> list) {
		this.list = list;
		initDate();
	}

	/**
	 * Appends, then resets every selection to false, so checks made on earlier records are lost
	 * too.
	 */
	public void addItems(List<EnterpriseSbInfo> sublist) {
		list.addAll(sublist);
		initDate();
	}
	
	/**
	 * Replaces the selection list with one false per record; with a null or empty list it stays
	 * empty.
	 */
	private void initDate(){
		isSelected = new ArrayList<Boolean>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				isSelected.add(false);
			}
		}
	}
	public static List<Boolean> getSelectionStates() {
		return isSelected;
	}

	/**
	 * The list passed in must cover every row position, or getView throws
	 * IndexOutOfBoundsException.
	 */
	public static void setIsSelected(List<Boolean> isSelected) {
		SbAuditAdapter.isSelected = isSelected;
	}
	/**
	 * Only records are removed; the selection list keeps its entries until setList or addItems
	 * rebuilds it.
	 */
	public void clearItems() {
		if (list == null || list.size() <= 0) {
			return;
		}
		list.clear();
	}

	public boolean isDelete() {
		return isDelete;
	}

	/**
	 * getView reads this flag, so each checkbox is shown or hidden when its row is next bound.
	 */
	public void setEditMode(boolean isDelete) {
		this.isDelete = isDelete;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the record; use getItems() to reach the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		private TextView nama_tv;
		private TextView department_tv;
		private TextView number_tv;
		private TextView time_tv;
		private TextView look_tv;
		private CheckBox cb;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shenhesb, null);
			holder = new Holder();
			holder.cb = (CheckBox) convertView
					.findViewById(R.id.item_shenhesb_cb);
			holder.nama_tv = (TextView) convertView
					.findViewById(R.id.item_shenhesb_name_tv);
			holder.department_tv = (TextView) convertView
					.findViewById(R.id.item_shenhesb_department_tv);
			holder.number_tv = (TextView) convertView
					.findViewById(R.id.item_shenhesb_number_tv);
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.item_shenhesb_time_tv);
			holder.look_tv = (TextView) convertView
					.findViewById(R.id.item_shenhesb_look_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The date text is the part of the end date before the first space; if that part is empty,
		// time_tv is left unchanged.
		EnterpriseSbInfo info = list.get(position);
		holder.nama_tv.setText(info.getCjob());
		holder.department_tv.setText(info.getCparty());
		holder.number_tv.setText("阅读次数: " + info.getChot());
		String[] times = info.getCendday().split(" ");
		if (!times[0].equals("")) {
			holder.time_tv.setText("有效日期: " + times[0]);
		}
		// The sign of secondsBetween, taken between now and the end date, picks the colour:
		// negative gives common_nine, zero or positive gives common_tone.
		String currentTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
		String serverTime = info.getCendday();
		if(DateUtils.secondsBetween(currentTime, serverTime)<0){
			holder.time_tv.setTextColor(act.getResources().getColor(R.color.common_nine));
		}else{
			holder.time_tv.setTextColor(act.getResources().getColor(R.color.common_tone));
		}

		if (isDelete) {
			holder.cb.setVisibility(View.VISIBLE);
		} else {
			holder.cb.setVisibility(View.GONE);
		}

		// The tag is set before the listener and before setChecked. The callback fired by
		// setChecked then writes this row's own stored value back to its own index, even on a
		// recycled view.
		holder.cb.setTag(position);
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
		holder.cb.setChecked(isSelected.get(position));

		holder.look_tv.setTag(position);
		holder.look_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position comes from the link's tag, so the remark shown is the one for the
				// row last bound to this view.
				sremark = list.get((Integer) v.getTag()).getSremark();
				common_title_tv.setText(sremark);
				popupHelper.showPopup(common_pop, v);
			}
		});

		return convertView;
	}
	/**
	 * One listener is shared by all rows; it finds the row index through the checkbox tag set in
	 * getView.
	 */
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			SbAuditAdapter.isSelected.set(
					(Integer) buttonView.getTag(), isChecked);
			Log.d("isSelected", buttonView.getTag().toString());

		}
	};
	private View common_view;
	private PopupWindow common_pop;
	private TextView common_title_tv;
	private TextView common_confrim_tv;
	private LinearLayout pw_know_ll;
	private String sremark;

	/**
	 * 初始化popupWindow
	 */

	private void initPw() {
		// The popup fills the screen, takes focus, ignores outside touches and gets an empty
		// BitmapDrawable background. Tapping either the confirm text or the container layout
		// dismisses it.
		common_view = act.getLayoutInflater().inflate(R.layout.pw_know, null,
				false);
		common_pop = new PopupWindow(common_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		common_pop.setFocusable(true);
		common_pop.setOutsideTouchable(false);
		common_pop.setBackgroundDrawable(new BitmapDrawable());
		common_title_tv = (TextView) common_view
				.findViewById(R.id.pw_know_title_tv);
		common_confrim_tv = (TextView) common_view
				.findViewById(R.id.pw_know_confirm_tv);
		pw_know_ll = (LinearLayout) common_view.findViewById(R.id.pw_know_ll);
		common_confrim_tv.setOnClickListener(Onclick);
		pw_know_ll.setOnClickListener(Onclick);

	}

	View.OnClickListener Onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_know_ll:
				common_pop.dismiss();
				break;

			case R.id.pw_know_confirm_tv:
				common_pop.dismiss();
				break;
			}
		}
	};
}
