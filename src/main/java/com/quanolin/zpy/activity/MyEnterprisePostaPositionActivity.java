/*
 * An Android screen where an enterprise user fills in and publishes a job posting. onCreate builds
 * the views and starts four background threads. They fetch the picker option lists, the age
 * options, the membership quota and the enterprise contact details. Each thread sends a message
 * code to handler, which fills in defaults on the main thread and hides the loading layout. Wheel
 * pickers and the selection screens (request codes 10 to 14) put display names into TextViews and
 * ids into String fields. Confirm reads everything, checks that the required fields are filled,
 * then runs createResumeTask to call publishJob, and handler shows the result as a popup or a
 * toast.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.prefs.SpUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.bigkoo.pickerview.OptionsPickerView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseInfo;
import com.quanolin.zpy.model.EnterpriseNumberInfo;
import com.quanolin.zpy.model.PositionInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 发布职位
 */
public class MyEnterprisePostaPositionActivity extends PopupMenuActivity implements View.OnClickListener {


    // 公共标题
    public TitleView titleView;

    // 功能提示说明
    public TextView tipsText2;
    // 岗位类别布局
    public LinearLayout jobCategoryLayout;
    // 岗位选项
    public TextView jobCategoryText;
    // 自定义岗位名称
    public ClearEditText optionNameInput;
    // 岗位名称勾选项1
    public CheckBox optionNameCheck1;
    /**
     * Label beside optionNameCheck1. Its text colour switches between common_tone and common_three
     * when the checkbox is ticked or cleared.
     */
    public TextView optionNameText1;
    // 岗位名称勾选项2
    public CheckBox optionNameCheck2;
    /**
     * Label beside optionNameCheck2. Its colour follows that checkbox in the same way as
     * optionNameText1 does for checkbox 1.
     */
    public TextView optionNameText2;
    // 职位性质布局
    public LinearLayout jobNatureLayout;
    // 职位性质
    public TextView jobNatureText;
    // 提供月薪布局
    public LinearLayout monthlyLayout;
    // 提供月薪选项
    public TextView monthlyText;

    // 自定义提供月薪布局
    public LinearLayout customMonthlyLayout;
    // 自定义最小月薪
    public ClearEditText customMonthlyMin;
    // 自定义最大月薪
    public ClearEditText customMonthlyMax;
    // 住宿情况布局
    public LinearLayout stayLayout;
    // 住宿情况选项
    public TextView stayText;
    // 招聘人数布局
    public LinearLayout populationLayout;
    // 招聘人数选项
    public TextView populationText;
    // 工作地点布局
    public LinearLayout workplaceLayout;
    // 工作地点选项
    public TextView workplaceText;
    // 学历要求布局
    public LinearLayout educationLayout;
    // 学历要求选项
    public TextView educationText;
    // 性别要求布局
    public LinearLayout sexLayout;
    // 性别要求选项
    public TextView sexText;
    // 工作经验布局
    public LinearLayout experienceLayout;
    // 工作经验选项
    public TextView experienceText;
    // 有效天数布局
    public LinearLayout fateLayout;
    // 有效天数
    public TextView fateText;
    // 招聘部门布局
    public LinearLayout departmentLayout;
    // 招聘部门选项
    public TextView departmentText;
    // 显示顺序
    public ClearEditText drawOrderInput;

    // 年龄要求，多少岁以上布局
    public LinearLayout age1Layout;
    // 年龄要求，多少岁以上选项
    public TextView age1Text;
    // 年龄要求，多少岁以下布局
    public LinearLayout age2Layout;
    // 年龄要求，多少岁以下选项
    public TextView age2Text;
    // 福利待遇布局
    public LinearLayout welfareLayout;
    // 福利待遇选项
    public TextView welfareText;

    // 地址标签、工业区标签
    public LinearLayout addressBqLayout;
    /**
     * Shows the name returned by the address-label screen (request 13). Its id is kept separately
     * in addressBqId.
     */
    public TextView addressBqText;
    /**
     * Tapping this layout opens the industrial-area label screen with request code 14.
     */
    public LinearLayout industryBqLayout;
    /**
     * Shows the name returned for request 14. The matching id goes into industryBqId.
     */
    public TextView industryBqText;

    // 联系人
    public ClearEditText contactInput;
    // 联系电话
    public ClearEditText contactPhoneInput;
    // 传真
    public ClearEditText faxInput;
    // 邮箱
    public ClearEditText emailInput;
    // 联系地址
    public ClearEditText addressInput;
    // 公交路线
    public ClearEditText transitInput;
    // 其它要求
    public EditText requireInput;

    // 匹配可选项
    public RadioGroup matchingGroup;
    // 自动邀约可选项
    public RadioGroup matchingEmailGroup;
    // 文字提示
    public TextView hintText;
    // 确认提交按钮
    public TextView confirmText;
    /**
     * Radio group that switches autoInviteFlag between "Y" and "N". No button press is needed for
     * the default "N" to be sent.
     */
    public RadioGroup yqGroup;
    /**
     * Summary sentence for the auto-invite option. It is rebuilt from experienceLabel,
     * educationLabel and positionLabel whenever any of those three selections changes.
     */
    public TextView yqText;
    // 职位类型选项
    public List<RegisterOptionCommonInfo> jobCategoryOptions;
    // 提供月薪选项
    public List<RegisterOptionSalaryInfo> salaryOptions;
    // 住宿情况选项
    public List<RegisterOptionCommonInfo> stayOptions;
    // 招聘人数选项
    public List<RegisterOptionCommonInfo> populationOptions;
    // 学历要求选项
    public List<RegisterOptionCommonInfo> educationOptions;
    // 性别要求选项
    public List<RegisterOptionCommonInfo> sexOptions;
    // 工作经验选项
    public List<RegisterOptionCommonInfo> experienceOptions;
    // 有效天数选项
    public List<RegisterOptionCommonInfo> fateOptions;
    // 招聘部门选项
    public List<RegisterOptionCommonInfo> departmentOptions;
    // 年龄要求选项
    public List<RegisterOptionCommonInfo> ageOptions;
    // 企业会员信息
    public List<EnterpriseNumberInfo> enterpriseNumbers;
    // 企业信息
    public EnterpriseInfo enterpriseInfo;
    // 创建简历结果
    public CommonJsonResult createResult;
    // 弹窗辅助
    public PopupHelper popupHelper;
    // 弹出窗口
    public PopupWindow popupWindow;
    // 弹出窗口视图
    public View popupView;
    // 弹出窗口布局
    public LinearLayout popupLayout;
    // 弹出窗口取消按钮
    public TextView popupCancelText;
    // 弹出窗口确认按钮
    public TextView popupConfirmText;
    // 弹出窗口消息
    public TextView popupDialogBox;
    // 请求服务
    public RecruitApi2 service;
    // 是否自定义薪酬
    public boolean customSalary = false;
    // 岗位选项设置成功
    private static final int POSITION_OPTIONS_READY = 1;
    // 岗位选项为空
    private static final int POSITION_OPTIONS_EMPTY = 2;
    // 年龄选项设置成功
    private static final int AGE_OPTIONS_READY = 3;
    // 年龄选项为空
    private static final int AGE_OPTIONS_EMPTY = 4;
    // 发布信息加载成功
    private static final int PUBLISH_INFO_READY = 5;
    // 发布信息为空
    private static final int PUBLISH_INFO_EMPTY = 6;
    // 企业信息设置成功
    private static final int ENTERPRISE_INFO_READY = 7;
    // 企业信息为空
    private static final int ENTERPRISE_INFO_EMPTY = 8;
    // 创建简历成功
    private static final int RESUME_CREATE_SUCCESS = 101;
    // 创建简历失败
    private static final int RESUME_CREATE_ERROR = 102;
    // 岗位类别
    public String positionName = "";
    // 是否选中自定义岗位1选项
    public String optionNameFlag1 = "N";
    // 是否选中自定义岗位2选项
    public String optionNameFlag2 = "N";
    // 是否选中自定义岗位名称
    public boolean optionName1Checked;
    // 是否选中自定义岗位名称
    public boolean optionName2Checked;
    // 自定义岗位名称
    public String optionName = "";
    // 职位性质
    public String jobNatureValue = "";
    // 提供月薪
    public String monthlyValue = "";
    // 住宿情况
    public String stayValue = "";
    // 招聘人数
    public String populationValue = "";
    // 工作地点
    public String workplaceValue = "";
    // 学历要求
    public String educationValue = "";
    // 性别要求
    public String sexValue = "";
    // 工作经验
    public String experienceValue = "";
    // 有效天数
    public String fateValue = "";
    // 招聘部门
    public String departmentValue = "";
    // 显示顺序
    public String drawOrder = "";
    // 年龄要求，多少岁以上
    public String age1Value = "";
    // 年龄要求，多少岁以下
    public String age2Value = "";
    // 福利待遇
    public String welfareValue = "";
    // 联系人
    public String contactValue = "";
    // 联系电话
    public String contactPhoneValue = "";
    // 传真
    public String faxValue = "";
    // 邮箱
    public String emailValue = "";
    // 地址
    public String addressValue = "";
    // 公交路线
    public String transitValue = "";
    // 工作要求
    public String requireValue = "";
    // 最小自定义月薪
    public String minMonthlyValue = "";
    // 最大自定义月薪
    public String maxMonthlyValue = "";
    // 匹配选项
    public String matchingOutput = "0";
    // 配置自动邀约可选项
    public String matchingEmailFlag = "Y";
    // 配置自动邀约选项
    public String autoInviteFlag = "N";
    // 邀约提示中的工作经验
    public String experienceLabel = "";
    // 邀约提示中的学历要求
    public String educationLabel = "";
    // 邀约提示中的岗位名称
    public String positionLabel = "";

