/*
 * Builds the screen that publishes a new job station (type 1) or edits an existing one (type 2),
 * with the type and station id read from the launching Intent. onCreate wires the views and then
 * asks the presenter for hot tags; in edit mode it also asks for the station detail and the tags
 * already in use, and the StationPostView callbacks put those replies into the form. Each picker
 * popup writes its choice into a field such as kind, industryId, positionId, salary, education,
 * workExp, areaValue or mTime, and the save handler sends those fields once checkCertContent
 * passes. Up to three office photos are picked, uploaded through OssService, and reported back
 * through the main-thread handler. Tag names and ids are held in the lists tagExists and
 * tagIdList, which are kept index-aligned so that a deletion removes the matching entry from both.
 */
package com.mivebex.openhr.home.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.enumdata.EnumCareerKind;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.enumdata.EnumWorkExp;
import com.mivebex.openhr.data.orm.ShrIndustry;
import com.mivebex.openhr.data.orm.ShrIndustryDao;
import com.mivebex.openhr.data.orm.ShrPosition;
import com.mivebex.openhr.data.orm.ShrPositionDao;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.interfaces.SetBooleanArray;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.index.view.PostPosCommonPopup;
import com.mivebex.openhr.home.index.view.PostPosEducationPopup;
import com.mivebex.openhr.home.index.view.PostPosKindPopup;
import com.mivebex.openhr.home.index.view.PostPosPartTimePopup;
import com.mivebex.openhr.home.index.view.TagAddPop;
import com.mivebex.openhr.home.mine.popwindow.AreaPickerPopup;
import com.mivebex.openhr.home.mine.popwindow.IndustryPickerPopup;
import com.mivebex.openhr.home.mine.popwindow.PositionPickerPopup;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.item.ItemStationInfo;
import com.mivebex.openhr.mvp.model.StationPostModel;
import com.mivebex.openhr.mvp.model.StationPostModelImpl;
import com.mivebex.openhr.mvp.presenter.StationPostPresenter;
import com.mivebex.openhr.mvp.view.StationPostView;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.utils.ossImage.Config;
import com.mivebex.openhr.utils.ossImage.OssService;
import com.mivebex.openhr.utils.ossImage.UIDisplayer;
import com.mivebex.openhr.utils.pictureselector.PictureSelector;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.ImageLoadView;
import com.mivebex.openhr.view.LineBreakLayout;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.view.SwitchButton;
import com.mivebex.openhr.webview.TagWebViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import razerdp.basepopup.BasePopupWindow;

/**
 * 用途: 岗位发布 或者 修改
 */
public class StationPostActivity extends BaseAcitivty<StationPostModel, StationPostView, StationPostPresenter> implements StationPostView, View.OnClickListener, SetBooleanArray {

    /**
     * Each photo slot has its own request code, so onActivityResult can tell which of the three
     * slots a picked image belongs to.
     */
    private static final int ALBUM_REQUEST_CODE_ONE = 1024;
    private static final int ALBUM_REQUEST_CODE_TWO = 1026;
    private static final int ALBUM_REQUEST_CODE_THREE = 1028;

    /**
     * Read in initIntent before any view is built; toolbar title, delete button, loader and
     * initial requests all branch on it.
     */
    private int type; // 1:发布岗位 2:修改岗位
    private EditText editPosName, editRecNumber, editAddress, editJobRequire, editWorkContent;     // 岗位名称;招聘人数;详细地址;岗位要求;工作内容
    private TextView tvPosKind, tvPosIndustry, tvCareerKind, tvSalaryTreat, tvEducationRequire, tvExperienceRequire, tvWorkPlace;   // 岗位类型;行业类型;职位类型;薪资待遇;学历要求;经验要求;工作地点
    private PostPosKindPopup postPosKindPopup;
    private PositionPickerPopup positionPickerPopup;
    private IndustryPickerPopup industryPickerPopup;
    private AreaPickerPopup areaPickerPopup;
    /**
     * kind 1 hides the part-time row and kind 2 shows it. salary holds a position in the salary
     * popup's list, not an enum level, and starts at -1 so the popup opens with nothing selected.
     * The other fields start at 0 until a picker or the loaded station detail sets them.
     */
    private int kind, salary = -1, workExp, education;      // 岗位类型;薪资待遇,值为在列表中的位置;工作经验要求;学历要求
    private PostPosPartTimePopup partTimePopup;     // 兼职时间弹层
    private PostPosCommonPopup salaryTreatPopup;
    private PostPosCommonPopup expRequirePopup;
    private PostPosEducationPopup eduRequirePopup;
    /**
     * industryId comes from the second level of the industry picker and positionId from the third
     * level of the position picker. Both stay 0 until a picker answers or edit data loads.
     */
    private int industryId, positionId;      // 所属行业ID;岗位种类ID
    /**
     * Holds province, city and district ids in that order. It stays null until the area picker
     * calls back or the station detail fills it. The save handler reads all three indexes.
     */
    private int[] areaValue;     // 所在地区
    /**
     * Rows follow setBoolean: row 0 for the morning switch, row 1 for the afternoon switch, row 2
     * for the night switch. The 7 columns are the switch positions. The part-time popup is built
     * with this array, and setBoolean writes into whichever array this field holds at that moment.
     */
    private boolean[][] mTime = new boolean[3][7];
    private RelativeLayout relPartTime;
    private TextView tvPartTime;
    private int stationId;
    private ScrollView scrollViewAll;   // scrollView
    /**
     * Confirmation dialog for deletion, built on the first tap of the delete button and reused
     * after that.
     */
    private CommonDialog commonDialog;  // 确认删除dialog

    private TagAddPop tagAddPop;
    /**
     * Tag ids sent with the save request. Index i matches index i of tagExists. It stays null
     * until the first tag is added or loaded.
     */
    private List<Integer> tagIdList;
    /**
     * Hot tags handed to TagAddPop when initPopup builds it. Only a successful, non-empty reply
     * replaces this list.
     */
    private List<ItemHotTagInfo> mHotTag = new ArrayList<>();
    /**
     * Tag entries currently shown. They are also passed to the tag web page under TAG_EXIST. Index
     * i matches index i of tagIdList.
     */
    private List<ItemCommonTagInfo> tagExists = new ArrayList<>();
    private LineBreakLayout mLineBreakLayout;

