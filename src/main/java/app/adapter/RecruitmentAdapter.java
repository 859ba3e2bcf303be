/*
 * Shows the latest job postings, one row per LatestRecruitmentInfo. Each row has job title,
 * salary, education, experience, address, region and refresh date, plus up to two marker images. A
 * value of Y in the focus field shows one marker, and the spread type picks at most one of two
 * promotion markers. Rows are recycled through a view holder stored in the row's tag, so every
 * visibility is set again on each bind. The list starts empty and changes only through addItems
 * and clearItems, neither of which notifies the list view.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.LatestRecruitmentInfo;

import java.util.ArrayList;
import java.util.List;

/** 
* 最新招聘的适配器
*
*/
public class RecruitmentAdapter extends BaseAdapter {

	/**
	 * Owned by the adapter. getItems hands out this same list, so changes made through it affect
	 * what getCount and getView see.
	 */
	private List<LatestRecruitmentInfo> items = null;//最新招聘实体类对象集合
	private LayoutInflater inflater = null;

	public RecruitmentAdapter(Activity activity) {
		super();
		this.inflater = LayoutInflater.from(activity);
		items = new ArrayList<LatestRecruitmentInfo>();
	}

	private class RecruitmentViewHolder {
		private TextView nameTextView;						//职位
		private ImageView focusImage;						//精选图片
		private ImageView preciseImage;					//精推图片
		private ImageView topImage;						//置顶图片
		private TextView salaryTextView;					//薪资
		private TextView educationTextView;				//学历
		private TextView experienceTextView;				//经验
		private TextView addressTextView;					//公司具体地址
		private TextView companyAddressTextView;			//公司地区地址
		private TextView timeTextView;						//更新时间

		private TextView getNameTextView() {
			return nameTextView;
		}

		private void setNameTextView(TextView nameTextView) {
			this.nameTextView = nameTextView;
		}

		/** 返回focusImage */
		public ImageView getFocusImage() {
			return focusImage;
		}

		/** 设置focusImage */
		public void setFocusImage(ImageView focusImage) {
			this.focusImage = focusImage;
		}

		/** 返回preciseImage */
		public ImageView getPreciseImage() {
			return preciseImage;
		}

		/** 设置preciseImage */
		public void setPreciseImage(ImageView preciseImage) {
			this.preciseImage = preciseImage;
		}

		/** 返回topImage */
		public ImageView getTopImage() {
			return topImage;
		}

		/** 设置topImage */
		public void setTopImage(ImageView topImage) {
			this.topImage = topImage;
		}

		/** 返回salaryTextView */
		public TextView getSalaryTextView() {
			return salaryTextView;
		}

		/** 设置salaryTextView */
		public void setSalaryTextView(TextView salaryTextView) {
			this.salaryTextView = salaryTextView;
		}

		/** 返回educationTextView */
		public TextView getEducationTextView() {
			return educationTextView;
		}

		/** 设置educationTextView */
		public void setEducationTextView(TextView educationTextView) {
			this.educationTextView = educationTextView;
		}

		/** 返回experienceTextView */
		public TextView getExperienceTextView() {
			return experienceTextView;
		}

		/** 设置experienceTextView */
		public void setExperienceTextView(TextView experienceTextView) {
			this.experienceTextView = experienceTextView;
		}

		/** 返回addressTextView */
		public TextView getAddressTextView() {
			return addressTextView;
		}

		/** 设置addressTextView */
		public void setAddressTextView(TextView addressTextView) {
			this.addressTextView = addressTextView;
		}

		/** 返回companyAddressTextView */
		public TextView getCompanyAddressTextView() {
			return companyAddressTextView;
		}

		/** 设置companyAddressTextView */
		public void setCompanyAddressTextView(TextView companyAddressTextView) {
			this.companyAddressTextView = companyAddressTextView;
		}

		/** 返回timeTextView */
		public TextView getTimeTextView() {
			return timeTextView;
		}

