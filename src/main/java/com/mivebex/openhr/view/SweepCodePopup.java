/*
 * Drives a bottom-anchored, step-by-step form shown after a sign-in. It asks for any of three
 * profile sections still missing: work history, education, and a personal skill tag. The
 * constructor reads three ids from the sign-in item and counts how many are zero. isType then
 * picks the first missing section, and setbuju shows only that section's layout. Next, OK and Skip
 * mark the current section done and call isType again. Each submit posts the section over HTTP
 * with OkGo, and the response callbacks dismiss the popup once the other two sections are already
 * marked. Work and education share one set of start and end date fields, which initDate resets
 * between steps.
 */
package com.mivebex.openhr.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.enumdata.EnumSkillLevel;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.activity.StationDetailActivity;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.index.view.PostPosCommonPopup;
import com.mivebex.openhr.home.mine.popwindow.AreaPickerPopup;
import com.mivebex.openhr.home.mineself.popwindow.SkillLevelPopup;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.item.ItemSignInterView;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.utils.thread.ThreadPoolProxyFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsc.kit.datetimepicker.widget.DateTimePicker;

import razerdp.basepopup.BasePopupWindow;

/**
 * Handles its own clicks through onClick; a single switch on the view id covers every row and
 * button of all three sections.
 */
public class SweepCodePopup extends BasePopupWindow implements View.OnClickListener{
    private Activity context;
    /**
     * Station id passed by the caller; when it is nonzero, dismiss opens StationDetailActivity
     * with it under the key "stationId".
     */
    private int id;
    private EditText editPerName;
    private TextView tvExperStartTime;
    private TextView tvProficiency;
    private AreaPickerPopup areaPickerPopup;
    /**
     * Number of missing sections still to show. initView counts ids equal to 0 (0 to 3), and each
     * isType call lowers it by one while it is above 1.
     */
    private int size;
    /**
     * Index of the section on screen: 0 is work, 1 is education, 2 is skill tag. It keeps its last
     * value when isType finds no missing section.
     */
    private int type;
    /**
     * workId, eduId and tagId are 0 while a section is missing. Submitting or skipping sets workId
     * or eduId to 1. Skip also sets tagId to 1, but submitting a tag does not.
     */
    private int workId;
    private int eduId;
    private int tagId;
    private ItemSignInterView itemSignInterView;
    private RelativeLayout rel_work_place;
    private LinearLayout linStartTime;
    private TextView tvStartTime;
    private ImageView ivStartTime;
    private LinearLayout linEndTime;
    private TextView tvEndTime;
    private ImageView ivEndTime;
    private DateTimePicker dateTimePicker;
    private DateTimePicker dateStartTimePicker;
    private DateTimePicker dateEndTimePicker;
    private DateTimePicker dateEduStartTimePicker;
    private DateTimePicker dateEduEndTimePicker;
    private TextView editCompany;
    private TextView editPost;
    /**
     * Province, city and district indices from the area picker. They stay at 0 if no area is
     * picked before the work section is submitted.
     */
    private int[] areaValue = new int[3];
    private TextView tv_position;
    private TextView tvEduStartTime;
    private TextView tvEduEndTime;
    private ImageView ivEduStartTime;
    private ImageView ivEduEndTime;
    private TextView editSchool;
    private TextView editProfession;
    private TextView tvEducation;
    private PostPosCommonPopup eduSelectPopup;//选择-学历
    /**
     * Position picked in the education list; it is stored as is and sent with the education
     * request.
     */
    private int education;
    private RelativeLayout rel_exper;
    private RelativeLayout rel_edu;
    private RelativeLayout rel_work;
    private TextView tv_job_title;
    private TextView tv_next;
    private TextView tv_skip;
    /**
     * Shared by the work and education pickers. The start pickers write dateStart and startTime,
     * and the end pickers write dateEnd and endTime. The Date fields are compared for ordering;
     * the String fields are what the requests send.
     */
    private Date dateStart = Calendar.getInstance().getTime();
    private Date dateEnd = Calendar.getInstance().getTime();
    private String startTime = CalendarUtil.genDateToTimeFormat1(dateStart);
    private String endTime = CalendarUtil.genDateToTimeFormat1(dateEnd);

