/*
 * Binds a list of FreshGraduatesInfo records to list rows. The caller fills the adapter through
 * replaceItems. For each row, getView inflates the item_home_enterprise layout only when there is
 * no recycled view, and keeps the child views in a holder stored as the row's tag. It then writes
 * the person, wage, info, address and job text, and chooses a man or women icon from the sex
 * field.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.FreshGraduatesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页应届生信息
 */
public class FreshGraduateAdapter extends BaseAdapter{

	/**
	 * Backing list, created empty in the constructor. replaceItems copies elements into it and
	 * does not keep the caller's list object.
	 */
	private List<FreshGraduatesInfo> items;
	private LayoutInflater inflater = null;

	public FreshGraduateAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<FreshGraduatesInfo>();
	}

	/**
	 * Clears first, then appends. Passing the list returned by getItems therefore empties it
	 * before the copy and leaves the adapter with no rows. A null argument makes addAll throw.
	 */
	public void replaceItems(List<FreshGraduatesInfo> oldLists) {
		clearItems();
		items.addAll(oldLists);
	}

	public void clearItems() {
		if (items != null && items.size() > 0)
			items.clear();
	}

	/**
	 * Returns the live backing list, not a copy, so changes made through it change what getCount
	 * and getView see.
	 */
	public List<FreshGraduatesInfo> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the boxed position, not the record. The record itself is reached with
	 * getItems().get(position).
	 */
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

		FreshGraduateHolder holder;

		// Only a brand-new row pays for inflation and the findViewById lookups. A recycled row
		// gets the same views back from the holder in its tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_home_enterprise, null);

			holder = new FreshGraduateHolder();
			holder.setName((TextView) convertView.findViewById(R.id.item_home_enterprise_name_tv));
			holder.setWages((TextView) convertView.findViewById(R.id.item_home_enterprise_wages_tv));
			holder.setData((TextView) convertView.findViewById(R.id.item_home_enterprise_data_tv));
			holder.setAddress((TextView) convertView.findViewById(R.id.item_home_enterprise_address_tv));
			holder.setPosition((TextView) convertView.findViewById(R.id.item_home_enterprise_position_tv));
			holder.setSex((ImageView) convertView.findViewById(R.id.item_home_enterprise_sex_iv));

			convertView.setTag(holder);

		} else {

			holder = (FreshGraduateHolder) convertView.getTag();

		}

		// Every view in the holder is overwritten below, so a recycled row keeps nothing from the
		// item it showed before.
		FreshGraduatesInfo item = items.get(position);

		holder.getName().setText(item.getPperson());
		holder.getWages().setText(item.getPjobmoneys());
		holder.getData().setText(item.getInfos());
		holder.getAddress().setText(item.getPjobaddress());
		holder.getPosition().setText(item.getPjoboffices());
		// Only the exact string "男" selects the man icon. Any other value, including an empty one,
		// shows the women icon, and a null sex field throws here.
		if(item.getPsex().equals("男")){
			holder.getSex().setImageResource(R.drawable.common_man);
		}else{
			holder.getSex().setImageResource(R.drawable.common_women);
		}
		
		return convertView;
	}

	/**
	 * Caches one row's child views so they are found once per inflated row.
	 */
	class FreshGraduateHolder {

		private TextView name;// 姓名
		private TextView wages;// 工资
		private TextView data;// 信息
		private TextView address;// 地址
		private TextView position;// 职位
		private ImageView sex;// 性别

		protected TextView getName() {
			return name;
		}

		protected void setName(TextView name) {
			this.name = name;
		}

		protected TextView getWages() {
			return wages;
		}

		protected void setWages(TextView wages) {
			this.wages = wages;
		}

		protected TextView getData() {
			return data;
		}

		protected void setData(TextView data) {
			this.data = data;
		}

		protected TextView getAddress() {
			return address;
		}

		protected void setAddress(TextView address) {
			this.address = address;
		}

		protected TextView getPosition() {
			return position;
		}

		protected void setPosition(TextView position) {
			this.position = position;
		}

		protected ImageView getSex() {
			return sex;
		}

		protected void setSex(ImageView sex) {
			this.sex = sex;
		}
	}
}
