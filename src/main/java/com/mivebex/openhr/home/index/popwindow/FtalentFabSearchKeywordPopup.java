/*
 * Builds a right-anchored search popup with these parts: a keyword box with live position
 * suggestions, recommended and history keyword chips, single-choice grids for update time, work
 * experience, salary and career type, a multi-choice education grid, and two three-level
 * drill-down lists for positions and regions. Each drill-down tree is shown as one flat list. The
 * children of the expanded row are spliced in right after it and removed again on collapse, while
 * index fields track what is expanded and what is committed. Clicks write the current choices into
 * int fields. updateView and the setNew* methods push outside values back in, and onDismiss hands
 * every choice plus the keyword to the registered listener.
 */
package com.mivebex.openhr.home.index.popwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantShrData;
import com.mivebex.openhr.data.enumdata.EnumCareerKind;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.enumdata.EnumUpdateTime;
import com.mivebex.openhr.data.enumdata.EnumWorkExp;
import com.mivebex.openhr.data.orm.ShrEnterRecJob;
import com.mivebex.openhr.data.orm.ShrEnterRecJobDao;
import com.mivebex.openhr.data.orm.ShrIndustryDao;
import com.mivebex.openhr.data.orm.ShrPosition;
import com.mivebex.openhr.data.orm.ShrPositionDao;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.adapter.FabSearchResumeAdapter;
import com.mivebex.openhr.home.index.adapter.FilterGridAdapter;
import com.mivebex.openhr.home.index.adapter.FilterGridEduAdapter;
import com.mivebex.openhr.home.index.adapter.FilterLocListAdapter;
import com.mivebex.openhr.home.index.adapter.FilterPositionListAdapter;
import com.mivebex.openhr.home.index.interfaces.LineBreakResumeListener;
import com.mivebex.openhr.utils.KeyBoardUtils;
import com.mivebex.openhr.utils.Rom;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.LineBreakFabSearchLayout;
import com.mivebex.openhr.view.MyGridView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * Acts as the click listener for the clear, search, delete and page-switch views, and as the
 * LineBreakResumeListener that the two chip layouts call back through onResumeLabelClickListener.
 */
public class FtalentFabSearchKeywordPopup extends BasePopupWindow implements View.OnClickListener, LineBreakResumeListener {

    private Context context;
    private EditText editSearch;
    private KeywordUpdateFtalListener keywordUpdateFtalListener;
    private LineBreakFabSearchLayout lbRecommendResume, lbHistoryResume;
    private ListView mListPosition, mListLocation;
    /**
     * mStartLayout is the main filter page; mPositionLayout and mLocLayout are drill-down pages
     * that replace it. onClick toggles their visibility, and a final pick or the unlimited row in
     * a drill-down list does the same.
     */
    private RelativeLayout mPositionLayout, mLocLayout, mStartLayout, relSearchRoot, relRecommendNone, relHistoryNone;
    private RecyclerView recyclerViewSearch;//搜索Recyclerview
    private ImageView ivSearchClose;//删除
    private FilterLocListAdapter mLocAdapter;
    private FilterPositionListAdapter mPositionAdapter;
    /**
     * Filter codes reported on dismiss. intSalary uses -1 for unlimited and otherwise the salary
     * cell index minus one. intTime, intWork and intCareer hold the tapped cell index, with 0 for
     * the first cell. The three region ids use -1 for nationwide. jobCategoryList holds 0 for
     * unlimited or the id of the committed level-3 position.
     */
    private int intSalary = -1,
            intTime = 0,
            intWork = 0,
            intCareer = 0,
            provinceId = -1, cityId = -1, districtId = -1, jobCategoryList = 0;
    private List<EnumEducation> enumEducationList;
    /**
     * mDataPosition is the flat list behind mPositionAdapter. It holds level-1 rows, with a
     * synthetic unlimited row at index 0, and has the expanded level-2 slice (mPositionListLevel2)
     * inserted after its parent and the expanded level-3 slice (mPositionListLevel3) after its
     * level-2 row. Collapsing removes a slice by matching it against these lists, so the slice
     * lists must still hold the inserted objects at that moment.
     */
    private List<ShrPosition> mDataPosition, mPositionListLevel1, mPositionListLevel2, mPositionListLevel3, mPositionAllData;
    /**
     * Same flat layout for regions, with a nationwide row at index 0. mProvList mirrors the
     * level-1 rows and is used to turn a committed province index back into an id.
     */
    private List<ShrRegion> mDataLoc = new ArrayList<>(), mProvList, mCityList, mAreaList, mLocAllData;
    /**
     * mDataList is reassigned to a new list by each grid initialiser before being filled. The two
     * resume lists back the chip layouts, and chip clicks index into them by position.
     */
    private List<String> mDataList, recommendResumeData = new ArrayList<>(), historyResumeData = new ArrayList<>();
    /**
     * Compared against getLevel() of list rows to decide how a click is handled; the synthetic
     * first rows also carry leve11.
     */
    private static final int leve11 = 1;
    private static final int level2 = 2;
    private static final int level3 = 3;
    private FilterGridAdapter salaryGridAdapter;//薪酬
    private FilterGridAdapter timeGridAdapter;//更新时间
    private FilterGridAdapter workGridAdapter;//工作经验
    private FilterGridAdapter careerGridAdapter;//职业类型
    private FilterGridEduAdapter eduGridAdapter;//学历
    /**
     * shrEnterRecJobDao stores and reads search history, shrPositionDao answers keyword
     * suggestions and shrRegionDao resolves region ids for the location label.
     */
    private final ShrEnterRecJobDao shrEnterRecJobDao;
    private final ShrPositionDao shrPositionDao;
    private final ShrIndustryDao shrIndustryDao;
    private final ShrRegionDao shrRegionDao;

