/*
 * Lists received resumes for an enterprise and lets the user send an interview notice or a refusal
 * from each row. Only rows whose status is one of the two values in the switch show the bottom
 * action bar; interview opens MyEnterpriseInformInterviewActivity with the row's id, while refuse
 * saves the id and opens a popup for a reason. Confirming the reason runs sendRefuseNoticeRunnable
 * on a new thread, which calls MyData and posts a result code to handler; handler closes the
 * loading popup, shows a toast, and on success sends the ACTION_INTERVIEW_NOTICE broadcast.
 * Checkbox flags sit in a static list shared by all instances, and isDelete decides whether the
 * checkboxes show.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.GlobalParams;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyEnterpriseInformInterviewActivity;
import com.quanolin.zpy.http.MyData;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseAccResumeInfo;
import com.quanolin.zpy.util.NetWorkHelper;
import com.quanolin.zpy.util.PopupWindowUtil;
import com.quanolin.zpy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的-企业-收到的简历-收到简历
 */
public class MyEnterpriseAccResumeLvAdapter extends BaseAdapter {

	//XML转View
	private LayoutInflater inflater=null;
	//活动activity
	private Activity act=null;
	//存数据的List
	public List<EnterpriseAccResumeInfo> list;
	//选中的复选框
	private static List<Boolean> isSelected; 
	//是否显示CheckBox
	private boolean isDelete;
	//查询MyData类的数据
	private MyData myData;
	//加载PopupWindow
	private PopupWindow pw_load;
	//工具类(PopupWindow等)
	private PopupWindowUtil pu;

	//内容输入框的PopupWindow及对应的控件
	private LinearLayout pw_content_input_ll;
	/**
	 * Built once in initPw and reused for every refusal; its EditText is cleared whenever the
	 * popup is cancelled or confirmed.
	 */
	private PopupWindow contentInput_pop;
	private View contentInput_view;
	private TextView contentInput_cancel_tv,contentInput_confrim_tv;
	private EditText contentInput_et;

	/**
	 * These fields carry the chosen row id and the typed reason from the click listeners to the
	 * worker thread, which reads whatever they hold when it runs.
	 */
	private String interviewId="";
	private String refuseId="";
	private String content="";
	//发送拒绝通知成功对应的msg.what
	private static final int SEND_REFUSE_SUCCESS = 1;
	//发送拒绝通知成功失败对应的msg.what
	private static final int SEND_REFUSE_FAll = 2;
	//发送拒绝通知成功失败对应的CommonJsonResult
	private CommonJsonResult refuse_msg;


