package app.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.R;
import app.api.RecruitApi2;
import com.quanolin.zpy.model.EnterpriseAllConsultInfo;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsultAdapter2 extends BaseAdapter {
private LayoutInflater inflater = null;
private PopupHelper popupHelper;
public List<EnterpriseAllConsultInfo> list, items;
private Activity act=null;
private RecruitApi2 myData;
private PopupWindow pw_load;
private static final int CONSULT_REPLY_SUCCESS=1;
private static final int CONSULT_REPLY_FALL=2;
private String reply_id="",reply_result ="";
private PopupWindow contentInput_pop;
private View contentInput_view;
private TextView contentInput_cancel_tv,contentInput_confrim_tv;
private EditText contentInput_et;
private LinearLayout pw_content_input_ll;
private String content="";
private Handler mHandler;
private boolean isDelete ;
private static List<Boolean> isSelected ;

public List<EnterpriseAllConsultInfo> getItems() {
	return list;
}
public void setList(List<EnterpriseAllConsultInfo> list) {
	this.items = this.list = list;
	initDate();
}
public void addItems(List<EnterpriseAllConsultInfo> sublist) {
	list.addAll(sublist);
	initDate();
}
private void initDate(){
	isSelected = new ArrayList<Boolean>();
	if (list!=null && list.size()>0) {
		for (int i = 0; i < list.size(); i++) {
			isSelected.add(false);
		}
	}
	
}

public static List<Boolean> getStates() {
	return isSelected;
}
public static void setIsSelected(List<Boolean> isSelected) {
	ConsultAdapter2.isSelected = isSelected;
}
public void clearItems(){
	if (list!=null && list.size()>0) {
		list.clear();
	}
}
public boolean isDelete() {
	return isDelete;
}
public void setEditMode(boolean isDelete) {
	this.isDelete = isDelete;
}
public ConsultAdapter2(Activity act,Handler handler) {
	super();
	this.inflater = LayoutInflater.from(act);
	this.act = act;
	myData = new RecruitApi2();
	popupHelper = new PopupHelper(act);
	pw_load = popupHelper.createPopup();
	items = list = new ArrayList<EnterpriseAllConsultInfo>();
	mHandler=handler;
	isSelected =new ArrayList<Boolean>();
	initPw();
}
public class Holder{
	private CheckBox cb;
	private TextView nama_tv;
	private TextView content_tv;
	private TextView time_tv;
	private TextView reply_content_tv;
	private LinearLayout replys_ll;
	private TextView reply_tiem_tv;
	private LinearLayout reply_ll;
	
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
	Holder holder=null;
	if (convertView==null) {
		convertView=inflater.inflate(R.layout.item_consulttive_management, null);
		holder=new Holder();
		holder.replys_ll=(LinearLayout) convertView.findViewById(R.id.item_consultive_management_replys_ll);
		holder.cb=(CheckBox)convertView.findViewById(R.id.item_consultive_management_cb);
		holder.nama_tv=(TextView)convertView.findViewById(R.id.item_consultive_management_name_tv);
		holder.content_tv=(TextView)convertView.findViewById(R.id.item_consultive_management_content_tv);
		holder.time_tv=(TextView)convertView.findViewById(R.id.item_consultive_management_time_tv);
		holder.reply_ll=(LinearLayout) convertView.findViewById(R.id.item_consultive_management_reply_ll);
		holder.reply_content_tv=(TextView)convertView.findViewById(R.id.item_consultive_management_reply_content_tv);
		holder.reply_tiem_tv=(TextView)convertView.findViewById(R.id.item_consultive_management_reply_tiem_tv);
		convertView.setTag(holder);
	}else{
		holder=(Holder) convertView.getTag();
	}
	 EnterpriseAllConsultInfo info=list.get(position);
	 //未回复时显示回复入口，已回复时显示回复内容
	 if (info.getJanswer().equals("")) {
		holder.replys_ll.setVisibility(View.VISIBLE);
		holder.reply_ll.setVisibility(View.GONE);
	}else{
		holder.replys_ll.setVisibility(View.GONE);
		holder.reply_ll.setVisibility(View.VISIBLE);
	}
	 
	 holder.nama_tv.setText(info.getPperson());
	 holder.content_tv.setText(info.getJqustion());
	 holder.time_tv.setText(info.getJcreate());
	 holder.reply_content_tv.setText(info.getJanswer());
	 holder.reply_tiem_tv.setText(info.getNanswer());
	 
	 if (isDelete) {//是否显示checkBox
		 holder.cb.setVisibility(View.VISIBLE);
		}else{
			holder.cb.setVisibility(View.GONE);
		}
	 holder.cb.setTag(position);
	 holder.cb.setOnCheckedChangeListener(onCheckedChangeListener); //设置监听事件
	 holder.cb.setChecked(isSelected.get(position)); //从数据中获取CheckBox的状态并赋值给Checkbox的Checked
	 holder.replys_ll.setTag(position);
	 holder.replys_ll.setOnClickListener(onClick);
	 
	return convertView;
}
     
CompoundButton.OnCheckedChangeListener  onCheckedChangeListener=new CompoundButton.OnCheckedChangeListener() {
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		isSelected.set((Integer)buttonView.getTag(), isChecked);
		Log.d("isSelected", buttonView.getTag().toString());
	}
};

