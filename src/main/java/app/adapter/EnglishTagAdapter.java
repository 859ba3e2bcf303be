/*
 * Shows address-book tags as rows, each with a tag name and a checkbox, and keeps the checked
 * state of each row in a parallel list of booleans. addItems appends data and then rebuilds that
 * list with one false per item, which getView relies on when it reads isSelected.get(position);
 * setList does not touch the flags. The flags live in a static field, so every instance shares
 * them, and callers read them through getSelections. Ticking a row stores its flag at the position
 * kept in the checkbox tag and recolours the row's text.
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
import com.quanolin.zpy.model.MyEnterpriseAddressBqInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的-企业-地址簿的标签adapter
 */
public class EnglishTagAdapter extends BaseAdapter {

	//XML转View
	private LayoutInflater inflater=null;
	//活动activity
	private Activity act=null;
	//存数据的List
	public List<MyEnterpriseAddressBqInfo> list;
	//标签名字
	private String name="";
	//选中的复选框
	private static List<Boolean> isSelected;

	/**
	 * 构造方法 
	 * @param act 父类页面的Activity对象
	 */
	public EnglishTagAdapter(Activity act) {
		inflater=LayoutInflater.from(act);
		this.act = act;
		// The list starts empty, so getCount is 0 until addItems runs; the shared static flags are
		// also replaced here, dropping any left by another instance.
		list=new ArrayList<MyEnterpriseAddressBqInfo>();
		//实例化 isSelected
		EnglishTagAdapter.isSelected = new ArrayList<Boolean>(); 
	}

	//getter。setter
	public List<MyEnterpriseAddressBqInfo> getItems() {
		return list;
	}
	public void setList(List<MyEnterpriseAddressBqInfo> list) {
		this.list = list;
	}
	/**
	 * 插入数据
	 * @param sublist
	 */
	public void addItems(List<MyEnterpriseAddressBqInfo> sublist){
		// Appends after the existing rows, and initDate then resets every flag, so earlier ticks
		// are lost: with 3 rows and row 1 ticked, adding 2 rows gives 5 flags, all false.
		this.list.addAll(sublist);
		//初始化数据
		this.initDate();
	}
	/**
	 * 初始化数据  
	 */
	private void initDate(){
		//实例化 isSelected
		EnglishTagAdapter.isSelected = new ArrayList<Boolean>(); 
		//遍历isSelected并赋值(需简化)
		if(list!=null&&list.size()>0){
			// One false per row keeps isSelected the same length as list; for an empty list the
			// flags stay empty.
			for(int i=0;i<list.size();i++){
				EnglishTagAdapter.isSelected.add(false); 
			}
		}
	}
	/**
	 * @return the isSelected
	 */
	public static List<Boolean> getSelections() {
		// Returns the shared field itself, so index i is the live checked state of row i.
		return isSelected;
	}
	/**
	 * @param isSelected the isSelected to set
	 */
	public static void setIsSelected(List<Boolean> isSelected) {
		EnglishTagAdapter.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the data item; the data is reached through getItems().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) { 
		final Holder holder;
		//第一次展示实例化类加载界面
		if(convertView == null){
			convertView=inflater.inflate(R.layout.item_select_english, null);
			holder=new Holder();
			//获取控件
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_select_english_cb);
			holder.tv = (TextView) convertView.findViewById(R.id.item_select_english_tv);
			convertView.setTag(holder);
		}else{
			//重新展示加载view缓存中的类实例
			holder=(Holder) convertView.getTag();
		}
		//获得集合中每项的数据
		MyEnterpriseAddressBqInfo info=list.get(position);
		//设置控件的数据
		holder.tv.setText(info.getTag());
		// The tag is set before setChecked because a recycled row still has its previous listener
		// attached, and setChecked fires it; that listener reads this tag, so it must already name
		// the current row.
		holder.cb.setTag(position);
		//设置复选框的选中状态
		holder.cb.setChecked(isSelected.get(position)); 
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {  
			//点击复选框发生事件  
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { 
				// The row index comes from the tag rather than the captured position, so the flag
				// goes to the row this view shows now.
				isSelected.set((Integer) buttonView.getTag(), isChecked); 
				Log.d("isSelected",buttonView.getTag().toString());
				//如果被选中
				if(isChecked){
					// Checked rows use common_tone and unchecked rows common_three; the colour
					// changes only when the checked state changes.
					holder.tv.setTextColor(act.getResources().getColor(R.color.common_tone));
				}else{
					holder.tv.setTextColor(act.getResources().getColor(R.color.common_three));
				}
			} 
		});  
		return convertView;
	}
	/**
	 * Holds the row's child views and is stored as the row's tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	public class Holder{
		//CheckBox
		private CheckBox cb;
		//数据文字
		private TextView tv;
		//整行
		private LinearLayout ll;
	}
}
