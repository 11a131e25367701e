/*
 * Form screen that creates or edits one job-seeking entry. The launching intent's type picks new
 * (1) or edit (2) mode, and kind picks full-time (1) or part-time (2). onCreate runs initIntent,
 * initTitle, initView and initData in that order because each later step branches on fields the
 * earlier ones set. Picker popups for industry, position, salary, work area and part-time slots
 * write chosen ids into fields and names into text views, and checkCertContent gates the
 * presenter's addResumeInfo call. In edit mode the presenter's detail and tag-list callbacks
 * refill the form and reveal the scroll view hidden behind a loading view, while tags live in
 * parallel lists shown in a LineBreakLayout and are replaced from the JSON result of the tag
 * web-view screen.
 */
package com.mivebex.openhr.home.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.orm.ShrIndustry;
import com.mivebex.openhr.data.orm.ShrIndustryDao;
import com.mivebex.openhr.data.orm.ShrPosition;
import com.mivebex.openhr.data.orm.ShrPositionDao;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.interfaces.SetBooleanArray;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.index.view.PostPosCommonPopup;
import com.mivebex.openhr.home.index.view.PostPosPartTimePopup;
import com.mivebex.openhr.home.index.view.TagAddPop;
import com.mivebex.openhr.home.mine.popwindow.AreaPickerPopup;
import com.mivebex.openhr.home.mine.popwindow.IndustryPickerPopup;
import com.mivebex.openhr.home.mine.popwindow.PositionPickerPopup;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.item.ItemSheetDetailInfo;
import com.mivebex.openhr.mvp.model.SheetPostModel;
import com.mivebex.openhr.mvp.model.SheetPostModelImpl;
import com.mivebex.openhr.mvp.presenter.SheetPostPresenter;
import com.mivebex.openhr.mvp.view.SheetPostView;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.LineBreakLayout;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.view.SwitchButton;
import com.mivebex.openhr.webview.TagWebViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as its own MVP view, click listener for every clickable row and button, and SetBooleanArray
 * receiver for the part-time switches, so presenter and popup callbacks all land on this one
 * instance and share its fields.
 */
public class SheetPostActivitiy extends BaseAcitivty<SheetPostModel, SheetPostView, SheetPostPresenter> implements SheetPostView, View.OnClickListener, SetBooleanArray {

    /**
     * Extra key under which the currently attached tags are handed to the tag web view as a
     * Serializable list.
     */
    private static String TAG_EXIST = "tag_exist";

    /**
     * Request code for the tag web view; onActivityResult only accepts a reply carrying both this
     * code and RESULT_LABEL, and any other result leaves the tags unchanged.
     */
    private static int REQUEST_LABEL = 3001;
    private static int RESULT_LABEL = 3011;

    //页面类型
    private int type;//1:新建;2修改
    //求职类型
    private int kind;//1:全职;2兼职
    //期望薪资弹窗
    private PostPosCommonPopup salaryTreatPopup;

    /**
     * Built lazily, either on the first tap of the part-time row or while loading edit data with a
     * stored work time, and given the mTime array it should show.
     */
    private PostPosPartTimePopup partTimePopup;

    //省市区三级联动
    private AreaPickerPopup areaPickerPopup;

    /**
     * Read from the extras only in edit mode, so it stays 0 for a new entry; it is the id sent
     * with the detail, tag-list and delete requests.
     */
    private int sheetId;
    //行业id
    private int industryId;
    //职位id
    private int positionId;
    //区域值
    private int[] areaValue;

    /**
     * Built on the first tap of the industry row and reused on later taps, like the other picker
     * popups below.
     */
    private IndustryPickerPopup industryPickerPopup;

    private PositionPickerPopup positionPickerPopup;

    //控件
    private ScrollView scrollViewAll;
    private EditText editName, editOtherRequest;
    private TextView tvIndustry, tvPosition, tvSalary, tvTime, tvWorkPlace;
    private RelativeLayout relRowTime;
    private CommonDialog commonDialog;
    private LoadView loadDialog;
    /**
     * Rows 0, 1 and 2 are set by the morning, afternoon and night switches in setBoolean, and the
     * column is the pos the popup reports; any true cell counts as a chosen part-time slot.
     */
    private boolean[][] mTime = new boolean[3][7];

