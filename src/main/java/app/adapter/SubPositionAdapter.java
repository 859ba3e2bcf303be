package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择职位----展开的分组里的子职位列表
 */
public class SubPositionAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public List<String> items;

	public SubPositionAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<String>();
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
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView).setText(items.get(position));
		return convertView;
	}
}
