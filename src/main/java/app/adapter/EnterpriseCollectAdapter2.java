/*
 * Shows collected-resume summary records as list rows, each giving a type name and a count.
 * replaceItems fills the single backing list in place. getView binds the record at each position
 * into a row whose two text views are cached in a holder on the view tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseResumeCollectInfo;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseCollectAdapter2 extends BaseAdapter {
	public LayoutInflater inflater=null;
	public List<EnterpriseResumeCollectInfo> items;
	public EnterpriseCollectAdapter2(Activity activity) {
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<EnterpriseResumeCollectInfo>();
	}
	/**
	 * Empties the list in place and then copies the given records in, so the object returned by
	 * getItems stays the same instance. A null argument makes addAll throw NullPointerException
	 * after the old rows are already gone.
	 */
	public void replaceItems(List<EnterpriseResumeCollectInfo> items) {
		clear();
		this.items.addAll(items);
	}
	public void clear() {
		// The size check only skips clearing a list that is already empty; either way the result
		// is an empty list.
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
	public List<EnterpriseResumeCollectInfo> getItems() {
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
		CollectViewHolder holder=null;
		// A null convertView means no recycled row is available, so the layout is inflated once
		// and its text views are cached in a holder stored as the tag. Recycled rows reuse that
		// holder instead of searching the layout again.
		if(convertView==null) {
			convertView=inflater.inflate(R.layout.item_enterprise_collect, null);
			holder=new CollectViewHolder();
			holder.setTypeName((TextView)convertView.findViewById(R.id.item_enterprise_collect_name_tv));
			holder.setCountText((TextView)convertView.findViewById(R.id.item_enterprise_collect_number_tv));
			convertView.setTag(holder);
		} else {
			holder=(CollectViewHolder) convertView.getTag();
		}
		EnterpriseResumeCollectInfo info=items.get(position);
		holder.getTypeName().setText(info.getJtypename());
		holder.getCountText().setText(info.getCount());
		return convertView;
	}
	public class CollectViewHolder {
		public TextView typeName,countText;
		public TextView getTypeName() {
			return typeName;
		}
		public TextView setTypeName(TextView typeName) {
			this.typeName = typeName;
			return typeName;
		}
		public TextView getCountText() {
			return countText;
		}
		public TextView setCountText(TextView countText) {
			this.countText = countText;
			return countText;
		}
		
	}
}
