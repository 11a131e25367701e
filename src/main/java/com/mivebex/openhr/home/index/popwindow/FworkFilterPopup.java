/*
 * Shows a filter panel at the end edge of the screen and reports the chosen filters through
 * FilterUpdateFworkListener. Education is a multi-select grid whose state sits in the caller's
 * EnumEducation list; update time, work experience, salary and career are single-cell grids whose
 * choices are kept in int fields. Industry is a flat list in which one level-1 row at a time
 * expands to show its level-2 rows, and location nests provinces, cities and districts the same
 * way in one flat list. Both lists keep positional indexes that have to be shifted on every insert
 * or removal. updateView restores a saved state, cancel resets everything and calls
 * onFilterResetListener, and confirm dismisses the popup and passes the values to
 * onFilterUpdateFworkListener.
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
import com.mivebex.openhr.data.orm.ShrIndustry;
import com.mivebex.openhr.data.orm.ShrIndustryDao;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.adapter.FilterGridAdapter;
import com.mivebex.openhr.home.index.adapter.FilterGridEduAdapter;
import com.mivebex.openhr.home.index.adapter.FilterIndListAdapter;
import com.mivebex.openhr.home.index.adapter.FilterLocListAdapter;
import com.mivebex.openhr.utils.Rom;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.MyGridView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Inflates its content from popup_fwork_filter, switches between a start panel and two list
 * panels, and holds the pending grid choices and the index state of the industry and location
 * lists. Choices are handed out only when the confirm button is tapped.
 */