    /*----------- 图片添加相关 --------------*/
    private RelativeLayout rl_iv1, rl_iv2, rl_iv3;  // RelativeLayout
    private RelativeLayout rl_add;      // RelativeLayout
    private ImageView mImgOfficeOne, mImgOfficeTwo, mImgOfficeThree;  // ImageView
    private ImageLoadView img_login1, img_login2, img_login3;   // 上传图片进度加载

    private LinearLayout linearPic;
    private LoadView loadDialog;    // loading Dialog
    /**
     * Only decremented in this class, when an upload reports failure.
     */
    int numberPic;      // 已上传照片数量记录
    /**
     * Final URLs of the three photo slots. They are set from the station detail or when an upload
     * finishes. While a slot's URL is null or empty, onActivityResult reveals that slot and the
     * add button targets it.
     */
    private String imgUrlOne, imgUrlTwo, imgUrlThree;
    /**
     * Bundle key under which the current tag entries are handed to the tag web page.
     */
    private static String TAG_EXIST = "tag_exist";

    /**
     * The tag page is launched with REQUEST_LABEL. Its JSON result is read only if it finishes
     * with RESULT_LABEL.
     */
    private static final int REQUEST_LABEL = 3001;           // 添加标签
    private static final int RESULT_LABEL = 3011;

