/*
 * Backs a list of checkable rows, one per RegisterOptionCommonInfo, each showing the entry's name
 * beside a CheckBox. Check states live in a static list of Booleans that runs parallel to the item
 * list, so every instance of the adapter and every caller of getSelectedStateList share one state
 * list. addItems appends data and then rebuilds that state list with one false per item. getView
 * binds a row and installs a listener that writes the box's new state back at the row's position
 * and recolours the text.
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
import com.quanolin.zpy.model.RegisterOptionCommonInfo;

import java.util.ArrayList;
import java.util.List;

public class EnglishAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity act = null;
	private String name="";
	/**
	 * Index i holds the checked state of list item i. Because the field is static, constructing
	 * any new adapter replaces the list that all instances read.
	 */
	private static List<Boolean> isSelected;
	public List<RegisterOptionCommonInfo> list;

	public EnglishAdapter(Activity act) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		list=new ArrayList<RegisterOptionCommonInfo>();
		isSelected = new ArrayList<Boolean>();
	}

	public List<RegisterOptionCommonInfo> getItems() {
		return list;
	}

	/**
	 * Leaves isSelected untouched, so the state list must already hold at least as many entries as
	 * the new list before getView runs, or isSelected.get throws.
	 */
	public void setList(List<RegisterOptionCommonInfo> list) {
		this.list = list;
	}

	public void addItems(List<RegisterOptionCommonInfo> sublist) {
		list.addAll(sublist);

		// Every call resets all selections, including those of items added earlier. For example,
		// adding 2 items to 3 existing ones yields five false entries.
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

	public static List<Boolean> getSelectedStateList() {
		return isSelected;
	}

	public static void setIsSelected(List<Boolean> isSelected) {
		EnglishAdapter.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the data object; callers that want the item read
		// it through getItems.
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
		RegisterOptionCommonInfo info = list.get(position);
		holder.tv.setText(info.getName());
		// The tag lets the listener find the slot this recycled view currently shows, not the slot
		// it was first inflated for.
		holder.cb.setTag(position);
		// This runs before the new listener is attached, so on a recycled row only the listener
		// from the previous binding can fire, and the tag already points it at the new position.
		holder.cb.setChecked(isSelected.get(position));
		final Holder holder1 = holder;
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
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
