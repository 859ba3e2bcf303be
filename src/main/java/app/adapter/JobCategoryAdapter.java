/*
 * Shows a list of job category names built in the constructor, one text row each.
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

//职位类别列表的适配器
public class JobCategoryAdapter extends BaseAdapter{

	public LayoutInflater inflater = null;
	public List<String> categories;
	
	public JobCategoryAdapter(Activity activity){
		inflater = LayoutInflater.from(activity);
		// Twelve entries are added, with repeats, so getCount returns 12 and positions run from 0
		// to 11.
		categories = new ArrayList<String>();
		categories.add("计算机it类");
		categories.add("计算机it类");
		categories.add("计算机it类");
		categories.add("计算机it类");
		categories.add("销售类");
		categories.add("销售类");
		categories.add("销售类");
		categories.add("销售类");
		categories.add("电子通讯/电器/电子技术");
		categories.add("电子通讯/电器");
		categories.add("电子通讯/电器");
		categories.add("电子通讯/电器");
	}
	
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position; the category text is in categories at that index.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		final CategoryHolder holder;
		// Caches the single text view in the tag on first inflate; recycled rows reuse it.
		if(arg1 == null){
			arg1 = inflater.inflate(R.layout.item_job_search, null);
			holder = new CategoryHolder();
			holder.setName((TextView) arg1.findViewById(R.id.job_search_name_tv));
			arg1.setTag(holder);
		}else{
			holder = (CategoryHolder) arg1.getTag();
		}
		
		holder.getName().setText(categories.get(arg0));
		
		return arg1;
	}

	public class CategoryHolder{
		public TextView name;

		public TextView getName() {
			return name;
		}

		public TextView setName(TextView name) {
			this.name = name;
			return name;
		}
	}
}
