/*
 * Shows JobAutomatchInfo results with job name, pay, education, experience, address and title in
 * each row. Unlike the replace-style adapters beside it, addMatches appends, so a caller wanting a
 * fresh result set calls clearMatches first; getMatches exposes the live list. Rows are recycled
 * through a JobAutomatchHolder stored in each view's tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobAutomatchInfo;

import java.util.ArrayList;
import java.util.List;

public class JobAutomatchAdapter extends BaseAdapter{
	public LayoutInflater inflater = null;
	public List<JobAutomatchInfo> matches;
	
	public JobAutomatchAdapter(Activity activity){
		inflater = LayoutInflater.from(activity);
		matches = new ArrayList<JobAutomatchInfo>();
	}
	
	/**
	 * Appends after existing entries: with 10 held and 10 added, getCount becomes 20. The list
	 * must be non-null.
	 */
	public void addMatches(List<JobAutomatchInfo> list){
		this.matches.addAll(list);
	}
	
	public void clearMatches(){
		if(matches != null && matches.size()>0){
			matches.clear();
		}
	}
	
	/**
	 * Returns the adapter's own list, so edits through it change the rows after a notify.
	 */
	public List<JobAutomatchInfo> getMatches() {
		return matches;
	}

	@Override
	public int getCount() {
		return matches.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position; the entry is in matches at that index.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		final JobAutomatchHolder holder;
		// New rows look up all six text views once and cache them in the tag; recycled rows reuse
		// them.
		if(arg1 == null){
			arg1 = inflater.inflate(R.layout.item_automatch_result, null);
			holder = new JobAutomatchHolder();
			holder.setName((TextView) arg1.findViewById(R.id.item_automatch_result_name_tv));
			holder.setPrice((TextView) arg1.findViewById(R.id.item_automatch_result_price_tv));
			holder.setEducation((TextView) arg1.findViewById(R.id.item_automatch_result_education_tv));
			holder.setExperience((TextView) arg1.findViewById(R.id.item_automatch_result_experience_tv));
			holder.setAddress((TextView) arg1.findViewById(R.id.item_automatch_result_address_tv));
			holder.setTitle((TextView) arg1.findViewById(R.id.item_automatch_result_addresss_tv));
			arg1.setTag(holder);
		}else{
			holder = (JobAutomatchHolder) arg1.getTag();
		}
		
		// Each bind overwrites all six texts, so no value from a row's earlier entry remains.
		JobAutomatchInfo info = matches.get(arg0);
		holder.getName().setText(info.getCjob());
		holder.getPrice().setText(info.getCjobmoney());
		holder.getEducation().setText(info.getCeducation());
		holder.getExperience().setText(info.getCexpryear());
		holder.getAddress().setText(info.getCaddress());
		holder.getTitle().setText(info.getCtitle());
		return arg1;
	}

	
	/**
	 * Caches one row's six text views for reuse when the row is recycled.
	 */
	public class JobAutomatchHolder{
		public TextView name;
		public TextView price;
		public TextView education;
		public TextView experience;
		public TextView address;
		public TextView title;
		public TextView getName() {
			return name;
		}
		public TextView setName(TextView name) {
			this.name = name;
			return name;
		}
		public TextView getPrice() {
			return price;
		}
		public TextView setPrice(TextView price) {
			this.price = price;
			return price;
		}
		public TextView getEducation() {
			return education;
		}
		public TextView setEducation(TextView education) {
			this.education = education;
			return education;
		}
		public TextView getExperience() {
			return experience;
		}
		public TextView setExperience(TextView experience) {
			this.experience = experience;
			return experience;
		}
		public TextView getAddress() {
			return address;
		}
		public TextView setAddress(TextView address) {
			this.address = address;
			return address;
		}
		public TextView getTitle() {
			return title;
		}
		public TextView setTitle(TextView title) {
			this.title = title;
			return title;
		}
		
	}
}
