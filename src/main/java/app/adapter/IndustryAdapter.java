/*
 * Lists industry names from RegisterOptionBusinessareaInfo entries, binding each row through a
 * cached ViewHolder and marking the row's parent layout with its position.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RegisterOptionBusinessareaInfo;

import java.util.List;

/**
 * 行业列表Adapter
 * 
 */
public class IndustryAdapter extends BaseAdapter {
	
	public LayoutInflater inflater = null;
	public List<RegisterOptionBusinessareaInfo> items;

	public IndustryAdapter(Activity activity,List<RegisterOptionBusinessareaInfo>items) {
		this.inflater = LayoutInflater.from(activity);
		// Holds the given list by reference, and getCount calls size on it directly, so the list
		// must not be null.
		this.items=items;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_industry, null);
			holder = new ViewHolder();
			holder.nameView=(TextView) convertView.findViewById(R.id.item_industry_tv);
			holder.layout=(LinearLayout) convertView.findViewById(R.id.item_industry_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getIname());
		// Set again on every bind because a recycled row can move to another position, and
		// anything reading this tag would otherwise see a stale index.
		holder.layout.setTag(position);
		return convertView;
	}
	
	public class ViewHolder{
		
		public TextView nameView; //行业
		public LinearLayout  layout ; //父布局
		
	}

}
