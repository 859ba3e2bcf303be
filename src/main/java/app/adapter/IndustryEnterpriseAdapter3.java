/*
 * Shows enterprise entries in a list, each row holding a title and a flow of tag chips parsed from
 * a packed data string. The caller's list is kept by reference, so changes from clearItems or from
 * the caller are both seen by getCount and getView. Tapping a title opens the enterprise details
 * screen with that entry's ccid. Tapping a chip opens the position details screen with the id and
 * label parsed for that chip. Rows are recycled through a ViewHolder, and the chip container is
 * emptied and rebuilt on every bind.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.EnterpriseDetailsActivity;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.model.IndustryRecruitmentInformationInfo;
import com.quanolin.zpy.view.FlowLayout;

import java.util.List;

/**
 * 企业名称列表接口
 *
 */

public class IndustryEnterpriseAdapter3 extends BaseAdapter{

	private LayoutInflater inflater=null;
	private Activity activity=null;
	/**
	 * Holds the ccid of the last tapped title. It is written by clickListener just before the
	 * details screen is started.
	 */
	private String selectedId = "";
	List<IndustryRecruitmentInformationInfo> items;
	/**
	 * One listener shared by all title views. It finds the entry from the position in the view's
	 * tag, which getView resets on each bind so a recycled row maps to its current position.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
    	
        @Override
        public void onClick(View v) {
               Integer position = (Integer) v.getTag();
               
               selectedId = items.get(position).getCcid();
               Intent enterprise = new Intent(activity, EnterpriseDetailsActivity.class);

				enterprise.putExtra("ID", selectedId);
               activity.startActivity(enterprise);
        }
    };
	
	// 定义Holder类
	 public class ViewHolder {
		private TextView titleView;
		private FlowLayout tagsLayout;
		public TextView getTitleView() {
			return titleView;
		}
		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}
		public FlowLayout getTagsLayout() {
			return tagsLayout;
		}
		public void setTagsLayout(FlowLayout tagsLayout) {
			this.tagsLayout = tagsLayout;
		}
	}

	public void clearItems(){
		if (items!=null&&items.size()>0){
			items.clear();
		}
	}
	
	/**
	 * Stores the passed list without copying it, so clearItems also empties the caller's list.
	 */
	public  IndustryEnterpriseAdapter3(Activity activity, List<IndustryRecruitmentInformationInfo> items){
		inflater=LayoutInflater.from(activity);
		this.activity = activity;
		this.items=items;
	}

	@Override
	public int getCount() {
		return items.size();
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
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder holder=null;

		if(convertView==null){

			convertView = inflater.inflate(R.layout.item_industry_enterprise, null);

			holder=new ViewHolder();
			
			holder.setTitleView((TextView) convertView.findViewById(R.id.item_industry_enterprise_name_tv));
			holder.setTagsLayout((FlowLayout) convertView.findViewById(R.id.item_industry_enterprise_fl));

			convertView.setTag(holder);

		} else{
			holder=(ViewHolder) convertView.getTag();
		}

		IndustryRecruitmentInformationInfo columnItem=items.get(position);
		holder.getTitleView().setText(columnItem.getCtitle());
		// The data string is a '|' separated list of 'id,label' pairs. For example,
		// 'a1,Cook|b2,Driver' gives two chips labelled Cook and Driver, tagged a1 and b2. An empty
		// string splits into one empty element, which is what the tags[0] check detects.
		String [] tags = columnItem.getData().split("\\|");
		if (!tags[0].equals("")) {
			holder.getTagsLayout().setVisibility(View.VISIBLE);
			// Old chips are removed first because a recycled row still holds the chips of the
			// position it showed before.
			holder.getTagsLayout().removeAllViews();
			for (int i = 0; i < tags.length; i++) {
				// Declared final so the click listener below can capture this chip's id and label.
				final String[] item = tags[i].split(",");
				// Inflated with the flow layout as parent but not attached. The chip gets that
				// container's layout params, and addView attaches it afterwards.
				TextView tag = (TextView) LayoutInflater.from(activity).inflate(R.layout.flowlayout_tv, holder.getTagsLayout(), false);
				tag.setText(item[1]);
				tag.setTag(item[0]);
				tag.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 Log.i("tabId", item[0]);
		                 
		                 Intent intent = new Intent(activity,PositionDetailsActivity.class);

						 intent.putExtra("ID", item[0]);
		                 intent.putExtra("title", item[1]);
		                 intent.putExtra("tg", "");
		                 activity.startActivity(intent);
					}
				});
				holder.getTagsLayout().addView(tag);
			}
		} else {
			// An empty data string leaves the container with no chips.
			holder.getTagsLayout().removeAllViews();
		}
		
		holder.getTitleView().setOnClickListener(clickListener);
		holder.getTitleView().setTag(position);

		return convertView;
	}
}
