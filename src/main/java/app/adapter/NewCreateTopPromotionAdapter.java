/*
 * Shows promotion entries as rows with a job name, a department and a start-to-end date range.
 * addItems clears the list before adding, so each call replaces the contents instead of appending.
 * Rows are inflated once and recycled through a ViewHolder whose three text views are rewritten on
 * every bind.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseNewCreateTopPromotionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新创建置顶推广列表接口
 */

 public class NewCreateTopPromotionAdapter extends BaseAdapter{

	 private LayoutInflater inflater=null;

	 /**
	  * Created in the constructor and never reassigned, so getItems returns the live list that
	  * getView reads.
	  */
	 private List<EnterpriseNewCreateTopPromotionInfo> items;

	 // 定义Holder类
	 public class ViewHolder {
		 private TextView nameView;
		 private TextView departmentView;
		 private TextView timeView;

		 public TextView getNameView() {
			 return nameView;
		 }

		 public void setNameView(TextView nameView) {
			 this.nameView = nameView;
		 }

		 public TextView getDepartmentView() {
			 return departmentView;
		 }

		 public void setDepartmentView(TextView departmentView) {
			 this.departmentView = departmentView;
		 }

		 public TextView getTimeView() {
			 return timeView;
		 }

		 public void setTimeView(TextView timeView) {
			 this.timeView = timeView;
		 }
	 }

	 public  NewCreateTopPromotionAdapter(Activity activity){
		 inflater=LayoutInflater.from(activity);
		 items=new ArrayList<EnterpriseNewCreateTopPromotionInfo>();
	 }

	 public void addItems(List<EnterpriseNewCreateTopPromotionInfo> _items){

		 // Clearing first makes each call a full replacement: passing three entries after five
		 // leaves exactly three.
		 clearItems();
		 items.addAll(_items);
	 }

	 public void clearItems(){
		 if (items!=null&&items.size()>0){
			 items.clear();
		 }
	 }
	 public List<EnterpriseNewCreateTopPromotionInfo> getItems(){
		 return items;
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

			 convertView = inflater.inflate(R.layout.item_anew_intelli, null);

			 holder=new ViewHolder();

			 holder.setNameView((TextView) convertView.findViewById(R.id.item_anew_intelli_name_tv));

			 holder.setDepartmentView((TextView) convertView.findViewById(R.id.item_anew_intelli_department_tv));

			 holder.setTimeView((TextView) convertView.findViewById(R.id.item_anew_intelli_time_tv));

			 convertView.setTag(holder);

		 } else{
			 holder=(ViewHolder) convertView.getTag();
		 }

		 EnterpriseNewCreateTopPromotionInfo columnItem=items.get(position);
		 holder.getNameView().setText(columnItem.getCjob());
		 // The department text is prefixed with a fixed label.
		 holder.getDepartmentView().setText("招聘部门:"+columnItem.getCparty());
		 String startDate=columnItem.getCrefresh();
		 String endDate=columnItem.getCendday();
		 // Each date keeps only the text before its first space, and the two parts are joined with
		 // '-'. For example, 'A 10:00' and 'B 18:00' show as 'A-B' after the label.
		 String[] startParts=startDate.split(" ");
		 String[] endParts=endDate.split(" ");
		 holder.getTimeView().setText("招聘起止日期:"+startParts[0]+"-"+endParts[0]);

		 return convertView;
	 }
 }
