/*
 * Lists IntelligentMatchingInfo entries, showing each job name with the same fixed prompt text
 * beside it. The owner fills it with replaceMatches and can read back the live list through
 * getMatches, which returns the adapter's own list rather than a copy.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IntelligentMatchingInfo;

import java.util.ArrayList;
import java.util.List;

//智能匹配的适配器
public class IntelligentMatchAdapter extends BaseAdapter{
	public LayoutInflater inflater = null;
	public List<IntelligentMatchingInfo> matches;
	public IntelligentMatchAdapter(Activity act){
		inflater = LayoutInflater.from(act);
		matches = new ArrayList<IntelligentMatchingInfo>();
	}
	
	/**
	 * Empties then copies the given list in; null input throws in addAll, and notifying the view
	 * is left to the caller.
	 */
	public void replaceMatches(List<IntelligentMatchingInfo> list){
		clearMatches();
		matches.addAll(list);
	}
	
	public void clearMatches(){
		if(matches != null && matches.size()>0){
			matches.clear();
		}
	}
	
	
	/**
	 * Changes made through the returned list alter what the adapter shows once the view is
	 * notified.
	 */
	public List<IntelligentMatchingInfo> getMatches() {
		return matches;
	}

	@Override
	public int getCount() {
		return matches.size();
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
		final IntelligentMatchHolder holder;
		// First inflate caches both text views in the tag; recycled rows reuse them.
		if(arg1 == null){
			arg1 = inflater.inflate(R.layout.item_preview_your_resume, null);
			holder = new IntelligentMatchHolder();
			holder.setJobName((TextView) arg1.findViewById(R.id.item_previewyour_resume_name_tv));
			holder.setStepView((TextView) arg1.findViewById(R.id.item_previewyour_resume_step_tv));
			arg1.setTag(holder);
		}else{
			holder = (IntelligentMatchHolder) arg1.getTag();
		}
		
		IntelligentMatchingInfo info = matches.get(arg0);
		holder.getJobName().setText(info.getCjob());
		// Every row shows the same fixed text, whatever the entry.
		holder.getStepView().setText("查看适合该职位的人才");
		return arg1;
	}

	
	/**
	 * Holds the two text views of a row so recycled rows skip view lookups.
	 */
	public class IntelligentMatchHolder{
		public TextView jobName;
		public TextView stepView;

		public TextView getJobName() {
			return jobName;
		}

		public TextView setJobName(TextView jobName) {
			this.jobName = jobName;
			return jobName;
		}

		public TextView getStepView() {
			return stepView;
		}

		public TextView setStepView(TextView stepView) {
			this.stepView = stepView;
			return stepView;
		}
		
	}
}
