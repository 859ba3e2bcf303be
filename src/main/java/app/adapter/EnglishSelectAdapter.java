/*
 * Binds JobseekerLdInfo entries to checkable rows that show each entry's highlights text, using
 * the same row layout as the register-option list. A static Boolean list, exposed through
 * getStates, keeps one checked flag per item. addItems refills that list with false values. Each
 * row's CheckBox listener writes its state into the list at the position stored in its tag and
 * switches the text colour between two resources.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobseekerLdInfo;

import java.util.ArrayList;
import java.util.List;

public class EnglishSelectAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity act = null;
	private String name="";
	/**
	 * Shared by every instance through the static field. The constructor and initDate each replace
	 * it with a new list, so references taken earlier through getStates stop seeing later clicks.
	 */
	private static List<Boolean> isSelected;
	public List<JobseekerLdInfo> list;
	private String pkid="";
	public EnglishSelectAdapter(Activity act) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		list=new ArrayList<JobseekerLdInfo>();
		isSelected = new ArrayList<Boolean>();
	}

	public List<JobseekerLdInfo> getItems() {
		return list;
	}

	/**
	 * Replacing the data does not resize the state list. getView's isSelected.get(position) needs
	 * an entry for every position the new list can show.
	 */
	public void setList(List<JobseekerLdInfo> list) {
		this.list = list;
	}

	public void addItems(List<JobseekerLdInfo> sublist) {
		list.addAll(sublist);

		// Resets every flag to false, not just those of the newly added items.
		initDate();
	}

	private void initDate() {
		isSelected = new ArrayList<Boolean>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				isSelected.add(false);
			}
		}
	}

	public static List<Boolean> getStates() {
		return isSelected;
	}

	public static void setIsSelected(List<Boolean> isSelected) {
		EnglishSelectAdapter.isSelected = isSelected;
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
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_select_english, null);
			holder=new Holder();
			holder.cb=(CheckBox)convertView.findViewById(R.id.item_select_english_cb);
			holder.tv=(TextView) convertView.findViewById(R.id.item_select_english_tv);
			convertView.setTag(holder);
		}else{
			holder=(Holder)convertView.getTag();
		}
		JobseekerLdInfo info = list.get(position);
		holder.tv.setText(info.getHighlights());
		holder.cb.setTag(position);
		// Setting the box before attaching this binding's listener means a recycled row's change
		// goes to the old listener. Because the tag was updated first, that listener still writes
		// to the current position.
		holder.cb.setChecked(isSelected.get(position));
		final Holder holder1 = holder;
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				 // The tag holds an Integer. toString followed by Integer.valueOf turns it back
				 // into the index, for example tag 4 updates flag 4.
				 isSelected.set(Integer.valueOf(buttonView.getTag().toString()), isChecked);
				 Log.d("isSelected", buttonView.getTag().toString());
				 if(isChecked)
				 {
					 holder1.tv.setTextColor(act.getResources().getColor(R.color.common_tone));
				 }else
				 {
					 holder1.tv.setTextColor(act.getResources().getColor(R.color.common_three));
				 }
			}
		});
		
		return convertView;
	}

	public class Holder{
		private CheckBox cb;
		private TextView tv;
		private LinearLayout ll;
	}
}
