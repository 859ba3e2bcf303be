/*
 * Supplies a list view with four fixed industry titles, built in the constructor and shown as the
 * text of one inflated row each; recycled rows reuse an IndustryViewHolder stored in the view's
 * tag.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;

import java.util.ArrayList;
import java.util.List;

public class IndustrySelectAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	
	private List<String> industries;
		
	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            上下文
	 */
	public IndustrySelectAdapter(Activity activity) {
		this.inflater = LayoutInflater.from(activity);
		
		this.industries = new ArrayList<String>();
		
		this.industries.add("标题1");
		this.industries.add("标题2");
		this.industries.add("标题3");
		this.industries.add("标题4");
	}
	
	/**
	 * Returns the adapter's own list, not a copy, so changes made through it alter what getCount
	 * and getView return.
	 */
	public List<String> getItems() {
		return industries;
	}

	@Override
	public int getCount() {
		return this.industries.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the title string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		IndustryViewHolder holder = null;
		// A row is inflated and its TextView cached only when there is no view to recycle.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_select_idustry, null);
			holder = new IndustryViewHolder();
			
			holder.setNameTv((TextView) convertView.findViewById(R.id.item_select_idustry_tv));

			convertView.setTag(holder);
		} else {
			holder = (IndustryViewHolder) convertView.getTag();
		}
		
		holder.getNameTv().setText(industries.get(position));
		
		return convertView;
	}
	

	
	/**
	 * 容器
	 */
    private class IndustryViewHolder {
    	private TextView nameTv;
    	
		public TextView getNameTv() {
			return nameTv;
		}
		public void setNameTv(TextView nameTv) {
			this.nameTv = nameTv;
		}
    }
}
