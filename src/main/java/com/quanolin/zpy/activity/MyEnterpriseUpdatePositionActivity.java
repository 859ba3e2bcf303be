/*
 * Edits an existing job posting for an enterprise account. onCreate reads the posting id from the
 * launching intent and starts four worker threads: one for the posting's details, one for the
 * picker option lists, one for the age options and one for the account's publishing quota. Each
 * worker stores its result in a field through the static accessors, then posts a numeric code to
 * messageHandler, which fills the form on the main thread and hides the loading overlay. The user
 * changes fields through wheel pickers and through child screens whose results come back in
 * onActivityResult; some fields keep a separate id string next to the shown text. Pressing confirm
 * copies the form into the value fields, checks the required ones in a fixed order and submits
 * through submitRunnable, whose code 101 or 102 either closes the screen or shows the server
 * message.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.prefs.SpUtils;
import app.util.ToastUtil;

import com.bigkoo.pickerview.OptionsPickerView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseNumberInfo;
import com.quanolin.zpy.model.EnterprisePositionDetailsInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The static accessors and the anonymous handler, Runnable and listener classes all reach into the
 * same public fields. Those fields are written both by the worker threads and by the main thread,
 * and the posted message codes are what order the two.
 */
public class MyEnterpriseUpdatePositionActivity extends PopupMenuActivity implements View.OnClickListener {

    //控件
    public TitleView titleView;
    /**
     * Set to GONE in initViews107, and nothing in this class makes it visible again.
     */
    public LinearLayout jobCategoryHiddenLayout;//职位类别容器
    public LinearLayout jobCategoryLayout;//选择职位类别容器
    public TextView jobCategoryText;//职位类别
    /**
     * Filled with the posting's job name in case 7 and then disabled and greyed, so the name
     * cannot be edited on this screen. Confirm still reads it and requires it to be non-empty, and
     * it also feeds the invite summary.
     */
    public ClearEditText optionNameEdit;//职位名称输入框
    /**
     * Its checked state is mirrored in option1Checked and optionName1Flag by both the checkbox
     * listener and case 7; the flag string is what gets submitted.
     */
    public CheckBox optionName1CheckBox;
    public TextView optionName1Text;
    public CheckBox optionName2CheckBox;
    public TextView optionName2Text;
    public LinearLayout jobNatureLayout;//职位性质容器
    public TextView jobNatureText;//职位性质
    public LinearLayout monthlyLayout;//月薪容器
    public TextView monthlyText;//月薪
    public LinearLayout stayLayout;//住宿情况容器
    public TextView stayText;//住宿情况
    public LinearLayout populationLayout;//招聘人数容器
    public TextView populationText;//招聘人数
    public LinearLayout workplaceLayout;//工作地点容器
    public TextView workplaceText;//工作地点
    public LinearLayout educationLayout;//学历要求容器
    public TextView educationText;//学历要求
    public LinearLayout sexLayout;//性别要求容器
    public TextView sexText;//性别要求
    public LinearLayout experienceLayout;//工作经验容器
    public TextView experienceText;//工作经验
    public LinearLayout fateLayout;//有效天数容器
    public TextView fateText;//有效天数
    public LinearLayout departmentLayout;//招聘部门容器
    public TextView departmentText;//招聘部门
    public ClearEditText drawOrderEdit;//显示顺序
    public LinearLayout age1Layout;//年龄要求容器
    public TextView age1Text;//年龄要求
    public LinearLayout age2Layout;//年龄要求容器
    public TextView age2Text;//年龄要求
    public LinearLayout welfareLayout;//福利待遇容器
    public TextView welfareText;//福利待遇
    public ClearEditText contactEdit;//联系人
    public ClearEditText contactPhoneEdit;//联系电话
    public ClearEditText telefaxEdit;//传真
    public ClearEditText emailEdit;//电子邮箱
    public ClearEditText addressEdit;//联系地址
    public ClearEditText gongjiaoEdit;//附近公交
    public EditText requireEdit;//其他要求
    public RadioGroup matchingGroup;//人才匹配单选框
    public RadioButton matchingRb1;
    public RadioButton matchingRb2;
    public RadioButton matchingRb3;
    public RadioGroup matchingEmailGroup;//是否发送邮件单选框
    public RadioButton matchingEmailRb1;
    public RadioButton matchingEmailRb2;
    public TextView hintText;//提示文字
    /**
     * Shown only while the salary choice is the custom entry. Its two edit boxes are read and
     * submitted on confirm whether it is visible or not.
     */
    public LinearLayout customMonthlyLayout;//自定义月薪容器
    public ClearEditText customMonthly1Edit;//自定义月薪输入框1
    public ClearEditText customMonthly2Edit;//自定义月薪输入框2
    public TextView confirmText;//确认按钮
    /**
     * The chosen button sets autoInvite. yqText holds the invite summary, which is rebuilt from
     * the experience, education and job name texts whenever case 7, the education picker or the
     * experience picker runs.
     */
    public RadioGroup yqGroup;//是否邀请单选框
    public TextView yqText;//邀请提示

    public LinearLayout addressLayout;
    public TextView addressText;
    public LinearLayout industrialLayout;
    public TextView industrialText;

    //数据
    public List<RegisterOptionCommonInfo> jobNatureOptions;//职位性质
    /**
     * Salary entries carry a display name plus a getMedals value, and picking one copies that
     * value into salaryId.
     */
    public List<RegisterOptionSalaryInfo> salaryOptions;//月薪要求
    /**
     * Like the other option lists, filled by optionsRunnable on a worker thread and read by its
     * show picker method on the main thread. Each picker returns without opening while its list is
     * null or empty.
     */
    public List<RegisterOptionCommonInfo> stayOptions;//住宿情况
    public List<RegisterOptionCommonInfo> populationOptions;//招聘人数
    public List<RegisterOptionCommonInfo> educationOptions;//学历要求
    public List<RegisterOptionCommonInfo> sexOptions;//性别要求
    public List<RegisterOptionCommonInfo> experienceOptions;//工作经验
    public List<RegisterOptionCommonInfo> fateOptions;//有效天数
    public List<RegisterOptionCommonInfo> departmentOptions;//招聘部门
    /**
     * Serves both age pickers: showAge1Picker and showAge2Picker each build their wheel from this
     * one list.
     */
    public List<RegisterOptionCommonInfo> age1Options;//年龄要求
    /**
     * Case 5 reads only the first record of this list, to build the membership hint.
     */
    public List<EnterpriseNumberInfo> numberInfos;//发布信息数量
    /**
     * Assigned by detailsRunnable before it posts 7, so case 7 can read it on the main thread. It
     * stays null when the request fails or returns nothing, and then 8 is posted.
     */
    public EnterprisePositionDetailsInfo positionDetails;//职位详情

    //是否显示自定义月薪
    public boolean customMonthlyVisible=false;
    /**
     * Updated together with optionName1Flag whenever the first checkbox changes; the flag string,
     * not this boolean, is what the update call receives.
     */
    public boolean option1Checked;
    /**
     * Y when the first checkbox is ticked and N otherwise. It starts at N until case 7 applies the
     * loaded posting.
     */
    public String optionName1Flag="N";
    public boolean option2Checked;
    public String optionName2Flag="N";
    /**
     * These value strings are copied from their views, trimmed, only when confirm is pressed, and
     * then validated. Until the first press they keep their empty defaults.
     */
    public String optionNameValue="";//职位名称
    public String jobNatureValue="";//职位性质
    public String monthlySalaryValue="";//月薪
    public String stayValue="";//住宿情况
    public String populationValue="";//招聘人数
    public String workplaceValue="";//工作地点
    public String educationValue="";//学历要求
    public String sexValue="";//性别要求
    public String experienceValue="";//工作经验
    public String fateValue="";//有效天数
    public String departmentValue="";//招聘部门
    public String drawOrderValue="";//显示顺序
    public String age1Value="";//年龄要求
    public String age2Value="";//年龄要求
    public String welfareValue="";//福利待遇
    public String contactValue="";//联系人
    public String contactPhoneValue="";//联系电话
    public String telefaxValue="";//传真
    public String emailValue="";//电子邮箱
    public String addressValue="";//联系地址
    public String gongjiaoValue="";//公交
    public String requireValue="";//其他要求
    /**
     * One of 0, 1 or 2, one per matching radio button. Case 7 and the matching group listener both
     * write it.
     */
    public String matchingMode="0";//人才匹配模式
    /**
     * Y or N. The posting details encode this choice as Cmail 0 or 1, and case 7 turns 0 into Y
     * and 1 into N.
     */
    public String matchingEmailValue="Y";//是否发送到邮箱
    public String customMonthly1Value="";//自定义月薪输入值1
    public String customMonthly2Value="";//自定义月薪输入值2
    /**
     * Starts at N and changes only when the invite radio group is touched; case 7 does not load it
     * from the posting.
     */
    public String autoInvite="N";//是否自动邀请
    /**
     * This label and the two below are recomputed together whenever yqText is rebuilt, each with
     * its own fallback text for the unlimited case.
     */
    public String workExperienceValue="";//完整工作经验，用于邀请提示
    public String educationLabel="";//完整学历要求，用于邀请提示
    /**
     * Holds the job name text from optionNameEdit, or 不限职位 when that box is empty.
     */
    public String areaLabel="";//职位名称，用于邀请提示

    //所有的ID值
    public String salaryId="";//月薪ID
    /**
     * The id fields here are what the update call receives for salary, city, experience,
     * education, welfare, both ages and the two tag fields. Case 7 seeds them from the posting,
     * and afterwards only a picker or a child screen result changes them.
     */
    public String cityId ="";//工作地址ID
    public String experienceId ="";//工作经验ID
    public String educationId ="";//学历要求ID
    public String welfareId ="";//福利待遇
    /**
     * Filled from the pkid extra of request 13; gongyeBqId is filled from the pkid extra of
     * request 14.
     */
    public String addressBqId = "";
    public String gongyeBqId = "";
    /**
     * Either 0 for no limit or the picked age name itself, as set in showAge1Picker; case 7 seeds
     * it with the raw stored value.
     */
    public String age1Id ="";
    public String age2Id ="";
    /**
     * Created in onCreate before any worker thread starts, because every Runnable calls through
     * it.
     */
    public RecruitApi2 requestHelper;
    /**
     * Result of the latest update call. It is null until submitRunnable stores a result, and
     * submitRunnable checks it for null before reading its success flag.
     */
    public CommonJsonResult commonResult=null;
    /**
     * Returned by the city screen and handed back to it the next time the workplace row is tapped.
     * It starts null and is passed only once it holds entries.
     */
    public ArrayList<CityInfo> cityList;

    //从上一个界面传过来的值
    public String positionId="";