    // 岗位类型编号
    public String jobCategoryId = "";
    // 提供月薪编号
    public String salaryMedals = "";
    // 工作地点编号
    public String cityId = "";
    // 工作经验编号
    public String experienceId = "";
    // 学历要求编号
    public String educationId = "";
    // 福利待遇编号
    public String welfareId = "";
    // 年龄要求编号，多少岁以上
    public String age1Id = "";
    // 年龄要求编号，多少岁以下
    public String age2Id = "";
    // 地址标签、工业区标签编号
    public String addressBqId = "";
    /**
     * Taken from the "pkid" extra of the request 14 result and passed to publishJob unchanged. It
     * stays "" if the user never opens that screen.
     */
    public String industryBqId = "";
    // 选择页面的 num 参数
    private static final int DEFAULT_LOADING = 1;
    // 弹窗视图点击事件
    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        // Shared by the popup's cancel button, confirm button and full-screen background layout,
        // and dispatched on the clicked view's id.
        @Override
        public void onClick(View view) {
            // Any id outside the three listed cases falls through the switch and does nothing.
            switch (view.getId()) {
                // 弹出窗口取消按钮
                case R.id.pw_common_dialog_box_cancel_tv:
                // 弹出窗口布局
                case R.id.pw_common_ll:
                    // Cancel and taps on the background both only dismiss the popup, leaving the
                    // filled form in place so the user can edit and submit again.
                    popupHelper.dismiss(popupWindow);
                    break;
                // 弹出窗口确认按钮
                case R.id.pw_common_dialog_box_confirm_tv:
                    // The dismiss has to run before finish(), so the popup is not left attached to
                    // an activity that is closing.
                    popupHelper.dismiss(popupWindow);
                    // After a successful post (when the button reads "继续发布"), confirm finishes
                    // this screen and starts a new instance of the same activity. The user gets an
                    // empty form, with fresh option loads, for the next posting.
                    finish();
                    Intent intent = new Intent(MyEnterprisePostaPositionActivity.this, MyEnterprisePostaPositionActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    // ---------------------------------------------------------------------------------------------
    // 处理加载与提交结果
    // ---------------------------------------------------------------------------------------------
    public Handler handler = new Handler() {
        // The Handler is built in a field initializer while the activity is constructed on the
        // main thread, so it is bound to the main Looper. Every message from the worker threads is
        // therefore handled on the UI thread, where views may be touched.
        @Override
        public void handleMessage(Message msg) {
            // Each of the four loading tasks sends exactly one of its READY or EMPTY codes.
            // createResumeTask sends either SUCCESS or ERROR.
            switch (msg.what) {
                case POSITION_OPTIONS_READY:
                    // 默认职位性质
                    jobNatureText.setText(jobCategoryOptions.get(0).getName());
                    // 默认提供月薪
                    monthlyText.setText(salaryOptions.get(3).getName());
                    // The entry at index 3 is the salary default. Its medals value is stored at
                    // once so that a submit without opening the salary picker still sends a salary
                    // id.
                    salaryMedals = salaryOptions.get(3).getMedals();
                    // 默认住宿情况
                    stayText.setText(stayOptions.get(0).getName());
                    // 默认招聘人数
                    populationText.setText(populationOptions.get(0).getName());
                    // 默认学历要求
                    educationText.setText(educationOptions.get(0).getName());
                    // Only when the first education entry is named "不限" (no limit) is educationId
                    // preset to "0". With any other first name it stays "" until the education
                    // picker is used.
                    if (educationOptions.get(0).getName().equals("不限")) {
                        educationId = "0";
                    }
                    // 默认性别要求
                    sexText.setText(sexOptions.get(0).getName());
                    // 默认工作经验
                    experienceText.setText(experienceOptions.get(0).getName());
                    // Same rule for experience. A first entry named "不限" presets experienceId to
                    // "0", and any other name leaves it empty.
                    if (experienceOptions.get(0).getName().equals("不限")) {
                        experienceId = "0";
                    }
                    // 默认有效天数
                    fateText.setText(fateOptions.get(5).getName());
                    // 默认招聘部门
                    departmentText.setText(departmentOptions.get(0).getName());
                    // Every READY and EMPTY branch hides loadingLayout. The first of the four
                    // tasks to report hides it, even if the others are still running.
                    loadingLayout.setVisibility(View.GONE);
                    break;
                // Any missing list leads here. None of the defaults above are applied, so the text
                // fields stay blank and submitting will stop at the first blank required field.
                case POSITION_OPTIONS_EMPTY:
                    // 隐藏加载界面
                    loadingLayout.setVisibility(View.GONE);
                    break;
                // Age options are loaded by their own task, so age defaults can appear even when
                // the main option lists failed, and the reverse.
                case AGE_OPTIONS_READY:

                    // 默认年龄要求，多少岁以上
                    age1Text.setText(ageOptions.get(0).getName());
                    // Both age bounds start from the same first entry. When that entry is "不限",
                    // both ids become "0", matching the rule the age pickers apply.
                    if (ageOptions.get(0).getName().equals("不限")) {
                        age1Id = "0";
                    }
                    // 默认年龄要求选项，多少岁以下
                    age2Text.setText(ageOptions.get(0).getName());
                    // The same check is repeated for the upper bound. That keeps age2Id consistent
                    // with age2Text, which was just set from the same entry.
                    if (ageOptions.get(0).getName().equals("不限")) {
                        age2Id = "0";
                    }
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case AGE_OPTIONS_EMPTY:
                    // 隐藏加载界面
                    loadingLayout.setVisibility(View.GONE);
                    break;
                // Builds the hint from the first element of enterpriseNumbers only. Any further
                // elements are ignored.
                case PUBLISH_INFO_READY:
                    // 填写文字提示
                    StringBuilder stringBuilder = null;
                    // The membership type string decides the hint text. A type that matches none
                    // of the three cases leaves hintText as it was and only hides the loading
                    // view.
                    switch (enterpriseNumbers.get(0).getStype()) {
                        // Per-quantity membership: getData fills the orange figure for posts or
                        // resume views left, and getDatas fills the blue figure for how many one
                        // refresh or edit costs. Both are inserted as HTML font spans.
                        case "按量会员":
                            stringBuilder = new StringBuilder();
                            stringBuilder
                                    .append("您可以发布职位数量或查看简历数量为: <font color=\"#ff8800\">")
                                    .append(enterpriseNumbers.get(0).getData())
                                    .append("</font>，每刷新或修改一个职位系统将扣除<font color=\"#3d8ee8\"> ")
                                    .append(enterpriseNumbers.get(0).getDatas()).append("个</font>，联系电话:").append(AppSession.servicePhone);
                            hintText.setText(Html.fromHtml(stringBuilder.toString()));
                            break;
                        // Monthly membership: getData is shown as the expiry value and getDatas as
                        // the days remaining. The site name comes from stored preferences under
                        // "sitename", with "" as the fallback.
                        case "按月会员":
                            String siteName = String.valueOf(SpUtils.get(MyEnterprisePostaPositionActivity.this, "sitename", ""));
                            // With no stored site name the monthly hint is skipped completely,
                            // rather than shown with an empty name.
                            if (!siteName.equals("")) {
                                stringBuilder = new StringBuilder();
                                stringBuilder
                                        .append("您好，您的会员有效期至: <font color=\"#ff8800\">")
                                        .append(enterpriseNumbers.get(0).getData())
                                        .append("</font>，距离会员失效还有<font color=\"#3d8ee8\"> ")
                                        .append(enterpriseNumbers.get(0).getDatas()).append("天</font>,感谢您对").append(siteName)
                                        .append("的支持，联系电话:").append(AppSession.servicePhone);
                                hintText.setText(Html.fromHtml(stringBuilder.toString()));
                            }
                            break;
                        // Users who are not yet members get a fixed prompt to apply, containing
                        // only the service phone number.
                        case "请尽快申请为正式会员":
                            stringBuilder = new StringBuilder();
                            stringBuilder
                                    .append("您还不是正式会员，请尽快申请为:")
                                    .append(" <font color=\"#ff8800\">正式会员</font>，联系电话:")
                                    .append(AppSession.servicePhone);
                            hintText.setText(Html.fromHtml(stringBuilder.toString()));
                            break;
                    }
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case PUBLISH_INFO_EMPTY:
                    // 隐藏加载界面
                    loadingLayout.setVisibility(View.GONE);
                    break;
                // Fills in the contact fields from the enterprise profile so the user does not
                // have to type them. They stay editable, and confirm reads whatever they contain.
                case ENTERPRISE_INFO_READY:
                    contactInput.setText(enterpriseInfo.getCperson());
                    contactPhoneInput.setText(enterpriseInfo.getCpersontelphone());
                    faxInput.setText(enterpriseInfo.getCpersonfax());
                    emailInput.setText(enterpriseInfo.getCemail());
                    addressInput.setText(enterpriseInfo.getCaddress());
                    transitInput.setText(enterpriseInfo.getCbus());
                    welfareText.setText(enterpriseInfo.getFlss());
                    // The welfare id is taken from the profile along with its display text. The
                    // welfare check on confirm can therefore pass without visiting the welfare
                    // screen.
                    welfareId = enterpriseInfo.getFls();
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case ENTERPRISE_INFO_EMPTY:
                    // 隐藏加载界面
                    loadingLayout.setVisibility(View.GONE);
                    break;
                // Re-enables the confirm button that onClick disabled. It then shows the server's
                // message in the popup, with the confirm button relabelled "继续发布" (publish
                // another).
                case RESUME_CREATE_SUCCESS:
                    confirmText.setEnabled(true);
                    popupDialogBox.setText(createResult.getMsg());
                    popupConfirmText.setText("继续发布");
                    popupHelper.show(popupWindow, popupView);
                    break;
                // Re-enables confirm so the user can retry. A toast with the server message
                // appears only when createResult is not null; otherwise the failure is silent
                // apart from the button coming back.
                case RESUME_CREATE_ERROR:
                    confirmText.setEnabled(true);
                    if (createResult != null) {
                        ToastUtil.show(MyEnterprisePostaPositionActivity.this, createResult.getMsg());
                    }
                    break;
            }
        }
    };

    // ---------------------------------------------------------------------------------------------
    // 加载职位选项
    // ---------------------------------------------------------------------------------------------
    public Runnable loadPositionOptionsTask = new Runnable() {
        // Runs on a plain background thread and makes nine blocking calls one after another. Each
        // Chinese string is the option category key sent to the API.
        @Override
        public void run() {
            try {
                jobCategoryOptions = service.getPositionOptions("职位类型");
                // The salary list uses its own call and model type. RegisterOptionSalaryInfo
                // carries the medals value that is sent as the salary id.
                salaryOptions = service.getSalaryOptionsV2("月薪要求");
                stayOptions = service.getPositionOptions("住宿情况");
                populationOptions = service.getPositionOptions("招聘人数");
                educationOptions = service.getPositionOptions("学历要求");
                sexOptions = service.getPositionOptions("性别要求");
                experienceOptions = service.getPositionOptions("工作经验");
                fateOptions = service.getPositionOptions("有效天数");
                // Departments come from getFilterOptions rather than getPositionOptions, but end
                // up in the same RegisterOptionCommonInfo list type.
                departmentOptions = service.getFilterOptions("部门二");
                // All nine lists must be non-null and non-empty for READY. If a single one fails,
                // no defaults are shown at all, although the lists that did load stay assigned and
                // their pickers still open.
                if (jobCategoryOptions != null && !jobCategoryOptions.isEmpty()
                        && salaryOptions != null && !salaryOptions.isEmpty()
                        && stayOptions != null && !stayOptions.isEmpty()
                        && educationOptions != null && !educationOptions.isEmpty()
                        && sexOptions != null && !sexOptions.isEmpty()
                        && experienceOptions != null && !experienceOptions.isEmpty()
                        && fateOptions != null && !fateOptions.isEmpty()
                        && populationOptions != null && !populationOptions.isEmpty()
                        && departmentOptions != null && !departmentOptions.isEmpty()) {
                    handler.sendEmptyMessage(POSITION_OPTIONS_READY);
                } else {
                    handler.sendEmptyMessage(POSITION_OPTIONS_EMPTY);
                }
            } catch (Exception e) {
                Log.v("获取职位选项-通用", e.toString());
                handler.sendEmptyMessage(POSITION_OPTIONS_EMPTY);
            }
        }
    };
    // ---------------------------------------------------------------------------------------------
    // 加载年龄选项
    // ---------------------------------------------------------------------------------------------
    public Runnable loadAgeOptionsTask = new Runnable() {
        // Loads the "年龄要求" options that both age pickers share.
        @Override
        public void run() {
            try {
                // Unlike the other option lists, ages come from the resume-options endpoint.
                ageOptions = service.getResumeOptions2("年龄要求");
                if (ageOptions != null && !ageOptions.isEmpty()) {
                    handler.sendEmptyMessage(AGE_OPTIONS_READY);
                } else {
                    handler.sendEmptyMessage(AGE_OPTIONS_EMPTY);
                }
            } catch (Exception e) {
                Log.v("获取职位选项s-通用", e.toString());
                handler.sendEmptyMessage(AGE_OPTIONS_EMPTY);
            }
        }
    };
    // ---------------------------------------------------------------------------------------------
    // 提交职位信息
    // ---------------------------------------------------------------------------------------------
    public Runnable createResumeTask = new Runnable() {
        // Reads only fields that onClick assigned before Thread.start(). Because of that ordering,
        // this worker thread sees the values collected on the UI thread.
        @Override
        public void run() {
            try {
                // Uses the id fields (jobCategoryId, cityId, educationId, experienceId, age1Id,
                // age2Id, welfareId, addressBqId, industryBqId, salaryMedals) rather than display
                // text. Other selections such as stay, sex, fate, department and population are
                // sent as display text.
                Log.i("welfareId", welfareId);
                // Blocking network call. The parameter order must match publishJob's signature
                // exactly, since every argument is a String and a swap would not be caught at
                // compile time.
                createResult = service.publishJob(optionName, jobCategoryId, jobNatureValue, salaryMedals, populationValue, cityId, educationId, stayValue, sexValue, experienceId, fateValue, departmentValue, drawOrder, age1Id, age2Id, welfareId, contactValue, contactPhoneValue, faxValue, emailValue, addressValue, transitValue, requireValue, matchingOutput, matchingEmailFlag, optionNameFlag1, optionNameFlag2, minMonthlyValue, maxMonthlyValue, addressBqId, industryBqId, autoInviteFlag);
                Log.i("optionname", optionName);
                Log.i("jobcategoryId", jobCategoryId);
                Log.i("jobnature", jobNatureValue);
                Log.i("salaryId", salaryMedals);
                Log.i("population", populationValue);
                Log.i("workplaceId", cityId);
                Log.i("educationId", educationId);
                Log.i("stay", stayValue);
                Log.i("sex", sexValue);
                Log.i("experienceId", experienceId);
                Log.i("fate", fateValue);
                Log.i("department", departmentValue);
                Log.i("draworder", drawOrder);
                Log.i("age1Id", age1Id);
                Log.i("age2Id", age2Id);
                Log.i("welfareId", welfareId);
                Log.i("contact", contactValue);
                Log.i("contactphone", contactPhoneValue);
                Log.i("telefaxe", faxValue);
                Log.i("email", emailValue);
                Log.i("address", addressValue);
                Log.i("gongjiao", transitValue);
                Log.i("require", requireValue);
                Log.i("matchingOutput", matchingOutput);
                Log.i("matchingemailOutput", matchingEmailFlag);
                Log.i("optionname1", optionNameFlag1);
                Log.i("optionname2", optionNameFlag2);
                Log.i("auto_invite", autoInviteFlag);
                // Success needs a result whose success flag equals "Y". A null flag throws inside
                // the try and is reported as RESUME_CREATE_ERROR by the catch.
                if (createResult != null && createResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(RESUME_CREATE_SUCCESS);
                } else {
                    handler.sendEmptyMessage(RESUME_CREATE_ERROR);
                }
            } catch (Exception e) {
                Log.v("创建简历", e.toString());
                handler.sendEmptyMessage(RESUME_CREATE_ERROR);
            }
        }
    };
    /**
     * Fetches the membership quota rows that PUBLISH_INFO_READY turns into the HTML hint under the
     * form.
     */
    public Runnable loadPublishInfoTask = new Runnable() {
        @Override
        public void run() {
            try {
                // An empty list means the hint is never filled and only the loading view is
                // hidden.
                enterpriseNumbers = service.getEnterpriseNumbers();
                if (enterpriseNumbers != null && !enterpriseNumbers.isEmpty()) {
                    handler.sendEmptyMessage(PUBLISH_INFO_READY);
                } else {
                    handler.sendEmptyMessage(PUBLISH_INFO_EMPTY);
                }
            } catch (Exception e) {
                Log.v("获取发布信息", e.toString());
                handler.sendEmptyMessage(PUBLISH_INFO_EMPTY);
            }
        }
    };
    // ---------------------------------------------------------------------------------------------
    // 加载企业信息
    // ---------------------------------------------------------------------------------------------
    public Runnable loadEnterpriseInfoTask = new Runnable() {
        // Loads the enterprise profile used to fill in the contact fields and the default welfare
        // selection.
        @Override
        public void run() {
            try {
                enterpriseInfo = service.getEnterpriseInfo();
                // A null profile leaves the contact fields blank. Confirm will then stop at
                // "请输入联系人" unless the user types them in.
                if (enterpriseInfo != null) {
                    handler.sendEmptyMessage(ENTERPRISE_INFO_READY);
                } else {
                    handler.sendEmptyMessage(ENTERPRISE_INFO_EMPTY);
                }
            } catch (Exception e) {
                Log.v("获取企业信息", e.toString());
                handler.sendEmptyMessage(ENTERPRISE_INFO_EMPTY);
            }
        }
    };

    // ---------------------------------------------------------------------------------------------
    // 初始化弹窗
    // ---------------------------------------------------------------------------------------------
    public final void initPopup() {
        // 弹出窗口视图
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // The popup covers the whole screen, so its root layout works as a dimmed background that
        // dismisses on tap.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup, rather than the form underneath, receives key events while it is
        // shown.
        popupWindow.setFocusable(true);
        // Outside touches are not used for dismissal. Because the window is full screen, the
        // pw_common_ll click listener handles taps on the background instead.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 弹窗消息
        popupDialogBox = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
        // 取消窗口按钮
        popupCancelText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        // 弹窗确认按钮
        popupConfirmText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        // Gives the confirm button the app's accent colour, which sets it apart from cancel.
        popupConfirmText.setTextColor(getResources().getColor(R.color.common_tone));
        // 弹窗布局
        popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);
        // 添加弹窗点击监听
        popupCancelText.setOnClickListener(popupClickListener);
        // Both buttons and the background share popupClickListener, which tells them apart by view
        // id.
        popupConfirmText.setOnClickListener(popupClickListener);
        popupLayout.setOnClickListener(popupClickListener);
    }

    // ---------------------------------------------------------------------------------------------
    // 初始化主界面视图
    // ---------------------------------------------------------------------------------------------
    public final void initViews84() {
        // 公共标题
        titleView = (TitleView) findViewById(R.id.postaposition_titleview);
        // 设置标题文字
        titleView.setTitleText("发布职位");

        // 功能提示说明
        tipsText2 = (TextView) findViewById(R.id.ppostapasition_tips_tv);
        // Fixed notice text asking the employer to upload a business licence, with the service
        // phone from AppSession added at the end.
        tipsText2.setText("尊敬的招聘单位：您好!《中华人民共和国就业促进法》第四十一条规定：用人单位通过招聘服务机构或媒体发布用工信息的，必须提供合法证照进行验证备案，为保证贵司信息的权威性，增强求职者的可信度，请贵司尽快提交，上传营业执照，详询客服专员直线：" + AppSession.servicePhone + "，谢谢配合！");

        // 岗位类别布局 : ppostapasition_jobcategory_ll
        jobCategoryLayout = (LinearLayout) findViewById(R.id.ppostapasition_jobcategory_ll);
        // 岗位类别选项 : ppostapasition_jobcategory_tv
        jobCategoryText = (TextView) findViewById(R.id.ppostapasition_jobcategory_tv);
        // 自定义岗位名称 : ppostapasition_optionname_et
        optionNameInput = (ClearEditText) findViewById(R.id.ppostapasition_optionname_et);
        // 岗位名称勾选项1
        optionNameCheck1 = (CheckBox) findViewById(R.id.ppostapasition_optionname_cb1);
        // 岗位名称勾选项1文字
        optionNameText1 = (TextView) findViewById(R.id.ppostapasition_optionname_tv1);
        // 岗位名称勾选项2
        optionNameCheck2 = (CheckBox) findViewById(R.id.ppostapasition_optionname_cb2);
        // 岗位名称勾选项2文字
        optionNameText2 = (TextView) findViewById(R.id.ppostapasition_optionname_tv2);

        // 职位性质布局 : ppostapasition_jobnature_ll
        jobNatureLayout = (LinearLayout) findViewById(R.id.ppostapasition_jobnature_ll);
        // 职位性质选项 : ppostapasition_jobnature_tv
        jobNatureText = (TextView) findViewById(R.id.ppostapasition_jobnature_tv);
        // 提供月薪布局 : ppostapasition_monthly_ll
        monthlyLayout = (LinearLayout) findViewById(R.id.ppostapasition_monthly_ll);
        // 提供月薪选项 : ppostapasition_monthly_tv
        monthlyText = (TextView) findViewById(R.id.ppostapasition_monthly_tv);

        // 自定义提供月薪布局 : ppostapasition_custem_monthly_ll
        customMonthlyLayout = (LinearLayout) findViewById(R.id.ppostapasition_custem_monthly_ll);
        // 自定义最小月薪 : ppostapasition_custem_monthly_et1
        customMonthlyMin = (ClearEditText) findViewById(R.id.ppostapasition_custem_monthly_et1);
        // 自定义最大月薪 : ppostapasition_custem_monthly_et2
        customMonthlyMax = (ClearEditText) findViewById(R.id.ppostapasition_custem_monthly_et2);

        // 住宿情况布局 : ppostapasition_stay_ll
        stayLayout = (LinearLayout) findViewById(R.id.ppostapasition_stay_ll);
        // 住宿情况选项 : ppostapasition_stay_tv
        stayText = (TextView) findViewById(R.id.ppostapasition_stay_tv);
        // 招聘人数布局 : ppostapasition_population_ll
        populationLayout = (LinearLayout) findViewById(R.id.ppostapasition_population_ll);
        // 招聘人数选项 : ppostapasition_population_tv
        populationText = (TextView) findViewById(R.id.ppostapasition_population_tv);
        // 工作地点布局 : ppostapasition_workplace_ll
        workplaceLayout = (LinearLayout) findViewById(R.id.ppostapasition_workplace_ll);
        // 工作地点选项 : ppostapasition_workplace_tv
        workplaceText = (TextView) findViewById(R.id.ppostapasition_workplace_tv);
        // 学历要求布局 : ppostapasition_education_ll
        educationLayout = (LinearLayout) findViewById(R.id.ppostapasition_education_ll);
        // 学历要求选项 : ppostapasition_education_tv
        educationText = (TextView) findViewById(R.id.ppostapasition_education_tv);
        // 性别要求布局 : ppostapasition_sex_ll
        sexLayout = (LinearLayout) findViewById(R.id.ppostapasition_sex_ll);
        // 性别要求选项 : ppostapasition_sex_tv
        sexText = (TextView) findViewById(R.id.ppostapasition_sex_tv);
        // 工作经验布局 : ppostapasition_experience_ll
        experienceLayout = (LinearLayout) findViewById(R.id.ppostapasition_experience_ll);
        // 工作经验选项 : ppostapasition_experience_tv
        experienceText = (TextView) findViewById(R.id.ppostapasition_experience_tv);
        // 有效天数布局 : ppostapasition_fate_ll
        fateLayout = (LinearLayout) findViewById(R.id.ppostapasition_fate_ll);
        // 有效天数 : ppostapasition_fate_tv
        fateText = (TextView) findViewById(R.id.ppostapasition_fate_tv);
        // 招聘部门布局 : ppostapasition_department_ll
        departmentLayout = (LinearLayout) findViewById(R.id.ppostapasition_department_ll);
        // 招聘部门选项 : ppostapasition_department_tv
        departmentText = (TextView) findViewById(R.id.ppostapasition_department_tv);
        // 显示顺序 : ppostapasition_draworder_et
        drawOrderInput = (ClearEditText) findViewById(R.id.ppostapasition_draworder_et);
        // Preset to "1" so the display-order check passes unless the user deletes it.
        drawOrderInput.setText("1");
        // 年龄要求，多少岁以上布局 : ppostapasition_age1_ll
        age1Layout = (LinearLayout) findViewById(R.id.ppostapasition_age1_ll);
        // 年龄要求，多少岁以上选项 : ppostapasition_age1_tv
        age1Text = (TextView) findViewById(R.id.ppostapasition_age1_tv);
        // 年龄要求，多少岁以下布局 : ppostapasition_age2_ll
        age2Layout = (LinearLayout) findViewById(R.id.ppostapasition_age2_ll);
        // 年龄要求，多少岁以下选项 : ppostapasition_age2_tv
        age2Text = (TextView) findViewById(R.id.ppostapasition_age2_tv);
        // 福利待遇布局 : ppostapasition_welfare_ll
        welfareLayout = (LinearLayout) findViewById(R.id.ppostapasition_welfare_ll);
        // 福利待遇选项 : ppostapasition_welfare_tv
        welfareText = (TextView) findViewById(R.id.ppostapasition_welfare_tv);

        // 地址标签
        addressBqLayout = (LinearLayout) findViewById(R.id.ppostapasition_addressbq_ll);
        // 选项
        addressBqText = (TextView) findViewById(R.id.ppostapasition_addressbq_tv);
        // 工业区标签
        industryBqLayout = (LinearLayout) findViewById(R.id.ppostapasition_gongyequbq_ll);
        // 选项
        industryBqText = (TextView) findViewById(R.id.ppostapasition_gongyequbq_tv);

        // 联系人 : ppostapasition_contact_et
        contactInput = (ClearEditText) findViewById(R.id.ppostapasition_contact_et);
        // 联系电话 : ppostapasition_contactphone_et
        contactPhoneInput = (ClearEditText) findViewById(R.id.ppostapasition_contactphone_et);
        // 传真 : ppostapasition_telefaxe_et
        faxInput = (ClearEditText) findViewById(R.id.ppostapasition_telefaxe_et);
        // 邮箱 : ppostapasition_email_et
        emailInput = (ClearEditText) findViewById(R.id.ppostapasition_email_et);
        // 联系地址 : ppostapasition_address_et
        addressInput = (ClearEditText) findViewById(R.id.ppostapasition_address_et);
        // 公交路线 : ppostapasition_gongjiao_et
        transitInput = (ClearEditText) findViewById(R.id.ppostapasition_gongjiao_et);
        // 其它要求 : ppostapasition_require_et
        requireInput = (EditText) findViewById(R.id.ppostapasition_require_et);
        // 匹配可选项
        matchingGroup = (RadioGroup) findViewById(R.id.postaposition_matching_rg);
        RadioButton matchingOption1 = (RadioButton) findViewById(R.id.postaposition_matching_rb1);
        RadioButton matchingOption2 = (RadioButton) findViewById(R.id.postaposition_matching_rb2);
        RadioButton matchingOption3 = (RadioButton) findViewById(R.id.postaposition_matching_rb3);
        // 自动邀约可选项
        matchingEmailGroup = (RadioGroup) findViewById(R.id.postaposition_matchingemail_rg);
        RadioButton matchingEmailOption1 = (RadioButton) findViewById(R.id.postaposition_matchingemail_rb1);
        RadioButton matchingEmailOption2 = (RadioButton) findViewById(R.id.postaposition_matchingemail_rb2);
        // 文字提示
        hintText = (TextView) findViewById(R.id.postaposition_hint_tv1);
        // 确认提交按钮
        confirmText = (TextView) findViewById(R.id.postaposition_confrim_tv);
        // 自动邀请可选项
        yqGroup = (RadioGroup) findViewById(R.id.postaposition_matchingemail_yqrg);
        RadioButton yqOption1 = (RadioButton) findViewById(R.id.postaposition_matchingemail_yqrb1);
        RadioButton yqOption2 = (RadioButton) findViewById(R.id.postaposition_matchingemail_yqrb2);
        // 提示文字
        yqText = (TextView) findViewById(R.id.postaposition_matchingemail_yqtv);


        // 添加点击监听
        jobCategoryLayout.setOnClickListener(this);
        // Every selectable row, plus the confirm button, goes through this activity's onClick,
        // which dispatches on the view id.
        jobNatureLayout.setOnClickListener(this);
        monthlyLayout.setOnClickListener(this);
        stayLayout.setOnClickListener(this);
        populationLayout.setOnClickListener(this);
        workplaceLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
        fateLayout.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        age1Layout.setOnClickListener(this);
        age2Layout.setOnClickListener(this);
        welfareLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        addressBqLayout.setOnClickListener(this);
        industryBqLayout.setOnClickListener(this);

        // Only optionNameFlag1 ("Y" or "N") is sent to publishJob. optionName1Checked mirrors it
        // as a boolean but nothing else in the class reads it.
        optionNameCheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    optionNameText1.setTextColor(getResources().getColor(R.color.common_tone));
                    optionName1Checked = true;
                    optionNameFlag1 = "Y";
                } else {
                    optionNameText1.setTextColor(getResources().getColor(R.color.common_three));
                    optionName1Checked = false;
                    optionNameFlag1 = "N";
                }
            }
        });
        // Same handling as checkbox 1, driving optionNameFlag2 and the colour of optionNameText2.
        optionNameCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    optionNameText2.setTextColor(getResources().getColor(R.color.common_tone));
                    optionName2Checked = true;
                    optionNameFlag2 = "Y";
                } else {
                    optionNameText2.setTextColor(getResources().getColor(R.color.common_three));
                    optionName2Checked = false;
                    optionNameFlag2 = "N";
                }
            }
        });
        /**
         * 设置RadioGroup点击的监听事件
         */
        matchingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Turns the checked button into a string code. Until the selection changes,
            // matchingOutput keeps its initial "0".
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only three ids are mapped, to "0", "1" and "2". An unknown id leaves the
                // previous value in place.
                switch (checkedId) {
                    case R.id.postaposition_matching_rb1:
                        matchingOutput = "0";
                        break;
                    case R.id.postaposition_matching_rb2:
                        matchingOutput = "1";
                        break;
                    case R.id.postaposition_matching_rb3:
                        matchingOutput = "2";
                        break;
                }
            }
        });
        // Keeps matchingEmailFlag as "Y" or "N". It starts as "Y" when the user never touches this
        // group.
        matchingEmailGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.postaposition_matchingemail_rb1:
                        matchingEmailFlag = "Y";
                        break;
                    case R.id.postaposition_matchingemail_rb2:
                        matchingEmailFlag = "N";
                        break;
                }
            }
        });
        // The auto-invite flag starts as "N" and changes only when the user picks one of the two
        // buttons.
        yqGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.postaposition_matchingemail_yqrb1:
                        autoInviteFlag = "Y";
                        break;
                    case R.id.postaposition_matchingemail_yqrb2:
                        autoInviteFlag = "N";
                        break;
                }
            }
        });
        // The session city is used as the default workplace only when both its name and its id are
        // non-empty, so the shown text and the cityId that is sent never go out of step.
        if (!AppSession.cityName.equals("") && !AppSession.cityId.equals("")) {
            workplaceText.setText(AppSession.cityName);
            cityId = AppSession.cityId;
        }
        // Builds the first version of the invite summary. At this point an empty text becomes its
        // "不限…" label, whereas the later rebuilds compare against "不限" instead.
        positionLabel = jobCategoryText.getText().toString();
        positionLabel = positionLabel.equals("") ? "不限职位" : jobCategoryText.getText().toString();
        educationLabel = educationText.getText().toString();
        educationLabel = educationLabel.equals("") ? "不限学历" : educationText.getText().toString() + "学历";
        experienceLabel = experienceText.getText().toString();
        experienceLabel = experienceLabel.equals("") ? "不限经验" : experienceText.getText().toString() + "工作经验";
        // For example, with the position, education and experience texts all empty, this reads
        // "发送成功后自动邀请20位不限经验，不限学历，不限职位投递".
        yqText.setText("发送成功后自动邀请20位" + experienceLabel + "，" + educationLabel + "，" + positionLabel + "投递");
    }

    /**
     * Does nothing while ageOptions is null or empty, for example before AGE_OPTIONS_READY or
     * after a failed load.
     */
    public final void showAge1Picker() {
        if (ageOptions == null || ageOptions.isEmpty()) return;
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // 回调函数，回调滑动选中的具体位置
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the selected wheel index. It matches ageOptions because ageList
                // below is built in the same order.
                String optionName = ageOptions.get(options1).getName();
                age1Text.setText(optionName);
                // The "不限" entry is sent as id "0". Any other entry sends its getValues() string
                // as age1Id.
                if (optionName.equals("不限")) {
                    age1Id = "0";
                } else {
                    age1Id = ageOptions.get(options1).getValues();
                }
            }
        });
        // Styling shared by every picker in this class: orange confirm, grey cancel, light title
        // bar and a larger line spacing.
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2f);
        // A new picker is built on every tap, so the current contents of the option list are
        // always what is shown.
        OptionsPickerView mOptionPicker = pickerBuilder.build();
        // Only the names go to the wheel. The callback maps the chosen index back to the full
        // option object.
        List<String> ageList = new ArrayList<String>();
        for (int i = 0; i < ageOptions.size(); i++) {
            ageList.add(ageOptions.get(i).getName());
        }
        mOptionPicker.setPicker(ageList);
        mOptionPicker.show();
    }

    /**
     * Identical to showAge1Picker except that it writes age2Text and age2Id, the "at most" bound.
     */
    public final void showAge2Picker() {
        if (ageOptions == null || ageOptions.isEmpty()) return;
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // 回调函数，回调滑动选中的具体位置
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Same index-to-option mapping as the lower bound. No check compares the two
                // bounds.
                String optionName = ageOptions.get(options1).getName();
                age2Text.setText(optionName);
                if (optionName.equals("不限")) {
                    age2Id = "0";
                } else {
                    age2Id = ageOptions.get(options1).getValues();
                }
            }
        });
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView mOptionPicker = pickerBuilder.build();
        List<String> ageList = new ArrayList<String>();
        for (int i = 0; i < ageOptions.size(); i++) {
            ageList.add(ageOptions.get(i).getName());
        }
        mOptionPicker.setPicker(ageList);
        mOptionPicker.show();
    }

    /**
     * Only the department text changes. On confirm departmentValue is read back from
     * departmentText, so the name, not an id, is sent.
     */
    public final void showDepartmentPicker() {
        if (departmentOptions == null || departmentOptions.isEmpty()) return;
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // 回调函数，回调滑动选中的具体位置
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String optionName = departmentOptions.get(options1).getName();
                departmentText.setText(optionName);
            }
        });
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView mOptionPicker = pickerBuilder.build();
        List<String> departmentList = new ArrayList<String>();
        for (int i = 0; i < departmentOptions.size(); i++) {
            departmentList.add(departmentOptions.get(i).getName());
        }
        mOptionPicker.setPicker(departmentList);
        mOptionPicker.show();
    }

    /**
     * Besides setting the education text and id, the callback rebuilds the auto-invite summary,
     * because education is one of its three parts.
     */
    public final void showEducationPicker() {
        if (educationOptions == null || educationOptions.isEmpty()) return;
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // 回调函数，回调滑动选中的具体位置
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String optionName = educationOptions.get(options1).getName();
                // educationId takes the entry's getValues() directly, with no special case for
                // "不限" here.
                educationId = educationOptions.get(options1).getValues();
                educationText.setText(optionName);
                educationLabel = educationText.getText().toString();
                positionLabel = jobCategoryText.getText().toString();
                positionLabel = positionLabel.equals("") ? "不限职位" : jobCategoryText.getText().toString();
                educationLabel = educationText.getText().toString();
                // A name of "不限" becomes "不限学历". Any other name N becomes N followed by "学历".
                educationLabel = educationLabel.equals("不限") ? "不限学历" : educationText.getText().toString() + "学历";
                experienceLabel = experienceText.getText().toString();
                experienceLabel = experienceLabel.equals("不限") ? "不限经验" : experienceText.getText().toString() + "工作经验";
                // The other two parts are re-read from their TextViews, so the summary always
                // reflects the current position and experience as well.
                yqText.setText("发送成功后自动邀请20位" + experienceLabel + "，" + educationLabel + "，" + positionLabel + "投递");
            }
        });
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView mOptionPicker = pickerBuilder.build();
        List<String> educationList = new ArrayList<String>();
        for (int i = 0; i < educationOptions.size(); i++) {
            educationList.add(educationOptions.get(i).getName());
        }
        mOptionPicker.setPicker(educationList);
        mOptionPicker.show();
    }

    /**
     * Mirrors showEducationPicker. It updates the experience text and id, then rebuilds the invite
     * summary.
     */
    public final void showExperiencePicker() {
        if (experienceOptions == null || experienceOptions.isEmpty()) return;
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // 回调函数，回调滑动选中的具体位置
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String optionName = experienceOptions.get(options1).getName();
                // experienceId comes straight from getValues() of the picked entry.
                experienceId = experienceOptions.get(options1).getValues();
                experienceText.setText(optionName);
                experienceLabel = experienceText.getText().toString();
                positionLabel = jobCategoryText.getText().toString();
                positionLabel = positionLabel.equals("") ? "不限职位" : jobCategoryText.getText().toString();
                educationLabel = educationText.getText().toString();
                educationLabel = educationLabel.equals("不限") ? "不限学历" : educationText.getText().toString() + "学历";
                experienceLabel = experienceText.getText().toString();
                // "不限" maps to "不限经验". Another name N becomes N followed by "工作经验".
                experienceLabel = experienceLabel.equals("不限") ? "不限经验" : experienceText.getText().toString() + "工作经验";
                yqText.setText("发送成功后自动邀请20位" + experienceLabel + "，" + educationLabel + "，" + positionLabel + "投递");
            }
        });
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView mOptionPicker = pickerBuilder.build();
        List<String> experienceList = new ArrayList<String>();
        for (int i = 0; i < experienceOptions.size(); i++) {
            experienceList.add(experienceOptions.get(i).getName());
        }
        mOptionPicker.setPicker(experienceList);
        mOptionPicker.show();
    }

    /**
     * Validity-days picker. Only the text changes, and on submit the text is what is sent as
     * fateValue.
     */
    public final void showFatePicker() {
        if (fateOptions == null || fateOptions.isEmpty()) return;
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // 回调函数，回调滑动选中的具体位置
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String optionName = fateOptions.get(options1).getName();
                fateText.setText(optionName);
            }
        });
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView mOptionPicker = pickerBuilder.build();
        List<String> fateList = new ArrayList<String>();
        for (int i = 0; i < fateOptions.size(); i++) {
            fateList.add(fateOptions.get(i).getName());
        }
        mOptionPicker.setPicker(fateList);
        mOptionPicker.show();
    }

    /**
     * Lists the "职位类型" options but writes the choice into jobNatureText. It is the picker opened
     * from the job-nature row, while jobCategoryText is filled from request 10.
     */
    public final void showJobCategoryPicker() {
        if (jobCategoryOptions == null || jobCategoryOptions.isEmpty()) return;
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // 回调函数，回调滑动选中的具体位置
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String optionName = jobCategoryOptions.get(options1).getName();
                jobNatureText.setText(optionName);
            }
        });
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView mOptionPicker = pickerBuilder.build();
        List<String> jobCategoryList = new ArrayList<String>();
        for (int i = 0; i < jobCategoryOptions.size(); i++) {
            jobCategoryList.add(jobCategoryOptions.get(i).getName());
        }
        mOptionPicker.setPicker(jobCategoryList);
        mOptionPicker.show();
    }

    /**
     * The salary picker also manages whether the custom salary row is shown.
     */
    public final void showSalaryPicker() {
        if (salaryOptions == null || salaryOptions.isEmpty()) return;
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(MyEnterprisePostaPositionActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            // 回调函数，回调滑动选中的具体位置
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String optionName = salaryOptions.get(options1).getName();
                // salaryMedals is updated for every choice, including "自定义" (custom). The custom
                // minimum and maximum are then sent alongside it.
                salaryMedals = salaryOptions.get(options1).getMedals();
                // Choosing "自定义" shows the min/max inputs and sets customSalary, which makes
                // confirm require at least one of them. Any other choice hides the row again.
                if (optionName.equals("自定义")) {
                    customSalary = true;
                    customMonthlyLayout.setVisibility(View.VISIBLE);
                } else {
                    customSalary = false;
                    customMonthlyLayout.setVisibility(View.GONE);
                }
                monthlyText.setText(optionName);
            }
        });
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView mOptionPicker = pickerBuilder.build();
        List<String> salaryList = new ArrayList<String>();
        for (int i = 0; i < salaryOptions.size(); i++) {
            salaryList.add(salaryOptions.get(i).getName());
        }
        mOptionPicker.setPicker(salaryList);
        mOptionPicker.show();
    }

    /**
     * Headcount picker. Only the text changes, and populationValue is read from it on submit.
     */
    public final void showPopulationPicker() {
        if (populationOptions == null || populationOptions.isEmpty()) return;
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // 回调函数，回调滑动选中的具体位置
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String optionName = populationOptions.get(options1).getName();
                populationText.setText(optionName);
            }
        });
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView mOptionPicker = pickerBuilder.build();
        List<String> populationList = new ArrayList<String>();
        for (int i = 0; i < populationOptions.size(); i++) {
            populationList.add(populationOptions.get(i).getName());
        }
        mOptionPicker.setPicker(populationList);
        mOptionPicker.show();
    }

    /**
     * Gender-requirement picker. The chosen name is what gets submitted as sexValue.
     */
    public final void showSexPicker() {
        if (sexOptions == null || sexOptions.isEmpty()) return;
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // 回调函数，回调滑动选中的具体位置
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String optionName = sexOptions.get(options1).getName();
                sexText.setText(optionName);
            }
        });
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView mOptionPicker = pickerBuilder.build();
        List<String> sexList = new ArrayList<String>();
        for (int i = 0; i < sexOptions.size(); i++) {
            sexList.add(sexOptions.get(i).getName());
        }
        mOptionPicker.setPicker(sexList);
        mOptionPicker.show();
    }

    /**
     * Accommodation picker. The chosen name is what gets submitted as stayValue.
     */
    public final void showStayPicker() {
        if (stayOptions == null || stayOptions.isEmpty()) return;
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // 回调函数，回调滑动选中的具体位置
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String optionName = stayOptions.get(options1).getName();
                stayText.setText(optionName);
            }
        });
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView mOptionPicker = pickerBuilder.build();
        List<String> stayList = new ArrayList<String>();
        for (int i = 0; i < stayOptions.size(); i++) {
            stayList.add(stayOptions.get(i).getName());
        }
        mOptionPicker.setPicker(stayList);
        mOptionPicker.show();
    }
    // 已选城市与岗位
    public ArrayList<CityInfo> selectedCities;
    public ArrayList<PositionInfo> selectedPositions;

    /**
     * Request codes 10 to 14 match the startActivityForResult calls in onClick. resultCode is not
     * checked, so any returned Intent is applied, and a null Intent, for example after pressing
     * back, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("result", "result");
        switch (requestCode) {
            case 10:
                if (data != null) {
                    // The extras bundle is expected to hold "position" and "positionId". The ids
                    // feed jobCategoryId for publishJob, while the text only satisfies the
                    // category check on confirm.
                    String position = data.getExtras().getString("position");
                    jobCategoryId = data.getExtras().getString("positionId");
                    // Unchecked cast of the serialized list, kept to pre-select positions the next
                    // time the position screen opens.
                    selectedPositions = (ArrayList<PositionInfo>) data.getSerializableExtra("position_list");
                    jobCategoryText.setText(position);
                    Log.v("position", position);
                    // The category text changed, so the invite summary is rebuilt with the new
                    // position label.
                    positionLabel = jobCategoryText.getText().toString();
                    positionLabel = positionLabel.equals("") ? "不限职位" : jobCategoryText.getText().toString();
                    educationLabel = educationText.getText().toString();
                    educationLabel = educationLabel.equals("不限") ? "不限学历" : educationText.getText().toString() + "学历";
                    experienceLabel = experienceText.getText().toString();
                    experienceLabel = experienceLabel.equals("不限") ? "不限经验" : experienceText.getText().toString() + "工作经验";
                    yqText.setText("发送成功后自动邀请20位" + experienceLabel + "，" + educationLabel + "，" + positionLabel + "投递");
                }
                break;
            // City result: the display name goes to workplaceText and "cityId" replaces whatever
            // default came from AppSession.
            case 11:
                if (data != null) {
                    String city = data.getExtras().getString("city");
                    cityId = data.getExtras().getString("cityId");
                    selectedCities = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");
                    workplaceText.setText(city);
                    Log.v("city", city);
                    Log.v("cityId", cityId);
                }
                break;
            // Welfare result uses the keys "selectNmae" and "selectId" exactly as spelled. It
            // overwrites the welfare values taken from the enterprise profile.
            case 12:
                if (data != null) {
                    String welfare = data.getExtras().getString("selectNmae");
                    welfareId = data.getExtras().getString("selectId");
                    welfareText.setText(welfare);
                    Log.v("selectNmae", welfare);
                    Log.v("welfareId", welfareId);
                }
                break;
            // Address-label result: name from "selectNmae", id from "pkid".
            case 13:
                if (data != null) {
                    String address = data.getExtras().getString("selectNmae");
                    addressBqId = data.getExtras().getString("pkid");
                    addressBqText.setText(address);
                    Log.v("selectNmae", address);
                    Log.v("addressBqId", addressBqId);
                }
                break;
            // Industrial-area label result, read with the same two keys as request 13.
            case 14:
                if (data != null) {
                    String businessArea = data.getExtras().getString("selectNmae");
                    industryBqId = data.getExtras().getString("pkid");
                    industryBqText.setText(businessArea);
                    Log.v("selectNmae", businessArea);
                    Log.v("gongyequBqId", industryBqId);
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Rows backed by an option list open an in-place wheel picker. Rows needing more complex
        // selection launch an activity whose result arrives in onActivityResult.
        Intent intent;
        switch (v.getId()) {
            case R.id.ppostapasition_jobcategory_ll:// 岗位类别布局
                // DEFAULT_LOADING is passed as "num". Earlier position selections travel under the
                // "city_list" key, and only when there are any.
                intent = new Intent(this,RegisterJopseekerPositionActivity.class);
                intent.putExtra("num", DEFAULT_LOADING);
                if (selectedPositions != null && selectedPositions.size() != 0) {
                    intent.putExtra("city_list", selectedPositions);
                }
                startActivityForResult(intent, 10);
                break;
            case R.id.ppostapasition_jobnature_ll:// 职位性质布局
                showJobCategoryPicker();
                break;
            case R.id.ppostapasition_monthly_ll:// 提供月薪布局
                showSalaryPicker();
                break;
            case R.id.ppostapasition_stay_ll:// 住宿布局
                showStayPicker();
                break;
            case R.id.ppostapasition_population_ll:// 招聘人数布局
                showPopulationPicker();
                break;
            case R.id.ppostapasition_workplace_ll:// 工作地点布局
                // The city screen receives the previous city selection, if any, plus the same
                // "num" value.
                intent = new Intent(this, SelectCityActivity.class);
                if (selectedCities != null && selectedCities.size() != 0) {
                    intent.putExtra("city_list", selectedCities);
                }
                intent.putExtra("num", DEFAULT_LOADING);
                startActivityForResult(intent, 11);
                break;
            case R.id.ppostapasition_education_ll:// 学历要求布局
                showEducationPicker();
                break;
            case R.id.ppostapasition_sex_ll:// 性别要求布局
                showSexPicker();
                break;
            case R.id.ppostapasition_experience_ll:// 工作经验布局
                showExperiencePicker();
                break;
            case R.id.ppostapasition_fate_ll:// 有效天数
                showFatePicker();
                break;
            case R.id.ppostapasition_department_ll:// 招聘部门布局
                showDepartmentPicker();
                break;
            case R.id.ppostapasition_age1_ll:// 年龄要求布局
                showAge1Picker();
                break;
            case R.id.ppostapasition_age2_ll:// 年龄要求布局
                showAge2Picker();
                break;
            case R.id.ppostapasition_addressbq_ll:// 地址标签布局
                // Unlike the position and city screens, the two label screens and the welfare
                // screen get no extras.
                intent = new Intent(this, MyEnterpriseAddressBqActivity.class);
                startActivityForResult(intent, 13);
                break;
            case R.id.ppostapasition_gongyequbq_ll:// 工业区标签布局
                intent = new Intent(this, MyEnterpriseGongyeBqActivity.class);
                startActivityForResult(intent, 14);
                break;
            case R.id.ppostapasition_welfare_ll:// 福利待遇布局
                intent = new Intent(this, MyEnterWelfarellActivity.class);
                startActivityForResult(intent, 12);
                break;
            // Reads every field first, then checks them in a fixed order. The first empty one
            // shows a toast and returns, so only one problem is reported per tap.
            case R.id.postaposition_confrim_tv:// 确认提交按钮
                // Only the text is checked here. jobCategoryId itself is not checked and is sent
                // as whatever request 10 last returned.
                positionName = jobCategoryText.getText().toString().trim();
                optionName = optionNameInput.getText().toString().trim();
                jobNatureValue = jobNatureText.getText().toString().trim();
                monthlyValue = monthlyText.getText().toString().trim();
                stayValue = stayText.getText().toString().trim();
                populationValue = populationText.getText().toString().trim();
                workplaceValue = workplaceText.getText().toString().trim();
                educationValue = educationText.getText().toString().trim();
                sexValue = sexText.getText().toString().trim();
                experienceValue = experienceText.getText().toString().trim();
                fateValue = fateText.getText().toString().trim();
                departmentValue = departmentText.getText().toString().trim();
                drawOrder = drawOrderInput.getText().toString().trim();
                age1Value = age1Text.getText().toString().trim();
                age2Value = age2Text.getText().toString().trim();
                welfareValue = welfareText.getText().toString().trim();

                contactValue = contactInput.getText().toString().trim();
                contactPhoneValue = contactPhoneInput.getText().toString().trim();
                faxValue = faxInput.getText().toString().trim();
                emailValue = emailInput.getText().toString().trim();
                addressValue = addressInput.getText().toString().trim();
                transitValue = transitInput.getText().toString().trim();
                requireValue = requireInput.getText().toString().trim();
                // Both custom salary values are read on every submit, even when customSalary is
                // false, and are passed to publishJob either way.
                minMonthlyValue = customMonthlyMin.getText().toString().trim();
                maxMonthlyValue = customMonthlyMax.getText().toString().trim();
                // 岗位类别
                if (positionName.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请选择岗位类别");
                    return;
                }
                // 职位性质
                if (jobNatureValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请选择职位性质");
                    return;
                }
                // 提供月薪
                if (monthlyValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请选择提供月薪");
                    return;
                }
                // 自定义月薪
                if (customSalary && minMonthlyValue.equals("") && maxMonthlyValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请输入自定义月薪");
                    return;
                }
                // 住宿
                if (stayValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请选择住宿情况");
                    return;
                }
                // 招聘人数
                if (populationValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请选择招聘人数");
                    return;
                }
                // 工作地点
                if (workplaceValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请选择工作地点");
                    return;
                }
                // 学历要求
                if (educationValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请选择学历要求");
                    return;
                }
                // 性别要求
                if (sexValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请选择性别要求");
                    return;
                }
                // 工作经验
                if (experienceValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请选择工作经验");
                    return;
                }
                // 有效天数
                if (fateValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请选择有效天数");
                    return;
                }
                // 招聘部门
                if (departmentValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请选择招聘部门");
                    return;
                }
                // 显示顺序
                if (drawOrder.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请输入显示顺序");
                    return;
                }
                // 年龄要求，以上
                if (age1Value.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请选择年龄要求，多少岁以上");
                    return;
                }
                // 年龄要求，以下
                if (age2Value.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请选择年龄要求，多少岁以下");
                    return;
                }
                // 福利待遇
                if (welfareValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请选择福利待遇");
                    return;
                }
                // 联系人
                if (contactValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请输入联系人");
                    return;
                }
                // 联系电话
                if (contactPhoneValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请输入联系电话");
                    return;
                }
                // 邮箱
                if (emailValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请输入电子邮箱");
                    return;
                }
                // 地址
                if (addressValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请输入联系地址");
                    return;
                }
                // 要求
                if (requireValue.equals("")) {
                    ToastUtil.show(MyEnterprisePostaPositionActivity.this, "请输入其他要求");
                    return;
                }
                // Disabled until handler receives RESUME_CREATE_SUCCESS or RESUME_CREATE_ERROR.
                // While a request is running, repeated taps cannot start a second one.
                confirmText.setEnabled(false);
                // Runs publishJob on a new thread, because a network call on the main thread would
                // block the UI.
                new Thread(createResumeTask).start();
                break;

        }
    }
    // ---------------------------------------------------------------------------------------------
    // 页面初始化，加载岗位选项，加载年龄选项，加载发布信息，加载企业信息
    // ---------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are looked up after setContentView, because every findViewById in initViews84
        // depends on this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_posta_position);

        // 初始化请求接口
        service = new RecruitApi2();
        // 初始化主页面视图
        initViews84();
        // The inherited view setup runs next. loadingLayout is first used only after both setups
        // have run.
        initViews();

        // 显示默认加载界面
        loadingLayout.setVisibility(View.VISIBLE);
        // 设置加载岗位选项任务
        new Thread(loadPositionOptionsTask).start();
        // 设置加载年龄选项任务
        new Thread(loadAgeOptionsTask).start();
        // 设置获取发布信息任务
        new Thread(loadPublishInfoTask).start();
        // 设置获取企业信息任务
        new Thread(loadEnterpriseInfoTask).start();
        // 初始化弹窗辅助
        popupHelper = new PopupHelper(this);
        // Both the popup helper and the popup itself are ready before the user can tap confirm.
        // The success branch, which needs popupWindow and popupView, can only be reached through
        // createResumeTask.
        popupHelper.init();
        // 设置弹窗视图
        initPopup();
    }
}
