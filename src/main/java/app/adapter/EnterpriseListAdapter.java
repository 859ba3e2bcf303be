/*
 * Shows job groups: each row carries a heading from getTypes and an embedded MyListView that lists
 * that group's jobs through its own EnterpriseJobAdapter. Data arrives through replaceEnterprises,
 * which swaps in the whole list. On every bind a new nested adapter is made, attached to the row's
 * inner list and filled with the group's job list, so row recycling never carries one group's jobs
 * into another.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseDetailsList1Info;
import com.quanolin.zpy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseListAdapter extends BaseAdapter{

	public LayoutInflater inflater = null;
	/**
	 * Holds only the nested adapter created by the most recent getView call.
	 */
	public EnterpriseJobAdapter jobAdapter;
	public List<EnterpriseDetailsList1Info> enterprises;
	public Activity activity = null;
	
	public EnterpriseListAdapter(Activity act){
		inflater = LayoutInflater.from(act);
		activity = act;
		enterprises = new ArrayList<EnterpriseDetailsList1Info>();
	}
	
	/**
	 * Replaces all groups with the given list, which must be non-null; the caller notifies the
	 * list view.
	 */
	public void replaceEnterprises(List<EnterpriseDetailsList1Info> list){
		clearEnterprises();
		enterprises.addAll(list);
	}
	
	public void clearEnterprises(){
		if(enterprises != null && enterprises.size()>0){
			enterprises.clear();
		}
	}
	
	@Override
	public int getCount() {
		return enterprises.size();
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
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		final EnterpriseListHolder holder;
		if(arg1 == null){
			arg1 = inflater.inflate(R.layout.item_position_lv, null);
			holder = new EnterpriseListHolder();
			holder.setType((TextView) arg1.findViewById(R.id.item_position_tv));
			holder.setJobList((MyListView) arg1.findViewById(R.id.item_position_lv));
			arg1.setTag(holder);
		}else{
			holder = (EnterpriseListHolder) arg1.getTag();
		}
		
		EnterpriseDetailsList1Info info = enterprises.get(arg0);
		holder.getType().setText(info.getTypes());
		// The jobs are added after setAdapter, so notifyDataSetChanged is needed for the inner
		// list to show them.
		jobAdapter = new EnterpriseJobAdapter(activity);
		holder.getJobList().setAdapter(jobAdapter);
		jobAdapter.replaceJobs(info.getJob_list());
		jobAdapter.notifyDataSetChanged();
		return arg1;
	}

	
	public class EnterpriseListHolder{
		public TextView type;
		public MyListView jobList;
		public TextView getType() {
			return type;
		}
		public TextView setType(TextView type) {
			this.type = type;
			return type;
		}
		public MyListView getJobList() {
			return jobList;
		}
		public MyListView setJobList(MyListView jobList) {
			this.jobList = jobList;
			return jobList;
		}
		
	}
}
