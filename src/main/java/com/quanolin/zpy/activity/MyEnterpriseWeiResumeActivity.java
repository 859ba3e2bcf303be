/*
 * Loads the company's micro-recruitment application status, saved style and background colour on a
 * worker thread, then the handler fills the status text, confirm button, radio buttons and colour
 * grid on the main thread. Each change of style or colour starts a preview request, and the
 * returned URL is opened by the preview button. Confirm sends the chosen colour and way to be
 * saved. The runnables and the handler share the result fields, way, color and messages, and they
 * communicate only through message codes 1 to 6.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.adapter.ColorAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.TitleView;

/**
 * 企业微招聘设置界面
 * 
 * @ClassName: MyEnterpriseWeiResumeActivity
 * 
 */
public class MyEnterpriseWeiResumeActivity extends PopupMenuActivity implements View.OnClickListener {

	/* 获取微招聘相关信息 */
	public String[] messages = null;

	public TitleView titleView;
	/* 提示文字 */
	public TextView titleTextView;
	/* 微招聘样式设置 */
	public RadioGroup radioGroup;
	/* 微招聘样式 */
	public RadioButton radioButton1;
	/* 微招聘样式 */
	public RadioButton radioButton2;
	/* 微招聘样式 */
	public RadioButton radioButton3;
	/* 微招聘背景颜色 */
	public GridView gridView;
	/* 微招聘背景颜色适配器 */
	public ColorAdapter adapter;
	/* 确定 */
	public TextView confirmButton;

	/* 预览简历 */
	public TextView previewButton;

    /**
     * Created in onCreate before loadData, because every runnable calls it.
     */
    public RecruitApi2 api;

	/**
	 * Each result is written by a worker thread and read by the handler only after that runnable
	 * has sent its message code.
	 */
	public CommonJsonResult loadResult;
	public CommonJsonResult saveResult;
	public CommonJsonResult previewResult;

	/** 样式值 **/
	public String way = "1";

	/** 颜色值 **/
	public String color = "蓝色";

	/* 预览简历地址 */
	public String previewUrl = "";

	/**
	 * One full-screen notice popup is reused for the save-result and save-error texts.
	 */
	public PopupWindow popupWindow;
	public View popupView;
	public TextView popupTitleTextView;
	public TextView popupConfirmTextView;
	public LinearLayout popupLayout;

