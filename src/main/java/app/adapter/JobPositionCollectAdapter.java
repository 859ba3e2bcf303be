/*
 * Lists saved job positions. In edit mode, each row shows a checkbox whose checked state is kept
 * in a parallel list of booleans. addItems appends entries and then rebuilds that list with one
 * false per entry, so both lists have the same length right after addItems. clearItems empties
 * only the items. getView fills the texts, cuts the end and saved dates to the part before the
 * first space, and links each checkbox to its position through the view tag. The selection list is
 * a static field, so it is shared by every instance and read by callers through the static
 * getters.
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
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobPositionCollectListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位收藏列表接口
 */
 public class JobPositionCollectAdapter extends BaseAdapter{

	 private LayoutInflater inflater=null;

	 /**
	  * Index i holds the checked state of items[i]. initSelections replaces this list as a whole,
	  * so a reference obtained earlier still points to the old list.
	  */
	 public static List<Boolean> selections;  // 复选框选中状态
	 public List<JobPositionCollectListInfo> items;
	 /**
	  * Defaults to false, so checkboxes stay hidden until setEditMode(true) is called and the rows
	  * are drawn again.
	  */
	 private boolean editMode; // 编辑模式

	 // 定义Holder类
	 public class ViewHolder {
		 private TextView nameView;
		 private TextView priceView;
		 private TextView companyView;
		 private TextView timeView;
		 private TextView collectTimeView;
		 private CheckBox checkBox;

		 public TextView getNameView() {
			 return nameView;
		 }
		 public void setNameView(TextView nameView) {
			 this.nameView = nameView;
		 }
		 public TextView getPriceView() {
			 return priceView;
		 }
		 public void setPriceView(TextView priceView) {
			 this.priceView = priceView;
		 }
		 public TextView getCompanyView() {
			 return companyView;
		 }
		 public void setCompanyView(TextView companyView) {
			 this.companyView = companyView;
		 }
		 public TextView getTimeView() {
			 return timeView;
		 }
		 public void setTimeView(TextView timeView) {
			 this.timeView = timeView;
		 }
		 public TextView getCollectTimeView() {
			 return collectTimeView;
		 }
		 public void setCollectTimeView(TextView collectTimeView) {
			 this.collectTimeView = collectTimeView;
		 }
		 public CheckBox getCheckBox() {
			 return checkBox;
		 }
		 public void setCheckBox(CheckBox checkBox) {
			 this.checkBox = checkBox;
		 }
	 }

	 public  JobPositionCollectAdapter(Activity activity){
		 inflater=LayoutInflater.from(activity);
		 items=new ArrayList<JobPositionCollectListInfo>();
		 selections=new ArrayList<Boolean>();
	 }

	 /**
	  * Resets every selection to unchecked, including those of entries already listed. For
	  * example, 3 existing plus 2 new entries give five false values.
	  */
	 public void addItems(List<JobPositionCollectListInfo> _items){
		 items.addAll(_items);
		 initSelections();
	 }

	 /**
	  * Returns the same list as getSelectionList, typed as a raw List.
	  */
	 public static List getSelections()
	 {
		 return selections;
	 }
	 // 返回复选框选中状态列表
	 public static List<Boolean> getSelectionList(){
		 return selections;
	 }

	 public void clearItems(){
		 if (items!=null&&items.size()>0){
			 items.clear();
		 }
	 }
	 public List<JobPositionCollectListInfo> getItems(){
		 return items;
	 }
	 // 对复选框的选择状态进行初始化， 初始化时都为 false
	 private void initSelections()
	 {
		 // A fresh list is built on each call, so no previous checked state survives.
		 selections=new ArrayList<Boolean>();
		 if(items != null && items.size() > 0){
			 for(int i=0;i<items.size();i++)
			 {
				 selections.add(false);
			 }
		 }
	 }

	 /**
	  * Only stores the flag. Rows change their checkbox visibility the next time getView runs.
	  */
	 public void setEditMode(boolean editMode){
		 this.editMode = editMode;
	 }

	 @Override
	 public int getCount() {
		 return items.size();
	 }

	 @Override
	 public Object getItem(int arg0) {
		 return arg0;
	 }

	 @Override
	 public long getItemId(int arg0) {
		 return arg0;
	 }

	 @Override
	 public View getView(int position, View convertView, ViewGroup arg2) {


		 ViewHolder holder=null;

		 if(convertView==null){

			 convertView = inflater.inflate(R.layout.item_position_collect_list, null);

			 holder=new ViewHolder();

			 holder.setCheckBox((CheckBox) convertView.findViewById(R.id.item_position_collect_list_cb));

			 holder.setNameView((TextView) convertView.findViewById(R.id.item_position_collect_list_name_tv));

			 holder.setPriceView((TextView) convertView.findViewById(R.id.item_position_collect_list_price_tv));

			 holder.setCompanyView((TextView) convertView.findViewById(R.id.item_position_collect_list_companyname_tv));

			 holder.setTimeView((TextView) convertView.findViewById(R.id.item_position_collect_list_havatime_tv));

			 holder.setCollectTimeView((TextView) convertView.findViewById(R.id.item_position_collect_list_collecttime_tv));

			 convertView.setTag(holder);

		 } else{
			 holder=(ViewHolder) convertView.getTag();
		 }

		 JobPositionCollectListInfo columnItem=items.get(position);

		 holder.getNameView().setText(columnItem.getCjob());
		 holder.getPriceView().setText(columnItem.getMoneys());
		 holder.getCompanyView().setText(columnItem.getCtitle());
		 // 截取时间
		 String endDate=columnItem.getJenddate();
		 // Keeps the text before the first space, so a value shaped like 'day time' shows only
		 // 'day' after the label.
		 String[] endDateParts=endDate.split(" ");

		 // An empty value splits into a single empty string, and in that case the text is not set.
		 if(!endDateParts[0].equals("")){
			 holder.getTimeView().setText("有效时间: "+endDateParts[0]);
		 }

		 // 截取收藏时间
		 String collectTime=columnItem.getJcreatedate();
		 // Same cut as the end date: only the part before the first space is shown.
		 String[] newCollectTime=collectTime.split(" ");

		 if(!newCollectTime[0].equals("")){
			 holder.getCollectTimeView().setText("收藏时间: "+newCollectTime[0]);
		 }

		 if (editMode) {
			 holder.getCheckBox().setVisibility(View.VISIBLE);
		 }else {
			 holder.getCheckBox().setVisibility(View.GONE);
		 }

		 // Boxed Integer tag that checkedListener casts back to find which selection slot to
		 // update.
		 holder.getCheckBox().setTag(Integer.valueOf(position));
		 holder.getCheckBox().setOnCheckedChangeListener(checkedListener);
		 // setChecked fires checkedListener, which writes the value back at the tag's position.
		 // The tag must already hold the new position, or a recycled row would overwrite the entry
		 // it showed before.
		 holder.getCheckBox().setChecked(selections.get(position));

		 return convertView;
	 }

	 private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
		 @Override
		 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			 // Uses the position stored in the checkbox tag to update the matching slot of the
			 // shared selection list.
			 selections.set((Integer) buttonView.getTag(), isChecked);
			 Log.d("isSelected", buttonView.getTag().toString());
		 }
	 };
 }
