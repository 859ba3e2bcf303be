/*
 * Shows one row per precision-marketing job entry, with its job title, address and job types.
 * replaceItems empties the current list in place and then appends the new entries, so the list
 * object returned by getItems is the same one that changes; setList swaps in the caller's list
 * instead. getView inflates a row once, caches its child views in a Holder kept in the row's tag,
 * and reuses them on later calls.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseNewCreatePrecisionMarketingInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的-企业-一键精准营销
 */
public class PrecisionMarketingAdapter2 extends BaseAdapter {

	//XML转View
	private LayoutInflater inflater=null;
	//活动activity
	private Activity act=null;
	//存数据的Lis
	private List<EnterpriseNewCreatePrecisionMarketingInfo> list;

	public PrecisionMarketingAdapter2(Activity act) {
		inflater=LayoutInflater.from(act);
		this.act = act;
		list=new ArrayList<EnterpriseNewCreatePrecisionMarketingInfo>();
	}

	//getter.setter
	public List<EnterpriseNewCreatePrecisionMarketingInfo> getItems() {
		return list;
	}
	public void setList(List<EnterpriseNewCreatePrecisionMarketingInfo> list) {
		this.list = list;
	}
	/**
	 * 插入数据
	 * @param sublist
	 */
	public void replaceItems(List<EnterpriseNewCreatePrecisionMarketingInfo> sublist){
		//清空数据
		clear();
		// Nothing here calls notifyDataSetChanged, so the caller must call it after this method
		// for the rows to redraw.
		this.list.addAll(sublist);
	}
	/**
	 * 清空数据
	 */
	public void clear(){
		// Skips the work when the list is null, which can happen after setList(null), or already
		// empty.
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}
	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		//第一次展示实例化类加载界面
		if(convertView == null){
			convertView=inflater.inflate(R.layout.item_anew_precision, null);
			holder = new Holder();
			//获取控件
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_anew_precision_name_tv);
			holder.tv1 = (TextView) convertView.findViewById(R.id.item_anew_precision_tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.item_anew_precision_tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.item_anew_precision_tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.item_anew_precision_tv4);
			convertView.setTag(holder);
		}else{
			////重新展示加载view缓存中的类实例
			holder=(Holder) convertView.getTag();
		}

		//获得集合中每项的数据
		EnterpriseNewCreatePrecisionMarketingInfo info=list.get(position);

		//设置控件的数据
		holder.name_tv.setText(info.getCjob());
		// Every field is written on each call, including for recycled rows, so each row shows its
		// own entry's address and job types.
		holder.tv3.setText(info.getCaddress());
		holder.tv4.setText(info.getCjobtypes());
		return convertView;
	}
	public class Holder{
		//职位
		private TextView name_tv;
		private TextView tv1,tv2,tv3,tv4;
	}
}
