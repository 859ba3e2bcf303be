/*
 * Lists resume-collection categories as swipeable rows and lets the user open, rename or delete
 * each one. Tapping a row's edit or delete action stores that row's id in a field and shows a
 * full-screen popup. Confirming starts a background Runnable that calls RecruitApi2 and reports
 * back through resultHandler with a numeric code. resultHandler re-enables the confirm button,
 * shows a toast and, on success, sends what=111 to the handler passed in by the caller. Both
 * popups are built once in the constructor and reused for every row.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyEnterpriseResumeCollectionListActivity;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseResumeCollectInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.SwipeListLayout;
import com.quanolin.zpy.view.SwipeListLayout.SwipeStatus;

import app.api.RecruitApi2;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏-适配器
 * 
 */
public class EnterpriseCollectAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity activity = null;
	
	private List<EnterpriseResumeCollectInfo> items;          	// 数据列表
	/**
	 * One flag per row, passed by getView as the second argument of the swipe layout's setStatus
	 * call and reset to false when a row's edit or delete action is tapped; setItems appends a
	 * false for each item added.
	 */
	private List<Boolean> checkedStates;                	  	// 控件的开启状态
	
	private RecruitApi2 service;								// 访问服务
	
	/**
	 * Set when a row body is tapped and passed as the "id" and "title" extras to the collection
	 * list screen.
	 */
	private String collectId = "";                              // 收藏分类ID
	private String collectTitle = "";                           // 收藏分类标题
	/**
	 * Both are filled from the tapped row, then updateName is overwritten with the trimmed popup
	 * text on confirm; updateTask reads them on its worker thread.
	 */
	private String updateId = "";								// 修改项目的ID
	private String updateName = "";                             // 修改项目的名称
	/**
	 * Set by a row's delete action and read by deleteTask only after the delete popup is
	 * confirmed.
	 */
	private String deleteId = "";                               // 删除项目的ID
	
	// 外部定义的消息管理器
	private Handler handler;

	/**
	 * Shared helper that shows and dismisses the popups here; helperPopup is the one it creates
	 * itself, and resultHandler dismisses it after each request.
	 */
	private PopupHelper commonDialogHelper;
	private PopupWindow helperPopup;
	
	private PopupWindow commonPopup;
    private View commonDialogView;
    private TextView cancelTv;
    private TextView commonDialogText;
    private TextView confirmTv;
    private LinearLayout commonLayout;
    
    // 添加分类弹出窗口
  	private PopupWindow addClassifyPopup;

    // 添加分类对话框视图
  	private View addClassifyView;
    // 确定
    private TextView addClassifyConfirmTv;
    
    // 分类名称
    private ClearEditText classifyEditText;
    
    // 全局布局，点击关闭弹出框
    
    private LinearLayout addClassifyLayout;
    
	
	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            上下文
	 * @param handler
	 *            外部定义的消息管理器
	 */
	public EnterpriseCollectAdapter(Activity activity, Handler handler) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.service = new RecruitApi2();
		this.items = new ArrayList<EnterpriseResumeCollectInfo>();
		this.checkedStates = new ArrayList<Boolean>();
		// This handler receives what=111 after a successful delete or rename.
		this.handler = handler;
		
		// 初始化添加分类弹出对话框
		initAddClassifyDialog();
		// 初始化弹出提示对话框
		initCommonDialog();
		// 初始化弹出提示框
		commonDialogHelper = new PopupHelper(activity);
		helperPopup = commonDialogHelper.createPopup();
	}

	/**
	 * 设置数据列表
	 * 
	 * @param items
	 *            数据列表
	 */
	public void setItems(List<EnterpriseResumeCollectInfo> items) {
		// Replaces the shown entries with those of the given list (the caller's list object is not
		// kept), then the loop appends one false flag per item.
		clearItems();
		this.items.addAll(items);
		
		// 初始化控件开启状态
		for (int i = 0; i < this.items.size(); i++) {
			this.checkedStates.add(false);
		}
	}
	
	/**
	 * 清空数据列表
	 */
	public void clearItems() {
		// Empties only the item list; checkedStates is left as it is.
		if (this.items != null && this.items.size() > 0) {
			this.items.clear();
		}
	}
	
	
	
	/////////////////////////////// 弹出对话框 //////////////////////////////
	
    /**
	 * 初始化弹出提示框
	 */
	private void initCommonDialog(){
	    // 构造一个PopupWindow,全屏显示，并且可获取交点	
        commonDialogView = activity.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // Sized to fill the parent so its root layout covers the screen; a tap on that layout
        // closes the popup through commonClickListener.
        commonPopup = new PopupWindow(commonDialogView,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        commonPopup.setFocusable(true);
        commonPopup.setOutsideTouchable(false);
        commonPopup.setBackgroundDrawable(new BitmapDrawable()); 
        // 弹出提示语
        commonDialogText = (TextView) commonDialogView.findViewById(R.id.pw_common_dialog_box);
        // The prompt is set once here because this popup is only used to confirm deleting a
        // category.
        commonDialogText.setText("确定要删除该收藏分类吗?");
        
        cancelTv = (TextView) commonDialogView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmTv = (TextView) commonDialogView.findViewById(R.id.pw_common_dialog_box_confirm_tv);

        commonLayout = (LinearLayout) commonDialogView.findViewById(R.id.pw_common_ll);
        
        cancelTv.setOnClickListener(commonClickListener);
        confirmTv.setOnClickListener(commonClickListener);
        commonLayout.setOnClickListener(commonClickListener);
	}
	
	/**
	 * 弹出提示框点击事件
	 */
	private OnClickListener commonClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// Cancel and a tap on the root layout both just close the popup; only confirm starts
			// deleteTask.
			switch (view.getId()) {
			case R.id.pw_common_dialog_box_cancel_tv:
				
				commonDialogHelper.dismiss(commonPopup);
				break;
			case R.id.pw_common_dialog_box_confirm_tv:
				
				// The confirm button stays disabled until resultHandler handles code 1, 2 or 100,
				// which blocks a second delete while one is running.
				confirmTv.setEnabled(false);
				
				new Thread(deleteTask).start();
				
				// The popup closes right away; the outcome arrives later as a toast from
				// resultHandler.
				commonDialogHelper.dismiss(commonPopup);
				break;
			case R.id.pw_common_ll:
				
				commonDialogHelper.dismiss(commonPopup);
				break;
			}
		}
	};
	
	/////////////////////////////// 弹出对话框 //////////////////////////////



	// 执行结果消息管理器
	@SuppressLint("HandlerLeak")
	
	private Handler resultHandler = new Handler() {

		// The no-argument Handler binds to the Looper of the thread that builds the adapter, so
		// the adapter must be created on the UI thread for these view updates. Codes 1, 2 and 100
		// come from deleteTask; 3, 4 and 101 come from updateTask.
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				
				case 1:
					
					confirmTv.setEnabled(true);
					// 隐藏弹出框
					commonDialogHelper.dismiss(helperPopup);
					ToastUtil.show(activity, "删除成功");
					
					// Only the success codes forward what=111 to the caller's handler; failures
					// just show a toast.
					handler.sendEmptyMessage(111);
					
					break;
				case 2:
					
					confirmTv.setEnabled(true);
					// 隐藏弹出框
					commonDialogHelper.dismiss(helperPopup);
					// Shows the server's message when a result object came back, otherwise a
					// generic failure text.
					ToastUtil.show(activity, deleteResult != null ? deleteResult.getMsg() : "删除失败");
					break;
				case 3:
					
					addClassifyConfirmTv.setEnabled(true);
					// 隐藏弹出框
					commonDialogHelper.dismiss(helperPopup);
					ToastUtil.show(activity, "修改成功");
					
					handler.sendEmptyMessage(111);
					
					break;
				case 4:
					
					addClassifyConfirmTv.setEnabled(true);
					// 隐藏弹出框
					commonDialogHelper.dismiss(helperPopup);
					ToastUtil.show(activity, updateResult != null ? updateResult.getMsg() : "修改失败");
					break;
				case 100:
					
					confirmTv.setEnabled(true);
					// 隐藏弹出框
					commonDialogHelper.dismiss(helperPopup);
					ToastUtil.show(activity, "网络不可用，请检查网络连接");
					break;
				case 101:
					
					addClassifyConfirmTv.setEnabled(true);
					// 隐藏弹出框
					commonDialogHelper.dismiss(helperPopup);
					ToastUtil.show(activity, "网络不可用，请检查网络连接");
					break;
					
				}
				
			} catch (Exception e) {
				// Any exception while updating views is only logged, so a failed toast or dismiss
				// does not crash the message loop.
				Log.i("Exception", "handleMessage: " + e.toString());
			}
		}
	};
	
	/**
	 * Written by the deleteTask worker before it posts its code, then read on the handler thread
	 * in case 2.
	 */
	private CommonJsonResult deleteResult;
	
	// 删除线程
	private Runnable deleteTask = new Runnable() {
		@Override
		public void run() {
			try {
				// 判断网络是否可用
				if (!NetUtils.isNetworkAvailable(activity)) {
					// Network is checked first; code 100 means no request was sent.
					resultHandler.sendEmptyMessage(100);
				} else {
					this.deleteCollect();
				}
			} catch (Exception ex) {
				Log.v("删除简历收藏", ex.toString());
				// Any exception, including calling equals on a null success value from
				// getSuccess(), ends as failure code 2, so the confirm button is still re-enabled.
				resultHandler.sendEmptyMessage(2);
			}
		}
		
		/**
		 * 删除简历收藏
		 */
		private void deleteCollect() {
			
			deleteResult = service.deleteResumeCollect(deleteId);
			// The delete counts as done only when a result exists and its success field is exactly
			// "Y"; anything else posts code 2.
			if (deleteResult != null && deleteResult.getSuccess().equals("Y")) {
				resultHandler.sendEmptyMessage(1);
			} else {
				resultHandler.sendEmptyMessage(2);
			}
		}
	};
	
	/**
	 * Written by the updateTask worker and read in resultHandler case 4.
	 */
	private CommonJsonResult updateResult;
	
	// 更新收藏分类线程
	private Runnable updateTask = new Runnable() {
		@Override
		public void run() {
			try {
				// 判断网络是否可用
				if (!NetUtils.isNetworkAvailable(activity)) {
					// Code 101 rather than 100, so resultHandler re-enables the rename confirm
					// button instead of the delete one.
					resultHandler.sendEmptyMessage(101);
				} else {
					this.updateClassifyName();
				}
			} catch (Exception ex) {
				Log.v("修改简历收藏", ex.toString());
				resultHandler.sendEmptyMessage(4);
			}
		}
		
		/**
		 * 修改分类名称
		 */
		private void updateClassifyName() {
			
			Log.i("updateName", updateName);
			Log.i("updateId", updateId);
			
			// Sends the typed name with the id of the row whose edit action opened the popup.
			updateResult = service.updateResumeFavorite(updateName, updateId);
			if (updateResult != null && updateResult.getSuccess().equals("Y")) {
				resultHandler.sendEmptyMessage(3);
			} else {
				resultHandler.sendEmptyMessage(4);
			}
		}
	};
	
	
	/////////////////////////////// 弹出添加分类对话框 //////////////////////////////
	
	/**
	 * 初始化添加分类弹出框
	 */
	private void initAddClassifyDialog(){
	    // 构造一个PopupWindow,全屏显示，并且可获取交点	
		addClassifyView = activity.getLayoutInflater().inflate(R.layout.pw_add_classify, null, false);
		// Built once and reused for every row; the edit text is refilled with the row's current
		// name each time it opens.
		addClassifyPopup = new PopupWindow(addClassifyView,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addClassifyPopup.setFocusable(true);
		addClassifyPopup.setOutsideTouchable(false);
		addClassifyPopup.setBackgroundDrawable(new BitmapDrawable()); 
        
        // 分类名称
		classifyEditText = (ClearEditText) addClassifyView.findViewById(R.id.pw_add_classify_et);
		classifyEditText.setHint("请输入修改分类名称");
        // 确定
        addClassifyConfirmTv = (TextView) addClassifyView.findViewById(R.id.pw_add_classify_confrim_tv);
        
        // Root layout of the popup; tapping it closes the popup without saving.
        addClassifyLayout = (LinearLayout) addClassifyView.findViewById(R.id.pw_add_classify_ll);
        
        addClassifyConfirmTv.setOnClickListener(addClassifyClickListener);
        addClassifyLayout.setOnClickListener(addClassifyClickListener);
        
	}
	
	/**
	 * 添加分类弹出框点击事件
	 */
	private OnClickListener addClassifyClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.pw_add_classify_confrim_tv:
				// Replaces the name taken from the row with the trimmed edit text, so updateTask
				// sends what the user typed.
				updateName = classifyEditText.getText().toString().trim();
				
				// A blank name shows a hint toast and returns early, leaving the popup open and
				// the button enabled.
				if (updateName.equals("")) {
					ToastUtil.show(activity, "请输入修改分类名称");
					return;
				}
				
				// Stays disabled until resultHandler handles code 3, 4 or 101.
				addClassifyConfirmTv.setEnabled(false);
				
				// There is no break here: control falls through into the next case, so the popup
				// is dismissed right after the thread starts.
				new Thread(updateTask).start();
				
			case R.id.pw_add_classify_ll:
				commonDialogHelper.dismiss(addClassifyPopup);
				break;
			}
		}
	};
	
	/////////////////////////////// 弹出添加分类对话框 //////////////////////////////

	
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the EnterpriseResumeCollectInfo at that row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	
	/**
	 * 获取指定行的View
	 * 
	 * @param position
	 *            Item索引
	 * 
	 * @param convertView
	 *            重用view
	 * 
	 * @return 指定行的View
	 */
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated and its views cached in a CollectViewHolder only when convertView is
		// null; otherwise the holder stored in the view's tag is reused.
		CollectViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_position_collect,
					null);

			holder = new CollectViewHolder();
			// 外层布局
			holder.setSwipeLayout((SwipeListLayout) convertView.findViewById(R.id.item_position_collect_sl));

			holder.updateTv = (TextView) convertView
					.findViewById(R.id.item_position_collect_update_tv);

			holder.deleteTv = (TextView) convertView
					.findViewById(R.id.item_position_collect_delect_tv);
			
			holder.setContentLayout((LinearLayout) convertView.findViewById(R.id.item_position_collect_item_ll));
			
			holder.setNameTv((TextView) convertView.findViewById(R.id.item_position_collect_name_tv));

			holder.setNumberTv((TextView) convertView.findViewById(R.id.item_position_collect_number_tv));
			
			convertView.setTag(holder);
		} else {
			holder = (CollectViewHolder) convertView.getTag();
		}

		// Each row, new or recycled, is fully rebound below, including fresh tags and listeners,
		// so a reused view never keeps a previous row's target.
		EnterpriseResumeCollectInfo item = this.items.get(position);

		// 名称
		holder.getNameTv().setText(item.getJtypename());
		// 收藏数量
		holder.getNumberTv().setText(item.getCount());
		// 关闭状态
		holder.getSwipeLayout().setStatus(SwipeStatus.Close, checkedStates.get(position));
		
		// Each clickable view carries its row index as a tag, and its listener reads that index
		// back to find the item in items.
		holder.getUpdateTv().setTag(position);

		holder.getDeleteTv().setTag(position);

		// 内容布局
		holder.getContentLayout().setTag(position);

		// 修改
		holder.getUpdateTv().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// 修改项目的ID
				updateId = items.get((Integer) view.getTag()).getId();
				// 修改项目的名称
				updateName = items.get((Integer) view.getTag()).getJtypename();
				// 编辑框显示原先的内容
				classifyEditText.setText(updateName);

				// Opens the rename popup anchored on the tapped view; its confirm path runs
				// updateTask with updateId and updateName.
				commonDialogHelper.showAt(addClassifyPopup, view);

				// Resets this row's flag and redraws, so the row is rebound with false on the next
				// getView.
				checkedStates.set(position, false);
				notifyDataSetChanged();
			}
		});

		// 删除
		holder.getDeleteTv().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// 删除项目的ID
				deleteId = items.get((Integer) view.getTag()).getId();

				// Only deleteId is stored here; the request is sent when the user confirms in
				// commonPopup.
				commonDialogHelper.showAt(commonPopup, view);

				checkedStates.set(position, false);
				notifyDataSetChanged();
			}
		});
		
		
		// 查看收藏简历
		holder.getContentLayout().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// The tapped category's id and name are read from items by the tag index just
				// before starting the activity.
				collectId = items.get((Integer) view.getTag()).getId();
				collectTitle = items.get((Integer) view.getTag()).getJtypename();
				
				Intent intent = new Intent(activity, MyEnterpriseResumeCollectionListActivity.class);
				
				intent.putExtra("id", collectId);
				intent.putExtra("title", collectTitle);
				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * 容器
	 * 
	 */
	private class CollectViewHolder {
		// 左右滑动框
		private SwipeListLayout swipeLayout; 
		// 修改
		private TextView updateTv;
		// 删除
		private TextView deleteTv;
		
		// 中间层
		private LinearLayout contentLayout;
		
		//分类名称
		private TextView nameTv;
		//简历收藏数量
		private TextView numberTv;
		
		public SwipeListLayout getSwipeLayout() {
			return swipeLayout;
		}

		public void setSwipeLayout(SwipeListLayout swipeLayout) {
			this.swipeLayout = swipeLayout;
		}

		public TextView getUpdateTv() {
			return updateTv;
		}

		public void setUpdateTv(TextView updateTv) {
			this.updateTv = updateTv;
		}

		public TextView getDeleteTv() {
			return deleteTv;
		}

		public void setDeleteTv(TextView deleteTv) {
			this.deleteTv = deleteTv;
		}

		public LinearLayout getContentLayout() {
			return contentLayout;
		}

		public void setContentLayout(LinearLayout contentLayout) {
			this.contentLayout = contentLayout;
		}

		public TextView getNameTv() {
			return nameTv;
		}

		public void setNameTv(TextView nameTv) {
			this.nameTv = nameTv;
		}

		public TextView getNumberTv() {
			return numberTv;
		}

		public void setNumberTv(TextView numberTv) {
			this.numberTv = numberTv;
		}
	}
}
