/*
 * Adapts a list of job invitation letters into list rows, each showing job, company, status and
 * dates, with optional checkboxes and block, accept and refuse actions. A tap on an action stores
 * the chosen letter's id in a shared field and opens either a confirm popup or a reason-input
 * popup. Confirming starts a worker thread that checks the network, calls the recruit service and
 * posts a numbered result to messageHandler. messageHandler closes the wait popup, shows a toast
 * and, on success, sends 111 to the caller's handler. Row checkbox states are kept in a static
 * list that must stay index-aligned with letters.
 */
package app.adapter;

import android.app.Activity;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobLetterFromTheManageinInfo;

import app.api.RecruitApi2;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 来自管理中职位列表适配器
 */
public class JobLetterManagerAdapter extends BaseAdapter {
	public LayoutInflater inflater = null;
	public Activity activity = null;

	public LinearLayout inputLayout;		//拒绝视图根元素
	public LinearLayout confirmLayout;		//确认对话框根元素

	/**
	 * The id fields and refuseReason are set on the UI thread by the listeners, then read by the
	 * worker runnables, so each request uses whatever row was tapped last.
	 */
	public String companyId = "";
	public String letterId = "";
	public String targetId = "";

	/**
	 * Result fields hold the raw service reply; the handler shows it as the toast text on failure.
	 * After an exception it keeps the value from the previous call.
	 */
	public String shieldResult = "";//屏蔽结果
	public String consentResult = "";//同意结果
	public String refuseResult = "";//拒绝结果

	public List<JobLetterFromTheManageinInfo> letters;
	/**
	 * Static, so every adapter instance shares one list, and getSelectedStates can read it without
	 * an adapter. Index i holds the checkbox state of letters.get(i).
	 */
	public static List<Boolean> selectedStates;
    public boolean editMode;					//是否为编辑模式

	public PopupWindow confirmPopup;		//确认视图
	public PopupWindow inputPopup;		//拒绝的输入内容视图
	public PopupWindow waitPopup;

	public View inputView;		//拒绝输入视图
	public View confirmView;		//确认视图视图
	public EditText reasonEdit;			//说明视图里的输入框：拒绝原因
	public TextView dialogTextView;	//对话框文本域

	public TextView inputCancelTv;		//输入框-取消按钮
	public TextView inputConfirmTv;		//输入框-确定按钮

	public TextView confirmCancelTv;		//确认框-取消按钮
	public TextView confirmOkTv;		//确认框-确定按钮

	/**
	 * Set by actionListener just before the confirm popup opens; confirmDialogListener reads it to
	 * pick the runnable. Refusing uses its own popup and leaves this value as it is.
	 */
	public int actionType= 0;		//动作类型（0：未知，1：屏蔽，2：同意）

	public String refuseReason = "";		//拒绝原因

	public RecruitApi2 service;				//服务
	/**
	 * Caller's handler, which gets message 111 after any successful block, accept or refuse.
	 */
	public Handler handler;				//消息传递句柄
	public PopupHelper popupHelper;		//弹出框帮助类



	/**
	 * Both popups are built here, so their views and listeners exist before the first getView call
	 * can show them.
	 */
	public JobLetterManagerAdapter(Activity activity,Handler handler) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;

		service = new RecruitApi2();
		this.handler = handler;			//消息传递句柄

		letters = new ArrayList<>();
		selectedStates = new ArrayList<>();

		popupHelper = new PopupHelper(activity);
		waitPopup = popupHelper.createWaitPopup();