    //处理加载结果
    public Handler messageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // An exception thrown inside any case ends handling of that message at that point,
            // because the catch below is empty, and the form keeps whatever was set before it.
            try {
                switch (msg.what) {

                    // Codes come in pairs from the workers: 1 and 2 for options, 3 and 4 for ages,
                    // 5 and 6 for the quota, 7 and 8 for details, 101 and 102 for submit. Every
                    // load code hides the same overlay, so it disappears when the first of the
                    // four loads answers.
                    case 1:

                        //获取职位选项成功
                        loadingLayout.setVisibility(View.GONE);
                        break;

                    // After a failure the option lists stay null or partly filled, and any empty
                    // one makes its picker refuse to open.
                    case 2:

                        //获取职位选项失败
                        loadingLayout.setVisibility(View.GONE);

                        break;

                    case 3:

                        //获取年龄选项成功
                        loadingLayout.setVisibility(View.GONE);
                        break;

                    // After this the age lists stay unusable, while the age texts still show
                    // whatever case 7 filled in.
                    case 4:

                        //获取年龄选项失败
                        loadingLayout.setVisibility(View.GONE);

                        break;

                    case 5:

                        //获取发布信息成功
                        if (numberInfos.get(0).getStype().equals("按月会员")) {
                            // The site name comes from SpUtils under the key sitename with an
                            // empty default, and it is placed in the closing thank-you phrase.
                            String sitename=String.valueOf(SpUtils.get(MyEnterpriseUpdatePositionActivity.this, "sitename", ""));
                            // In the monthly format, getData fills the expiry slot and getDatas
                            // fills the days-left slot. The font tags only take effect because the
                            // string is passed through Html.fromHtml.
                            String content="您好，您的会员有效期至: <font color=\"#ff8800\">"
                                    +numberInfos.get(0).getData()
                                    +"</font>，距离会员失效还有<font color=\"#3d8ee8\"> "
                                    +numberInfos.get(0).getDatas()+"天</font>,感谢您对"+sitename+"的支持";
                            getHintText(MyEnterpriseUpdatePositionActivity.this).setText(Html.fromHtml(content));
                        } else if (numberInfos.get(0).getStype().equals("按量会员")) {
                            // In the quota format, getData fills the remaining-count slot and
                            // getDatas fills the per-refresh-or-edit deduction slot.
                            String content="您可以发布职位数量或查看简历数量为: <font color=\"#ff8800\">"
                                    +numberInfos.get(0).getData()+"</font>，每刷新或修改一个职位系统将扣除<font color=\"#3d8ee8\"> "
                                    +numberInfos.get(0).getDatas()+"个</font>。";
                            getHintText(MyEnterpriseUpdatePositionActivity.this).setText(Html.fromHtml(content));
                        }
                        // Runs for either membership type and also when neither branch matched.
                        loadingLayout.setVisibility(View.GONE);

                        break;

                    case 6:

                        //获取发布信息失败
                        loadingLayout.setVisibility(View.GONE);

                        break;
                    case 7:
                        //获取详情成功
                        //默认显示原始数据
                        getOptionNameEdit(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCjob());
                        // The loaded name is locked and greyed out, yet confirm still reads and
                        // validates it, so the stored name is what gets checked and used in the
                        // invite text.
                        getOptionNameEdit(MyEnterpriseUpdatePositionActivity.this).setEnabled(false);
                        getOptionNameEdit(MyEnterpriseUpdatePositionActivity.this).setTextColor(getResources().getColor(R.color.common_nine));
                        // Cfocus equal to Y ticks the first checkbox and anything else clears it.
                        // If setChecked changes the box's state, the listener attached in
                        // initViews107 also runs and writes the same color, boolean and flag, so
                        // both paths agree.
                        if(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCfocus().equals("Y")) {
                            getOptionName1CheckBox(MyEnterpriseUpdatePositionActivity.this).setChecked(true);
                            getOptionName1Text(MyEnterpriseUpdatePositionActivity.this).setTextColor(getResources().getColor(R.color.common_tone));
                            setOption1Checked(MyEnterpriseUpdatePositionActivity.this,true);
                            setOption1Flag(MyEnterpriseUpdatePositionActivity.this,"Y");
                        }else {
                            getOptionName1CheckBox(MyEnterpriseUpdatePositionActivity.this).setChecked(false);
                            getOptionName1Text(MyEnterpriseUpdatePositionActivity.this).setTextColor(getResources().getColor(R.color.common_three));
                            setOption1Checked(MyEnterpriseUpdatePositionActivity.this,false);
                            setOption1Flag(MyEnterpriseUpdatePositionActivity.this,"N");
                        }
                        // Cinfo1 drives the second checkbox and optionName2Flag in the same way.
                        if(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCinfo1().equals("Y")) {
                            getOptionName2CheckBox(MyEnterpriseUpdatePositionActivity.this).setChecked(true);
                            getOptionName2Text(MyEnterpriseUpdatePositionActivity.this).setTextColor(getResources().getColor(R.color.common_tone));
                            setOption2Checked(MyEnterpriseUpdatePositionActivity.this,true);
                            setOption2Flag(MyEnterpriseUpdatePositionActivity.this,"Y");
                        }else {
                            getOptionName2CheckBox(MyEnterpriseUpdatePositionActivity.this).setChecked(false);
                            getOptionName2Text(MyEnterpriseUpdatePositionActivity.this).setTextColor(getResources().getColor(R.color.common_three));
                            setOption2Checked(MyEnterpriseUpdatePositionActivity.this,false);
                            setOption2Flag(MyEnterpriseUpdatePositionActivity.this,"N");
                        }
                        // Job nature is shown by name only, and that trimmed name is what submit
                        // sends, since this field has no separate id.
                        getJobNatureText(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCjobinf());
                        //月薪为自定义
                        if(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCjobmoney().equals("11")) {
                            getCustomMonthlyLayout(MyEnterpriseUpdatePositionActivity.this).setVisibility(View.VISIBLE);
                            getCustomMonthly1Edit(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCinfo2());
                            getCustomMonthly2Edit(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCinfo3());
                            setCustomMonthlyVisible(MyEnterpriseUpdatePositionActivity.this,true);
                            getMonthlyText(MyEnterpriseUpdatePositionActivity.this).setText("自定义");

                        }else {
                            getCustomMonthlyLayout(MyEnterpriseUpdatePositionActivity.this).setVisibility(View.GONE);
                            setCustomMonthlyVisible(MyEnterpriseUpdatePositionActivity.this,false);
                            getMonthlyText(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getMoneys());
                        }


                        // These rows show the stored text. Stay, population, sex, fate and
                        // department are later submitted by this text rather than by an id.
                        getStayText(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCeat());
                        getPopulationText(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCcount());
                        getWorkplaceText(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCaddress());
                        getEducationText(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCeducations());
                        getSexText(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCsex());
                        getExperienceText(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCexpryears());
                        getFateText(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCenddays());
                        getDepartmentText(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCparty());
                        // The display order goes into an editable box, is submitted as text and
                        // must be non-empty on confirm.
                        getDrawOrderEdit(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCsort());
                        // The tag names are shown here, while their ids are seeded into
                        // addressBqId and gongyeBqId further down.
                        getAddressText(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getAreatags());
                        getIndustrialText(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getIndustrialareatags());

                        // A stored lower age of 0 is shown as 不限, and age1Id keeps the raw 0,
                        // which matches what showAge1Picker stores for 不限. Example: Csyeaer 0
                        // shows 不限, and Csyeaer 18 shows 18.
                        if(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCsyeaer().equals("0")){
                            getAge1Text(MyEnterpriseUpdatePositionActivity.this).setText("不限");
                        }else {
                            getAge1Text(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCsyeaer());
                        }

                        // The upper age follows the same rule with Ceyear and age2Text.
                        if(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCeyear().equals("0")){
                            getAge2Text(MyEnterpriseUpdatePositionActivity.this).setText("不限");
                        }else {
                            getAge2Text(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCeyear());
                        }

                        // Welfare is shown by name, while the id that submit sends comes from Cfl
                        // below.
                        getWelfareText(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCfls());
                        getContactEdit(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCsendperson());
                        getContactPhoneEdit(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCsendtelphone());
                        getTelefaxEdit(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCsendfax());
                        getEmailEdit(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCsendmail());
                        getAddressEdit(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCsendadr());
                        getGongjiaoEdit(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCsendbus());
                        getRequireEdit(MyEnterpriseUpdatePositionActivity.this).setText(getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCotherinf());
                        // Cpp 0, 1 or 2 checks exactly one matching button and sets matchingMode
                        // to the same string. Any other value leaves matchingMode unchanged and
                        // touches no button. Checking a button also fires the group listener,
                        // which writes the same mode again.
                        switch (getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCpp()){
                            case "0":
                                Log.i("0","0");
                                setMatchingMode(MyEnterpriseUpdatePositionActivity.this,"0");
                                getMatchingRb1(MyEnterpriseUpdatePositionActivity.this).setChecked(true);
                                getMatchingRb2(MyEnterpriseUpdatePositionActivity.this).setChecked(false);
                                getMatchingRb3(MyEnterpriseUpdatePositionActivity.this).setChecked(false);
                                break;
                            case "1":
                                Log.i("1","1");
                                setMatchingMode(MyEnterpriseUpdatePositionActivity.this,"1");
                                getMatchingRb1(MyEnterpriseUpdatePositionActivity.this).setChecked(false);
                                getMatchingRb2(MyEnterpriseUpdatePositionActivity.this).setChecked(true);
                                getMatchingRb3(MyEnterpriseUpdatePositionActivity.this).setChecked(false);
                                break;
                            case "2":
                                Log.i("2","2");
                                setMatchingMode(MyEnterpriseUpdatePositionActivity.this,"2");
                                getMatchingRb1(MyEnterpriseUpdatePositionActivity.this).setChecked(false);
                                getMatchingRb2(MyEnterpriseUpdatePositionActivity.this).setChecked(false);
                                getMatchingRb3(MyEnterpriseUpdatePositionActivity.this).setChecked(true);
                                break;
                        }
                        // Cmail 0 becomes Y with the first email button checked, and Cmail 1
                        // becomes N with the second. Other values leave the default Y.
                        switch (getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCmail()){
                            case "0":
                                setMatchingEmailValue(MyEnterpriseUpdatePositionActivity.this,"Y");
                                getMatchingEmailRb1(MyEnterpriseUpdatePositionActivity.this).setChecked(true);
                                getMatchingEmailRb2(MyEnterpriseUpdatePositionActivity.this).setChecked(false);
                                break;
                            case "1":
                                setMatchingEmailValue(MyEnterpriseUpdatePositionActivity.this,"N");
                                getMatchingEmailRb1(MyEnterpriseUpdatePositionActivity.this).setChecked(false);
                                getMatchingEmailRb2(MyEnterpriseUpdatePositionActivity.this).setChecked(true);
                                break;
                        }

                        //设置默认ID值
                        setSalaryId(MyEnterpriseUpdatePositionActivity.this,getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCjobmoney());//月薪
                        // The ids are seeded from the posting so that a field the user never
                        // touches is submitted with its stored id; a picker or child screen
                        // overwrites only its own id.
                        setCityId(MyEnterpriseUpdatePositionActivity.this,getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCaddres());//工作地址
                        setExperienceId(MyEnterpriseUpdatePositionActivity.this,getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCexpryear());//工作经验
                        setEducationId(MyEnterpriseUpdatePositionActivity.this,getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCeducation());//学历要求
                        setWelfareId(MyEnterpriseUpdatePositionActivity.this,getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCfl());//福利待遇
                        // Both age ids take the raw stored values, so a stored 0 is sent back as
                        // 0, meaning no limit.
                        setAge1Id(MyEnterpriseUpdatePositionActivity.this,getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCsyeaer());
                        setAge2Id(MyEnterpriseUpdatePositionActivity.this,getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getCeyear());
                        // The tag ids come from Areatag and Industrialareatag, while the shown
                        // names above come from the plural getters.
                        setAddressBqId(MyEnterpriseUpdatePositionActivity.this,getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getAreatag());
                        setGongyeBqId(MyEnterpriseUpdatePositionActivity.this,getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this).getIndustrialareatag());

                        //设置邀请提示数据
                        setAreaLabel(MyEnterpriseUpdatePositionActivity.this,getOptionNameEdit(MyEnterpriseUpdatePositionActivity.this).getText().toString());
                        // An empty job name falls back to 不限职位; otherwise the label is set again
                        // to the same text.
                        if (getAreaLabel(MyEnterpriseUpdatePositionActivity.this).equals("")){setAreaLabel(MyEnterpriseUpdatePositionActivity.this,"不限职位");}else {setAreaLabel(MyEnterpriseUpdatePositionActivity.this,getOptionNameEdit(MyEnterpriseUpdatePositionActivity.this).getText().toString());}
                        setEducationLabel(MyEnterpriseUpdatePositionActivity.this,getEducationText(MyEnterpriseUpdatePositionActivity.this).getText().toString());
                        // Education 不限 becomes 不限学历, and any other text gets 学历 appended, so 本科
                        // becomes 本科学历.
                        if (getEducationLabel(MyEnterpriseUpdatePositionActivity.this).equals("不限")){setEducationLabel(MyEnterpriseUpdatePositionActivity.this,"不限学历");}else {setEducationLabel(MyEnterpriseUpdatePositionActivity.this,getEducationText(MyEnterpriseUpdatePositionActivity.this).getText().toString() +"学历");}
                        setWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this,getExperienceText(MyEnterpriseUpdatePositionActivity.this).getText().toString());
                        Log.v("isyaoqingContentjinyan",getWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this)+"....");
                        // In this branch only 无经验 becomes 不限经验, while the education and experience
                        // picker callbacks also treat 不限 that way. Any other text gets 工作经验
                        // appended, so 3年 becomes 3年工作经验.
                        if (getWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this).equals("无经验")){setWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this,"不限经验");}else {setWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this,getExperienceText(MyEnterpriseUpdatePositionActivity.this).getText().toString() +"工作经验");}
                        // The summary joins experience, education and name, for example
                        // 3年工作经验，本科学历，不限职位, between fixed text that includes the count 20.
                        getYqText(MyEnterpriseUpdatePositionActivity.this).setText("发送成功后自动邀请20位" + getWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this) + "，" + getEducationLabel(MyEnterpriseUpdatePositionActivity.this) + "，" + getAreaLabel(MyEnterpriseUpdatePositionActivity.this) + "投递");

                        loadingLayout.setVisibility(View.GONE);

                        break;
                    case 8:
                        //获取详情失败
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 101:
                        // Success re-enables confirm, shows a toast and closes the screen with
                        // finish.
                        getConfirmText(MyEnterpriseUpdatePositionActivity.this).setEnabled(true);
                        ToastUtil.showToast(MyEnterpriseUpdatePositionActivity.this,"修改职位成功");
                        MyEnterpriseUpdatePositionActivity.this.finish();
                        break;


                    case 102:
                        // A failure re-enables confirm so the user can try again, then shows the
                        // message carried by commonResult.
                        getConfirmText(MyEnterpriseUpdatePositionActivity.this).setEnabled(true);
                        ToastUtil.showToast(MyEnterpriseUpdatePositionActivity.this,getResult(MyEnterpriseUpdatePositionActivity.this).getMsg());
                        break;
                }
            }catch (Exception e){

            }
        }
    };

    /**
     * Runs on its own thread started in onCreate and fetches nine lists one after another. It
     * reports 1 only when all nine are non-null and non-empty. An exception stops the remaining
     * fetches and reports 2, leaving the later lists null.
     */
    public Runnable optionsRunnable=new Runnable() {
        @Override
        public void run() {
            try {

                //获取职位选项
                setJobNatureOptions(MyEnterpriseUpdatePositionActivity.this,getRequestHelper(MyEnterpriseUpdatePositionActivity.this).getFilterOptions("职位类型"));
                // Salary uses its own call whose entries carry an id through getMedals, and
                // department uses getPositionOptions. The rest share getFilterOptions, keyed by a
                // category name string.
                setSalaryOptions(MyEnterpriseUpdatePositionActivity.this,getRequestHelper(MyEnterpriseUpdatePositionActivity.this).getSalaryOptionsV2("月薪要求2"));
                setStayOptions(MyEnterpriseUpdatePositionActivity.this,getRequestHelper(MyEnterpriseUpdatePositionActivity.this).getFilterOptions("住宿情况"));
                setPopulationOptions(MyEnterpriseUpdatePositionActivity.this,getRequestHelper(MyEnterpriseUpdatePositionActivity.this).getFilterOptions("招聘人数"));
                setEducationOptions(MyEnterpriseUpdatePositionActivity.this,getRequestHelper(MyEnterpriseUpdatePositionActivity.this).getFilterOptions("学历要求"));
                setSexOptions(MyEnterpriseUpdatePositionActivity.this,getRequestHelper(MyEnterpriseUpdatePositionActivity.this).getFilterOptions("性别要求"));
                setExperienceOptions(MyEnterpriseUpdatePositionActivity.this,getRequestHelper(MyEnterpriseUpdatePositionActivity.this).getFilterOptions("工作经验"));
                setFateOptions(MyEnterpriseUpdatePositionActivity.this,getRequestHelper(MyEnterpriseUpdatePositionActivity.this).getFilterOptions("有效天数"));
                setDepartmentOptions(MyEnterpriseUpdatePositionActivity.this,getRequestHelper(MyEnterpriseUpdatePositionActivity.this).getPositionOptions("部门二"));

                // A single empty list turns the whole load into code 2, but the lists that did
                // load stay assigned and their pickers still open.
                if (getJobNatureOptions(MyEnterpriseUpdatePositionActivity.this)!=null && !getJobNatureOptions(MyEnterpriseUpdatePositionActivity.this).isEmpty()
                        && getSalaryOptions(MyEnterpriseUpdatePositionActivity.this)!=null && !getSalaryOptions(MyEnterpriseUpdatePositionActivity.this).isEmpty()
                        && getStayOptions(MyEnterpriseUpdatePositionActivity.this)!=null && !getStayOptions(MyEnterpriseUpdatePositionActivity.this).isEmpty()
                        && getEducationOptions(MyEnterpriseUpdatePositionActivity.this)!=null && !getEducationOptions(MyEnterpriseUpdatePositionActivity.this).isEmpty()
                        && getSexOptions(MyEnterpriseUpdatePositionActivity.this)!=null && !getSexOptions(MyEnterpriseUpdatePositionActivity.this).isEmpty()
                        && getExperienceOptions(MyEnterpriseUpdatePositionActivity.this)!=null && !getExperienceOptions(MyEnterpriseUpdatePositionActivity.this).isEmpty()
                        && getFateOptions(MyEnterpriseUpdatePositionActivity.this)!=null && !getFateOptions(MyEnterpriseUpdatePositionActivity.this).isEmpty()
                        && getPopulationOptions(MyEnterpriseUpdatePositionActivity.this)!=null && !getPopulationOptions(MyEnterpriseUpdatePositionActivity.this).isEmpty()
                        && getDepartmentOptions(MyEnterpriseUpdatePositionActivity.this)!=null && !getDepartmentOptions(MyEnterpriseUpdatePositionActivity.this).isEmpty()
                        ) {
                    messageHandler.sendEmptyMessage(1);
                }else{
                    messageHandler.sendEmptyMessage(2);
                }

            }catch (Exception e){
                Log.v("获取职位选项-通用",e.toString());
                messageHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Fetched in parallel with the other loads through a separate resume options call. A non-empty
     * list posts 3, and a null or empty list or an exception posts 4.
     */
    public Runnable ageOptionsRunnable =new Runnable() {
        @Override
        public void run() {
            try {

                //获取年龄要求选项
                setAge1Options(MyEnterpriseUpdatePositionActivity.this,getRequestHelper(MyEnterpriseUpdatePositionActivity.this).getResumeOptions2("年龄要求"));
                // Both age pickers depend on this single list, so a failure here disables the
                // lower and the upper age choice alike.
                if (getAge1Options(MyEnterpriseUpdatePositionActivity.this)!=null && !getAge1Options(MyEnterpriseUpdatePositionActivity.this).isEmpty()
                ) {
                    messageHandler.sendEmptyMessage(3);
                }else{
                    messageHandler.sendEmptyMessage(4);
                }

            }catch (Exception e){
                Log.v("获取职位选项s-通用",e.toString());
                messageHandler.sendEmptyMessage(4);
            }
        }
    };

    //提交数据
    public Runnable submitRunnable =new Runnable() {
        // Started by confirm only after validation passes, and with confirm already disabled, so
        // it runs once per accepted press. Every outcome posts 101 or 102, and both re-enable
        // confirm.
        @Override
        public void run() {
            try {

                // The update mixes text and ids. Job nature, population, stay, sex, fate,
                // department, display order and the contact fields go as trimmed text, while
                // salary, city, education, experience, both ages, welfare and the two tags go as
                // ids. Both custom salary values are sent even when the custom box is hidden.
                Log.i("welfareId",getWelfareId(MyEnterpriseUpdatePositionActivity.this));
                //调用修改职位接口
                setResult(MyEnterpriseUpdatePositionActivity.this,getRequestHelper(MyEnterpriseUpdatePositionActivity.this).updateJobPosition(getJobNature(MyEnterpriseUpdatePositionActivity.this),getSalaryId(MyEnterpriseUpdatePositionActivity.this),
                        getPopulation(MyEnterpriseUpdatePositionActivity.this),getPositionId(MyEnterpriseUpdatePositionActivity.this),getCityId(MyEnterpriseUpdatePositionActivity.this),getEducationId(MyEnterpriseUpdatePositionActivity.this),
                        getStay(MyEnterpriseUpdatePositionActivity.this),getSex(MyEnterpriseUpdatePositionActivity.this),getExperienceId(MyEnterpriseUpdatePositionActivity.this),getFate(MyEnterpriseUpdatePositionActivity.this),getDepartment(MyEnterpriseUpdatePositionActivity.this),
                        getDrawOrder(MyEnterpriseUpdatePositionActivity.this),getAge1Id(MyEnterpriseUpdatePositionActivity.this),getAge2Id(MyEnterpriseUpdatePositionActivity.this),getWelfareId(MyEnterpriseUpdatePositionActivity.this),getContact(MyEnterpriseUpdatePositionActivity.this),
                        getContactPhone(MyEnterpriseUpdatePositionActivity.this),getTelefax(MyEnterpriseUpdatePositionActivity.this),getEmail(MyEnterpriseUpdatePositionActivity.this),getAddress(MyEnterpriseUpdatePositionActivity.this),getGongjiao(MyEnterpriseUpdatePositionActivity.this),getRequire(MyEnterpriseUpdatePositionActivity.this),
                        getMatchingMode(MyEnterpriseUpdatePositionActivity.this),getMatchingEmailValue(MyEnterpriseUpdatePositionActivity.this),getOptionName1Flag(MyEnterpriseUpdatePositionActivity.this),getOptionName2Flag(MyEnterpriseUpdatePositionActivity.this),
                        getCustomMonthly1Value(MyEnterpriseUpdatePositionActivity.this),getCustomMonthly2Value(MyEnterpriseUpdatePositionActivity.this),getAddressBqId(MyEnterpriseUpdatePositionActivity.this),getGongyeBqId(MyEnterpriseUpdatePositionActivity.this),getAutoInvite(MyEnterpriseUpdatePositionActivity.this)));

                //打印提交参数
                Log.i("jobnature",getJobNature(MyEnterpriseUpdatePositionActivity.this));
                // These logs run only after updateJobPosition returns. If the call throws, control
                // jumps to the catch and they are skipped.
                Log.i("salaryId",getSalaryId(MyEnterpriseUpdatePositionActivity.this));
                Log.i("population",getPopulation(MyEnterpriseUpdatePositionActivity.this));
                Log.i("ID",getPositionId(MyEnterpriseUpdatePositionActivity.this));
                Log.i("workplaceId",getCityId(MyEnterpriseUpdatePositionActivity.this));
                Log.i("educationId",getEducationId(MyEnterpriseUpdatePositionActivity.this));
                Log.i("stay",getStay(MyEnterpriseUpdatePositionActivity.this));
                Log.i("sex",getSex(MyEnterpriseUpdatePositionActivity.this));
                Log.i("experienceId",getExperienceId(MyEnterpriseUpdatePositionActivity.this));
                Log.i("fate",getFate(MyEnterpriseUpdatePositionActivity.this));
                Log.i("department",getDepartment(MyEnterpriseUpdatePositionActivity.this));
                Log.i("draworder",getDrawOrder(MyEnterpriseUpdatePositionActivity.this));
                Log.i("age1Id",getAge1Id(MyEnterpriseUpdatePositionActivity.this));
                Log.i("age2Id",getAge2Id(MyEnterpriseUpdatePositionActivity.this));
                Log.i("welfareId",getWelfareId(MyEnterpriseUpdatePositionActivity.this));
                Log.i("contact",getContact(MyEnterpriseUpdatePositionActivity.this));
                Log.i("contactphone",getContactPhone(MyEnterpriseUpdatePositionActivity.this));
                Log.i("telefaxe",getTelefax(MyEnterpriseUpdatePositionActivity.this));
                Log.i("email",getEmail(MyEnterpriseUpdatePositionActivity.this));
                Log.i("address",getAddress(MyEnterpriseUpdatePositionActivity.this));
                Log.i("gongjiao",getGongjiao(MyEnterpriseUpdatePositionActivity.this));
                Log.i("require",getRequire(MyEnterpriseUpdatePositionActivity.this));
                Log.i("matchingOutput",getMatchingMode(MyEnterpriseUpdatePositionActivity.this));
                Log.i("matchingemailOutput",getMatchingEmailValue(MyEnterpriseUpdatePositionActivity.this));
                Log.i("optionname1",getOptionName1Flag(MyEnterpriseUpdatePositionActivity.this));
                Log.i("optionname2",getOptionName2Flag(MyEnterpriseUpdatePositionActivity.this));
                Log.i("auto_invite",getAutoInvite(MyEnterpriseUpdatePositionActivity.this));

                // Success needs a non-null result whose success flag equals Y exactly. Anything
                // else, including a null result, posts 102.
                if(getResult(MyEnterpriseUpdatePositionActivity.this)!=null && getResult(MyEnterpriseUpdatePositionActivity.this).getSuccess().equals("Y")){
                    messageHandler.sendEmptyMessage(101);
                }else {
                    messageHandler.sendEmptyMessage(102);
                }

            }catch (Exception e){
                Log.v("修改职位",e.toString());
                messageHandler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Fetches the account's publishing quota records, not salary options. A non-empty list posts
     * 5, and the hint is built from its first record.
     */
    public Runnable salaryOptionsRunnable=new Runnable() {
        @Override
        public void run() {
            try {

                //获取发布信息
                setNumberInfos(MyEnterpriseUpdatePositionActivity.this,getRequestHelper(MyEnterpriseUpdatePositionActivity.this).getEnterpriseNumbers());

                // An empty list is treated like a failure and posts 6, so hintText keeps its
                // layout text.
                if (getNumberInfos(MyEnterpriseUpdatePositionActivity.this)!=null && !getNumberInfos(MyEnterpriseUpdatePositionActivity.this).isEmpty()) {
                    messageHandler.sendEmptyMessage(5);
                }else{
                    messageHandler.sendEmptyMessage(6);
                }

            }catch (Exception e){
                Log.v("获取发布信息",e.toString());
                messageHandler.sendEmptyMessage(6);
            }
        }
    };

    //获取职位详情
    public Runnable detailsRunnable=new Runnable() {
        // Fetches the posting by the id taken from the intent in onCreate; positionId is assigned
        // before this thread starts.
        @Override
        public void run() {
            try {

                setPositionDetails(MyEnterpriseUpdatePositionActivity.this,getRequestHelper(MyEnterpriseUpdatePositionActivity.this).getPositionDetails(getPositionId(MyEnterpriseUpdatePositionActivity.this)));

                // Only a null result counts as failure; the fields inside a non-null result are
                // read as they are by case 7.
                if (getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity.this)!=null ) {
                    messageHandler.sendEmptyMessage(7);
                }else{
                    messageHandler.sendEmptyMessage(8);
                }

            }catch (Exception e){
                Log.v("获取职位详情",e.toString());
                messageHandler.sendEmptyMessage(8);
            }
        }
    };

    /**
     * The static accessors below take the activity explicitly and are how the anonymous handler,
     * Runnables and listeners reach its fields. Each one only reads or writes a single field.
     */
    public static TextView getExperienceText(MyEnterpriseUpdatePositionActivity activity){
        return activity.experienceText;
    }

    public static EditText getRequireEdit(MyEnterpriseUpdatePositionActivity activity){
        return activity.requireEdit;
    }

    public static TextView getYqText(MyEnterpriseUpdatePositionActivity activity){
        return activity.yqText;
    }

    public static RadioButton getMatchingRb1(MyEnterpriseUpdatePositionActivity activity){
        return activity.matchingRb1;
    }

    /**
     * The option-list accessors use the raw List type, so callers cast each element, as the
     * pickers do with RegisterOptionCommonInfo and RegisterOptionSalaryInfo.
     */
    public static List getSexOptions(MyEnterpriseUpdatePositionActivity activity){
        return activity.sexOptions;
    }

    public static RadioButton getMatchingRb2(MyEnterpriseUpdatePositionActivity activity){
        return activity.matchingRb2;
    }

    /**
     * The setters return the value they assign, but every call in this class uses them as plain
     * statements.
     */
    public static List setSexOptions(MyEnterpriseUpdatePositionActivity activity,List value){
        return activity.sexOptions =value;
    }

    public static RadioButton getMatchingRb3(MyEnterpriseUpdatePositionActivity activity){
        return activity.matchingRb3;
    }

    public static TextView getOptionName2Text(MyEnterpriseUpdatePositionActivity activity){
        return activity.optionName2Text;
    }

    public static RadioButton getMatchingEmailRb1(MyEnterpriseUpdatePositionActivity activity){
        return activity.matchingEmailRb1;
    }

    public static TextView getSexText(MyEnterpriseUpdatePositionActivity activity){
        return activity.sexText;
    }

    public static RadioButton getMatchingEmailRb2(MyEnterpriseUpdatePositionActivity activity){
        return activity.matchingEmailRb2;
    }

    public static List getExperienceOptions(MyEnterpriseUpdatePositionActivity activity){
        return activity.experienceOptions;
    }

    public static String getCityId(MyEnterpriseUpdatePositionActivity activity){
        return activity.cityId;
    }

    public static List setExperienceOptions(MyEnterpriseUpdatePositionActivity activity,List value){
        return activity.experienceOptions=value;
    }

    public static String setCityId(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.cityId=value;
    }

    public static String getExperienceId(MyEnterpriseUpdatePositionActivity activity){
        return activity.experienceId;
    }

    public static String getWelfareId(MyEnterpriseUpdatePositionActivity activity){
        return activity.welfareId;
    }

    public static String setExperienceId(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.experienceId=value;
    }

    public static String setWelfareId(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.welfareId=value;
    }

    public static List getFateOptions(MyEnterpriseUpdatePositionActivity activity){
        return activity.fateOptions;
    }

    public static String getMatchingEmailValue(MyEnterpriseUpdatePositionActivity activity){
        return activity.matchingEmailValue;
    }

    public static List setFateOptions(MyEnterpriseUpdatePositionActivity activity,List value){
        return activity.fateOptions=value;
    }

    public static String getAddressBqId(MyEnterpriseUpdatePositionActivity activity){
        return activity.addressBqId;
    }

    public static TextView getFateText(MyEnterpriseUpdatePositionActivity activity){
        return activity.fateText;
    }

    public static String setAddressBqId(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.addressBqId=value;
    }

    public static List getDepartmentOptions(MyEnterpriseUpdatePositionActivity activity){
        return activity.departmentOptions;
    }

    public static String setMatchingEmailValue(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.matchingEmailValue=value;
    }

    public static List setDepartmentOptions(MyEnterpriseUpdatePositionActivity activity,List value){
        return activity.departmentOptions=value;
    }

    public static String getGongyeBqId(MyEnterpriseUpdatePositionActivity activity){
        return activity.gongyeBqId;
    }

    public static TextView getDepartmentText(MyEnterpriseUpdatePositionActivity activity){
        return activity.departmentText;
    }

    public static String setGongyeBqId(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.gongyeBqId=value;
    }

    public static List getAge1Options(MyEnterpriseUpdatePositionActivity activity){
        return activity.age1Options;
    }

    /**
     * Read on worker threads and valid only after onCreate has assigned it.
     */
    public static RecruitApi2 getRequestHelper(MyEnterpriseUpdatePositionActivity activity){
        return activity.requestHelper;
    }

    public static List setAge1Options(MyEnterpriseUpdatePositionActivity activity,List value){
        return activity.age1Options=value;
    }

    /**
     * Returns jobNatureValue, the trimmed text captured on confirm, which goes to the update call
     * in place of an id.
     */
    public static String getJobNature(MyEnterpriseUpdatePositionActivity activity){
        return activity.jobNatureValue;
    }

    public static TextView getAge1Text(MyEnterpriseUpdatePositionActivity activity){
        return activity.age1Text;
    }

    public static String getPopulation(MyEnterpriseUpdatePositionActivity activity){
        return activity.populationValue;
    }

    public static String getAge1Id(MyEnterpriseUpdatePositionActivity activity){
        return activity.age1Id;
    }

    /**
     * Used both to load the details and as the posting key in the update call.
     */
    public static String getPositionId(MyEnterpriseUpdatePositionActivity activity){
        return activity.positionId;
    }

    public static String setAge1Id(MyEnterpriseUpdatePositionActivity activity,String value){
     return activity.age1Id=value;
    }

    public static String getStay(MyEnterpriseUpdatePositionActivity activity){
        return activity.stayValue;
    }

    public static TextView getAge2Text(MyEnterpriseUpdatePositionActivity activity){
        return activity.age2Text;
    }

    public static String getSex(MyEnterpriseUpdatePositionActivity activity){
        return activity.sexValue;
    }

    public static TextView getOptionName1Text(MyEnterpriseUpdatePositionActivity activity){
        return activity.optionName1Text;
    }

    public static boolean setOption2Checked(MyEnterpriseUpdatePositionActivity activity,boolean value){
        return activity.option2Checked=value;
    }

    public static String getFate(MyEnterpriseUpdatePositionActivity activity){
        return activity.fateValue;
    }

    public static TextView getJobNatureText(MyEnterpriseUpdatePositionActivity activity){
        return activity.jobNatureText;
    }

    public static String getAge2Id(MyEnterpriseUpdatePositionActivity activity){
        return activity.age2Id;
    }

    public static String getDepartment(MyEnterpriseUpdatePositionActivity activity){
        return activity.departmentValue;
    }

    public static boolean setOption1Checked(MyEnterpriseUpdatePositionActivity activity,boolean value){
        return activity.option1Checked=value;
    }

    public static String setAge2Id(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.age2Id=value;
    }

    /**
     * Sent as the last argument of updateJobPosition; stays N unless the invite group was touched.
     */
    public static String getAutoInvite(MyEnterpriseUpdatePositionActivity activity){
        return activity.autoInvite;
    }

    public static List getSalaryOptions(MyEnterpriseUpdatePositionActivity activity){
        return activity.salaryOptions;
    }

    public static TextView getConfirmText(MyEnterpriseUpdatePositionActivity activity){
        return activity.confirmText;
    }

    public static String getDrawOrder(MyEnterpriseUpdatePositionActivity activity){
        return activity.drawOrderValue;
    }

    public static List setSalaryOptions(MyEnterpriseUpdatePositionActivity activity,List value){
        return activity.salaryOptions=value;
    }

    /**
     * Null until the first submit stores a result.
     */
    public static CommonJsonResult getResult(MyEnterpriseUpdatePositionActivity activity){
        return activity.commonResult;
    }

    public static String setAutoInvite(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.autoInvite=value;
    }

    public static String getSalaryId(MyEnterpriseUpdatePositionActivity activity){
        return activity.salaryId;
    }

    /**
     * Static, with the activity as first parameter, so it coexists with the inherited instance
     * method setResult that reports a result to a calling activity.
     */
    public static CommonJsonResult setResult(MyEnterpriseUpdatePositionActivity activity,CommonJsonResult value){
        return activity.commonResult = value;
    }

    public static String getContact(MyEnterpriseUpdatePositionActivity activity){
        return activity.contactValue;
    }

    public static String setSalaryId(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.salaryId=value;
    }

    public static List getNumberInfos(MyEnterpriseUpdatePositionActivity activity){
        return activity.numberInfos;
    }

    public static String getContactPhone(MyEnterpriseUpdatePositionActivity activity){
        return activity.contactPhoneValue;
    }

    /**
     * The flag gates the custom salary check on confirm, and every caller sets it together with
     * the custom layout's visibility.
     */
    public static boolean setCustomMonthlyVisible(MyEnterpriseUpdatePositionActivity activity,boolean value){
        return activity.customMonthlyVisible=value;
    }

    public static List setNumberInfos(MyEnterpriseUpdatePositionActivity activity,List value){
        return activity.numberInfos=value;
    }

    public static String getTelefax(MyEnterpriseUpdatePositionActivity activity){
        return activity.telefaxValue;
    }

    public static LinearLayout getCustomMonthlyLayout(MyEnterpriseUpdatePositionActivity activity){
        return activity.customMonthlyLayout;
    }

    public static TextView getHintText(MyEnterpriseUpdatePositionActivity activity){
        return activity.hintText;
    }

    public static String getEmail(MyEnterpriseUpdatePositionActivity activity){
        return activity.emailValue;
    }

    public static TextView getMonthlyText(MyEnterpriseUpdatePositionActivity activity){
        return activity.monthlyText;
    }

    /**
     * Returns positionDetails. Case 7 calls it once per field instead of keeping a local copy, so
     * it must not be null when 7 is handled.
     */
    public static EnterprisePositionDetailsInfo getEnterprisePositionDetails(MyEnterpriseUpdatePositionActivity activity){
        return activity.positionDetails;
    }

    public static String getAddress(MyEnterpriseUpdatePositionActivity activity){
        return activity.addressValue;
    }

    public static List getStayOptions(MyEnterpriseUpdatePositionActivity activity){
        return activity.stayOptions;
    }

    public static EnterprisePositionDetailsInfo setPositionDetails(MyEnterpriseUpdatePositionActivity activity,EnterprisePositionDetailsInfo value){
        return activity.positionDetails = value;
    }

    public static String getGongjiao(MyEnterpriseUpdatePositionActivity activity){
        return activity.gongjiaoValue;
    }

    public static List setStayOptions(MyEnterpriseUpdatePositionActivity activity,List value){
        return activity.stayOptions=value;
    }

    public static CheckBox getOptionName1CheckBox(MyEnterpriseUpdatePositionActivity activity){
        return activity.optionName1CheckBox;
    }

    public static String getRequire(MyEnterpriseUpdatePositionActivity activity){
        return activity.requireValue;
    }

    public static TextView getStayText(MyEnterpriseUpdatePositionActivity activity){
        return activity.stayText;
    }

    public static CheckBox getOptionName2CheckBox(MyEnterpriseUpdatePositionActivity activity){
        return activity.optionName2CheckBox;
    }

    public static String getCustomMonthly1Value(MyEnterpriseUpdatePositionActivity activity){
        return activity.customMonthly1Value;
    }

    public static List getPopulationOptions(MyEnterpriseUpdatePositionActivity activity){
        return activity.populationOptions;
    }

    public static ClearEditText getCustomMonthly1Edit(MyEnterpriseUpdatePositionActivity activity){
        return activity.customMonthly1Edit;
    }

    public static String getCustomMonthly2Value(MyEnterpriseUpdatePositionActivity activity){
        return activity.customMonthly2Value;
    }

    public static List setPopulationOptions(MyEnterpriseUpdatePositionActivity activity,List value){
        return activity.populationOptions=value;
    }

    /**
     * Returns the Y or N string that the update call receives for the second option.
     */
    public static String getOptionName2Flag(MyEnterpriseUpdatePositionActivity activity){
        return activity.optionName2Flag;
    }

    public static List getJobNatureOptions(MyEnterpriseUpdatePositionActivity activity){
        return activity.jobNatureOptions;
    }

    public static TextView getPopulationText(MyEnterpriseUpdatePositionActivity activity){
        return activity.populationText;
    }

    public static ClearEditText getCustomMonthly2Edit(MyEnterpriseUpdatePositionActivity activity){
        return activity.customMonthly2Edit;
    }

    public static List setJobNatureOptions(MyEnterpriseUpdatePositionActivity activity,List value){
        return activity.jobNatureOptions=value;
    }

    /**
     * Returns the Y or N string that the update call receives for the first option.
     */
    public static String getOptionName1Flag(MyEnterpriseUpdatePositionActivity activity){
        return activity.optionName1Flag;
    }

    public static String setOption2Flag(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.optionName2Flag=value;
    }

    public static List getEducationOptions(MyEnterpriseUpdatePositionActivity activity){
        return activity.educationOptions;
    }

    public static TextView getWorkplaceText(MyEnterpriseUpdatePositionActivity activity){
        return activity.workplaceText;
    }

    public static List setEducationOptions(MyEnterpriseUpdatePositionActivity activity,List value){
        return activity.educationOptions=value;
    }

    public static ClearEditText getDrawOrderEdit(MyEnterpriseUpdatePositionActivity activity){
        return activity.drawOrderEdit;
    }

    public static String setOption1Flag(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.optionName1Flag=value;
    }

    public static TextView getAddressText(MyEnterpriseUpdatePositionActivity activity){
        return activity.addressText;
    }

    public static String getEducationId(MyEnterpriseUpdatePositionActivity activity){
        return activity.educationId;
    }

    public static TextView getIndustrialText(MyEnterpriseUpdatePositionActivity activity){
        return activity.industrialText;
    }

    public static String setEducationId(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.educationId=value;
    }

    public static TextView getWelfareText(MyEnterpriseUpdatePositionActivity activity){
        return activity.welfareText;
    }

    public static TextView getEducationText(MyEnterpriseUpdatePositionActivity activity){
        return activity.educationText;
    }

    public static ClearEditText getContactEdit(MyEnterpriseUpdatePositionActivity activity){
        return activity.contactEdit;
    }

    public static String getEducationLabel(MyEnterpriseUpdatePositionActivity activity){
        return activity.educationLabel;
    }

    public static ClearEditText getContactPhoneEdit(MyEnterpriseUpdatePositionActivity activity){
        return activity.contactPhoneEdit;
    }

    public static String setEducationLabel(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.educationLabel=value;
    }

    public static ClearEditText getTelefaxEdit(MyEnterpriseUpdatePositionActivity activity){
        return activity.telefaxEdit;
    }

    /**
     * Returns the job name text or 不限职位, as last rebuilt by case 7 or by a picker.
     */
    public static String getAreaLabel(MyEnterpriseUpdatePositionActivity activity){
        return activity.areaLabel;
    }

    public static ClearEditText getEmailEdit(MyEnterpriseUpdatePositionActivity activity){
        return activity.emailEdit;
    }

    public static String setAreaLabel(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.areaLabel=value;
    }

    public static String getMatchingMode(MyEnterpriseUpdatePositionActivity activity){
        return activity.matchingMode;
    }

    public static ClearEditText getOptionNameEdit(MyEnterpriseUpdatePositionActivity activity){
        return activity.optionNameEdit;
    }

    public static ClearEditText getAddressEdit(MyEnterpriseUpdatePositionActivity activity){
        return activity.addressEdit;
    }

    public static String getWorkExperienceValue(MyEnterpriseUpdatePositionActivity activity){
        return activity.workExperienceValue;
    }

    public static String setMatchingMode(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.matchingMode=value;
    }

    public static String setWorkExperienceValue(MyEnterpriseUpdatePositionActivity activity,String value){
        return activity.workExperienceValue=value;
    }

    public static ClearEditText getGongjiaoEdit(MyEnterpriseUpdatePositionActivity activity){
        return activity.gongjiaoEdit;
    }

    /**
     * The order of steps matters here: the layout, positionId and requestHelper must be set and
     * the views bound before any worker starts, because the Runnables read those fields and the
     * handler writes into the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be inflated before initViews107 looks up its views by id.
        setContentView(R.layout.activity_my_enterprise_update_position);

        //获取ID
        positionId=getIntent().getStringExtra("id");

        //初始化帮助类
        requestHelper=new RecruitApi2();

        //初始化控件
        initViews107();
        initBaseViews();

        //开始加载数据
        loadingLayout.setVisibility(View.VISIBLE);
        // The four loads run in parallel on plain threads with no ordering between them. The
        // handler copes with any arrival order, since each case touches different views apart from
        // the shared overlay.
        new Thread(detailsRunnable).start();
        new Thread(optionsRunnable).start();
        new Thread(ageOptionsRunnable).start();
        new Thread(salaryOptionsRunnable).start();
    }

    //初始化控件
    public final void initViews107(){

        //查看控件
        titleView=(TitleView)findViewById(R.id.postaposition_titleview);
        // Besides binding views, this method attaches the checkbox and radio listeners, which
        // exist before the workers start, so the setChecked calls in case 7 reach them.
        titleView.setTitleText("修改职位");

        //获取界面控件
        jobCategoryHiddenLayout=(LinearLayout)findViewById(R.id.ppostapasition_jobcategory_lls);
        // The job category section starts hidden, though its row below still gets the click
        // listener.
        jobCategoryHiddenLayout.setVisibility(View.GONE);
        jobCategoryLayout=(LinearLayout)findViewById(R.id.ppostapasition_jobcategory_ll);
        jobCategoryText=(TextView)findViewById(R.id.ppostapasition_jobcategory_tv);
        optionNameEdit=(ClearEditText)findViewById(R.id.ppostapasition_optionname_et);
        optionName1CheckBox=(CheckBox)findViewById(R.id.ppostapasition_optionname_cb1);
        optionName1Text=(TextView)findViewById(R.id.ppostapasition_optionname_tv1);
        optionName2CheckBox=(CheckBox)findViewById(R.id.ppostapasition_optionname_cb2);
        optionName2Text=(TextView)findViewById(R.id.ppostapasition_optionname_tv2);
        jobNatureLayout=(LinearLayout)findViewById(R.id.ppostapasition_jobnature_ll);
        jobNatureText=(TextView)findViewById(R.id.ppostapasition_jobnature_tv);
        monthlyLayout=(LinearLayout)findViewById(R.id.ppostapasition_monthly_ll);
        monthlyText=(TextView)findViewById(R.id.ppostapasition_monthly_tv);
        customMonthlyLayout= findViewById(R.id.ppostapasition_custem_monthly_ll);
        customMonthly1Edit=(ClearEditText)findViewById(R.id.ppostapasition_custem_monthly_et1);
        customMonthly2Edit=(ClearEditText)findViewById(R.id.ppostapasition_custem_monthly_et2);
        stayLayout=(LinearLayout)findViewById(R.id.ppostapasition_stay_ll);
        stayText=(TextView)findViewById(R.id.ppostapasition_stay_tv);
        populationLayout=(LinearLayout)findViewById(R.id.ppostapasition_population_ll);
        populationText=(TextView)findViewById(R.id.ppostapasition_population_tv);
        workplaceLayout=(LinearLayout)findViewById(R.id.ppostapasition_workplace_ll);
        workplaceText=(TextView)findViewById(R.id.ppostapasition_workplace_tv);
        educationLayout=(LinearLayout)findViewById(R.id.ppostapasition_education_ll);
        educationText=(TextView)findViewById(R.id.ppostapasition_education_tv);
        sexLayout=(LinearLayout)findViewById(R.id.ppostapasition_sex_ll);
        sexText=(TextView)findViewById(R.id.ppostapasition_sex_tv);
        experienceLayout=(LinearLayout)findViewById(R.id.ppostapasition_experience_ll);
        experienceText=(TextView)findViewById(R.id.ppostapasition_experience_tv);
        fateLayout=(LinearLayout)findViewById(R.id.ppostapasition_fate_ll);
        fateText=(TextView)findViewById(R.id.ppostapasition_fate_tv);
        departmentLayout=(LinearLayout)findViewById(R.id.ppostapasition_department_ll);
        departmentText=(TextView)findViewById(R.id.ppostapasition_department_tv);
        drawOrderEdit=(ClearEditText)findViewById(R.id.ppostapasition_draworder_et);
        age1Layout=(LinearLayout)findViewById(R.id.ppostapasition_age1_ll);
        age1Text=(TextView)findViewById(R.id.ppostapasition_age1_tv);
        age2Layout=(LinearLayout)findViewById(R.id.ppostapasition_age2_ll);
        age2Text=(TextView)findViewById(R.id.ppostapasition_age2_tv);
        welfareLayout=(LinearLayout)findViewById(R.id.ppostapasition_welfare_ll);
        welfareText=(TextView)findViewById(R.id.ppostapasition_welfare_tv);

        addressLayout=(LinearLayout)findViewById(R.id.ppostapasition_addressbq_ll);
        addressText = (TextView)findViewById(R.id.ppostapasition_addressbq_tv);
        industrialLayout=(LinearLayout)findViewById(R.id.ppostapasition_gongyequbq_ll);
        industrialText = (TextView)findViewById(R.id.ppostapasition_gongyequbq_tv);

        contactEdit=(ClearEditText)findViewById(R.id.ppostapasition_contact_et);
        contactPhoneEdit=(ClearEditText)findViewById(R.id.ppostapasition_contactphone_et);
        telefaxEdit=(ClearEditText)findViewById(R.id.ppostapasition_telefaxe_et);
        emailEdit=(ClearEditText)findViewById(R.id.ppostapasition_email_et);
        addressEdit=(ClearEditText)findViewById(R.id.ppostapasition_address_et);
        gongjiaoEdit=(ClearEditText)findViewById(R.id.ppostapasition_gongjiao_et);
        requireEdit=(EditText)findViewById(R.id.ppostapasition_require_et);
        matchingGroup=(RadioGroup)findViewById(R.id.postaposition_matching_rg);
        matchingRb1=(RadioButton)findViewById(R.id.postaposition_matching_rb1);
        matchingRb2=(RadioButton)findViewById(R.id.postaposition_matching_rb2);
        matchingRb3=(RadioButton)findViewById(R.id.postaposition_matching_rb3);
        matchingEmailGroup=(RadioGroup)findViewById(R.id.postaposition_matchingemail_rg);
        matchingEmailRb1=(RadioButton)findViewById(R.id.postaposition_matchingemail_rb1);
        matchingEmailRb2=(RadioButton)findViewById(R.id.postaposition_matchingemail_rb2);
        hintText=(TextView)findViewById(R.id.postaposition_hint_tv1);
        confirmText=(TextView)findViewById(R.id.postaposition_confrim_tv);

        // The two invite buttons are looked up but stay local; the choice is read only through the
        // group listener.
        yqGroup = (RadioGroup) findViewById(R.id.postaposition_matchingemail_yqrg);
        RadioButton yqRb1 = (RadioButton) findViewById(R.id.postaposition_matchingemail_yqrb1);
        RadioButton yqRb2 = (RadioButton) findViewById(R.id.postaposition_matchingemail_yqrb2);
        yqText = (TextView)findViewById(R.id.postaposition_matchingemail_yqtv);

        //初始化事件
        jobCategoryLayout.setOnClickListener(this);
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

        addressLayout.setOnClickListener(this);
        industrialLayout.setOnClickListener(this);

        //选项1复选框事件
        optionName1CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton note, boolean b) {

                TextView noteText=getOptionName1Text(MyEnterpriseUpdatePositionActivity.this);
                if(b){
                    noteText.setTextColor(getResources().getColor(R.color.common_tone));
                    setOption1Checked(MyEnterpriseUpdatePositionActivity.this,true);
                    setOption1Flag(MyEnterpriseUpdatePositionActivity.this,"Y");
                }else{
                    noteText.setTextColor(getResources().getColor(R.color.common_three));
                    setOption1Checked(MyEnterpriseUpdatePositionActivity.this,false);
                    setOption1Flag(MyEnterpriseUpdatePositionActivity.this,"N");
                }

            }
        });

        //选项2复选框事件
        optionName2CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton note, boolean b) {

                TextView noteText=getOptionName2Text(MyEnterpriseUpdatePositionActivity.this);
                if(b){
                    noteText.setTextColor(getResources().getColor(R.color.common_tone));
                    setOption2Checked(MyEnterpriseUpdatePositionActivity.this,true);
                    setOption2Flag(MyEnterpriseUpdatePositionActivity.this,"Y");
                }else{
                    noteText.setTextColor(getResources().getColor(R.color.common_three));
                    setOption2Checked(MyEnterpriseUpdatePositionActivity.this,false);
                    setOption2Flag(MyEnterpriseUpdatePositionActivity.this,"N");
                }

            }
        });

        //“人才匹配输出”单选框事件
        matchingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                //点击事件
                switch (checkedId){
                    case R.id.postaposition_matching_rb1:
                        setMatchingMode(MyEnterpriseUpdatePositionActivity.this,"0");
                        break;
                    case R.id.postaposition_matching_rb2:
                        setMatchingMode(MyEnterpriseUpdatePositionActivity.this,"1");
                        break;
                    case R.id.postaposition_matching_rb3:
                        setMatchingMode(MyEnterpriseUpdatePositionActivity.this,"2");
                        break;
                }
            }
        });

        //“是否发送匹配邮件”单选框事件
        matchingEmailGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                //点击事件
                switch (checkedId){
                    case R.id.postaposition_matchingemail_rb1:
                        setMatchingEmailValue(MyEnterpriseUpdatePositionActivity.this,"Y");
                        break;
                    case R.id.postaposition_matchingemail_rb2:
                        setMatchingEmailValue(MyEnterpriseUpdatePositionActivity.this,"N");
                        break;
                }
            }
        });

        //“是否自动邀请”单选框事件
        yqGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                //点击事件
                switch (checkedId){
                    case R.id.postaposition_matchingemail_yqrb1:
                        setAutoInvite(MyEnterpriseUpdatePositionActivity.this,"Y");
                        break;
                    case R.id.postaposition_matchingemail_yqrb2:
                        setAutoInvite(MyEnterpriseUpdatePositionActivity.this,"N");
                        break;
                }
            }
        });
    }

    //选择页面返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.v("result","result");

        // Dispatches on the request codes used in onClick: 11 city, 12 welfare, 13 address tag, 14
        // industrial tag. A result is applied whenever data is non-null, whatever the result code.
        switch (requestCode){
            case 11:
                if(data!=null){
                    String selectNmae;
                    // The city screen returns the display name, its id and the full list, and all
                    // three are kept.
                    selectNmae = data.getExtras().getString("city");
                    cityId = data.getExtras().getString("cityId");
                    // Kept so the next tap on the workplace row can pass it back to the city
                    // screen.
                    cityList = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");
                    workplaceText.setText(selectNmae);
                    Log.v("city",selectNmae);
                    Log.v("cityId",cityId);
                }
                break;
            case 12:
                if(data!=null){
                    String selectNmae;
                    selectNmae = data.getExtras().getString("selectNmae");
                    // The welfare screen returns its id under selectId, which replaces the id
                    // seeded from Cfl.
                    welfareId = data.getExtras().getString("selectId");

                    welfareText.setText(selectNmae);
                    Log.v("selectNmae",selectNmae);
                    Log.v("welfareId",welfareId);
                }
                break;

            case 13:
                if(data!=null){
                    String selectNmae;
                    selectNmae = data.getExtras().getString("selectNmae");
                    // The tag screens return their id under pkid, not selectId.
                    addressBqId = data.getExtras().getString("pkid");
                    addressText.setText(selectNmae);
                    Log.v("selectNmae",selectNmae);
                    Log.v("addressBqId",addressBqId);
                }
                break;
            case 14:
                if(data!=null){
                    String selectNmae;
                    selectNmae = data.getExtras().getString("selectNmae");
                    // Uses the same keys as request 13 and stores the id in gongyeBqId.
                    gongyeBqId = data.getExtras().getString("pkid");
                    industrialText.setText(selectNmae);
                    Log.v("selectNmae",selectNmae);
                    Log.v("gongyequBqId",gongyeBqId);
                }
                break;
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()){
            // Opens the category screen with num 1 under request code 10.
            case R.id.ppostapasition_jobcategory_ll:
                i=new Intent(MyEnterpriseUpdatePositionActivity.this,RegisterJopseekerPositionActivity.class);
                i.putExtra("num",1);
                startActivityForResult(i,10);
                break;
            // Picker rows open a local wheel instead of a new screen, while rows with their own
            // screens use startActivityForResult with codes 11 to 14.
            case R.id.ppostapasition_jobnature_ll:
                showJobNaturePicker();
                break;
            case R.id.ppostapasition_monthly_ll:
                showSalaryPicker();
                break;
            case R.id.ppostapasition_stay_ll:
                showStayPicker();
                break;
            case R.id.ppostapasition_population_ll:
                showPopulationPicker();
                break;
            case R.id.ppostapasition_workplace_ll:
                i=new Intent(this,SelectCityActivity.class);
                i.putExtra("num",1);
                // The previous city list is passed only when it has entries, so the first open
                // sends just num.
                if(cityList!= null&&cityList.size()!=0){
                    i.putExtra("city_list",cityList);
                }
                startActivityForResult(i,11);
                break;
            case R.id.ppostapasition_education_ll:
                showEducationPicker();
                break;
            case R.id.ppostapasition_sex_ll:
                showSexPicker();
                break;
            case R.id.ppostapasition_experience_ll:
                showExperiencePicker();
                break;
            case R.id.ppostapasition_fate_ll:
                showFatePicker();
                break;
            case R.id.ppostapasition_department_ll:
                showDepartmentPicker();
                break;
            case R.id.ppostapasition_age1_ll:
                showAge1Picker();
                break;
            case R.id.ppostapasition_age2_ll:
                showAge2Picker();
                break;
            case R.id.ppostapasition_welfare_ll:
                i=new Intent(this,MyEnterWelfarellActivity.class);
                startActivityForResult(i,12);
                break;
            case R.id.ppostapasition_addressbq_ll:
                i=new Intent(this,MyEnterpriseAddressBqActivity.class);
                startActivityForResult(i,13);
                break;
            case R.id.ppostapasition_gongyequbq_ll:
                i=new Intent(this,MyEnterpriseGongyeBqActivity.class);
                startActivityForResult(i,14);
                break;
            // Each field is re-read from its view, so the values reflect what is on screen at this
            // moment, including text filled in by case 7.
            case R.id.postaposition_confrim_tv:

                optionNameValue=optionNameEdit.getText().toString().trim();
                jobCategoryText.getText().toString().trim();
                jobNatureValue=jobNatureText.getText().toString().trim();
                monthlySalaryValue=monthlyText.getText().toString().trim();
                stayValue=stayText.getText().toString().trim();
                populationValue=populationText.getText().toString().trim();
                workplaceValue=workplaceText.getText().toString().trim();
                educationValue=educationText.getText().toString().trim();
                sexValue=sexText.getText().toString().trim();
                experienceValue=experienceText.getText().toString().trim();
                fateValue=fateText.getText().toString().trim();
                departmentValue=departmentText.getText().toString().trim();
                drawOrderValue=drawOrderEdit.getText().toString().trim();
                age1Value=age1Text.getText().toString().trim();
                age2Value=age2Text.getText().toString().trim();
                welfareValue=welfareText.getText().toString().trim();
                contactValue=contactEdit.getText().toString().trim();
                contactPhoneValue=contactPhoneEdit.getText().toString().trim();
                telefaxValue=telefaxEdit.getText().toString().trim();
                emailValue=emailEdit.getText().toString().trim();
                addressValue=addressEdit.getText().toString().trim();
                gongjiaoValue=gongjiaoEdit.getText().toString().trim();
                requireValue=requireEdit.getText().toString().trim();
                customMonthly1Value=customMonthly1Edit.getText().toString().trim();
                customMonthly2Value=customMonthly2Edit.getText().toString().trim();

                //输入验证
                if(optionNameValue.equals("")){
                    // The checks run in screen order, and the first empty field shows its toast.
                    // break then leaves the switch, so nothing is submitted and confirm stays
                    // enabled.
                    ToastUtil.showToast(this,"请输入职位名称");
                    break;
                }
                if(jobNatureValue.equals("")){
                    ToastUtil.showToast(this,"请选择职位性质");
                    break;
                }
                if(monthlySalaryValue.equals("")){
                    ToastUtil.showToast(this,"请选择提供月薪");
                    break;
                }
                // Applies only while customMonthlyVisible is true and passes if either box has
                // text. Example: 3000 and empty passes, while both empty fails.
                if(customMonthlyVisible && customMonthly1Value.equals("") && customMonthly2Value.equals("")){
                    ToastUtil.showToast(this,"请输入自定义月薪");
                    break;
                }
                if(stayValue.equals("")){
                    ToastUtil.showToast(this,"请选择住宿情况");
                    break;
                }
                if(populationValue.equals("")){
                    ToastUtil.showToast(this,"请选择招聘人数");
                    break;
                }
                if(workplaceValue.equals("")){
                    ToastUtil.showToast(this,"请选择工作地点");
                    break;
                }
                if(educationValue.equals("")){
                    ToastUtil.showToast(this,"请选择学历要求");
                    break;
                }
                if(sexValue.equals("")){
                    ToastUtil.showToast(this,"请选择性别要求");
                    break;
                }
                if(experienceValue.equals("")){
                    ToastUtil.showToast(this,"请选择工作经验");
                    break;
                }
                if(fateValue.equals("")){
                    ToastUtil.showToast(this,"请选择有效天数");
                    break;
                }
                if(departmentValue.equals("")){
                    ToastUtil.showToast(this,"请选择招聘部门");
                    break;
                }
                if(drawOrderValue.equals("")){
                    ToastUtil.showToast(this,"请输入显示顺序");
                    break;
                }
                // An unlimited age is shown as 不限, which is non-empty and passes this check.
                if(age1Value.equals("")){
                    ToastUtil.showToast(this,"请选择年龄要求，多少岁以上");
                    break;
                }
                if(age2Value.equals("")){
                    ToastUtil.showToast(this,"请选择年龄要求，多少岁以下");
                    break;
                }
                if(welfareValue.equals("")){
                    ToastUtil.showToast(this,"请选择福利待遇");
                    break;
                }
                if(contactValue.equals("")){
                    ToastUtil.showToast(this,"请输入联系人");
                    break;
                }
                if(contactPhoneValue.equals("")){
                    ToastUtil.showToast(this,"请输入联系电话");
                    break;
                }
                // Fax and nearby transit have no check and may be sent empty; the email text is
                // only checked for being non-empty.
                if(emailValue.equals("")){
                    ToastUtil.showToast(this,"请输入电子邮箱");
                    break;
                }

                if(addressValue.equals("")){
                    ToastUtil.showToast(this,"请输入联系地址");
                    break;
                }

                // Other requirements are mandatory here, unlike fax and nearby transit.
                if(requireValue.equals("")){
                    ToastUtil.showToast(this,"请输入其他要求");
                    break;
                }

                // Disabling confirm before starting the thread blocks a second submit until 101 or
                // 102 enables it again.
                confirmText.setEnabled(false);
                new Thread(submitRunnable).start();

                break;
        }

    }

    //弹出职位性质
    public final void showJobNaturePicker(){
        // Returns quietly while the list is null or empty, which is its state before
        // optionsRunnable stores it or after that fetch failed.
        if(jobNatureOptions==null||jobNatureOptions.isEmpty()){return;}

        // The callback's first index is the selected row. The wheel is built from this same list
        // in order, so the index points straight into the list. Only the text changes, because job
        // nature has no id.
        OptionsPickerView.Builder builder=new OptionsPickerView.Builder(MyEnterpriseUpdatePositionActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int option3, View v) {

                String selectName = ((RegisterOptionCommonInfo) getJobNatureOptions(MyEnterpriseUpdatePositionActivity.this).get(position)).getName();
                jobNatureText.setText(selectName);

            }
        });
        // This styling is repeated in every picker here: confirm and cancel labels, fixed colors,
        // text sizes and line spacing.
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2);

        OptionsPickerView picker=builder.build();

        // The wheel labels are the option names in list order, which keeps row i of the wheel
        // equal to element i of the list.
        List<String> options=new ArrayList<>();
        for(int i=0;i<jobNatureOptions.size();i++){
            options.add(jobNatureOptions.get(i).getName());
        }

        picker.setPicker(options);
        picker.show();

    }

    //弹出月薪列表
    public final void showSalaryPicker(){
        // Returns without a wheel until the salary list has loaded.
        if(salaryOptions==null||salaryOptions.isEmpty()){return;}

        OptionsPickerView.Builder builder=new OptionsPickerView.Builder(MyEnterpriseUpdatePositionActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int option3, View v) {

                // The id comes from getMedals on the same entry, so salaryId and the shown name
                // always come from one row.
                String selectName = ((RegisterOptionSalaryInfo) getSalaryOptions(MyEnterpriseUpdatePositionActivity.this).get(position)).getName();
                setSalaryId(MyEnterpriseUpdatePositionActivity.this,((RegisterOptionSalaryInfo) getSalaryOptions(MyEnterpriseUpdatePositionActivity.this).get(position)).getMedals());
                // The custom entry is recognized only by its name 自定义. It opens the custom box and
                // turns on the custom check on confirm; any other entry hides the box and turns
                // the check off.
                if(selectName.equals("自定义")){
                    setCustomMonthlyVisible(MyEnterpriseUpdatePositionActivity.this,true);
                    getCustomMonthlyLayout(MyEnterpriseUpdatePositionActivity.this).setVisibility(View.VISIBLE);
                }else{
                    setCustomMonthlyVisible(MyEnterpriseUpdatePositionActivity.this,false);
                    getCustomMonthlyLayout(MyEnterpriseUpdatePositionActivity.this).setVisibility(View.GONE);
                }
                // Both the visibility and the id are set before the text, all within this
                // callback.
                monthlyText.setText(selectName);

            }
        });
        // Same styling as the job nature picker.
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2);

        OptionsPickerView picker=builder.build();

        List<String> options=new ArrayList<>();
        for(int i=0;i<salaryOptions.size();i++){
            options.add(salaryOptions.get(i).getName());
        }

        picker.setPicker(options);
        picker.show();

    }

    //弹出住宿选项
    public final void showStayPicker(){
        // Returns without a wheel until the stay list has loaded.
        if(stayOptions==null||stayOptions.isEmpty()){return;}

        OptionsPickerView.Builder builder=new OptionsPickerView.Builder(MyEnterpriseUpdatePositionActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int option3, View v) {

                // Stay has no id, so the chosen name is what submit sends.
                String selectName = ((RegisterOptionCommonInfo) getStayOptions(MyEnterpriseUpdatePositionActivity.this).get(position)).getName();
                stayText.setText(selectName);

            }
        });
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2);

        OptionsPickerView picker=builder.build();

        List<String> options=new ArrayList<>();
        for(int i=0;i<stayOptions.size();i++){
            options.add(stayOptions.get(i).getName());
        }

        picker.setPicker(options);
        picker.show();

    }

    //弹出招聘人数
    public final void showPopulationPicker(){
        // Returns without a wheel until the population list has loaded.
        if(populationOptions==null||populationOptions.isEmpty()){return;}

        OptionsPickerView.Builder builder=new OptionsPickerView.Builder(MyEnterpriseUpdatePositionActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int option3, View v) {

                // Population has no id either, and its name text is submitted.
                String selectName = ((RegisterOptionCommonInfo) getPopulationOptions(MyEnterpriseUpdatePositionActivity.this).get(position)).getName();
                populationText.setText(selectName);

            }
        });
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2);

        OptionsPickerView picker=builder.build();

        List<String> options=new ArrayList<>();
        for(int i=0;i<populationOptions.size();i++){
            options.add(populationOptions.get(i).getName());
        }

        picker.setPicker(options);
        picker.show();

    }

    //弹出学历要求
    public final void showEducationPicker(){
        // Returns without a wheel until the education list has loaded.
        if(educationOptions==null||educationOptions.isEmpty()){return;}

        OptionsPickerView.Builder builder=new OptionsPickerView.Builder(MyEnterpriseUpdatePositionActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int option3, View v) {

                String selectName = ((RegisterOptionCommonInfo) getEducationOptions(MyEnterpriseUpdatePositionActivity.this).get(position)).getName();
                // Stores getValues as educationId, then rebuilds the invite summary from the
                // current experience, education and name texts.
                setEducationId(MyEnterpriseUpdatePositionActivity.this,((RegisterOptionCommonInfo) getEducationOptions(MyEnterpriseUpdatePositionActivity.this).get(position)).getValues());

                educationText.setText(selectName);

                //拼接string
                setEducationLabel(MyEnterpriseUpdatePositionActivity.this,getEducationText(MyEnterpriseUpdatePositionActivity.this).getText().toString());
                // Example: picking 不限 gives 不限学历, and picking 本科 gives 本科学历.
                if (getEducationLabel(MyEnterpriseUpdatePositionActivity.this).equals("不限")){setEducationLabel(MyEnterpriseUpdatePositionActivity.this,"不限学历");}else {setEducationLabel(MyEnterpriseUpdatePositionActivity.this,getEducationText(MyEnterpriseUpdatePositionActivity.this).getText().toString() +"学历");}
                setWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this,getExperienceText(MyEnterpriseUpdatePositionActivity.this).getText().toString());
                // Both 无经验 and 不限 experience become 不限经验 here; any other text gets 工作经验 appended.
                if (getWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this).equals("无经验")||getWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this).equals("不限")){setWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this,"不限经验");}else {setWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this,getExperienceText(MyEnterpriseUpdatePositionActivity.this).getText().toString() +"工作经验");}
                setAreaLabel(MyEnterpriseUpdatePositionActivity.this,getOptionNameEdit(MyEnterpriseUpdatePositionActivity.this).getText().toString());
                if (getAreaLabel(MyEnterpriseUpdatePositionActivity.this).equals("")){setAreaLabel(MyEnterpriseUpdatePositionActivity.this,"不限职位");}else {setAreaLabel(MyEnterpriseUpdatePositionActivity.this,getOptionNameEdit(MyEnterpriseUpdatePositionActivity.this).getText().toString());}
                // The summary uses the same pattern as case 7, so it reflects the newly chosen
                // education together with the current experience and name.
                getYqText(MyEnterpriseUpdatePositionActivity.this).setText("发送成功后自动邀请20位" + getWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this) + "，" + getEducationLabel(MyEnterpriseUpdatePositionActivity.this) + "，" + getAreaLabel(MyEnterpriseUpdatePositionActivity.this) + "投递");
            }
        });
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2);

        OptionsPickerView picker=builder.build();

        List<String> options=new ArrayList<>();
        for(int i=0;i<educationOptions.size();i++){
            options.add(educationOptions.get(i).getName());
        }

        picker.setPicker(options);
        picker.show();

    }

    //弹出性别要求
    public final void showSexPicker(){
        // Returns without a wheel until the sex list has loaded.
        if(sexOptions==null||sexOptions.isEmpty()){return;}

        OptionsPickerView.Builder builder=new OptionsPickerView.Builder(MyEnterpriseUpdatePositionActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int option3, View v) {

                // Sex has no id, so the name text is what submit sends.
                String selectName = ((RegisterOptionCommonInfo) getSexOptions(MyEnterpriseUpdatePositionActivity.this).get(position)).getName();
                sexText.setText(selectName);

            }
        });
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2);

        OptionsPickerView picker=builder.build();

        List<String> options=new ArrayList<>();
        for(int i=0;i<sexOptions.size();i++){
            options.add(sexOptions.get(i).getName());
        }

        picker.setPicker(options);
        picker.show();

    }

    //弹出工作经验要求
    public final void showExperiencePicker(){
        // Returns without a wheel until the experience list has loaded.
        if(experienceOptions==null||experienceOptions.isEmpty()){return;}

        OptionsPickerView.Builder builder=new OptionsPickerView.Builder(MyEnterpriseUpdatePositionActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int option3, View v) {

                String selectName = ((RegisterOptionCommonInfo) getExperienceOptions(MyEnterpriseUpdatePositionActivity.this).get(position)).getName();
                // Stores getValues as experienceId, then refreshes the invite summary in the same
                // way as the education picker.
                setExperienceId(MyEnterpriseUpdatePositionActivity.this,((RegisterOptionCommonInfo) getExperienceOptions(MyEnterpriseUpdatePositionActivity.this).get(position)).getValues());

                experienceText.setText(selectName);

                //拼接string
                setWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this,getExperienceText(MyEnterpriseUpdatePositionActivity.this).getText().toString());
                setAreaLabel(MyEnterpriseUpdatePositionActivity.this,getOptionNameEdit(MyEnterpriseUpdatePositionActivity.this).getText().toString());
                if (getAreaLabel(MyEnterpriseUpdatePositionActivity.this).equals("")){setAreaLabel(MyEnterpriseUpdatePositionActivity.this,"不限职位");}else {setAreaLabel(MyEnterpriseUpdatePositionActivity.this,getOptionNameEdit(MyEnterpriseUpdatePositionActivity.this).getText().toString());}
                setEducationLabel(MyEnterpriseUpdatePositionActivity.this,getEducationText(MyEnterpriseUpdatePositionActivity.this).getText().toString());
                if (getEducationLabel(MyEnterpriseUpdatePositionActivity.this).equals("不限")){setEducationLabel(MyEnterpriseUpdatePositionActivity.this,"不限学历");}else {setEducationLabel(MyEnterpriseUpdatePositionActivity.this,getEducationText(MyEnterpriseUpdatePositionActivity.this).getText().toString() +"学历");}
                setWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this,getExperienceText(MyEnterpriseUpdatePositionActivity.this).getText().toString());
                // The last assignment wins: 无经验 or 不限 gives 不限经验, otherwise the text gets 工作经验
                // appended, such as 3年工作经验.
                if (getWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this).equals("无经验")||getWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this).equals("不限")){setWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this,"不限经验");}else {setWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this,getExperienceText(MyEnterpriseUpdatePositionActivity.this).getText().toString() +"工作经验");}
                getYqText(MyEnterpriseUpdatePositionActivity.this).setText("发送成功后自动邀请20位" + getWorkExperienceValue(MyEnterpriseUpdatePositionActivity.this) + "，" + getEducationLabel(MyEnterpriseUpdatePositionActivity.this) + "，" + getAreaLabel(MyEnterpriseUpdatePositionActivity.this) + "投递");
            }
        });
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2);

        OptionsPickerView picker=builder.build();

        List<String> options=new ArrayList<>();
        for(int i=0;i<experienceOptions.size();i++){
            options.add(experienceOptions.get(i).getName());
        }

        picker.setPicker(options);
        picker.show();

    }

    //弹出有效天数
    public final void showFatePicker(){
        // Returns without a wheel until the fate list has loaded.
        if(fateOptions==null||fateOptions.isEmpty()){return;}

        OptionsPickerView.Builder builder=new OptionsPickerView.Builder(MyEnterpriseUpdatePositionActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int option3, View v) {

                // Fate has no id, so its name is submitted.
                String selectName = ((RegisterOptionCommonInfo) getFateOptions(MyEnterpriseUpdatePositionActivity.this).get(position)).getName();
                fateText.setText(selectName);

            }
        });
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2);

        OptionsPickerView picker=builder.build();

        List<String> options=new ArrayList<>();
        for(int i=0;i<fateOptions.size();i++){
            options.add(fateOptions.get(i).getName());
        }

        picker.setPicker(options);
        picker.show();

    }

    //弹出招聘部门
    public final void showDepartmentPicker(){
        // Returns without a wheel until the department list has loaded.
        if(departmentOptions==null||departmentOptions.isEmpty()){return;}

        OptionsPickerView.Builder builder=new OptionsPickerView.Builder(MyEnterpriseUpdatePositionActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int option3, View v) {

                // Department options come from getPositionOptions rather than the filter call, but
                // they are picked and submitted by name like the others.
                String selectName = ((RegisterOptionCommonInfo) getDepartmentOptions(MyEnterpriseUpdatePositionActivity.this).get(position)).getName();
                departmentText.setText(selectName);

            }
        });
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2);

        OptionsPickerView picker=builder.build();

        List<String> options=new ArrayList<>();
        for(int i=0;i<departmentOptions.size();i++){
            options.add(departmentOptions.get(i).getName());
        }

        picker.setPicker(options);
        picker.show();

    }

    //弹出年龄选项
    public final void showAge1Picker(){
        // Returns without a wheel until ageOptionsRunnable has stored a non-empty list.
        if(age1Options==null||age1Options.isEmpty()){return;}

        OptionsPickerView.Builder builder=new OptionsPickerView.Builder(MyEnterpriseUpdatePositionActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int option3, View v) {

                // The age text always shows the picked name, whatever id is stored.
                String selectName = ((RegisterOptionCommonInfo) getAge1Options(MyEnterpriseUpdatePositionActivity.this).get(position)).getName();
                age1Text.setText(selectName);
                // 不限 stores 0 as age1Id, matching how case 7 treats a stored 0. Any other choice
                // stores its name, so the shown text and the id are the same string: choosing 25
                // sets age1Id to 25.
                if (selectName.equals("不限")){
                    setAge1Id(MyEnterpriseUpdatePositionActivity.this,"0");
                    Log.i("age1",getAge1Id(MyEnterpriseUpdatePositionActivity.this));
                }else {
                    setAge1Id(MyEnterpriseUpdatePositionActivity.this,((RegisterOptionCommonInfo) getAge1Options(MyEnterpriseUpdatePositionActivity.this).get(position)).getName());
                }


            }
        });
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2);

        OptionsPickerView picker=builder.build();

        List<String> options=new ArrayList<>();
        for(int i=0;i<age1Options.size();i++){
            options.add(age1Options.get(i).getName());
        }

        picker.setPicker(options);
        picker.show();

    }

    //弹出年龄上限选项
    public final void showAge2Picker(){
        // Guards on age1Options because the upper-limit wheel is built from that same list.
        if(age1Options==null||age1Options.isEmpty()){return;}

        OptionsPickerView.Builder builder=new OptionsPickerView.Builder(MyEnterpriseUpdatePositionActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int option3, View v) {

                // Reads the row from age1Options, the list this wheel was built from.
                String selectName = ((RegisterOptionCommonInfo) getAge1Options(MyEnterpriseUpdatePositionActivity.this).get(position)).getName();
                age2Text.setText(selectName);
                // Follows the same rule as the lower limit: 不限 becomes 0, and anything else is
                // stored by name in age2Id.
                if (selectName.equals("不限")){
                    setAge2Id(MyEnterpriseUpdatePositionActivity.this,"0");
                    Log.i("age2",getAge2Id(MyEnterpriseUpdatePositionActivity.this));
                }else {
                    setAge2Id(MyEnterpriseUpdatePositionActivity.this,((RegisterOptionCommonInfo) getAge1Options(MyEnterpriseUpdatePositionActivity.this).get(position)).getName());
                }

            }
        });
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2);

        OptionsPickerView picker=builder.build();

        List<String> options=new ArrayList<>();
        // The labels are taken from age1Options in order, so a row index matches the list used in
        // the callback.
        for(int i=0;i<age1Options.size();i++){
            options.add(age1Options.get(i).getName());
        }

        picker.setPicker(options);
        picker.show();

    }
}
