/*
 * Backs a message-center list in which each InfoListInfo row is either a private chat ("用户私聊") or
 * a fixed notice category, and routes taps and deletes for those rows. replaceInfos fills the
 * list, and getView binds each row. Private chats get a network avatar, a swipe delete action and
 * a chat target. Notice rows get a built-in icon and open the activity for their category. Deletes
 * and the jobseeker chat check run as Runnables on new threads that call RecruitApi2, store the
 * result in a field and post a "what" code to messageHandler. The handler then shows a toast,
 * opens the chat, or sends 111 to parentHandler after a successful delete. The fields cid, pid,
 * chatTitle and plogo are written by a click listener before its thread starts, and are read later
 * by that Runnable and by the handler.
 */
package app.adapter;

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
import com.quanolin.zpy.adapter.EnterpriseInfoSystemActivity;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.InfoListInfo;
import com.quanolin.zpy.view.CircleImageView;

import app.AppSession;
import app.api.RecruitApi2;
import app.util.GlideUtils;
import app.util.NetUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InfoListAdapter extends BaseAdapter {

    /**
     * Taken from the Activity passed to the constructor and used to inflate every row.
     */
    private LayoutInflater inflater = null;
    /**
     * Used as the Context for image loading, toasts and every startActivity call, including those
     * that messageHandler makes.
     */
    private Activity activity = null;
    /**
     * The adapter owns this list and creates it in the constructor. Callers change it only through
     * replaceInfos and clearInfos, so getCount and getItem always see the same list.
     */
    private List<InfoListInfo> infos;
    /**
     * Receives message 111 after a delete succeeds on the server, so the owning screen can react.
     */
    private Handler parentHandler;
    /**
     * Scratch values written by the most recent click. cid and pid carry the target id into
     * cidTask, pidTask and chatCheckTask. chatTitle, cid and plogo are read back by messageHandler
     * case 15 to build the chat Intent.
     */
    private String stype="",chatTitle="",cid="",pname="",plogo="",pid="";
    /**
     * Set on a worker thread by pidTask before message 13 or 14 is posted, then read by
     * messageHandler case 13.
     */
    private CommonJsonResult pidResult;
    /**
     * Set on a worker thread by cidTask before message 11 or 12 is posted, then read by
     * messageHandler case 11.
     */
    private CommonJsonResult cidResult;
    private RecruitApi2 api;
    /**
     * A private-chat tap only opens or checks a chat when this is non-empty. An empty string shows
     * the toast that asks the user to allow location on the home page.
     */
    private String location = "";
    /**
     * The checkChatAvailable reply. chatCheckTask sets it to null when the call throws, which
     * makes case 16 show the generic network message.
     */
    private CommonJsonResult userResult;
    /**
     * Must be called on a thread that has a Looper, because the messageHandler field initializer
     * runs as part of construction and binds to the current thread's Looper.
     */
    public InfoListAdapter(Activity activity, Handler parentHandler,String location) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.parentHandler = parentHandler;
        this.location=location;
        infos=new ArrayList<>();
        api=new RecruitApi2();
    }

    /**
     * Clears the adapter's own list and then copies the given elements into it, so later changes
     * to the caller's list do not reach the adapter. A null argument throws from addAll, and the
     * list is already empty by then. No notifyDataSetChanged is issued here, so the list view
     * redraws only when the caller triggers it.
     */
    public void replaceInfos(List<InfoListInfo> infos) {
        clearInfos();
        this.infos.addAll(infos);
    }

    public void clearInfos() {
        // An empty list is skipped, so clearing it does nothing.
        if (this.infos != null && this.infos.size() > 0) {
            this.infos.clear();
        }
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id is only meaningful for the current contents.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the ViewHolder pattern. A fresh row inflates item_infos and stores its child views
        // in a holder kept as the view's tag, and a recycled convertView reuses that holder. Every
        // branch below rebinds text, badge visibility and listeners, because the recycled view
        // still carries the values of whatever row it showed before.
        ViewHolder holder;
        final InfoListInfo info = infos.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root layout params from the XML are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.item_infos, null, false);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.item_info_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_info_name_tv);
            holder.badgeLayout = (LinearLayout) convertView.findViewById(R.id.item_info_number_ll);
            holder.badgeText = (TextView) convertView.findViewById(R.id.item_info_number_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_info_time_tv);
            holder.contentText = (TextView) convertView.findViewById(R.id.item_info_content_tv);
            holder.swipeLayout = (SwipeMenuLayout) convertView.findViewById(R.id.item_info_sw);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_info_llsss);
            holder.deleteLayout=(LinearLayout)convertView.findViewById(R.id.item_info_delect_ll);
            holder.deleteText=(TextView) convertView.findViewById(R.id.item_info_delect_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Private chats and notice categories are bound by two separate branches. Only private
        // chats show the delete action.
        boolean isPrivateChat = info.getStype().equals("用户私聊");
        if(isPrivateChat){
            holder.deleteLayout.setVisibility(View.VISIBLE);

            // Suser_type "P" means the row shows the company side (clogo and cname) and deletes by
            // cid. Any other value shows the person side (plogo and pname) and deletes by pid.
            if(info.getSuser_type().equals("P")){
                GlideUtils.loadImage(activity, info.getClogo(), holder.avatar);
            }else{
                GlideUtils.loadImage(activity, info.getPlogo(), holder.avatar);
            }

            String name = info.getSuser_type().equals("P") ? info.getCname() : info.getPname();
            // Names of 10 or more characters are cut to their first 10 characters plus "...". For
            // example, a 12-character name shows 10 characters and "...", and a name of exactly 10
            // characters also gains "...".
            if (name.length()>=10) {
                String pName = name.substring(0, 10);
                holder.nameText.setText(pName + "...");
            } else {
                holder.nameText.setText(name);
            }
            // An empty stitle shows the placeholder "暂无消息" in place of a blank line.
            if (!info.getStitle().equals("")) {
                holder.contentText.setText(info.getStitle());
            } else {
                holder.contentText.setText("暂无消息");
            }
            // Noreadcount is parsed as an int, so a non-numeric value throws
            // NumberFormatException. A count of 0 or less hides the badge, 1 to 98 shows the raw
            // string (for example "5" shows "5"), and 99 or more shows "99+" (for example "120").
            if(Integer.parseInt(info.getNoreadcount())>0) {
                if(Integer.parseInt(info.getNoreadcount())>=99){
                    holder.badgeLayout.setVisibility(View.VISIBLE);
                    holder.badgeText.setText("99+");
                }else{
                    holder.badgeLayout.setVisibility(View.VISIBLE);
                    holder.badgeText.setText(info.getNoreadcount());
                }
            }else{
                holder.badgeLayout.setVisibility(View.GONE);
            }
            String lastDate=info.getDlast_date();
            // Keeps only the text before the first space, so a date-and-time value shows just its
            // date part. If that first part is empty, the time view is left as it was.
            String[] lastDateParts=lastDate.split(" ");
            if(!lastDateParts[0].equals("")){
                holder.timeText.setText(lastDateParts[0]);
            }
            // The position is stored as a tag on the views, and each listener reads it back from
            // the clicked view at click time to look up the row in infos.
            holder.itemLayout.setTag(Integer.valueOf(position));
            holder.deleteText.setTag(Integer.valueOf(position));
            if(info.getStype().equals("用户私聊")){
                if(info.getSuser_type().equals("P")){
                    // The delete listener copies the row's cid into the shared field and starts
                    // cidTask, which reports back through messageHandler codes 11 and 12.
                    holder.deleteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cid=infos.get(((Integer) v.getTag()).intValue()).getCid();
                            Log.i("cid",cid);
                            new Thread(cidTask).start();
                        }
                    });
                }else{
                    // The delete listener copies the row's pid into the shared field and starts
                    // pidTask, which reports back through codes 13 and 14.
                    holder.deleteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pid=infos.get(((Integer) v.getTag()).intValue()).getPid();
                            Log.i("pid",pid);
                            new Thread(pidTask).start();
                        }
                    });
                }
            }
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the tap by the row's stype to the matching activity. User type 1
                    // picks the jobseeker variants, and other types pick the enterprise variants.
                    stype = infos.get(((Integer) v.getTag()).intValue()).getStype();
                    Log.i("stype", stype);
                    Intent i;
                    switch (stype) {
                        case "系统消息":
                            if (AppSession.userType == 1) {
                                i = new Intent(activity, JobseekerInfoSystemInfoActivity.class);
                            } else {
                                i = new Intent(activity, EnterpriseInfoSystemActivity.class);
                            }
                            activity.startActivity(i);
                            break;
                        case "招聘小助手":
                            i = new Intent(activity, InfoRecruitAssistantActivity.class);
                            activity.startActivity(i);
                            break;
                        case "求职小助手":
                            i = new Intent(activity, InfoJobAssistantActivity.class);
                            activity.startActivity(i);
                            break;
                        case "邀请面试":
                            i = new Intent(activity, InfoInvitedActivity.class);
                            activity.startActivity(i);
                            break;
                        case "收到简历":
                            i = new Intent(activity, InfoReceivedyourResumeActivity.class);
                            activity.startActivity(i);
                            break;
                        case "拒绝通知":
                            // Both user types open InfoRefusedtoNoticeActivity, and only the
                            // "type" extra differs ("求职" or "企业").
                            if (AppSession.userType == 1) {
                                //是求职者
                                i = new Intent(activity, InfoRefusedtoNoticeActivity.class);
                                i.putExtra("type", "求职");
                            } else {
                                i = new Intent(activity, InfoRefusedtoNoticeActivity.class);
                                i.putExtra("type", "企业");
                            }
                            activity.startActivity(i);
                            break;
                        case "求职咨询":
                            i = new Intent(activity, InfoEnquiriesActivity.class);
                            activity.startActivity(i);
                            break;
                        case "咨询回复":
                            i = new Intent(activity, InfoConsultingReplyActivity.class);
                            activity.startActivity(i);
                            break;
                        case "面试通知":
                            i = new Intent(activity, InfoInterviewNoticeActivity.class);
                            activity.startActivity(i);
                            break;
                        case "推荐职位":
                            i = new Intent(activity, InfoRecommendPositionActivity.class);
                            activity.startActivity(i);
                            break;
                        case "推荐简历":
                            i = new Intent(activity, InfoRecommendCVActivity.class);
                            activity.startActivity(i);
                            break;
                        case "同意通知":
                            i = new Intent(activity, InfoAgreedActivity.class);
                            activity.startActivity(i);
                            break;
                        case "用户私聊":
                            // Jobseekers do not open the chat directly. The title, cid and logo
                            // are saved, and chatCheckTask asks the server first, so the chat
                            // opens only when messageHandler receives code 15.
                            if (AppSession.userType == 1) {
                                if(!location.equals("")) {
                                    chatTitle = infos.get(((Integer) v.getTag()).intValue()).getCname();
                                    cid = infos.get(((Integer) v.getTag()).intValue()).getCid();
                                    plogo = infos.get(((Integer) v.getTag()).intValue()).getPlogo();
                                    new Thread(chatCheckTask).start();
                                }else{
                                    ToastUtil.show(activity,"请在首页允许求职招聘宝使用你的位置后才能使用");
                                }
                            } else {
                                // The enterprise side opens ChatEnterpriseActivitys immediately
                                // with the person's name and pid, without a server check.
                                if(!location.equals("")) {
                                    pname = infos.get(((Integer) v.getTag()).intValue()).getPname();
                                    pid = infos.get(((Integer) v.getTag()).intValue()).getPid();
                                    i = new Intent(activity, ChatEnterpriseActivitys.class);
                                    i.putExtra("name", pname);
                                    i.putExtra("pid", pid);
                                    activity.startActivity(i);
                                }else{
                                    ToastUtil.show(activity,"请在首页允许求职招聘宝使用你的位置后才能使用");
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }else{
            // Notice rows have no delete action. The icon and title come from the stype alone, so
            // no network image is loaded.
            holder.deleteLayout.setVisibility(View.GONE);
            // This switch has no default, so an stype not listed here leaves the avatar and name
            // that the recycled view already showed.
            switch (info.getStype()){
                case "系统消息":
                    holder.avatar.setImageResource(R.drawable.info_system_info);
                    holder.nameText.setText("系统消息");
                    break;
                case "招聘小助手":
                    holder.avatar.setImageResource(R.drawable.my_info_aide);
                    holder.nameText.setText("招聘小助手");
                    break;
                case "求职小助手":
                    holder.avatar.setImageResource(R.drawable.my_info_aide);
                    holder.nameText.setText("求职小助手");
                    break;
                case "邀请面试":
                    holder.avatar.setImageResource(R.drawable.info_interview);
                    holder.nameText.setText("邀请面试");
                    break;
                case "收到简历":
                    holder.avatar.setImageResource(R.drawable.info_receivedyourresume);
                    holder.nameText.setText("收到简历");
                    break;
                case "拒绝通知":
                    holder.avatar.setImageResource(R.drawable.info_refuse);
                    holder.nameText.setText("拒绝通知");
                    break;
                case "求职咨询":
                    holder.avatar.setImageResource(R.drawable.info_reply);
                    holder.nameText.setText("求职咨询");
                    break;
                case "咨询回复":
                    holder.avatar.setImageResource(R.drawable.info_reply);
                    holder.nameText.setText("咨询回复");
                    break;
                case "面试通知":
                    holder.avatar.setImageResource(R.drawable.info_inform);
                    holder.nameText.setText("面试通知");
                    break;
                case "推荐职位":
                    holder.avatar.setImageResource(R.drawable.info_recommend);
                    holder.nameText.setText("推荐职位");
                    break;
                case "推荐简历":
                    holder.avatar.setImageResource(R.drawable.info_recommend);
                    holder.nameText.setText("推荐简历");
                    break;
                case "同意通知":
                    holder.avatar.setImageResource(R.drawable.info_consent_notice);
                    holder.nameText.setText("同意通知");
                    break;
            }
            if (!info.getStitle().equals("")) {
                holder.contentText.setText(info.getStitle());
            } else {
                holder.contentText.setText("暂无消息");
            }
            // Same badge rule as in the private-chat branch: 0 or less hides the badge, 1 to 98
            // shows the raw count, and 99 or more shows "99+".
            if(Integer.parseInt(info.getNoreadcount())>0) {
                if(Integer.parseInt(info.getNoreadcount())>=99){
                    holder.badgeLayout.setVisibility(View.VISIBLE);
                    holder.badgeText.setText("99+");
                }else{
                    holder.badgeLayout.setVisibility(View.VISIBLE);
                    holder.badgeText.setText(info.getNoreadcount());
                }
            }else{
                holder.badgeLayout.setVisibility(View.GONE);
            }
            String lastDate=info.getDlast_date();
            String[] lastDateParts=lastDate.split(" ");
            if(!lastDateParts[0].equals("")){
                holder.timeText.setText(lastDateParts[0]);
            }
            holder.itemLayout.setTag(Integer.valueOf(position));
            // Same routing table as the private-chat branch, rebuilt for notice rows.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stype = infos.get(((Integer) v.getTag()).intValue()).getStype();
                    Intent i;
                    switch (stype) {
                        case "系统消息":
                            if (AppSession.userType == 1) {
                                i = new Intent(activity, JobseekerInfoSystemInfoActivity.class);
                            } else {
                                i = new Intent(activity, EnterpriseInfoSystemActivity.class);
                            }
                            activity.startActivity(i);
                            break;
                        case "招聘小助手":
                            i = new Intent(activity, InfoRecruitAssistantActivity.class);
                            activity.startActivity(i);
                            break;
                        case "求职小助手":
                            i = new Intent(activity, InfoJobAssistantActivity.class);
                            activity.startActivity(i);
                            break;
                        case "邀请面试":
                            i = new Intent(activity, InfoInvitedActivity.class);
                            activity.startActivity(i);
                            break;
                        case "收到简历":
                            i = new Intent(activity, InfoReceivedyourResumeActivity.class);
                            activity.startActivity(i);
                            break;
                        case "拒绝通知":
                            if (AppSession.userType == 1) {
                                //是求职者
                                i = new Intent(activity, InfoRefusedtoNoticeActivity.class);
                                i.putExtra("type", "求职");
                            } else {
                                i = new Intent(activity, InfoRefusedtoNoticeActivity.class);
                                i.putExtra("type", "企业");
                            }
                            activity.startActivity(i);
                            break;
                        case "求职咨询":
                            i = new Intent(activity, InfoEnquiriesActivity.class);
                            activity.startActivity(i);
                            break;
                        case "咨询回复":
                            i = new Intent(activity, InfoConsultingReplyActivity.class);
                            activity.startActivity(i);
                            break;
                        case "面试通知":
                            i = new Intent(activity, InfoInterviewNoticeActivity.class);
                            activity.startActivity(i);
                            break;
                        case "推荐职位":
                            i = new Intent(activity, InfoRecommendPositionActivity.class);
                            activity.startActivity(i);
                            break;
                        case "推荐简历":
                            i = new Intent(activity, InfoRecommendCVActivity.class);
                            activity.startActivity(i);
                            break;
                        case "同意通知":
                            i = new Intent(activity, InfoAgreedActivity.class);
                            activity.startActivity(i);
                            break;
                        // In this branch the jobseeker chat opens directly, without the
                        // chatCheckTask round trip and without a plogo extra.
                        case "用户私聊":
                            if (AppSession.userType == 1) {
                                if(!location.equals("")) {
                                    chatTitle = infos.get(((Integer) v.getTag()).intValue()).getCname();
                                    cid = infos.get(((Integer) v.getTag()).intValue()).getCid();
                                    i = new Intent(activity, ChatJobseekerActivity.class);
                                    i.putExtra("title", chatTitle);
                                    i.putExtra("id", cid);
                                    i.putExtra("jid", "");
                                    i.putExtra("isSendPosition", "N");
                                    activity.startActivity(i);
                                }else{
                                    ToastUtil.show(activity,"请在首页允许求职招聘宝使用你的位置后才能使用");
                                }
                            } else {
                                if(!location.equals("")) {
                                    pname = infos.get(((Integer) v.getTag()).intValue()).getPname();
                                    pid = infos.get(((Integer) v.getTag()).intValue()).getPid();
                                    i = new Intent(activity, ChatEnterpriseActivitys.class);
                                    i.putExtra("name", pname);
                                    i.putExtra("pid", pid);
                                    activity.startActivity(i);
                                }else{
                                    ToastUtil.show(activity,"请在首页允许求职招聘宝使用你的位置后才能使用");
                                }
                            }
                            break;
                        default:
                            break;
                    }

                }
            });
        }
        return convertView;
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        CircleImageView avatar;
        TextView nameText;
        LinearLayout badgeLayout;
        TextView badgeText;
        TextView timeText;
        TextView contentText;
        SwipeMenuLayout swipeLayout;
        LinearLayout itemLayout;
        TextView deleteText;
        LinearLayout deleteLayout;

    }

    /**
     * Handles the result codes that the worker Runnables post. Because it runs on the Looper
     * thread, it can show toasts and start activities. The codes are paired as follows: 11/12 for
     * cidTask, 13/14 for pidTask, and 100, 15 and 16 for chatCheckTask. Only codes 11 and 13 with
     * success "Y" forward 111 to parentHandler.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted when no network is available, and it triggers no visible action.
                case 100:
                    break;
                case 11:
                    if(cidResult.getSuccess().equals("Y")){
                        parentHandler.sendEmptyMessage(111);
                    }else{
                        ToastUtil.show(activity, cidResult.getMsg());
                    }
                    break;
                case 12:
                    ToastUtil.show(activity,"网络异常，请稍后重试");
                    break;
                case 13:
                    if(pidResult.getSuccess().equals("Y")){
                        parentHandler.sendEmptyMessage(111);
                    }else{
                        ToastUtil.show(activity,pidResult.getMsg());
                    }
                    break;
                case 14:
                    ToastUtil.show(activity,"网络异常，请稍后重试");
                    break;
                case 15:
                    // Builds the jobseeker chat from the fields saved at click time, so it uses
                    // the values of the most recent private-chat tap.
                    Intent i = new Intent(activity, ChatJobseekerActivity.class);
                    i.putExtra("title", chatTitle);
                    i.putExtra("id", cid);
                    i.putExtra("jid", "");
                    i.putExtra("isSendPosition", "N");
                    i.putExtra("plogo",plogo);
                    activity.startActivity(i);
                    break;
                case 16:
                    // userResult is null here after an exception in chatCheckTask, so the generic
                    // network message replaces the server message.
                    ToastUtil.show(activity, userResult != null ? userResult.getMsg() : "网络异常，请稍后重试");
                    break;
            }
        }
    };
    /**
     * Deletes the company chat named by cid. A null reply is treated as a network failure (code
     * 12), and any reply, successful or not, goes to code 11 for the success check.
     */
    private Runnable cidTask= new Runnable() {
        @Override
        public void run() {
            cidResult=api.removeEnterpriseChat(cid);
            if(cidResult!=null){
                messageHandler.sendEmptyMessage(11);
            }else{
                messageHandler.sendEmptyMessage(12);
            }
        }
    };

    /**
     * Deletes the chat named by pid. A null reply maps to code 14, and any other reply to code 13.
     */
    private Runnable pidTask= new Runnable() {
        @Override
        public void run() {
            pidResult=api.deleteChatMessage(pid);
            if(pidResult!=null){
                messageHandler.sendEmptyMessage(13);
            }else{
                messageHandler.sendEmptyMessage(14);
            }
        }
    };

    /**
     * Asks the server whether the jobseeker may chat with the company in cid. With no network it
     * posts code 100 and makes no call. A reply with success "Y" posts 15, and any other reply
     * posts 16.
     */
    private Runnable chatCheckTask = new Runnable() {
        @Override
        public void run() {
            try{
                if(!NetUtils.isNetworkAvailable(activity)){
                    messageHandler.sendEmptyMessage(100);
                }else{
                    userResult=api.checkChatAvailable(cid);
                    if(userResult.getSuccess().equals("Y")){
                        //判断是否可以聊天
                        messageHandler.sendEmptyMessage(15);
                    }else{
                        messageHandler.sendEmptyMessage(16);
                    }
                }
            }catch(Exception e){
                Log.v("求职是否可以和企业聊天",e.toString());
                // Any exception, including the NullPointerException from calling getSuccess on a
                // null reply, clears userResult so that case 16 falls back to the generic network
                // message.
                userResult=null;
                messageHandler.sendEmptyMessage(16);
            }
        }
    };
}
