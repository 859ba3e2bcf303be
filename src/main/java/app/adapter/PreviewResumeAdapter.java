/*
 * Shows a set of resumes, one row each, with a title and a second line that depends on the match
 * mode given at construction. addItems replaces the current contents rather than appending, so
 * each call shows only the latest batch.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobPreviewYouResumeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览你的简历----简历列表适配器
 */
public class PreviewResumeAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	
	// 匹配方式
	private String matchMode = "";
	
	private List<JobPreviewYouResumeInfo> items;

	private class PreviewResumeViewHolder {
		
		private TextView titleView;
		
		private TextView stepView;

		public TextView getTitleView() {
			return titleView;
		}

		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}

		public TextView getStepView() {
			return stepView;
		}

		public void setStepView(TextView stepView) {
			this.stepView = stepView;
		}
		
	}
	
	/**
	 * matchMode must be non-null, because getView calls equals on it for every row. It cannot be
	 * changed after construction.
	 */
	public PreviewResumeAdapter(Activity context, String matchMode) {
		inflater = LayoutInflater.from(context);
		this.matchMode = matchMode;
		items = new ArrayList<JobPreviewYouResumeInfo>();
	}
	
	/**
	 * 添加简历列表
	 * @param resumes
	 */
	public void addItems(List<JobPreviewYouResumeInfo> resumes) {
		// Clearing first turns this into a replace. For example, a list of 4 followed by addItems
		// of 2 leaves 2.
		clearItems();
		items.addAll(resumes);
	}
	
	/**
	 * 清空简历列表
	 */
	public void clearItems() {
		
		if (null != items && items.size() > 0) {
			items.clear();
		}
		
	}
	
	/**
	 * 获取简历列表
	 * @return
	 */
	public List<JobPreviewYouResumeInfo> getItems() {
		return items;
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
		
		PreviewResumeViewHolder holder = null;
		
		// A null convertView gets a freshly inflated row with its two views cached in the tag;
		// otherwise the cached holder is reused.
		if (null == convertView) {
			
			convertView = inflater.inflate(R.layout.item_preview_your_resume, null);
			
			holder = new PreviewResumeViewHolder();
			
			holder.setTitleView((TextView)convertView.findViewById(R.id.item_previewyour_resume_name_tv));
			holder.setStepView((TextView)convertView.findViewById(R.id.item_previewyour_resume_step_tv));
			
			convertView.setTag(holder);
			
		} else {
			
			holder = (PreviewResumeViewHolder)convertView.getTag();
			
		}
		
		JobPreviewYouResumeInfo resume = items.get(position);
		holder.getTitleView().setText(resume.getPtitle());
		
		// Only the exact mode 自动匹配 shows the fixed prompt. Any other mode shows the completeness
		// figure, so a pstep of 80 reads 80%完善度, and a null pstep reads null%完善度.
		if (matchMode.equals("自动匹配")) {
			holder.getStepView().setText("查看适合该简历工作");
		} else {
			holder.getStepView().setText(resume.getPstep() + "%完善度");
		}
		
		return convertView;
	}

}
