/*
 * Builds a popup anchored to the end edge where the user picks candidate filters. Education is a
 * multi-select grid. Update time, work experience, salary and job-seeking status are single-select
 * grids. Position and region are each a three-level tree. Each tree is shown as one flat ListView
 * list: a parent's children are inserted right below it when it expands and removed when it
 * collapses, int indices track the expanded and confirmed rows, and the selection flags live on
 * the ShrPosition and ShrRegion objects themselves. updateView loads a saved filter into the
 * widgets. Cancel resets everything and fires onFilterResetListener, and confirm dismisses the
 * popup and sends the chosen values to FilterUpdateFtalListener.
 */
package com.mivebex.openhr.home.index.popwindow;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantShrData;
import com.mivebex.openhr.data.enumdata.EnumCareerKind;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.enumdata.EnumUpdateTime;
import com.mivebex.openhr.data.enumdata.EnumWorkExp;
import com.mivebex.openhr.data.orm.ShrPosition;
import com.mivebex.openhr.data.orm.ShrPositionDao;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.adapter.FilterGridAdapter;
import com.mivebex.openhr.home.index.adapter.FilterGridEduAdapter;
import com.mivebex.openhr.home.index.adapter.FilterLocListAdapter;
import com.mivebex.openhr.home.index.adapter.FilterPositionListAdapter;
import com.mivebex.openhr.utils.Rom;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.MyGridView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 类名称：FtalentFilterPopup
 * 描述：人才筛选
 */