		/** 设置timeTextView */
		public void setTimeTextView(TextView timeTextView) {
			this.timeTextView = timeTextView;
		}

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

		RecruitmentViewHolder holder = null;
		if (convertView == null) {
			// Inflated with no parent, so the layout's root parameters are not resolved against
			// the list.
			convertView = inflater.inflate(R.layout.item_lates_recruitment,
					null);
			holder = new RecruitmentViewHolder();
			holder.setNameTextView((TextView) convertView
					.findViewById(R.id.item_lates_recruitment_name_tv));
			holder.setFocusImage((ImageView) convertView
					.findViewById(R.id.item_lates_recruitment_ji_iv));
			holder.setPreciseImage((ImageView) convertView
					.findViewById(R.id.item_lates_recruitment_jing_iv));
			holder.setTopImage((ImageView) convertView
					.findViewById(R.id.item_lates_recruitment_ding_iv));
			holder.setSalaryTextView((TextView) convertView
					.findViewById(R.id.item_lates_recruitment_salary_tv));
			holder.setEducationTextView((TextView) convertView
					.findViewById(R.id.item_lates_recruitment_education_tv));
			holder.setExperienceTextView((TextView) convertView
					.findViewById(R.id.item_lates_recruitment_experience_tv));
			holder.setAddressTextView((TextView) convertView
					.findViewById(R.id.item_lates_recruitment_address_tv));
			holder.setCompanyAddressTextView((TextView) convertView
					.findViewById(R.id.item_lates_recruitment_company_address_tv));
			holder.setTimeTextView((TextView) convertView
					.findViewById(R.id.item_lates_recruitment_time_tv));
			convertView.setTag(holder);
		} else {
			holder = (RecruitmentViewHolder) convertView.getTag();
		}
		LatestRecruitmentInfo entity = items.get(position);
		holder.getNameTextView().setText(entity.getCjob());
		// equals is called on the field, so it must not be null. Any value other than exactly Y
		// hides the focus marker.
		if (entity.getCfocus().equals("Y")) {
			holder.getFocusImage().setVisibility(View.VISIBLE);
		} else {
			holder.getFocusImage().setVisibility(View.GONE);
		}
		// A switch on a String throws NullPointerException when the value is null, so the spread
		// type must be set.
		String spread_type = entity.getSspread_type();
		// 复用的行先隐藏推广标记
		holder.getPreciseImage().setVisibility(View.GONE);
		holder.getTopImage().setVisibility(View.GONE);
		// Only these two labels show a marker. Any other value, including an empty one, leaves
		// both markers hidden by the lines above.
		switch (spread_type) {
			case "精准推广":
				holder.getPreciseImage().setVisibility(View.VISIBLE);
				break;
			case "置顶推广":
				holder.getTopImage().setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}

		// These fields are copied into their views as given, with no formatting.
		holder.getSalaryTextView().setText(entity.getMoneys());
		holder.getEducationTextView().setText(entity.getCeducations());
		holder.getExperienceTextView().setText(entity.getCexpryears());
		holder.getAddressTextView().setText(entity.getCaddress());
		holder.getCompanyAddressTextView().setText(entity.getCcids());
		String time = entity.getCrefresh();
		// Keeps only the text before the first space. An empty refresh value splits into one empty
		// piece, so the date view is left as it was.
		String times[] = time.split(" ");
		if (!times[0].equals("")) {
			holder.getTimeTextView().setText(times[0]);
		}

		return convertView;
	}

	/** 添加item */
	public void addItems(List<LatestRecruitmentInfo> addItems) {
		// Appends after the existing rows; duplicates are not filtered and no redraw is requested.
		this.items.addAll(addItems);
	}

	/** 清空item */
	public void clearItems() {
		// Clearing in place keeps the same list object that getItems returned earlier.
		if ((this.items != null) && (this.items.size() > 0)) {
			this.items.clear();
		}
	}

	/** 返回item */
	public List<LatestRecruitmentInfo> getItems() {
		return this.items;
	}

}