public class FworkFilterPopup extends BasePopupWindow implements
        View.OnClickListener {
    /**
     * 工作经验
     */
    private int intWork = 0;
    /**
     * 职业
     */
    private int intCareer = 0;

    /**
     * Confirmed industry id reported on confirm; -1 stands for the unlimited row, which is the id
     * row 0 of the industry list carries.
     */
    private int industryId = -1;
    /**
     * Confirmed province, city and district ids; each is -1 when no region is chosen, and resetLoc
     * and the national row set all three back to -1 together.
     */
    private int provinceId = -1;
    private int cityId = -1;
    private int districtId = -1;

    /**
     * The start panel and the two rear list panels take turns: header taps hide the start panel
     * and show a list panel, and the top icons or a final choice bring the start panel back.
     */
    private RelativeLayout mStartLayout, mIndLayout, mLocLayout;
    private ListView mListIndustry, mListLocation;
    private TextView tvIndustry, tvLocation;
    /**
     * Held by reference, so the selection flags this popup sets on its entries are what the caller
     * reads back; no education value is passed to the listener.
     */
    private List<EnumEducation> enumEducationList;
    private FilterUpdateFworkListener updateFworkListener;
    private FilterGridEduAdapter eduGridAdapter;
    /**
     * Single-choice grid adapters; setLastPosition marks the highlighted cell, and the matching
     * int field holds the value derived from that cell.
     */
    private FilterGridAdapter timeGridAdapter,
            workGridAdapter, salaryGridAdapter, careerGridAdapter;

    /**
     * 网格筛选项名称集合
     */
    private List<String> mDataList;

    /**
     * 界面显示的行业集合
     */
    private List<ShrIndustry> mDataIndShowing = new ArrayList<>();
    /**
     * 所有行业的集合
     */
    private List<ShrIndustry> mIndAllData;
    /**
     * 行业适配器
     */
    private FilterIndListAdapter mIndAdapter;
    /**
     * 已选一级行业索引
     */
    private int selectedIndLevel1Postion = 0;

    /**
     * Offset of the chosen level-2 industry among the children of the row at
     * selectedIndLevel1Postion, or -1 when none; while that parent is expanded, the child's row is
     * selectedIndLevel1Postion + offset + 1.
     */
    private int selectedIndLevel2Position = -1;

    /**
     * Index in mDataIndShowing of the level-1 row last expanded or collapsed; it can differ from
     * the selected parent, and the click handler uses it to find an expanded row whose children
     * must be removed.
     */
    private int currentIndLevel1Position = 0;

    /**
     * 城市数据集合
     */
    private List<ShrRegion> mLocListData;
    /**
     * Flat list behind the location ListView: the national row and the provinces, with the open
     * province's cities inserted right after it and the open city's districts right after that
     * city.
     */
    private List<ShrRegion> mDataLoc = new ArrayList<>();
    private FilterLocListAdapter mLocAdapter;
    /**
     * 临时区域
     */
    private int newProv = -1, newCity = -1;
    /**
     * 已选区域
     */
    private int selProv = -1, selCity = -1, selArea = -1;

    /**
     * Used only to look up single records by id when a saved state is restored.
     */
    private final ShrIndustryDao shrIndustryDao;
    private final ShrRegionDao shrRegionDao;
    /**
     * Level-1 regions as first built, national row at 0. Children are only inserted after the open
     * province, so a province's row in mDataLoc equals its index here, which the district handler
     * relies on to read provinceId.
     */
    private List<ShrRegion> mProvList = new ArrayList<>();
    /**
     * Cities of the open province. The same entry objects sit in mDataLoc, so removeAll(mCityList)
     * takes them out of the visible list.
     */
    private List<ShrRegion> mCityList = new ArrayList<>();
    /**
     * Districts of the open city, shared with mDataLoc the same way; its size is what the row
     * arithmetic subtracts when the districts are removed.
     */
    private List<ShrRegion> mAreaList = new ArrayList<>();
    private Context context;

    /**
     * Stores the education list, the industry and region data and the DAOs before calling
     * initView, because initView builds every grid and list from those fields.
     */
    public FworkFilterPopup(Context context,
                            List<EnumEducation> enumEducationList) {
        super(context);

        this.context = context;
        // When Rom.isMiui() is true, the popup is centred vertically at the end edge and not made
        // full screen; otherwise only the end gravity is set.
        if (Rom.isMiui()) {
            setPopupGravity(Gravity.END|Gravity.CENTER_VERTICAL);
            setPopupWindowFullScreen(false);
        } else {
            setPopupGravity(Gravity.END);
        }
        this.enumEducationList = enumEducationList;
        // The entries of these lists are the ones whose status flags the list handlers set and
        // clear, so those flags carry over whenever the visible lists are rebuilt from them.
        this.mIndAllData = ConstantShrData.getShrIndustryData();
        this.mLocListData = ConstantShrData.getShrRegionData();
        shrIndustryDao = new ShrIndustryDao(context);
        shrRegionDao = new ShrRegionDao(context);
        initView();
    }

    @Override
    public View onCreateContentView() {
        // Inflates the popup content; initView later finds its child views by id.
        return this.createPopupById(R.layout.popup_fwork_filter);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Fades in on show; the dismiss animation below fades out.
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    /**
     * Finds the panels and controls, wires them to onClick, then builds the grids and the two
     * lists. The lists come last because initListIndustry and initListLocation write their first
     * row's name into tvIndustry and tvLocation, which must already be found.
     */
    private void initView() {

        mStartLayout = ((RelativeLayout) findViewById(R.id.rel_start));
        mIndLayout = ((RelativeLayout) findViewById(R.id.rel_industry_rear));
        mLocLayout = ((RelativeLayout) findViewById(R.id.rel_location_rear));

        ImageView ivIndTop = ((ImageView) findViewById(R.id.iv_industry_top));
        ImageView ivLocTop = ((ImageView) findViewById(R.id.iv_location_top));
        // The top icons of the two list panels lead back to the start panel.
        ivIndTop.setOnClickListener(this);
        ivLocTop.setOnClickListener(this);

        RelativeLayout relIndHead = (RelativeLayout) findViewById(R.id.rel_industry);
        RelativeLayout relLocHead = (RelativeLayout) findViewById(R.id.rel_location);
        mListIndustry = (ListView) findViewById(R.id.list_industry);
        mListLocation = (ListView) findViewById(R.id.list_location);
        tvIndustry = ((TextView) findViewById(R.id.tv_industry));
        tvLocation = ((TextView) findViewById(R.id.tv_location));
        // Tapping the industry or location header opens its list panel.
        relIndHead.setOnClickListener(this);
        relLocHead.setOnClickListener(this);

        // Button信息确认
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // 网格显示内容
        initGrvEdu();
        initGrvTime();
        initGrvWorkExp();
        initGrvSalary();
        initGrvCareer();
        // 初始化行业第一级
        initListIndustry();
        // 初始化地址第一级
        initListLocation();
    }

    /**
     * Salary choice as an index into EnumSalaryScope.values(), with -1 for unlimited; the
     * highlighted salary cell is this value plus one.
     */
    private int intSalary = -1;
    /**
     * Update-time choice as a grid cell index; choosing the unlimited cell stores -1, and
     * updateView treats both 0 and -1 as the unlimited cell.
     */
    private int intTime = 0;

    /**
     * Restores a saved filter state into the grids and lists. Time, work and career values are
     * grid cell indexes, salary is shifted by one, and industry and location go through
     * setNewIndData and setNewLocData, which reset their lists when given -1.
     */
    public void updateView(int mintTime, int mintWorkExp, int mintSalary,
                           int mintCareer, int industryId, int provinceId, int cityId,
                           int districtId) {
        // Education state lives in the shared EnumEducation entries, so only a redraw is needed.
        eduGridAdapter.notifyDataSetChanged();
        intTime = mintTime;
        // Both -1 and 0 select the unlimited cell 0; any other value, for example 3, selects cell
        // 3.
        if (intTime == -1 || intTime == 0) {
            timeGridAdapter.setLastPosition(0);
        } else {
            timeGridAdapter.setLastPosition(intTime);
        }
        intWork = mintWorkExp;
        // A work value of -1 or 0 selects cell 0, which is the first EnumWorkExp entry because
        // this grid has no unlimited cell.
        if (intWork == -1 || intWork == 0) {
            workGridAdapter.setLastPosition(0);
        } else {
            workGridAdapter.setLastPosition(intWork);
        }
        // 薪资 -1不限
        if (mintSalary == -2) {
            // A saved salary of -2 is treated like -1.
            intSalary = -1;
        } else {
            // Any other value is kept; for example 2 highlights cell 3, because cell 0 is the
            // unlimited cell.
            intSalary = mintSalary;
        }
        // +1 对应界面
        salaryGridAdapter.setLastPosition(intSalary + 1);
        intCareer = mintCareer;
        // Career 0 and -1 both select the unlimited cell; otherwise the value is the cell index,
        // i.e. the EnumCareerKind.values() index plus one.
        if (intCareer == -1 || intCareer == 0) {
            careerGridAdapter.setLastPosition(0);
        } else {
            careerGridAdapter.setLastPosition(intCareer);
        }

        // 行业在reset和setIndData方法中实现（监听setIndData内部赋值）
        this.setNewIndData(industryId);
        //区域，在reset和setLocData方法中实现（监听setLocData内部赋值）
        this.setNewLocData(provinceId, cityId, districtId);
    }

    @Override
    public void onClick(View arg0) {
        // Panel switches only change visibility; cancel resets the choices and keeps the popup
        // open, while confirm dismisses it and reports the choices.
        switch (arg0.getId()) {
            case R.id.iv_industry_top:// 行业一级界面
                mStartLayout.setVisibility(View.VISIBLE);
                mIndLayout.setVisibility(View.GONE);
                break;
            case R.id.rel_industry:// 行业列表界面
                mStartLayout.setVisibility(View.GONE);
                mIndLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_location_top:// 地址一级界面
                mStartLayout.setVisibility(View.VISIBLE);
                mLocLayout.setVisibility(View.GONE);
                break;
            case R.id.rel_location:// 地址列表界面

                mStartLayout.setVisibility(View.GONE);
                mLocLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_cancel:// 重置
                // Leaves only the first education entry selected; the list belongs to the caller,
                // so the change is visible outside the popup at once.
                if (enumEducationList != null && !enumEducationList.isEmpty()) {
                    for (int i = 0; i < enumEducationList.size(); i++) {
                        enumEducationList.get(i).setSelected(i == 0);
                    }
                    if (eduGridAdapter != null) {
                        eduGridAdapter.notifyDataSetChanged();
                    }
                }
                //教育不限，第一个标签的状态
                timeGridAdapter.setLastPosition(0);//更新时间
                intTime = -1;//更新时间赋值
                // Work, salary and career go back to their defaults: work cell 0 gives 0,
                // unlimited salary is -1 and unlimited career is 0.
                workGridAdapter.setLastPosition(0);
                intWork = 0;
                salaryGridAdapter.setLastPosition(0);
                intSalary = -1;
                careerGridAdapter.setLastPosition(0);
                intCareer = 0;

                // Both resets rebuild their lists, set their ids to -1 and put the first row's
                // name back into the header labels.
                resetInd();//行业恢复初始值
                resetLoc();//区域恢复初始值

                // The reset callback runs with the popup still open, so the caller hears of the
                // cleared state before any confirm.
                if (updateFworkListener != null) {
                    updateFworkListener.onFilterResetListener();
                }
                break;
            case R.id.btn_confirm:// 保存
                //隐藏弹出框
                dismiss();
                //回调保存
                if (updateFworkListener != null) {
                    // Arguments follow the listener's parameter order, with the update time last;
                    // education is not passed because its state is in the shared list.
                    updateFworkListener.onFilterUpdateFworkListener(intSalary,
                            intWork, industryId, intCareer, provinceId, cityId,
                            districtId, intTime);
                }
                break;
        }
    }

    /**
     * 设置刷新资源数据的接口
     */
    public interface FilterUpdateFworkListener {
        /**
         * 刷新数据接口
         */
        void onFilterUpdateFworkListener(int salary, int work, int industry,
                                         int career, int province, int city, int district, int update);

        /**
         * 重置刷新数据接口
         */
        void onFilterResetListener();
    }

    /**
     * Only one listener is kept; a later call replaces it, and with null the cancel and confirm
     * buttons skip their callbacks.
     */
    public void setUpdaFworkDataListener(FilterUpdateFworkListener updateFworkListener) {
        this.updateFworkListener = updateFworkListener;
    }

    /**
     * Builds the multi-select education grid, whose cell state is the isSelected flag of each
     * EnumEducation entry, with entry 0 acting as unlimited and excluding the others. The list
     * must not be empty, since entry 0 is read when nothing is selected.
     */
    private void initGrvEdu() {
        //如果都未被选中，则初始化“不限”
        boolean blNineEdu = false;
        for (int i = 0; i < enumEducationList.size(); i++) {
            if (enumEducationList.get(i).getIsSelected()) {
                blNineEdu = true;
                break;
            }
        }
        // With no entry selected, unlimited is switched on, so the grid opens with at least one
        // cell selected.
        if (!blNineEdu) {
            enumEducationList.get(0).setSelected(true);
        }

        MyGridView grvEdu = (MyGridView) findViewById(R.id.gridEducation);
        eduGridAdapter = new FilterGridEduAdapter(context, enumEducationList);

        grvEdu.setAdapter(eduGridAdapter);
        grvEdu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Tapping unlimited while it is off selects it alone; tapping it while on changes
                // nothing. Tapping any other cell turns unlimited off and flips that cell, so
                // several cells can be on together.
                if (position == 0) {
                    //当前选项为不限
                    if (!enumEducationList.get(0).getIsSelected()) {
                        //如果之前不限为未选中，则现在只选中不限;
                        //如果之前不限为选中，则不变
                        for (int i = 0; i < enumEducationList.size(); i++) {
                            enumEducationList.get(i).setSelected(i == 0);
                        }

                    }
                } else {
                    //去掉不限
                    enumEducationList.get(0).setSelected(false);
                    //再去反选
                    enumEducationList.get(position).setSelected(!enumEducationList.get(position).getIsSelected());
                }
                // Redraws from the flags just changed.
                eduGridAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 初始化发布时间
     */
    private void initGrvTime() {
        // Fills the update-time grid with an unlimited cell followed by each EnumUpdateTime label
        // in declaration order, so cell n stands for values()[n - 1].
        MyGridView grvTime = (MyGridView) findViewById(R.id.gridUpdatetime);

        // Each grid setup assigns a new list to mDataList, so reassigning the field in a later
        // setup does not touch the list handed to an earlier adapter.
        mDataList = new ArrayList<>();
        mDataList.add(context.getString(R.string.str_unlimited));
        EnumUpdateTime[] enumUpdateTimes = EnumUpdateTime.values();
        for (EnumUpdateTime enumUpdateTime : enumUpdateTimes) {
            mDataList.add(enumUpdateTime.getUpdateTime());
        }
        timeGridAdapter = new FilterGridAdapter(context, mDataList);
        grvTime.setAdapter(timeGridAdapter);
        grvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int paramInt, long arg3) {
                // Marks the tapped cell; unlimited stores -1 and any other cell stores its own
                // index, e.g. cell 2 gives intTime 2.
                timeGridAdapter.setLastPosition(paramInt);
                if (paramInt == 0) {
                    intTime = -1;
                } else {
                    intTime = paramInt;
                }
            }
        });
        // Starts with the unlimited cell highlighted.
        timeGridAdapter.setLastPosition(0);
    }

    /**
     * 初始化工作经验
     */
    private void initGrvWorkExp() {
        // Work-experience cells are only the EnumWorkExp labels, with no unlimited cell; both
        // branches below store the cell index, so cell 0 gives 0, the value updateView maps back
        // to cell 0.
        MyGridView grvFworkExp = (MyGridView) findViewById(R.id.gridWorkexp);
        mDataList = new ArrayList<>();
        EnumWorkExp[] enumWorkExps = EnumWorkExp.values();
        for (EnumWorkExp enumWorkExp : enumWorkExps) {
            mDataList.add(enumWorkExp.getWorkExp());
        }
        workGridAdapter = new FilterGridAdapter(context, mDataList);
        grvFworkExp.setAdapter(workGridAdapter);
        grvFworkExp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int paramInt, long arg3) {
                workGridAdapter.setLastPosition(paramInt);
                if (paramInt == 0) {
                    intWork = 0;
                } else {
                    intWork = paramInt;
                }
            }
        });
        // Cell 0 stays highlighted until updateView or a tap changes it.
        workGridAdapter.setLastPosition(0);
    }

    /**
     * 初始化薪资范围
     */
    private void initGrvSalary() {
        // Salary cells are an unlimited cell followed by the EnumSalaryScope labels.
        MyGridView grvSalary = (MyGridView) findViewById(R.id.gridSalary);
        mDataList = new ArrayList<>();
        mDataList.add(context.getString(R.string.str_unlimited));
        EnumSalaryScope[] enumSalaryScopes = EnumSalaryScope.values();
        for (EnumSalaryScope enumSalaryScope : enumSalaryScopes) {
            mDataList.add(enumSalaryScope.getSalaryScope());
        }

        salaryGridAdapter = new FilterGridAdapter(context, mDataList);
        grvSalary.setAdapter(salaryGridAdapter);
        grvSalary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int paramInt, long arg3) {
                // Cell 0 stores -1 and cell n stores n - 1, the index into
                // EnumSalaryScope.values(); cell 3 gives 2.
                salaryGridAdapter.setLastPosition(paramInt);
                if (paramInt == 0) {
                    intSalary = -1;
                } else {
                    intSalary = paramInt - 1;
                }
            }
        });
        salaryGridAdapter.setLastPosition(0);
    }

    /**
     * 初始化高级配置中职业子项
     */
    private void initGrvCareer() {
        // Career cells are an unlimited cell followed by the EnumCareerKind labels; intCareer
        // keeps the cell index, so 0 means unlimited and 4 means values()[3].
        MyGridView grvCareer = (MyGridView) findViewById(R.id.gridCareer);
        mDataList = new ArrayList<>();
        mDataList.add(context.getString(R.string.str_unlimited));
        EnumCareerKind[] enumCareerKinds = EnumCareerKind.values();
        for (EnumCareerKind enumCareerKind : enumCareerKinds) {
            mDataList.add(enumCareerKind.getCareerKind());
        }

        careerGridAdapter = new FilterGridAdapter(context, mDataList);

        grvCareer.setAdapter(careerGridAdapter);
        grvCareer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int paramInt, long arg3) {
                careerGridAdapter.setLastPosition(paramInt);
                if (paramInt == 0) {
                    intCareer = 0;
                } else {
                    intCareer = paramInt;
                }
            }
        });
        careerGridAdapter.setLastPosition(0);
    }

    /**
     * Level numbers compared with getLevel() on industry and region rows.
     */
    private static final int leve11 = 1;
    private static final int level2 = 2;
    private static final int level3 = 3;

    /**
     * Returns the industry list to its first state. The flags live on shared entries that
     * getIndLevel1Data hands back again, so the flags at the remembered rows are cleared before
     * the rebuild; otherwise an old selection or expansion would show up again.
     */
    private void resetInd() {
        // check值改变,先不限
        if (selectedIndLevel1Postion == 0 && selectedIndLevel2Position == -1) {
            // 原来就选择不限,不限状态改成false
            mDataIndShowing.get(0).setStatus(false);
        }
        if (selectedIndLevel1Postion > -1
                && selectedIndLevel1Postion < mDataIndShowing.size()) {
            // 原来选择的一级行业状态改成false
            mDataIndShowing.get(selectedIndLevel1Postion).setStatus(
                    false);
        }
        if (selectedIndLevel2Position > -1
                && selectedIndLevel2Position < mDataIndShowing.size()) {
            // 原来选择的二级行业状态改成false
            mDataIndShowing.get(selectedIndLevel2Position).setStatus(
                    false);
        }
        if (currentIndLevel1Position > -1
                && currentIndLevel1Position < mDataIndShowing.size()) {
            // 原来当前的一级行业状态改成false
            mDataIndShowing.get(currentIndLevel1Position).setStatus(
                    false);
        }

        // All three indexes go back to the unlimited row, with no child chosen.
        selectedIndLevel1Postion = 0;
        selectedIndLevel2Position = -1;
        currentIndLevel1Position = 0;
        if (mDataIndShowing != null) {
            mDataIndShowing.clear();
            // The rebuilt list holds only the unlimited row and the level-1 rows; any expanded
            // children are dropped.
            List<ShrIndustry> indList = getIndLevel1Data();
            mDataIndShowing.addAll(indList);
        }
        mIndAdapter.notifyDataSetChanged();
        // Row 0 is the unlimited row, so the header shows its name and industryId becomes -1 to
        // match.
        tvIndustry.setText(mDataIndShowing.get(0).getName());
        this.industryId = -1;
    }

    /**
     * Rebuilds the industry list so that a saved level-2 industry shows as chosen, or resets when
     * given -1. The DAO record gives the label and the parent id; the parent row is marked
     * expanded and taken as both the selected and the current row, its children are inserted after
     * it, and the child with the saved id is marked.
     */
    private void setNewIndData(int industryId) {
        if (industryId != -1) {
            // Flags at the old positions are cleared first because the same entry objects come
            // back in the rebuilt list.
            if (selectedIndLevel1Postion > -1
                    && selectedIndLevel1Postion < mDataIndShowing.size()) {
                mDataIndShowing.get(selectedIndLevel1Postion).setStatus(false);
            }
            if (selectedIndLevel2Position > -1
                    && selectedIndLevel2Position < mDataIndShowing.size()) {
                mDataIndShowing.get(selectedIndLevel2Position).setStatus(false);
            }
            if (currentIndLevel1Position > -1
                    && currentIndLevel1Position < mDataIndShowing.size()) {
                mDataIndShowing.get(currentIndLevel1Position).setStatus(false);
            }
            // If the lookup returns null, the label stays, no parent is marked and no children are
            // inserted, but industryId is still set to the given id.
            ShrIndustry shrIndustry = shrIndustryDao.query(industryId);
            if (shrIndustry != null && !TextUtils.isEmpty(shrIndustry.getName())) {
                tvIndustry.setText(shrIndustry.getName());
            }
            if (mDataIndShowing != null) {
                mDataIndShowing.clear();
            } else {
                mDataIndShowing = new ArrayList<>();
            }
            mDataIndShowing.addAll(getIndLevel1Data());

            // A specific industry is being restored, so the unlimited row is turned off.
            mDataIndShowing.get(0).setStatus(false);

            for (int i = 0; i < mDataIndShowing.size(); i++) {
                ShrIndustry item = mDataIndShowing.get(i);
                // Looks for the level-1 row whose id equals the saved industry's parent_id.
                if (shrIndustry != null && item.getId() == shrIndustry.getParent_id()) {
                    selectedIndLevel1Postion = currentIndLevel1Position = i;
                    item.setStatus(true);
                    break;
                }
            }

            if (shrIndustry != null) {
                List<ShrIndustry> level2Item = getIndLevel2Data(shrIndustry.getParent_id());
                // Children go right after the parent; for a parent at index 4 they start at 5, and
                // a child at offset 2 sits at row 7, i.e. selectedIndLevel1Postion +
                // selectedIndLevel2Position + 1.
                mDataIndShowing.addAll(selectedIndLevel1Postion + 1, level2Item);

                for (int i = 0; i < level2Item.size(); i++) {
                    ShrIndustry item = level2Item.get(i);
                    if (item.getId() == industryId) {
                        // getIndLevel2Data cleared every child flag, so only the matched child
                        // ends up marked.
                        selectedIndLevel2Position = i;
                        item.setStatus(true);
                        break;
                    }
                }
            }
            mIndAdapter.notifyDataSetChanged();
            this.industryId = industryId;
        } else {
            resetInd();
        }
    }

    /**
     * 初始化行业列表
     */
    private void initListIndustry() {
        mDataIndShowing.addAll(getIndLevel1Data());
        tvIndustry.setText(mDataIndShowing.get(0).getName());
        mIndAdapter = new FilterIndListAdapter(context, mDataIndShowing);
        mListIndustry.setAdapter(mIndAdapter);
        mListIndustry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int position, long arg3) {
                // Level and flag are read before any change. A true flag means expanded on a
                // level-1 row, chosen on a level-2 row, and chosen on the unlimited row.
                int level = mDataIndShowing.get(position).getLevel();
                boolean sItemStatus = mDataIndShowing.get(position)
                        .isStatus();
                switch (level) {
                    // Tapping a level-1 row either toggles its children or picks unlimited.
                    // Inserting children moves every row below down by their count and removing
                    // them moves those rows back up, so each branch below corrects
                    // selectedIndLevel1Postion and currentIndLevel1Position by the sizes of the
                    // lists it inserted or removed.
                    case leve11:
                        // ---- 点击行业一级 ----
                        // 判断点击的是否为不限
                        if (position == 0) {
                            // 判断不限的选择状态
                            if (!sItemStatus) {
                                // ---不限 未选 ---
                                mDataIndShowing.get(0).setStatus(
                                        true);
                                // If the row at currentIndLevel1Position is expanded, it is
                                // collapsed and its children removed before all indexes go back to
                                // 0.
                                if (mDataIndShowing
                                        .get(currentIndLevel1Position)
                                        .isStatus()) {
                                    // true 表示当前行业ative
                                    // 改变当前行业项的状态为false
                                    mDataIndShowing.get(
                                            currentIndLevel1Position)
                                            .setStatus(false);
                                    // 获取当前行业的二级数据集合
                                    List<ShrIndustry> hrLevel2 = getIndLevel2Data(mDataIndShowing
                                            .get(currentIndLevel1Position)
                                            .getId());
                                    // 删除原有二级行业数据
                                    mDataIndShowing
                                            .removeAll(hrLevel2);
                                }
                                selectedIndLevel1Postion = 0;
                                selectedIndLevel2Position = -1;
                                currentIndLevel1Position = 0;

                            }
                            // 只显示一级界面
                            mStartLayout.setVisibility(View.VISIBLE);
                            mIndLayout.setVisibility(View.INVISIBLE);
                        } else {
                            // ---当前点击为行业一级 和 不限
                            if (position == selectedIndLevel1Postion) {
                                // ---当前点击的为之前选择行业详细类别
                                if (sItemStatus) {
                                    // status true 表示已 选
                                    // --改变点击行业项的状态为false
                                    mDataIndShowing.get(position)
                                            .setStatus(false);
                                    // --获取点击行业的二级数据集合
                                    List<ShrIndustry> hrLevel2 = getIndLevel2Data(mDataIndShowing
                                            .get(position).getId());

                                    // ---删除点击项的二级数据---
                                    mDataIndShowing
                                            .removeAll(hrLevel2);

                                    // Collapsing the selected parent keeps
                                    // selectedIndLevel2Position, so reopening it can mark the
                                    // chosen child again; rows above are not moved, so the
                                    // parent's index stays the same.
                                    currentIndLevel1Position = position;
                                } else {
                                    // status false 表示未 选
                                    // --当前行业项状态改成true
                                    mDataIndShowing.get(position)
                                            .setStatus(true);
                                    // ---获取当前行业的二级数据集合
                                    List<ShrIndustry> hrLevel2 = getIndLevel2Data(mDataIndShowing
                                            .get(position).getId());

                                    // ---二级行业不等于-1-已选
                                    if (selectedIndLevel2Position != -1
                                            && selectedIndLevel2Position < hrLevel2
                                            .size()) {
                                        // -当前点击的二级行为已选行业之前的二级行业
                                        hrLevel2.get(
                                                selectedIndLevel2Position)
                                                .setStatus(true);
                                    }

                                    // 点击项不等于选择项
                                    if (currentIndLevel1Position != selectedIndLevel1Postion) {
                                        // 获取无二级数据 true 表示二级数据以展开
                                        if (mDataIndShowing
                                                .get(currentIndLevel1Position)
                                                .isStatus()) {
                                            // 把二级插在 Position
                                            mDataIndShowing
                                                    .addAll(position + 1,
                                                            hrLevel2);
                                            // The tapped row is the selected parent while another
                                            // row, the current one, is still expanded. When that
                                            // row is above, removing its children moves the tapped
                                            // row up by their count: with current at 1 holding 3
                                            // children and a tap on 6, the parent ends at 3.
                                            if (currentIndLevel1Position < selectedIndLevel1Postion) {
                                                // -点击项 在选择项之前
                                                // 改变当前行业的状态为false
                                                mDataIndShowing
                                                        .get(currentIndLevel1Position)
                                                        .setStatus(
                                                                false);
                                                // 删除原有二级项集合
                                                List<ShrIndustry> level2Old = getIndLevel2Data(mDataIndShowing
                                                        .get(currentIndLevel1Position)
                                                        .getId());
                                                mDataIndShowing
                                                        .removeAll(level2Old);

                                                selectedIndLevel1Postion = position
                                                        - level2Old.size();
                                                currentIndLevel1Position = position
                                                        - level2Old
                                                        .size();
                                            } else {
                                                // --outside点击项位置在选择项位置但不是二级位置之后
                                                // 隐藏二级行业有展开的二级数据
                                                int innerPositin = currentIndLevel1Position
                                                        + hrLevel2.size();
                                                // Here the expanded row lies below the tapped one
                                                // and was pushed down by the children just inserted,
                                                // so it is read at currentIndLevel1Position +
                                                // hrLevel2.size(); with 4 children inserted, a
                                                // current row at 5 is now at 9. The tapped row keeps
                                                // its index.
                                                mDataIndShowing
                                                        .get(innerPositin)
                                                        .setStatus(
                                                                false);
                                                // 删除原有二级项集合
                                                List<ShrIndustry> level2Old = getIndLevel2Data(mDataIndShowing
                                                        .get(currentIndLevel1Position
                                                                + hrLevel2
                                                                .size())
                                                        .getId());
                                                mDataIndShowing
                                                        .removeAll(level2Old);

                                                selectedIndLevel1Postion = position;
                                                currentIndLevel1Position = position;

                                            }
                                        } else {
                                            // 二级数据未展开
                                            mDataIndShowing
                                                    .addAll(position + 1,
                                                            hrLevel2);
                                            // No other row is open, so inserting the children is
                                            // enough.
                                            currentIndLevel1Position = position;
                                        }

                                    } else {
                                        // 点击项等于选择项
                                        mDataIndShowing
                                                .addAll(position + 1,
                                                        hrLevel2);
                                        // The selected parent is also the current row, so
                                        // inserting is enough. In every path of this branch the
                                        // chosen child was marked again beforehand, because
                                        // getIndLevel2Data clears the flags of the children it
                                        // returns.
                                        currentIndLevel1Position = position;

                                    }

                                }
                            } else {
                                // ---点击的不是之前选择的项-当前点击项之前的状态false----
                                if (sItemStatus) {
                                    // An expanded row other than the selected parent was tapped:
                                    // it is collapsed and its children removed. A selected parent
                                    // below it moves up by the child count; 4 children removed
                                    // above a selected row at 10 bring it to 6.
                                    mDataIndShowing.get(position)
                                            .setStatus(false);
                                    // ---当前行业的二级data
                                    List<ShrIndustry> hrLevel2 = getIndLevel2Data(mDataIndShowing
                                            .get(position).getId());
                                    mDataIndShowing.get(position)
                                            .setStatus(false);
                                    mDataIndShowing
                                            .removeAll(hrLevel2);
                                    // 判断当前选择的在点击项之前
                                    if (position < selectedIndLevel1Postion) {
                                        // 选择项 = 当前选择项 - 二级数量
                                        selectedIndLevel1Postion = selectedIndLevel1Postion
                                                - hrLevel2
                                                .size();
                                    }
                                    currentIndLevel1Position = position;

                                } else {
                                    // Unlimited is chosen, so only a previously expanded row, if
                                    // any, needs closing. The tapped row is expanded first and its
                                    // children inserted right after it.
                                    if (selectedIndLevel1Postion == 0) {
                                        // 状态之前不限是选中

                                        // --点击项状态设为true
                                        mDataIndShowing.get(
                                                position)
                                                .setStatus(true);
                                        // --行业二级data
                                        List<ShrIndustry> hrLevel2 = getIndLevel2Data(mDataIndShowing
                                                .get(position)
                                                .getId());

                                        mDataIndShowing
                                                .addAll(position + 1,
                                                        hrLevel2);

                                        // 当前选择项存在
                                        if (currentIndLevel1Position != 0
                                                && currentIndLevel1Position != position) {
                                            // 当前点击项在当前行业项之前
                                            if (position < currentIndLevel1Position) {
                                                // /当前5 ,选择0 点击2
                                                // 当前行业的二级已展开时隐藏
                                                int innerPositin = currentIndLevel1Position
                                                        + hrLevel2
                                                        .size();
                                                // Tapped row above the current one: the current row
                                                // was pushed down by the inserted children, so it is
                                                // read at current + hrLevel2.size(); current 5 and 3
                                                // inserted children give 8. If it is expanded its
                                                // children are removed, which leaves the tapped
                                                // row's index as it is because they lie below it.
                                                ShrIndustry iShrIndustry = mDataIndShowing
                                                        .get(innerPositin);
                                                if (iShrIndustry.isStatus()) {
                                                    List<ShrIndustry> level2Old = getIndLevel2Data(iShrIndustry
                                                            .getId());
                                                    mDataIndShowing
                                                            .removeAll(level2Old);
                                                    mDataIndShowing
                                                            .get(innerPositin)
                                                            .setStatus(
                                                                    false);
                                                }
                                                currentIndLevel1Position = position;
                                            } else {
                                                // 点击项在当前行业之后
                                                // /当前5 ,选择0 点击8
                                                ShrIndustry iShrIndustry = mDataIndShowing
                                                        .get(currentIndLevel1Position);
                                                // Tapped row below the current one: the current row
                                                // keeps its index, but if it was expanded its
                                                // children above the tapped row are removed, so the
                                                // tapped row ends at position - level2Old.size();
                                                // tapping 8 with 3 children removed above gives 5.
                                                if (iShrIndustry.isStatus()) {
                                                    List<ShrIndustry> level2Old = getIndLevel2Data(iShrIndustry
                                                            .getId());
                                                    mDataIndShowing
                                                            .removeAll(level2Old);
                                                    mDataIndShowing
                                                            .get(currentIndLevel1Position)
                                                            .setStatus(
                                                                    false);

                                                    currentIndLevel1Position = position
                                                            - level2Old
                                                            .size();
                                                } else {
                                                    currentIndLevel1Position = position;
                                                }
                                            }
                                        } else {
                                            // 当前选择是不限
                                            currentIndLevel1Position = position;
                                        }

                                    } else {
                                        // 之前选择的不是不限
                                        // --判断之前选择的的二级是否显示(等于当前点击的earliest)
                                        if (mDataIndShowing
                                                .get(selectedIndLevel1Postion)
                                                .isStatus()) {
                                            // A specific industry is chosen and its parent is
                                            // expanded; the tap collapses that parent and expands
                                            // the tapped row. When the tapped row is above, the
                                            // parent is pushed down by the new children, so its
                                            // old children are found from selectedIndLevel1Postion
                                            // + hrLevel2.size() and the selected index grows by
                                            // that size; a parent at 6 and 2 new children give 8.
                                            if (position < selectedIndLevel1Postion) {
                                                // 当选1 ,点击0,隐藏1,显示0

                                                // 之前显示展开的状态设为false
                                                mDataIndShowing
                                                        .get(selectedIndLevel1Postion)
                                                        .setStatus(
                                                                false);
                                                // 现在点击项设为active
                                                mDataIndShowing.get(
                                                        position)
                                                        .setStatus(true);
                                                // 获取点击项的二级数据
                                                List<ShrIndustry> hrLevel2 = getIndLevel2Data(mDataIndShowing
                                                        .get(position)
                                                        .getId());

                                                mDataIndShowing
                                                        .addAll(position + 1,
                                                                hrLevel2);
                                                // 删除原先展开二级项
                                                int innerPositin = selectedIndLevel1Postion
                                                        + hrLevel2.size();
                                                List<ShrIndustry> level2Old = getIndLevel2Data(mDataIndShowing
                                                        .get(innerPositin)
                                                        .getId());
                                                mDataIndShowing
                                                        .removeAll(level2Old);

                                                currentIndLevel1Position = position;
                                                selectedIndLevel1Postion = selectedIndLevel1Postion
                                                        + hrLevel2
                                                        .size();
                                            } else {
                                                // 当选1，点击2

                                                // 之前显示展开的状态设为false
                                                mDataIndShowing
                                                        .get(selectedIndLevel1Postion)
                                                        .setStatus(
                                                                false);
                                                // 现在点击项设为active
                                                mDataIndShowing.get(
                                                        position)
                                                        .setStatus(true);
                                                // 获取点击项的二级数据
                                                List<ShrIndustry> hrLevel2 = getIndLevel2Data(mDataIndShowing
                                                        .get(position)
                                                        .getId());

                                                // Tapped row below the selected parent: the parent
                                                // keeps its index, but its removed children were
                                                // above the tapped row, so the current index becomes
                                                // position minus their count; tapping 9 after
                                                // removing 4 children gives 5.
                                                mDataIndShowing
                                                        .addAll(position + 1,
                                                                hrLevel2);
                                                // 删除原先展开二级项,该事件肯定在之后
                                                int innerPositin = selectedIndLevel1Postion;
                                                List<ShrIndustry> level2Old = getIndLevel2Data(mDataIndShowing
                                                        .get(innerPositin)
                                                        .getId());
                                                mDataIndShowing
                                                        .removeAll(level2Old);

                                                currentIndLevel1Position = position
                                                        - level2Old
                                                        .size();
                                            }
                                        } else {
                                            // 当前选择选择的二级行业未展开
                                            // 之前显示展开二级的
                                            if (currentIndLevel1Position == selectedIndLevel1Postion) {
                                                // 当前行业项等于 选择项 即显示展开的为当前项
                                                // case1 当前1，点击0 之前1
                                                // case3当前1 ，点击2

                                                // 现在点击项设为active
                                                mDataIndShowing.get(
                                                        position)
                                                        .setStatus(true);
                                                // 获取点击项的二级数据
                                                List<ShrIndustry> hrLevel2 = getIndLevel2Data(mDataIndShowing
                                                        .get(position)
                                                        .getId());

                                                mDataIndShowing
                                                        .addAll(position + 1,
                                                                hrLevel2);
                                                // The selected parent is collapsed and is the
                                                // current row, so nothing needs closing; the
                                                // selected index only moves, by the inserted child
                                                // count, when the tapped row is above it.
                                                if (position < currentIndLevel1Position) {
                                                    currentIndLevel1Position = position;
                                                    selectedIndLevel1Postion = selectedIndLevel1Postion
                                                            + hrLevel2.size();

                                                } else {
                                                    currentIndLevel1Position = position;

                                                }
                                            } else {
                                                // 当前行业项不等于 选择项
                                                // 当前状态展开
                                                if (mDataIndShowing
                                                        .get(currentIndLevel1Position)
                                                        .isStatus()) {
                                                    // 当前点击项 置为展开状态
                                                    mDataIndShowing
                                                            .get(position)
                                                            .setStatus(
                                                                    true);
                                                    // ---当前选择项位置1，当前项位置0,选择0
                                                    // 获取二级数据
                                                    List<ShrIndustry> hrLevel2 = getIndLevel2Data(mDataIndShowing
                                                            .get(position)
                                                            .getId());
                                                    // A row other than the selected parent is expanded.
                                                    // After the tapped row's children are inserted, both
                                                    // the removal of that row's children and the
                                                    // selected index have to account for the inserted
                                                    // and removed counts.
                                                    mDataIndShowing
                                                            .addAll(position + 1,
                                                                    hrLevel2);

                                                    // Tapped row above the current one: the current row
                                                    // is now at current + hrLevel2.size(), and its
                                                    // children are removed from below it.
                                                    if (position < currentIndLevel1Position) {
                                                        // 判断选择项与之前展开二级的position
                                                        // /当前选择1 之前0 现在点击0
                                                        // 关闭之前展开二级项
                                                        int currentPostion = currentIndLevel1Position
                                                                + hrLevel2
                                                                .size();
                                                        // 当前选择在上一展开项之后
                                                        // 先隐藏之前展开二级
                                                        List<ShrIndustry> level2Old = getIndLevel2Data(mDataIndShowing
                                                                .get(currentPostion)
                                                                .getId());
                                                        mDataIndShowing
                                                                .removeAll(level2Old);
                                                        mDataIndShowing
                                                                .get(currentPostion)
                                                                .setStatus(
                                                                        false);

                                                        // A selected parent below the tapped row moved down
                                                        // by the inserted children; if it also lies below
                                                        // the current row, it then moves up by the removed
                                                        // ones. A tap on 1 with 3 children, current 2 with 4
                                                        // children and selected 8 give 8 + 3 - 4 = 7.
                                                        if (selectedIndLevel1Postion >= position) {
                                                            if (selectedIndLevel1Postion < currentIndLevel1Position) {
                                                                // currentposition在选择之后
                                                                // 当前1，之前2，点击0
                                                                selectedIndLevel1Postion = selectedIndLevel1Postion
                                                                        + hrLevel2
                                                                        .size();
                                                            } else {
                                                                // 当前2，之前0，点击1
                                                                // /选择项需减去二级的size
                                                                if (currentIndLevel1Position < selectedIndLevel1Postion) {
                                                                    selectedIndLevel1Postion = selectedIndLevel1Postion
                                                                            + hrLevel2
                                                                            .size()
                                                                            - level2Old
                                                                            .size();
                                                                }
                                                            }
                                                        }

                                                        currentIndLevel1Position = position;

                                                    } else if (position > currentIndLevel1Position) {
                                                        // 在上一展开行业项之后
                                                        // 当前0，之前1，点击2
                                                        // 先用之前展开为的position
                                                        // 获得当前行业二层数据，删除
                                                        List<ShrIndustry> level2Old = getIndLevel2Data(mDataIndShowing
                                                                .get(currentIndLevel1Position)
                                                                .getId());
                                                        // 删除原有后，排在了当前项position之前

                                                        mDataIndShowing
                                                                .removeAll(level2Old);
                                                        // 去办掉原有默认展开二级
                                                        mDataIndShowing
                                                                .get(currentIndLevel1Position)
                                                                .setStatus(
                                                                        false);

                                                        // Tapped row below the current one: the current
                                                        // row's children are removed, moving the tapped row
                                                        // up by their count. A selected parent between the
                                                        // current row and the tapped row moves up by that
                                                        // count, and one below the tapped row also moves
                                                        // down by the tapped row's children: current 1 with
                                                        // 2 children, selected 5 and a tap on 4 with 3
                                                        // children give 5 - 2 + 3 = 6.
                                                        if (selectedIndLevel1Postion < position
                                                                && selectedIndLevel1Postion >= currentIndLevel1Position) {
                                                            // 选择项在当前二级之前
                                                            // position 当前 1

                                                            // 当前0，之前1，点击2
                                                            selectedIndLevel1Postion = selectedIndLevel1Postion
                                                                    - level2Old
                                                                    .size();

                                                        } else {
                                                            if (position < selectedIndLevel1Postion) {//选1，当0，点击2
                                                                selectedIndLevel1Postion = selectedIndLevel1Postion
                                                                        - level2Old
                                                                        .size()
                                                                        + hrLevel2
                                                                        .size();
                                                            }
                                                        }

                                                        // position - level2Old.size() is the tapped row's
                                                        // index after the removal.
                                                        currentIndLevel1Position = position
                                                                - level2Old
                                                                .size();
                                                    } else {
                                                        // 当前宫格在之前展开的宫格

                                                        // case2:选择1，当前0,点击1
                                                        if (selectedIndLevel1Postion >= position) {
                                                            // 选择2，当前0，点击1
                                                            selectedIndLevel1Postion = selectedIndLevel1Postion
                                                                    + hrLevel2
                                                                    .size();
                                                        }
                                                        currentIndLevel1Position = position;

                                                    }

                                                } else {
                                                    // ---当前状态未展开 ---
                                                    // 可能存在之前有二级项展开，当前状态不确定
                                                    // ----改变当前项位置状态----
                                                    mDataIndShowing.get(
                                                            position)
                                                            .setStatus(
                                                                    true);
                                                    // ---获取一级行业的二级集合---
                                                    List<ShrIndustry> hrLevel2 = getIndLevel2Data(mDataIndShowing
                                                            .get(position)
                                                            .getId());
                                                    // Neither the current row nor the selected parent is
                                                    // expanded, so only the inserted children matter: a
                                                    // selected parent below the tapped row moves down by
                                                    // their count, and both inner branches apply the
                                                    // same shift.
                                                    mDataIndShowing
                                                            .addAll(position + 1,
                                                                    hrLevel2);

                                                    // --- 当前行业未 展开项----
                                                    // 点击之前行业项
                                                    if (position < currentIndLevel1Position) {
                                                        // 当前选择行业宫格在数字宫格之前
                                                        if (selectedIndLevel1Postion >= position) {
                                                            // 选择项在点击项之后
                                                            if (selectedIndLevel1Postion < currentIndLevel1Position) {
                                                                // 当前选择项在当前项之前
                                                                // 当前0，选择1，点击0
                                                                selectedIndLevel1Postion = selectedIndLevel1Postion
                                                                        + hrLevel2.size();
                                                            } else {
                                                                // 选择项在当前项之后
                                                                // 选择2，当前0，点击1
                                                                selectedIndLevel1Postion = selectedIndLevel1Postion
                                                                        + hrLevel2.size();
                                                            }
                                                        }
                                                        currentIndLevel1Position = position;
                                                    } else {
                                                        // 当前行业在数字宫格之后
                                                        if (selectedIndLevel1Postion >= position) {
                                                            // .选择项需要相应增加二级数量
                                                            selectedIndLevel1Postion = selectedIndLevel1Postion
                                                                    + hrLevel2.size();
                                                        }
                                                        currentIndLevel1Position = position;
                                                    }

                                                }

                                            }
                                        }

                                    }
                                }
                            }
                        }
                        break;
                    // Tapping a level-2 row chooses that industry and returns to the start panel.
                    // The children on screen belong to currentIndLevel1Position, so the tapped
                    // row's offset is position - current - 1; a parent at 4 and a tap on row 7
                    // give offset 2.
                    case level2:
                        // ---行业二级操作---
                        // 当前行业项与选择位置相等
                        if (currentIndLevel1Position == selectedIndLevel1Postion) {
                            // Same parent as the chosen child: the old child row at current +
                            // offset + 1 is cleared and the tapped one marked; tapping the chosen
                            // child again changes nothing.
                            if (position != (currentIndLevel1Position
                                    + selectedIndLevel2Position + 1)) {
                                // 点击项与选择项不相等
                                mDataIndShowing.get(
                                        currentIndLevel1Position
                                                + selectedIndLevel2Position + 1)
                                        .setStatus(false);

                                mDataIndShowing.get(position).setStatus(
                                        true);
                                selectedIndLevel2Position = position
                                        - currentIndLevel1Position - 1;
                            }
                        } else {
                            // A different parent becomes the selected one. The previously chosen
                            // child is not cleared here; its flag is reset when getIndLevel2Data
                            // next fetches it. When unlimited was chosen, its row is turned off.
                            if (selectedIndLevel1Postion == 0) {
                                // 之前选择的不限，改变不限状态
                                mDataIndShowing.get(0)
                                        .setStatus(false);
                                mDataIndShowing.get(position).setStatus(
                                        true);
                                selectedIndLevel1Postion = currentIndLevel1Position;
                                selectedIndLevel2Position = position
                                        - currentIndLevel1Position - 1;
                            } else {
                                mDataIndShowing.get(position).setStatus(
                                        true);
                                selectedIndLevel1Postion = currentIndLevel1Position;
                                selectedIndLevel2Position = position
                                        - currentIndLevel1Position - 1;
                            }
                        }
                        mStartLayout.setVisibility(View.VISIBLE);
                        mIndLayout.setVisibility(View.INVISIBLE);
                        break;
                    case level3:
                        break;
                }

                // Redraws before industryId and the header label are derived below.
                mIndAdapter.notifyDataSetChanged();
                // Derives the confirmed industry from the selection indices. Position 0 yields the
                // unlimited entry's id -1. Otherwise, while the parent is expanded, with the parent
                // at 4 and offset 2, the item at 7 is read.
                if (selectedIndLevel1Postion == 0) {
                    industryId = mDataIndShowing.get(0).getId();
                    tvIndustry.setText(mDataIndShowing.get(0).getName());
                } else if (mDataIndShowing.get(selectedIndLevel1Postion).isStatus()) {
                    industryId = mDataIndShowing.get(
                            selectedIndLevel1Postion
                                    + selectedIndLevel2Position + 1).getId();
                    tvIndustry
                            .setText(mDataIndShowing.get(selectedIndLevel1Postion + selectedIndLevel2Position + 1)
                                    .getName());
                }

            }
        });

    }

    // 地址
    private void resetLoc() {
        // Returns the location list to its first state. Flags at the remembered indexes are
        // cleared because the region entries come back in the rebuilt list; then every index and
        // id goes to -1, the list is rebuilt from the level-1 rows and the national row is marked
        // chosen.
        if (newProv > -1 && newProv < mDataLoc.size()) {
            // 原来选择的省份状态设置为false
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
        // -1 means nothing open for the new* indexes and nothing chosen for the sel* ones.
        selArea = selCity = selProv = newCity = newProv = -1;
        districtId = cityId = provinceId = -1;
        if (mDataLoc != null) {
            mDataLoc.clear();
            mDataLoc.addAll(getLevel1LocList());
        }
        // Row 0 is the national row, created fresh by getLevel1LocList; marking it chosen means no
        // region filter.
        mDataLoc.get(0).setStatus(true);
        // The open city and district lists are emptied, since nothing is open any more.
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
     * Rebuilds the location list so a saved province, city and district show as open and chosen,
     * or resets when provinceId is -1. The province is found by id among the level-1 rows, its
     * cities are inserted after it and the city found by id, then that city's districts are
     * inserted after it and the district found by id; the new* and sel* indexes both end up on the
     * restored path.
     */
    public void setNewLocData(int provinceId, int cityId, int districtId) {
        if (provinceId != -1) {
            if (selProv == -1) {
                // With no previous choice, row 0 was the chosen national row and is turned off.
                mDataLoc.get(0).setStatus(false);
            }
            // Old flags are cleared before the rebuild for the same reason as in resetLoc.
            if (newProv > -1 && newProv < mDataLoc.size()) {
                // 原来选择的省份状态设置为false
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
                mDataLoc = new ArrayList<ShrRegion>();
            }
            mDataLoc.addAll(getLevel1LocList());

            for (int i = 0; i < mDataLoc.size(); i++) {
                if (mDataLoc.get(i).getId() == provinceId) {
                    // selProv is a row index in mDataLoc; the city and district indexes set below
                    // are offsets inside mCityList and mAreaList.
                    selProv = newProv = i;
                    mDataLoc.get(i).setStatus(true);
                    break;
                }
            }

            // 查询2级
            mCityList.clear();
            // getSonLocList clears the flags of the cities it returns, so only the matched city
            // ends up marked.
            mCityList.addAll(getSonLocList(provinceId));
            //在+1的位置添加数据
            mDataLoc.addAll(selProv + 1, mCityList);
            for (int i = 0; i < mCityList.size(); i++) {
                if (mCityList.get(i).getId() == cityId) {
                    selCity = newCity = i;
                    mCityList.get(i).setStatus(true);
                    break;
                }
            }
            // 查询3级

            mAreaList.clear();
            mAreaList.addAll(getSonLocList(cityId));
            // Districts go right after the city row: with the province at 3 and the city at offset
            // 2, the city is row 6 and its districts start at row 7.
            mDataLoc.addAll((selProv + 1) + selCity + 1, mAreaList);
            for (int j = 0; j < mAreaList.size(); j++) {
                if (mAreaList.get(j).getId() == districtId) {
                    selArea = j;
                    mAreaList.get(j).setStatus(true);
                    break;
                }
            }

            mLocAdapter.notifyDataSetChanged();
            this.cityId = cityId;
            this.provinceId = provinceId;
            this.districtId = districtId;

            // The header text is built from the city and district records; if
            // StringUtil.genAddress returns an empty string, the previous label stays.
            String fullAddress = StringUtil.genAddress(shrRegionDao.queryById(cityId),
                    shrRegionDao.queryById(districtId),context);
            if (!TextUtils.isEmpty(fullAddress)) {
                tvLocation.setText(fullAddress);
            }

        } else {
            resetLoc();
        }
    }

    /**
     * mProvList and mDataLoc get the level-1 rows from two separate calls, so their national rows
     * are distinct objects while the province entries are shared. mDataLoc is the adapter's list
     * and changes on every open and close; mProvList stays fixed.
     */
    private void initListLocation() {
        mProvList.addAll(getLevel1LocList());
        mDataLoc.addAll(getLevel1LocList());
        tvLocation.setText(mDataLoc.get(0).getName());
        mLocAdapter = new FilterLocListAdapter(context, mDataLoc);
        mListLocation.setAdapter(mLocAdapter);
        mListLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int position, long arg3) {

                // Level and flag are read before any change. On province and city rows a true flag
                // means open, on district rows it means chosen, and on row 0 it means the whole
                // country.
                int level = mDataLoc.get(position).getLevel();
                boolean sItemStatus = mDataLoc.get(position).isStatus();

                // Row 0, the national row, is handled in the else branch below.
                if (position != 0) {
                    switch (level) {
                        case leve11:// 点击省份一级界面:存在三级展开及二级展开且当前项！=选择项
                            // Tapping the open province closes it: an open city's districts go
                            // first, then the cities, and the handler returns without scrolling.
                            if (sItemStatus) {
                                // 点击项已展开，点击隐藏
                                // 此次点击前的状态已展开

                                if (newCity != -1) {// 存在三级展开
                                    // 隐藏当前省份的二级城市与展开的三级地址信息
                                    int inner = newProv + newCity + 1;
                                    // The open city's row is newProv + newCity + 1, since newCity
                                    // is its offset among the cities.
                                    mDataLoc.get(inner).setStatus(false);
                                    mDataLoc.removeAll(mAreaList);
                                    mAreaList.clear();
                                    newCity = -1;// 重置：之前打开新加点击项，新打开项三级都为关闭

                                }
                                // 隐藏当前省份的二级宫格信息
                                mDataLoc.get(newProv).setStatus(false);
                                mDataLoc.removeAll(mCityList);
                                mCityList.clear();
                                newProv = -1;// 当前省份已关闭，索引重置
                                mLocAdapter.notifyDataSetChanged();

                                return;
                            }
                            if (newProv == -1) { // 不存在详细级数展开
                                // Nothing is open, so the tapped province's cities are inserted
                                // right after it and it becomes newProv.
                                mCityList.clear();
                                mCityList.addAll(getSonLocList(mDataLoc
                                        .get(position).getId()));
                                mDataLoc.addAll(position + 1, mCityList);
                                mDataLoc.get(position).setStatus(true);
                                newProv = position;
                                newCity = -1;
                            } else {
                                // Another province is open with no open city. Once its cities are
                                // removed, a tapped row below it moves up by their count: an open
                                // province at 2 with 5 cities and a tap on 10 leave the tapped
                                // province at 5.
                                if (newProv != -1 && newProv != position
                                    /*点击项既不是新打开省份*/
                                        && newCity == -1) {
                                    //不存在二级展开城市

                                    // 改变省份状态接触展开
                                    mDataLoc.get(newProv).setStatus(false);
                                    // 删除原有该省份二级城市信息
                                    mDataLoc.removeAll(mCityList);
                                    /*
                                     * 操作结束后需将原有打开的省份position取消
									 */
                                    if (position < newProv) {
                                        // 点击项在新展开省份之前,无需索引变化
                                        newProv = position;

                                    } else if (position > newProv) {
                                        // 点击项在新展开省份之后,减去该省份的城市集合地址
                                        newProv = position - mCityList.size();

                                    }
                                    // mCityList is refilled only after its old size has been used
                                    // above.
                                    mCityList.clear();
                                    mCityList.addAll(getSonLocList(mDataLoc
                                            .get(newProv).getId()));
                                    mDataLoc.addAll(newProv + 1, mCityList);
                                    mDataLoc.get(newProv).setStatus(true);

                                } else if (newProv != -1 && newProv != position
                                    /*点击项既不是新打开的省份*/
                                        && newCity != -1) {
                                    //存在二级即三级展开城市地址

                                    mDataLoc.get(newProv + newCity + 1).setStatus(false);
                                    // Another province and one of its cities are open: the city's
                                    // districts go first, then the province's cities. A tapped row
                                    // below moves up by both counts, so a province at 2 with 5
                                    // cities and 4 districts open and a tap on 15 give 6;
                                    // mAreaList and mCityList are cleared only after their sizes
                                    // are used.
                                    mDataLoc.removeAll(mAreaList);
                                    newCity = -1;// 重置：之前打开新加点击项，新打开项三级都为关闭

                                    // 改变省份状态接触展开
                                    mDataLoc.get(newProv).setStatus(false);
                                    // 删除原有该省份二级城市信息
                                    mDataLoc.removeAll(mCityList);
                                    /*
                                     * 操作结束后需将原有打开的省份position取消
									 */
                                    if (position < newProv) {
                                        // 点击项在新展开省份之前,无需索引变化
                                        newProv = position;

                                    } else if (position > newProv) {
                                        // 点击项在新展开省份之后,减去该省份的城市集合地址
                                        newProv = position - (mCityList.size() + mAreaList.size());

                                    }
                                    mAreaList.clear();
                                    mCityList.clear();
                                    mCityList.addAll(getSonLocList(mDataLoc
                                            .get(newProv).getId()));
                                    mDataLoc.addAll(newProv + 1, mCityList);
                                    mDataLoc.get(newProv).setStatus(true);
                                }
                            }
                            mLocAdapter.notifyDataSetChanged();
                            // Scrolls the newly opened province to the top of the list.
                            mListLocation.smoothScrollToPositionFromTop(newProv, 0);
                            break;
                        case level2:// 点击城市二级界面
                            // Tapping the open city closes it: its districts are removed and
                            // newCity goes back to -1.
                            if (sItemStatus) {
                                // 点击项已展开，点击隐藏三级
                                mDataLoc.removeAll(mAreaList);
                                mDataLoc.get(position).setStatus(false);
                                newCity = -1;
                                mLocAdapter.notifyDataSetChanged();
                                mListLocation.smoothScrollToPositionFromTop(newProv, 0);
                                break;
                            }
                            if (newCity == -1) {
                                // No city is open, so the offset is the row minus the province row
                                // minus one; a province at 2 and a tap on row 5 give city offset
                                // 2.
                                newCity = position - newProv - 1;// 当前要展开城市
                                mAreaList.clear();
                                mAreaList.addAll(getSonLocList(mCityList
                                        .get(newCity).getId()));
                                // getSonLocList cleared the district flags, so when the reopened
                                // city holds the saved choice, the chosen district is marked
                                // again.
                                if (newProv == selProv && newCity == selCity) {
                                    // 如果新打开的项原来选过(有三级)
                                    if (selArea != -1) {
                                        mAreaList.get(selArea).setStatus(true);
                                    }
                                }
                                mDataLoc.addAll(position + 1, mAreaList);// 插入展开宫格信息
                                mDataLoc.get(position).setStatus(true);
                            } else {
                                // Another city is open: it is closed and its districts removed
                                // before the new offset is worked out.
                                int inner = newProv + newCity + 1;
                                mDataLoc.get(inner).setStatus(false);
                                mDataLoc.get(position).setStatus(true);
                                mDataLoc.removeAll(mAreaList);// 删除原有宫格信息
                                // A tapped city above the open one keeps its row; one below moves
                                // up by the removed districts. With the province at 2, the open
                                // city at offset 1 holding 6 districts and a tap on row 12, the
                                // offset is 12 - 2 - 6 - 1 = 3.
                                if (position < newProv + newCity + 1) {
                                    newCity = position - newProv - 1;
                                } else if (position > newProv + newCity + 1) {// 点击项在原有项之后
                                    newCity = position - newProv
                                            - mAreaList.size() - 1;
                                }
                                mAreaList.clear();
                                mAreaList.addAll(getSonLocList(mCityList
                                        .get(newCity).getId()));
                                if (newProv == selProv && newCity == selCity) {
                                    // 如果新打开的项原来选过(有三级)
                                    if (selArea != -1) {
                                        mAreaList.get(selArea).setStatus(true);
                                    }
                                }
                                // newProv + newCity + 2 is the row right after the tapped city.
                                mDataLoc.addAll(newProv + newCity + 2, mAreaList);// 插入最新宫格信息
                            }
                            mLocAdapter.notifyDataSetChanged();
                            // Scrolls the open city to the top of the list.
                            mListLocation
                                    .smoothScrollToPositionFromTop(newProv + newCity + 1, 0);
                            break;
                        case level3:// 三级区域
                            // Choosing a district that is not yet chosen: the national row is
                            // turned off and, when the old choice is in the city that is open, its
                            // row at selProv + selCity + selArea + 2 is cleared. A choice in
                            // another city is not cleared here; getSonLocList resets its flag when
                            // that city is next opened.
                            if (!sItemStatus) {

                                mDataLoc.get(0).setStatus(false);
                                if (selProv != -1) {// 原来是否选择过三级
                                    if (selProv == newProv) {// 与原选择项相同,取消原有
                                        if (selCity == newCity) {

                                            int inner = selProv + selCity
                                                    + selArea + 2;
                                            mDataLoc.get(inner).setStatus(false);
                                        }
                                    }
                                }

                                mDataLoc.get(position).setStatus(true);
                                // 当前点击的省份，城市，地区
                                selProv = newProv;
                                selCity = newCity;

                                // The district offset follows from its row: a province at 2, a
                                // city at offset 1 and a tap on row 7 give 7 - 1 - 2 - 2 = 2.
                                selArea = position - newCity - newProv - 2;

                                // The header shows the city and district names.
                                tvLocation.setText(String.format("%s · %s",
                                        mCityList.get(selCity).getName(),
                                        mAreaList.get(selArea).getName()));

                                mStartLayout.setVisibility(View.VISIBLE);
                                mLocLayout.setVisibility(View.GONE);

                                // The province id comes from mProvList, whose index matches the
                                // province's row in mDataLoc.
                                provinceId = mProvList.get(selProv).getId();
                                cityId = mCityList.get(selCity).getId();
                                districtId = mAreaList.get(selArea).getId();
                                mLocAdapter.notifyDataSetChanged();
                            } else {
                                // Tapping the chosen district again only returns to the start
                                // panel.
                                mStartLayout.setVisibility(View.VISIBLE);
                                mLocLayout.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // 不限
                    for (int i = 0; i < mDataLoc.size(); i++) {
                        // Choosing the national row clears every visible flag, rebuilds the
                        // province list, marks the national row, resets all indexes and ids, and
                        // returns to the start panel.
                        mDataLoc.get(i).setStatus(false);
                    }
                    mDataLoc.clear();
                    mDataLoc.addAll(getLevel1LocList());
                    mDataLoc.get(0).setStatus(true);
                    selArea = selCity = selProv = newCity = newProv = -1;
                    provinceId = cityId = districtId = -1;
                    tvLocation.setText(mDataLoc.get(0).getName());
                    mStartLayout.setVisibility(View.VISIBLE);
                    mLocLayout.setVisibility(View.GONE);
                    mLocAdapter.notifyDataSetChanged();
                    mListLocation.smoothScrollToPosition(0);
                }

            }
        });
    }

    /**
     * 获取一级行业相关数据
     *
     * @return
     */
    private List<ShrIndustry> getIndLevel1Data() {
        // Returns a new list that starts with a fresh unlimited row with id -1, followed by each
        // level-1 industry of mIndAllData in stored order. The level-1 entries are the shared
        // objects, so their flags carry over between calls.
        List<ShrIndustry> level1Data = new ArrayList<>();
        level1Data.add(new ShrIndustry(-1, context.getString(R.string.str_unlimited), leve11,0,true));
        for (int i = 0; i < mIndAllData.size(); i++) {
            ShrIndustry hrIndustry = mIndAllData.get(i);
            if (hrIndustry.getLevel() == leve11) {
                level1Data.add(hrIndustry);
            }
        }
        return level1Data;
    }

    /**
     * 获取二级行业相关数据
     *
     * @param parentId
     * @return
     */
    private List<ShrIndustry> getIndLevel2Data(int parentId) {
        // Collects the children of parentId and clears each one's flag as a side effect. The
        // entries are the same objects that were inserted into mDataIndShowing, which is why a
        // fresh call is enough to build the argument for removeAll when a row is collapsed.
        List<ShrIndustry> level2Data = new ArrayList<>();
        for (int i = 0; i < mIndAllData.size(); i++) {
            ShrIndustry hrIndustry = mIndAllData.get(i);
            if (hrIndustry.getParent_id() == parentId) {
                hrIndustry.setStatus(false);
                level2Data.add(hrIndustry);

            }
        }
        return level2Data;
    }

    /**
     * 获取一级区域相关数据
     *
     * @return
     */
    private List<ShrRegion> getLevel1LocList() {
        // New list with a fresh national row at index 0, then every region whose level is 1, in
        // stored order.
        List<ShrRegion> level1Data = new ArrayList<>();
        level1Data.add(new ShrRegion(-1, context.getString(R.string.str_national), leve11,0,false));

        for (int i = 0; i < mLocListData.size(); i++) {
            ShrRegion shrProv = mLocListData.get(i);
            if (shrProv.getLevel() == 1) {
                level1Data.add(shrProv);
            }
        }
        return level1Data;
    }

    /**
     * 获取下级区域相关数据
     *
     * @param parentId
     * @return
     */
    private List<ShrRegion> getSonLocList(int parentId) {
        // Returns the regions whose parent is parentId (the cities of a province or the districts
        // of a city), clearing each flag along the way; the returned objects are the shared ones,
        // so removeAll can take them out of mDataLoc.
        List<ShrRegion> level2Data = new ArrayList<>();
        for (int i = 0; i < mLocListData.size(); i++) {
            ShrRegion shrRegion = mLocListData.get(i);
            if (shrRegion.getParent_id() == parentId) {
                shrRegion.setStatus(false);
                level2Data.add(shrRegion);

            }
        }
        return level2Data;
    }

    /**
     * 获取虚拟按键高度
     */
    private static int getVirtualBarHeight(Context context) {
        // Returns the full screen height from Display.getRealMetrics, called through reflection,
        // minus the height Display.getHeight reports, in pixels. If the reflective call throws,
        // the exception is printed and 0 is returned.
        int vh = 0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            // For example, a real height of 2340 and a display height of 2210 give 130.
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vh;
    }

}