public class FtalentFilterPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * mStartLayout is the main filter page, and mPositionLayout and mLocLayout are the position
     * and region sub-pages (rel_industry_rear and rel_location_rear); navigation between them only
     * toggles their visibility.
     */
    private RelativeLayout mStartLayout, mPositionLayout, mLocLayout;
    private ListView mListPosition, mListLocation;
    private TextView tvPosition, tvLocation;

    private Context context;
    /**
     * Caller-supplied education entries; selections are written straight into these objects, and
     * the confirm callback carries no education value, so the caller reads the choice from this
     * same list.
     */
    private List<EnumEducation> enumEducationList;
    private FilterGridEduAdapter eduGridAdapter;
    /**
     * Each adapter keeps its highlighted cell through setLastPosition, while the matching int
     * field below keeps the value that confirm sends.
     */
    private FilterGridAdapter timeGridAdapter, workGridAdapter, salaryGridAdapter, careerGridAdapter;
    /**
     * Scratch label list reassigned by each grid builder in turn; once initView has run it holds
     * the career labels.
     */
    private List<String> mDataList;
    private FilterPositionListAdapter mPositionAdapter;
    private FilterLocListAdapter mLocAdapter;

    /**
     * Values sent on confirm. intSalary is -1 for unlimited and grid position minus one otherwise.
     * intTime and intCareer hold the grid position, with 0 or -1 meaning unlimited. intWork holds
     * the grid position.
     */
    private int intSalary = -1;
    private int intTime = 0;
    private int intWork = 0;
    private int intCareer = 0;
    /**
     * Region ids sent on confirm; -1 means the national entry, that is, no region chosen.
     */
    private int provinceId = -1, cityId = -1, districtId = -1;

    /**
     * 职位筛选项，分别是level 1、2、3
     */
    private static final int leve11 = 1;
    private static final int level2 = 2;
    private static final int level3 = 3;
    //一级、二级、三级item position
    private int newPositionLevel1 = -1, newPositionLevel2 = -1, selPositionLevel = -1, selPositionLeve2 = -1, selPositionLeve3 = -1;
    /**
     * Id of the chosen level-3 position, sent as professionId on confirm; 0 means unlimited,
     * matching the 0 test in setNewPositionData.
     */
    private int jobCategoryList = 0;
    /**
     * mPositionListLevel2 and mPositionListLevel3 always mirror the child rows currently inserted
     * into mDataPosition, so their sizes are what the index arithmetic subtracts when a collapse
     * shifts rows up.
     */
    private List<ShrPosition> mPositionListLevel1 = new ArrayList<>();
    private List<ShrPosition> mPositionListLevel2 = new ArrayList<>();
    private List<ShrPosition> mPositionListLevel3 = new ArrayList<>();
    /**
     * Flat list backing mPositionAdapter: level-1 rows, plus the children of at most one expanded
     * level-1 row and at most one expanded level-2 row.
     */
    private List<ShrPosition> mDataPosition = new ArrayList<>();

    /**
     * 地区筛选项，展开项与选中项
     */
    private int newProv = -1, newCity = -1, selProv = -1, selCity = -1, selArea = -1;
    /**
     * Region state mirrors the position tree: newProv is a flat index, newCity is an index within
     * mCityList, and selProv, selCity and selArea mark the confirmed branch.
     */
    private List<ShrRegion> mProvList = new ArrayList<>(); //省
    private List<ShrRegion> mCityList = new ArrayList<>(); //市
    private List<ShrRegion> mAreaList = new ArrayList<>(); //区/县
    /**
     * Flat list backing mLocAdapter, holding the provinces plus whichever city and district rows
     * are expanded.
     */
    private List<ShrRegion> mDataLoc = new ArrayList<>();
    //筛选变更监听
    private FilterUpdateFtalListener updateFtalListener;
    /**
     * Full position and region tables, scanned linearly by level and parent_id to build each tree
     * level.
     */
    private List<ShrPosition> mPositionAllData;
    private List<ShrRegion> mLocAllData;
    private final ShrPositionDao shrPositionDao;
    /**
     * shrRegionDao is used to look up city and district records by id when building the region
     * label in setNewLocData.
     */
    private final ShrRegionDao shrRegionDao;

    @Override
    public View onCreateContentView() {
        // Inflates popup_ftalent_filter as the popup content; initView then looks up its views by
        // id.
        return createPopupById(R.layout.popup_ftalent_filter);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Fades the popup in, and onCreateDismissAnimation fades it out the same way.
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    /**
     * The education list is kept by reference and must be non-empty, because initGrvEdu reads its
     * first entry.
     */
    public FtalentFilterPopup(Context context, List<EnumEducation> educationList) {
        super(context);
        this.context = context;
        // When Rom.isMiui() is true, the popup is centred vertically against the end edge and not
        // made full-screen; otherwise it uses end gravity alone.
        if (Rom.isMiui()) {
            setPopupGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            setPopupWindowFullScreen(false);
        } else {
            setPopupGravity(Gravity.END);
        }

        this.enumEducationList = educationList;
        // Both tables must be loaded before initView runs, because the tree builders scan them to
        // create the first lists.
        mPositionAllData = ConstantShrData.getShrPositionData();
        mLocAllData = ConstantShrData.getShrRegionData();

        shrPositionDao = new ShrPositionDao(context);
        shrRegionDao = new ShrRegionDao(context);
        initView();

    }

    private void initView() {
        mStartLayout = findViewById(R.id.rel_start);
        mPositionLayout = findViewById(R.id.rel_industry_rear);
        mLocLayout = findViewById(R.id.rel_location_rear);

        ImageView ivPositionTop = findViewById(R.id.iv_industry_top);
        ImageView ivLocationTop = findViewById(R.id.iv_location_top);
        ivPositionTop.setOnClickListener(this);
        ivLocationTop.setOnClickListener(this);

        // This local shadows the mPositionLayout field. The local is the clickable rel_industry
        // row that opens the sub-page, while the field stays bound to the rel_industry_rear
        // sub-page that onClick shows and hides.
        RelativeLayout mPositionLayout = findViewById(R.id.rel_industry);
        RelativeLayout mLocationLayout = findViewById(R.id.rel_location);
        mListPosition = findViewById(R.id.list_industry);
        mListLocation = findViewById(R.id.list_location);
        tvPosition = findViewById(R.id.tv_industry);
        tvLocation = findViewById(R.id.tv_location);
        mPositionLayout.setOnClickListener(this);
        mLocationLayout.setOnClickListener(this);

        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // The tree builders create mPositionAdapter and mLocAdapter, which resetPosition, resetLoc
        // and the setNew* methods later notify, so none of those may run before initView.
        initGrvEdu();
        initGrvTime();
        initGrvWorkExp();
        initGrvSalary();
        initGrvCareer();
        initListPosition();
        initListLocation();
    }

    /**
     * 更新筛选数据
     */
    public void updateView(int updateTimeId, int workExpId, int salaryScopeId,
                           int openStatus, int positionId, int provId, int cityId, int areaId) {
        // Education needs only a refresh, because its flags already live in the shared caller
        // list.
        eduGridAdapter.notifyDataSetChanged();
        intTime = updateTimeId;
        // Both -1 and 0 mean unlimited and show grid position 0; any other id is used as the grid
        // position directly, matching what the click handler stores.
        if (intTime == -1 || intTime == 0) {
            timeGridAdapter.setLastPosition(0);
        } else {
            timeGridAdapter.setLastPosition(intTime);
        }

        // The work grid has no prepended unlimited label, so the id is used directly as the grid
        // position.
        intWork = workExpId;
        if (intWork == -1 || intWork == 0) {
            workGridAdapter.setLastPosition(0);
        } else {
            workGridAdapter.setLastPosition(intWork);
        }

        // -2 is folded into -1 (unlimited). The cell is the value plus one because of the
        // prepended unlimited label: salaryScopeId 3 highlights position 4, and -1 highlights
        // position 0.
        if (salaryScopeId == -2) {
            intSalary = -1;
        } else {
            intSalary = salaryScopeId;
        }
        salaryGridAdapter.setLastPosition(intSalary + 1);

        intCareer = openStatus;
        if (intCareer == -1 || intCareer == 0) {
            careerGridAdapter.setLastPosition(0);
        } else {
            careerGridAdapter.setLastPosition(intCareer);
        }
        // Both trees are rebuilt and expanded down to the saved ids; a position id of 0 or a
        // province id of -1 resets that tree instead.
        setNewPositionData(positionId);
        setNewLocData(provId, cityId, areaId);
    }

    @Override
    public void onClick(View v) {
        // The top arrows return from a sub-page to the main page, and the rel_industry and
        // rel_location rows open the matching sub-page.
        switch (v.getId()) {
            case R.id.iv_industry_top:
                mStartLayout.setVisibility(View.VISIBLE);
                mPositionLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_location_top:
                mStartLayout.setVisibility(View.VISIBLE);
                mLocLayout.setVisibility(View.GONE);
                break;
            case R.id.rel_industry:
                mStartLayout.setVisibility(View.GONE);
                mPositionLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rel_location:
                mStartLayout.setVisibility(View.GONE);
                mLocLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_cancel:
                // Cancel restores every filter to unlimited without dismissing the popup.
                // Education goes back to item 0 only, the grids go to position 0 with their
                // default values, and both trees collapse. The listener is then told of the reset.
                if (enumEducationList != null && !enumEducationList.isEmpty()) {
                    for (int i = 0; i < enumEducationList.size(); i++) {
                        enumEducationList.get(i).setSelected(i == 0);
                    }
                    if (eduGridAdapter != null) {
                        eduGridAdapter.notifyDataSetChanged();
                    }

                }

                timeGridAdapter.setLastPosition(0);
                intTime = 0;
                workGridAdapter.setLastPosition(0);
                intWork = 0;
                salaryGridAdapter.setLastPosition(0);
                // -1 is the unlimited salary value, while grid position 0 is the unlimited label
                // cell.
                intSalary = -1;
                careerGridAdapter.setLastPosition(0);
                intCareer = 0;

                resetPosition();
                resetLoc();

                if (updateFtalListener != null) {
                    updateFtalListener.onFilterResetListener();
                }
                break;
            case R.id.btn_confirm:
                // Confirm dismisses first and then reports the current field values; they are
                // whatever the grids and trees last stored, not re-read from the views.
                dismiss();

                if (updateFtalListener != null) {
                    // Argument order follows the interface: salary, work experience, position id,
                    // job status, province, city, district, update time.
                    updateFtalListener.onFilterUpdateFtalListener(intSalary, intWork, jobCategoryList,
                            intCareer, provinceId, cityId, districtId, intTime);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 设置筛选监听
     *
     * @param updateFtalListener 监听
     */
    public void setUpdaFtalDataListener(FilterUpdateFtalListener updateFtalListener) {
        this.updateFtalListener = updateFtalListener;
    }

    /**
     * 学历筛选
     */
    private void initGrvEdu() {
        // Keeps at least one education entry selected when the grid is built; if none is selected,
        // item 0 is selected.
        boolean isFlag = false;
        for (int i = 0; i < enumEducationList.size(); i++) {
            if (enumEducationList.get(i).getIsSelected()) {
                isFlag = true;
                break;
            }
        }
        if (!isFlag) {
            enumEducationList.get(0).setSelected(true);
        }

        MyGridView mGridView = findViewById(R.id.gridEducation);
        eduGridAdapter = new FilterGridEduAdapter(context, enumEducationList);
        mGridView.setAdapter(eduGridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item 0 is an exclusive unlimited choice: picking it clears all others, and
                // picking it while already selected changes nothing. Any other item deselects item
                // 0 and toggles itself, so several can be selected together.
                if (position == 0) {
                    if (!enumEducationList.get(0).getIsSelected()) {
                        for (int i = 0; i < enumEducationList.size(); i++) {
                            enumEducationList.get(i).setSelected(i == 0);
                        }
                    }
                } else {
                    enumEducationList.get(0).setSelected(false);
                    enumEducationList.get(position).setSelected(!enumEducationList.get(position).getIsSelected());
                }
                eduGridAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 更新时间筛选 0不限；
     */
    private void initGrvTime() {
        MyGridView mGridView = findViewById(R.id.gridUpdatetime);
        // Labels are the unlimited string followed by each EnumUpdateTime label in declaration
        // order, so grid position n above 0 is enum index n - 1.
        mDataList = new ArrayList<>();
        mDataList.add(context.getString(R.string.str_unlimited));
        EnumUpdateTime[] enumUpdateTimeList = EnumUpdateTime.values();
        for (EnumUpdateTime updateTime : enumUpdateTimeList) {
            mDataList.add(updateTime.getUpdateTime());
        }
        timeGridAdapter = new FilterGridAdapter(context, mDataList);
        mGridView.setAdapter(timeGridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeGridAdapter.setLastPosition(position);
                if (position == 0) {
                    // A click on unlimited stores -1 here, while cancel stores 0; updateView
                    // treats both as position 0.
                    intTime = -1;
                } else {
                    intTime = position;
                }
            }
        });
        // The grid starts on unlimited, and updateView may move it later.
        timeGridAdapter.setLastPosition(0);
    }

    /**
     * 经验筛选实现，单选 0不限；
     */
    private void initGrvWorkExp() {
        MyGridView mGridView = findViewById(R.id.gridWorkexp);
        mDataList = new ArrayList<>();
        // No unlimited label is prepended here, so position 0 is the first EnumWorkExp entry and
        // intWork ends up equal to the clicked position in both branches.
        EnumWorkExp[] enumWorkExpList = EnumWorkExp.values();
        for (EnumWorkExp experience : enumWorkExpList) {
            mDataList.add(experience.getWorkExp());
        }
        workGridAdapter = new FilterGridAdapter(context, mDataList);
        mGridView.setAdapter(workGridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                workGridAdapter.setLastPosition(position);
                if (position == 0) {
                    intWork = 0;
                } else {
                    intWork = position;
                }
            }
        });
        workGridAdapter.setLastPosition(0);
    }

    /**
     * 薪资筛选实现，单选 0不限；
     */
    private void initGrvSalary() {
        MyGridView mGridView = findViewById(R.id.gridSalary);
        mDataList = new ArrayList<>();
        mDataList.add(context.getString(R.string.str_unlimited));
        EnumSalaryScope[] enumSalaryScopeList = EnumSalaryScope.values();
        for (EnumSalaryScope salaryScope : enumSalaryScopeList) {
            mDataList.add(salaryScope.getSalaryScope());
        }
        salaryGridAdapter = new FilterGridAdapter(context, mDataList);
        mGridView.setAdapter(salaryGridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                salaryGridAdapter.setLastPosition(position);
                if (position == 0) {
                    intSalary = -1;
                } else {
                    // Position minus one turns the grid cell back into an EnumSalaryScope index:
                    // clicking position 2 stores 1.
                    intSalary = position - 1;
                }
            }
        });
        salaryGridAdapter.setLastPosition(0);
    }

    /**
     * 求职状态筛选实现，单选
     */
    private void initGrvCareer() {
        MyGridView mGridView = findViewById(R.id.gridCareer);
        mDataList = new ArrayList<>();
        // The unlimited label comes first, then the EnumCareerKind labels; intCareer keeps the
        // grid position, with 0 for unlimited.
        mDataList.add(context.getString(R.string.str_unlimited));
        EnumCareerKind[] enumCareerKindList = EnumCareerKind.values();
        for (EnumCareerKind careerKind : enumCareerKindList) {
            mDataList.add(careerKind.getCareerKind());
        }
        careerGridAdapter = new FilterGridAdapter(context, mDataList);
        mGridView.setAdapter(careerGridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                careerGridAdapter.setLastPosition(position);
                if (position == 0) {
                    intCareer = 0;
                } else {
                    intCareer = position;
                }
            }
        });
        //默认选中“不限”
        careerGridAdapter.setLastPosition(0);
    }

    /*******************
     * 行业条件筛选实现
     ****************/
    /**
     * 重置选中status为false
     */
    private void resetPosition() {
        // Flags live on the ShrPosition objects and outlast the flat list, so every remembered row
        // is unmarked before the list is rebuilt; the bounds checks skip indices that no longer
        // fit the current list.
        if (newPositionLevel1 > -1 && newPositionLevel1 < mDataPosition.size()) {
            mDataPosition.get(newPositionLevel1).setStatus(false);
        }
        if (newPositionLevel2 > -1 && newPositionLevel2 < mDataPosition.size()) {
            mDataPosition.get(newPositionLevel2).setStatus(false);
        }
        if (selPositionLevel > -1 && selPositionLevel < mDataPosition.size()) {
            mDataPosition.get(selPositionLevel).setStatus(false);
        }
        if (selPositionLeve2 > -1 && selPositionLeve2 < mDataPosition.size()) {
            mDataPosition.get(selPositionLeve2).setStatus(false);
        }
        if (selPositionLeve3 > -1 && selPositionLeve3 < mDataPosition.size()) {
            mDataPosition.get(selPositionLeve3).setStatus(false);
        }
        selPositionLevel = -1;
        selPositionLeve2 = -1;
        selPositionLeve3 = -1;
        newPositionLevel1 = -1;
        newPositionLevel2 = -1;
        jobCategoryList = 0;
        if (mDataPosition != null) {
            mDataPosition.clear();
            // getLevel1PositionList creates a fresh unlimited entry with its flag false on each
            // call, so that entry is marked as selected right after the rebuild.
            mDataPosition.addAll(getLevel1PositionList());
        }
        mDataPosition.get(0).setStatus(true);
        if (mPositionListLevel2 != null) {
            mPositionListLevel2.clear();
        }
        if (mPositionListLevel3 != null) {
            mPositionListLevel3.clear();
        }
        mPositionAdapter.notifyDataSetChanged();
        // The label falls back to the unlimited entry's name.
        tvPosition.setText(mDataPosition.get(0).getName());
    }

    /**
     * 通过职位ID设置筛选条件，展开并选中对应的各级选项
     *
     * @param jobCategory 选中职位ID
     */
    public void setNewPositionData(int jobCategory) {
        // jobCategory is expected to be a level-3 id. The code climbs two parent_id links to find
        // its level-2 parent and its level-1 ancestor, then rebuilds the flat list with both
        // branches expanded and the leaf marked.
        if (jobCategory != 0) {
            if (selPositionLevel == -1) {
                // With nothing confirmed, the unlimited row was the selected one, so its flag is
                // cleared.
                mDataPosition.get(0).setStatus(false);
            }
            if (newPositionLevel1 > -1 && newPositionLevel1 < mDataPosition.size()) {
                mDataPosition.get(newPositionLevel1).setStatus(false);
            }
            if (newPositionLevel2 > -1 && newPositionLevel2 < mDataPosition.size()) {
                mDataPosition.get(newPositionLevel2).setStatus(false);
            }
            if (selPositionLevel > -1 && selPositionLevel < mDataPosition.size()) {
                mDataPosition.get(selPositionLevel).setStatus(false);
            }
            if (selPositionLeve2 > -1 && selPositionLeve2 < mDataPosition.size()) {
                mDataPosition.get(selPositionLeve2).setStatus(false);
            }
            if (selPositionLeve3 > -1 && selPositionLeve3 < mDataPosition.size()) {
                mDataPosition.get(selPositionLeve3).setStatus(false);
            }
            if (mDataPosition != null) {
                mDataPosition.clear();
            } else {
                mDataPosition = new ArrayList<>();
            }
            jobCategoryList = jobCategory;

            // The first scan finds the leaf's parent_id, which is its level-2 parent. The second
            // scan reads that parent's parent_id, which is the level-1 id.
            int parent_id = 0;
            for (int i = 0; i < mPositionAllData.size(); i++) {
                if (mPositionAllData.get(i).getId() == jobCategory) {
                    parent_id = mPositionAllData.get(i).getParent_id();
                    break;
                }
            }

            int level1 = 0;
            for (int i = 0; i < mPositionAllData.size(); i++) {
                if (mPositionAllData.get(i).getId() == parent_id) {
                    level1 = mPositionAllData.get(i).getParent_id();
                    break;
                }
            }

            mDataPosition.addAll(getLevel1PositionList());
            // The matching level-1 row's index in the fresh list becomes both the expanded and the
            // confirmed level-1 index.
            for (int i = 0; i < mDataPosition.size(); i++) {
                if (mDataPosition.get(i).getId() == level1) {
                    selPositionLevel = i;
                    newPositionLevel1 = i;
                    mDataPosition.get(i).setStatus(true);
                    break;
                }
            }

            mPositionListLevel2.clear();
            mPositionListLevel2.addAll(getSonPositionList(level1));
            mDataPosition.addAll(selPositionLevel + 1, mPositionListLevel2);

            for (int i = 0; i < mPositionListLevel2.size(); i++) {
                if (mPositionListLevel2.get(i).getId() == parent_id) {
                    selPositionLeve2 = i;
                    newPositionLevel2 = i;
                    mPositionListLevel2.get(i).setStatus(true);
                    break;
                }
            }

            mPositionListLevel3.clear();
            mPositionListLevel3.addAll(getSonPositionList(parent_id));
            // Leaves go after the level-2 row, whose flat index is the parent index plus the child
            // index plus one. With level-1 at 4 and level-2 child 2, leaves are inserted at 4 + 1
            // + 2 + 1 = 8.
            mDataPosition.addAll(selPositionLevel + 1 + selPositionLeve2 + 1, mPositionListLevel3);

            for (int j = 0; j < mPositionListLevel3.size(); j++) {
                if (mPositionListLevel3.get(j).getId() == jobCategory) {
                    selPositionLeve3 = j;
                    mPositionListLevel3.get(j).setStatus(true);
                    break;
                }
            }

            mPositionAdapter.notifyDataSetChanged();

            // The label shows the leaf name only when that name is non-empty.
            if (!TextUtils.isEmpty(mPositionListLevel3.get(selPositionLeve3).getName())) {
                tvPosition.setText(mPositionListLevel3.get(selPositionLeve3).getName());
            }

        } else {
            resetPosition();
        }
    }

    /**
     * 职位筛选实现
     */
    private void initListPosition() {
        // The two lists are separate, but their level-1 rows are the same instances from
        // mPositionAllData, so a flag set through one is seen through the other; only the
        // unlimited entries differ.
        mPositionListLevel1.addAll(getLevel1PositionList());
        mDataPosition.addAll(getLevel1PositionList());
        tvPosition.setText(mDataPosition.get(0).getName());
        mPositionAdapter = new FilterPositionListAdapter(context, mDataPosition);
        mListPosition.setAdapter(mPositionAdapter);
        mListPosition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The row's own level and its flag (expanded or selected) choose the branch below.
                // Row 0 is the unlimited entry.
                int level = mDataPosition.get(position).getLevel();
                boolean isStatus = mDataPosition.get(position).isStatus();
                // Choosing unlimited clears every flag, collapses the tree, forgets all indices
                // and the chosen id, and returns to the main page.
                if (position == 0) {
                    for (int i = 0; i < mDataPosition.size(); i++) {
                        mDataPosition.get(i).setStatus(false);
                    }
                    mDataPosition.clear();
                    mDataPosition.addAll(getLevel1PositionList());
                    mDataPosition.get(0).setStatus(true);
                    newPositionLevel1 = newPositionLevel2 = selPositionLevel = selPositionLeve2 = selPositionLeve3 = -1;
                    jobCategoryList = 0;
                    tvPosition.setText(mDataPosition.get(0).getName());
                    mStartLayout.setVisibility(View.VISIBLE);
                    mPositionLayout.setVisibility(View.GONE);
                    mPositionAdapter.notifyDataSetChanged();
                    mListPosition.smoothScrollToPosition(0);

                } else {
                    // 点击的是一级item
                    if (level == leve11 && !isStatus) {
                        // 当前没有选中、展开的一级item
                        if (newPositionLevel1 == -1) {
                            // No level-1 row is expanded yet, so the clicked row's children are
                            // inserted directly below it.
                            mPositionListLevel2.clear();
                            mPositionListLevel2.addAll(getSonPositionList(mDataPosition.get(position).getId()));
                            mDataPosition.addAll(position + 1, mPositionListLevel2);
                            mDataPosition.get(position).setStatus(true);

                            newPositionLevel1 = position;
                            newPositionLevel2 = -1;
                            // 当前已经展开过一个一级选项（未展开二级选项），现在选择的是另一个一级选项
                        } else if (newPositionLevel1 != -1 && newPositionLevel1 != position && newPositionLevel2 == -1) {

                            // 移除选中状态并移除展开数据
                            mDataPosition.get(newPositionLevel1).setStatus(false);
                            // Removing the open children shifts every row below them up by
                            // mPositionListLevel2.size(). For example, with a row expanded at 2
                            // with 5 children, a click at 8 becomes 8 - 5 = 3.
                            mDataPosition.removeAll(mPositionListLevel2);

                            // 判断当前点击选项插入位置
                            if (position < newPositionLevel1) {
                                // 选中位置在已展开位置之上
                                newPositionLevel1 = position;
                            } else if (position > newPositionLevel1) {
                                // 选中位置在展开位置之下
                                newPositionLevel1 = position - mPositionListLevel2.size();
                            }

                            // 清空、获取、显示并选中点击item的二级分类
                            mPositionListLevel2.clear();
                            mPositionListLevel2.addAll(getSonPositionList(mDataPosition.get(newPositionLevel1).getId()));
                            mDataPosition.addAll(newPositionLevel1 + 1, mPositionListLevel2);
                            mDataPosition.get(newPositionLevel1).setStatus(true);

                        } else if (newPositionLevel1 != -1 && newPositionLevel1 != position && newPositionLevel2 != -1) {
                            // 当前已经展开过二级选项，现在选择的是另一个一级选项

                            // 移除二级分类选中状态并删除三级分类展开列表
                            mDataPosition.get(newPositionLevel1 + newPositionLevel2 + 1).setStatus(false);
                            // Two branches are open. With level-1 at 2 holding 4 children, and
                            // child 1 open with 3 leaves, the next level-1 row sits at 10 and
                            // becomes 10 - 4 - 3 = 3. mPositionListLevel3 is cleared only after
                            // that index is computed, because its size is needed.
                            mDataPosition.removeAll(mPositionListLevel3);
                            newPositionLevel2 = -1;

                            // 移除一级分类选中状态并删除二级分类展开列表
                            mDataPosition.get(newPositionLevel1).setStatus(false);
                            mDataPosition.removeAll(mPositionListLevel2);

                            // 判断当前点击选项插入位置
                            if (position < newPositionLevel1) {
                                // 选中位置在已展开一级位置之上
                                newPositionLevel1 = position;
                            } else if (position > newPositionLevel1) {
                                // 选中位置在已展开一级位置之下
                                newPositionLevel1 = position - mPositionListLevel2.size() - mPositionListLevel3.size();
                            }

                            // 清空、获取、显示并选中点击item的二级分类
                            mPositionListLevel3.clear();

                            mPositionListLevel2.clear();
                            mPositionListLevel2.addAll(getSonPositionList(mDataPosition.get(newPositionLevel1).getId()));
                            mDataPosition.addAll(newPositionLevel1 + 1, mPositionListLevel2);
                            mDataPosition.get(newPositionLevel1).setStatus(true);
                        }
                        mPositionAdapter.notifyDataSetChanged();
                        // Scrolls the expanded level-1 row to the top of the list.
                        mListPosition.smoothScrollToPositionFromTop(newPositionLevel1, 0);

                        // 当前已经选中、展开过一级选项，现在点击了已经展开的一级选项
                    } else if (level == leve11 && isStatus) {
                        // 当前选中过、展开过二级选项，但是现在点击的是已经展开的一级选项
                        if (newPositionLevel2 != -1) {

                            // 移除二级分类选中状态并删除三级分类展开列表
                            mDataPosition.get(newPositionLevel1 + newPositionLevel2 + 1).setStatus(false);
                            mDataPosition.removeAll(mPositionListLevel3);

                            mPositionListLevel3.clear();
                            newPositionLevel2 = -1;
                        }
                        // 移除一级分类选中状态并删除二级分类展开列表
                        mDataPosition.get(newPositionLevel1).setStatus(false);
                        mDataPosition.removeAll(mPositionListLevel2);

                        mPositionListLevel2.clear();
                        newPositionLevel1 = -1;
                        mPositionAdapter.notifyDataSetChanged();

                        // 点击的是未展开的二级item
                    } else if (level == level2 && !isStatus) {
                        // 当前没有已选中、展开二级选项
                        if (newPositionLevel2 == -1) {
                            // Converts the flat index to an index inside mPositionListLevel2:
                            // level-1 at 2 and a click at 5 give 5 - 2 - 1 = 2.
                            newPositionLevel2 = position - newPositionLevel1 - 1;
                            // 展开三级选项
                            mPositionListLevel3.clear();
                            mPositionListLevel3.addAll(getSonPositionList(mPositionListLevel2.get(newPositionLevel2).getId()));

                            // Children come back with their flags cleared, so the confirmed leaf
                            // is marked again when this is the branch that holds it.
                            if (newPositionLevel1 == selPositionLevel && newPositionLevel2 == selPositionLeve2 && selPositionLeve3 != -1) {
                                mPositionListLevel3.get(selPositionLeve3).setStatus(true);
                            }
                            mDataPosition.addAll(position + 1, mPositionListLevel3);
                            mDataPosition.get(position).setStatus(true);

                        } else {
                            // Another level-2 row is open. It is unmarked and its leaves are
                            // removed, and a clicked row below it moves up by the number of leaves
                            // removed.
                            mDataPosition.get(newPositionLevel1 + newPositionLevel2 + 1).setStatus(false);
                            mDataPosition.get(position).setStatus(true);

                            mDataPosition.removeAll(mPositionListLevel3);
                            // 判断插入与移除的位置
                            if (position < newPositionLevel1 + newPositionLevel2 + 1) {
                                // 选中位置在已展开二级位置之上
                                newPositionLevel2 = position - newPositionLevel1 - 1;

                            } else if (position > newPositionLevel1 + newPositionLevel2 + 1) {
                                // 选中位置在已展开二级位置之下
                                newPositionLevel2 = position - newPositionLevel1 - mPositionListLevel3.size() - 1;
                            }
                            mPositionListLevel3.clear();
                            mPositionListLevel3.addAll(getSonPositionList(mPositionListLevel2.get(newPositionLevel2).getId()));

                            if (newPositionLevel1 == selPositionLevel && newPositionLevel2 == selPositionLeve2 && selPositionLeve3 != -1) {
                                mPositionListLevel3.get(selPositionLeve3).setStatus(true);
                            }
                            // The new leaves go directly after the new level-2 row, at
                            // newPositionLevel1 + newPositionLevel2 + 2.
                            mDataPosition.addAll(newPositionLevel1 + newPositionLevel2 + 2, mPositionListLevel3);

                        }
                        mPositionAdapter.notifyDataSetChanged();

                        mListPosition.smoothScrollToPositionFromTop(newPositionLevel1 + newPositionLevel2 + 1, 0);

                        // 当前已经选中、展开二级分类选项
                    } else if (level == level2 && isStatus) {

                        // 移除二级分类选中状态并删除三级分类展开列表
                        mDataPosition.removeAll(mPositionListLevel3);
                        // Clicking the open level-2 row collapses only its leaves; the level-1
                        // branch stays expanded.
                        mDataPosition.get(position).setStatus(false);
                        newPositionLevel2 = -1;
                        mPositionAdapter.notifyDataSetChanged();
                        mListPosition.smoothScrollToPositionFromTop(newPositionLevel1, 0);

                        // 选中得三级分类
                    } else if (level == level3 && !isStatus) {
                        // Picking a leaf unmarks the unlimited row. If the old leaf is in the
                        // expanded branch, it is unmarked at flat index selPositionLevel +
                        // selPositionLeve2 + selPositionLeve3 + 2. An old leaf in another branch
                        // keeps its flag only until getSonPositionList fetches that branch again.
                        mDataPosition.get(0).setStatus(false);
                        if (selPositionLevel != -1 && selPositionLevel == newPositionLevel1 && selPositionLeve2 == newPositionLevel2) {
                            // 移除选中三级选项选中状态
                            mDataPosition.get(selPositionLevel + selPositionLeve2 + selPositionLeve3 + 2).setStatus(false);
                        }

                        mDataPosition.get(position).setStatus(true);

                        selPositionLevel = newPositionLevel1;
                        selPositionLeve2 = newPositionLevel2;
                        // Leaf index inside mPositionListLevel3: level-1 at 3, level-2 index 1 and
                        // a click at 7 give 7 - 3 - 1 - 2 = 1.
                        selPositionLeve3 = position - newPositionLevel1 - newPositionLevel2 - 2;
                        tvPosition.setText(mPositionListLevel3.get(selPositionLeve3).getName());

                        mStartLayout.setVisibility(View.VISIBLE);
                        mPositionLayout.setVisibility(View.GONE);

                        // This id is what confirm sends as professionId.
                        jobCategoryList = mPositionListLevel3.get(selPositionLeve3).getId();

                        mPositionAdapter.notifyDataSetChanged();
                    } else if (level == level3 && isStatus) {
                        // Clicking the already chosen leaf just returns to the main page.
                        mStartLayout.setVisibility(View.VISIBLE);
                        mPositionLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /*********
     * 地区条件选择实现
     ******************/
    /**
     * 重置地区条件
     */
    private void resetLoc() {
        // Same reset as resetPosition, for regions: flags on the ShrRegion objects are cleared,
        // the list is rebuilt from the provinces with the national entry marked, and all three ids
        // go back to -1.
        if (newProv > -1 && newProv < mDataLoc.size()) {
            mDataLoc.get(newProv).setStatus(false);
        }
        if (newCity > -1 && newCity < mDataLoc.size()) {
            mDataLoc.get(newCity).setStatus(false);
        }
        if (selProv > -1 && selProv < mDataLoc.size()) {
            mDataLoc.get(selProv).setStatus(false);
        }
        if (selCity > -1 && selCity < mDataLoc.size()) {
            mDataLoc.get(selCity).setStatus(false);
        }
        if (selArea > -1 && selArea < mDataLoc.size()) {
            mDataLoc.get(selArea).setStatus(false);
        }
        selProv = selCity = selArea = -1;
        newProv = newCity = -1;
        provinceId = cityId = districtId = -1;
        if (mDataLoc != null) {
            mDataLoc.clear();
            mDataLoc.addAll(getLevel1LocList());
        }
        mDataLoc.get(0).setStatus(true);
        if (mCityList != null) {
            mCityList.clear();
        }
        if (mAreaList != null) {
            mAreaList.clear();
        }
        mLocAdapter.notifyDataSetChanged();
        tvLocation.setText(mDataLoc.get(0).getName());
    }

    /**
     * 通过地区ID设置筛选条件，展开并选中对应的各级选项
     *
     * @param prov 省级ID
     * @param city 市级ID
     * @param area 区级ID
     */
    public void setNewLocData(int prov, int city, int area) {
        // Unlike setNewPositionData, the caller passes all three region ids, so no parent lookup
        // is needed; the province row, its city and its district are found by id in turn.
        if (prov != -1) {
            if (selProv == -1) {
                mDataLoc.get(0).setStatus(false);
            }
            if (newProv > -1 && newProv < mDataLoc.size()) {
                mDataLoc.get(newProv).setStatus(false);
            }
            if (newCity > -1 && newCity < mDataLoc.size()) {
                mDataLoc.get(newCity).setStatus(false);
            }
            if (selProv > -1 && selProv < mDataLoc.size()) {
                mDataLoc.get(selProv).setStatus(false);
            }
            if (selCity > -1 && selCity < mDataLoc.size()) {
                mDataLoc.get(selCity).setStatus(false);
            }
            if (selArea > -1 && selArea < mDataLoc.size()) {
                mDataLoc.get(selArea).setStatus(false);
            }
            if (mDataLoc != null) {
                mDataLoc.clear();
            } else {
                mDataLoc = new ArrayList<>();
            }

            // A province's flat index equals its index among the level-1 rows, with the national
            // entry at 0.
            mDataLoc.addAll(getLevel1LocList());
            for (int i = 0; i < mDataLoc.size(); i++) {
                if (mDataLoc.get(i).getId() == prov) {
                    selProv = i;
                    newProv = i;
                    mDataLoc.get(i).setStatus(true);
                    break;
                }
            }

            mCityList.clear();
            mCityList.addAll(getSonLocList(prov));
            mDataLoc.addAll(selProv + 1, mCityList);

            for (int i = 0; i < mCityList.size(); i++) {
                if (mCityList.get(i).getId() == city) {
                    selCity = i;
                    newCity = i;
                    mCityList.get(i).setStatus(true);
                    break;
                }
            }

            mAreaList.clear();
            mAreaList.addAll(getSonLocList(city));
            // District rows follow the city row, starting at selProv + 1 + selCity + 1.
            mDataLoc.addAll(selProv + 1 + selCity + 1, mAreaList);

            for (int j = 0; j < mAreaList.size(); j++) {
                if (mAreaList.get(j).getId() == area) {
                    selArea = j;
                    mAreaList.get(j).setStatus(true);
                    break;
                }
            }
            mLocAdapter.notifyDataSetChanged();

            provinceId = prov;
            cityId = city;
            districtId = area;

            // The label is built from the city and district records looked up by id; if
            // StringUtil.genAddress returns empty text, the previous label stays.
            String strAddress = StringUtil.genAddress(shrRegionDao.queryById(cityId), shrRegionDao.queryById(districtId), context);
            if (!TextUtils.isEmpty(strAddress)) {
                tvLocation.setText(strAddress);
            }

        } else {
            resetLoc();
        }
    }

    /**
     * 地区筛选实现
     */
    private void initListLocation() {
        // Mirrors initListPosition, with provinces, cities and districts in place of the three
        // position levels and the national entry as row 0.
        mProvList.addAll(getLevel1LocList());
        mDataLoc.addAll(getLevel1LocList());
        tvLocation.setText(mDataLoc.get(0).getName());
        mLocAdapter = new FilterLocListAdapter(context, mDataLoc);
        mListLocation.setAdapter(mLocAdapter);
        mListLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int level = mDataLoc.get(position).getLevel();
                boolean isStatus = mDataLoc.get(position).isStatus();
                // Choosing the national entry collapses everything, returns the three ids to -1
                // and goes back to the main page.
                if (position == 0) {
                    for (int i = 0; i < mDataLoc.size(); i++) {
                        mDataLoc.get(i).setStatus(false);
                    }
                    mDataLoc.clear();
                    mDataLoc.addAll(getLevel1LocList());
                    mDataLoc.get(0).setStatus(true);
                    newProv = newCity = selProv = selCity = selArea = -1;
                    provinceId = cityId = districtId = -1;

                    tvLocation.setText(mDataLoc.get(0).getName());
                    mStartLayout.setVisibility(View.VISIBLE);
                    mLocLayout.setVisibility(View.GONE);
                    mLocAdapter.notifyDataSetChanged();
                    mListLocation.smoothScrollToPosition(0);

                } else {
                    // 点击的是一级item
                    if (level == leve11 && !isStatus) {
                        // 当前没有选中、展开的一级item
                        if (newProv == -1) {
                            mCityList.clear();
                            mCityList.addAll(getSonLocList(mDataLoc.get(position).getId()));
                            // Cities of the clicked province are inserted right below it.
                            mDataLoc.addAll(position + 1, mCityList);
                            mDataLoc.get(position).setStatus(true);

                            newProv = position;
                            newCity = -1;
                            // 当前已经展开过一个一级选项（未展开二级选项），现在选择的是另一个一级选项
                        } else if (newProv != -1 && newProv != position && newCity == -1) {

                            // 移除选中状态并移除展开数据
                            mDataLoc.get(newProv).setStatus(false);
                            // Removing the open province's cities shifts the rows below them up by
                            // mCityList.size().
                            mDataLoc.removeAll(mCityList);

                            // 判断当前点击选项插入位置
                            if (position < newProv) {
                                // 选中位置在已展开位置之上
                                newProv = position;
                            } else if (position > newProv) {
                                // 选中位置在展开位置之下
                                newProv = position - mCityList.size();
                            }

                            // 清空、获取、显示并选中点击item的二级分类
                            mCityList.clear();
                            mCityList.addAll(getSonLocList(mDataLoc.get(newProv).getId()));
                            mDataLoc.addAll(newProv + 1, mCityList);
                            mDataLoc.get(newProv).setStatus(true);

                        } else if (newProv != -1 && newProv != position && newCity != -1) {
                            // 当前已经展开过二级选项，现在选择的是另一个一级选项

                            // 移除二级分类选中状态并删除三级分类展开列表
                            mDataLoc.get(newProv + newCity + 1).setStatus(false);
                            // With both a province and a city open, a clicked province below the
                            // branch moves up by both child counts, so mAreaList is cleared only
                            // after that index is computed.
                            mDataLoc.removeAll(mAreaList);
                            newCity = -1;

                            // 移除一级分类选中状态并删除二级分类展开列表
                            mDataLoc.get(newProv).setStatus(false);
                            mDataLoc.removeAll(mCityList);

                            // 判断当前点击选项插入位置
                            if (position < newProv) {
                                // 选中位置在已展开一级位置之上
                                newProv = position;
                            } else if (position > newProv) {
                                // 选中位置在已展开一级位置之下
                                newProv = position - mCityList.size() - mAreaList.size();
                            }

                            // 清空、获取、显示并选中点击item的二级分类
                            mAreaList.clear();

                            mCityList.clear();
                            mCityList.addAll(getSonLocList(mDataLoc.get(newProv).getId()));
                            mDataLoc.addAll(newProv + 1, mCityList);
                            mDataLoc.get(newProv).setStatus(true);
                        }
                        mLocAdapter.notifyDataSetChanged();
                        mListLocation.smoothScrollToPositionFromTop(newProv, 0);

                        // 当前已经选中、展开过一级选项，现在点击了已经展开的一级选项
                    } else if (level == leve11 && isStatus) {
                        // 当前选中过、展开过二级选项，但是现在点击的是已经展开的一级选项
                        if (newCity != -1) {

                            // 移除二级分类选中状态并删除三级分类展开列表
                            mDataLoc.get(newProv + newCity + 1).setStatus(false);
                            mDataLoc.removeAll(mAreaList);

                            mAreaList.clear();
                            newCity = -1;
                        }
                        // 移除一级分类选中状态并删除二级分类展开列表
                        mDataLoc.get(newProv).setStatus(false);
                        // Collapsing the province removes its city rows, so mCityList is emptied
                        // to keep mirroring what is inserted.
                        mDataLoc.removeAll(mCityList);

                        mCityList.clear();
                        newProv = -1;
                        mLocAdapter.notifyDataSetChanged();

                        // 点击的是未展开的二级item
                    } else if (level == level2 && !isStatus) {
                        // 当前没有已选中、展开二级选项
                        if (newCity == -1) {
                            // City index inside mCityList: the flat position minus the province
                            // index minus one.
                            newCity = position - newProv - 1;
                            // 展开三级选项
                            mAreaList.clear();
                            mAreaList.addAll(getSonLocList(mCityList.get(newCity).getId()));

                            // Re-marks the confirmed district when its city is reopened, because
                            // getSonLocList cleared the flags.
                            if (newProv == selProv && newCity == selCity && selArea != -1) {
                                mAreaList.get(selArea).setStatus(true);
                            }
                            mDataLoc.addAll(position + 1, mAreaList);
                            mDataLoc.get(position).setStatus(true);

                        } else {
                            // Switching cities: the old city is unmarked, its districts are
                            // removed, and a clicked city below them moves up by mAreaList.size().
                            mDataLoc.get(newProv + newCity + 1).setStatus(false);
                            mDataLoc.get(position).setStatus(true);

                            mDataLoc.removeAll(mAreaList);
                            // 判断插入与移除的位置
                            if (position < newProv + newCity + 1) {
                                // 选中位置在已展开二级位置之上
                                newCity = position - newProv - 1;

                            } else if (position > newProv + newCity + 1) {
                                // 选中位置在已展开二级位置之下
                                newCity = position - newProv - mAreaList.size() - 1;
                            }
                            mAreaList.clear();
                            mAreaList.addAll(getSonLocList(mCityList.get(newCity).getId()));

                            if (newProv == selProv && newCity == selCity && selArea != -1) {
                                mAreaList.get(selArea).setStatus(true);
                            }
                            // The new districts go directly after the newly opened city row.
                            mDataLoc.addAll(newProv + newCity + 2, mAreaList);

                        }
                        mLocAdapter.notifyDataSetChanged();

                        mListLocation.smoothScrollToPositionFromTop(newProv + newCity + 1, 0);

                        // 当前已经选中、展开二级分类选项
                    } else if (level == level2 && isStatus) {

                        // 移除二级分类选中状态并删除三级分类展开列表
                        mDataLoc.removeAll(mAreaList);
                        mDataLoc.get(position).setStatus(false);
                        newCity = -1;
                        mLocAdapter.notifyDataSetChanged();
                        mListLocation.smoothScrollToPositionFromTop(newProv, 0);

                        // 选中得三级分类
                    } else if (level == level3 && !isStatus) {
                        // The old district is unmarked only when it belongs to the open city; its
                        // flat index is selProv + selCity + selArea + 2.
                        mDataLoc.get(0).setStatus(false);
                        if (selProv != -1 && selProv == newProv && selCity == newCity) {
                            // 移除选中三级选项选中状态
                            mDataLoc.get(selProv + selCity + selArea + 2).setStatus(false);
                        }

                        mDataLoc.get(position).setStatus(true);

                        selProv = newProv;
                        selCity = newCity;
                        // District index inside mAreaList: province at 3, city index 1 and a click
                        // at 7 give 7 - 1 - 3 - 2 = 1.
                        selArea = position - newCity - newProv - 2;
                        // The label joins the city and district names with a middle dot.
                        tvLocation.setText(String.format("%s \u00b7 %s", mCityList.get(selCity).getName(), mAreaList.get(selArea).getName()));

                        mStartLayout.setVisibility(View.VISIBLE);
                        mLocLayout.setVisibility(View.GONE);

                        // The province id is read from mProvList. Its indices equal the flat
                        // level-1 indices, because expanded children are inserted below their
                        // province and never above it.
                        provinceId = mProvList.get(selProv).getId();
                        cityId = mCityList.get(selCity).getId();
                        districtId = mAreaList.get(selArea).getId();
                        mLocAdapter.notifyDataSetChanged();
                    } else if (level == level3 && isStatus) {
                        mStartLayout.setVisibility(View.VISIBLE);
                        mLocLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 获取一级职位列表，包含“不限”项
     *
     * @return 职位列表
     */
    private List<ShrPosition> getLevel1PositionList() {
        List<ShrPosition> data = new ArrayList<>();
        // A new unlimited entry heads the list on every call, followed by every level-1 record in
        // table order. These records are shared instances, and their flags are left as they are.
        data.add(new ShrPosition(-1, context.getString(R.string.str_unlimited), 1, 0, false));
        for (int i = 0; i < mPositionAllData.size(); i++) {
            ShrPosition position = mPositionAllData.get(i);
            if (position.getLevel() == 1) {
                data.add(position);
            }
        }

        return data;
    }

    /**
     * 根据职位ID返回二级或三级职位列表
     *
     * @param parentId 父级职位ID
     * @return 职位列表
     */
    private List<ShrPosition> getSonPositionList(int parentId) {
        List<ShrPosition> sonPosition = new ArrayList<>();
        for (int i = 0; i < mPositionAllData.size(); i++) {
            ShrPosition shrPosition = mPositionAllData.get(i);
            // Children are matched by parent_id over the whole table, and each child's flag is
            // cleared before it is returned, so a newly expanded branch shows no selection until
            // it is marked again.
            if (shrPosition.getParent_id() == parentId) {
                shrPosition.setStatus(false);
                sonPosition.add(shrPosition);
            }
        }

        return sonPosition;
    }

    /**
     * 获取一级地区列表，包含“全国”项
     *
     * @return 地区列表
     */
    private List<ShrRegion> getLevel1LocList() {
        List<ShrRegion> data = new ArrayList<>();
        // Same as getLevel1PositionList, but headed by a national entry.
        data.add(new ShrRegion(-1, context.getString(R.string.str_national), 1, 0, false));

        for (int i = 0; i < mLocAllData.size(); i++) {
            ShrRegion region = mLocAllData.get(i);
            if (region.getLevel() == 1) {
                data.add(region);
            }
        }

        return data;
    }

    /**
     * 根据地区ID返回二级或三级地区列表
     *
     * @param loc 父级地区ID
     * @return 地区列表
     */
    private List<ShrRegion> getSonLocList(int loc) {
        List<ShrRegion> sonLoc = new ArrayList<>();
        for (int i = 0; i < mLocAllData.size(); i++) {
            ShrRegion shrRegion = mLocAllData.get(i);
            // Same parent_id match as getSonPositionList, clearing each region's flag as it is
            // collected.
            if (shrRegion.getParent_id() == loc) {
                shrRegion.setStatus(false);
                sonLoc.add(shrRegion);
            }
        }

        return sonLoc;
    }

    /**
     * Returns the real display height, read reflectively through Display.getRealMetrics, minus
     * display.getHeight(). Any reflection failure is printed and yields 0.
     */
    private static int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * 回调监听
     */
    public interface FilterUpdateFtalListener {
        //重置
        void onFilterResetListener();

        //确认修改
        void onFilterUpdateFtalListener(int expectedSalary, int workExpId,
                                        int professionId, int jobStatusId, int provinceId, int cityId, int districtId, int updateTime);
    }
}
