/*
 * Lists nearby people from NearbyPersonnelInfo entries, showing name or id, a sex icon, expected
 * wage, age info, address, expected position, distance and refresh time. The owner appends results
 * with addPersonnel, resets with clearPersonnel, and can reach the live list through getPersonnel.
 * What goes in the name slot depends on shared AppSession state read at bind time, so rows bound
 * before and after that state changes can differ until the list is redrawn.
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
import com.quanolin.zpy.model.NearbyPersonnelInfo;

import java.util.ArrayList;
import java.util.List;

import app.AppSession;

public class NearbyPersonnelAdapter extends BaseAdapter{
	public LayoutInflater inflater = null;
	public List<NearbyPersonnelInfo> personnel;
	public NearbyPersonnelAdapter(Activity activity){
		inflater = LayoutInflater.from(activity);
		personnel = new ArrayList<NearbyPersonnelInfo>();
	}
	
	/**
	 * Appends to the current entries, so 5 held plus 5 given makes 10 rows; the caller calls
	 * clearPersonnel first to start over and notifies the view.
	 */
	public void addPersonnel(List<NearbyPersonnelInfo> list){
		personnel.addAll(list);
	}
	
	public void clearPersonnel(){
		if(personnel != null && personnel.size()>0){
			personnel.clear();
		}
	}
	
	/**
	 * The returned list is the adapter's own, not a copy.
	 */
	public List<NearbyPersonnelInfo> getPersonnel() {
		return personnel;
	}

	@Override
	public int getCount() {
		return personnel.size();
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
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		final NearbyPersonnelHolder holder;
		// Eight child views are looked up once per inflated row and kept in the tag holder;
		// recycled rows reuse them.
		if(arg1 == null){
			arg1 = inflater.inflate(R.layout.item_nearby_personnel, null);
			holder = new NearbyPersonnelHolder();
			holder.setPersonName((TextView) arg1.findViewById(R.id.item_nearby_personnel_id_tv));//姓名
			holder.setSex((ImageView) arg1.findViewById(R.id.item_nearby_personnel_sex_iv));//性别
			holder.setWages((TextView) arg1.findViewById(R.id.item_nearby_personnel_wages_tv));//期望薪资
			holder.setAge((TextView) arg1.findViewById(R.id.item_nearby_personnel_age_tv));//年龄
			holder.setAddress((TextView) arg1.findViewById(R.id.item_nearby_personnel_address_tv));//地址
			holder.setPosition((TextView) arg1.findViewById(R.id.item_nearby_personnel_position_tv));//期望职位
			holder.setDistance((TextView) arg1.findViewById(R.id.item_nearby_personnel_distance_tv));//距离
			holder.setTime((TextView) arg1.findViewById(R.id.item_nearby_personnel_time_tv));//发布时间
			arg1.setTag(holder);
		}else{
			holder = (NearbyPersonnelHolder) arg1.getTag();
		}
		NearbyPersonnelInfo info = personnel.get(arg0);
		// Only when a current user exists and AppSession.userType equals 2 is getPperson shown;
		// with no user or any other type, getPid fills the same text view.
		if(AppSession.currentUser != null && AppSession.userType == 2){
			holder.getPersonName().setText(info.getPperson());
		}else{
			holder.getPersonName().setText(info.getPid());
		}
		holder.getWages().setText(info.getPjobmoneys());
		// The age text view is filled from getInfos.
		holder.getAge().setText(info.getInfos());
		holder.getAddress().setText(info.getPjobaddress1());
		holder.getPosition().setText(info.getPjoboffices());
		holder.getDistance().setText(info.getDistances());
		holder.getTime().setText(info.getPrefreshs());
		// An exact match with the fixed string selects common_man, and any other value selects
		// common_women. Both branches set an image, so a recycled row never keeps the previous
		// person's icon.
		if(info.getPsex().equals("男")){
			holder.getSex().setImageResource(R.drawable.common_man);
		}else{
			holder.getSex().setImageResource(R.drawable.common_women);
		}
		return arg1;
	}
	
	/**
	 * Caches the eight child views of one row so a recycled row can be refilled without view
	 * lookups.
	 */
	public class NearbyPersonnelHolder{
		public TextView personName;//姓名
		public ImageView sex;//性别
		public TextView wages;//期望薪资
		public TextView age;//年龄
		public TextView address;//地址
		public TextView position;//期望职位
		public TextView distance;//距离
		public TextView time;//发布时间
		public TextView getPersonName() {
			return personName;
		}
		public TextView setPersonName(TextView personName) {
			this.personName = personName;
			return personName;
		}
		public ImageView getSex() {
			return sex;
		}
		public ImageView setSex(ImageView sex) {
			this.sex = sex;
			return sex;
		}
		public TextView getWages() {
			return wages;
		}
		public TextView setWages(TextView wages) {
			this.wages = wages;
			return wages;
		}
		public TextView getAge() {
			return age;
		}
		public TextView setAge(TextView age) {
			this.age = age;
			return age;
		}
		public TextView getAddress() {
			return address;
		}
		public TextView setAddress(TextView address) {
			this.address = address;
			return address;
		}
		public TextView getPosition() {
			return position;
		}
		public TextView setPosition(TextView position) {
			this.position = position;
			return position;
		}
		public TextView getDistance() {
			return distance;
		}
		public TextView setDistance(TextView distance) {
			this.distance = distance;
			return distance;
		}
		public TextView getTime() {
			return time;
		}
		public TextView setTime(TextView time) {
			this.time = time;
			return time;
		}
		
	}
}
