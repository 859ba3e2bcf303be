/*
 * Lists EnterpriseDetailsList2Info job postings, filling each row with job name, pay, education,
 * experience, age and refresh time. The owner loads data through replaceJobs, which empties the
 * internal list and copies the new entries in; notifying the list view is left to the caller. Each
 * bound row gets a click listener that starts PositionDetailsActivity for that job, using the
 * activity given at construction.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.model.EnterpriseDetailsList2Info;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseJobAdapter extends BaseAdapter{
	public LayoutInflater inflater = null;
	public List<EnterpriseDetailsList2Info> jobs;
	/**
	 * Kept so row click handlers can build and start intents; read through getActivity.
	 */
	public Activity activity = null;
	public EnterpriseJobAdapter(Activity act){
		inflater = LayoutInflater.from(act);
		activity = act;
		jobs = new ArrayList<EnterpriseDetailsList2Info>();
	}
	
	/**
	 * Clears and then appends, so the adapter holds exactly the given entries in their order. The
	 * list must be non-null because ArrayList.addAll throws on null, and notifyDataSetChanged is
	 * not called here.
	 */
	public void replaceJobs(List<EnterpriseDetailsList2Info> list){
		clearJobs();
		jobs.addAll(list);
	}

	public void clearJobs(){
		// Clears only when the list has entries; on an empty list this is a no-op.
		if(jobs != null && jobs.size()>0){
			jobs.clear();
		}
	}
	
	@Override
	public int getCount() {
		return jobs.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position, not the job entry.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		final EnterpriseJobHolder holder;
		// Only freshly inflated rows look up their child views; the holder stored in the tag lets
		// recycled rows skip findViewById. The tag must be an EnterpriseJobHolder, or the cast in
		// the else branch fails.
		if(arg1 == null){
			arg1 = inflater.inflate(R.layout.item_position_in_lv, null);
			holder = new EnterpriseJobHolder();
			holder.setLayout((LinearLayout) arg1.findViewById(R.id.item_position_in_lv_ll));
			holder.setName((TextView) arg1.findViewById(R.id.item_position_in_lv_name_tv));
			holder.setJiIcon((ImageView) arg1.findViewById(R.id.item_position_in_lv_ji_iv));
			holder.setMonthly((TextView) arg1.findViewById(R.id.item_position_in_lv_monthly_tv));
			holder.setEducation((TextView) arg1.findViewById(R.id.item_position_in_lv_education_tv));
			holder.setExperience((TextView) arg1.findViewById(R.id.item_position_in_lv_experience_tv));
			holder.setAge((TextView) arg1.findViewById(R.id.item_position_in_lv_age_tv));
			holder.setTime((TextView) arg1.findViewById(R.id.item_position_in_lv_time_tv));
			arg1.setTag(holder);
		}else{
			holder = (EnterpriseJobHolder) arg1.getTag();
		}
		
		// Declared final so the click listener below can capture this row's entry.
		final EnterpriseDetailsList2Info info = jobs.get(arg0);
		holder.getName().setText(info.getCjob());
		holder.getMonthly().setText(info.getMoney());
		holder.getEducation().setText(info.getCeducation());
		holder.getExperience().setText(info.getCexpryear());
		holder.getAge().setText(info.getAges());
		// The refresh value is shown with a fixed suffix appended.
		holder.getTime().setText(info.getCrefresh() +"发布");
		// A listener is set on every bind, replacing the one left on a recycled row, so a click
		// opens the job shown now and not the row's earlier job.
		holder.getLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), PositionDetailsActivity.class);
				// Extras passed: the job name under title, the job id under ID, and an empty
				// string under tg.
				intent.putExtra("title", info.getCjob());
				intent.putExtra("ID", info.getJid());
				intent.putExtra("tg", "");
				getActivity().startActivity(intent);
			}
		});
		return arg1;
	}
	
	/**
	 * Caches the looked-up child views of one row, so a recycled row can be refilled without
	 * searching its view tree again.
	 */
	public class EnterpriseJobHolder{
		public LinearLayout layout;
		public TextView name;
		public ImageView jiIcon;
		public TextView monthly;
		public TextView education;
		public TextView experience;
		public TextView age;
		public TextView time;
		public LinearLayout getLayout() {
			return layout;
		}
		public LinearLayout setLayout(LinearLayout layout) {
			this.layout = layout;
			return layout;
		}
		public TextView getName() {
			return name;
		}
		public TextView setName(TextView name) {
			this.name = name;
			return name;
		}
		public ImageView setJiIcon(ImageView jiIcon) {
			this.jiIcon = jiIcon;
			return jiIcon;
		}
		public TextView getMonthly() {
			return monthly;
		}
		public TextView setMonthly(TextView monthly) {
			this.monthly = monthly;
			return monthly;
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
		public TextView getAge() {
			return age;
		}
		public TextView setAge(TextView age) {
			this.age = age;
			return age;
		}
		public TextView getTime() {
			return time;
		}
		public TextView setTime(TextView time) {
			this.time = time;
			return time;
		}
	}
	
	Activity getActivity(){
		return activity;
	}

}
