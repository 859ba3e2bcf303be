/*
 * Shows matched job seekers with an optional checkbox per row and tracks which rows are ticked.
 * Tick state lives in the static selectedStates list, one Boolean per item at the same index,
 * shared by every instance and read through getSelectIdList. addItems appends and then rebuilds
 * selectedStates as all false. Each bound checkbox carries its position as a tag, and
 * checkListener writes changes back at that index.
 */
package app.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IntelligentMatchingInfos;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能匹配Adapter
 * 
 */
public class IntelligentMatchingAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	// 选择列表
	public static List<Boolean> selectedStates = null;
	public List<IntelligentMatchingInfos>items = null;
	/**
	 * Read in getView on each bind, so a change made through setShowCheckBox shows only after the
	 * list redraws.
	 */
	public boolean showCheckBox ;//是否显示复选框

	public IntelligentMatchingAdapter(Activity activity) {
		this.inflater = LayoutInflater.from(activity);
		this.items = new ArrayList<IntelligentMatchingInfos>();
		// Replaces the static list, so creating a new adapter drops the selections kept by any
		// earlier instance.
		selectedStates = new ArrayList<Boolean>();
	}

	// 获取CheckBox选择情况
	public static List<Boolean> getSelectIdList() {
		return selectedStates;
	}

	public void addItems(List<IntelligentMatchingInfos> items) {
		
		// Selections are rebuilt after appending, so every tick is lost on each add. For example,
		// 10 items plus 5 new ones gives 15 entries, all false.
		this.items.addAll(items);
		//重置复选框
		resetSelections();
	}

	public void clearItems() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
	public List<IntelligentMatchingInfos> getItems(){
		return items;
	}
	

	/**
	 * 重置所有的CheckBox选条
	 */
	public final void resetSelections() {
		// Builds a fresh list rather than clearing the old one, so a list handed out earlier by
		// getSelectIdList keeps its old values.
		selectedStates = new ArrayList<Boolean>();
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++)
				selectedStates.add(false);
		}
	}
	
	public void setShowCheckBox(boolean showCheckBox){
		this.showCheckBox=showCheckBox;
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
			convertView = inflater.inflate(R.layout.item_intelligent_matchings, null);
			holder = new ViewHolder();
			holder.checkBox=(CheckBox) convertView.findViewById(R.id.item_intelligent_matchings_cb);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_intelligent_matchings_name_tv);
			holder.sexView = (ImageView) convertView.findViewById(R.id.item_intelligent_matchings_sex_iv);
			holder.moneyView = (TextView) convertView.findViewById(R.id.item_intelligent_matchings_money_tv);
			holder.infoView = (TextView) convertView.findViewById(R.id.item_intelligent_matchings_info_tv);
			holder.addressView = (TextView) convertView.findViewById(R.id.item_intelligent_matchings_address_tv);
			holder.positionView = (TextView) convertView.findViewById(R.id.item_intelligent_matchings_position_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IntelligentMatchingInfos infos = items.get(position);
		holder.nameView.setText(infos.getPperson());

		// Only a value equal to 男 gets the man icon; any other value, including an empty one, gets
		// the women icon.
		if (infos.getPsex().equals("男")) {
			holder.sexView.setVisibility(View.VISIBLE);
			holder.sexView.setImageResource(R.drawable.common_man);
		} else {
			holder.sexView.setVisibility(View.VISIBLE);
			holder.sexView.setImageResource(R.drawable.common_women);
		}
		holder.moneyView.setText(infos.getMoney());
		holder.infoView.setText(infos.getInfos());
		holder.addressView.setText(infos.getPjobaddress1());
		holder.positionView.setText(infos.getPjoboffices());
		if(showCheckBox==true){
			
			holder.checkBox.setVisibility(View.VISIBLE);
			
		}else{
			
			holder.checkBox.setVisibility(View.GONE);
				
		}
		// The tag must be set before setChecked, because setChecked fires the listener on a
		// recycled box. Without it, the listener would write this row's state into the previous
		// row's index.
		holder.checkBox.setTag(position);
		//注册CheckBox监听器
		holder.checkBox.setOnCheckedChangeListener(checkListener);

		// 给当前行设置选中状态
		holder.checkBox.setChecked(selectedStates.get(position));
		return convertView;

	}

	/**
	 * 定义CheckBox的选择监听器
	 */
	public CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

		// Also fires from setChecked in getView, which writes the stored value back unchanged at
		// the index carried on the tag.
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// 改变选中列表的值
			selectedStates.set(((Integer) buttonView.getTag()).intValue(),
					isChecked);
			Log.d("isSelected", buttonView.getTag().toString());
		}
	};

	public class ViewHolder {
		public CheckBox checkBox;
		public TextView nameView;
		public ImageView sexView;
		public TextView moneyView;
		public TextView infoView;
		public TextView addressView;
		public TextView positionView;
	}
}