    //热门标签列表
    private List<ItemHotTagInfo> mHotTag = new ArrayList<>();

    /**
     * -1 means no salary chosen yet; otherwise it is the row position picked in the salary popup,
     * which is also the value sent on save, and edit mode loads it from the detail's salary.
     */
    private int salary = -1;

    private LineBreakLayout mLineBreakLayout;
    /**
     * Tag names as shown in the label layout; filled from the server tag list in edit mode.
     */
    private List<String> listLabel;
    /**
     * Tag ids sent with the save request and passed as JSON to the tag page; deletion by position
     * assumes this list and tagExists are in the same order as the shown labels.
     */
    private List<Integer> tagIdList;
    /**
     * Full tag objects passed to the tag web view; replaced whenever the server list or the web
     * view result arrives.
     */
    private List<ItemCommonTagInfo> tagExists = new ArrayList<>();

    private TagAddPop tagAddPop;

    /**
     * In edit mode the labels are drawn later by onGetTagUseListResult once the server list
     * arrives, while new mode draws them here with listLabel, which is still unset at this point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_resume_edit);
        initIntent();
        initTitle();
        initView();
        initData();
        if (type == 1) {
            initLabel(listLabel);
        }
    }

    /**
     * Missing extras leave type and kind at 0, and then no branch in initView matches, so the
     * part-time row and the delete button keep the visibility the layout gives them.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            kind = bundle.getInt("kind");
            type = bundle.getInt("type");
            if (type == 2) {
                sheetId = bundle.getInt("sheetId");
            }
        }
    }

    private void initTitle() {
        CustomToolBar mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        // The back arrow sets the ITEM_RESULTCODE_SHEET result before finishing, the same as the
        // hardware back key in onKeyDown, so the caller gets one result code either way.
        mToolBar.setStatusBackLeftTitle(type == 1 ? getString(R.string.str_sheet_post) : getString(R.string.str_sheet_edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SheetPostActivitiy.this, PagePerHomeActivity.class);
                setResult(PagePerHomeActivity.ITEM_RESULTCODE_SHEET, intent);
                SheetPostActivitiy.this.finish();
            }
        });
    }

    private void initView() {
        // In edit mode the form stays hidden behind the loading view until onGetSheetDetailResult
        // reveals it; scrollViewAll and loadDialog are only looked up in this mode.
        if (type == 2) {
            scrollViewAll = (ScrollView) findViewById(R.id.scrollView);
            scrollViewAll.setVisibility(View.GONE);
            loadDialog = (LoadView) findViewById(R.id.loadview);
            loadDialog.show();
        }
        editName = (EditText) findViewById(R.id.edit_name);
        RelativeLayout relIndustry = (RelativeLayout) findViewById(R.id.rel_industry);
        tvIndustry = (TextView) findViewById(R.id.tv_industry);
        relIndustry.setOnClickListener(this);

        RelativeLayout relPosition = (RelativeLayout) findViewById(R.id.rel_position);
        tvPosition = (TextView) findViewById(R.id.tv_position);
        relPosition.setOnClickListener(this);

        RelativeLayout relSalary = (RelativeLayout) findViewById(R.id.rel_salary);
        tvSalary = (TextView) findViewById(R.id.tv_salary);
        relSalary.setOnClickListener(this);

        relRowTime = (RelativeLayout) findViewById(R.id.rel_part_time);
        // tvTime and the row's click handler are only bound for part-time; onGetSheetDetailResult
        // binds them again when the stored job type is part-time.
        if (kind == 1) {
            relRowTime.setVisibility(View.GONE);
        } else if (kind == 2) {
            relRowTime.setVisibility(View.VISIBLE);
            tvTime = (TextView) findViewById(R.id.tv_part_time);
            relRowTime.setOnClickListener(this);
        }

        RelativeLayout relWorkPlace = (RelativeLayout) findViewById(R.id.rel_work_place);
        tvWorkPlace = (TextView) findViewById(R.id.tv_work_place);
        relWorkPlace.setOnClickListener(this);

        editOtherRequest = (EditText) findViewById(R.id.edit_other_request);
        Button btnDelete = (Button) findViewById(R.id.btn_delete);
        // Deleting only makes sense for an existing entry, so the delete button is shown and wired
        // only in edit mode.
        if (type == 1) {
            btnDelete.setVisibility(View.GONE);
        } else if (type == 2) {
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete.setOnClickListener(this);
        }
        Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        mLineBreakLayout = (LineBreakLayout) findViewById(R.id.lineBreakLayout);
        // Both free-text fields get an emoji-filtering watcher, so the name and remark are
        // filtered as the user types.
        editName.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editOtherRequest.addTextChangedListener(new FilterEmojiTextWatcher(this));
    }

    private void initData() {
        // Hot tags are requested in both modes; their result only replaces mHotTag when the
        // returned list is non-empty.
        if (presenter != null) {
            presenter.reqResGetHotTags(HttpParamsUtils.genGetHotTags(17));
        }

        if (type == 2) {
            // Edit mode also fetches the entry detail and the tags in use for this sheet, keyed by
            // the logged-in user's id and sheetId, with the same 17 argument as the hot-tag call.
            if (presenter != null) {
                presenter.getSheetDetail(HttpParamsUtils.genResumeDetailParams(sheetId));
                presenter.getTagUseList(HttpParamsUtils.genGetTagUseListParams(ConstantData.getUserInfo().getUserId(), 17, sheetId));
            }
        }
    }

    /**
     * Clears the label layout and redraws it from list, wiring its add and remove controls to
     * tagAddAndDeleteListener.
     */
    private void initLabel(List<String> list) {
        mLineBreakLayout.clearDataView();
        mLineBreakLayout.setLabelsWithAddAndDelete(list, tagAddAndDeleteListener, 5);
    }

