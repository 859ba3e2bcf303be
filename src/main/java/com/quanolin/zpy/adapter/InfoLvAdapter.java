/*
 * Builds the rows of a message list and handles taps on them. Each InfoListInfo is drawn by
 * getView into a recycled row whose child views are cached in a Holder. Rows whose stype is "用户私聊"
 * show a swipe-out delete button and the other party's logo and name; every other stype gets a
 * fixed icon and title. A tap on a row starts the Activity for its stype. A tap on delete stores
 * the chosen id in the shared cid or pid field and starts a background thread that calls MyData;
 * the result returns through the internal handler, which either shows a toast or sends what 111 to
 * the caller's handler.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.quanolin.zpy.GlobalParams;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.ChatEnterpriseActivitys;
import com.quanolin.zpy.activity.ChatJobseekerActivity;
import com.quanolin.zpy.activity.InfoAgreedActivity;
import com.quanolin.zpy.activity.InfoConsultingReplyActivity;
import com.quanolin.zpy.activity.InfoEnquiriesActivity;
import com.quanolin.zpy.activity.InfoInterviewNoticeActivity;
import com.quanolin.zpy.activity.InfoInvitedActivity;
import com.quanolin.zpy.activity.InfoJobAssistantActivity;
import com.quanolin.zpy.activity.InfoReceivedyourResumeActivity;
import com.quanolin.zpy.activity.InfoRecommendCVActivity;
import com.quanolin.zpy.activity.InfoRecommendPositionActivity;
import com.quanolin.zpy.activity.InfoRecruitAssistantActivity;
import com.quanolin.zpy.activity.InfoRefusedtoNoticeActivity;
import com.quanolin.zpy.activity.JobseekerInfoSystemInfoActivity;
import com.quanolin.zpy.http.MyData;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.InfoListInfo;
import com.quanolin.zpy.util.LoadImageUtils;
import com.quanolin.zpy.util.ToastUtil;
import com.quanolin.zpy.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InfoLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Serves three purposes: it starts the Activities, it is the context for toasts, and it is
	 * passed to LoadImageUtils.
	 */
	private Activity act = null;

	/**
	 * Caches the child views of one inflated row, so findViewById runs only when a row is first
	 * created. getView stores the Holder as the row's tag.
	 */
	public class Holder {
		private CircleImageView iv;// 头像
		private TextView name_tv;// 名字
		private LinearLayout number_ll;// 未读消息数
		private TextView number_tv;
		private TextView time_tv;// 时间
		private TextView content_tv;// 内容
		private SwipeMenuLayout sl;// item侧滑
		private LinearLayout item_info_ll;// item层
		private LinearLayout delect_ll;// 删除按钮层
		private TextView delect_tv;// 删除
	}

	// 消息类型
	private String stype = "";
	// 企业名
	private String cname = "";
	// 企业id
	private String cid = "";
	// 求职者名
	private String pname = "";
	// 求职者id
	private String pid = "";

	/**
	 * Handler supplied by the caller. It gets an empty message with what 111 after the server
	 * reports "Y" for a delete, so the owner can react, for example by reloading the list.
	 */
	private Handler mHandler;
	/**
	 * Rows backing the adapter. Taps resolve their row from this list by the position kept in a
	 * view tag, so the row is looked up at tap time rather than captured when the row was built.
	 */
	private List<InfoListInfo> list;

	/**
	 * The field initializer creates handler with the no-argument Handler constructor, which binds
	 * to the Looper of the constructing thread. So the adapter must be built on a thread that has
	 * one, normally the UI thread.
	 */
	public InfoLvAdapter(Activity act, Handler handler) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		mHandler = handler;
		list = new ArrayList<InfoListInfo>();
		myData = new MyData();
	}

	/**
	 * Replaces the current rows with sublist rather than appending to them. As with any
	 * BaseAdapter, the ListView shows the change only after the caller calls notifyDataSetChanged.
	 */
	public void addSubList(List<InfoListInfo> sublist) {
		clear();
		list.addAll(sublist);

	}

	/**
	 * Empties the list in place, so any reference obtained from getList sees it become empty. A
	 * null or already empty list is left untouched.
	 */
	public void clear() {
		if (null != list && list.size() > 0) {
			list.clear();
		}
	}

	/**
	 * Returns the live list and not a copy, so edits made by the caller change what the adapter
	 * shows.
	 */
	public List<InfoListInfo> getList() {
		return list;
	}

	/**
	 * Swaps in the caller's list object. Later clear and addSubList calls then modify that object.
	 */
	public void setList(List<InfoListInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not stable when rows are inserted or
		// removed.
		return position;
	}

	/**
	 * Rebinds the whole row on every call, including its tags and click listeners. A recycled view
	 * can still hold another row's state, so every field a branch leaves unset keeps its old
	 * value.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		InfoListInfo info = list.get(position);
		if (null == convertView) {
			holder = new Holder();
			// Inflated with a null parent and attachToRoot false, so the ListView adds the row
			// itself.
			convertView = inflater.inflate(R.layout.item_infos, null, false);
			holder.iv = (CircleImageView) convertView
					.findViewById(R.id.item_info_iv);// 头像
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_info_name_tv);// 名字
			holder.number_ll = (LinearLayout) convertView
					.findViewById(R.id.item_info_number_ll);// 未读消息数
			holder.number_tv = (TextView) convertView
					.findViewById(R.id.item_info_number_tv);
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.item_info_time_tv);// 时间
			holder.content_tv = (TextView) convertView
					.findViewById(R.id.item_info_content_tv);// 内容
			holder.sl = (SwipeMenuLayout) convertView
					.findViewById(R.id.item_info_sw);
			holder.item_info_ll = (LinearLayout) convertView
					.findViewById(R.id.item_info_llsss);// item层
			holder.delect_ll = (LinearLayout) convertView
					.findViewById(R.id.item_info_delect_ll);// 删除按钮层
			holder.delect_tv = (TextView) convertView
					.findViewById(R.id.item_info_delect_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Private-chat rows get a delete button and content taken from the data. All other rows
		// take the else branch, which hides the delete layer.
		if (info.getStype().equals("用户私聊")) {
			holder.delect_ll.setVisibility(View.VISIBLE);

			// For suser_type "P" the row shows the clogo image and cname. For any other value it
			// shows the plogo image and pname.
			if (info.getSuser_type().equals("P")) {// 求职者
				LoadImageUtils.loadImage(act, info.getClogo(), holder.iv);
			} else {
				LoadImageUtils.loadImage(act, info.getPlogo(), holder.iv);
			}
			String show_name = info.getSuser_type().equals("P") ? info.getCname() : info.getPname();
			// Names of 10 or more characters are cut to their first 10 characters plus "...". A
			// 12-character name shows 10 characters and "...", and a name of exactly 10 characters
			// also gets "...".
			if (show_name.length() >= 10) {
				String str_name = show_name.substring(0, 10);
				holder.name_tv.setText(str_name + "...");
			} else {
				holder.name_tv.setText(show_name);
			}
			// An empty stitle shows the placeholder "暂无消息" instead of a blank line.
			if (!info.getStitle().equals("")) {
				holder.content_tv.setText(info.getStitle());
			} else {
				holder.content_tv.setText("暂无消息");
			}
			// noreadcount must be a decimal integer string; Integer.parseInt throws
			// NumberFormatException otherwise. A count of 0 or below hides the badge.
			int count = Integer.parseInt(info.getNoreadcount());
			if (count > 0) {
				// The badge is capped so that it stays narrow: "5" shows as 5, while 99 and 150
				// both show as "99+".
				if (count >= 99) {
					holder.number_ll.setVisibility(View.VISIBLE);
					holder.number_tv.setText("99+");
				} else {
					holder.number_ll.setVisibility(View.VISIBLE);
					holder.number_tv.setText(info.getNoreadcount());
				}
			} else {
				holder.number_ll.setVisibility(View.GONE);
			}
			// Only the text before the first space is shown, so "A B" shows as "A". If dlast_date
			// is empty or starts with a space, time[0] is empty and time_tv is left unchanged.
			String time[] = info.getDlast_date().split(" ");
			if (!time[0].equals("")) {
				holder.time_tv.setText(time[0]);
			}
			// Both clickable views carry the row position, so their listeners can find the row in
			// list when tapped.
			holder.item_info_ll.setTag(position);
			holder.delect_tv.setTag(position);

			if (info.getStype().equals("用户私聊")) {// 删除
				// The delete call depends on suser_type: "P" rows delete by cid through
				// jobdelectenterRunnable, and other rows delete by pid through
				// enterdelectjobRunnable.
				if (info.getSuser_type().equals("P")) {// 求职者
					holder.delect_tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The id is written to the shared cid field before the thread starts,
							// because the runnable reads cid instead of taking a parameter.
							cid = list.get(((Integer) v.getTag())).getCid();
							Log.i("cid", cid);
							new Thread(jobdelectenterRunnable).start();
						}
					});
				} else {// 企业
					holder.delect_tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Same hand-off as for cid: the runnable reads the shared pid field.
							pid = list.get(((Integer) v.getTag())).getPid();
							Log.i("pid", pid);
							new Thread(enterdelectjobRunnable).start();
						}
					});
				}
			}

			// Reads stype from the row that was tapped and starts the matching Activity. The
			// switch compares exact strings, so an stype with no case does nothing.
			holder.item_info_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					stype = list.get(
							((Integer) v.getTag())).getStype();
					Log.i("stype", stype);
					switch (stype) {
					case "求职小助手":
						// 求职小助手
						Intent jonassistant = new Intent(act,
								InfoJobAssistantActivity.class);
						act.startActivity(jonassistant);
						break;
					case "邀请面试":
						// 邀请面试
						Intent invited = new Intent(act,
								InfoInvitedActivity.class);
						act.startActivity(invited);
						break;
					case "面试通知":
						// 面试通知
						Intent interviewNotice = new Intent(act,
								InfoInterviewNoticeActivity.class);
						act.startActivity(interviewNotice);
						break;
					case "咨询回复":
						// 咨询回复
						Intent consultingreply = new Intent(act,
								InfoConsultingReplyActivity.class);
						act.startActivity(consultingreply);
						break;
					case "推荐职位":
						// 推荐职位
						Intent recommendPosition = new Intent(act,
								InfoRecommendPositionActivity.class);
						act.startActivity(recommendPosition);
						break;
					case "系统消息":
						// 系统消息
						if (GlobalParams.Login_type == 1) {// 求职者
							Intent system = new Intent(act,
									JobseekerInfoSystemInfoActivity.class);

							act.startActivity(system);
						} else {// 企业
							Intent system = new Intent(act,
									EnterpriseInfoSystemActivity.class);
							act.startActivity(system);
						}
						break;
					case "招聘小助手":
						// 招聘小助手
						Intent recruitAssistant = new Intent(act,
								InfoRecruitAssistantActivity.class);
						act.startActivity(recruitAssistant);
						break;
					case "同意通知":
						// 同意通知
						Intent Agreed = new Intent(act,
								InfoAgreedActivity.class);
						act.startActivity(Agreed);
						break;
					case "收到简历":
						// 收到简历
						Intent receivedyourResume = new Intent(act,
								InfoReceivedyourResumeActivity.class);
						act.startActivity(receivedyourResume);
						break;
					case "拒绝通知":
						// 拒绝通知
						if (GlobalParams.Login_type == 1) {
							Intent refused = new Intent(act,
									InfoRefusedtoNoticeActivity.class);
							refused.putExtra("type", "求职");
							act.startActivity(refused);
						} else {
							Intent refused = new Intent(act,
									InfoRefusedtoNoticeActivity.class);
							refused.putExtra("type", "企业");
							act.startActivity(refused);
						}
						break;
					case "求职咨询":
						// 求职咨询
						Intent enquiries = new Intent(act,
								InfoEnquiriesActivity.class);
						act.startActivity(enquiries);
						break;
					case "推荐简历":
						// 推荐简历
						Intent recommendCV = new Intent(act,
								InfoRecommendCVActivity.class);
						act.startActivity(recommendCV);
						break;
					case "用户私聊":
						// 用户私聊
						if (GlobalParams.Login_type == 1) {

							// With Login_type 1 the chat opens with the row's cname as its title
							// and cid as its id.
							cname = list.get(
									((Integer) v.getTag())).getCname();
							cid = list
									.get(((Integer) v.getTag())).getCid();

							Intent chatjobseeker = new Intent(act,
									ChatJobseekerActivity.class);

							chatjobseeker.putExtra("title", cname);
							chatjobseeker.putExtra("id", cid);

							// The chat gets an empty "jid" and "isSendPosition" set to "N", plus
							// the row's plogo under "plogo".
							chatjobseeker.putExtra("jid", "");
							chatjobseeker.putExtra("isSendPosition", "N");
							chatjobseeker.putExtra("plogo", list.get(((Integer) v.getTag()))
									.getPlogo());// 头像
							act.startActivity(chatjobseeker);
						} else {
							// For any other login type the chat opens with the row's pname and pid
							// under the keys "name" and "pid".
							pname = list.get((Integer) v.getTag()).getPname();

							pid = list.get(((Integer) v.getTag())).getPid();

							Intent chatjobseeker = new Intent(act,
									ChatEnterpriseActivitys.class);
							chatjobseeker.putExtra("name", pname);
							chatjobseeker.putExtra("pid", pid);
							act.startActivity(chatjobseeker);
						}
						break;
					}
				}
			});
		} else {
			// Non-chat rows never show the delete layer and never get a listener on delete_tv.
			holder.delect_ll.setVisibility(View.GONE);
			// Sets a fixed drawable and title for each known stype. An unknown stype sets neither,
			// so the icon and name of a recycled view remain.
			switch (info.getStype()) {
			case "求职小助手":
				holder.iv.setImageResource(R.drawable.my_info_aide);
				holder.name_tv.setText("求职小助手");
				break;
			case "邀请面试":
				holder.iv.setImageResource(R.drawable.info_interview);
				holder.name_tv.setText("邀请面试");
				break;
			case "面试通知":
				holder.iv.setImageResource(R.drawable.info_inform);
				holder.name_tv.setText("面试通知");
				break;
			case "咨询回复":
				holder.iv.setImageResource(R.drawable.info_reply);
				holder.name_tv.setText("咨询回复");
				break;
			case "推荐职位":
				holder.iv.setImageResource(R.drawable.info_recommend);
				holder.name_tv.setText("推荐职位");
				break;
			case "招聘小助手":
				holder.iv.setImageResource(R.drawable.my_info_aide);
				holder.name_tv.setText("招聘小助手");
				break;
			case "收到简历":
				holder.iv.setImageResource(R.drawable.info_receivedyourresume);
				holder.name_tv.setText("收到简历");
				break;
			case "拒绝通知":
				holder.iv.setImageResource(R.drawable.info_refuse);
				holder.name_tv.setText("拒绝通知");
				break;
			case "求职咨询":
				holder.iv.setImageResource(R.drawable.info_reply);
				holder.name_tv.setText("求职咨询");
				break;
			case "推荐简历":
				holder.iv.setImageResource(R.drawable.info_recommend);
				holder.name_tv.setText("推荐简历");
				break;
			case "同意通知":
				holder.iv.setImageResource(R.drawable.info_consent_notice);
				holder.name_tv.setText("同意通知");
				break;
			case "系统消息":
				holder.iv.setImageResource(R.drawable.info_system_info);
				holder.name_tv.setText("系统消息");
				break;
			}
			// Same handling as in the chat branch: a placeholder for empty stitle, a badge capped
			// at "99+" and only the part of the date before the first space.
			if (!info.getStitle().equals("")) {
				holder.content_tv.setText(info.getStitle());
			} else {
				holder.content_tv.setText("暂无消息");
			}
			int count = Integer.parseInt(info.getNoreadcount());
			if (count > 0) {
				if (count >= 99) {
					holder.number_ll.setVisibility(View.VISIBLE);
					holder.number_tv.setText("99+");
				} else {
					holder.number_ll.setVisibility(View.VISIBLE);
					holder.number_tv.setText(info.getNoreadcount());
				}
			} else {
				holder.number_ll.setVisibility(View.GONE);
			}
			String time[] = info.getDlast_date().split(" ");
			if (!time[0].equals("")) {
				holder.time_tv.setText(time[0]);
			}
			holder.item_info_ll.setTag(position);
			// Uses the same stype-to-Activity mapping as the chat-branch listener. Its "用户私聊" case
			// opens the job-seeker chat without the "plogo" extra.
			holder.item_info_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					stype = list.get(
							((Integer) v.getTag())).getStype();
					switch (stype) {
					case "求职小助手":
						// 求职小助手
						Intent jonassistant = new Intent(act,
								InfoJobAssistantActivity.class);
						act.startActivity(jonassistant);
						break;
					case "邀请面试":
						// 邀请面试
						Intent invited = new Intent(act,
								InfoInvitedActivity.class);
						act.startActivity(invited);
						break;
					case "面试通知":
						// 面试通知
						Intent interviewNotice = new Intent(act,
								InfoInterviewNoticeActivity.class);
						act.startActivity(interviewNotice);
						break;
					case "咨询回复":
						// 咨询回复
						Intent consultingreply = new Intent(act,
								InfoConsultingReplyActivity.class);
						act.startActivity(consultingreply);
						break;
					case "推荐职位":
						// 推荐职位
						Intent recommendPosition = new Intent(act,
								InfoRecommendPositionActivity.class);
						act.startActivity(recommendPosition);
						break;
					case "系统消息":
						// 系统消息
						if (GlobalParams.Login_type == 1) {// 求职者
							Intent system = new Intent(act,
									JobseekerInfoSystemInfoActivity.class);

							act.startActivity(system);
						} else {// 企业
							Intent system = new Intent(act,
									EnterpriseInfoSystemActivity.class);
							act.startActivity(system);
						}
						break;
					case "招聘小助手":
						// 招聘小助手
						Intent recruitAssistant = new Intent(act,
								InfoRecruitAssistantActivity.class);
						act.startActivity(recruitAssistant);
						break;
					case "同意通知":
						// 同意通知
						Intent Agreed = new Intent(act,
								InfoAgreedActivity.class);
						act.startActivity(Agreed);
						break;
					case "收到简历":
						// 收到简历
						Intent receivedyourResume = new Intent(act,
								InfoReceivedyourResumeActivity.class);
						act.startActivity(receivedyourResume);
						break;
					case "拒绝通知":
						// 拒绝通知
						if (GlobalParams.Login_type == 1) {
							Intent refused = new Intent(act,
									InfoRefusedtoNoticeActivity.class);
							refused.putExtra("type", "求职");
							act.startActivity(refused);
						} else {
							Intent refused = new Intent(act,
									InfoRefusedtoNoticeActivity.class);
							refused.putExtra("type", "企业");
							act.startActivity(refused);
						}
						break;
					case "求职咨询":
						// 求职咨询
						Intent enquiries = new Intent(act,
								InfoEnquiriesActivity.class);
						act.startActivity(enquiries);
						break;
					case "推荐简历":
						// 推荐简历
						Intent recommendCV = new Intent(act,
								InfoRecommendCVActivity.class);
						act.startActivity(recommendCV);
						break;
					case "用户私聊":
						// 用户私聊
						if (GlobalParams.Login_type == 1) {

							cname = list.get(
									((Integer) v.getTag())).getCname();
							cid = list
									.get(((Integer) v.getTag())).getCid();

							Intent chatjobseeker = new Intent(act,
									ChatJobseekerActivity.class);

							chatjobseeker.putExtra("title", cname);
							chatjobseeker.putExtra("id", cid);

							chatjobseeker.putExtra("jid", "");
							chatjobseeker.putExtra("isSendPosition", "N");
							act.startActivity(chatjobseeker);
						} else {
							pname = list.get((Integer) v.getTag()).getPname();

							pid = list.get(((Integer) v.getTag())).getPid();

							Intent chatjobseeker = new Intent(act,
									ChatEnterpriseActivitys.class);
							chatjobseeker.putExtra("name", pname);
							chatjobseeker.putExtra("pid", pid);
							act.startActivity(chatjobseeker);
						}
						break;
					}
				}
			});
		}
		return convertView;
	}

	
	public class Holders {
		private CircleImageView ivs;// 头像
		private TextView name_tvs;// 名字
		private LinearLayout number_lls;// 未读消息数
		private TextView number_tvs;
		private TextView time_tvs;// 时间
		private TextView content_tvs;// 内容
		private SwipeMenuLayout sls;// item侧滑
		private LinearLayout item_info_lls;// item层
		private TextView delect_tvs;// 删除
	}

	// 删除信息参数
	private CommonJsonResult jobseekerDelectEnter;

	/**
	 * Message codes for the adapter's own handler. Success means the call returned a non-null
	 * result; FALL means it returned null.
	 */
	private static final int JOBSEEKER_DELECT_ENTER_SUCCESS = 11;
	private static final int JOBSEEKER_DELECT_ENTER_FALL = 12;

	/**
	 * Client used by both runnables for their delete requests.
	 */
	private MyData myData;

	/**
	 * Runs on the constructing thread's Looper, so toasts and the what 111 message go out from
	 * there and not from the worker thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case JOBSEEKER_DELECT_ENTER_SUCCESS:
				// Only a success value of "Y" counts as a deletion. Any other value shows the
				// server's msg as a toast.
				switch (jobseekerDelectEnter.getSuccess()) {
				case "Y": // 删除成功

					// The adapter does not remove the row itself; it only sends what 111 to the
					// caller's handler.
					mHandler.sendEmptyMessage(111);

					break;

				default:
					ToastUtil.showToast(act, jobseekerDelectEnter.getMsg());
					break;
				}
				break;
			// The null check keeps the toast from reading msg from a missing result; with no
			// result the text "删除失败" is shown.
			case JOBSEEKER_DELECT_ENTER_FALL:
				// 请求失败时结果为空
				ToastUtil.showToast(act, jobseekerDelectEnter != null
						? jobseekerDelectEnter.getMsg() : "删除失败");
				break;
			case ENTER_DELECT_JOBSEEKER_SUCCESS:
				switch (enterDelectJobseek.getSuccess()) {
				case "Y": // 删除成功

					mHandler.sendEmptyMessage(111);

					break;

				default:
					ToastUtil.showToast(act, enterDelectJobseek.getMsg());
					break;
				}
				break;
			// Mirrors the cid failure case for the pid delete.
			case ENTER_DELECT_JOBSEEKER_FALL:
				// 请求失败时结果为空
				ToastUtil.showToast(act, enterDelectJobseek != null
						? enterDelectJobseek.getMsg() : "删除失败");
				break;
			}
		}
	};

	/**
	 * Runs on a new Thread started from the delete listener, so the MyData call stays off the
	 * thread that draws the list. It posts exactly one message for each run.
	 */
	Runnable jobdelectenterRunnable = new Runnable() {
		@Override
		public void run() {
			// Reads cid at run time, so a second tap before the thread starts can change the id
			// being sent.
			jobseekerDelectEnter = myData.jobseekerDelectEnter(cid);

			if (null != jobseekerDelectEnter) {
				handler.sendEmptyMessage(JOBSEEKER_DELECT_ENTER_SUCCESS);
			} else {
				handler.sendEmptyMessage(JOBSEEKER_DELECT_ENTER_FALL);
			}
		}
	};

	/**
	 * Codes 13 and 14 differ from 11, 12 and 111, so one handleMessage can tell the two delete
	 * kinds and the caller message apart.
	 */
	private static final int ENTER_DELECT_JOBSEEKER_SUCCESS = 13;
	private static final int ENTER_DELECT_JOBSEEKER_FALL = 14;

	private CommonJsonResult enterDelectJobseek;

	/**
	 * Like jobdelectenterRunnable, but it sends pid through enterDelectJobseeker and reports with
	 * codes 13 and 14.
	 */
	Runnable enterdelectjobRunnable = new Runnable() {
		@Override
		public void run() {
			enterDelectJobseek = myData.enterDelectJobseeker(pid);

			if (null != enterDelectJobseek) {
				handler.sendEmptyMessage(ENTER_DELECT_JOBSEEKER_SUCCESS);
			} else {
				handler.sendEmptyMessage(ENTER_DELECT_JOBSEEKER_FALL);
			}
		}
	};
}