		initInputDialog();
		initConfirmDialog();
	}

	/**
	 * Appends to the current letters rather than replacing them, then rebuilds selectedStates at
	 * the new size with every entry false. For example, 10 letters plus 5 gives 15 unchecked
	 * states, so earlier checks are lost.
	 */
	public  void  setLetters(List<JobLetterFromTheManageinInfo> logs){
		this.letters.addAll(logs);

		resetSelection();
	}

	/**
	 * Leaves selectedStates at its old size; a later setLetters call realigns it through
	 * resetSelection.
	 */
	public void  clearLetters(){
		if(null != this.letters && this.letters.size()>0){
			this.letters.clear();
		}

	}

	public List<JobLetterFromTheManageinInfo> getLetters(){
		return  letters;
	}


	/**
	 * 初始化操作确认对话框
	 */
	public final void  initConfirmDialog(){
		confirmView = activity.getLayoutInflater().inflate(R.layout.pw_common, null, false);
		confirmPopup = new PopupWindow(confirmView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		confirmPopup.setFocusable(true);
		confirmPopup.setOutsideTouchable(false);

		// A non-null background drawable lets PopupWindow handle outside touches and the back key.
		confirmPopup.setBackgroundDrawable(new BitmapDrawable());

		dialogTextView = (TextView) confirmView.findViewById(R.id.pw_common_dialog_box);
		confirmCancelTv = (TextView) confirmView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		confirmOkTv = (TextView) confirmView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        confirmLayout = (LinearLayout) confirmView.findViewById(R.id.pw_common_ll);

		// One listener serves all three views and tells them apart by view id. The root layout
		// counts as cancel, so a tap on the dimmed area closes the dialog.
		confirmCancelTv.setOnClickListener(confirmDialogListener);
		confirmOkTv.setOnClickListener(confirmDialogListener);
		confirmLayout.setOnClickListener(confirmDialogListener);
	}

	/**
	 * 重置选中状态
	 */
	public final void resetSelection(){
		// A new list object rather than clear(), so a list obtained earlier from getSelectedStates
		// is no longer the one being updated.
		selectedStates = new ArrayList<>();

		if(null != letters && letters.size()>0){
			for(int i=0;i<letters.size();i++){
				selectedStates.add(false);
			}
		}
	}

	/**
	 * 初始化输入拒绝理由对话框
	 */
	public final void  initInputDialog(){
		inputView = activity.getLayoutInflater().inflate(R.layout.pw_content_input, null, false);
		inputPopup = new PopupWindow(inputView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		inputPopup.setFocusable(true);
		inputPopup.setOutsideTouchable(false);

		inputPopup.setBackgroundDrawable(new BitmapDrawable());

		inputPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		inputCancelTv = (TextView) inputView.findViewById(R.id.pw_content_input_cancel_tv);
		inputConfirmTv = (TextView) inputView.findViewById(R.id.pw_content_input_confirm_tv);
		reasonEdit = (EditText) inputView.findViewById(R.id.pw_content_input_et);
        inputLayout = (LinearLayout) inputView.findViewById(R.id.pw_content_input_ll);

		// The hint states a 100-character limit; no code here enforces a length.
		reasonEdit.setHint("请输入拒绝理由(100字以内)");

		inputCancelTv.setOnClickListener(inputListener);
		inputConfirmTv.setOnClickListener(inputListener);
		inputLayout.setOnClickListener(inputListener);
	}

	public  void  setEditMode(boolean mode){
		this.editMode = mode;
	}

	@Override
	public int getCount() {
		// Row count comes from letters; selectedStates must be at least this long, or the get call
		// in getView throws.
		return letters.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself, not the letter object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;

		if (convertView == null) {
			// New rows are inflated once and their child views cached in a ViewHolder tag, so
			// recycled rows skip findViewById.
			convertView = inflater.inflate(R.layout.item_letterforthe_manager, null);
			holder=new ViewHolder();

			holder.checkBox = (CheckBox)convertView.findViewById(R.id.item_letterforthe_manager_cb);
			holder.jobNameTv = (TextView)convertView.findViewById(R.id.item_letterforthe_manager_name_tv);
			holder.stateTv = (TextView)convertView.findViewById(R.id.item_letterforthe_manager_state_tv);
			holder.companyTv = (TextView)convertView.findViewById(R.id.item_letterforthe_manager_companyname_tv);
			holder.haveTimeTv = (TextView)convertView.findViewById(R.id.item_letterforthe_manager_havatime_tv);
			holder.acceptTimeTv = (TextView)convertView.findViewById(R.id.item_letterforthe_manager_accepttime_tv);

			holder.lineLayout = (LinearLayout)convertView.findViewById(R.id.item_letterforthe_manager_line_ll);
			holder.bottomLayout = (LinearLayout)convertView.findViewById(R.id.item_letterforthe_manager_bottom_ll);

			holder.shieldTv = (TextView)convertView.findViewById(R.id.item_letterforthe_manager_shield_tv);
			holder.consentTv = (TextView)convertView.findViewById(R.id.item_letterforthe_manager_consent_tv);
			holder.refuseTv = (TextView)convertView.findViewById(R.id.item_letterforthe_manager_refuse_tv);

			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}

		JobLetterFromTheManageinInfo letter = letters.get(position);


		holder.jobNameTv.setText(letter.getCjob());
		holder.stateTv.setText(letter.getStatuss());
		holder.companyTv.setText(letter.getCtitle());
		holder.haveTimeTv.setText("有效时间:"+letter.getCenddate());
		holder.acceptTimeTv.setText("接收时间:"+letter.getCcreatedate());

		// Unread and read letters show all three actions; accepted and refused letters keep only
		// block. A Rulestatus of "Y" then hides the divider, the bottom bar and block for either
		// group. Any other status string changes no visibility, so the row keeps what its recycled
		// view last had.
		switch (letter.getStatuss()) {
			case "未查阅":
			case "已查阅":
				holder.lineLayout.setVisibility(View.VISIBLE);
				holder.bottomLayout.setVisibility(View.VISIBLE);

				holder.shieldTv.setVisibility(View.VISIBLE);
				holder.consentTv.setVisibility(View.VISIBLE);
				holder.refuseTv.setVisibility(View.VISIBLE);

				//不能处理的邀请
				if (letter.getRulestatus().equals("Y")) {
					holder.lineLayout.setVisibility(View.GONE);
					holder.bottomLayout.setVisibility(View.GONE);
					holder.shieldTv.setVisibility(View.GONE);
				}

				break;
			case "已同意":
			case "已拒绝":
				holder.lineLayout.setVisibility(View.VISIBLE);
				holder.bottomLayout.setVisibility(View.VISIBLE);
				holder.shieldTv.setVisibility(View.VISIBLE);
				holder.consentTv.setVisibility(View.GONE);
				holder.refuseTv.setVisibility(View.GONE);

				//不能处理的邀请
				if (letter.getRulestatus().equals("Y")) {
					holder.lineLayout.setVisibility(View.GONE);
					holder.bottomLayout.setVisibility(View.GONE);
					holder.shieldTv.setVisibility(View.GONE);
				}

				break;
		}

		// The tag must be set before setChecked. setChecked fires checkListener, which writes to
		// the index in the tag. With a stale tag from a recycled row, say 3 reused for row 12, row
		// 12's state would be written into index 3.
		holder.checkBox.setTag(position);

		holder.checkBox.setOnCheckedChangeListener(checkListener);
		// Writes back the stored value through the listener, so selectedStates is unchanged by
		// this call.
		holder.checkBox.setChecked(selectedStates.get(position));


		// editMode is read only here, so a change shows only after the list redraws, for example
		// after notifyDataSetChanged.
		if(editMode){
			holder.checkBox.setVisibility(View.VISIBLE);
		} else{
			holder.checkBox.setVisibility(View.GONE);
		}

		// Each action view carries its row index so actionListener can find the letter from the
		// clicked view alone.
		holder.shieldTv.setTag(position);
		holder.consentTv.setTag(position);
		holder.refuseTv.setTag(position);

		holder.shieldTv.setOnClickListener(actionListener);
		holder.consentTv.setOnClickListener(actionListener);
		holder.refuseTv.setOnClickListener(actionListener);

		return convertView;
	}




	//操作监听器
	public View.OnClickListener actionListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Block keeps the company id (Ccid), while accept and refuse keep the letter id; each
			// goes to its own field for its runnable.
			switch (v.getId()){
				case R.id.item_letterforthe_manager_shield_tv:
					actionType = 1;
					companyId = letters.get((int)v.getTag()).getCcid();

					dialogTextView.setText("确定要永久屏蔽该企业邀请吗?");

					popupHelper.show(confirmPopup, v);
					break;
				case R.id.item_letterforthe_manager_consent_tv:
					actionType = 2;

					letterId = letters.get((int)v.getTag()).getId();

					dialogTextView.setText("确定同意该企业的邀请吗?\n同意后，将发送简历给该企业。");

					popupHelper.show(confirmPopup, v);
					break;
				case R.id.item_letterforthe_manager_refuse_tv:
					// Refuse does not set actionType; the input popup's own listener starts
					// refuseRunnable directly.
					targetId = letters.get((int)v.getTag()).getId();

					popupHelper.show(inputPopup, v);
					break;
			}
		}
	};


	public CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The index comes from the tag set in getView, which is why the tag must match the row
			// being bound.
			selectedStates.set((int) buttonView.getTag(), isChecked);
			Log.d("isSelected", buttonView.getTag().toString());
		}
	};

	//确认对话框监听器
	public View.OnClickListener confirmDialogListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.pw_common_dialog_box_confirm_tv:
					//确认处理
					switch (actionType){
						// An actionType of 0 starts no thread, yet the popup is still closed
						// below.
						case 1://屏蔽操作
							(new Thread(shieldRunnable)).start();
							break;
						case 2://同意操作
							(new Thread(consentRunnable)).start();
							break;
					}

					// The popup closes right after the thread starts, without waiting for the
					// result.
					popupHelper.dismiss(confirmPopup);
					break;
				case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
					//取消处理
					popupHelper.dismiss(confirmPopup);
					break;
			}
		}
	};

	//输入内容监听器
	public View.OnClickListener inputListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.pw_content_input_confirm_tv:
					// Trimmed, so input of only spaces counts as empty and keeps the popup open
					// with a toast.
					refuseReason = reasonEdit.getText().toString().trim();
					if(refuseReason.equals("")){
						ToastUtil.show(activity, "请输入拒绝理由");
						return;
					}

					(new Thread(refuseRunnable)).start();
				// After starting the thread, execution falls through to the cancel case so the
				// popup also closes.
				case R.id.pw_content_input_cancel_tv:
                case R.id.pw_content_input_ll:
					popupHelper.dismiss(inputPopup);
					break;
				default:
					break;
			}
		}
	};




	/**
	 * A no-argument Handler binds to the looper of the thread that builds the adapter, so these
	 * toasts and popup calls run there, not on the worker threads.
	 */
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			try {
				// Codes: 100 no network; 1 and 2 block success and failure; 3 and 4 accept; 5 and
				// 6 refuse. Odd codes send 111 on success, and even codes show the server's reply
				// as the toast text.
				switch (msg.what) {
					case 100:
						popupHelper.dismiss(waitPopup);
						ToastUtil.show(activity, "网络不可用，请检查网络连接");
						break;
					case 1:
						popupHelper.dismiss(waitPopup);
						ToastUtil.show(activity, "屏蔽成功");
						handler.sendEmptyMessage(111);
						break;
					case 2:
						popupHelper.dismiss(waitPopup);
						ToastUtil.show(activity, shieldResult);
						break;

					case 3:
						popupHelper.dismiss(waitPopup);
						ToastUtil.show(activity, "同意成功");
						handler.sendEmptyMessage(111);
						break;
					case 4:
						popupHelper.dismiss(waitPopup);
						ToastUtil.show(activity, consentResult);
						break;

					case 5:
						popupHelper.dismiss(waitPopup);
						ToastUtil.show(activity, "拒绝成功");
						handler.sendEmptyMessage(111);
						break;
					case 6:
						popupHelper.dismiss(waitPopup);
						ToastUtil.show(activity, refuseResult);
						break;
				}
			}catch (Exception e) {
				Log.i("Exception", "handleMessage: " + e.toString());
			}
		}
	};

	//屏蔽企业
	public  Runnable shieldRunnable = new Runnable() {
		@Override
		public void run() {
			// Only the exact reply "Y" counts as success; null, any other text or an exception all
			// send failure code 2.
			try {
				//网络检测
				if (NetUtils.isNetworkAvailable(activity) == false) {
					messageHandler.sendEmptyMessage(100);
				} else {
					shieldResult = service.blockEnterprise(companyId);
					if (shieldResult!=null && shieldResult.equals("Y")) {
						//屏蔽成功
						messageHandler.sendEmptyMessage(1);
					}
					else{
						//屏蔽失败
						messageHandler.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				Log.v("屏蔽企业", e.toString());
				// The exception path sends the same failure code as a non-"Y" reply, so the toast
				// shows the previous shieldResult.
				messageHandler.sendEmptyMessage(2);
			}
		}
	};

	//同意企业来信
	public  Runnable consentRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				//网络检测
				if (NetUtils.isNetworkAvailable(activity) == false) {
					messageHandler.sendEmptyMessage(100);
				} else {
					// Same pattern as shieldRunnable, with codes 3 and 4 and letterId from the
					// last accept tap.
					consentResult = service.agreeInterview(letterId);
					if (consentResult!=null && consentResult.equals("Y")) {
						//同意成功
						messageHandler.sendEmptyMessage(3);
					}
					else{
						//同意失败
						messageHandler.sendEmptyMessage(4);
					}
				}
			} catch (Exception e) {
				Log.v("同意来信", e.toString());
				messageHandler.sendEmptyMessage(4);
			}
		}
	};

	//拒绝企业来信
	public  Runnable refuseRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				//网络检测
				if (NetUtils.isNetworkAvailable(activity) == false) {
					messageHandler.sendEmptyMessage(100);
				} else {
					// Sends both the letter id and the trimmed reason; codes 5 and 6 report the
					// result.
					refuseResult = service.rejectManagerReply(targetId, refuseReason);
					if (refuseResult!=null && refuseResult.equals("Y")) {
						//拒绝成功
						messageHandler.sendEmptyMessage(5);
					}
					else{
						//拒绝失败
						messageHandler.sendEmptyMessage(6);
					}
				}
			} catch (Exception e) {
				Log.v("拒绝来信", e.toString());
				messageHandler.sendEmptyMessage(6);
			}
		}
	};


	// 列表项
	public class ViewHolder {
		/**
		 * One holder per inflated row, stored as its tag and reused when the row is recycled.
		 */
		public CheckBox checkBox;
		public TextView jobNameTv;
		public TextView stateTv;
		public TextView companyTv;			//公司名称

		public TextView haveTimeTv;			//有效时间
		public TextView acceptTimeTv;	 //接收时间

        public LinearLayout lineLayout;  //分隔线
		public LinearLayout bottomLayout;		//底部布局

		public TextView shieldTv;		//屏蔽
		public TextView consentTv;		//同意
		public TextView refuseTv;		//拒绝
	}

	/**
	 * Gives other code the shared static state list; it is valid until the next resetSelection
	 * replaces it.
	 */
	public static List<Boolean> getSelectedStates() {
		return selectedStates;
	}
}