    private SkillLevelPopup skillLevelPopup;//技能熟练程度
    /**
     * Start date of the skill tag, sent by addTagUseItem. It is kept apart from dateStart, so
     * initDate does not reset it.
     */
    private Date selDate = new Date();
    /**
     * Skill level sent with the tag, set to the popup's level plus one. For example, a picked
     * level 0 is stored as 1.
     */
    private int level;
    private TextView tv_ok;
    /**
     * initView runs from here and ends in isType. If nothing is missing, or itemSignInterView is
     * null so size stays 0, the popup dismisses itself before the constructor returns.
     */
    public SweepCodePopup(Activity context, int id, ItemSignInterView itemSignInterView) {
        super(context);
        this.id = id;
        this.context = context;
        this.itemSignInterView = itemSignInterView;
        setPopupGravity(Gravity.BOTTOM);
        initView();

        // Touching outside cannot close the form; only the close icon, Skip, or a finished submit
        // flow dismisses it.
        setAllowDismissWhenTouchOutside(false);
    }
    /**
     * Resets both shared dates to the current time after each submitted section. The next
     * section's pickers then open on today instead of the previous section's choices. The text
     * views keep whatever they showed.
     */
    public void initDate (){
        dateStart = Calendar.getInstance().getTime();
        dateEnd = Calendar.getInstance().getTime();
        startTime = CalendarUtil.genDateToTimeFormat1(dateStart);
        endTime = CalendarUtil.genDateToTimeFormat1(dateEnd);
    }

