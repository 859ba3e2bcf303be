/*
 * Lets a job seeker pick one of a company's positions and send it to that company as a chat
 * message. onCreate reads the company id from the intent, builds the list, and starts a worker
 * thread that fetches the positions. The worker reports back through the main-thread handler,
 * which fills the adapter and preselects the first row. Tapping a row changes the selection, and
 * tapping the send view starts a second worker. If that worker gets a reply, the handler opens the
 * chat screen with the chosen job and closes this one.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.SelectPositionAdapter3;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.ChatPositionSiluaoInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class ChatJobseekerSelectPositionActivity extends PopupMenuActivity implements View.OnClickListener {
	/**
	 * Holds the currently chosen row. The first loaded position sets it, then row taps change it;
	 * jobId is the value that is sent and passed on to the chat screen.
	 */
	private String selectedJobName="";
	private String companyId="";
	private String jobId="";
	private String sendResult;
	private RecruitApi2 chatService;
	private List<ChatPositionSiluaoInfo> positions;
	private SelectPositionAdapter3 adapter;
	private TitleView titleView;
	private ListView listView;
	private TextView sendView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_jobseeker_select_position);

		// The "cid" extra identifies the company, both for loading positions and for sending one.
		companyId = getIntent().getStringExtra("cid");
		Log.i("cid", companyId);
		chatService = new RecruitApi2();

		setupViews();
		new Thread(loadRunnable).start();
	}

	private void setupViews() {

		titleView = (TitleView) findViewById(R.id.select_position_titleview);
		titleView.setTitleText("选择职位");
		listView = (ListView) findViewById(R.id.select_position_lv);
		sendView = (TextView) findViewById(R.id.select_position_tv);

		adapter = new SelectPositionAdapter3(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row index is used directly in the adapter's list, because this list
				// has no header views.
				selectedJobName = adapter.getPositions().get(position)
						.getCjob();
				jobId = adapter.getPositions().get(position).getId();
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
			}
		});

		sendView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == R.id.select_position_tv) {
			if (selectedJobName != null) {
				new Thread(sendRunnable).start();
			}
		}

	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread. Code 1 means positions loaded, 3 means sent, 4 means send failed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					// Preselects the first position so sending works without a tap. Message 1 is
					// only posted for a non-empty list, so index 0 exists.
					selectedJobName = positions.get(0).getCjob();
					jobId = positions.get(0).getId();
					adapter.addPositions(positions);
					adapter.notifyDataSetChanged();
					break;
				case 3:
					ToastUtil.show(ChatJobseekerSelectPositionActivity.this,
							"职位发送成功");
					
					Intent intent=new Intent(ChatJobseekerSelectPositionActivity.this,ChatJobseekerActivity.class);
					// The chat screen gets the job id, the company id, and an empty
					// "isSendPosition" extra. Finishing afterwards keeps this picker off the back
					// stack.
					intent.putExtra("jid", jobId);
					intent.putExtra("id", companyId);
					intent.putExtra("isSendPosition", "");
					startActivityForResult(intent,1);
					
					finish();
					break;
				case 4:
					ToastUtil.show(ChatJobseekerSelectPositionActivity.this,
							"职位发送失败");
					break;
				}
			} catch (Exception e) {
				Log.i("Exception", "handleMessage: " + e.toString());
			}
		}
	};

	private Runnable loadRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(ChatJobseekerSelectPositionActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					// The worker writes this shared field, and the handler reads it after message
					// 1 arrives.
					positions = chatService.getPositionChatsByCompany(companyId);
					if (positions != null && !positions.isEmpty()) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				Log.v("取的私聊职位信息", e.toString());
				handler.sendEmptyMessage(2);
			}
		}
	};

	private Runnable sendRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(ChatJobseekerSelectPositionActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					// Any non-null reply counts as success, and its content is not inspected.
					sendResult = chatService.sendApplicationRaw(companyId, "职位", "", jobId, "new");
					if (sendResult != null) {
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(4);
					}
				}
			} catch (Exception e) {
				Log.v("求职发送职位给企业", e.toString());
				handler.sendEmptyMessage(4);
			}
		}
	};

}