	//复选框选中状态监听
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener =new CompoundButton.OnCheckedChangeListener() {
		// One listener object serves every row, because the row comes from the checkbox tag that
		// getView sets.
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			isSelected.set((Integer) buttonView.getTag(), isChecked); 
			Log.d("isSelected",buttonView.getTag().toString());
		}
	};
	/**
	 * 构造方法  
	 * @param act 父类页面的Activity对象
	 */
	public MyEnterpriseAccResumeLvAdapter(Activity act) {
		// Builds the loading popup and the reason popup up front, so the click handlers only show
		// and hide them; the flags are reset to empty and are filled by addSubList.
		this.inflater=LayoutInflater.from(act);
		this.act = act;
		this.list=new ArrayList<EnterpriseAccResumeInfo>();
		//实例化工具类(PopupWindow等)
		myData = new MyData();
		pu = new PopupWindowUtil(act);
		pw_load = pu.loading();
		MyEnterpriseAccResumeLvAdapter.isSelected = new ArrayList<Boolean>();
		//初始化拒绝面试的PopupWindow以及对应的控件
		this.initPw();
	}

	//getter.setter
	public List<EnterpriseAccResumeInfo> getList() {
		return list;
	}
	public void setList(List<EnterpriseAccResumeInfo> list) {
		this.list = list;
	}

	/**
	 * 插入数据
	 * @param sublist
	 */
	public void addSubList(List<EnterpriseAccResumeInfo> sublist){
		// Appends, then rebuilds every flag as false, so earlier ticks are cleared; the caller
		// must call notifyDataSetChanged afterwards.
		this.list.addAll(sublist);
		//初始化数据
		this.initDate();
	}
	/**
	 * 初始化数据  
	 */
	private void initDate(){
		//实例化 isSelected
		MyEnterpriseAccResumeLvAdapter.isSelected = new ArrayList<Boolean>(); 
		//遍历isSelected并赋值(需简化)
		if(list!=null&&list.size()>0){
			// One false per row keeps isSelected.get(position) in getView within range.
			for(int i=0;i<list.size();i++){
				MyEnterpriseAccResumeLvAdapter.isSelected.add(false); 
			}
		}
	}
	/**
	 * @return the isSelected
	 */
	public static List<Boolean> getIsSelected() {
		return isSelected;
	}
	/**
	 * @param isSelected the isSelected to set
	 */
	public static void setIsSelected(List<Boolean> isSelected) {
		MyEnterpriseAccResumeLvAdapter.isSelected = isSelected;
	}
	/**
	 * 清空数据   
	 */
	public void clear(){
		// Empties the list in place but leaves isSelected at its old length until the next
		// addSubList rebuilds it.
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}
	/**
	 * @return the isDelete
	 */
	public boolean isDelete() {
		return isDelete;
	}
	/**
	 * @param isDelete the isDelete to set
	 */
	public void setDelete(boolean isDelete) {
		// Affects only rows drawn after this call, so the caller must refresh the list for the
		// checkboxes to show or hide.
		this.isDelete = isDelete;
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
			convertView=inflater.inflate(R.layout.item_acc_resume, null);
			holder=new Holder();
			//获取控件
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_acc_resume_cb);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_acc_resume_name_tv);
			holder.sex_iv = (ImageView) convertView.findViewById(R.id.item_acc_resume_sex_iv);
			holder.new_iv = (ImageView) convertView.findViewById(R.id.item_acc_resume_new_iv);
			holder.state_tv = (TextView) convertView.findViewById(R.id.item_acc_resume_state_tv);
			holder.position_tv = (TextView) convertView.findViewById(R.id.item_acc_resume_position_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.item_acc_resume_time_tv);
			holder.line_ll = (LinearLayout) convertView.findViewById(R.id.item_acc_resume_line_ll);
			holder.bottom_ll = (LinearLayout) convertView.findViewById(R.id.item_acc_resume_bottom_ll);
			holder.interview_tv = (TextView) convertView.findViewById(R.id.item_acc_resume_interview_tv);
			holder.refuse_tv = (TextView) convertView.findViewById(R.id.item_acc_resume_refuse_tv);
			convertView.setTag(holder);
		}else{
			//重新展示加载view缓存中的类实例
			holder=(Holder) convertView.getTag();
		}
		//获得集合中每项的数据
		EnterpriseAccResumeInfo info=list.get(position);
		//设置控件的数据
		holder.name_tv.setText(info.getPperson());
		//根据 性别 设置ImageView的背景图片和控制显示隐藏
		if (info.getPsex().equals("男")) {
			// Both branches make the icon visible: an exact match on the compared value picks
			// common_man and any other value picks common_women. getPsex and getStatus must not be
			// null, because equals is called on them.
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_man);
		} else {
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_women);
		}
		//未查阅时显示新简历标识
		if (info.getStatus().equals("未查阅")) {
			holder.new_iv.setVisibility(View.VISIBLE);
		} else {
			holder.new_iv.setVisibility(View.GONE);
		}
		//根据 状态 判断 是否显示底部的行(是否显示底部的查看)
		switch (info.getStatus()) {
		// The two statuses fall through to the same case and show the separator and bottom bar;
		// every other status hides both, so only these rows offer the interview and refuse
		// actions.
		case "未查阅":
		case "已查阅":
			holder.line_ll.setVisibility(View.VISIBLE);
			holder.bottom_ll.setVisibility(View.VISIBLE);
			break;
		//其他状态
		default:
			holder.line_ll.setVisibility(View.GONE);
			holder.bottom_ll.setVisibility(View.GONE);
			break;
		}
		holder.state_tv.setText(info.getStatus());
		holder.position_tv.setText("应聘职位: "+info.getJjob());
		// Only the part before the first space is shown: for "A B" the row reads the label then
		// "A". When that part is empty, for example when the value starts with a space, time_tv is
		// left as it was.
		String[] time=info.getJcreatedate().split(" ");
		//如果接收时间不为空
		if(!time[0].equals("")){
			holder.time_tv.setText("接收时间: "+time[0]);
		}
		//如果正在删除
		if (isDelete) {
			holder.cb.setVisibility(View.VISIBLE);
		} else {
			holder.cb.setVisibility(View.GONE);
		}
		// The tag and the listener are set before setChecked, because setChecked fires the
		// listener when the state changes and the listener looks up the row through this tag.
		holder.cb.setTag(position);
		//点击复选框发生事件
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
		holder.cb.setChecked(isSelected.get(position));
		//点击面试通知拒绝面试
		holder.interview_tv.setTag(position);
		holder.refuse_tv.setTag(position);
		// Both action views share onClick, which tells them apart by view id and finds the row
		// from the tag set just above.
		holder.interview_tv.setOnClickListener(onClick);
		holder.refuse_tv.setOnClickListener(onClick);
		return convertView;
	}

	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 点击面试通知
			case R.id.item_acc_resume_interview_tv:
				//得到交流的id
				interviewId=list.get((Integer) v.getTag()).getId();
				// Passes the title and the row's id in extras named "title" and "interviewId".
				Intent intent = new Intent(act, MyEnterpriseInformInterviewActivity.class);
				intent.putExtra("title", "面试通知");
				intent.putExtra("interviewId", interviewId);
				act.startActivity(intent);
				break;
				// 点击拒绝面试
			case R.id.item_acc_resume_refuse_tv:
				//得到交流的id
				refuseId=list.get((Integer) v.getTag()).getId();
				// refuseId is kept in a field because the reason popup and then the worker thread
				// need it later; the popup is anchored on the clicked view.
				Log.i("refuseId",refuseId);
				//显示拒绝面试的内容输入框
				pu.OpenNewPopWindow(contentInput_pop, v);
				break;

			default:
				break;
			}
		}
	};
	//PopupWindow控件对应的OnClickListener
	View.OnClickListener Onclick = new View.OnClickListener() {
		public void onClick(View v) {
			// Tapping the backdrop pw_content_input_ll or cancel does the same thing: it dismisses
			// the popup and clears the input.
			switch (v.getId()) {

			case R.id.pw_content_input_ll:
				//隐藏拒绝内容输入框
				pu.DismissPopWindow(contentInput_pop);
				contentInput_et.setText("");
				break;
			case R.id.pw_content_input_cancel_tv://隐藏拒绝内容输入框
				pu.DismissPopWindow(contentInput_pop);
				contentInput_et.setText("");
				break;
			case R.id.pw_content_input_confirm_tv://开始发送拒绝通知
				// The reason is trimmed, so input made only of spaces counts as empty and just
				// shows a toast while the popup stays open. Otherwise the input is cleared, the
				// loading popup opens over the focused view, the worker thread starts, and the
				// reason popup closes.
				content=contentInput_et.getText().toString().trim();
				//如果没有内容
				if(content.equals("")){
					ToastUtil.showToast(act, "请输入拒绝理由");
				}else{
					//如果有内容则清空拒绝面试的内容输入框
					contentInput_et.setText("");
					//打开加载中的提示
					pu.OpenNewPopWindow(pw_load, act.getCurrentFocus());
					//开始发送拒绝通知
					new Thread(sendRefuseNoticeRunnable).start();
					//隐藏拒绝内容输入框
					pu.DismissPopWindow(contentInput_pop);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 发送拒绝通知结果的handler 
	 */
	Handler handler = new Handler(){
		// Built with the no-argument constructor, so it delivers messages on the Looper of the
		// thread that created the adapter. Every handled code first closes the loading popup, and
		// code 100 is the one the runnable sends when there is no network.
		public void handleMessage(android.os.Message msg) {
			try {
				switch(msg.what){
				//拒绝面试成功
				case SEND_REFUSE_SUCCESS:
					//关闭加载的提示
					pu.DismissPopWindow(pw_load);
					ToastUtil.showToast(act, "拒绝面试成功");
					//发送面试通知的广播
					Intent broadcast=new Intent(GlobalParams.ACTION_INTERVIEW_NOTICE);
					act.sendBroadcast(broadcast);
					break;
				//拒绝面试失败
				case SEND_REFUSE_FAll:
					//关闭加载的提示
					pu.DismissPopWindow(pw_load);
					// On failure the toast shows the message held in refuse_msg; any exception
					// thrown in these branches is caught below and only logged.
					ToastUtil.showToast(act, refuse_msg.getMsg());
					break;
				//没有网络连接
				case 100:
					//关闭加载的提示
					pu.DismissPopWindow(pw_load);
					ToastUtil.showToast(act, "网络连接不可用,请检查网络");
					break;
				}
			} catch (Exception e) {
				Log.i("Exception", "handleMessage: "+e.toString());
			}
		};
	};
	/**
	 * 开始发送拒绝通知runnable
	 */
	Runnable sendRefuseNoticeRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs on its own thread and reports only through handler: no network sends 100, a
			// reply whose success flag equals "Y" sends SEND_REFUSE_SUCCESS, and any other reply
			// or any exception sends SEND_REFUSE_FAll.
			try {
				//如果没有网络连接
				if(!NetWorkHelper.isNetworkAvailable(act)){
					handler.sendEmptyMessage(100);
					//如果有网络连接
				}else{
					//开始发送拒绝通知
					refuse_msg = myData.EnterpriseSendRefuseNotice(refuseId, content);
					//发送成功
					if(refuse_msg.getSuccess().equals("Y")){
						handler.sendEmptyMessage(SEND_REFUSE_SUCCESS);
						//否则
					}else{
						handler.sendEmptyMessage(SEND_REFUSE_FAll);
					}
				}
			} catch (Exception e) {
				Log.v("发送拒绝通知", e.toString());
				handler.sendEmptyMessage(SEND_REFUSE_FAll);
			}
		}
	};
	/**
	 * Caches the row's child views in the row's tag so recycled rows skip the lookups.
	 */
	public class Holder{
		//CheckBox
		private CheckBox cb;
		//姓名
		private TextView name_tv;
		//性别
		private ImageView sex_iv,new_iv;
		//状态
		private TextView state_tv;
		//应聘职位
		private TextView position_tv;
		//接收时间
		private TextView time_tv;
		//行
		private LinearLayout line_ll,bottom_ll;
		//面试通知
		private TextView interview_tv;
		//拒绝面试
		private TextView refuse_tv;
	}
	/***
	 * 初始化控件
	 */
	private void initPw(){
		//实例化拒绝面试内容输入框的控件
		contentInput_view = act.getLayoutInflater().inflate(R.layout.pw_content_input,null, false);
		// The popup fills the screen and is focusable so its EditText can get the keyboard, and
		// touches outside it do not dismiss it.
		contentInput_pop = new PopupWindow(contentInput_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentInput_pop.setFocusable(true);
		contentInput_pop.setOutsideTouchable(false);
		contentInput_pop.setBackgroundDrawable(new BitmapDrawable());
		contentInput_pop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		// This call replaces the mode set on the line above, so adjust-resize is the mode in
		// effect.
		contentInput_pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		//获取控件
		contentInput_cancel_tv = (TextView) contentInput_view.findViewById(R.id.pw_content_input_cancel_tv);
		contentInput_confrim_tv = (TextView) contentInput_view.findViewById(R.id.pw_content_input_confirm_tv);
		contentInput_et = (EditText) contentInput_view.findViewById(R.id.pw_content_input_et);
		pw_content_input_ll = (LinearLayout) contentInput_view.findViewById(R.id.pw_content_input_ll);
		//设置内容
		contentInput_et.setHint("请输入拒绝理由(100字以内)");
		//设置监听
		contentInput_cancel_tv.setOnClickListener(Onclick);
		contentInput_confrim_tv.setOnClickListener(Onclick);
		// All three views report to Onclick, which tells them apart by id.
		pw_content_input_ll.setOnClickListener(Onclick);
	}
}
