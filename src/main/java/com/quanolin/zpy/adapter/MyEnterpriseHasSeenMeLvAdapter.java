/*
 * Binds EnterpriseHasSeenMeInfo records to list rows showing a name, a sex icon, the date part of
 * a read time, the viewed job and the job intention. A parallel static list of Boolean flags,
 * shared through static accessors, holds each row's checked state by the same index as the record
 * list. addSubList appends records and then resets every flag to unchecked. While the delete flag
 * is on, each row shows a checkbox whose tag holds its position, and one shared listener writes
 * check changes back into the flags.
 */
package com.quanolin.zpy.adapter;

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

/**
 * 看过我的人员列表
 */
public class MyEnterpriseHasSeenMeLvAdapter extends BaseAdapter {

	/**
	 * Holder用于存储子项活动的控件及对象
	 * intention_tv : 求职意向
	 * 
	 * */
	public class Holder{
		private TextView time_tv;
		private TextView name_tv;
		private TextView intention_tv;
		private TextView lookpostion_tv;

		private ImageView sex_iv;

		private ImageView new_iv;
		private CheckBox cb;
	}

	public List<EnterpriseHasSeenMeInfo> list;

	private LayoutInflater inflater=null;
	private Activity act=null;

	/**
	 * Entry i is the checked state of list entry i; getView reads it by position, so it must be at
	 * least as long as list before rows are drawn.
	 */
	private static List<Boolean> isSelected;

	private boolean isDelete;



	public MyEnterpriseHasSeenMeLvAdapter(Activity act){
		inflater=LayoutInflater.from(act);

		this.act=act;

		list=new ArrayList<EnterpriseHasSeenMeInfo>();
		isSelected=new ArrayList<Boolean>();
	}


	public List<EnterpriseHasSeenMeInfo> getList() {
		return list;
	}


	public void setList(List<EnterpriseHasSeenMeInfo> list) {
		this.list = list;
	}

	/**
	 * 向上加载更多时使用
	 * @param sublist
	 */
	public void addSubList(List<EnterpriseHasSeenMeInfo> sublist) {
		list.addAll(sublist);

		initDate();
	}


	/**
	 * 重置所有项的选中状态
	 */
	private void initDate(){
		// A new list is built rather than cleared, so a list fetched earlier through getIsSelected
		// keeps its old contents.
		isSelected=new ArrayList<Boolean>();

		// For a null or empty record list the flags stay empty.
		if(list!=null&&list.size()>0)
		{
			for(int i=0;i<list.size();i++)
			{
				isSelected.add(false);
			}
		}
	}

	public static List<Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(List<Boolean> isSelected) {
		MyEnterpriseHasSeenMeLvAdapter.isSelected = isSelected;
	}


	/**
	 * 清空list
	 */
	public void clear(){
		// Only the records are emptied; the flag list keeps its length.
		if(list!=null&&list.size()>0)
		{
			list.clear();
		}
	}


	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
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
		Holder holder;
		// Views are looked up once per inflated row and kept in the Holder tag; recycled rows
		// reuse them.
		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.item_has_seen_me,null);

			holder=new Holder();

			holder.cb=(CheckBox) convertView.findViewById(R.id.item_has_seen_me_cb);
			holder.name_tv=(TextView) convertView.findViewById(R.id.item_has_seen_me_name_tv);
			holder.sex_iv=(ImageView) convertView.findViewById(R.id.item_has_seen_me_sex_iv);
			holder.time_tv=(TextView) convertView.findViewById(R.id.item_has_seen_time_tv);

			holder.lookpostion_tv=(TextView) convertView.findViewById(R.id.item_has_seen_lookposition_tv);
			holder.intention_tv=(TextView) convertView.findViewById(R.id.item_has_seen_intention_tv);

			convertView.setTag(holder);

		}else
		{
			holder=(Holder) convertView.getTag();
		}

		EnterpriseHasSeenMeInfo info=list.get(position);

		holder.name_tv.setText(info.getPperson());

		if(info.getPsex().equals("男"))
		{
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_man);
		}else
		{
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_women);
		}

		// A value "d t" splits into "d" and "t", and only "d" is shown; when the first part is
		// empty the text is left as it was, so a recycled row keeps its earlier date.
		String[] time=info.getJreaddate().split(" ");// 只显示日期部分

		if(!time[0].equals(""))
		{
			holder.time_tv.setText(time[0]);
		}

		holder.lookpostion_tv.setText("查看职位: "+info.getJjob());
		holder.intention_tv.setText("求职意向: "+info.getJob());


		if(isDelete)
		{
			holder.cb.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.cb.setVisibility(View.GONE);
		}

		holder.cb.setTag(position);
		// The listener is attached before setChecked, so restoring the state fires it and writes
		// the same value back at this position.
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
		holder.cb.setChecked(isSelected.get(position));

		return convertView;
	}
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener=new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The tag set in getView supplies the row position, so a recycled checkbox updates the
			// row it now shows.
			isSelected.set((Integer)buttonView.getTag(), isChecked);
			Log.d("isSelected", buttonView.getTag().toString());
		}
	};

}
