package app.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.R;
import app.api.RecruitApi2;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseDepartmentInfo;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.SwipeListLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘部门
 *
 */
public class DepartmentAdapter extends BaseAdapter {

	/**
	 * Holder用于存储子项活动的控件及对象
	 *
	 */
	public class Holder{
		private TextView delect_tv;
		private TextView update_tv;
		private TextView name_tv;
		private TextView number_tv;
		private LinearLayout item_ll;
		private SwipeListLayout sl;
	}
	private List<EnterpriseDepartmentInfo> list;
	private LayoutInflater inflater=null;
	private Activity act=null;

	private Holder holder;

	private RecruitApi2 myData;
	/**
	 * 用于发送刷新信息的Handler
	 */
	private Handler mHandler;
	private String updateId="";
	private String updateName="";
	private String delectid= "";

	/**
	 * 更新部门名称的返回结果
	 */
	private CommonJsonResult update_result;
	/**
	 * 删除部门的返回结果
	 */
	private CommonJsonResult delect_result;

	private final static int DELECT_SUCCESS=1;
	private final static int DELECT_FALL=2;
	private final static int UPDATE_SUCCESS=3;
	private final static int UPDATE_FALL=4;


	private PopupHelper popupHelper;

	/*---------------------------------加载---------------------------------*/
	private PopupWindow pw_load;

	/*-------------------------------修改部门-----------------------------*/
	private View add_view;
	private PopupWindow add_pop;
	private ClearEditText add_et;
	private LinearLayout pw_add_classify_ll;
	private TextView add_confrim_tv;

	/*-------------------------------删除部门-----------------------------*/
	private View delect_view;
	private PopupWindow delect_pop;
	private TextView delect_message_tv;
	private TextView delect_cancel_tv;
	private TextView delect_confrim_tv;
	private LinearLayout pw_common_ll;

	public DepartmentAdapter(Activity act,Handler mHandler){
		inflater=LayoutInflater.from(act);
		this.act=act;
		myData=new RecruitApi2();
		list=new ArrayList<EnterpriseDepartmentInfo>();
		this.mHandler=mHandler;
		initUpdatePw();
		initDelectPw();
		popupHelper=new PopupHelper(act);
		pw_load=popupHelper.createPopup();
	}

	/**
	 * 用新数据替换列表内容
	 * @param sublist
	 */
	public void addDepartments(List<EnterpriseDepartmentInfo> sublist) {
		clearDepartments();
		list.addAll(sublist);
	}


	/**
	 * 清空list
	 */
	public void clearDepartments(){
		if(list!=null&&list.size()>0)
		{
			list.clear();
		}
	}

	public List<EnterpriseDepartmentInfo> getList() {
		return list;
	}

	public void setList(List<EnterpriseDepartmentInfo> list) {
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.item_department,null);

			holder=new Holder();


			holder.sl=(SwipeListLayout) convertView.findViewById(R.id.item_department_sl);
			holder.update_tv=(TextView) convertView.findViewById(R.id.item_department_update_tv);
			holder.delect_tv=(TextView) convertView.findViewById(R.id.item_department_delect_tv);


			holder.item_ll=(LinearLayout) convertView.findViewById(R.id.item_department_item_ll);
			holder.number_tv=(TextView) convertView.findViewById(R.id.item_department_number_tv);
			holder.name_tv=(TextView) convertView.findViewById(R.id.item_department_name_tv);



