/*
 * Shows category entries as list rows. Items are appended by addItems and removed by clearItems.
 * Each row is inflated once, its views are cached in a ViewHolder set as the row's tag, and
 * recycled rows reuse that holder. getView writes each entry's title into the name view.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;

import java.util.ArrayList;
import java.util.List;

import app.base.CategoryInfo;

public class RecruitmentAdapter2 extends BaseAdapter{

	private LayoutInflater inflater=null;

	/**
	 * Created empty in the constructor and only changed in place through addItems and clearItems.
	 */
	private List<CategoryInfo> items;

	// 定义Holder类
	 public class ViewHolder {
		private TextView nameView;
		private TextView salaryView;
		private TextView companyView;

		 public TextView getNameView() {
			 return nameView;
		 }

		 public void setNameView(TextView nameView) {
			 this.nameView = nameView;
		 }

		 public TextView getSalaryView() {
			 return salaryView;
		 }

		 public void setSalaryView(TextView salaryView) {
			 this.salaryView = salaryView;
		 }

		 public TextView getCompanyView() {
			 return companyView;
		 }

		 public void setCompanyView(TextView companyView) {
			 this.companyView = companyView;
		 }
	 }

	public  RecruitmentAdapter2(Activity activity){
		inflater=LayoutInflater.from(activity);
		items=new ArrayList<CategoryInfo>();
	}

	/**
	 * Appends after existing entries instead of replacing them, and sends no change notification.
	 */
	public void addItems(List<CategoryInfo> _items){
		items.addAll(_items);
	}

	 public void clearItems(){
		 if (items!=null&&items.size()>0){
			 items.clear();
		 }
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

		// No recycled row is available, so a new one is inflated and its views are cached.
		if(convertView==null){

			convertView = inflater.inflate(R.layout.item_recebt_recruitment, null);

			holder=new ViewHolder();

			holder.setNameView((TextView) convertView.findViewById(R.id.item_recebt_recruitment_name_tv));

			holder.setSalaryView((TextView) convertView.findViewById(R.id.item_recebt_recruitment_salary_tv));

			holder.setCompanyView((TextView) convertView.findViewById(R.id.item_recebt_recruitment_company_name_tv));

			convertView.setTag(holder);

		} else{
			holder=(ViewHolder) convertView.getTag();
		}

		CategoryInfo columnItem=items.get(position);

		// The title is set on every bind, so a recycled row never keeps the title of another
		// position.
		holder.getNameView().setText(columnItem.getTitle());
		return convertView;
	}
}