View.OnClickListener onClick=new View.OnClickListener(){

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_consultive_management_replys_ll:
			reply_id =list.get((Integer)v.getTag()).getId();
			popupHelper.showPopup(contentInput_pop, v);
			break;

		default:
			break;
		}
	}
	
};
View.OnClickListener Onclick =new View.OnClickListener() {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pw_content_input_ll://空白处关闭
			contentInput_et.setText("");
			popupHelper.dismissPopup(contentInput_pop);
			break;
		case R.id.pw_content_input_cancel_tv:
			contentInput_et.setText("");
			popupHelper.dismissPopup(contentInput_pop);
			break;
		case R.id.pw_content_input_confirm_tv:
			content = contentInput_et.getText().toString().trim();
			if (content.equals("")) {
				ToastUtil.showToast(act,"请输入回复内容");
			}else{
				contentInput_et.setText("");
				popupHelper.showPopup(pw_load,v);
				new Thread(consultReplyRunnable).start();
				popupHelper.dismissPopup(contentInput_pop);
			}
			
			
			break;
		default:
			break;
		}
		
	}
};

Handler handler=new Handler(){
	public void handleMessage(Message msg) {
	 try {
		switch (msg.what) {
		case CONSULT_REPLY_SUCCESS:
			popupHelper.dismissPopup(pw_load);
			ToastUtil.showToast(act,"回复成功");
			mHandler.sendEmptyMessage(111);
			break;
		case CONSULT_REPLY_FALL:
			popupHelper.dismissPopup(pw_load);
			ToastUtil.showToast(act,reply_result);
			break;
		case 100:
			popupHelper.dismissPopup(pw_load);
			ToastUtil.showToast(act,"网络连接不可用");
			break;

		default:
			break;
		}
	} catch (Exception e) {
		Log.i("Exception", "handleMessage: "+e.toString());
	}
	}
};

Runnable consultReplyRunnable=new Runnable() {
	
	@Override
	public void run() {
		try {
			if (!NetUtils.isNetworkAvailable(act)) {
				handler.sendEmptyMessage(100);
			}else{
				reply_result = myData.replyConsultation(reply_id, content);
				if (reply_result != null && reply_result.equals("Y")) {
					handler.sendEmptyMessage(CONSULT_REPLY_SUCCESS);
				}else{
					handler.sendEmptyMessage(CONSULT_REPLY_FALL);
				}
			}
		} catch (Exception e) {
			Log.v("咨询回复", e.toString());
			handler.sendEmptyMessage(CONSULT_REPLY_FALL);
		}
	}
};


private void initPw(){
	contentInput_view = act.getLayoutInflater().inflate(R.layout.pw_content_input, null, false);
	contentInput_pop = new PopupWindow(contentInput_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	contentInput_pop.setFocusable(true);
	contentInput_pop.setOutsideTouchable(false);
	contentInput_pop.setBackgroundDrawable(new BitmapDrawable());
	contentInput_pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
	//这行代码可防止输入法挡住按钮
	contentInput_pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	contentInput_cancel_tv = (TextView) contentInput_view.findViewById(R.id.pw_content_input_cancel_tv);
	contentInput_confrim_tv = (TextView) contentInput_view.findViewById(R.id.pw_content_input_confirm_tv);
	contentInput_et = (EditText) contentInput_view.findViewById(R.id.pw_content_input_et);
	pw_content_input_ll = (LinearLayout) contentInput_view.findViewById(R.id.pw_content_input_ll);
	contentInput_et.setHint("请输入回复内容(100字以内)");
	contentInput_cancel_tv.setOnClickListener(Onclick);
	contentInput_confrim_tv.setOnClickListener(Onclick);
	pw_content_input_ll.setOnClickListener(Onclick);
	
}


}