	public View.OnClickListener popupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The confirm text reloads the settings after dismissing, so the status shown
			// afterwards reflects the just-submitted application; tapping the surrounding layout
			// only dismisses.
			switch (v.getId()) {
			case R.id.pw_know_confirm_tv:

				// 消失
				popupWindow.dismiss();

				// 开启子线程，重新加载微招聘信息
				new Thread(loadRunnable).start();

				break;

			case R.id.pw_know_ll:

				// 消失
				popupWindow.dismiss();

				break;

			}
		}
	};

	/**
	 * Codes are paired per request: 1/2 for load success or failure, 3/4 for save, and 5/6 for
	 * preview.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// The reply is pipe-separated as status|way|colour, for example "Y|2|橙色" gives
				// three parts. String.split drops trailing empty parts, so "NN||" yields only
				// ["NN"] and the length checks below skip the missing fields.
				messages = loadResult.getMsg().split("\\|");

				// A status other than the four known codes leaves the title and button as they
				// were.
				if (messages.length >= 1) {
					if (messages[0].equals("NN")) {
						titleTextView.setText("您还没有提交申请微招聘，您可以选择微招聘风格提交申请。");
					} else if (messages[0].equals("F")) {
						titleTextView.setText("您的申请未通过，请重新提交申请微招聘或联系客服。");
						confirmButton.setText("重新申请");
					} else if (messages[0].equals("N")) {
						titleTextView.setText("您已提交申请微招聘，请等待系统审核，审核通过则可以使用微招聘。");
						confirmButton.setText("系统审核中");
						confirmButton.setBackgroundResource(R.drawable.common_corners_5_solid_common_c);
						confirmButton.setEnabled(false);
					} else if (messages[0].equals("Y")) {
						titleTextView.setText("您的微招聘申请已经审核通过，现在可以使用微招聘。");
						confirmButton.setText("确认保存");
                        previewButton.setVisibility(View.VISIBLE);
					}
				}

				if (messages.length >= 2) {
					// An empty or "1" way selects style 1; any other unknown value leaves the
					// radios and way unchanged.
					if (messages[1].equals("") || messages[1].equals("1")) {
						radioButton1.setChecked(true);
						radioButton2.setChecked(false);
						radioButton3.setChecked(false);

						way = "1";
					} else if (messages[1].equals("2")) {
						radioButton1.setChecked(false);
						radioButton2.setChecked(true);
						radioButton3.setChecked(false);

						way = "2";
					} else if (messages[1].equals("3")) {
						radioButton1.setChecked(false);
						radioButton2.setChecked(false);
						radioButton3.setChecked(true);

						way = "3";
					}
				}

				if (messages.length >= 3) {

					// Each known colour name maps to a fixed grid position that is highlighted; an
					// unknown name leaves the highlight and color untouched.
					if (messages[2].equals("蓝色")) {

						adapter.setSelectedIndex(0);
						color = "蓝色";

					} else if (messages[2].equals("橙色")) {

						adapter.setSelectedIndex(1);
						color = "橙色";

					} else if (messages[2].equals("黑色")) {

						adapter.setSelectedIndex(2);
						color = "黑色";

					} else if (messages[2].equals("绿色")) {

						adapter.setSelectedIndex(3);
						color = "绿色";

					} else if (messages[2].equals("粉色")) {

						adapter.setSelectedIndex(4);
						color = "粉色";

					} else if (messages[2].equals("紫色")) {

						adapter.setSelectedIndex(5);
						color = "紫色";

					} else if (messages[2].equals("红色")) {

						adapter.setSelectedIndex(6);
						color = "红色";

					} else if (messages[2].equals("黄色")) {

						adapter.setSelectedIndex(7);
						color = "黄色";

					}

				}

				Log.i("size", "" + messages.length);

				// The adapter is redrawn after setSelectedIndex so the highlight change becomes
				// visible.
				adapter.notifyDataSetChanged();

				// 开启子线程，进行获取预览简历
				new Thread(previewRunnable).start();

				// The loading view is hidden here, and the preview reply (code 5 or 6) hides it
				// again.
				loadingLayout.setVisibility(View.GONE);

				break;

			case 2:

				loadingLayout.setVisibility(View.GONE);

				break;

			case 3:

				confirmButton.setEnabled(true);

				// messages comes from the last load, and "Y" means already approved, so a save
				// only confirms and then reloads. Otherwise the save counts as an application and
				// the popup asks the user to wait; its confirm button reloads the status.
				if (messages != null && messages[0].equals("Y")) {

					ToastUtil.show(MyEnterpriseWeiResumeActivity.this, "保存成功");

					loadData();

				} else {

					popupTitleTextView.setText("您的微招聘已提交成功,请等待系统审核!");

					popupWindow.showAtLocation(titleView, Gravity.CENTER, -2, -2);

				}

				break;

			case 4:

				confirmButton.setEnabled(true);
				// saveResult is null when the call threw or returned nothing, and then the fixed
				// fallback text is shown instead of the server message.
				popupTitleTextView.setText(saveResult != null ? saveResult.getMsg() : "保存失败");
				popupWindow.showAtLocation(titleView, Gravity.CENTER, -2, -2);

				break;

			case 5:

				// previewUrl is replaced only on success; on code 6 it keeps any earlier URL.
				previewUrl = previewResult.getMsg();

				loadingLayout.setVisibility(View.GONE);

				break;

			case 6:

				loadingLayout.setVisibility(View.GONE);

				break;

			}
		};
	};

	public Runnable loadRunnable = new Runnable() {
		@Override
		public void run() {
			try {

				loadResult = api.getMicroRecruitInfo();

				// Only a non-null result whose success flag is "Y" counts as loaded; null results
				// and exceptions both end in code 2.
				if (loadResult != null && loadResult.getSuccess().equals("Y")) {// 加载成功

					handler.sendEmptyMessage(1);// 发送更新信息

				} else {// 加载失败

					handler.sendEmptyMessage(2);// 显示加载失败信息

				}

			} catch (Exception e) {

				Log.v("企业微招聘设置信息", e.toString());

				handler.sendEmptyMessage(2);

			}
		}
	};

	public Runnable saveRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				Log.i("way", way);
				Log.i("color", color);

                // Clearing the previous result first makes a thrown exception leave saveResult
                // null, so code 4 shows the fallback text rather than an old message.
                saveResult = null;
                saveResult = api.saveMicroRecruitSettings(color, way);

				if (saveResult != null && saveResult.getSuccess().equals("Y")) {// 保存成功

					handler.sendEmptyMessage(3);// 发送更新信息

				} else {// 保存失败

					handler.sendEmptyMessage(4);// 显示保存失败信息

				}

			} catch (Exception e) {

				Log.v("企业微招聘设置保存", e.toString());

				handler.sendEmptyMessage(4);

			}
		}
	};

	/**
	 * It reads color and way at the moment the thread runs, so the preview uses whatever values
	 * are set then.
	 */
	public Runnable previewRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				Log.i("color", color);
				Log.i("way", way);

                previewResult = api.previewMicroRecruit(color, way);

				if (previewResult != null && previewResult.getSuccess().equals("Y")) {// 获取成功

					handler.sendEmptyMessage(5);// 保存预览地址

				} else {// 获取失败

					handler.sendEmptyMessage(6);

				}

			} catch (Exception e) {

				Log.v("企业微招聘预览简历", e.toString());

				handler.sendEmptyMessage(6);

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_enterprise_wei_resume);

        // The api, views and popup are all set up before loadData, because the handler touches
        // them as soon as the first reply arrives.
        api = new RecruitApi2();

		initViews();

		initPopup();

		initBaseViews();

		loadData();

	}

	public final void initPopup() {

		popupView = getLayoutInflater().inflate(R.layout.pw_know, null, false);

		// The popup covers the whole screen. Outside touches are turned off, so only the popup's
		// own views dismiss it.
		popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		popupWindow.setFocusable(true);

		popupWindow.setOutsideTouchable(false);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupTitleTextView = (TextView) popupView.findViewById(R.id.pw_know_title_tv);

		popupConfirmTextView = (TextView) popupView.findViewById(R.id.pw_know_confirm_tv);

		popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_know_ll);

		popupConfirmTextView.setText("好的，我知道了");

		popupConfirmTextView.setOnClickListener(popupClickListener);

		popupLayout.setOnClickListener(popupClickListener);

	}

	/**
	 * 初始化视图资源
	 * 
	 */
	public final void initViews() {

		titleView = (TitleView) findViewById(R.id.weiresume_titleview);

		titleView.setTitleText("微招聘");

		titleTextView = (TextView) findViewById(R.id.wei_resume_titleview_tv);

		radioGroup = (RadioGroup) findViewById(R.id.weiresume_rg1);

		radioButton1 = (RadioButton) findViewById(R.id.weiresume_rb1);

		radioButton2 = (RadioButton) findViewById(R.id.weiresume_rb2);

		radioButton3 = (RadioButton) findViewById(R.id.weiresume_rb3);

		gridView = (GridView) findViewById(R.id.weiresume_rg);

		confirmButton = (TextView) findViewById(R.id.weiresume_confrim_tv);

		previewButton = (TextView) findViewById(R.id.weiresume_preview_tv);

		confirmButton.setOnClickListener(this);

		previewButton.setOnClickListener(this);

		adapter = new ColorAdapter(MyEnterpriseWeiResumeActivity.this);

		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The tapped position indexes the adapter's colour-name list, so color becomes the
				// name shown at that cell before a new preview is requested.
				color = (String) adapter.getColorNames().get(position);

				adapter.setSelectedIndex(position);

				adapter.notifyDataSetChanged();

				// 开启子线程，获取预览简历地址
				new Thread(previewRunnable).start();

			}
		});

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				new Thread(previewRunnable).start();

				switch (checkedId) {

				case R.id.weiresume_rb1:

					way = "1";

					break;

				case R.id.weiresume_rb2:

					way = "2";

					break;

				case R.id.weiresume_rb3:

					way = "3";

					break;

				}

			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.weiresume_confrim_tv:

			String toastMessage = "";

			if (way.equals("")) {

				toastMessage = "请选择展示方式";

				ToastUtil.show(MyEnterpriseWeiResumeActivity.this, toastMessage);

				break;

			}

			if (color.equals("")) {

				toastMessage = "请选择背景颜色";

				ToastUtil.show(MyEnterpriseWeiResumeActivity.this, toastMessage);

				break;

			}

			// The button stays disabled until handler code 3 or 4 re-enables it, which blocks a
			// second save while one is pending.
			confirmButton.setEnabled(false);

			new Thread(saveRunnable).start();

			break;

		case R.id.weiresume_preview_tv:

			// The URL stays empty until the first successful preview, and taps before then do
			// nothing.
			if (!previewUrl.equals("")) {

				Uri uri = Uri.parse(previewUrl);

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);

				intent.setAction(Intent.ACTION_VIEW);

				startActivity(intent);

			}

			break;

		}

	}

	/**
	 * Shows the loading view, and the load ends in code 1 or 2, both of which hide it.
	 */
	public final void loadData() {

		loadingLayout.setVisibility(View.VISIBLE);

		new Thread(loadRunnable).start();

	}

}