    /**
     * Created in initView around the handler, so upload progress and completion arrive as handler
     * messages on the main thread.
     */
    private OssService mService;
    private int mPhoto;
    /**
     * Tag names gathered from the edit-mode tag list. It is still null when publishing, so
     * initLabel then receives null.
     */
    private List<String> listLabel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must run before any init step that calls findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_post_pos);
        // Must come first: the toolbar, views and requests below all depend on type and stationId.
        initIntent();
        initToolBar();
        initView();
        initData();
        // In publish mode the tag layout is drawn at once with listLabel, which is still null
        // here. In edit mode it is drawn later, when onGetTagUseListResult arrives.
        if (type == 1) {  // 发布岗位时 初始化标签
            initLabel(listLabel);
        }
    }

    /**
     * A missing bundle leaves type at 0. stationId is read only for type 2, so it stays 0 when
     * publishing, and that 0 is what the save request sends.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // A missing "type" key reads as 0 through Bundle.getInt.
        if (bundle != null) {
            type = bundle.getInt("type");
            if (type == 2) {
                stationId = bundle.getInt("stationId");
            }
        }
    }

    /**
     * Any type other than 1, including 0, gets the edit title. The back arrow just finishes the
     * activity.
     */
    private void initToolBar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(getString(type == 1 ? R.string.str_station_post : R.string.str_station_edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Looks up every form view and attaches this activity as the click listener for each picker
     * row, photo slot and button. It also adds emoji filters to the text inputs and creates the
     * OSS upload service.
     */
    private void initView() {
        // In edit mode the form stays hidden behind the loader until onGetStationDetailResult
        // shows it again. scrollViewAll and loadDialog are assigned only on this path.
        if (type == 2) {
            scrollViewAll = findViewById(R.id.scrollView);
            scrollViewAll.setVisibility(View.GONE);
            loadDialog = findViewById(R.id.loadview);
            loadDialog.show();
        }
        editPosName = findViewById(R.id.edit_pos_name);

        findViewById(R.id.rel_pos_kind).setOnClickListener(this);
        tvPosKind = findViewById(R.id.tv_pos_kind);

        findViewById(R.id.rel_pos_industry).setOnClickListener(this);
        tvPosIndustry = findViewById(R.id.tv_pos_industry);
        findViewById(R.id.rel_career_kind).setOnClickListener(this);
        tvCareerKind = findViewById(R.id.tv_career_kind);
        findViewById(R.id.rel_salary_treat).setOnClickListener(this);
        tvSalaryTreat = findViewById(R.id.tv_salary_treat);
        findViewById(R.id.rel_education_require).setOnClickListener(this);
        tvEducationRequire = findViewById(R.id.tv_education_require);
        findViewById(R.id.rel_experience_require).setOnClickListener(this);
        tvExperienceRequire = findViewById(R.id.tv_experience_require);
        editRecNumber = findViewById(R.id.edit_recruit_number);
        relPartTime = findViewById(R.id.rel_part_time);
        relPartTime.setOnClickListener(this);
        tvPartTime = findViewById(R.id.tv_part_time);
        findViewById(R.id.rel_work_place).setOnClickListener(this);
        tvWorkPlace = findViewById(R.id.tv_work_place);
        editAddress = findViewById(R.id.edit_address);

        editJobRequire = findViewById(R.id.edt_job_require);
        editWorkContent = findViewById(R.id.edt_work_content);
        // 图片相关
        rl_iv1 = findViewById(R.id.rl_iv1);
        rl_iv2 = findViewById(R.id.rl_iv2);
        rl_iv3 = findViewById(R.id.rl_iv3);
        mImgOfficeOne = findViewById(R.id.stat_iv_one);
        mImgOfficeTwo = findViewById(R.id.stat_iv_two);
        mImgOfficeThree = findViewById(R.id.stat_iv_three);
        img_login1 = findViewById(R.id.img_login1);
        img_login2 = findViewById(R.id.img_login2);
        img_login3 = findViewById(R.id.img_login3);

        rl_add = findViewById(R.id.rl_add);
        rl_iv1.setOnClickListener(this);
        rl_iv2.setOnClickListener(this);
        rl_iv3.setOnClickListener(this);
        rl_add.setOnClickListener(this);

        /****************** 删除／保存／标签 ***********************************/
        Button btnDelete = findViewById(R.id.btn_delete);     // 删除按钮
        if (type == 1) {
            btnDelete.setVisibility(View.GONE);
        } else if (type == 2) {
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete.setOnClickListener(this);
        }
        Button btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        mLineBreakLayout = findViewById(R.id.lineBreakLayout); // 标签流动控件

        /****************** 输入 ***********************************/
        editAddress.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editJobRequire.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editPosName.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editRecNumber.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editWorkContent.addTextChangedListener(new FilterEmojiTextWatcher(this));

        // The UIDisplayer wraps the handler, which is how upload progress and completion messages
        // reach this activity.
        mService = MiveBexApplication.initOSS("http://oss-cn-qingdao.aliyuncs.com", "talent-demo", new UIDisplayer(handler));
    }

    /**
     * Hot tags are requested in both modes. Edit mode also asks for the station detail and for the
     * tags this user has already used on stationId. All three replies come back through the view
     * callbacks below.
     */
    private void initData() {
        // The presenter comes from the base class through createPresenter; the null checks skip
        // requests if it is absent.
        if (presenter != null) {
            presenter.reqPostGetHotTags(HttpParamsUtils.genGetHotTags(15));
        }
        // Needs the logged-in user from ConstantData for the tag-use request.
        if (type == 2) {
            if (presenter != null) {
                presenter.getStationDetail(HttpParamsUtils.genStationInfoParams(false, stationId));
                presenter.getTagUseList(HttpParamsUtils.genGetTagUseListParams(ConstantData.getUserInfo().getUserId(), 15, stationId));
            }
        }
    }

    /**
     * Builds the tag picker popup once. It is fed the current hot tags and existing tags. Its
     * callbacks send match and add requests through the presenter, whose replies arrive in
     * reqPostMatchTagResult and reqPostAddTagResult.
     */
    private void initPopup() {
        if (tagAddPop == null) {
            // Built with the current mHotTag and tagExists at the moment initPopup runs.
            tagAddPop = new TagAddPop(this, mHotTag, tagExists, 15, this);
            tagAddPop.setTagAddListener(new TagAddPop.TagAddInterface() {
                @Override
                public void onTagMatchListener(String input) {
                    if (presenter != null) {
                        presenter.reqPostMatchTag(HttpParamsUtils.genMatchTagParams(input, 15));
                    }
                }

                @Override
                public void addTagListener(String tag) {
                    if (presenter != null) {
                        presenter.reqPostAddTag(HttpParamsUtils.genAddTagParams(tag, 15));
                    }
                }

                @Override
                public void onMakeSureListener(List<ItemHotTagInfo> pickList) {
                    // An empty or null pick changes nothing. Otherwise the label row is rebuilt as
                    // the existing names followed by the picked names. For example, existing [A]
                    // plus picked [B, C] is drawn as A, B, C.
                    if (pickList != null && pickList.size() > 0) {
                        List<String> listLabelPick = new ArrayList<>();

                        // tagExists is created if null; this happens before the loop, which
                        // appends to it.
                        if (tagExists == null) {
                            tagExists = new ArrayList<>();
                        } else if (tagExists.size() > 0) {
                            for (int i = 0; i < tagExists.size(); i++) {
                                listLabelPick.add(tagExists.get(i).getTagName());
                            }
                        }
                        if (tagIdList == null) {
                            tagIdList = new ArrayList<>();
                        }
                        // Appends each pick's id and its entry in the same step, so tagIdList and
                        // tagExists stay aligned for onDeleteListener.
                        for (int i = 0; i < pickList.size(); i++) {
                            ItemHotTagInfo item = pickList.get(i);
                            listLabelPick.add(pickList.get(i).getTagName());
                            tagIdList.add(pickList.get(i).getTagId());
                            tagExists.add(new ItemCommonTagInfo(item.getSceneId(), item.getTagId(), item.getTagName()));
                        }
                        // Passes the combined name list together with the shared add and delete
                        // listener.
                        mLineBreakLayout.setLabelsWithAddAndDelete(listLabelPick, tagAddAndDeleteListener, 5);
                    }
                }
            });
        }
    }

    /**
     * Draws the label row from a list of names; callers pass null when there are no tags.
     */
    private void initLabel(List<String> tagExists) {
        mLineBreakLayout.setLabelsWithAddAndDelete(tagExists, tagAddAndDeleteListener, 5);
    }

    @Override
    public void onClick(View v) {
        // Each picker row closes the keyboard first. It then builds its popup lazily on the first
        // tap and shows it. Later taps reuse the same popup and the choice it remembers.
        switch (v.getId()) {
            case R.id.rel_pos_kind:     // 选择岗位类型
                KeyboardUtil.finishKeyboard(this);
                if (postPosKindPopup == null) {
                    ArrayList<String> mData = new ArrayList<>();
                    for (EnumCareerKind careerKind : EnumCareerKind.values()) {
                        mData.add(careerKind.getCareerKind());
                    }
                    postPosKindPopup = new PostPosKindPopup(this, mData);
                    postPosKindPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Only popup kinds 1 and 2 are applied. 1 hides the part-time row and
                            // 2 shows it. Any other value leaves kind and the text unchanged.
                            if (postPosKindPopup.getKind() == 1) {
                                tvPosKind.setText(mData.get(0));
                                relPartTime.setVisibility(View.GONE);
                                kind = 1;
                            } else if (postPosKindPopup.getKind() == 2) {
                                tvPosKind.setText(mData.get(1));
                                relPartTime.setVisibility(View.VISIBLE);
                                kind = 2;
                            }
                        }
                    });
                }
                // Converts the 1-based kind to a popup index. With kind 0 (nothing chosen yet)
                // this passes -1.
                postPosKindPopup.setSelPosition(kind - 1);
                postPosKindPopup.showPopupWindow();
                break;

            case R.id.rel_part_time:    // 兼职时间选择
                KeyboardUtil.finishKeyboard(this);
                if (partTimePopup == null) {
                    partTimePopup = new PostPosPartTimePopup(this, mTime, this);
                    partTimePopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // If any part-time cell is on, the label becomes "chosen". Otherwise
                            // the label is reset to "not selected" only when it currently reads
                            // "chosen".
                            if (getPartTimeStatus()) {
                                if (tvPartTime.getText() != getResources().getString(R.string.str_chosen))
                                    tvPartTime.setText(getResources().getString(R.string.str_chosen));
                            } else {
                                if (TextUtils.equals(tvPartTime.getText(), getResources().getString(R.string.str_chosen)))
                                    tvPartTime.setText(getResources().getString(R.string.str_not_selected));
                            }
                        }
                    });
                }
                partTimePopup.showPopupWindow();
                break;

            case R.id.rel_pos_industry:     // 选择 行业类型
                KeyboardUtil.finishKeyboard(this);
                if (industryPickerPopup == null) {
                    industryPickerPopup = new IndustryPickerPopup(this);
                    industryPickerPopup.setIndustryPickerViewCallback(new IndustryPickerPopup.IndustryPickerViewCallback() {
                        @Override
                        public void callback(int... ids) {
                            // ids[1] is the second level of the industry picker's answer. The
                            // matching name is taken from names[1] in callbackName.
                            industryId = ids[1];
                        }

                        @Override
                        public void callbackName(String... names) {
                            tvPosIndustry.setText(names[1]);
                        }
                    });
                }
                industryPickerPopup.showPopupWindow();
                break;

            case R.id.rel_career_kind:
                KeyboardUtil.finishKeyboard(this);
                if (positionPickerPopup == null) {
                    positionPickerPopup = new PositionPickerPopup(this);
                    positionPickerPopup.setPositionPickerViewCallback(new PositionPickerPopup.PositionPickerViewCallback() {
                        @Override
                        public void callback(int... ids) {
                            // Uses the third level, ids[2], which matches names[2] below.
                            positionId = ids[2];
                        }

                        @Override
                        public void callbackName(String... names) {
                            tvCareerKind.setText(names[2]);
                        }
                    });
                }
                positionPickerPopup.showPopupWindow();
                break;

            case R.id.rel_salary_treat:     // 选择 薪资待遇 popup
                KeyboardUtil.finishKeyboard(this);
                if (salaryTreatPopup == null) {
                    // One map per EnumSalaryScope value, in enum order. The "Edu" key holds the
                    // display text. A list position here is what salary stores.
                    ArrayList<Map<String, String>> salaryList = new ArrayList<>();
                    for (EnumSalaryScope salaryScope : EnumSalaryScope.values()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("Level", salaryScope.getLevel() + "");
                        map.put("Edu", salaryScope.getSalaryScope());

                        salaryList.add(map);
                    }
                    salaryTreatPopup = new PostPosCommonPopup(this, salaryList);
                    salaryTreatPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // A negative position means nothing was picked, so salary and the text
                            // keep their previous values.
                            if (salaryTreatPopup.getSelectPos() >= 0) {
                                tvSalaryTreat.setText(salaryList.get(salaryTreatPopup.getSelectPos()).get("Edu"));
                                salary = salaryTreatPopup.getSelectPos();
                            }
                        }
                    });
                }
                // Reopens on the last choice; the first time this is -1.
                salaryTreatPopup.setSelectPos(salary);
                salaryTreatPopup.showPopupWindow();
                break;

            case R.id.rel_education_require:    // 选择 学历要求
                KeyboardUtil.finishKeyboard(this);
                if (eduRequirePopup == null) {
                    eduRequirePopup = new PostPosEducationPopup(this);
                    eduRequirePopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Only levels above 0 are accepted; the text comes from EnumEducation
                            // for that level.
                            if (eduRequirePopup.getSelectLevel() > 0) {
                                education = eduRequirePopup.getSelectLevel();
                                tvEducationRequire.setText(EnumEducation.getEdu(education));
                            }
                        }
                    });
                    // The stored level is handed over only when the popup is first built.
                    eduRequirePopup.setSelectLevel(education);
                }
                eduRequirePopup.showPopupWindow();
                break;

            case R.id.rel_experience_require:   // 选择 经验要求
                KeyboardUtil.finishKeyboard(this);
                if (expRequirePopup == null) {
                    final ArrayList<Map<String, String>> expList = new ArrayList<>();
                    // The enum value with ordinal 0 is left out, so expList has one entry fewer
                    // than EnumWorkExp.
                    for (EnumWorkExp workExp : EnumWorkExp.values()) {
                        if (workExp.ordinal() == 0)
                            continue;

                        Map<String, String> map = new HashMap<>();
                        map.put("Level", workExp.getLevel() + "");
                        map.put("Edu", workExp.getWorkExp());
                        expList.add(map);
                    }
                    expRequirePopup = new PostPosCommonPopup(this, expList);
                    expRequirePopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The popup position is stored directly in workExp, while the text is
                            // looked up at position minus one in expList. The reopen call below
                            // also subtracts one.
                            if (expRequirePopup.getSelectPos() >= 0) {
                                tvExperienceRequire.setText(expList.get(expRequirePopup.getSelectPos() - 1).get("Edu"));
                                workExp = expRequirePopup.getSelectPos();
                            }
                        }
                    });
                }
                expRequirePopup.setSelectPos(workExp - 1);
                expRequirePopup.showPopupWindow();
                break;

            case R.id.rel_work_place:   // 选择 工作地址 弹层
                KeyboardUtil.finishKeyboard(this);
                if (areaPickerPopup == null) {
                    // Provinces are read from the local region database only once, when the popup
                    // is first created.
                    ShrRegionDao shrRegionDao = new ShrRegionDao(this);
                    List<ShrRegion> provinceList = shrRegionDao.queryProvince();

                    areaPickerPopup = new AreaPickerPopup(this, provinceList);
                    areaPickerPopup.setAreaPickerViewCallback(new AreaPickerPopup.AreaPickerViewCallback() {
                        @Override
                        public void callback(int... ids) {
                            // Stores the picker's id array by reference, in the order province,
                            // city, district.
                            areaValue = ids;
                        }

                        @Override
                        public void callbackName(String... names) {
                            // Names 0 to 2 (province, city, district) are joined by StringUtil for
                            // display.
                            String workPlace = StringUtil.genDistrictName(names[0], names[1], names[2]);
                            tvWorkPlace.setText(workPlace);
                        }
                    });
                }
                areaPickerPopup.showPopupWindow();
                break;

            case R.id.btn_save:     // 保存
                // Nothing is sent unless every required field passes. That check also guarantees a
                // work place was picked, so areaValue is set.
                if (checkCertContent()) {
                    if (presenter != null) {
                        // The part-time string is sent only for kind 2; other kinds send an empty
                        // string. The recruit count is parsed from its text field, and stationId
                        // is 0 when publishing. The reply arrives in addJobInfoResults.
                        presenter.addJobInfo(HttpParamsUtils.saveStationInfo(editPosName.getText().toString(), industryId, positionId, kind,
                                kind == 2 ? StringUtil.genPartWorkTimeString(mTime) : "", salary, areaValue[0], areaValue[1], areaValue[2], editAddress.getText().toString(),
                                Integer.parseInt(editRecNumber.getText().toString()), education, workExp, editJobRequire.getText().toString(), editWorkContent.getText().toString(), imgUrlOne,
                                imgUrlTwo, imgUrlThree, tagIdList, stationId));
                    }
                }
                break;

            case R.id.btn_delete:   // 删除岗位

                // The delete request is sent only after the user confirms. Its reply arrives in
                // onDeleteStationResult.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(this);
                    commonDialog.setTitle(getString(R.string.str_prompt));
                    commonDialog.setMessage("确定要删除此岗位吗？");
                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickOkBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            if (presenter != null) {
                                presenter.deleteStation(HttpParamsUtils.genDeleteStationParams(stationId));
                            }
                        }
                    });
                }
                commonDialog.show();
                break;

            // Tapping an existing slot picks a replacement image for that same slot.
            case R.id.rl_iv1:
                KeyboardUtil.finishKeyboard(this);
                initPermission(ALBUM_REQUEST_CODE_ONE);
                break;

            case R.id.rl_iv2:
                KeyboardUtil.finishKeyboard(this);
                initPermission(ALBUM_REQUEST_CODE_TWO);
                break;

            case R.id.rl_iv3:
                KeyboardUtil.finishKeyboard(this);
                initPermission(ALBUM_REQUEST_CODE_THREE);
                break;

            case R.id.rl_add:
                KeyboardUtil.finishKeyboard(this);
                // Targets the first slot whose URL is still empty. For example, with imgUrlOne set
                // and imgUrlTwo empty it uses ALBUM_REQUEST_CODE_TWO, and when the first two are
                // set it uses slot three. The URLs are set only once an upload completes.
                if (TextUtils.isEmpty(imgUrlOne)) {
                    initPermission(ALBUM_REQUEST_CODE_ONE);
                } else if (!TextUtils.isEmpty(imgUrlOne) && TextUtils.isEmpty(imgUrlTwo)) {
                    initPermission(ALBUM_REQUEST_CODE_TWO);
                } else if (!TextUtils.isEmpty(imgUrlOne) && !TextUtils.isEmpty(imgUrlTwo)) {
                    initPermission(ALBUM_REQUEST_CODE_THREE);
                }
                break;
        }
    }

    /**
     * 根据图片加载情况 展示界面 count = 加载图片数量
     */
    private void setStatusTopView(int count) {
        // Shows slots 1 through count. Only count 3 also hides the add button. Counts outside 1 to
        // 3 change nothing.
        switch (count) {
            case 1:
                rl_iv1.setVisibility(View.VISIBLE);
                rl_iv2.setVisibility(View.GONE);
                rl_iv3.setVisibility(View.GONE);
                break;
            case 2:
                rl_iv1.setVisibility(View.VISIBLE);
                rl_iv2.setVisibility(View.VISIBLE);
                rl_iv3.setVisibility(View.GONE);
                break;
            case 3:
                rl_iv1.setVisibility(View.VISIBLE);
                rl_iv2.setVisibility(View.VISIBLE);
                rl_iv3.setVisibility(View.VISIBLE);
                // With all three slots visible, no further image can be added.
                rl_add.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setBoolean(SwitchButton switchButton, int position, boolean isOpen) {
        // Called by the part-time popup when a switch flips. The switch id picks the row and
        // position picks the day column. Switches with other ids are ignored.
        switch (switchButton.getId()) {
            case R.id.switch_morning:
                mTime[0][position] = isOpen;
                break;

            case R.id.switch_afternoon:
                mTime[1][position] = isOpen;
                break;

            case R.id.switch_night:
                mTime[2][position] = isOpen;
                break;
        }
    }

    /**
     * check certification content whether is empty
     *
     * @return false if any content is empty, true if all ok
     */
    private boolean checkCertContent() {
        // Checks the fields in on-screen order and stops at the first failure, showing a toast for
        // it. A picker row counts as unset while its text equals the "not selected" string.
        if (TextUtils.isEmpty(editPosName.getText().toString())) {
            ToastUtil.showToast("请填写岗位名称");
            return false;
        }
        // Each picker row is judged by its displayed text, not by the field it sets.
        if (TextUtils.equals(tvPosKind.getText(), getResources().getString(R.string.str_not_selected))) {
            ToastUtil.showToast("请选择岗位类型");
            return false;
        }
        if (TextUtils.equals(tvPosIndustry.getText(), getResources().getString(R.string.str_not_selected))) {
            ToastUtil.showToast("请选择行业类型");
            return false;
        }
        if (TextUtils.equals(tvCareerKind.getText(), getResources().getString(R.string.str_not_selected))) {
            ToastUtil.showToast("请选择职位类型");
            return false;
        }
        if (TextUtils.equals(tvSalaryTreat.getText(), getResources().getString(R.string.str_not_selected))) {
            ToastUtil.showToast("请选择薪资待遇");
            return false;
        }
        if (TextUtils.equals(tvEducationRequire.getText(), getResources().getString(R.string.str_not_selected))) {
            ToastUtil.showToast("请选择学历要求");
            return false;
        }
        if (TextUtils.equals(tvExperienceRequire.getText(), getResources().getString(R.string.str_not_selected))) {
            ToastUtil.showToast("请选择经验要求");
            return false;
        }
        // Only checks that the count is non-empty; the number is parsed later, in the save
        // handler.
        if (TextUtils.isEmpty(editRecNumber.getText())) {
            ToastUtil.showToast("请输入招聘人数");
            return false;
        }
        // The part-time schedule is required only while its row is visible, which is when kind is
        // 2.
        if (relPartTime.getVisibility() == View.VISIBLE) {
            if (!getPartTimeStatus()) {
                ToastUtil.showToast("请选择兼职时间");
                return false;
            }
        }
        if (TextUtils.equals(tvWorkPlace.getText(), getResources().getString(R.string.str_not_selected))) {
            ToastUtil.showToast("请选择工作地点");
            return false;
        }
        if (TextUtils.isEmpty(editAddress.getText().toString())) {
            ToastUtil.showToast("请填写详细地址");
            return false;
        }
        if (TextUtils.isEmpty(editJobRequire.getText())) {
            ToastUtil.showToast("请输入岗位要求");
            return false;
        }
        if (TextUtils.isEmpty(editWorkContent.getText())) {
            ToastUtil.showToast("请输入工作内容");
            return false;
        }
        return true;
    }

    private boolean getPartTimeStatus() {
        // Scans all 3 x 7 cells and returns true at the first cell that is on.
        for (boolean[] aMTime : mTime) {
            for (boolean anAMTime : aMTime) {
                if (anAMTime) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void addJobInfoResults(boolean success, String errorMessage) {
        // On success the activity finishes, with a toast worded for publish or edit. On failure
        // the server's message is shown and the form stays open.
        if (success) {
            if (type == 1) {
                finish();
                ToastUtil.showToast(getString(R.string.str_add_on_success));
            } else if (type == 2) {
                finish();
                ToastUtil.showToast(getString(R.string.str_seve_on_success));
            }
        } else if (type == 1) {
            ToastUtil.showToast(errorMessage);
        } else if (type == 2) {
            ToastUtil.showToast(errorMessage);
        }
    }

    @Override
    public void uploadIDPhotoResult(boolean success, String errMsg, String imageUrl, int requestTag) {
        // Only failures are handled here. Successful upload URLs arrive through the handler's
        // completion message.
        if (!success) {
            numberPic--;
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    public void reqPostGetHotTags(boolean success, String errorMessage, List<ItemHotTagInfo> hotTags) {
        // Failed or empty replies keep the previous hot-tag list.
        if (success) {
            if (hotTags != null && hotTags.size() > 0) {
                mHotTag = hotTags;
            }
        }
    }

    @Override
    public void reqPostAddTagResult(boolean success, String errorMessage, ItemHotTagInfo hotTag) {
        // Relies on tagAddPop having been built by initPopup. A new tag is added to the popup and
        // the search box is cleared.
        if (success) {
            if (hotTag != null) {
                tagAddPop.addSingleTag(hotTag);
                tagAddPop.clearSearchContent();
            }
        } else {
            ToastUtil.showToast(errorMessage);
        }
    }

    @Override
    public void reqPostMatchTagResult(boolean success, String errorMessage, List<ItemHotTagInfo> tagList) {
        // Any failure, null or empty result clears the popup's search list.
        if (success) {
            if (tagList != null && tagList.size() > 0) {
                tagAddPop.setSearchList(tagList);
            } else {
                tagAddPop.setSearchList(null);
            }
        } else {
            tagAddPop.setSearchList(null);
        }
    }

    @Override
    public void onGetStationDetailResult(boolean success, String errorMessage, ItemStationInfo stationInfo) {
        // The form is filled only on success with a non-empty job title. The loader is dismissed
        // and the form shown afterwards, whatever the outcome.
        if (success && stationInfo != null && !TextUtils.isEmpty(stationInfo.getJobTitle())) {
            editPosName.setText(stationInfo.getJobTitle());

            // The raw job type goes into kind, so the kind popup later opens on kind - 1.
            kind = stationInfo.getJobType();
            tvPosKind.setText(EnumCareerKind.getCareerKind(stationInfo.getJobType()));

            // A value of 0 means no industry. When it is non-zero, the name is looked up in the
            // local database and the text is left unchanged if no name is found.
            if (stationInfo.getIndustry() != 0) {
                industryId = stationInfo.getIndustry();
                ShrIndustryDao industryDao = new ShrIndustryDao(this);
                ShrIndustry industry = industryDao.query(stationInfo.getIndustry());
                if (industry != null && !TextUtils.isEmpty(industry.getName())) {
                    tvPosIndustry.setText(industry.getName());
                }
            }
            if (stationInfo.getJobCategory() != 0) {
                positionId = stationInfo.getJobCategory();
                ShrPositionDao positionDao = new ShrPositionDao(this);
                ShrPosition position = positionDao.query(stationInfo.getJobCategory());
                if (position != null && !TextUtils.isEmpty(position.getName())) {
                    tvCareerKind.setText(position.getName());
                }
            }

            // Used both as the salary popup position and as the key passed to EnumSalaryScope for
            // the text.
            salary = stationInfo.getSalary();
            tvSalaryTreat.setText(EnumSalaryScope.getSalaryScope(stationInfo.getSalary()));

            education = stationInfo.getEducation();
            // An education of 0 shows empty text rather than an enum lookup.
            String educationResult = stationInfo.getEducation() != 0 ? EnumEducation.getEdu(stationInfo.getEducation()) : "";
            tvEducationRequire.setText(educationResult);

            workExp = stationInfo.getExperience();
            tvExperienceRequire.setText(EnumWorkExp.getWorkExp(stationInfo.getExperience()));

            editRecNumber.setText(String.valueOf(stationInfo.getNumbersOfRecruits()));

            // Job type 2 shows the part-time row and parses the stored work-time string into
            // mTime.
            if (stationInfo.getJobType() == 1) {
                relPartTime.setVisibility(View.GONE);
            } else if (stationInfo.getJobType() == 2) {
                relPartTime.setVisibility(View.VISIBLE);
                tvPartTime = findViewById(R.id.tv_part_time);
                relPartTime.setOnClickListener(this);

                // An empty work-time string leaves mTime and the label untouched.
                if (!TextUtils.isEmpty(stationInfo.getWorktime())) {
                    mTime = StringUtil.genPartWorkTimeArray(stationInfo.getWorktime());
                    // Building the popup here, when none exists yet, makes it wrap the parsed
                    // array rather than the initial empty one.
                    if (partTimePopup == null) {
                        partTimePopup = new PostPosPartTimePopup(this, mTime, this);
                        partTimePopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (getPartTimeStatus()) {
                                    if (tvPartTime.getText() != getString(R.string.str_chosen))
                                        tvPartTime.setText(getString(R.string.str_chosen));
                                } else {
                                    if (TextUtils.equals(tvPartTime.getText(), getString(R.string.str_chosen)))
                                        tvPartTime.setText(getString(R.string.str_not_selected));
                                }
                            }
                        });
                    }
                    tvPartTime.setText(getString(R.string.str_chosen));
                }
            }

            // A province of 0 means no stored location: areaValue stays as it is and the
            // work-place text keeps its default.
            if (stationInfo.getProvince() != 0) {
                if (areaValue == null) {
                    areaValue = new int[3];
                }
                areaValue[0] = stationInfo.getProvince();
                areaValue[1] = stationInfo.getCity();
                areaValue[2] = stationInfo.getDistrict();

                ShrRegionDao shrRegionDao = new ShrRegionDao(this);
                ShrRegion shrRegionProvince = shrRegionDao.queryById(stationInfo.getProvince());
                ShrRegion shrRegionCity = shrRegionDao.queryById(stationInfo.getCity());
                ShrRegion shrRegionDistrict = shrRegionDao.queryById(stationInfo.getDistrict());

                // Region names are concatenated in order; any name that is missing or empty is
                // skipped.
                StringBuilder stringBuilder = new StringBuilder();
                if (shrRegionProvince != null && !TextUtils.isEmpty(shrRegionProvince.getName())) {
                    stringBuilder.append(shrRegionProvince.getName());
                }
                if (shrRegionCity != null && !TextUtils.isEmpty(shrRegionCity.getName())) {
                    stringBuilder.append(shrRegionCity.getName());
                }
                if (shrRegionDistrict != null && !TextUtils.isEmpty(shrRegionDistrict.getName())) {
                    stringBuilder.append(shrRegionDistrict.getName());
                }
                tvWorkPlace.setText(stringBuilder);
            }
            if (!TextUtils.isEmpty(stationInfo.getAddress())) {
                editAddress.setText(stationInfo.getAddress());
            }
            if (!TextUtils.isEmpty(stationInfo.getStationDesc())) {
                editJobRequire.setText(stationInfo.getStationDesc());
            }
            if (!TextUtils.isEmpty(stationInfo.getJobContent())) {
                editWorkContent.setText(stationInfo.getJobContent());
            }

            // Each stored image reveals its slot. Later calls widen the view, so when all three
            // images exist the final count of 3 also hides the add button.
            if (!TextUtils.isEmpty(stationInfo.getImages1())) {
                setStatusTopView(1);
                imgUrlOne = stationInfo.getImages1();
                Glide.with(this).load(imgUrlOne).into(mImgOfficeOne);
            }
            if (!TextUtils.isEmpty(stationInfo.getImages2())) {
                setStatusTopView(2);
                imgUrlTwo = stationInfo.getImages2();
                Glide.with(this).load(imgUrlTwo).into(mImgOfficeTwo);
            }
            if (!TextUtils.isEmpty(stationInfo.getImages3())) {
                setStatusTopView(3);
                imgUrlThree = stationInfo.getImages3();
                Glide.with(this).load(imgUrlThree).into(mImgOfficeThree);
            }

        }
        // Only valid in edit mode, since loadDialog and scrollViewAll are assigned only there.
        loadDialog.dismiss();
        scrollViewAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetTagUseListResult(boolean success, String error, List<ItemCommonTagInfo> tagExists) {
        // Names and ids are appended in the same loop to keep them aligned, and the server list
        // replaces the tagExists field. An empty or failed reply draws the row with no labels.
        if (success) {
            if (tagExists != null && tagExists.size() > 0) {
                if (listLabel == null) {
                    listLabel = new ArrayList<>();
                }
                if (tagIdList == null) {
                    tagIdList = new ArrayList<>();
                }
                // Appends rather than replaces, so a second reply would add duplicate entries.
                for (int i = 0; i < tagExists.size(); i++) {
                    listLabel.add(tagExists.get(i).getTagName());
                    tagIdList.add(tagExists.get(i).getTagId());
                }
                // The parameter shadows the field, so this. is needed to store it.
                this.tagExists = tagExists;
                initLabel(listLabel);
            } else {
                initLabel(null);
            }
        } else {
            initLabel(null);
        }
    }

    /**
     * 删除岗位结果
     *
     * @param success      success flag
     * @param errorMessage errMsg
     */
    @Override
    public void onDeleteStationResult(boolean success, String errorMessage) {
        // On success the activity finishes, and the detail screen is flagged through its static
        // isBack field; on failure the server message is shown.
        if (success) {
            finish();
            // Static flag read by StationDetailActivity.
            StationDetailActivity.isBack = true;
            ToastUtil.showToast(getString(R.string.str_delete_on_success));
        } else {
            ToastUtil.showToast(errorMessage);
        }
    }

    /**
     * These base-view callbacks are left without handling here.
     */
    @Override
    public void loadDataFailed(String error) {
    }

    @Override
    public void loadMoreDataFailed(String moreDataError) {
    }

    /**
     * The factories below supply the base class with this activity as the view, plus a fresh model
     * and presenter.
     */
    @Override
    public StationPostView createView() {
        return this;
    }

    @Override
    public StationPostModel createModel() {
        return new StationPostModelImpl();
    }

    @Override
    public StationPostPresenter createPresenter() {
        return new StationPostPresenter();
    }

    @Override
    protected void onActivityResult(int RequestCode, int ResultCode, @Nullable Intent data) {
        // The photo cases ignore ResultCode and act only when data is non-null. The tag case needs
        // RESULT_LABEL.
        switch (RequestCode) {
            case ALBUM_REQUEST_CODE_ONE:
                if (data != null) {
                    if (imgUrlOne == null) {
                        setStatusTopView(1);
                    }
                    String path = data.getStringExtra("image_Path");
                    // Object key: "office/" + date string + random UUID + ".png". The UUID keeps
                    // repeated uploads from reusing a key.
                    String oPath = "office/" + CalendarUtil.getDataStr() + UUID.randomUUID().toString() + ".png";

                    // The last argument is the slot number. It comes back as arg2 in progress
                    // messages and as "size" in the completion map.
                    mService.asyncPutImage(oPath, path, 1);
                    img_login1.show();
                }
                break;

            case ALBUM_REQUEST_CODE_TWO:
                if (data != null) {
                    if (imgUrlTwo == null) {
                        setStatusTopView(2);
                    }
                    String path = data.getStringExtra("image_Path");
                    String oPath = "office/" + CalendarUtil.getDataStr() + UUID.randomUUID().toString() + ".png";

                    mService.asyncPutImage(oPath, path, 2);
                    img_login2.show();
                }
                break;

            case ALBUM_REQUEST_CODE_THREE:
                if (data != null) {
                    if (imgUrlThree == null) {
                        setStatusTopView(3);
                    }
                    String path = data.getStringExtra("image_Path");
                    String oPath = "office/" + CalendarUtil.getDataStr() + UUID.randomUUID().toString() + ".png";

                    mService.asyncPutImage(oPath, path, 3);
                    img_login3.show();
                }
                break;

            case REQUEST_LABEL:
                // The result is a JSON list of tags parsed with a Gson TypeToken. Both lists are
                // rebuilt from scratch and null entries are skipped, so ids and entries stay
                // aligned.
                if (ResultCode == RESULT_LABEL) {
                    Gson gson = new Gson();
                    if (data != null && !TextUtils.isEmpty(data.getStringExtra("result"))) {
                        List<ItemHotTagInfo> tagInfoList = gson.fromJson(data.getStringExtra("result"),
                                new TypeToken<List<ItemHotTagInfo>>() {
                                }.getType());
                        if (tagInfoList != null) {
                            // Replaces, rather than merges, the earlier tags with the page's full
                            // selection.
                            tagExists = new ArrayList<>();
                            tagIdList = new ArrayList<>();
                            for (int i = 0; i < tagInfoList.size(); i++) {
                                ItemHotTagInfo tagInfo = tagInfoList.get(i);
                                if (tagInfo != null) {
                                    tagExists.add(new ItemCommonTagInfo(tagInfo.getSceneId(), tagInfo.getTagId(), tagInfo.getTagName()));
                                    tagIdList.add(tagInfo.getTagId());
                                }
                            }
                            if (tagExists != null && tagExists.size() > 0) {
                                List<String> listTag = new ArrayList<>();
                                for (int i = 0; i < tagExists.size(); i++) {
                                    listTag.add(tagExists.get(i).getTagName());
                                }
                                mLineBreakLayout.setLabelsWithAddAndDelete(listTag, tagAddAndDeleteListener, 5);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Opens PictureSelector with the given request code, so the chosen path comes back to
     * onActivityResult under that slot's code.
     */
    private void initPermission(int RequestCode) {
        PictureSelector.create(StationPostActivity.this, RequestCode)
                .selectPicture(true, 200, 200, 1, 1);
    }

    /**
     * Bound to the main looper, so its view updates run on the UI thread whichever thread the
     * upload service posts from.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message codes other than 5 and 3 are ignored.
            switch (msg.what) {
                // Progress: arg1 is the value shown by the loading view and arg2 is the slot
                // number 1 to 3.
                case 5:
                    // 更新当前进度
                    if (msg.arg2 == 1) {
                        img_login1.setValue(msg.arg1);
                    } else if (msg.arg2 == 2) {
                        img_login2.setValue(msg.arg1);
                    } else if (msg.arg2 == 3) {
                        img_login3.setValue(msg.arg1);
                    }

                    break;
                // Completion: obj is a map whose "size" entry is the slot number and whose "obj"
                // entry is the uploaded object key.
                case 3:
                    // 上传完成回调
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    // Unboxes "size" as an int.
                    int currentPhoto = (int) map.get("size");
                    if (currentPhoto == 1) {
                        // The stored URL is a fixed prefix plus the object key, passed through
                        // Config.served. It is shown with Glide and then the slot's progress view
                        // is hidden.
                        imgUrlOne = Config.served("http://oss.talent-demo.example/" + map.get("obj"));
                        Glide.with(StationPostActivity.this).load(imgUrlOne).into(mImgOfficeOne);
                        img_login1.dismiss();
                    } else if (currentPhoto == 2) {
                        imgUrlTwo = Config.served("http://oss.talent-demo.example/" + map.get("obj"));
                        Glide.with(StationPostActivity.this).load(imgUrlTwo).into(mImgOfficeTwo);
                        img_login2.dismiss();
                    } else if (currentPhoto == 3) {
                        imgUrlThree = Config.served("http://oss.talent-demo.example/" + map.get("obj"));
                        Glide.with(StationPostActivity.this).load(imgUrlThree).into(mImgOfficeThree);
                        img_login3.dismiss();
                    }
                    break;
            }
        }
    };
/*****************************************************************************************************/

    private LineBreakLayout.TagAddAndDeleteListener tagAddAndDeleteListener = new LineBreakLayout.TagAddAndDeleteListener() {
        // Opens the tag web page for result, passing type 1, scene id 15 and the current tag
        // entries. The result comes back to onActivityResult under REQUEST_LABEL.
        @Override
        public void onAddListener() {
            KeyboardUtil.finishKeyboard(StationPostActivity.this);
            Gson gson = new Gson();

            Intent intent = new Intent(StationPostActivity.this, TagWebViewActivity.class);

            Bundle bundle = new Bundle();
            // The page URL is added only when logged in. It is formatted with the token, the JSON
            // of tagIdList and the scene id as text.
            bundle.putInt("type", 1);
            // ConstantData's login flag decides whether the "url" key is put into the bundle.
            if (ConstantData.getIsLogin()) {
                bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_FLDY_ADD, ConstantData.getToken(), gson.toJson(tagIdList) + "", "15"));
            }
            bundle.putInt("sceneId", 15);
            // The page receives the list itself, cast to Serializable.
            bundle.putSerializable(TAG_EXIST, (Serializable) tagExists);
            intent.putExtras(bundle);

            startActivityForResult(intent, REQUEST_LABEL);
        }

        @Override
        public void onDeleteListener(int position) {
            KeyboardUtil.finishKeyboard(StationPostActivity.this);
            // Removes the same index from both lists so they stay aligned. Each removal is
            // bounds-checked on its own.
            if (position >= 0 && position < tagIdList.size()) {
                tagIdList.remove(position);
            }
            if (position >= 0 && position < tagExists.size()) {
                tagExists.remove(position);
            }
        }
    };

}