			convertView.setTag(holder);

		}else
		{
			holder=(Holder) convertView.getTag();
		}

		EnterpriseDepartmentInfo info=list.get(position);
		holder.name_tv.setText(info.getCname());
		holder.number_tv.setText(info.getCount());

		holder.update_tv.setTag(position);
		holder.delect_tv.setTag(position);

		// 当前行的滑动布局，点击后关闭的是这一行
		final SwipeListLayout sl=holder.sl;

		holder.update_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateId=list.get((Integer)v.getTag()).getId();
				updateName=list.get((Integer)v.getTag()).getCname();
				add_et.setText(updateName);
				popupHelper.showPopup(add_pop, v);
				sl.setStatus(SwipeListLayout.SwipeStatus.Close, false);
			}
		});

		holder.delect_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delectid=list.get((Integer)v.getTag()).getId();
				popupHelper.showPopup(delect_pop, v);
				sl.setStatus(SwipeListLayout.SwipeStatus.Close, false);

			}
		});


		return convertView;
	}


	/**
	 *删除部门
	 */
	private void initDelectPw() {

		delect_view=act.getLayoutInflater().inflate(R.layout.pw_common, null, false);
		delect_pop=new PopupWindow(delect_view,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		delect_pop.setFocusable(true);
		delect_pop.setOutsideTouchable(false);
		delect_pop.setBackgroundDrawable(new BitmapDrawable());


		delect_message_tv=(TextView) delect_view.findViewById(R.id.pw_common_dialog_box);
		delect_message_tv.setText("确定要删除该招聘部门吗?");
		delect_cancel_tv=(TextView) delect_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		delect_confrim_tv=(TextView) delect_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		pw_common_ll=(LinearLayout) delect_view.findViewById(R.id.pw_common_ll);


		delect_cancel_tv.setOnClickListener(delectOnclick);
		pw_common_ll.setOnClickListener(delectOnclick);
		delect_confrim_tv.setOnClickListener(delectOnclick);
	}


	View.OnClickListener delectOnclick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){

				case R.id.pw_common_ll:
					popupHelper.dismissPopup(delect_pop);
					break;

				case R.id.pw_common_dialog_box_cancel_tv:
					popupHelper.dismissPopup(delect_pop);
					break;

				case R.id.pw_common_dialog_box_confirm_tv:
					delect_confrim_tv.setEnabled(false);
					popupHelper.showPopup(pw_load, v);
					new Thread(delectDepartmentRunnable).start();
					popupHelper.dismissPopup(delect_pop);
					break;


			}
		}
	};


	/**
	 * 更新部门
	 */
	private void initUpdatePw() {

		add_view=act.getLayoutInflater().inflate(R.layout.pw_add_classify, null, false);
		add_pop=new PopupWindow(add_view,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		add_pop.setFocusable(true);
		add_pop.setOutsideTouchable(false);
		add_pop.setBackgroundDrawable(new BitmapDrawable());
		add_et=(ClearEditText) add_view.findViewById(R.id.pw_add_classify_et);
		add_et.setHint("请输入要修改的部门名称");
		add_confrim_tv=(TextView) add_view.findViewById(R.id.pw_add_classify_confrim_tv);
		pw_add_classify_ll=(LinearLayout) add_view.findViewById(R.id.pw_add_classify_ll);


		add_confrim_tv.setOnClickListener(Onclick);
		pw_add_classify_ll.setOnClickListener(Onclick);
	}



	View.OnClickListener Onclick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){

				case R.id.pw_add_classify_ll:
					popupHelper.dismissPopup(add_pop);
					break;

				case R.id.pw_add_classify_confrim_tv:
					updateName=add_et.getText().toString().trim();
					if(updateName.equals(""))
					{
						ToastUtil.showToast(act, "请输入要修改的部门名称");
						return;
					}
					add_confrim_tv.setEnabled(false);
					popupHelper.showPopup(pw_load, v);
					new Thread(updateDepartmentRunnable).start();
					popupHelper.dismissPopup(add_pop);
					break;


			}
		}
	};




	Handler handler=new Handler(){
		public void handleMessage(Message msg){
			try {
				switch(msg.what)
				{
					case DELECT_SUCCESS:
						delect_confrim_tv.setEnabled(true);
						popupHelper.dismissPopup(pw_load);
						ToastUtil.showToast(act, "删除成功");
						mHandler.sendEmptyMessage(111);
						break;
					case DELECT_FALL:
						delect_confrim_tv.setEnabled(true);
						popupHelper.dismissPopup(pw_load);
						ToastUtil.showToast(act, delect_result != null ? delect_result.getMsg() : "删除失败");
						break;
					case UPDATE_SUCCESS:
						add_confrim_tv.setEnabled(true);
						popupHelper.dismissPopup(pw_load);
						ToastUtil.showToast(act, "修改成功");
						mHandler.sendEmptyMessage(111);
						break;
					case UPDATE_FALL:
						add_confrim_tv.setEnabled(true);
						popupHelper.dismissPopup(pw_load);
						ToastUtil.showToast(act, update_result != null ? update_result.getMsg() : "修改失败");
						break;
					case 100:
						delect_confrim_tv.setEnabled(true);
						add_confrim_tv.setEnabled(true);
						popupHelper.dismissPopup(pw_load);
						ToastUtil.showToast(act, "网络连接不可用");
						break;

				}
			} catch (Exception e) {
				Log.i("Exception", "handleMessage: "+e.toString());
			}

		}
	};


	/*============================线程部分==============================*/


	Runnable updateDepartmentRunnable=new Runnable() {
		@Override
		public void run() {
			try {
				if(!NetUtils.isNetworkAvailable(act))
				{
					handler.sendEmptyMessage(100);
				}
				else
				{
					Log.i("updateName", updateName);
					Log.i("updateId", updateId);
					update_result=myData.updateDepartment(updateName, updateId);
					if((update_result!=null)&&update_result.getSuccess().equals("Y"))
					{
						handler.sendEmptyMessage(UPDATE_SUCCESS);
					}else
					{
						handler.sendEmptyMessage(UPDATE_FALL);
					}
				}
			} catch (Exception e) {
				Log.v("修改部门", e.toString());
				handler.sendEmptyMessage(UPDATE_FALL);
			}
		}
	};

	Runnable delectDepartmentRunnable=new Runnable() {
		@Override
		public void run() {
			try {
				if(!NetUtils.isNetworkAvailable(act))
				{
					handler.sendEmptyMessage(100);
				}
				else
				{
					delect_result=myData.deleteDepartment(delectid);
					if((delect_result!=null)&&delect_result.getSuccess().equals("Y"))
					{
						handler.sendEmptyMessage(DELECT_SUCCESS);
					}
					else
					{
						handler.sendEmptyMessage(DELECT_FALL);
					}
				}
			} catch (Exception e) {
				Log.v("删除部门", e.toString());
				handler.sendEmptyMessage(DELECT_FALL);
			}
		}
	};





}
