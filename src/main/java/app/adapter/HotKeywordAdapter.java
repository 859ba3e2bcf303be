/*
 * Binds a caller-supplied list of hot keyword records to rows of one text view each, showing the
 * record's keyword. Recycled rows are reused through a view holder kept in the row's tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HotResumeInfo;

import java.util.List;

/** 
 * 主页热门关键字的适配器
 *
 */
public class HotKeywordAdapter extends BaseAdapter {

	private List<HotResumeInfo> keywords = null;
	private LayoutInflater inflater = null;

	public HotKeywordAdapter(Activity activity, List<HotResumeInfo> keywords) {
		super();
		this.inflater = LayoutInflater.from(activity);
		// The list is kept by reference, so caller changes appear once the list view is refreshed.
		// getCount needs it to be non-null.
		this.keywords = keywords;
	}

	private class HotKeywordViewHolder {
		private TextView keywordTextView;							//关键字

		private TextView getKeywordTextView() {
			return keywordTextView;
		}

		private void setKeywordTextView(TextView keywordTextView) {
			this.keywordTextView = keywordTextView;
		}

	}

	@Override
	public int getCount() {
		return keywords.size();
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

		HotKeywordViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home_hot, null);
			holder = new HotKeywordViewHolder();
			holder.setKeywordTextView((TextView) convertView
					.findViewById(R.id.item_home_hot_tv));
			convertView.setTag(holder);
		} else {
			holder = (HotKeywordViewHolder) convertView.getTag();
		}
		// The keyword text is set again on every bind, so a recycled row never shows a previous
		// keyword.
		HotResumeInfo entity = keywords.get(position);
		holder.getKeywordTextView().setText(entity.getSkeyword());
		return convertView;
	}

}
