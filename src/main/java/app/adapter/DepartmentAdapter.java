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

import app.api.RecruitApi2;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseDepartmentInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.SwipeListLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘部门Adapter（左滑修改、删除部门）
 */
public class DepartmentAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity activity = null;
    private List<EnterpriseDepartmentInfo> departments;
    private Handler parentHandler; //修改、删除成功后通知页面刷新（111）
    private RecruitApi2 departmentApi;
    private PopupHelper popupHelper;
    private PopupWindow loadingPopup;
    private String updateId = "", updateName = "", deleteId = "";
    private CommonJsonResult updateResult, deleteResult;

    //修改部门
    private PopupWindow updatePopup;
    private ClearEditText updateInput;
    private TextView updateConfirmView;
    //删除部门
    private PopupWindow deletePopup;
    private TextView deleteConfirmView;

    public DepartmentAdapter(Activity activity, Handler handler) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.parentHandler = handler;
        this.departments = new ArrayList<>();
        this.departmentApi = new RecruitApi2();
        this.popupHelper = new PopupHelper(activity);
        this.loadingPopup = popupHelper.createLoadingPopup();
        initUpdatePopup();
        initDeletePopup();
    }

    /** 用新数据替换列表内容 */
    public void addDepartments(List<EnterpriseDepartmentInfo> list) {
        clearDepartments();
        departments.addAll(list);
    }

    public void clearDepartments() {
        departments.clear();
    }

    @Override
    public int getCount() {
        return departments.size();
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
        DepartmentHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_department, null);
            holder = new DepartmentHolder();
            holder.swipeLayout = (SwipeListLayout) convertView.findViewById(R.id.item_department_sl);
            holder.updateView = (TextView) convertView.findViewById(R.id.item_department_update_tv);
            holder.deleteView = (TextView) convertView.findViewById(R.id.item_department_delect_tv);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_department_name_tv);
            holder.countView = (TextView) convertView.findViewById(R.id.item_department_number_tv);
            convertView.setTag(holder);
        } else {
            holder = (DepartmentHolder) convertView.getTag();
        }
        EnterpriseDepartmentInfo info = departments.get(position);
        holder.nameView.setText(info.getCname());
        holder.countView.setText(info.getCount());
        holder.updateView.setTag(position);
        holder.deleteView.setTag(position);
        // 当前行的滑动布局，点击后关闭的是这一行
        final SwipeListLayout swipeLayout = holder.swipeLayout;
        holder.updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateId = departments.get((Integer) v.getTag()).getId();
                updateInput.setText(departments.get((Integer) v.getTag()).getCname());
                popupHelper.show(updatePopup, v);
                swipeLayout.setStatus(SwipeListLayout.SwipeStatus.Close, false);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteId = departments.get((Integer) v.getTag()).getId();
                popupHelper.show(deletePopup, v);
                swipeLayout.setStatus(SwipeListLayout.SwipeStatus.Close, false);
            }
        });
        return convertView;
    }

    private final class DepartmentHolder {
        private SwipeListLayout swipeLayout;
        private TextView updateView;
        private TextView deleteView;
        private TextView nameView;  //部门名称
        private TextView countView; //职位数
    }

    private void initUpdatePopup() {
        View view = activity.getLayoutInflater().inflate(R.layout.pw_add_classify, null, false);
        updatePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        updatePopup.setFocusable(true);
        updatePopup.setOutsideTouchable(false);
        updatePopup.setBackgroundDrawable(new BitmapDrawable());
        updateInput = (ClearEditText) view.findViewById(R.id.pw_add_classify_et);
        updateInput.setHint("请输入要修改的部门名称");
        updateConfirmView = (TextView) view.findViewById(R.id.pw_add_classify_confrim_tv);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.pw_add_classify_ll);
        updateConfirmView.setOnClickListener(popupClickListener);
        container.setOnClickListener(popupClickListener);
    }

    private void initDeletePopup() {
        View view = activity.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        deletePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        deletePopup.setFocusable(true);
        deletePopup.setOutsideTouchable(false);
        deletePopup.setBackgroundDrawable(new BitmapDrawable());
        ((TextView) view.findViewById(R.id.pw_common_dialog_box)).setText("确定要删除该招聘部门吗?");
        deleteConfirmView = (TextView) view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        view.findViewById(R.id.pw_common_dialog_box_cancel_tv).setOnClickListener(popupClickListener);
        view.findViewById(R.id.pw_common_ll).setOnClickListener(popupClickListener);
        deleteConfirmView.setOnClickListener(popupClickListener);
    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_add_classify_ll:
                    popupHelper.dismiss(updatePopup);
                    break;
                case R.id.pw_add_classify_confrim_tv:
                    updateName = updateInput.getText().toString().trim();
                    if (updateName.equals("")) {
                        ToastUtil.show(activity, "请输入要修改的部门名称");
                        return;
                    }
                    updateConfirmView.setEnabled(false);
                    popupHelper.showLoading(loadingPopup, v);
                    new Thread(updateRunnable).start();
                    popupHelper.dismiss(updatePopup);
                    break;
                case R.id.pw_common_ll:
                case R.id.pw_common_dialog_box_cancel_tv:
                    popupHelper.dismiss(deletePopup);
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    deleteConfirmView.setEnabled(false);
                    popupHelper.showLoading(loadingPopup, v);
                    new Thread(deleteRunnable).start();
                    popupHelper.dismiss(deletePopup);
                    break;
            }
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1: //删除成功
                        deleteConfirmView.setEnabled(true);
                        popupHelper.dismiss(loadingPopup);
                        ToastUtil.show(activity, "删除成功");
                        parentHandler.sendEmptyMessage(111);
                        break;
                    case 2:
                        deleteConfirmView.setEnabled(true);
                        popupHelper.dismiss(loadingPopup);
                        ToastUtil.show(activity, deleteResult == null ? "删除失败" : deleteResult.getMsg());
                        break;
                    case 3: //修改成功
                        updateConfirmView.setEnabled(true);
                        popupHelper.dismiss(loadingPopup);
                        ToastUtil.show(activity, "修改成功");
                        parentHandler.sendEmptyMessage(111);
                        break;
                    case 4:
                        updateConfirmView.setEnabled(true);
                        popupHelper.dismiss(loadingPopup);
                        ToastUtil.show(activity, updateResult == null ? "修改失败" : updateResult.getMsg());
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(activity)) {
                    handler.sendEmptyMessage(100);
                } else {
                    updateResult = departmentApi.updateDepartment(updateName, updateId);
                    handler.sendEmptyMessage(updateResult != null && updateResult.getSuccess().equals("Y") ? 3 : 4);
                }
            } catch (Exception e) {
                Log.v("修改部门", e.toString());
                handler.sendEmptyMessage(4);
            }
        }
    };

    private Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(activity)) {
                    handler.sendEmptyMessage(100);
                } else {
                    deleteResult = departmentApi.deleteDepartment(deleteId);
                    handler.sendEmptyMessage(deleteResult != null && deleteResult.getSuccess().equals("Y") ? 1 : 2);
                }
            } catch (Exception e) {
                Log.v("删除部门", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };
}
