/*
 * Shows a list of job-favorite categories. setItems fills the item list and a parallel list of
 * per-row swipe flags. getView draws row 0 as a plain header and every later row as a swipeable
 * row with rename and delete buttons. Tapping a row opens MyJobseekerPositionCollectListActivity
 * with that category's id and name. Rename and delete store the target in fields and open a popup;
 * its confirm button starts a background Runnable that calls RecruitApi2 and posts a code to
 * uiHandler, which re-enables the button, shows a toast and, on success, sends 111 to the handler
 * the owner passed in.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.quanolin.zpy.activity.MyJobseekerPositionCollectListActivity;
import com.quanolin.zpy.model.EnterpriseResumeCollectInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.SwipeListLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位收藏列表的适配器
 */
public class PositionCollectAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;

    private RecruitApi2 apiService;

    /**
     * One flag per row, index-aligned with items. getView passes the flag for its position to
     * SwipeListLayout.setStatus, and the rename and delete handlers set it back to false.
     */
    private List<Boolean> checkedStates;

    /**
     * The owner's handler, which receives the empty message 111 after a delete or rename succeeds.
     */
    private Handler resultHandler;

    private List<EnterpriseResumeCollectInfo> items;

    private Activity activity = null;

    /**
     * mainPopup is the loading popup from PopupHelper, and uiHandler dismisses it for every code
     * it handles. The other two are the delete-confirm and rename popups, each built once and
     * reused for all rows.
     */
    private PopupWindow mainPopup, commonDialogPopup, addClassifyPopup;
    private View commonDialogView, addClassifyView;

    private LinearLayout commonDialogLayout, addClassifyLayout;

    private TextView commonDialogMessage, commonCancelTv, commonConfirmTv,
            addClassifyConfirmTv;

    private ClearEditText classifyEditText;

    private PopupHelper popupHelper;

    private String collectId = "", collectName = "";//收藏分类id，名称

    /**
     * These are written by click handlers on the UI thread and read by updateRunnable on a worker
     * thread. updateResult goes the other way: the worker writes it and the code-4 toast shows it.
     */
    private String classifyName = "", updateId = "", updateName = "",//分类名称、修改收藏分类Id、修改收藏分类名称
            updateResult = "";//"修改收藏分类结果"

    /**
     * deleteId is set by a row's delete button before the confirm popup opens. deleteResult holds
     * the server reply that the code-2 toast shows.
     */
    private String deleteId = "", deleteResult = "";

    /**
     * The no-argument Handler in the uiHandler field binds to the Looper of the thread running
     * this constructor. The adapter must therefore be built on the UI thread so result codes are
     * handled where views may be touched.
     */
    public PositionCollectAdapter(Activity stage, Handler resultHandler) {
        inflater = LayoutInflater.from(stage);
        this.activity = stage;

        apiService = new RecruitApi2();

        items = new ArrayList<>();
        checkedStates = new ArrayList<>();

        this.resultHandler = resultHandler;

        /**
         * init popupwindow
         */
        initAddClassifyDialog();
        // Both init methods read activity, so they must run after it is assigned above. The
        // listener fields they attach are instance initializers, which Java runs before this
        // constructor body, so those fields are already set.
        initCommonDialog();

        /**
         * init global popupwindow
         */
        popupHelper = new PopupHelper(stage);
        // The worker results dismiss this loading popup through uiHandler.
        mainPopup = popupHelper.createLoadingPopup();
    }


    /**
     * Replaces the rows with the elements of the given list and appends one false flag per row, so
     * that checkedStates.get(position) in getView has an entry. For example, 4 items add flags for
     * indices 0 to 3. It does not call notifyDataSetChanged.
     */
    public void setItems(List<EnterpriseResumeCollectInfo> items) {
        clearItems();
        this.items.addAll(items);
        /**
         * initial the value
         */
        for (int i = 0; i < this.items.size(); i++) {
            checkedStates.add(false);
        }
    }


    /**
     * Empties the item list when it has entries. An empty list is left untouched.
     */
    public void clearItems() {
        if ((this.items != null) && (this.items.size() > 0)) {
            this.items.clear();
        }
    }

    /**
     * 初始化公共弹窗
     */
    private void initCommonDialog() {
        // The popup covers the whole screen. Its outer layout, pw_common_ll, takes taps around the
        // dialog box and closes it.
        commonDialogView = activity.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        commonDialogPopup = new PopupWindow(commonDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        commonDialogPopup.setFocusable(true);
        commonDialogPopup.setOutsideTouchable(false);
        commonDialogPopup.setBackgroundDrawable(new BitmapDrawable());

        commonDialogMessage = (TextView) commonDialogView.findViewById(R.id.pw_common_dialog_box);
        // The text is set once here because this popup is only opened by the delete buttons.
        commonDialogMessage.setText("确定要删除该收藏分类吗?");

        commonCancelTv = (TextView) commonDialogView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        commonConfirmTv = (TextView) commonDialogView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        commonDialogLayout = (LinearLayout) commonDialogView.findViewById(R.id.pw_common_ll);

        // One listener serves all three views and switches on the view id.
        commonCancelTv.setOnClickListener(commonDialogListener);
        commonConfirmTv.setOnClickListener(commonDialogListener);
        commonDialogLayout.setOnClickListener(commonDialogListener);
    }


    private View.OnClickListener commonDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The confirm case has no break. After starting the delete thread it falls through, so
            // confirm, cancel and a tap on the backdrop all dismiss the popup. Confirm stays
            // disabled until uiHandler re-enables it, which blocks a second delete while one is
            // running.
            switch (view.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    commonConfirmTv.setEnabled(false);
                    new Thread(deleteRunnable).start();
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    popupHelper.dismissPopup(commonDialogPopup);
                    break;
            }
        }
    };


    /**
     * 初始化修改分类名称弹窗
     */
    private void initAddClassifyDialog() {
        // The rename popup uses the same full-screen backdrop pattern as the delete dialog. Its
        // edit field is prefilled by the row's rename handler.
        addClassifyView = activity.getLayoutInflater().inflate(R.layout.pw_add_classify, null, false);
        addClassifyPopup = new PopupWindow(addClassifyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addClassifyPopup.setFocusable(true);
        addClassifyPopup.setOutsideTouchable(false);
        addClassifyPopup.setBackgroundDrawable(new BitmapDrawable());

        classifyEditText = (ClearEditText) addClassifyView.findViewById(R.id.pw_add_classify_et);
        classifyEditText.setHint("请输入修改分类名称");

        addClassifyConfirmTv = (TextView) addClassifyView.findViewById(R.id.pw_add_classify_confrim_tv);
        addClassifyLayout = (LinearLayout) addClassifyView.findViewById(R.id.pw_add_classify_ll);

        addClassifyConfirmTv.setOnClickListener(addClassifyListener);
        addClassifyLayout.setOnClickListener(addClassifyListener);
    }


    private View.OnClickListener addClassifyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Confirm reads the trimmed text. An empty name shows a toast and returns before the
            // fall-through, so the popup stays open for another try. A non-empty name disables
            // confirm, starts updateRunnable, and then falls through to the dismiss below.
            switch (view.getId()) {
                case R.id.pw_add_classify_confrim_tv:
                    classifyName = classifyEditText.getText().toString().trim();
                    if (classifyName.equals("")) {
                        ToastUtil.showToast(activity, "请输入修改分类名称");
                        return;
                    } else {
                        //更改分类网络请求
                        addClassifyConfirmTv.setEnabled(false);
                        new Thread(updateRunnable).start();
                    }
                case R.id.pw_add_classify_ll:
                    popupHelper.dismissPopup(addClassifyPopup);
                    break;
            }
        }
    };


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public int getViewTypeCount() {
        // There are two row layouts, matching getItemViewType, so ListView only passes back a
        // convertView that was inflated for the same kind of row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0) and every other position is a swipe row (type 1). For
        // example, positions 0, 1 and 2 map to 0, 1 and 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        CollectGroupHolder groupHolder = null;
        CollectItemHolder itemHolder = null;

        // Because the view type matches the position test below, a recycled view always carries
        // the holder class that the cast expects.
        if (convertView == null) {
            if (position == 0) {
                convertView = inflater.inflate(R.layout.item_position_collects, null);

                groupHolder = new CollectGroupHolder();

                groupHolder.setLayout((LinearLayout) convertView.findViewById(R.id.item_position_collect_item_lls));
                groupHolder.setNameView((TextView) convertView.findViewById(R.id.item_position_collect_name_tvs));
                groupHolder.setCountView((TextView) convertView.findViewById(R.id.item_position_collect_number_tvs));

                convertView.setTag(groupHolder);
            } else {
                convertView = inflater.inflate(R.layout.item_position_collect, null);

                itemHolder = new CollectItemHolder();

                itemHolder.setSwipeLayout((SwipeListLayout) convertView.findViewById(R.id.item_position_collect_sl));
                itemHolder.setUpdateView((TextView) convertView.findViewById(R.id.item_position_collect_update_tv));
                itemHolder.setDeleteView((TextView) convertView.findViewById(R.id.item_position_collect_delect_tv));
                itemHolder.setItemLayout((LinearLayout) convertView.findViewById(R.id.item_position_collect_item_ll));
                itemHolder.setNameView((TextView) convertView.findViewById(R.id.item_position_collect_name_tv));
                itemHolder.setCountView((TextView) convertView.findViewById(R.id.item_position_collect_number_tv));

                convertView.setTag(itemHolder);
            }
        } else {
            if (position == 0) {
                groupHolder = (CollectGroupHolder) convertView.getTag();
            } else {
                itemHolder = (CollectItemHolder) convertView.getTag();
            }
        }

        EnterpriseResumeCollectInfo info = items.get(position);

        if (position == 0) {
            groupHolder.getNameView().setText(info.getJtypename());
            groupHolder.getCountView().setText(info.getCount());
            // The position tag lets the listener find the item when it is clicked.
            groupHolder.getLayout().setTag(position);
            groupHolder.getLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is read again through the tag rather than through the bound info,
                    // so the click uses the list contents at that moment.
                    collectId = items.get((int) view.getTag()).getId();
                    collectName = items.get((int) view.getTag()).getJtypename();

                    Intent intent = new Intent(activity,
                            MyJobseekerPositionCollectListActivity.class);
                    intent.putExtra("id", collectId);
                    intent.putExtra("title", collectName);
                    activity.startActivity(intent);
                }
            });

        } else {
            itemHolder.getNameView().setText(info.getJtypename());
            itemHolder.getCountView().setText(info.getCount());
            /**
             * 1、置为初始状态
             */
            itemHolder.getSwipeLayout().setStatus(SwipeListLayout.SwipeStatus.Close, checkedStates.get(position));

            // Each button and the row body carry the position so their listeners can look up the
            // item.
            itemHolder.getUpdateView().setTag(position);
            itemHolder.getDeleteView().setTag(position);
            itemHolder.getItemLayout().setTag(position);

            itemHolder.getUpdateView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the category id and current name for updateRunnable, then prefills
                    // the rename field with that name.
                    updateId = items.get((int) view.getTag()).getId();
                    updateName = items.get((int) view.getTag()).getJtypename();

                    classifyEditText.setText(updateName);
                    popupHelper.showPopup(addClassifyPopup, view);

                    // Resets this row's flag and redraws the list, so the row is bound again and
                    // set to Close.
                    checkedStates.set(position,false);

                    notifyDataSetChanged();
                }
            });

            itemHolder.getDeleteView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the id is needed, because the confirm text is fixed.
                    deleteId = items.get((int) view.getTag()).getId();

                    popupHelper.showPopup(commonDialogPopup, view);

                    checkedStates.set(position,false);

                    notifyDataSetChanged();
                }
            });

            // Tapping the body of a swipe row opens the same list activity as the header row.
            itemHolder.getItemLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    collectId = items.get((int) view.getTag()).getId();
                    collectName = items.get((int) view.getTag()).getJtypename();

                    Intent intent = new Intent(activity,
                            MyJobseekerPositionCollectListActivity.class);
                    intent.putExtra("id", collectId);
                    intent.putExtra("title", collectName);
                    activity.startActivity(intent);
                }
            });
        }

        return convertView;
    }


    /**
     * Worker threads post result codes here so that views are only changed on the adapter's
     * thread. Codes 1 and 2 mean delete success and failure, 3 and 4 mean rename success and
     * failure, and 100 means no network. Code 100 re-enables both confirm buttons because either
     * request can send it. Exceptions are logged instead of thrown.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        commonConfirmTv.setEnabled(true);
                        popupHelper.dismissPopup(mainPopup);
                        ToastUtil.showToast(activity, "删除成功");
                        // 111 tells the owner that a category was removed or renamed.
                        resultHandler.sendEmptyMessage(111);
                        break;
                    case 2:
                        commonConfirmTv.setEnabled(true);
                        popupHelper.dismissPopup(mainPopup);
                        // The failure toast shows the raw server reply.
                        ToastUtil.showToast(activity, deleteResult);
                        break;
                    case 3:
                        addClassifyConfirmTv.setEnabled(true);
                        popupHelper.dismissPopup(mainPopup);
                        ToastUtil.showToast(activity, "修改成功");
                        resultHandler.sendEmptyMessage(111);
                        break;
                    case 4:
                        addClassifyConfirmTv.setEnabled(true);
                        popupHelper.dismissPopup(mainPopup);
                        ToastUtil.showToast(activity, updateResult);
                        break;
                    case 100:
                        commonConfirmTv.setEnabled(true);
                        addClassifyConfirmTv.setEnabled(true);
                        popupHelper.dismissPopup(mainPopup);
                        ToastUtil.showToast(activity, "网络不可用");
                        break;
                }

            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };


    /**
     * 删除职位收藏网络请求
     */
    Runnable deleteRunnable = new Runnable() {
        // Runs off the UI thread. It checks connectivity, then calls deleteFavoriteJobs with
        // deleteId. Only the exact reply "Y" counts as success (code 1). A null reply, any other
        // reply or a thrown exception gives code 2, and no network gives 100.
        public void run() {
            try {
                if (NetUtils.isNetworkAvailable(activity)) {
                    deleteResult = apiService.deleteFavoriteJobs(deleteId);
                    if ((deleteResult != null) && (deleteResult.equals("Y"))) {
                        uiHandler.sendEmptyMessage(1);
                    } else {
                        uiHandler.sendEmptyMessage(2);
                    }
                } else {
                    uiHandler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                Log.v("删除职位收藏", e.toString());
                uiHandler.sendEmptyMessage(2);
            }
        }
    };



    /**
     * 修改分类网络请求
     */
    Runnable updateRunnable = new Runnable() {
        // Sends classifyName as the new name for the category updateId. The exact reply "Y" gives
        // code 3. A null or other reply, or a thrown exception, gives 4, and no network gives 100.
        public void run() {
            try {
                if (NetUtils.isNetworkAvailable(activity)) {

                    Log.i("update_id", updateId);
                    Log.i("addContent", classifyName);
                    updateResult = apiService.collectJob2(updateId, classifyName);
                    if ((updateResult != null) && (updateResult.equals("Y"))) {
                        uiHandler.sendEmptyMessage(3);
                    } else {
                        uiHandler.sendEmptyMessage(4);
                    }
                } else {
                    uiHandler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                Log.v("修改职位收藏", e.toString());
                uiHandler.sendEmptyMessage(4);
            }
        }
    };



    // 第一项的视图持有者
    class CollectGroupHolder {

        /**
         * Holds the header row's views so a recycled row skips the findViewById lookups.
         */
        private LinearLayout layout;

        private TextView nameView;

        private TextView countView;

        public LinearLayout getLayout() {
            return layout;
        }

        public void setLayout(LinearLayout layout) {
            this.layout = layout;
        }

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public TextView getCountView() {
            return countView;
        }

        public void setCountView(TextView countView) {
            this.countView = countView;
        }
    }

    // 其余可滑动项的视图持有者
    class CollectItemHolder {

        /**
         * Holds a swipe row's views, including the rename and delete buttons, so a recycled row
         * skips the findViewById lookups.
         */
        private SwipeListLayout swipeLayout;

        private TextView updateView;

        private TextView deleteView;

        private LinearLayout itemLayout;

        private TextView nameView;

        private TextView countView;

        public SwipeListLayout getSwipeLayout() {
            return swipeLayout;
        }

        public void setSwipeLayout(SwipeListLayout swipeLayout) {
            this.swipeLayout = swipeLayout;
        }

        public TextView getUpdateView() {
            return updateView;
        }

        public void setUpdateView(TextView updateView) {
            this.updateView = updateView;
        }

        public TextView getDeleteView() {
            return deleteView;
        }

        public void setDeleteView(TextView deleteView) {
            this.deleteView = deleteView;
        }

        public LinearLayout getItemLayout() {
            return itemLayout;
        }

        public void setItemLayout(LinearLayout itemLayout) {
            this.itemLayout = itemLayout;
        }

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public TextView getCountView() {
            return countView;
        }

        public void setCountView(TextView countView) {
            this.countView = countView;
        }
    }
}
