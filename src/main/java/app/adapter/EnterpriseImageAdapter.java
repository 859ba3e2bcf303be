/*
 * Lists a company's image records as rows and lets the user make one the company avatar or delete
 * it through a confirmation popup. A row's left or right button records the chosen image id and an
 * action tag, then shows the shared popup. Confirming starts a background thread that runs the
 * matching network task. That task stores the server reply in a field and posts a result code to
 * resultHandler, which dismisses the loading window, shows a toast and, on success, sends 111 to
 * the handler the owner supplied. The action tag and image ids are shared fields, so confirm acts
 * on whatever the last row click set.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseImagePicInfo;
import com.quanolin.zpy.view.ResizableImageView;

import java.util.ArrayList;
import java.util.List;

import app.api.RecruitApi2;
import app.util.GlideUtils;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

public class EnterpriseImageAdapter extends BaseAdapter {
    public LayoutInflater inflater=null;
    public Activity activity=null;
    public List<EnterpriseImagePicInfo> images;
    public RecruitApi2 apiClient;
    /**
     * avatarImageId is read by setHeadTask and selectedImageId by deleteHeadTask. dialogAction
     * holds the literal tag that dialogClickListener matches to pick a task, so the strings
     * assigned in itemClickListener and the case labels there must stay identical.
     */
    public String avatarImageId="",selectedImageId="", dialogAction="";;
    public Handler parentHandler;
    public PopupWindow helperWindow;
    /**
     * The server replies are kept so resultHandler can show their message on failure. They are
     * written on the worker thread and read when resultHandler later handles the code.
     */
    public CommonJsonResult headResult,deleteResult;
/*************************************************以下对话框********************************************/
    public PopupWindow popupWindow;
    public View pwView;
    public PopupHelper dialogHelper;
    public TextView dialogTitle,cancelButton,confirmButton;
    public LinearLayout buttonLayout;
    /**
     * Both row buttons share this listener. The row position comes from the view tag set in
     * getView, so the image id is looked up from the current list at click time.
     */
    public View.OnClickListener itemClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.item_visualize_left_ll:
                    avatarImageId=images.get((Integer)v.getTag()).getId();
                    dialogAction="默认";
                    dialogTitle.setText("确定要设置此形象图片为头像吗？设置成功后，此图片将显示在企业招聘页面。");
                    dialogHelper.show(popupWindow,v);
                    break;
                case R.id.item_visualize_right_ll:
                    selectedImageId=images.get((Integer)v.getTag()).getId();
                    dialogAction="删除";
                    dialogTitle.setText("确定要删除企业形象图片吗？");
                    dialogHelper.show(popupWindow,v);
                    break;
            }
        }
    };
    /**
     * Cancel and a tap on buttonLayout fall through to the dismiss at the end without starting any
     * work. Confirm starts the task chosen by dialogAction and then also dismisses. Any other id
     * returns early and leaves the popup open.
     */
    public View.OnClickListener dialogClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch ((view.getId())) {
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    Thread task=null;
                    switch (dialogAction) {
                        case "默认":
                            task=new Thread(setHeadTask);
                            break;
                        case "删除":
                            task=new Thread(deleteHeadTask);
                            break;
                        // An unrecognised tag leaves task null, so nothing runs, but the popup is
                        // still dismissed below.
                        default:
                            break;
                    }
                    if(task!=null) {
                        task.start();
                    }
                    break;
                default:
                    return;
            }
            dialogHelper.dismiss(popupWindow);
        }
    };
    /**
     * Codes 1 and 3 are the success paths and also notify the owner's handler. Codes 2 and 4 are
     * the failures; they show the server message when a reply exists and a fixed text otherwise.
     * Code 100 only warns that the network is unavailable.
     */
    public Handler resultHandler=new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                int what=msg.what;
                switch (what) {
                    case 1:
                        dialogHelper.dismiss(helperWindow);
                        ToastUtil.showToast(activity,"设置头像成功");
                        parentHandler.sendEmptyMessage(111);
                        break;
                    case 2:
                        dialogHelper.dismiss(helperWindow);
                        ToastUtil.showToast(activity,headResult!=null?headResult.getMsg():"设置头像失败");
                        break;
                    case 3:
                        dialogHelper.dismiss(helperWindow);
                        ToastUtil.showToast(activity,"删除图片成功");
                        parentHandler.sendEmptyMessage(111);
                        break;
                    case 4:
                        dialogHelper.dismiss(helperWindow);
                        ToastUtil.showToast(activity,deleteResult!=null?deleteResult.getMsg():"删除图片失败");
                        break;
                    case 100:
                        ToastUtil.showToast(activity,"网络不可用，请检查网络");
                        break;
                    default:
                        break;
                }
            } catch(Exception e) {
                Log.i("Exception", "handleMessage: "+e.toString());
            }
        }

    };
    public Runnable setHeadTask=new Runnable() {

        @Override
        public void run() {
            try {
                // The network check runs first, so an offline device gets code 100 without a
                // request being made.
                if(!NetUtils.isNetworkAvailable(activity)) {
                    resultHandler.sendEmptyMessage(100);
                } else {
                    headResult=apiClient.setCompanyLogo(avatarImageId);
                    // Only a reply whose success flag equals "Y" counts as success; a null reply
                    // or any other flag posts code 2. A null flag throws inside equals and is
                    // caught below, which also posts code 2.
                    if(headResult!=null&&headResult.getSuccess().equals("Y")) {
                        resultHandler.sendEmptyMessage(1);
                    } else {
                        resultHandler.sendEmptyMessage(2);
                    }
                }
            } catch(Exception e) {
                // Any exception from the request is logged and reported as failure code 2, so the
                // loading window is still dismissed.
                Log.v("设置头像", e.toString());
                resultHandler.sendEmptyMessage(2);
            }
        }
    };
    public Runnable deleteHeadTask=new Runnable() {

        @Override
        public void run() {
            try {
                if(!NetUtils.isNetworkAvailable(activity)) {
                    resultHandler.sendEmptyMessage(100);
                } else {
                    deleteResult=apiClient.deleteAvatar(selectedImageId);
                    // Same rule as setHeadTask: only a flag of "Y" posts 3, and everything else,
                    // including an exception, ends as 4.
                    if(deleteResult!=null&&deleteResult.getSuccess().equals("Y")) {
                        resultHandler.sendEmptyMessage(3);
                    } else {
                        resultHandler.sendEmptyMessage(4);
                    }
                }
            } catch(Exception e) {
                Log.v("删除头像", e.toString());
                resultHandler.sendEmptyMessage(4);
            }
        }
    };