    @Override
    public View onCreateContentView() {
        // Inflates the popup's content from popup_fab_search_keyword.
        return createPopupById(R.layout.popup_fab_search_keyword);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Fades in on show and fades out on dismiss.
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    /**
     * Stores the education list, creates the DAOs and loads the full position and region tables
     * before initView runs, because every initialiser reads one of these fields. When Rom.isMiui()
     * is true the popup is anchored end and vertically centred and not made full screen; otherwise
     * only end gravity is set.
     */
    public FtalentFabSearchKeywordPopup(Context context, List<EnumEducation> enumEducationList) {
        super(context);
        this.context = context;
        if (Rom.isMiui()) {
            setPopupGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            setPopupWindowFullScreen(false);
        } else {
            setPopupGravity(Gravity.END);
        }
        //文化程度
        this.enumEducationList = enumEducationList;
        shrEnterRecJobDao = new ShrEnterRecJobDao(context);
        shrPositionDao = new ShrPositionDao(context);
        shrIndustryDao = new ShrIndustryDao(context);
        shrRegionDao = new ShrRegionDao(context);
        mPositionAllData = ConstantShrData.getShrPositionData();
        mLocAllData = ConstantShrData.getShrRegionData();
        initView();
        setAdjustInputMethod(false);
    }

    /**
     * Binds views and runs the section initialisers. tvPosition and tvLocation must be bound
     * before initListPosition and initListLoc, which write their default labels into them.
     * initGrvEdu needs a non-empty education list.
     */
    private void initView() {
        //底部虚拟导航键适配
        RelativeLayout relRoot = findViewById(R.id.rel_root);
        // The root gets top padding equal to the height difference measured by
        // getVirtualBarHeight, or none when that returns 0.
        relRoot.setPadding(0, getVirtualBarHeight(context), 0, 0);

        mStartLayout = findViewById(R.id.rel_start);
        mPositionLayout = findViewById(R.id.rel_industry_rear);
        mLocLayout = findViewById(R.id.rel_location_rear);
        ImageView ivIndustryTop = findViewById(R.id.iv_industry_top);
        ImageView ivLocationTop = findViewById(R.id.iv_location_top);
        ivIndustryTop.setOnClickListener(this);
        ivLocationTop.setOnClickListener(this);
        RelativeLayout relIndustry = findViewById(R.id.rel_industry);
        RelativeLayout relLocation = findViewById(R.id.rel_location);
        mListPosition = findViewById(R.id.list_industry);
        mListLocation = findViewById(R.id.list_location);
        tvPosition = findViewById(R.id.tv_industry);
        tvLocation = findViewById(R.id.tv_location);
        relIndustry.setOnClickListener(this);
        relLocation.setOnClickListener(this);
        //搜索Dialog
        final Button btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        initResumeSearch();//智能搜人
        initResumeLabel();//智能搜人标签
        initGrvEdu();//学历
        initGrvTime();//更新时间
        initGrvWorkExp();//工作经验
        initGrvSalary();//薪酬
        initGrvCareer();//职业类型
        initListPosition();//职位
        initListLoc();//地区
    }

    /**
     * 重新加载筛选数据
     */
    public void updateView(int updateTime, int workExp, int salary, int career, int jobCategory, int provinceLoc, int cityLoc, int districtLoc) {
        // Education choices live in the EnumEducation objects of the list passed to the
        // constructor, so a redraw is all that is needed here.
        eduGridAdapter.notifyDataSetChanged();//学历
        // For time, work and career, codes -1 and 0 both select cell 0 and any other value selects
        // the cell with that index. The raw code, -1 included, is stored and reported back on
        // dismiss until the user taps a cell.
        intTime = updateTime;//更新时间
        if (intTime == -1 || intTime == 0) {
            timeGridAdapter.setLastPosition(0);
        } else {
            timeGridAdapter.setLastPosition(intTime);
        }
        intWork = workExp;//工作经验
        if (intWork == -1 || intWork == 0) {
            workGridAdapter.setLastPosition(0);
        } else {
            workGridAdapter.setLastPosition(intWork);
        }
        // Code -2 is folded into -1, the unlimited code. The cell index is code + 1 because the
        // salary grid has an extra unlimited cell first: code 2 selects cell 3 and -1 selects cell
        // 0.
        if (salary == -2) {
            intSalary = -1;
        } else {
            intSalary = salary;//薪酬
        }
        salaryGridAdapter.setLastPosition(intSalary + 1);//薪酬全部为负一
        intCareer = career;//职业类型
        if (intCareer == -1 || intCareer == 0) {
            careerGridAdapter.setLastPosition(0);
        } else {
            careerGridAdapter.setLastPosition(intCareer);
        }
        // A jobCategory of 0 or a provinceLoc of -1 resets that list to unlimited; other values
        // rebuild the flat list around the given ids.
        setNewPositionData(jobCategory);//职业
        setNewLocData(provinceLoc, cityLoc, districtLoc);//地区
    }


    /**
     * 智能搜人相关操作
     */
    private TextView tvPosition, tvLocation;
    private FabSearchResumeAdapter fabSearchResumeAdapter;//搜索RecyclerView适配器
    /**
     * Cleared just before the code fills the search box itself (from a suggestion or a chip) so
     * that change does not start a new suggestion query.
     */
    private boolean isTextChangedListenerContent = true;//是否根据输入内容搜索
    /**
     * Sent by the countdown task; the handler does not inspect the message code.
     */
    private static final int MSG_TIMES_TIMER = 0;//隐藏搜索区域
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Handler() binds to the looper of the thread that constructs the popup, so the hide, focus
     * and keyboard calls run there rather than on the Timer thread that sends the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            relSearchRoot.setVisibility(View.GONE);
            editSearch.clearFocus();
            KeyBoardUtils.closeKeybord(editSearch, context);
        }
    };

    /**
     * The suggestion area starts hidden. Focusing the box opens it, and an empty box closes it
     * again after the countdown in startTimerCount.
     */
    private void initResumeSearch() {
        ivSearchClose = findViewById(R.id.iv_search_close);
        ivSearchClose.setOnClickListener(this);
        relSearchRoot = findViewById(R.id.rel_search_content);
        relSearchRoot.setVisibility(View.GONE);
        editSearch = findViewById(R.id.edit_search);
        //输入框监听
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    // Any non-empty text cancels a pending collapse, so the area stays open while
                    // there is something typed.
                    if (timer != null) {
                        timer.cancel();
                    }
                    ivSearchClose.setVisibility(View.VISIBLE);
                    // When the flag is false the text came from the code, so no query is made and
                    // the list stays hidden.
                    if (isTextChangedListenerContent) {
                        List<ShrPosition> fabResult = shrPositionDao.queryByKeywordSearch(content);
                        // A null or empty query result hides the list instead of showing an empty
                        // one. setSearchContent passes the typed text along with the results.
                        if (fabResult == null || fabResult.isEmpty()) {
                            recyclerViewSearch.setVisibility(View.GONE);
                        } else {
                            fabSearchResumeAdapter.setData(fabResult);
                            fabSearchResumeAdapter.setSearchContent(content);
                            recyclerViewSearch.setVisibility(View.VISIBLE);
                        }
                    } else {
                        recyclerViewSearch.setVisibility(View.GONE);
                    }
                } else {
                    // Emptying the box starts the countdown, hides the clear icon and hides the
                    // suggestions.
                    startTimerCount();
                    ivSearchClose.setVisibility(View.GONE);
                    recyclerViewSearch.setVisibility(View.GONE);
                }
                // Reset after every change, so a suppression covers exactly one text change.
                isTextChangedListenerContent = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the area. With nothing typed, the countdown starts at once
                // so the area collapses if the user types nothing.
                if (hasFocus) {
                    relSearchRoot.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(editSearch.getText().toString())) {
                        startTimerCount();
                    }
                }
            }
        });

        //搜索列表
        recyclerViewSearch = findViewById(R.id.searchRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerViewSearch.setLayoutManager(gridLayoutManager);
        fabSearchResumeAdapter = new FabSearchResumeAdapter(context);
        recyclerViewSearch.setAdapter(fabSearchResumeAdapter);
        fabSearchResumeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, final int position) {
                // Hides the list and suppresses the next query so that writing the chosen name
                // into the box does not reopen suggestions for it.
                recyclerViewSearch.setVisibility(View.GONE);
                isTextChangedListenerContent = false;
                editSearch.setText(fabSearchResumeAdapter.getData(position).getName());
            }
        });
    }

    /**
     * 搜索栏为空时5秒后关闭搜索区域
     */
    private void startTimerCount() {
        // Cancels any running countdown first, so only the latest call can collapse the area.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        // The task captures this local Timer rather than the field, so after posting it cancels
        // its own timer thread even if the field has been replaced by then.
        final Timer newTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_TIMES_TIMER);
                newTimer.cancel();
            }
        };
        timer = newTimer;
        // Fires once after 5 * 1000 = 5000 ms, i.e. five seconds.
        timer.schedule(timerTask, 5 * 1000);
    }

    /**
     * 搜人标签
     */
    private void initResumeLabel() {
        // Binds both chip sections and the delete-history icon, then builds recommended chips from
        // the in-memory list and history chips from stored records.
        lbRecommendResume = findViewById(R.id.lb_resume_recommend);
        relRecommendNone = findViewById(R.id.rel_recommend_none);
        lbHistoryResume = findViewById(R.id.lb_resume_history);
        relHistoryNone = findViewById(R.id.rel_history_none);
        ImageView ivDelete = findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(this);
        initResumeRecommend();
        initResumeHistory();
    }

    private void initResumeRecommend() {
        // During construction the list is still empty, so the empty-state view shows until
        // setRecommendResumeData supplies labels. Section id 1 marks these chips for the click
        // callback.
        if (recommendResumeData != null && !recommendResumeData.isEmpty()) {
            lbRecommendResume.setResumeData(recommendResumeData, this, selectResumePosition, 1);
            lbRecommendResume.setVisibility(View.VISIBLE);
            relRecommendNone.setVisibility(View.GONE);
        } else {
            lbRecommendResume.setVisibility(View.GONE);
            relRecommendNone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜人推荐标签
     */
    public void setRecommendResumeData(List<String> recommendResumeDate) {
        // Copies into the popup's own list after clearing it, so old labels never survive; a null
        // or empty argument leaves the section in its empty state.
        recommendResumeData.clear();
        if (recommendResumeDate != null && !recommendResumeDate.isEmpty()) {
            recommendResumeData.addAll(recommendResumeDate);
        }
        // The chip layout is bound during construction; the null check guards the redraw.
        if (lbRecommendResume == null) return;
        initResumeRecommend();
    }

    private void initResumeHistory() {
        // Shows the history chips when queryAll returns records, otherwise the empty-state view.
        // Section id 2 marks these chips.
        List<ShrEnterRecJob> history = shrEnterRecJobDao.queryAll();
        if (history != null && !history.isEmpty()) {
            historyResumeData.clear();
            // Walks the records from last to first, so the last record returned comes first:
            // records A, B, C give chips C, B, A.
            for (int i = history.size(); i > 0; i--) {
                historyResumeData.add(history.get(i - 1).getJobTitle());
            }
            // A chip is highlighted only when the history section holds the current selection;
            // otherwise -1 means none.
            lbHistoryResume.setResumeData(historyResumeData, this, selectKind == 2 ? selectResumePosition : -1, 2);
            lbHistoryResume.setVisibility(View.VISIBLE);
            relHistoryNone.setVisibility(View.GONE);
        } else {
            lbHistoryResume.setVisibility(View.GONE);
            relHistoryNone.setVisibility(View.VISIBLE);
        }
    }

    //selectPosition:选种标签的位置
    private int selectResumePosition = -1, selectKind = -1;//selectKind:选中标签的种类：1-推荐；2-历史

    /**
     * Records the clicked chip's index, fills the search box without triggering a suggestion
     * query, and moves the highlight. When the click switches sections, the other section is
     * redrawn with -1 so only one chip is highlighted. For example, clicking history chip 3 while
     * recommended chip 1 is lit redraws recommended with -1 and history with 3, and selectKind
     * becomes 2.
     */
    @Override
    public void onResumeLabelClickListener(int selectPosition, int sectionId) {
        selectResumePosition = selectPosition;
        isTextChangedListenerContent = false;
        switch (sectionId) {
            case 1:
                editSearch.setText(recommendResumeData.get(selectResumePosition));
                if (selectKind == 2) {
                    lbHistoryResume.setResumeData(historyResumeData, this, -1, 2);
                }
                lbRecommendResume.setResumeData(recommendResumeData, this, selectResumePosition, 1);
                break;
            case 2:
                editSearch.setText(historyResumeData.get(selectResumePosition));
                if (selectKind == 1) {
                    lbRecommendResume.setResumeData(recommendResumeData, this, -1, 1);
                }
                lbHistoryResume.setResumeData(historyResumeData, this, selectResumePosition, 2);
                break;
            default:
                break;
        }
        // Updated after the switch so the checks above still see the previously selected section.
        selectKind = sectionId;
    }

    public void setKeywordUpdateFtalListener(KeywordUpdateFtalListener keywordUpdateFtalListener) {
        this.keywordUpdateFtalListener = keywordUpdateFtalListener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id across the clear icon, search button, history delete icon and the
        // four page-switch views.
        switch (v.getId()) {
            case R.id.iv_search_close:
                // Replaces the text with the str_null_string resource; onTextChanged then updates
                // the icon, list and countdown for the new content.
                editSearch.setText(context.getString(R.string.str_null_string));
                break;
            case R.id.btn_search:
                // Saves the keyword to history, then dismisses, which makes onDismiss report all
                // filters and the text. If a history chip was highlighted, the highlight moves to
                // the first chip before the history section is rebuilt from storage.
                shrEnterRecJobDao.insertJobTitle(editSearch.getText().toString());
                dismiss();
                if (selectKind == 2) {
                    selectResumePosition = 0;
                }
                initResumeHistory();
                break;
            case R.id.iv_delete:
                // Deletes every stored record and switches the section to its empty state.
                shrEnterRecJobDao.deleteAll();
                lbHistoryResume.removeAllLabelViews();
                lbHistoryResume.setVisibility(View.GONE);
                relHistoryNone.setVisibility(View.VISIBLE);
                break;
            // The two top icons return from a drill-down page to the main page; the two rows below
            // open a drill-down page.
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
        }
    }

    /**
     * 学历选择
     */
    private void initGrvEdu() {
        //默认赋初值
        //获取当前为选中的文化程度的集合
        boolean isScrollEnable = false;
        for (int i = 0; i < enumEducationList.size(); i++) {
            if (enumEducationList.get(i).getIsSelected()) {
                isScrollEnable = true;
                break;
            }
        }
        if (!isScrollEnable) {
            enumEducationList.get(0).setSelected(true);
        }
        MyGridView gridview = (MyGridView) findViewById(R.id.gridEducation);
        eduGridAdapter = new FilterGridEduAdapter(context, enumEducationList);
        gridview.setAdapter(eduGridAdapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //校验不限和其他的关系
                if (position == 0) {
                    //校验如果已选中不在做修改
                    if (!enumEducationList.get(0).getIsSelected()) {
                        //如果点中的是不限点中之后其他的状态变为未点中
                        for (int i = 0; i < enumEducationList.size(); i++) {
                            // Tapping cell 0 selects it alone and clears every other entry; if it
                            // is already selected, nothing changes.
                            enumEducationList.get(i).setSelected(i == 0);
                        }
                    }
                } else {
                    //如果点中的是不限之外的，那么不限的状态设置为未点中，其他的按照点击变化
                    enumEducationList.get(0).setSelected(false);
                    // Tapping any other cell clears "unlimited" and toggles that entry, so several
                    // levels can be selected at once.
                    enumEducationList.get(position).setSelected(!enumEducationList.get(position).getIsSelected());
                }
                eduGridAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Redraws the grid after the shared education list has been changed elsewhere; does nothing
     * before the adapter exists.
     */
    public void refreshEduData() {
        if (eduGridAdapter != null)
            eduGridAdapter.notifyDataSetChanged();
    }

    /**
     * 更新时间
     */
    private void initGrvTime() {
        MyGridView gridview = (MyGridView) findViewById(R.id.gridUpdatetime);
        mDataList = new ArrayList<>();
        // Cell 0 is the unlimited text and cells 1 onward are the EnumUpdateTime values in
        // declaration order.
        mDataList.add(context.getString(R.string.str_unlimited));
        for (EnumUpdateTime item : EnumUpdateTime.values()) {
            mDataList.add(item.getUpdateTime());
        }
        timeGridAdapter = new FilterGridAdapter(context, mDataList);
        gridview.setAdapter(timeGridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeGridAdapter.setLastPosition(position);
                // Both branches store the cell index: cell 0 gives 0 and cell 2 gives 2, which is
                // the second enum value.
                if (position == 0) {
                    intTime = 0;
                } else {
                    intTime = position;
                }
            }
        });
        timeGridAdapter.setLastPosition(0);
    }


    /**
     * 工作经验
     */
    private void initGrvWorkExp() {
        MyGridView gridview = findViewById(R.id.gridWorkexp);
        // This grid gets no unlimited cell: cell i is the i-th EnumWorkExp value, and intWork
        // stores i.
        mDataList = new ArrayList<>();
        for (EnumWorkExp item : EnumWorkExp.values()) {
            mDataList.add(item.getWorkExp());
        }
        workGridAdapter = new FilterGridAdapter(context, mDataList);
        gridview.setAdapter(workGridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
     * Moves the highlight using the same mapping as updateView (-1 or 0 select cell 0) without
     * changing intWork; does nothing before the adapter exists.
     */
    public void refreshExpData(int intWorkTemp) {
        if (workGridAdapter != null) {
            if (intWorkTemp == -1 || intWorkTemp == 0) {
                workGridAdapter.setLastPosition(0);
            } else {
                workGridAdapter.setLastPosition(intWorkTemp);
            }
        }
    }


    /**
     * 薪酬
     */
    private void initGrvSalary() {
        MyGridView gridview = findViewById(R.id.gridSalary);
        mDataList = new ArrayList<>();
        // Cell 0 is unlimited and cell i is EnumSalaryScope value i - 1.
        mDataList.add(context.getString(R.string.str_unlimited));
        for (EnumSalaryScope item : EnumSalaryScope.values()) {
            mDataList.add(item.getSalaryScope());
        }
        salaryGridAdapter = new FilterGridAdapter(context, mDataList);
        gridview.setAdapter(salaryGridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                salaryGridAdapter.setLastPosition(position);
                // Cell 0 maps to -1; cell 3 maps to 2, the index of the third salary range.
                // updateView reverses this with code + 1.
                if (position == 0) {
                    intSalary = -1;
                } else {
                    intSalary = position - 1;
                }
            }
        });
        salaryGridAdapter.setLastPosition(0);
    }


    /**
     * 职业类型
     */
    private void initGrvCareer() {
        MyGridView gridview = findViewById(R.id.gridCareer);
        mDataList = new ArrayList<>();
        // Cell 0 is unlimited and cell i is EnumCareerKind value i - 1, while intCareer stores i
        // itself.
        mDataList.add(context.getString(R.string.str_unlimited));
        for (EnumCareerKind item : EnumCareerKind.values()) {
            mDataList.add(item.getCareerKind());
        }
        careerGridAdapter = new FilterGridAdapter(context, mDataList);
        gridview.setAdapter(careerGridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
        careerGridAdapter.setLastPosition(0);
    }

    /**
     * 职业列表
     */
    private int newPositionLevel1 = -1, newPositionLevel2 = -1;
    /**
     * newPositionLevel1 is the flat index of the expanded level-1 row, and newPositionLevel2 is
     * the offset of the expanded level-2 row within mPositionListLevel2, so that row sits at
     * newPositionLevel1 + newPositionLevel2 + 1. The sel* trio records the committed pick in the
     * same form, plus selPositionLeve3 as the offset within the level-3 slice, whose flat index is
     * selPositionLevel + selPositionLeve2 + selPositionLeve3 + 2. Each field is -1 when unset.
     */
    private int selPositionLevel = -1, selPositionLeve2 = -1, selPositionLeve3 = -1;

    /**
     * Status flags live on position objects shared through ConstantShrData, so rebuilding the list
     * alone would not clear them. The recorded rows are unflagged first, with bounds checks so a
     * stale index cannot throw. Then the indices and jobCategoryList are reset, the flat list is
     * rebuilt with only level-1 rows, the slices are emptied, and the unlimited row is marked and
     * shown as the label.
     */
    private void resetPosition() {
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
        selPositionLeve3 = -1;
        selPositionLeve2 = -1;
        selPositionLevel = -1;
        newPositionLevel2 = -1;
        newPositionLevel1 = -1;
        jobCategoryList = 0;
        if (mDataPosition != null) {
            mDataPosition.clear();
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
        tvPosition.setText(mDataPosition.get(0).getName());
    }

    /**
     * Restores a committed level-3 id. It walks parent ids twice: if id 305 has parent 30 and 30
     * has parent 3, the level-2 id is 30 and the level-1 id is 3. Then it rebuilds the flat list
     * with that branch expanded and the three rows flagged. The id must be a level-3 entry of the
     * position table. 0 resets instead.
     */
    public void setNewPositionData(int positionId) {
        if (positionId == 0) {
            resetPosition();
        } else {
            if (selPositionLevel == -1) {
                // When nothing was committed, the unlimited row is the flagged one and is cleared
                // before rebuilding.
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
            jobCategoryList = positionId;
            int intLevel2Id = 0;
            for (int i = 0; i < mPositionAllData.size(); i++) {
                if (mPositionAllData.get(i).getId() == positionId) {
                    intLevel2Id = mPositionAllData.get(i).getParent_id();
                    break;
                }
            }
            int intLevel1Id = 0;
            for (int i = 0; i < mPositionAllData.size(); i++) {
                if (mPositionAllData.get(i).getId() == intLevel2Id) {
                    intLevel1Id = mPositionAllData.get(i).getParent_id();
                    break;
                }
            }
            // Only level-1 rows are present at this point, so the found index equals the entry's
            // position among level-1 rows and can serve as both the expanded and the committed
            // index.
            mDataPosition.addAll(getLevel1PositionList());
            for (int i = 0; i < mDataPosition.size(); i++) {
                if (mDataPosition.get(i).getId() == intLevel1Id) {
                    selPositionLevel = i;
                    newPositionLevel1 = i;
                    mDataPosition.get(i).setStatus(true);
                    break;
                }
            }
            mPositionListLevel2.clear();
            mPositionListLevel2.addAll(getSonPositionList(intLevel1Id));
            //装配2级
            mDataPosition.addAll(selPositionLevel + 1, mPositionListLevel2);
            for (int i = 0; i < mPositionListLevel2.size(); i++) {
                if (mPositionListLevel2.get(i).getId() == intLevel2Id) {
                    selPositionLeve2 = i;
                    newPositionLevel2 = i;
                    mPositionListLevel2.get(i).setStatus(true);
                    break;
                }
            }
            mPositionListLevel3.clear();
            mPositionListLevel3.addAll(getSonPositionList(intLevel2Id));
            //装配3级
            mDataPosition.addAll(selPositionLevel + 1 + selPositionLeve2 + 1, mPositionListLevel3);
            for (int i = 0; i < mPositionListLevel3.size(); i++) {
                if (mPositionListLevel3.get(i).getId() == positionId) {
                    selPositionLeve3 = i;
                    mPositionListLevel3.get(i).setStatus(true);
                    break;
                }
            }
            mPositionAdapter.notifyDataSetChanged();
            // The label reads the level-3 slice at the found offset, so the id must have been
            // matched in that slice.
            if (!TextUtils.isEmpty(mPositionListLevel3.get(selPositionLeve3).getName())) {
                tvPosition.setText(mPositionListLevel3.get(selPositionLeve3).getName());
            }
        }
    }


    /**
     * Builds the initial flat list of level-1 rows and shows the unlimited row's name. The click
     * handler below expands, collapses and commits rows, keeping the flat list, the slices and the
     * index fields consistent with each other.
     */
    private void initListPosition() {
        mPositionListLevel1 = new ArrayList<>();
        mPositionListLevel1.addAll(getLevel1PositionList());
        mPositionListLevel2 = new ArrayList<>();
        mPositionListLevel3 = new ArrayList<>();
        mDataPosition = new ArrayList<>();
        mDataPosition.addAll(getLevel1PositionList());
        tvPosition.setText(mDataPosition.get(0).getName());
        mPositionAdapter = new FilterPositionListAdapter(context, mDataPosition);
        mListPosition.setAdapter(mPositionAdapter);
        mListPosition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int level = mDataPosition.get(position).getLevel();
                boolean status = mDataPosition.get(position).isStatus();


                // Row 0 clears every flag, rebuilds the level-1 list, forgets all indices, sets
                // the category to 0 and returns to the main page.
                if (position == 0) {
                    for (int i = 0; i < mDataPosition.size(); i++) {
                        mDataPosition.get(i).setStatus(false);
                    }
                    mDataPosition.clear();
                    mDataPosition.addAll(getLevel1PositionList());
                    mDataPosition.get(0).setStatus(true);
                    //重置
                    newPositionLevel1 = newPositionLevel2 = selPositionLevel = selPositionLeve2 = selPositionLeve3 = -1;
                    jobCategoryList = 0;
                    tvPosition.setText(mDataPosition.get(0).getName());
                    mStartLayout.setVisibility(View.VISIBLE);
                    mPositionLayout.setVisibility(View.GONE);
                    mPositionAdapter.notifyDataSetChanged();
                    mListPosition.smoothScrollToPosition(0);
                } else if (level == leve11 && !status) {
                    //点击的一级,且未选中
                    if (newPositionLevel1 == -1) {
                        //没有展开过一级
                        mPositionListLevel2.clear();
                        // Loading children also clears their flags, since the objects are shared.
                        mPositionListLevel2.addAll(getSonPositionList(mDataPosition.get(position).getId()));//取出一级分类下的二级分类
                        mDataPosition.addAll(position + 1, mPositionListLevel2);//向原有list中加入二级分类
                        mDataPosition.get(position).setStatus(true);//点中状态
                        newPositionLevel1 = position;//记录新的一级位置使之能够取消点中状态
                        newPositionLevel2 = -1;//重置新的2级位置
                    } else if (newPositionLevel1 != -1 && newPositionLevel1 != position && newPositionLevel2 == -1) {
                        //点中的不是第一次展开的一级,且二级分类还没有展开
                        mDataPosition.get(newPositionLevel1).setStatus(false);
                        // Collapsing the old branch shifts every row below it up, so a clicked row
                        // below the old one loses the child count. With row 2 expanded over 5
                        // children, a click on row 9 becomes index 4.
                        mDataPosition.removeAll(mPositionListLevel2);
                        if (position < newPositionLevel1) {
                            newPositionLevel1 = position;
                        } else if (position > newPositionLevel1) {
                            newPositionLevel1 = position - mPositionListLevel2.size();
                        }
                        mPositionListLevel2.clear();
                        mPositionListLevel2.addAll(getSonPositionList(mDataPosition.get(newPositionLevel1).getId()));
                        mDataPosition.addAll(newPositionLevel1 + 1, mPositionListLevel2);
                        mDataPosition.get(newPositionLevel1).setStatus(true);
                    } else if (newPositionLevel1 != -1 && newPositionLevel1 != position && newPositionLevel2 != -1) {
                        //点中的不是第一次展开的一级,且二级分类已经展开
                        mDataPosition.get(newPositionLevel1 + newPositionLevel2 + 1).setStatus(false);
                        mDataPosition.removeAll(mPositionListLevel3);
                        newPositionLevel2 = -1;//重置新的2级位置
                        mDataPosition.get(newPositionLevel1).setStatus(false);
                        mDataPosition.removeAll(mPositionListLevel2);
                        if (position < newPositionLevel1) {
                            newPositionLevel1 = position;
                        } else if (position > newPositionLevel1) {
                            // Both slice sizes are read before the clear calls below. With row 2
                            // expanded over 5 children and a level-2 expanded over 3, a click on
                            // row 14 becomes 14 - 5 - 3 = 6.
                            newPositionLevel1 = position - mPositionListLevel2.size() - mPositionListLevel3.size();
                        }
                        mPositionListLevel3.clear();
                        mPositionListLevel2.clear();
                        mPositionListLevel2.addAll(getSonPositionList(mDataPosition.get(newPositionLevel1).getId()));
                        mDataPosition.addAll(newPositionLevel1 + 1, mPositionListLevel2);
                        mDataPosition.get(newPositionLevel1).setStatus(true);
                    }
                    mPositionAdapter.notifyDataSetChanged();
                    // Scrolls so the expanded level-1 row sits at the top.
                    mListPosition.smoothScrollToPositionFromTop(newPositionLevel1, 0);
                } else if (level == leve11 && status) {
                    //点击的一级，已选中
                    if (newPositionLevel2 != -1) {
                        //二级已展开
                        mDataPosition.get(newPositionLevel1 + newPositionLevel2 + 1).setStatus(false);
                        mDataPosition.removeAll(mPositionListLevel3);
                        mPositionListLevel3.clear();
                        newPositionLevel2 = -1;//重置新的2级位置
                    }
                    //关闭一级
                    mDataPosition.get(newPositionLevel1).setStatus(false);
                    mDataPosition.removeAll(mPositionListLevel2);
                    mPositionListLevel2.clear();
                    newPositionLevel1 = -1;
                    mPositionAdapter.notifyDataSetChanged();
                } else if (level == level2 && !status) {
                    //点击的二级,且未选中
                    if (newPositionLevel2 == -1) {
                        //未展开过二级
                        newPositionLevel2 = position - newPositionLevel1 - 1;
                        mPositionListLevel3.clear();
                        mPositionListLevel3.addAll(getSonPositionList(mPositionListLevel2.get(newPositionLevel2).getId()));
                        // Loading cleared the child flags, so the committed level-3 row is
                        // re-flagged when this is the committed branch.
                        if (newPositionLevel1 == selPositionLevel && newPositionLevel2 == selPositionLeve2 && selPositionLeve3 != -1) {
                            mPositionListLevel3.get(selPositionLeve3).setStatus(true);
                        }
                        mDataPosition.addAll(position + 1, mPositionListLevel3);
                        mDataPosition.get(position).setStatus(true);
                    } else {
                        // Switching to another level-2 row removes the old level-3 slice. A click
                        // below the old row also loses that slice's size: with level-1 at 3, old
                        // offset 1 with 4 children, and a click on flat 10, the new offset is 10 -
                        // 3 - 4 - 1 = 2. The new slice is then inserted at 3 + 2 + 2 = 7.
                        mDataPosition.get(newPositionLevel1 + newPositionLevel2 + 1).setStatus(false);
                        mDataPosition.get(position).setStatus(true);
                        mDataPosition.removeAll(mPositionListLevel3);
                        if (position < newPositionLevel1 + newPositionLevel2 + 1) {
                            newPositionLevel2 = position - newPositionLevel1 - 1;
                        } else if (position > newPositionLevel1 + newPositionLevel2 + 1) {
                            newPositionLevel2 = position - newPositionLevel1 - mPositionListLevel3.size() - 1;
                        }
                        mPositionListLevel3.clear();
                        mPositionListLevel3.addAll(getSonPositionList(mPositionListLevel2.get(newPositionLevel2).getId()));
                        //新点中列表为之前选中的类别以及列表
                        if (newPositionLevel1 == selPositionLevel && newPositionLevel2 == selPositionLeve2 && selPositionLeve3 != -1) {
                            mPositionListLevel3.get(selPositionLeve3).setStatus(true);
                        }
                        mDataPosition.addAll(newPositionLevel1 + newPositionLevel2 + 2, mPositionListLevel3);
                    }
                    mPositionAdapter.notifyDataSetChanged();
                    mListPosition.smoothScrollToPositionFromTop(newPositionLevel1 + newPositionLevel2 + 1, 0);
                } else if (level == level2 && status) {
                    // Tapping a flagged level-2 row removes its level-3 rows and scrolls back to
                    // the level-1 row.
                    mDataPosition.removeAll(mPositionListLevel3);
                    mDataPosition.get(position).setStatus(false);
                    newPositionLevel2 = -1;
                    mPositionAdapter.notifyDataSetChanged();
                    mListPosition.smoothScrollToPositionFromTop(newPositionLevel1, 0);
                } else if (level == level3 && !status) {
                    // Committing a level-3 row unflags unlimited and, when the previous pick is
                    // visible in this same branch, unflags it by its flat index.
                    mDataPosition.get(0).setStatus(false);
                    if (selPositionLevel != -1 && selPositionLevel == newPositionLevel1 && selPositionLeve2 == newPositionLevel2) {
                        mDataPosition.get(selPositionLevel + selPositionLeve2 + selPositionLeve3 + 2).setStatus(false);
                    }
                    mDataPosition.get(position).setStatus(true);
                    selPositionLevel = newPositionLevel1;
                    selPositionLeve2 = newPositionLevel2;
                    // Offset within the level-3 slice: level-1 at 3 and level-2 offset 1 put the
                    // first child at flat 6, so a click on flat 8 gives 2.
                    selPositionLeve3 = position - newPositionLevel1 - newPositionLevel2 - 2;
                    tvPosition.setText(mPositionListLevel3.get(selPositionLeve3).getName());
                    mStartLayout.setVisibility(View.VISIBLE);
                    mPositionLayout.setVisibility(View.GONE);
                    // The committed id becomes the category reported on dismiss, and the page
                    // returns to the main filters.
                    jobCategoryList = mPositionListLevel3.get(selPositionLeve3).getId();
                    mPositionAdapter.notifyDataSetChanged();
                } else if (level == level3 && status) {
                    // Tapping the already committed row just returns to the main page.
                    mStartLayout.setVisibility(View.VISIBLE);
                    mPositionLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 全国地区列表
     */
    private int newProv = -1, newCity = -1, selProv = -1, selCity = -1, selArea = -1;

    /**
     * Mirror of resetPosition for regions. newProv/newCity and selProv/selCity/selArea follow the
     * same index rules as the position fields, and all three region ids go back to -1.
     */
    private void resetLoc() {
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
        selArea = -1;
        selCity = -1;
        selProv = -1;
        newCity = -1;
        newProv = -1;
        districtId = -1;
        cityId = -1;
        provinceId = -1;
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
     * Restores a region from province, city and district ids given directly, with no parent
     * lookup. It rebuilds the flat list with the city slice after the province row and the
     * district slice after the city row, and flags each match. A province of -1 resets instead.
     */
    public void setNewLocData(int prov, int city, int area) {
        if (prov == -1) {
            resetLoc();
        } else {
            if (selProv == -1) {
                mDataLoc.get(0).setStatus(true);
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
            // The rebuilt list holds only level-1 rows, so the province's flat index equals its
            // index in mProvList.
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
            // Districts go right after the city row: province at 4 and city offset 2 put them from
            // flat 8.
            mDataLoc.addAll(selProv + 1 + selCity + 1, mAreaList);
            for (int i = 0; i < mAreaList.size(); i++) {
                if (mAreaList.get(i).getId() == area) {
                    selArea = i;
                    mAreaList.get(i).setStatus(true);
                    break;
                }
            }
            mLocAdapter.notifyDataSetChanged();
            provinceId = prov;
            cityId = city;
            districtId = area;
            // The label is built by StringUtil.genAddress from the city and district records
            // looked up by id, and is set only when that result is non-empty.
            String loc = StringUtil.genAddress(shrRegionDao.queryById(city), shrRegionDao.queryById(area), context);
            if (!TextUtils.isEmpty(loc)) {
                tvLocation.setText(loc);
            }
        }
    }

    /**
     * Builds the region list like initListPosition. The click handler below follows the same
     * expand, collapse and commit steps, with cities as level 2 and districts as level 3.
     */
    private void initListLoc() {
        mProvList = new ArrayList<>();
        mCityList = new ArrayList<>();
        mAreaList = new ArrayList<>();
        mProvList.addAll(getLevel1LocList());
        mDataLoc.addAll(getLevel1LocList());
        tvLocation.setText(mDataLoc.get(0).getName());
        mLocAdapter = new FilterLocListAdapter(context, mDataLoc);
        mListLocation.setAdapter(mLocAdapter);
        mListLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int level = mDataLoc.get(position).getLevel();
                boolean status = mDataLoc.get(position).isStatus();

                // Row 0 restores nationwide: clears flags, rebuilds level-1 rows, resets indices
                // and ids to -1 and returns to the main page.
                if (position == 0) {
                    for (int i = 0; i < mDataLoc.size(); i++) {
                        mDataLoc.get(i).setStatus(false);
                    }
                    mDataLoc.clear();
                    mDataLoc.addAll(getLevel1LocList());
                    mDataLoc.get(0).setStatus(true);
                    //重置
                    newProv = newCity = selProv = selCity = selArea = -1;
                    provinceId = cityId = districtId = -1;
                    tvLocation.setText(mDataLoc.get(0).getName());
                    mStartLayout.setVisibility(View.VISIBLE);
                    mLocLayout.setVisibility(View.GONE);
                    mLocAdapter.notifyDataSetChanged();
                    mListLocation.smoothScrollToPosition(0);
                } else if (level == leve11 && !status) {
                    //点击的一级,且未选中
                    if (newProv == -1) {
                        //没有展开过一级
                        mCityList.clear();
                        mCityList.addAll(getSonLocList(mDataLoc.get(position).getId()));//取出一级分类下的二级分类
                        mDataLoc.addAll(position + 1, mCityList);//向原有list中加入二级分类
                        mDataLoc.get(position).setStatus(true);//点中状态
                        newProv = position;//记录新的一级位置使之能够取消点中状态
                        newCity = -1;//重置新的2级位置
                    } else if (newProv != -1 && newProv != position && newCity == -1) {
                        //点中的不是第一次展开的一级,且二级分类还没有展开
                        mDataLoc.get(newProv).setStatus(false);
                        mDataLoc.removeAll(mCityList);
                        // A clicked province below the collapsed one shifts up by the removed city
                        // count, e.g. 9 becomes 4 when 5 cities were open under row 2.
                        if (position < newProv) {
                            newProv = position;
                        } else if (position > newProv) {
                            newProv = position - mCityList.size();
                        }
                        mCityList.clear();
                        mCityList.addAll(getSonLocList(mDataLoc.get(newProv).getId()));
                        mDataLoc.addAll(newProv + 1, mCityList);
                        mDataLoc.get(newProv).setStatus(true);
                    } else if (newProv != -1 && newProv != position && newCity != -1) {
                        //点中的不是第一次展开的一级,且二级分类已经展开
                        mDataLoc.get(newProv + newCity + 1).setStatus(false);
                        mDataLoc.removeAll(mAreaList);
                        newCity = -1;//重置新的2级位置
                        mDataLoc.get(newProv).setStatus(false);
                        mDataLoc.removeAll(mCityList);
                        if (position < newProv) {
                            newProv = position;
                        } else if (position > newProv) {
                            // Both slice sizes are read before the clears: with 5 cities and 3
                            // districts open, a click on row 14 becomes 6.
                            newProv = position - mCityList.size() - mAreaList.size();
                        }
                        mAreaList.clear();
                        mCityList.clear();
                        mCityList.addAll(getSonLocList(mDataLoc.get(newProv).getId()));
                        mDataLoc.addAll(newProv + 1, mCityList);
                        mDataLoc.get(newProv).setStatus(true);
                    }
                    mLocAdapter.notifyDataSetChanged();
                    mListLocation.smoothScrollToPositionFromTop(newProv, 0);
                } else if (level == leve11 && status) {
                    //点击的一级，已选中
                    if (newCity != -1) {
                        //二级已展开
                        mDataLoc.get(newProv + newCity + 1).setStatus(false);
                        mDataLoc.removeAll(mAreaList);
                        mAreaList.clear();
                        newCity = -1;//重置新的2级位置
                    }
                    //关闭一级
                    mDataLoc.get(newProv).setStatus(false);
                    mDataLoc.removeAll(mCityList);
                    mCityList.clear();
                    newProv = -1;
                    mLocAdapter.notifyDataSetChanged();
                } else if (level == level2 && !status) {
                    //点击的二级,且未选中
                    if (newCity == -1) {
                        //未展开过二级
                        newCity = position - newProv - 1;
                        mAreaList.clear();
                        mAreaList.addAll(getSonLocList(mCityList.get(newCity).getId()));
                        if (newProv == selProv && newCity == selCity && selArea != -1) {
                            mAreaList.get(selArea).setStatus(true);
                        }
                        mDataLoc.addAll(position + 1, mAreaList);
                        mDataLoc.get(position).setStatus(true);
                    } else {
                        mDataLoc.get(newProv + newCity + 1).setStatus(false);
                        mDataLoc.get(position).setStatus(true);
                        mDataLoc.removeAll(mAreaList);
                        // A click below the previously open city also loses that city's district
                        // count before becoming an offset.
                        if (position < newProv + newCity + 1) {
                            newCity = position - newProv - 1;
                        } else if (position > newProv + newCity + 1) {
                            newCity = position - newProv - mAreaList.size() - 1;
                        }
                        mAreaList.clear();
                        mAreaList.addAll(getSonLocList(mCityList.get(newCity).getId()));
                        //新点中列表为之前选中的类别以及列表
                        if (newProv == selProv && newCity == selCity && selArea != -1) {
                            mAreaList.get(selArea).setStatus(true);
                        }
                        mDataLoc.addAll(newProv + newCity + 2, mAreaList);
                    }
                    mLocAdapter.notifyDataSetChanged();
                    mListLocation.smoothScrollToPositionFromTop(newProv + newCity + 1, 0);
                } else if (level == level2 && status) {
                    mDataLoc.removeAll(mAreaList);
                    mDataLoc.get(position).setStatus(false);
                    newCity = -1;
                    mLocAdapter.notifyDataSetChanged();
                    mListLocation.smoothScrollToPositionFromTop(newProv, 0);
                } else if (level == level3 && !status) {
                    mDataLoc.get(0).setStatus(false);
                    // The previous district's flat index is selProv + selCity + selArea + 2, valid
                    // only while that same province and city are expanded.
                    if (selProv != -1 && selProv == newProv && selCity == newCity) {
                        mDataLoc.get(selProv + selCity + selArea + 2).setStatus(false);
                    }
                    mDataLoc.get(position).setStatus(true);
                    selProv = newProv;
                    selCity = newCity;
                    // With the province at 3 and city offset 1, districts start at flat 6, so a
                    // click on flat 8 gives district offset 2.
                    selArea = position - newCity - newProv - 2;
                    tvLocation.setText(String.format("%s · %s", mCityList.get(selCity).getName(), mAreaList.get(selArea).getName()));
                    mStartLayout.setVisibility(View.VISIBLE);
                    mLocLayout.setVisibility(View.GONE);
                    // selProv indexes mProvList because, while a province is expanded, only
                    // level-1 rows sit above it in the flat list.
                    provinceId = mProvList.get(selProv).getId();
                    cityId = mCityList.get(selCity).getId();
                    districtId = mAreaList.get(selArea).getId();
                    mLocAdapter.notifyDataSetChanged();
                } else if (level == level3 && status) {
                    mStartLayout.setVisibility(View.VISIBLE);
                    mLocLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取一级职业类别
     */
    private List<ShrPosition> getLevel1PositionList() {
        // Returns a new list each call: a synthetic first row made from the unlimited string,
        // followed by every level-1 entry from the shared table in table order.
        List<ShrPosition> mData = new ArrayList<>();
        ShrPosition unlimited = new ShrPosition(-1, context.getString(R.string.str_unlimited), leve11, 0, false);
        mData.add(unlimited);
        for (int i = 0; i < mPositionAllData.size(); i++) {
            ShrPosition position = mPositionAllData.get(i);
            if (position.getLevel() == leve11) {
                mData.add(position);
            }
        }
        return mData;
    }

    /**
     * 获取指定职业下的子职业列表
     */
    private List<ShrPosition> getSonPositionList(int id) {
        // Collects every entry whose parent id matches and clears its status flag. Those objects
        // are shared with the flat list, so any branch loads unflagged, and callers re-flag the
        // committed child afterwards.
        List<ShrPosition> mData = new ArrayList<>();
        for (int i = 0; i < mPositionAllData.size(); i++) {
            ShrPosition position = mPositionAllData.get(i);
            if (position.getParent_id() == id) {
                position.setStatus(false);
                mData.add(position);
            }
        }
        return mData;
    }


    /**
     * 获取一级地区列表
     */
    private List<ShrRegion> getLevel1LocList() {
        List<ShrRegion> mData = new ArrayList<>();
        // Same as the position version, but the synthetic first row uses the national string.
        ShrRegion unlimited = new ShrRegion(-1, context.getString(R.string.str_national), leve11, 0, false);
        mData.add(unlimited);
        for (int i = 0; i < mLocAllData.size(); i++) {
            ShrRegion region = mLocAllData.get(i);
            if (region.getLevel() == leve11) {
                mData.add(region);
            }
        }
        return mData;
    }


    /**
     * 获取指定地区下的子地区列表
     */
    private List<ShrRegion> getSonLocList(int id) {
        // Collects the child regions of an id and clears their flags, as getSonPositionList does.
        List<ShrRegion> mData = new ArrayList<>();
        for (int i = 0; i < mLocAllData.size(); i++) {
            ShrRegion region = mLocAllData.get(i);
            if (region.getParent_id() == id) {
                region.setStatus(false);
                mData.add(region);
            }
        }
        return mData;
    }

    /**
     * 获取底部虚拟导航键的高度
     */
    private static int getVirtualBarHeight(Context context) {
        // Calls Display.getRealMetrics through reflection to get the full screen height and
        // subtracts display.getHeight(). For example, 2340 real minus 2210 usable gives 130. Any
        // failure prints the stack trace and returns 0.
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings({"unchecked"})
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (keywordUpdateFtalListener != null) {
            // Runs when the popup closes, including through dismiss() in the search-button branch.
            // It reports salary, work, job category, career, province, city, district and time
            // codes, then the box text, in that order; without a listener nothing is sent.
            keywordUpdateFtalListener.onKeywordUpdateFtalListener(intSalary, intWork, jobCategoryList, intCareer, provinceId,
                    cityId, districtId, intTime, editSearch.getText().toString());
        }
    }


    //返回搜索关键字
    public interface KeywordUpdateFtalListener {
        /**
         * intJobCategory is a level-3 position id or 0.
         */
        void onKeywordUpdateFtalListener(int intSalary, int intWork, int intJobCategory, int intCareer, int intProvince, int intCity, int intArea, int intTime, String keyWorkd);
    }
}