    /**
     * Inflates the layout that holds all three section layouts; setbuju then hides all but one.
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_sweep_code_popup);
    }

    /**
     * Loads the province list from the local region table and builds the area picker on a pool
     * thread. Until that runnable finishes, areaPickerPopup is null, so the place row does nothing
     * when tapped.
     */
    private void initRegionPop() {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                //省市区三级数据
                ShrRegionDao shrRegionDao = new ShrRegionDao(context);
                List<ShrRegion> listProvince = shrRegionDao.queryProvince();
                //初始化区域选择popwindow
                areaPickerPopup = new AreaPickerPopup(context, listProvince);
                areaPickerPopup.setAreaPickerViewCallback(new AreaPickerPopup.AreaPickerViewCallback() {
                    @Override
                    public void callback(int... index) {
                        // Replaces the array with whatever the picker passes back;
                        // submitExperience reads indices 0 to 2 from it, so three values are
                        // needed.
                        areaValue = index;
                    }

                    @Override
                    public void callbackName(String... name) {
                        // Joins the three level names into one place label, so the callback needs
                        // at least three names.
                        String strPosName = StringUtil.genDistrictName(name[0], name[1], name[2]);
                        tv_position.setText(strPosName);
                    }
                });
            }
        });
    }

    /**
     * Finds the views for all three sections and wires their clicks. It then reads the
     * missing-section flags from the sign-in item, and finally calls isType to choose the first
     * section to show.
     */
    private void initView() {
        initRegionPop();
        // Closing goes through the overridden dismiss, so it also shows the success toast and may
        // open the station page.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

//职业经历
        editCompany = (TextView) findViewById(R.id.edit_company);//公司名称
         editPost = (TextView) findViewById(R.id.edit_post);//职位名称



        //公司
        linStartTime = (LinearLayout) findViewById(R.id.lin_work_start_time);//时间
        tvStartTime = (TextView) findViewById(R.id.tv_work_start_time);
        ivStartTime = (ImageView) findViewById(R.id.iv_work_start_time);

        linEndTime = (LinearLayout) findViewById(R.id.lin_work_end_time);
        tvEndTime = (TextView) findViewById(R.id.tv_work_end_time);
        ivEndTime = (ImageView) findViewById(R.id.iv_work_end_time);

        tv_position = (TextView) findViewById(R.id.tv_position);//公司地点
        rel_work_place = (RelativeLayout) findViewById(R.id.rel_work_place);
        rel_work_place.setOnClickListener(this);
        linStartTime.setOnClickListener(this);
        linEndTime.setOnClickListener(this);





        //教育经历

        editSchool = (TextView) findViewById(R.id.edit_school);//学校名称
        editProfession = (TextView) findViewById(R.id.edit_profession);//专业名称

        //学校
        LinearLayout linBeginTimeEdu = (LinearLayout) findViewById(R.id.lin_start_time);
        tvEduStartTime = (TextView) findViewById(R.id.tv_start_time);
        ivEduStartTime = (ImageView) findViewById(R.id.iv_start_time);

        LinearLayout linEndTimeEdu = (LinearLayout) findViewById(R.id.lin_end_time);
        tvEduEndTime = (TextView) findViewById(R.id.tv_end_time);
        ivEduEndTime = (ImageView) findViewById(R.id.iv_end_time);

        RelativeLayout rel_education = (RelativeLayout) findViewById(R.id.rel_education);//学历
        tvEducation = (TextView) findViewById(R.id.tv_education);

        editSchool.setOnClickListener(this);
        linBeginTimeEdu.setOnClickListener(this);
        linEndTimeEdu.setOnClickListener(this);
        rel_education.setOnClickListener(this);

//经验标签
        editPerName = (EditText) findViewById(R.id.edit_exper_name);
        tvExperStartTime = (TextView) findViewById(R.id.tv_exper_start_time);
        //熟练程度
        tvProficiency = (TextView) findViewById(R.id.tv_proficiency);


        RelativeLayout rel2 = (RelativeLayout) findViewById(R.id.rel2);
        rel2.setOnClickListener(this);
        RelativeLayout rel3 = (RelativeLayout) findViewById(R.id.rel3);
        rel3.setOnClickListener(this);


        // Each zero id adds one to size. For example, workId=0, eduId=5, tagId=0 gives size 2.
        if (itemSignInterView != null) {
            workId = itemSignInterView.getWorkId();
            eduId = itemSignInterView.getEduId();
            tagId = itemSignInterView.getTagId();

            if(workId==0){
                size ++ ;
            }

            if(eduId==0){
                size ++;
            }
            if(tagId==0){
                size ++;
            }
        }

        rel_work = (RelativeLayout) findViewById(R.id.rel_work);
        rel_edu = (RelativeLayout) findViewById(R.id.rel_edu);
        rel_exper = (RelativeLayout) findViewById(R.id.rel_exper);

        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_job_title = (TextView) findViewById(R.id.tv_job_title);

        tv_next.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        // Must run after the ids and size are set and the section layouts and buttons are found,
        // since it reads and changes all of them.
        isType();
    }

    /**
     * Shows the first section whose id is still 0, in the order work, education, tag. Trace with
     * all three missing: size 3 means type 0 and size drops to 2. After work is done, type 1 and
     * size drops to 1. After education, type 2 and size is 1, so OK replaces Next.
     */
    private void isType() {
        if(workId == 0){
            type = 0;
            tv_job_title.setText("工作经历");
        }else if(eduId == 0){
            type = 1;
            tv_job_title.setText("教育经历");
        }else if(tagId == 0){
            type = 2;
            tv_job_title.setText("个人专长");
        }

        // While more than one section remains, the count drops and Next stays visible. When
        // exactly one remains, the final OK button is shown and Next is hidden. At zero the popup
        // closes.
        if(size > 1 ){
            size -- ;
        }else if(size == 1){
            tv_ok.setVisibility(View.VISIBLE);
            tv_next.setVisibility(View.GONE);
        }else{
            dismiss();
        }
        setbuju(type);
    }

    /**
     * Exactly one of the three section layouts is visible for type 0, 1 or 2; any other value
     * hides all three.
     */
    private void setbuju(int type) {
        rel_work.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        rel_edu.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        rel_exper.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Picker rows build their picker or popup on first use and reuse it afterwards, so chosen
        // values stay between openings.
        switch(view.getId()){
            case R.id.rel_work_place:
                KeyboardUtil.finishKeyboard(context);
            // The area picker is built on a background thread, so it may not exist yet on an early
            // tap.
            if (null != areaPickerPopup) {
                areaPickerPopup.showPopupWindow();
            }
                break;
            case R.id.lin_work_start_time:
                KeyboardUtil.finishKeyboard(context);
                ivStartTime.setSelected(true);
                // The icon stays selected while the picker is open, and handle clears it when a
                // date is chosen.
                if (dateStartTimePicker == null) {
                    Date dateBegin = CalendarUtil.getPickerStartDate();
                    Date dateNow = Calendar.getInstance().getTime();
                    // Picks run from CalendarUtil.getPickerStartDate up to the moment the picker
                    // is first built, at month granularity. The upper bound is not refreshed on
                    // later openings.
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(context)
                            .setCancelTextColor(context.getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(context.getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xFF999999)
                            .setSelectedTextColor(context.getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.MONTH)
                            .setShowUtilOrCancel(false);
                    dateStartTimePicker = new DateTimePicker(context, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            // Writes the shared dateStart that the education start picker also
                            // writes. The TextView gets the display format, and startTime gets the
                            // format sent to the server.
                            dateStart = date;
                            ivStartTime.setSelected(false);
                            tvStartTime.setText(CalendarUtil.genDateToTimeFormat2(date));
                            startTime = CalendarUtil.genDateToTimeFormat1(date);
                        }

                        @Override
                        public void handleUntilNow() {

                        }
                    }, dateBegin, dateNow, builder);
                }
                // Opens on the last chosen start date, or on the current time after initDate.
                dateStartTimePicker.show(dateStart);
                break;
            case R.id.lin_work_end_time:
                KeyboardUtil.finishKeyboard(context);
                ivEndTime.setSelected(true);
                if (dateEndTimePicker == null) {
                    Date dateBegin = CalendarUtil.getPickerStartDate();
                    Date dateNow = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(context)
                            .setCancelTextColor(context.getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(context.getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xFF999999)
                            .setSelectedTextColor(context.getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.MONTH)
                            .setShowUtilOrCancel(true);
                    // Same builder as the start picker except that the until-now option is on.
                    dateEndTimePicker = new DateTimePicker(context, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            dateEnd = date;
                            ivEndTime.setSelected(false);
                            tvEndTime.setText(CalendarUtil.genDateToTimeFormat2(date));
                            endTime = CalendarUtil.genDateToTimeFormat1(date);
                        }

                        @Override
                        public void handleUntilNow() {
                            ivEndTime.setSelected(false);
                            tvEndTime.setText(context.getString(R.string.str_until_now));
                            // Choosing until-now sends this fixed timestamp string as the end
                            // time, and leaves dateEnd at its previous value.
                            endTime = "1970-01-01 00:00:01";
                        }
                    }, dateBegin, dateNow, builder);
                }
                dateEndTimePicker.show(dateEnd);
                break;
            case R.id.lin_start_time:
                KeyboardUtil.finishKeyboard(context);
                ivEduStartTime.setSelected(true);
                if (dateEduStartTimePicker == null) {
                    Date dateBegin = CalendarUtil.getPickerStartDate();
                    Date dateNow = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(context)
                            .setCancelTextColor(context.getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(context.getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xFF999999)
                            .setSelectedTextColor(context.getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.MONTH)
                            .setShowUtilOrCancel(false);
                    // Writes the same dateStart and startTime as the work start picker, so the
                    // education step uses whatever was picked last.
                    dateEduStartTimePicker = new DateTimePicker(context, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            dateStart = date;
                            ivEduStartTime.setSelected(false);
                            tvEduStartTime.setText(CalendarUtil.genDateToTimeFormat2(date));
                            startTime = CalendarUtil.genDateToTimeFormat1(date);
                        }

                        @Override
                        public void handleUntilNow() {

                        }
                    }, dateBegin, dateNow, builder);
                }
                dateEduStartTimePicker.show(dateStart);
                break;
            case R.id.lin_end_time:
                KeyboardUtil.finishKeyboard(context);
                ivEduEndTime.setSelected(true);
                if (dateEduEndTimePicker == null) {
                    Date dateBegin = CalendarUtil.getPickerStartDate();
                    Date dateNow = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(context)
                            .setCancelTextColor(context.getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(context.getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xFF999999)
                            .setSelectedTextColor(context.getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.MONTH)
                            .setShowUtilOrCancel(true);
                    dateEduEndTimePicker = new DateTimePicker(context, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            dateEnd = date;
                            ivEduEndTime.setSelected(false);
                            tvEduEndTime.setText(CalendarUtil.genDateToTimeFormat2(date));
                            endTime = CalendarUtil.genDateToTimeFormat1(date);
                        }

                        @Override
                        public void handleUntilNow() {
                            ivEduEndTime.setSelected(false);
                            tvEduEndTime.setText(context.getString(R.string.str_until_now));
                            endTime = "1970-01-01 00:00:01";
                        }
                    }, dateBegin, dateNow, builder);
                }
                dateEduEndTimePicker.show(dateEnd);
                break;
            // The list of choices is built once from EnumEducation.values(), each entry holding
            // its level and label.
            case R.id.rel_education://选择学历
                KeyboardUtil.finishKeyboard(context);
                if (null == eduSelectPopup) {
                    List<Map<String, String>> listEduData = new ArrayList<>();
                    EnumEducation[] enumEduArray = EnumEducation.values();

                    for (EnumEducation enumEdu : enumEduArray) {
                        Map<String, String> mapEdu = new HashMap<>();
                        mapEdu.put("Level", enumEdu.getEduLevel() + "");
                        mapEdu.put("Edu", enumEdu.getEdu());
                        listEduData.add(mapEdu);
                    }
                    // Drops the first enum entry from the list, so it is never offered as a
                    // choice.
                    listEduData.remove(0);
                    eduSelectPopup = new PostPosCommonPopup(context, listEduData);
                    eduSelectPopup.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Runs on every close of the list; only a selection of 0 or more
                            // updates the stored education and its label.
                            if (eduSelectPopup.getSelectPos() >= 0) {
                                //选择学历
                                education = eduSelectPopup.getSelectPos();
                                tvEducation.setText(EnumEducation.getEdu(education));
                            }
                        }
                    });
                }
                eduSelectPopup.showPopupWindow();
                break;
            case R.id.rel2://选择日期
                // The skill start-date picker sets no until-now option and keeps its own selDate,
                // apart from the shared work and education dates.
                if (dateTimePicker == null) {
                    Date dateBegin = CalendarUtil.getPickerStartDate();
                    Date dateNow = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(context)
                            .setCancelTextColor(context.getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(context.getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xFF999999)
                            .setSelectedTextColor(context.getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.MONTH);
                    dateTimePicker = new DateTimePicker(context, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            // Only selDate and the label change here; addTagUseItem formats
                            // selDate when it sends the tag.
                            selDate = date;
                            tvExperStartTime.setText(CalendarUtil.genDateToTimeFormat2(selDate));
                        }

                        @Override
                        public void handleUntilNow() {

                        }
                    }, dateBegin, dateNow, builder);
                }
                dateTimePicker.show(selDate);
                break;
            case R.id.rel3://技能熟练程度
                if (skillLevelPopup == null) {
                    skillLevelPopup = new SkillLevelPopup(context, EnumSkillLevel.getSkillLevelData());
                    skillLevelPopup.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Runs on each close of the level popup, copying its current label and
                            // level whether or not a new choice was made.
                            tvProficiency.setText(skillLevelPopup.getLevelValue());
                            level = skillLevelPopup.getLevel() + 1;
                        }
                    });
                }
                skillLevelPopup.showPopupWindow();
                break;

            // Next and OK both submit the visible section; they differ only in which one isType
            // shows.
            case R.id.tv_next:
                submitExperience();
                break;
            case R.id.tv_ok:
                submitExperience();
                break;
            // Skip marks the current section with 1 without sending anything. isType then moves to
            // the next missing section, or the popup closes once all three are marked.
            case R.id.tv_skip:
                switch(type){
                    case 0://职业
                        workId = 1;
                        break;
                    case 1://教育
                        eduId = 1;
                        break;
                    case 2://经验
                        tagId = 1;
                        break;
                }
                if (workId == 0 || eduId == 0 || tagId == 0) {
                    isType();
                }else{
                    dismiss();
                }

                break;
        }
    }

    /**
     * Validates and sends the visible section, then moves on through initDate and isType. The
     * requests are asynchronous, so the step advances before the server answers, and a failed
     * request only shows a toast.
     */
    private void submitExperience() {
        switch(type){
            case 0://职业
                if (check()){
                    String strCompanyName = editPost.getText().toString();//职位名称
                    String strPostName = editCompany.getText().toString();//公司名称

                    // Sends the work dates in the formatted strings from the pickers and the three
                    // area indices, which are 0 if no area was picked.
                    HttpParams params =HttpParamsUtils.genAddWorkExpParams(strCompanyName, strPostName, startTime, endTime, areaValue[0],
                            areaValue[1], areaValue[2]);
                    addWorkExp(params);
                    // Set right after the request is queued and before any response. The education
                    // and tag callbacks test this flag to decide whether to dismiss.
                    workId = 1;
                    initDate();
                    isType();
                }
                break;
            case 1://教育
                if (Educheck()) {
                    String strPro = editProfession.getText().toString(); //专业名称
                    String strSchool = editSchool.getText().toString(); //学校名称
                    HttpParams params = HttpParamsUtils.genAddEduExpParams(strPro, education, strSchool, startTime, endTime);
                    addEduExp(params);
                    eduId = 1;
                    initDate();
                    isType();
                }

                break;
            case 2://经验
                // tagId is not set here, so isType shows the skill section again. Dismissal comes
                // from addTagUseItem's success callback once workId and eduId are both nonzero.
                if(checkAddContent()){
                    String strName = editPerName.getText().toString();//名称
                    addExperTag(strName);
                    initDate();
                    isType();
                }
                break;
        }
    }


    /**
     * Every close runs this override: from the close icon, from Skip, from a request callback, or
     * from isType when nothing is left. It opens the station detail screen when id is nonzero and
     * always shows a check-in success toast.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(id!=0){
            Bundle bundle = new Bundle();
            bundle.putInt("stationId",id);
            IntentUtil.getInstance().intentAction(context, StationDetailActivity.class,bundle);
        }
        ToastUtil.showToast("签到成功！");
    }


    //职业效验
    private Boolean check(){
        if(TextUtils.isEmpty(tvStartTime.getText().toString())){
            ToastUtil.showToast("请选择入职日期");
            return false;
        }else if (TextUtils.isEmpty(tvEndTime.getText().toString())){
            ToastUtil.showToast("请选择离职日期");
            return false;
        }else if (!"至今".equals(tvEndTime.getText().toString()) && dateStart.after(dateEnd)) {
            ToastUtil.showToast("结束时间不能早于开始时间");
            return false;
        }
        return true;
    }
    //教育效验
    private Boolean Educheck(){
        if (editSchool.getText().toString().length() < 2) {
            if (editSchool.getText().length() > 2) {
            } else {
                ToastUtil.showToast("学校名称不能低于2个字");
                return false;
            }
        }
        if (editProfession.getText().toString().length() < 2) {
            if (editProfession.getText().length() > 2) {
            } else {
                ToastUtil.showToast("专业名称不能低于2个字");
                return false;
            }
        }
        if(TextUtils.isEmpty(startTime)){
            ToastUtil.showToast("请选择入学时间");
            return false;
        }
        if(TextUtils.isEmpty(endTime)){
            ToastUtil.showToast("请选择毕业时间");
            return false;
        }
        // An education counts as missing while its label is empty or still shows the placeholder
        // string.
        if (TextUtils.isEmpty(tvEducation.getText().toString()) || "请选择".equals(tvEducation.getText().toString())) {
            ToastUtil.showToast("请选择学历");
            return false;
        }
        if (!"至今".equals(tvEndTime.getText().toString()) && dateStart.after(dateEnd)) {
            ToastUtil.showToast("结束时间不能早于开始时间");
            return false;
        }
        return true;
    }

    /**
     * The skill tag needs a name, a chosen start date label, and a proficiency label before
     * anything is sent.
     */
    private boolean checkAddContent() {
        if (TextUtils.isEmpty(editPerName.getText().toString())) {
            ToastUtil.showToast(context.getString(R.string.str_input_exper_name));
            return false;
        }
        if (TextUtils.isEmpty(tvExperStartTime.getText().toString())) {
            ToastUtil.showToast(context.getString(R.string.str_select_start_time));
            return false;
        }
        if (TextUtils.isEmpty(tvProficiency.getText().toString())) {
            ToastUtil.showToast(context.getString(R.string.str_select_skill_level));
            return false;
        }
        return true;
    }
    //职业
    private void addWorkExp(HttpParams params) {
        OkGo.<ItemCommon>post(Url.URL_ADD_WORK_EXP)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon item = response.body();
                        // Status 0 is treated as success; any other status leaves the popup open
                        // with no message.
                        if (item.getStatus() == 0) {
                            if(eduId!=0&&tagId!=0){
                                dismiss();
                            }
                        }
                    }
                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // Uses the application context for the error text, so the toast does not
                        // depend on the popup's activity.
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });

    }

    //教育
    private void addEduExp(HttpParams params) {
        OkGo.<ItemCommon>post(Url.URL_ADD_EDU_EXP)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon item = response.body();
                        if (item.getStatus() == 0) {
                            if (workId!=0&&tagId!=0){
                                dismiss();
                            }
                        }
                    }
                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });

    }

    //经历
    private void addTagUseItem(int tagId) {
        HttpParams params = HttpParamsUtils.genAddTagUseItemParams(14, tagId, level, CalendarUtil.genDateToTimeFormat1(selDate));
        OkGo.<ItemCommon>post(Url.URL_ADD_TAG_USE_ITEM)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon item = response.body();
                        if (item.getStatus() == 0) {
                            // This is the last call in the tag flow. It closes the popup only when
                            // work and education have already been submitted or skipped.
                            if(workId!=0&&eduId!=0){
                                dismiss();
                            }
                        }
                    }
                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }


    /**
     * 添加个人专长标签
     */
    private void addExperTag(String tagName) {
        HttpParams params = HttpParamsUtils.genAddTagParams(tagName, 14);
        OkGo.<ItemCommon<ItemHotTagInfo>>post(Url.URL_ADD_TAG)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemHotTagInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemHotTagInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon item = response.body();
                        if (item.getStatus() == 0) {
                            // The body is read as a raw ItemCommon, so its result has to be cast
                            // back to ItemHotTagInfo to get the tag id.
                            ItemHotTagInfo itemHotTagInfo = (ItemHotTagInfo) item.getResult();
                            addTagUseItem(itemHotTagInfo.getTagId());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemHotTagInfo>> response) {
                        super.onError(response);
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return null;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return null;
    }
}