    private LineBreakLayout.TagAddAndDeleteListener tagAddAndDeleteListener = new LineBreakLayout.TagAddAndDeleteListener() {
        @Override
        public void onAddListener() {
            KeyboardUtil.finishKeyboard(SheetPostActivitiy.this);
            Gson gson = new Gson();
            Intent intent = new Intent(SheetPostActivitiy.this, TagWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            if (ConstantData.getIsLogin()) {
                bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_FLDY_ADD, ConstantData.getToken(), gson.toJson(tagIdList) + "", 15 + ""));
            }
            bundle.putInt("sceneId", 15);
            // The current tags travel with the request so the tag screen can show what is already
            // attached.
            bundle.putSerializable(TAG_EXIST, (Serializable) tagExists);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_LABEL);
        }

        @Override
        public void onDeleteListener(int position) {
            KeyboardUtil.finishKeyboard(SheetPostActivitiy.this);
            // Each list is bounds-checked on its own, so a position past one list's end leaves
            // that list alone while the other still loses its entry.
            if (position >= 0 && position < tagIdList.size()) {
                tagIdList.remove(position);
            }
            if (position >= 0 && position < tagExists.size()) {
                tagExists.remove(position);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Dispatches by view id; every branch first hides the soft keyboard so popups and dialogs
        // are not covered by it.
        switch (view.getId()) {
            case R.id.rel_part_time:// 期望兼职时间段
                KeyboardUtil.finishKeyboard(SheetPostActivitiy.this);
                // The popup and its dismiss listener are created once and reused, so the same
                // listener updates tvTime after every later opening.
                if (partTimePopup == null) {
                    partTimePopup = new PostPosPartTimePopup(SheetPostActivitiy.this, mTime, SheetPostActivitiy.this);// SetBooleanArray 接口监听switch状态
                    partTimePopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The row label is derived from mTime on each dismissal: any true cell
                            // shows the chosen text, and an all-false grid reverts a chosen label
                            // to not selected.
                            if (getPartTimeStatus()) {
                                if (tvTime.getText() != getString(R.string.str_chosen))
                                    tvTime.setText(getString(R.string.str_chosen));
                            } else {
                                if (TextUtils.equals(tvTime.getText(), getString(R.string.str_chosen)))
                                    tvTime.setText(getString(R.string.str_not_selected));
                            }
                        }
                    });
                }
                partTimePopup.showPopupWindow();
                break;
            case R.id.btn_delete:// 删除求职信息
                KeyboardUtil.finishKeyboard(SheetPostActivitiy.this);
                // The confirmation dialog is built once; its positive button sends the delete
                // request for sheetId, and the reply arrives in onDeleteSheetResult.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(this);
                    commonDialog.setTitle(getString(R.string.str_prompt));
                    commonDialog.setMessage("确定要删除此求职吗？");

                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickOkBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            if (presenter != null) {
                                presenter.deleteSheet(HttpParamsUtils.genDeleteSheetParams(sheetId));
                            }
                        }
                    });
                }
                commonDialog.show();
                break;
            case R.id.btn_save:// 保存求职信息
                KeyboardUtil.finishKeyboard(SheetPostActivitiy.this);
                // Nothing is sent unless every required field passes checkCertContent, which shows
                // a toast naming the first missing field.
                if (checkCertContent()) {// 验证填写数据
                    if (presenter != null) {
                        // areaValue supplies province, city and district from indexes 0 to 2, and
                        // the work-time string is only generated for part-time, so a full-time
                        // entry sends an empty string.
                        presenter.addResumeInfo(HttpParamsUtils.genSaveSheetInfo(industryId, positionId, editName.getText().toString(), salary, areaValue[0], areaValue[1], areaValue[2], (kind == 2 ? StringUtil.genPartWorkTimeString(mTime) : ""), editOtherRequest.getText().toString(), kind, tagIdList));
                    }
                }
                break;
            case R.id.rel_industry:// 期望行业
                KeyboardUtil.finishKeyboard(SheetPostActivitiy.this);
                if (industryPickerPopup == null) {
                    industryPickerPopup = new IndustryPickerPopup(SheetPostActivitiy.this);
                    industryPickerPopup.setIndustryPickerViewCallback(new IndustryPickerPopup.IndustryPickerViewCallback() {
                        @Override
                        public void callback(int... values) {
                            industryId = values[1];// 取二级id，小行业id
                        }

                        @Override
                        public void callbackName(String... values) {
                            // Uses the same index 1 as the id callback, so the displayed name and
                            // industryId refer to the same level.
                            tvIndustry.setText(values[1]);
                        }
                    });
                }
                industryPickerPopup.showPopupWindow();
                break;
            case R.id.rel_position:// 期望职位
                KeyboardUtil.finishKeyboard(SheetPostActivitiy.this);
                if (positionPickerPopup == null) {
                    positionPickerPopup = new PositionPickerPopup(SheetPostActivitiy.this);
                    positionPickerPopup.setPositionPickerViewCallback(new PositionPickerPopup.PositionPickerViewCallback() {
                        @Override
                        public void callback(int... values) {
                            // Positions are taken one level deeper than industries: index 2 is
                            // stored as positionId and its name is shown below.
                            positionId = values[2];
                        }

                        @Override
                        public void callbackName(String... values) {
                            tvPosition.setText(values[2]);
                        }
                    });
                }
                positionPickerPopup.showPopupWindow();
                break;
            case R.id.rel_salary:// 期望薪资
                KeyboardUtil.finishKeyboard(SheetPostActivitiy.this);
                // Each row map carries the scope's level under "Level" and its display text under
                // "Edu"; the dismiss listener reads the text back by row position.
                final List<Map<String, String>> list2 = new ArrayList<>();
                for (EnumSalaryScope enumSalaryScope : EnumSalaryScope.values()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("Level", enumSalaryScope.getLevel() + "");
                    map.put("Edu", enumSalaryScope.getSalaryScope());
                    list2.add(map);
                }

                if (salaryTreatPopup == null) {
                    salaryTreatPopup = new PostPosCommonPopup(SheetPostActivitiy.this, list2);
                    salaryTreatPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // A selected position of 0 or more means a row was picked; picking the
                            // third row, for example, shows that row's "Edu" text and sets salary
                            // to 2.
                            if (salaryTreatPopup.getSelectPos() >= 0) {
                                tvSalary.setText(list2.get(salaryTreatPopup.getSelectPos()).get("Edu"));
                                salary = salaryTreatPopup.getSelectPos();
                            }
                        }
                    });
                }
                // Opens the popup at the current choice, which is -1 when nothing has been chosen
                // yet.
                salaryTreatPopup.setSelectPos(salary);
                salaryTreatPopup.showPopupWindow();
                break;
            case R.id.rel_work_place:// 期望工作城市
                KeyboardUtil.finishKeyboard(SheetPostActivitiy.this);
                if (areaPickerPopup == null) {
                    // The area popup starts from the province list read once from the local region
                    // table.
                    ShrRegionDao shrRegionDao = new ShrRegionDao(this);
                    List<ShrRegion> lisAreaInfo = shrRegionDao.queryProvince();
                    areaPickerPopup = new AreaPickerPopup(SheetPostActivitiy.this, lisAreaInfo);
                    areaPickerPopup.setAreaPickerViewCallback(new AreaPickerPopup.AreaPickerViewCallback() {
                        @Override
                        public void callback(int... values) {
                            // Keeps the picker's id array as is; the save request reads its first
                            // three entries as province, city and district.
                            areaValue = values;
                        }

                        @Override
                        public void callbackName(String... values) {
                            // The displayed place name is built by StringUtil from the three level
                            // names in the same order.
                            String districtName = StringUtil.genDistrictName(values[0], values[1], values[2]);
                            tvWorkPlace.setText(districtName);
                        }
                    });
                }
                areaPickerPopup.showPopupWindow();
                break;
        }
    }

    @Override
    public void setBoolean(SwitchButton switchButton, int pos, boolean isChecked) {
        switch (switchButton.getId()) {
            case R.id.switch_morning:
                mTime[0][pos] = isChecked;
                break;
            case R.id.switch_afternoon:
                mTime[1][pos] = isChecked;
                break;
            case R.id.switch_night:
                mTime[2][pos] = isChecked;
                break;
        }
    }

    // 验证提交的参数
    private boolean checkCertContent() {
        if (TextUtils.isEmpty(editName.getText())) {
            ToastUtil.showToast("请填写求职名称");
            return false;
        } else if (TextUtils.equals(tvIndustry.getText(), this.getResources().getString(R.string.str_not_selected))) {
            ToastUtil.showToast("请选择期望行业");
            return false;
        } else if (TextUtils.equals(tvPosition.getText(), this.getResources().getString(R.string.str_not_selected))) {
            ToastUtil.showToast("请选择期望职位");
            return false;
        } else if (TextUtils.equals(tvSalary.getText(), this.getResources().getString(R.string.str_not_selected))) {
            ToastUtil.showToast("请选择期望薪资");
            return false;
        } else if (kind == 2 && !getPartTimeStatus()) {
            ToastUtil.showToast("请选择期望兼职时间");
            return false;
        } else if (TextUtils.equals(tvWorkPlace.getText(), this.getResources().getString(R.string.str_not_selected))) {
            ToastUtil.showToast("请选择期望工作地点");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Scans the 3 by 7 grid and returns true at the first set cell; an all-false grid returns
     * false.
     */
    private boolean getPartTimeStatus() {
        for (boolean[] row : mTime) {
            for (boolean field : row) {
                if (field) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public SheetPostModel createModel() {
        return new SheetPostModelImpl();
    }

    @Override
    public SheetPostPresenter createPresenter() {
        return new SheetPostPresenter();
    }

    @Override
    public SheetPostView createView() {
        return this;
    }

    @Override
    public void addResumeInfoResults(boolean isSucc, String message) {
        if (isSucc) {
            finish();
            if (type == 1)
                ToastUtil.showToast(getString(R.string.str_add_on_success));// 新建
            else
                ToastUtil.showToast(getString(R.string.str_seve_on_success));// 修改
        } else {
            if (type == 1)
                ToastUtil.showToast(message);
            else
                ToastUtil.showToast(message);

        }
    }

    @Override
    public void loadDataFailed(String message) {

    }

    @Override
    public void loadMoreDataFailed(String message) {

    }

    @Override
    public void reqResGetHotTags(boolean isSucc, String message, List<ItemHotTagInfo> list) {
        if (isSucc && list != null && list.size() > 0) {
            mHotTag = list;
        }
    }

    @Override
    public void reqResAddTagResult(boolean isSucc, String message, ItemHotTagInfo item) {
        if (isSucc) {
            if (item != null) {
                tagAddPop.addSingleTag(item);
                tagAddPop.clearSearchContent();
            }
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void reqResMatchTagResult(boolean isSucc, String message, List<ItemHotTagInfo> matchList) {
        if (isSucc) {
            if (matchList != null && matchList.size() > 0) {
                tagAddPop.setSearchList(matchList);
            } else {
                tagAddPop.setSearchList(null);
            }
        } else {
            tagAddPop.setSearchList(null);
        }
    }

    @Override
    public void reqResDeleteTagResult(boolean isSucc, String message) {

    }

    @Override
    public void onGetSheetDetailResult(boolean isSucc, String message, ItemSheetDetailInfo item) {
        if (isSucc && item != null) {
            if (!TextUtils.isEmpty(item.getSheetJobTitle())) {
                editName.setText(item.getSheetJobTitle());
            }
            if (item.getIndustry() != 0) {
                industryId = item.getIndustry();
                ShrIndustryDao shrIndustryDao = new ShrIndustryDao(this);
                ShrIndustry shrIndustry = shrIndustryDao.query(item.getIndustry());
                if (shrIndustry != null && !TextUtils.isEmpty(shrIndustry.getName())) {
                    tvIndustry.setText(shrIndustry.getName());
                }
            }
            if (item.getJobCategory() != 0) {
                positionId = item.getJobCategory();
                ShrPositionDao shrPositionDao = new ShrPositionDao(this);
                ShrPosition shrPosition = shrPositionDao.query(item.getJobCategory());
                if (shrPosition != null && !TextUtils.isEmpty(shrPosition.getName())) {
                    tvPosition.setText(shrPosition.getName());
                }
            }
            // The field takes the server value first, then a local variable with the same name
            // holds the scope text; when that text is empty, the salary label is left unchanged.
            salary = item.getSalary();
            String salary = EnumSalaryScope.getSalaryScope(item.getSalary());
            if (!TextUtils.isEmpty(salary))
                tvSalary.setText(salary);
            // The stored job type, not the kind extra, decides here whether the part-time row is
            // shown, and tvTime is bound again for the part-time case.
            if (item.getJobType() == 1) {
                relRowTime.setVisibility(View.GONE);
            } else if (item.getJobType() == 2) {
                relRowTime.setVisibility(View.VISIBLE);
                tvTime = (TextView) findViewById(R.id.tv_part_time);
                relRowTime.setOnClickListener(this);
                if (!TextUtils.isEmpty(item.getWorktime())) {
                    // The stored work-time string is parsed into a new grid, which replaces mTime
                    // and is handed to the popup if the popup is built at this point.
                    mTime = StringUtil.genPartWorkTimeArray(item.getWorktime());
                    if (partTimePopup == null) {
                        partTimePopup = new PostPosPartTimePopup(SheetPostActivitiy.this, mTime, SheetPostActivitiy.this);
                        // SetBooleanArray接口监听switch状态
                        partTimePopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (getPartTimeStatus()) {
                                    if (tvTime.getText() != getString(R.string.str_chosen))
                                        tvTime.setText(getString(R.string.str_chosen));
                                } else {
                                    if (TextUtils.equals(tvTime.getText(), getString(R.string.str_chosen)))
                                        tvTime.setText(getString(R.string.str_not_selected));
                                }
                            }
                        });
                    }
                    // A stored work-time string means slots were saved, so the label shows chosen
                    // without checking the grid.
                    tvTime.setText(getString(R.string.str_chosen));
                }
            }
            // The area is filled only when a province is present; the ids go into areaValue, and
            // the name joins province, city and district, skipping any level that is missing or
            // has no name.
            if (item.getProvince() != 0) {
                if (areaValue == null) {
                    areaValue = new int[3];
                }
                areaValue[0] = item.getProvince();
                areaValue[1] = item.getCity();
                areaValue[2] = item.getDistrict();

                ShrRegionDao shrRegionDao = new ShrRegionDao(this);
                ShrRegion shrRegionProv = shrRegionDao.queryById(item.getProvince());
                ShrRegion shrRegionCity = shrRegionDao.queryById(item.getCity());
                ShrRegion shrRegionCoun = shrRegionDao.queryById(item.getDistrict());
                StringBuilder districtName = new StringBuilder();
                if (shrRegionProv != null && !TextUtils.isEmpty(shrRegionProv.getName())) {
                    districtName.append(shrRegionProv.getName());
                }
                if (shrRegionCity != null && !TextUtils.isEmpty(shrRegionCity.getName())) {
                    districtName.append(shrRegionCity.getName());
                }
                if (shrRegionCoun != null && !TextUtils.isEmpty(shrRegionCoun.getName())) {
                    districtName.append(shrRegionCoun.getName());
                }
                tvWorkPlace.setText(districtName);
            }

            if (!TextUtils.isEmpty(item.getOtherRemark())) {
                editOtherRequest.setText(item.getOtherRemark());
            }

        }
        // Runs whether or not the request succeeded, so a failed load still hides the loading view
        // and shows the form.
        loadDialog.dismiss();
        scrollViewAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetTagUseListResult(boolean isSucc, String message, List<ItemCommonTagInfo> list) {
        if (isSucc) {
            if (list != null && list.size() > 0) {
                if (tagIdList == null) {
                    tagIdList = new ArrayList<>();
                }
                if (listLabel == null) {
                    listLabel = new ArrayList<>();
                }
                for (int i = 0; i < list.size(); i++) {
                    listLabel.add(list.get(i).getTagName());
                    tagIdList.add(list.get(i).getTagId());
                }
                initLabel(listLabel);
                tagExists = list;
            } else {
                initLabel(null);
            }
        } else {
            initLabel(null);
        }
    }

    @Override
    public void onDeleteSheetResult(boolean isSucc, String message) {
        if (isSucc) {
            finish();
            SheetDetailActivitiy.isBack = true;
            ToastUtil.showToast(getString(R.string.str_delete_on_success));
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, PagePerHomeActivity.class);
            setResult(PagePerHomeActivity.ITEM_RESULTCODE_SHEET, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LABEL && resultCode == RESULT_LABEL) {
            Gson gson = new Gson();
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("result"))) {
                String result = data.getStringExtra("result");
                List<ItemHotTagInfo> list = gson.fromJson(result, new TypeToken<List<ItemHotTagInfo>>() {
                }.getType());
                if (list != null) {
                    // Both lists are rebuilt from scratch from the non-null items, each converted
                    // to an ItemCommonTagInfo with its scene id, tag id and name, so ids and tags
                    // stay in the same order.
                    tagExists = new ArrayList<>();
                    tagIdList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ItemHotTagInfo item = list.get(i);
                        if (item != null) {
                            tagExists.add(new ItemCommonTagInfo(item.getSceneId(), item.getTagId(), item.getTagName()));
                            tagIdList.add(item.getTagId());
                        }
                    }

                    // When no tags came back, this returns before the layout is redrawn, although
                    // both lists have already been replaced with empty ones.
                    if (tagExists == null || tagExists.size() <= 0) return;

                    // Builds a local name list for the redraw, leaving the listLabel field
                    // unchanged.
                    List<String> listLabel = new ArrayList<>();
                    for (int i = 0; i < tagExists.size(); i++) {
                        listLabel.add(tagExists.get(i).getTagName());
                    }
                    mLineBreakLayout.setLabelsWithAddAndDelete(listLabel, tagAddAndDeleteListener, 5);
                }
            }
        }
    }
}
