/*
 * Shows EnterpriseHasSeenMeInfo records with an optional edit mode that reveals a checkbox on each
 * row. The check state is kept in a static list of Boolean flags, where flag i belongs to item i;
 * addItems rebuilds it and getBean exposes it to other code. getView fills the name, sex icon, the
 * first space-separated part of the read time, and the viewed job and intention. It then ties the
 * row's checkbox to its flag through the position stored in the checkbox tag and one shared
 * listener.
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
import com.quanolin.zpy.model.EnterpriseHasSeenMeInfo;

import java.util.ArrayList;
import java.util.List;

public class HasSeenMeAdapter extends BaseAdapter {

	/**
	 * Public, so it can be changed directly as well as through getItems. The flags only line up
	 * with it again after addItems rebuilds them.
	 */
	public List<EnterpriseHasSeenMeInfo> items;

	/**
	 * Static, so every instance shares one flag list. Constructing any adapter, or calling
	 * addItems on any adapter, replaces it, and getBean returns whichever list was built last.
	 */
	private static List<Boolean> selections;
	private boolean editMode;

	private LayoutInflater inflater = null;
	/**
	 * One listener serves all rows. It finds which flag to write from the Integer position that
	 * getView puts in the checkbox tag.
	 */
	private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			selections.set((Integer) buttonView.getTag(), isChecked);

			Log.d("isSelected", buttonView.getTag().toString());

		}
	};

	public HasSeenMeAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<EnterpriseHasSeenMeInfo>();
		
		selections = new ArrayList<Boolean>();
	}

	/**
	 * Appending rebuilds every flag as false, so checks made earlier are lost. For example, three
	 * items with item 1 checked, plus two added, give five false flags.
	 */
	public void addItems(List<EnterpriseHasSeenMeInfo> lists) {
		items.addAll(lists);
		
		resetSelections();
	}

	/**
	 * Leaves the flag list at its old length until the next addItems. getView only reads flags
	 * below getCount, so the extra entries are never read.
	 */
	public void clearItems() {
		if (items != null && items.size() > 0)
			items.clear();
	}

	public List<EnterpriseHasSeenMeInfo> getItems() {
		return items;
	}
	
	/**
	 * Builds a new list instead of clearing the old one. A list obtained from getBean before this
	 * call keeps its old values.
	 */
	private void resetSelections(){
		
		selections = new ArrayList<Boolean>();
		
		if (items != null && items.size() > 0){
			for (int i = 0; i < items.size(); i++) {
				
				selections.add(false);}
		}
	}

	public static List<Boolean> getBean() {
		return selections;
	}

	public void setEditMode(boolean edit) {
		editMode = edit;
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

		HasSeenMeHolder holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_has_seen_me, null);

			holder = new HasSeenMeHolder();
			holder.setCheckBox((CheckBox) convertView.findViewById(R.id.item_has_seen_me_cb));
			holder.setName((TextView) convertView.findViewById(R.id.item_has_seen_me_name_tv));
			holder.setSex((ImageView) convertView.findViewById(R.id.item_has_seen_me_sex_iv));
			holder.setTime((TextView) convertView.findViewById(R.id.item_has_seen_time_tv));
			holder.setPosition((TextView) convertView.findViewById(R.id.item_has_seen_lookposition_tv));
			holder.setIntention((TextView) convertView.findViewById(R.id.item_has_seen_intention_tv));

			convertView.setTag(holder);

		} else {

			holder = (HasSeenMeHolder) convertView.getTag();
		}

		EnterpriseHasSeenMeInfo item = items.get(position);

		holder.getName().setText(item.getPperson());

		// Both branches make the icon visible. Any sex value other than "男" gets the women icon.
		if (item.getPsex().equals("男")) {
			holder.getSex().setVisibility(View.VISIBLE);
			holder.getSex().setImageResource(R.drawable.common_man);
		} else {
			holder.getSex().setVisibility(View.VISIBLE);
			holder.getSex().setImageResource(R.drawable.common_women);
		}

		// Shows only the text before the first space. An empty read time splits into one empty
		// string, so the time view keeps whatever text it already had.
		String readDateParts[] = item.getJreaddate().split(" ");
		if (!readDateParts[0].equals("")) {
			holder.getTime().setText(readDateParts[0]);
		}

		holder.getPosition().setText("查看职位: " + item.getJjob());
		holder.getIntention().setText("求职意向: " + item.getJob());

		// Edit mode only changes visibility. Flags are still bound and kept while the checkbox is
		// hidden.
		if (editMode) {
			holder.getCheckBox().setVisibility(View.VISIBLE);
		}else{
			holder.getCheckBox().setVisibility(View.GONE);
		}

		// The tag and listener are set before setChecked. If a recycled checkbox changes state
		// here, the listener then writes the new state to this row's own flag, not to the position
		// the view showed before.
		holder.getCheckBox().setTag(position);
		holder.getCheckBox().setOnCheckedChangeListener(checkListener);
		holder.getCheckBox().setChecked(selections.get(position));

		return convertView;
	}

	/**
	 * Caches one row's child views, including the selection checkbox.
	 */
	class HasSeenMeHolder {

		private CheckBox checkBox;// 多选
		private TextView name;// 简历姓名
		private ImageView sex;// 简历性别
		private TextView time;// 查看简历时间
		private TextView position;// 查看职位
		private TextView intention;// 求职意向

		protected CheckBox getCheckBox() {
			return checkBox;
		}

		protected void setCheckBox(CheckBox checkBox) {
			this.checkBox = checkBox;
		}

		protected TextView getName() {
			return name;
		}

		protected void setName(TextView name) {
			this.name = name;
		}

		protected ImageView getSex() {
			return sex;
		}

		protected void setSex(ImageView sex) {
			this.sex = sex;
		}

		protected TextView getTime() {
			return time;
		}

		protected void setTime(TextView time) {
			this.time = time;
		}

		protected TextView getPosition() {
			return position;
		}

		protected void setPosition(TextView position) {
			this.position = position;
		}

		protected TextView getIntention() {
			return intention;
		}

		protected void setIntention(TextView intention) {
			this.intention = intention;
		}
	}
}
