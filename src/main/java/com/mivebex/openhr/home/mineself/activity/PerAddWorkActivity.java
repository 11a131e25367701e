/*
 * Adds a new work-experience entry or edits an existing one. The integer "kind" in the launch
 * extras picks the mode, with 1 meaning edit. onCreate reads the extras, binds the views and fills
 * them from the passed item, then builds the region popup on a worker thread. The date pickers,
 * the region popup and the name-entry screen write into shared fields: dateStart/dateEnd, the
 * startTime/endTime strings and areaValue. The save branch of onClick validates those fields with
 * check() and sends them through the presenter. The presenter's result callbacks hide the loading
 * view, then either set ITEM_RESULTCODE_WORK and finish, or toast the failure description.
 */
package com.mivebex.openhr.home.mineself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.popwindow.AreaPickerPopup;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemPerEduInfo;
import com.mivebex.openhr.mvp.item.ItemPerWorkExpInfo;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.model.PerPageAddWorkModel;
import com.mivebex.openhr.mvp.model.PerPageAddWorkModelImpl;
import com.mivebex.openhr.mvp.presenter.PerPageAddWorkPresenter;
import com.mivebex.openhr.mvp.view.PerPageAddWorkView;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.utils.thread.ThreadPoolProxyFactory;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.LoadView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jsc.kit.datetimepicker.widget.DateTimePicker;

/**
 * @describe description: 编辑添加工作经验
 */
