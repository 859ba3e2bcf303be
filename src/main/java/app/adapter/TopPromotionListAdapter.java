/*
 * Lists promotion records, each showing a job name, a status, the paid price, show and click
 * counts, and a click rate. addItems clears the list first, so each call replaces the contents.
 * Rows are inflated once and recycled through a ViewHolder whose six text views are rewritten on
 * every bind. The rate is computed in getView from the two counts, which arrive as strings and are
 * parsed only when needed.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseTopPromotionListInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有置顶推广列表接口
 */

 public class TopPromotionListAdapter extends BaseAdapter{

	 private LayoutInflater inflater=null;

	 private List<EnterpriseTopPromotionListInfo> items;

	 // 定义Holder类
	 public class ViewHolder {
		 private TextView nameView;
		 private TextView stateView;
		 private TextView payPriceView;
		 private TextView showTimeView;
		 private TextView clickTimeView;
		 private TextView rateView;

		 public TextView getNameView() {
			 return nameView;
		 }

		 public void setNameView(TextView nameView) {
			 this.nameView = nameView;
		 }

		 public TextView getStateView() {
			 return stateView;
		 }

		 public void setStateView(TextView stateView) {
			 this.stateView = stateView;
		 }

		 public TextView getPayPriceView() {
			 return payPriceView;
		 }

		 public void setPayPriceView(TextView payPriceView) {
			 this.payPriceView = payPriceView;
		 }

		 public TextView getShowTimeView() {
			 return showTimeView;
		 }

		 public void setShowTimeView(TextView showTimeView) {
			 this.showTimeView = showTimeView;
		 }

		 public TextView getClickTimeView() {
			 return clickTimeView;
		 }

		 public void setClickTimeView(TextView clickTimeView) {
			 this.clickTimeView = clickTimeView;
		 }

		 public TextView getRateView() {
			 return rateView;
		 }

		 public void setRateView(TextView rateView) {
			 this.rateView = rateView;
		 }
	 }

	 public  TopPromotionListAdapter(Activity activity){
		 inflater=LayoutInflater.from(activity);
		 items=new ArrayList<EnterpriseTopPromotionListInfo>();
	 }

	 public void addItems(List<EnterpriseTopPromotionListInfo> _items){

		 // Clearing first makes each call a full replacement rather than an append.
		 clearItems();
		 items.addAll(_items);
	 }

	 public void clearItems(){
		 if (items!=null&&items.size()>0){
			 items.clear();
		 }
	 }
	 public List<EnterpriseTopPromotionListInfo> getItems(){
		 return items;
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

			 convertView = inflater.inflate(R.layout.item_top_promotion, null);

			 holder=new ViewHolder();

			 holder.setNameView((TextView) convertView.findViewById(R.id.item_top_precision_name_tv));

			 holder.setStateView((TextView) convertView.findViewById(R.id.item_top_precision_state_tv));

			 holder.setPayPriceView((TextView) convertView.findViewById(R.id.item_top_precision_tv1));

			 holder.setShowTimeView((TextView) convertView.findViewById(R.id.item_top_precision_tv2));

			 holder.setClickTimeView((TextView) convertView.findViewById(R.id.item_top_precision_tv3));

			 holder.setRateView((TextView) convertView.findViewById(R.id.item_top_precision_tv4));

			 convertView.setTag(holder);

		 } else{
			 holder=(ViewHolder) convertView.getTag();
		 }

		 EnterpriseTopPromotionListInfo columnItem=items.get(position);

		 holder.getNameView().setText(columnItem.getSjob_name());
		 holder.getStateView().setText(columnItem.getSstatu());

		 holder.getPayPriceView().setText(columnItem.getNpay_price());
		 holder.getShowTimeView().setText(columnItem.getNshow_time());
		 holder.getClickTimeView().setText(columnItem.getNclick_time());
		 // Compared as a string, so only the exact text "0" takes this branch and avoids dividing
		 // by zero. Any other value goes to parseDouble, which throws NumberFormatException for
		 // non-numeric text.
		 if (columnItem.getNshow_time().equals("0")) {
			 holder.getRateView().setText("0.00%");
		 }else {
			 // Click count times 100 over show count. For example, 3 clicks over 40 shows gives
			 // 3*100/40 = 7.5, displayed as 7.5%.
			 double dis=Double.parseDouble(columnItem.getNclick_time())*100/Double.parseDouble(columnItem.getNshow_time());
			 // The pattern shows one decimal and at least one integer digit, using DecimalFormat's
			 // default HALF_EVEN rounding, so 12.345 becomes 12.3. The zero branch above shows two
			 // decimals instead.
			 DecimalFormat df = new DecimalFormat("0.0");
			 holder.getRateView().setText(df.format(dis)+ "%");
		 }
		 return convertView;
	 }
 }