/*************************************************以上对话框********************************************/

    public EnterpriseImageAdapter(Activity activity, Handler handler) {
        inflater=LayoutInflater.from(activity);
        this.activity=activity;
        apiClient=new RecruitApi2();
        images=new ArrayList<EnterpriseImagePicInfo>();
        parentHandler=handler;
        // initPopup runs before dialogHelper exists. That order works because dialogHelper is only
        // used inside click and message callbacks, and none of those can fire during construction.
        initPopup();
        dialogHelper=new PopupHelper(activity);
        // The loading window is created once and reused. resultHandler dismisses it for each
        // success or failure code.
        helperWindow=dialogHelper.createLoadingWindow();
    }
    /**
     * Appends without clearing, so to replace the rows the owner calls clear first. A null list
     * makes addAll throw NullPointerException.
     */
    public void addImages(List<EnterpriseImagePicInfo> items) {
        images.addAll(items);
    }
    public void clear() {
        if(images!=null&&images.size()>0) {
            images.clear();
        }
    }
    @Override
    public int getCount() {
        return images.size();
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
        ImageViewHolder holder=null;
        if(convertView==null) {
            convertView=inflater.inflate(R.layout.item_visualize, null);
            holder=new ImageViewHolder();
            holder.setPicture((ResizableImageView)convertView.findViewById(R.id.item_visualize_iv));
            holder.setName((TextView)convertView.findViewById(R.id.item_visualize_name_tv));
            holder.setState((TextView)convertView.findViewById(R.id.item_visualize_state_tv));
            holder.setLeftLayout((LinearLayout)convertView.findViewById(R.id.item_visualize_left_ll));
            holder.setLeftIcon((ImageView)convertView.findViewById(R.id.item_visualize_left_iv));
            holder.setLeftText((TextView)convertView.findViewById(R.id.item_visualize_left_tv));
            holder.setRightLayout((LinearLayout)convertView.findViewById(R.id.item_visualize_right_ll));
            holder.setRightIcon((ImageView)convertView.findViewById(R.id.item_visualize_right_iv));
            holder.setRightText((TextView)convertView.findViewById(R.id.item_visualize_right_tv));
            convertView.setTag(holder);
        } else {
            holder=(ImageViewHolder)convertView.getTag();
        }
        EnterpriseImagePicInfo info=images.get(position);
        GlideUtils.loadAvatar(activity,info.getCpicurls(),holder.getPicture());
        holder.getName().setText(info.getCtitle());
        holder.getState().setText(info.getCstatuss());
        // Tags are reset on every bind because a recycled row may still carry another position.
        // itemClickListener reads these tags to find the image.
        holder.getLeftLayout().setTag(position);
        holder.getLeftLayout().setOnClickListener(itemClickListener);
        holder.getRightLayout().setTag(position);
        holder.getRightLayout().setOnClickListener(itemClickListener);
        // A flag of "Y" marks the current company avatar, so its left button is disabled and shows
        // the alternate icon, label and colour. That stops it from being set again. Both branches
        // set every property because a recycled row keeps whatever the previous row left.
        String avatarTag=info.getCislogo();
        if(avatarTag.equals("Y")) {
            holder.getLeftLayout().setEnabled(false);
            holder.getLeftIcon().setImageResource(R.drawable.my_setting_heads);
            holder.getLeftText().setText("默认头像");
            holder.getLeftText().setTextColor(activity.getResources().getColor(R.color.common_nine));
        } else {
            holder.getLeftLayout().setEnabled(true);
            holder.getLeftIcon().setImageResource(R.drawable.my_setting_head);
            holder.getLeftText().setText("设为头像");
            holder.getLeftText().setTextColor(activity.getResources().getColor(R.color.common_three));
        }
        return convertView;
    }
    /**
     * Caches a row's child views after the first inflate. The right icon and text have setters
     * only, because getView never changes them after the lookup.
     */
    public class ImageViewHolder {
        public ResizableImageView picture;
        public TextView name,state,leftText,rightText;
        public ImageView leftIcon,rightIcon;
        public LinearLayout leftLayout,rightLayout;
        public ResizableImageView getPicture() {
            return picture;
        }
        public ResizableImageView setPicture(ResizableImageView picture) {
            this.picture = picture;
            return picture;
        }
        public TextView getName() {
            return name;
        }
        public TextView setName(TextView name) {
            this.name = name;
            return name;
        }
        public TextView getState() {
            return state;
        }
        public TextView setState(TextView state) {
            this.state = state;
            return state;
        }
        public LinearLayout getLeftLayout() {
            return leftLayout;
        }
        public LinearLayout setLeftLayout(LinearLayout leftLayout) {
            this.leftLayout = leftLayout;
            return leftLayout;
        }
        public ImageView getLeftIcon() {
            return leftIcon;
        }
        public ImageView setLeftIcon(ImageView leftIcon) {
            this.leftIcon = leftIcon;
            return leftIcon;
        }
        public TextView getLeftText() {
            return leftText;
        }
        public TextView setLeftText(TextView leftText) {
            this.leftText = leftText;
            return leftText;
        }
        public LinearLayout getRightLayout() {
            return rightLayout;
        }
        public LinearLayout setRightLayout(LinearLayout rightLayout) {
            this.rightLayout = rightLayout;
            return rightLayout;
        }
        public ImageView setRightIcon(ImageView rightIcon) {
            this.rightIcon = rightIcon;
            return rightIcon;
        }
        public TextView setRightText(TextView rightText) {
            this.rightText = rightText;
            return rightText;
        }
    }
    /*****************************************初始化对话框********************************************/
    public final void initPopup() {
        // Builds the single full-screen confirmation popup reused for both actions; only
        // dialogTitle changes between them. Cancel, confirm and buttonLayout all route to
        // dialogClickListener.
        pwView=activity.getLayoutInflater().inflate(R.layout.pw_common, null,false);
        popupWindow=new PopupWindow(pwView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        dialogTitle=(TextView)pwView.findViewById(R.id.pw_common_dialog_box);
        cancelButton=(TextView)pwView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmButton=(TextView)pwView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        buttonLayout=(LinearLayout)pwView.findViewById(R.id.pw_common_ll);
        cancelButton.setOnClickListener(dialogClickListener);
        confirmButton.setOnClickListener(dialogClickListener);
        buttonLayout.setOnClickListener(dialogClickListener);
    }
}