public class PerAddWorkActivity extends BaseAcitivty<PerPageAddWorkModel, PerPageAddWorkView, PerPageAddWorkPresenter>
        implements View.OnClickListener,
        PerPageAddWorkView {
    private CustomToolBar mToolBar;
    /**
     * 1 means editing the item passed in the extras. Any other value means adding, including 0
     * when the activity starts with no extras.
     */
    private int kind;
    private LoadView loadDialog;
    private TextView editCompany;
    private TextView editPost;
    private LinearLayout linStartTime, linEndTime;
    private TextView tvStartTime, tvEndTime, tv_position;
    private ImageView ivStartTime, ivEndTime;
    private TextView tvSave, tvDelete;
    private DateTimePicker dateStartTimePicker = null, dateEndTimePicker = null;
    /**
     * Both dates start at the moment the activity is created. They preselect each picker and feed
     * the start-before-end check in check(), so for a new entry they stay equal until the user
     * picks a date.
     */
    private Date dateStart = Calendar.getInstance().getTime();
    private Date dateEnd = Calendar.getInstance().getTime();
    /**
     * These are the strings actually sent to the server. endTime becomes "1970-01-01 00:00:01"
     * wherever the until-now label is shown, so that value travels with the request instead of a
     * real date.
     */
    private String startTime = CalendarUtil.genDateToTimeFormat1(dateStart);
    private String endTime = CalendarUtil.genDateToTimeFormat1(dateEnd);
    private RelativeLayout rel_work_place;
    private AreaPickerPopup areaPickerPopup;
    /**
     * Holds province, city and district ids in that order. For a new entry it stays all zeros
     * until the region popup reports a choice, and that callback replaces the whole array.
     */
    private int[] areaValue = new int[3];
    private CommonDialog commonDialog;
    /**
     * Shared by the company and post launches. It is rebuilt on each click, so it holds only the
     * latest request.
     */
    private Intent intent;
    /**
     * Set only when kind is 1. The save-as-update and delete paths read its workId, so they rely
     * on edit mode.
     */
    private ItemPerWorkExpInfo itemPerWorkExpInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_edit_work);

        // Order matters here: initView reads kind and the item that initIntent sets.
        initIntent();
        initView();
        initRegionPop();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            kind = bundle.getInt("kind");
        }
        // kind can only be 1 if it came from the bundle, so bundle is non-null whenever this
        // branch runs.
        if (kind == 1) {
            itemPerWorkExpInfo = (ItemPerWorkExpInfo) bundle.getSerializable("object");
        }
    }

    private void initView() {
        /* 设置toolbar */
        mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("工作", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back arrow reports ITEM_RESULTCODE_WORK to the caller, the same code
                // the back key and every successful save or delete use.
                Intent intent = new Intent(PerAddWorkActivity.this, PagePerHomeActivity.class);
                PerAddWorkActivity.this.setResult(PagePerHomeActivity.ITEM_RESULTCODE_WORK, intent);
                finish();
            }
        });
        /* 加载中dialog */
        loadDialog = findViewById(R.id.loadview);
        /* 公司 */
        editCompany = findViewById(R.id.edit_company);
        /* 职位 */
        editPost = findViewById(R.id.edit_post);
        /* 入职时间 */
        linStartTime = findViewById(R.id.lin_start_time);
        linStartTime.setOnClickListener(this);
        tvStartTime = findViewById(R.id.tv_start_time);
        ivStartTime = findViewById(R.id.iv_start_time);
        /* 离职时间 */
        linEndTime = findViewById(R.id.lin_end_time);
        linEndTime.setOnClickListener(this);
        tvEndTime = findViewById(R.id.tv_end_time);
        ivEndTime = findViewById(R.id.iv_end_time);
        /* 地点 */
        tv_position = findViewById(R.id.tv_position);
        /* 保存 */
        tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);
        /* 删除 */
        tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);
        /* 工作地点 */
        rel_work_place = findViewById(R.id.rel_work_place);
        rel_work_place.setOnClickListener(this);

        editCompany.setOnClickListener(this);
        editPost.setOnClickListener(this);

        if (kind == 1) {
            if (itemPerWorkExpInfo != null) {
                if (!TextUtils.isEmpty(itemPerWorkExpInfo.getCompanyName())) {
                    editCompany.setText(itemPerWorkExpInfo.getCompanyName());
                }
                if (!TextUtils.isEmpty(itemPerWorkExpInfo.getJobTitle())) {
                    editPost.setText(itemPerWorkExpInfo.getJobTitle());
                }
                // The stored start string is kept unchanged for saving. dateStart is parsed from
                // it so the picker opens on that month and the order check compares real dates.
                if (!TextUtils.isEmpty(itemPerWorkExpInfo.getStartTime())) {
                    dateStart = CalendarUtil.genTimeFormatToDate(itemPerWorkExpInfo.getStartTime());
                    tvStartTime.setText(CalendarUtil.genTimeFormat1ToFormat2(itemPerWorkExpInfo.getStartTime()));
                    startTime = itemPerWorkExpInfo.getStartTime();
                }
                if (!TextUtils.isEmpty(itemPerWorkExpInfo.getEndTime())) {
                    endTime = itemPerWorkExpInfo.getEndTime();
                    // The until-now value only swaps the label. dateEnd keeps the creation time,
                    // so the end picker opens on the current month.
                    if (itemPerWorkExpInfo.getEndTime().equals("1970-01-01 00:00:01")) {
                        tvEndTime.setText(getString(R.string.str_until_now));
                    } else {
                        dateEnd = CalendarUtil.genTimeFormatToDate(itemPerWorkExpInfo.getEndTime());
                        tvEndTime.setText(CalendarUtil.genTimeFormat1ToFormat2(itemPerWorkExpInfo.getEndTime()));
                    }
                } else {
                    // An empty stored end time is treated as until now, and the until-now value is
                    // written so a save sends it rather than the creation-time default.
                    tvEndTime.setText(getString(R.string.str_until_now));
                    endTime = "1970-01-01 00:00:01";
                }

                ShrRegionDao regionDao = new ShrRegionDao(this);
                //设置地区传给后台
                areaValue[0] = itemPerWorkExpInfo.getProvince();
                areaValue[1] = itemPerWorkExpInfo.getCity();
                areaValue[2] = itemPerWorkExpInfo.getDistrict();
                //获取地址名称
                StringBuilder sb = new StringBuilder();
                /* 编辑工作经验 */
                if (itemPerWorkExpInfo.getProvince() != 0) {
                    ShrRegion shrRegion = regionDao.queryById(itemPerWorkExpInfo.getProvince());
                    if (shrRegion != null) {
                        sb.append(shrRegion.getName());
                    }
                    shrRegion = regionDao.queryById(itemPerWorkExpInfo.getCity());
                    if (shrRegion != null) {
                        sb.append(shrRegion.getName());
                    }
                    shrRegion = regionDao.queryById(itemPerWorkExpInfo.getDistrict());
                    if (shrRegion != null) {
                        sb.append(shrRegion.getName());
                    }
                }
                tv_position.setText(sb);
                //这两种类型的经验不能修改公司和离职时间
                if (itemPerWorkExpInfo.getCreType() == 1 || itemPerWorkExpInfo.getCreType() == 3) {
                    linEndTime.setOnClickListener(null);
                    editCompany.setOnClickListener(null);
                }
            }
        } else {
            // In add mode there is no workId to delete, so the delete button is hidden.
            tvDelete.setVisibility(View.GONE);
        }

        // The emoji filter is attached only to the post field.
        editPost.addTextChangedListener(new FilterEmojiTextWatcher(this));
    }

    /**
     * 初始化地区POP
     */
    private void initRegionPop() {
        // The database query and the popup construction run off the main thread. Until they
        // finish, areaPickerPopup is null, which is why the work-place click checks it before
        // showing the popup.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                ShrRegionDao shrRegionDao = new ShrRegionDao(PerAddWorkActivity.this);
                List<ShrRegion> shrRegions = shrRegionDao.queryProvince();
                areaPickerPopup = new AreaPickerPopup(PerAddWorkActivity.this, shrRegions);
                areaPickerPopup.setAreaPickerViewCallback(new AreaPickerPopup.AreaPickerViewCallback() {

                    @Override
                    public void callback(int... index) {
                        // The popup's own index array becomes areaValue directly, so the next save
                        // sends whatever ids it reports.
                        areaValue = index;
                    }

                    @Override
                    public void callbackName(String... name) {
                        // Reads exactly three names, so the popup is expected to report province,
                        // city and district together.
                        String s = StringUtil.genDistrictName(name[0], name[1], name[2]);
                        tv_position.setText(s);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both name screens are launched with request code 100, and the result code tells which
        // field to fill: 100 for the company, 200 for the post. Any other result code leaves both
        // fields unchanged.
        if (requestCode == 100) { // 名称编辑页返回
            if (resultCode == 100) { // 回传
                if (data != null) {
                    editCompany.setText(data.getStringExtra("realname"));
                }
            } else if (resultCode == 200) { // 回传
                if (data != null) {
                    editPost.setText(data.getStringExtra("realname"));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The keyboard is closed first. The loading view is shown only after check() passes,
            // so a failed check leaves the screen idle with just a toast.
            case R.id.tv_save: // 保存
                KeyboardUtil.finishKeyboard(this);
                if (presenter != null) {
                    if (kind == 1) {
                        if (check()) {
                            loadDialog.show();
                            // The update sends the item's workId together with the current field
                            // texts and the shared time and region fields. Its outcome arrives in
                            // updateWorkExpResult.
                            presenter.updateWorkExp(HttpParamsUtils.genUpdateWorkExpParams(itemPerWorkExpInfo.getWorkId(),
                                    editPost.getText().toString(), editCompany.getText().toString(),
                                    startTime, endTime, areaValue[0], areaValue[1], areaValue[2])); // 修改工作经验
                        }
                    } else {
                        if (check()) {
                            loadDialog.show();
                            presenter.addWorkExp(HttpParamsUtils.genAddWorkExpParams(editPost.getText().toString(),
                                    editCompany.getText().toString(),
                                    startTime, endTime, areaValue[0], areaValue[1], areaValue[2])); // 添加工作经验
                        }
                    }
                }
                break;
            case R.id.tv_delete: // 删除
                // The confirm dialog is built once and reused on later delete taps.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(this);
                    commonDialog.setTitle("确定要删除此工作经历吗？");
                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDialog.dismiss();
                            if (presenter != null) {
                                // The delete request carries only the workId, and its outcome
                                // arrives in deleteWorkExpResult.
                                presenter.deleteWorkExp(HttpParamsUtils.genDeleteWorkExpParams(itemPerWorkExpInfo.getWorkId()));
                            }
                        }

                        @Override
                        public void onNegtiveClick() {
                            commonDialog.dismiss();
                        }
                    });
                }
                commonDialog.show();
                break;
            case R.id.lin_start_time: // 入职时间
                KeyboardUtil.finishKeyboard(this);
                // The arrow icon is marked selected while the picker is open. handle() clears it
                // once a date is chosen.
                ivStartTime.setSelected(true);
                // The picker is built lazily, once. Its range runs from
                // CalendarUtil.getPickerStartDate() to the time of the first open, and each show
                // preselects the current dateStart.
                if (dateStartTimePicker == null) {
                    Date pickerStartDate = CalendarUtil.getPickerStartDate();
                    Date pickerEndDate = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.MONTH)
                            .setShowUtilOrCancel(false);
                    dateStartTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            dateStart = date;
                            ivStartTime.setSelected(false);
                            tvStartTime.setText(CalendarUtil.genDateToTimeFormat2(date));
                            // The label uses format 2 while the string saved for the server uses
                            // format 1, so the two can differ in layout for the same date.
                            startTime = CalendarUtil.genDateToTimeFormat1(date);
                        }

                        @Override
                        public void handleUntilNow() {

                        }
                    }, pickerStartDate, pickerEndDate, builder);
                }
                dateStartTimePicker.show(dateStart);
                break;
            case R.id.lin_end_time: // 离职时间
                KeyboardUtil.finishKeyboard(this);
                ivEndTime.setSelected(true);
                if (dateEndTimePicker == null) {
                    Date pickerStartDate = CalendarUtil.getPickerStartDate();
                    Date pickerEndDate = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.MONTH)
                            .setShowUtilOrCancel(true);
                    dateEndTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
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
                            tvEndTime.setText(getString(R.string.str_until_now));
                            // Until-now writes the same value the edit prefill uses and leaves
                            // dateEnd unchanged. check() then skips the order test because the
                            // label reads as until now.
                            endTime = "1970-01-01 00:00:01";
                        }
                    }, pickerStartDate, pickerEndDate, builder);
                }
                dateEndTimePicker.show(dateEnd);
                break;
            case R.id.edit_company: //名字
                // Type 1 asks the name screen for a company name and type 2 for a post. The
                // current text is passed so it can start from the existing value.
                intent = new Intent(this, PerCompantNameActivity.class);
                intent.putExtra("realname", editCompany.getText().toString());
                intent.putExtra("type", 1);
                startActivityForResult(intent, 100);
                break;
            case R.id.edit_post: //名字
                intent = new Intent(this, PerCompantNameActivity.class);
                intent.putExtra("realname", editPost.getText().toString());
                intent.putExtra("type", 2);
                startActivityForResult(intent, 100);
                break;
            case R.id.rel_work_place://工作地点选择
                KeyboardUtil.finishKeyboard(this);
                // The popup may still be loading on the worker thread. A tap before it is ready
                // does nothing.
                if (areaPickerPopup != null) {
                    areaPickerPopup.showPopupWindow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and the first failure toasts and returns false: start label empty, end
     * label empty, then date order. For example, with a start of May 2020 and an end of March
     * 2019, dateStart.after(dateEnd) is true, so the save is refused.
     */
    private Boolean check() {
        if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
            ToastUtil.showToast("请选择入职日期");
            return false;
        } else if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
            ToastUtil.showToast("请选择离职日期");
            return false;
        } else if (!"至今".equals(tvEndTime.getText().toString())) {
            if (dateStart.after(dateEnd)) {
                ToastUtil.showToast("结束时间不能早于开始时间");
                return false;
            }
        }
        return true;
    }

    /**
     * The MVP base asks for these three factories. Returning this from createView routes the
     * presenter's results to the callbacks below.
     */
    @Override
    public PerPageAddWorkModel createModel() {
        return new PerPageAddWorkModelImpl();
    }

    @Override
    public PerPageAddWorkPresenter createPresenter() {
        return new PerPageAddWorkPresenter();
    }

    @Override
    public PerPageAddWorkView createView() {
        return this;
    }

    @Override
    public void loadDataFailed(String descrpition) {

    }

    @Override
    public void loadMoreDataFailed(String descrpition) {

    }

    /**
     * On success the result code is set before finishing, so the caller receives
     * ITEM_RESULTCODE_WORK. On failure the screen stays open with the server's description
     * toasted.
     */
    @Override
    public void addWorkExpResult(boolean resultFlag, String descrpition) {
        loadDialog.dismiss();
        if (resultFlag) {
            setResult(PagePerHomeActivity.ITEM_RESULTCODE_WORK, new Intent(this, PagePerHomeActivity.class));
            finish();
            ToastUtil.showToast(getString(R.string.str_add_on_success));
        } else {
            ToastUtil.showToast(descrpition);
        }
    }

    /**
     * Same flow as adding, with the save message instead of the add message.
     */
    @Override
    public void updateWorkExpResult(boolean resultFlag, String descrpition) {
        loadDialog.dismiss();
        if (resultFlag) {
            setResult(PagePerHomeActivity.ITEM_RESULTCODE_WORK, new Intent(this, PagePerHomeActivity.class));
            finish();
            ToastUtil.showToast(getString(R.string.str_seve_on_success));
        } else {
            ToastUtil.showToast(descrpition);
        }
    }

    /**
     * Same flow again, with the delete message on success.
     */
    @Override
    public void deleteWorkExpResult(boolean resultFlag, String descrpition) {
        loadDialog.dismiss();
        if (resultFlag) {
            setResult(PagePerHomeActivity.ITEM_RESULTCODE_WORK, new Intent(this, PagePerHomeActivity.class));
            finish();
            ToastUtil.showToast(getString(R.string.str_delete_on_success));
        } else {
            ToastUtil.showToast(descrpition);
        }
    }

    @Override
    public void SearchCompanyNameResult(boolean resultFlag, String descrpition, List<ItemPostContent> itemPostContents) {

    }

    @Override
    public void SearchJobNameResult(boolean resultFlag, String descrpition, List<String> jobNames) {

    }

    @Override
    public void SearchSchoolNameResult(boolean resultFlag, String descrpition, List<ItemPerEduInfo> itemPerEduInfos) {

    }

    /**
     * 返回键，带参数
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the result code first, then the default handling runs, so leaving by
        // back still reports ITEM_RESULTCODE_WORK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(PagePerHomeActivity.ITEM_RESULTCODE_WORK, new Intent(this, PagePerHomeActivity.class));
        }
        return super.onKeyDown(keyCode, event);
    }
}
