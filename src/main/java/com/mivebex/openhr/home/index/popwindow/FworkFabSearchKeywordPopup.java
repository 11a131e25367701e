/*
 * Presents a filter popup, anchored to the screen's end edge, where the user builds a résumé
 * search from a keyword box and from education, update-time, work-experience, salary,
 * career-level, industry and region choices. Typing queries ShrPositionDao for suggestions, and
 * recommended and history labels fill the box directly; a timer hides the search panel after the
 * box stays empty for five seconds. The grid and list click handlers write the current choices
 * into int fields, and updateView with setNewIndData and setNewLocData restores them from outside.
 * The search button saves the keyword, passes the filter fields to KeywordUpdateFworkListener and
 * dismisses. Industry and region are flat lists in which an expanded row's children are inserted
 * directly after it, and index fields track those rows.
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
import com.mivebex.openhr.data.orm.ShrIndustry;
import com.mivebex.openhr.data.orm.ShrIndustryDao;
import com.mivebex.openhr.data.orm.ShrPosition;
import com.mivebex.openhr.data.orm.ShrPositionDao;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.adapter.FabSearchResumeAdapter;
import com.mivebex.openhr.home.index.adapter.FilterGridAdapter;
import com.mivebex.openhr.home.index.adapter.FilterGridEduAdapter;
import com.mivebex.openhr.home.index.adapter.FilterIndListAdapter;
import com.mivebex.openhr.home.index.adapter.FilterLocListAdapter;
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
 * PopupWindow 搜索简历条件弹框
 */
public class FworkFabSearchKeywordPopup extends BasePopupWindow implements View.OnClickListener, LineBreakResumeListener {
    private Context context;

    /**
     * Main filter page; the click handlers swap it in turn with the industry page and the region
     * page.
     */
    private RelativeLayout mStartLayout;

    private RelativeLayout mIndLayout;
    private RelativeLayout mLocLayout;

    private ListView mListIndustry;
    private ListView mListLocation;
    private TextView tvIndustry;
    private TextView tvLocation;
    // 返回
    private ImageView ivSearchClose;

    // 查询
    private RelativeLayout relSearchRoot;

    private EditText editSearch;

    /**
     * Education options owned by the caller. The grid's selection flags are written into these
     * objects, and the search callback carries no education value, so the caller reads the
     * education filter from this list.
     */
    private List<EnumEducation> enumEducationList;

    private FilterGridEduAdapter eduGridAdapter;

    private FilterGridAdapter timeGridAdapter;

    private FilterGridAdapter workGridAdapter;

    private FilterGridAdapter salaryGridAdapter;

    private FilterGridAdapter careerGridAdapter;

    /**
     * Scratch reference reassigned by each grid initializer; every grid gets its own new list, so
     * after construction it holds only the career labels.
     */
    private List<String> mDataList;

    /**
     * Salary filter: -1 for the unlimited cell, otherwise the cell position minus one, which is
     * the index into EnumSalaryScope.values().
     */
    private int intSalary;

    /**
     * Update-time filter: the grid position, where 0 is the unlimited cell and position n is
     * EnumUpdateTime.values()[n - 1].
     */
    private int intTime;

    /**
     * Work-experience filter: the grid position, which is also the index into EnumWorkExp.values()
     * because that grid has no unlimited cell.
     */
    private int intWork;

    /**
     * Career-level filter: the grid position, 0 for unlimited and n for EnumCareerKind.values()[n
     * - 1].
     */
    private int intCareer;

    /**
     * Region ids of the committed province, city and district; -1 when no region is chosen.
     */
    private int provinceId;

    private int cityId;

    private int districtId;

    /**
     * Id of the chosen industry row, -1 after a reset.
     */
    private int industryId;

    /**
     * One-shot timer that hides the search panel after the box has stayed empty for five seconds;
     * startTimerCount recreates it.
     */
    private Timer timer;

    private TimerTask timerTask;

    /**
     * When false, the next onTextChanged skips the suggestion query. The code clears it just
     * before setting the text itself, and onTextChanged sets it back to true, so only that one
     * change is skipped.
     */
    private boolean isTextChangedListenerContent;

    private RelativeLayout relRecommendNone;

    private LineBreakFabSearchLayout lbRecommendResume;

    private RelativeLayout relHistoryNone;

    private LineBreakFabSearchLayout lbHistoryResume;

    /**
     * Created in the constructor, so its messages run on the constructing thread's looper; the
     * timer thread posts to it because the views must be touched there.
     */
    private Handler handler;

    private final ShrEnterRecJobDao shrEnterRecJobDao;

    private FworkFabSearchKeywordPopup.KeywordUpdateFworkListener keywordUpdateFworkListener;

    private RecyclerView recyclerViewSearch;

    private FabSearchResumeAdapter fabSearchResumeAdapter;

    /**
     * Index of the highlighted label inside the list named by selectKind; -1 before any label
     * click.
     */
    private int selectResumePosition;

    /**
     * Which label list holds the highlight: 1 recommended, 2 history, -1 none.
     */
    private int selectKind;

    private List<String> recommendResumeData;

    private List<String> historyResumeData;

    private final ShrPositionDao shrPositionDao;

    /**
     * Level values compared with getLevel() of industry and region rows: 1 top level, 2 child, 3
     * grandchild (used only for regions).
     */
    private static final int leve11 = 1;
    private static final int level2 = 2;
    private static final int level3 = 3;
    private final ShrIndustryDao shrIndustryDao;
    /**
     * Whole industry table. Its objects are placed into mDataIndShowing directly, so their status
     * flags persist across list rebuilds and must be cleared explicitly.
     */
    private List<ShrIndustry> mIndAllData;
    /**
     * Row index in mDataIndShowing of the parent of the chosen industry; 0 means the placeholder
     * row is chosen.
     */
    private int selectedIndLevel1Postion = 0;
    /**
     * Offset of the chosen child among its parent's children, -1 when there is none; the chosen
     * row is selectedIndLevel1Postion + selectedIndLevel2Position + 1.
     */
    private int selectedIndLevel2Position = -1;
    /**
     * Row index of the level-1 row most recently expanded or collapsed by a click, used to find
     * and collapse the previously opened block.
     */
    private int currentIndLevel1Position = 0;
    /**
     * Rows shown by the industry list: the placeholder, the level-1 rows, and the children of an
     * expanded parent inserted right after that parent.
     */
    private List<ShrIndustry> mDataIndShowing;
    private FilterIndListAdapter mIndAdapter;

    private final ShrRegionDao shrRegionDao;
    /**
     * Whole region table; like mIndAllData, its objects are reused in the shown list, so their
     * status flags survive rebuilds.
     */
    private List<ShrRegion> mLocAllData;
    /**
     * Rows shown by the region list: the placeholder, the level-1 regions, the cities of the
     * expanded province after it, and the areas of the expanded city after that city.
     */
    private List<ShrRegion> mDataLoc = new ArrayList<>();
    // 职场列表适配器
    private FilterLocListAdapter mLocAdapter;
    /**
     * Row index of the expanded province in mDataLoc, -1 when none is expanded.
     */
    private int newProv = -1;
    /**
     * Offset of the expanded city inside mCityList, -1 when none; its row is newProv + newCity +
     * 1.
     */
    private int newCity = -1;
    /**
     * Committed selection: province row, city offset and area offset; while that city is expanded,
     * the area row is selProv + selCity + selArea + 2.
     */
    private int selProv = -1;
    private int selCity = -1;
    private int selArea = -1;
    /**
     * Level-1 regions with the placeholder first, built once. Only the expanded province's
     * children follow it, so a province's row index in mDataLoc equals its index here, which lets
     * selProv map to an id.
     */
    private List<ShrRegion> mProvList;
    /**
     * Cities of the expanded province, kept so they can be taken out of mDataLoc with removeAll.
     */
    private List<ShrRegion> mCityList = new ArrayList<>();
    /**
     * Areas of the expanded city, kept for the same removal.
     */
    private List<ShrRegion> mAreaList = new ArrayList<>();

    /**
     * Inflates the layout that every findViewById call in the init methods searches.
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_fab_search_keyword_fwork);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    /**
     * Sets up the defaults and DAOs before initView, because the init methods read the label
     * lists, the DAOs and the industry and region tables.
     */
    public FworkFabSearchKeywordPopup(Context context, List<EnumEducation> enumEducationList) {
        super(context);
        this.context = context;

        // On MIUI the popup is also centered vertically and is not full screen; elsewhere only end
        // gravity is used.
        if (Rom.isMiui()) {
            setPopupGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            setPopupWindowFullScreen(false);
        } else {
            setPopupGravity(Gravity.END);
        }

        // Created before initView because initResumeLabel reads both lists.
        this.recommendResumeData = new ArrayList<>();
        this.historyResumeData = new ArrayList<>();
        this.selectResumePosition = -1;
                // Defaults match the unlimited cells: salary -1 maps to grid position 0 through
                // the +1 in updateView, while time, experience and career use 0.
                this.intSalary=-1;
        this.intWork=0;
        this.intCareer=0;
        this.intTime=0;
        this.selectKind =-1;
        this.industryId = -1;
        this.districtId=-1;
        this.cityId=-1;
        this.provinceId=-1;
        this.isTextChangedListenerContent=true;

        // Runs when the timer fires: hides the search panel, drops focus from the box and closes
        // the keyboard.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                relSearchRoot.setVisibility(View.GONE);
                editSearch.clearFocus();
                KeyBoardUtils.closeKeybord(editSearch, FworkFabSearchKeywordPopup.this.context);
            }
        };
        this.enumEducationList = enumEducationList;
        // 获取关键词历史记录
        this.shrEnterRecJobDao = new ShrEnterRecJobDao(context);
        // 获取关键词对应的职位
        this.shrPositionDao = new ShrPositionDao(context);
        // 获取行业
        this.shrIndustryDao = new ShrIndustryDao(context);
        // 获取地区
        this.shrRegionDao = new ShrRegionDao(context);

        // Loaded before initView because getIndLevel1Data and getLevel1LocList, reached from
        // initView, iterate these tables.
        this.mIndAllData = ConstantShrData.getShrIndustryData();
        this.mLocAllData = ConstantShrData.getShrRegionData();

        initView();
        setAdjustInputMethod(false);
    }

    /**
     * Binds the page containers and wires the back arrows, the industry and region summary rows
     * and the search button to onClick before building each section.
     */
    private void initView() {
        RelativeLayout relRoot = (RelativeLayout) findViewById(R.id.rel_root);
        // Top padding equals the real display height minus the reported height, as measured by
        // getVirtualBarHeight.
        relRoot.setPadding(0, getVirtualBarHeight(context), 0, 0);
        mStartLayout = (RelativeLayout) findViewById(R.id.rel_start);
        mIndLayout = (RelativeLayout) findViewById(R.id.rel_industry_rear);
        mLocLayout = (RelativeLayout) findViewById(R.id.rel_location_rear);
        ImageView ivIndTopBack = (ImageView) findViewById(R.id.iv_industry_top);
        ImageView ivLocTopBack = (ImageView) findViewById(R.id.iv_location_top);
        ivIndTopBack.setOnClickListener(this);
        ivLocTopBack.setOnClickListener(this);

        RelativeLayout relIndustry = (RelativeLayout) findViewById(R.id.rel_industry);
        RelativeLayout relLocation = (RelativeLayout) findViewById(R.id.rel_location);
        mListIndustry = (ListView) findViewById(R.id.list_industry);
        mListLocation = (ListView) findViewById(R.id.list_location);
        tvIndustry = (TextView) findViewById(R.id.tv_industry);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        relIndustry.setOnClickListener(this);
        relLocation.setOnClickListener(this);

        Button btnSearch = (Button) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);

        // The keyword section is set up before the labels, whose clicks write into editSearch. The
        // industry and region lists come last and need tvIndustry and tvLocation, which are bound
        // above.
        initResumeSearch();
        initResumeLabel();
        initGrvEdu();
        initGrvTime();
        initGrvWorkExp();
        initGrvSalary();
        initGrvCareer();
        initListIndustry();
        initListLoc();

    }

    /**
     * Restores every filter from values the caller supplies, using the callback's conventions, and
     * redraws the grids and lists to match. The argument order here differs from
     * onKeywordUpdateFworkListener.
     */
    public void updateView(int time,int exp,int salary,int career,int industry,int province,int city,int district) {
        // 学历条件
        eduGridAdapter.notifyDataSetChanged();
        this.intTime = time;
        // -1 and 0 both highlight the unlimited cell; the field keeps the value passed in.
        if (this.intTime == -1 || this.intTime == 0) {
            timeGridAdapter.setLastPosition(0);
        } else {
            timeGridAdapter.setLastPosition(this.intTime);
        }

        this.intWork = exp;

        if (this.intWork == -1 || this.intWork == 0) {
            workGridAdapter.setLastPosition(0);
        } else {
            workGridAdapter.setLastPosition(this.intWork);
        }

        // -2 is treated like -1. The highlighted cell is intSalary + 1, so salary 3 highlights
        // position 4 and -1 highlights the unlimited cell.
        if(salary == -2){
            this.intSalary =-1;
        }else{
            this.intSalary =salary;
        }
        salaryGridAdapter.setLastPosition(this.intSalary + 1);

        this.intCareer = career;

        if (this.intCareer == -1 || this.intCareer == 0) {
            careerGridAdapter.setLastPosition(0);
        } else {
            careerGridAdapter.setLastPosition(this.intCareer);
        }
        // Industry and region rebuild their lists; -1 resets either one to its placeholder.
        this.setNewIndData(industry);
        this.setNewLocData(province,city,district);

    }

    // 关键字查询
    private void initResumeSearch() {

        // 关闭
        ivSearchClose = (ImageView) findViewById(R.id.iv_search_close);
        ivSearchClose.setOnClickListener(this);


        // 搜索条件框
        relSearchRoot = (RelativeLayout) findViewById(R.id.rel_search_content);
        // Stays hidden until editSearch gains focus.
        relSearchRoot.setVisibility(View.GONE);

        editSearch = (EditText) findViewById(R.id.edit_search);

        // Drives the suggestion list and the close icon from each text change.
        this.editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String content = charSequence.toString();
                // Non-empty text cancels a pending hide and shows the close icon. Unless the flag
                // suppresses it, the text also lists matching positions; an empty result hides the
                // list.
                if (!TextUtils.isEmpty(content)) {
                    //普通复合查询
                    if (timer!=null){
                        timer.cancel();
                    }
                    ivSearchClose.setVisibility(View.VISIBLE);
                    if (FworkFabSearchKeywordPopup.this.isTextChangedListenerContent){
                        List<ShrPosition> listData = FworkFabSearchKeywordPopup.this.shrPositionDao.queryByKeywordSearch(content);
                        if (listData != null && !listData.isEmpty()) {
                            FworkFabSearchKeywordPopup.this.fabSearchResumeAdapter.setData(listData);
                            FworkFabSearchKeywordPopup.this.fabSearchResumeAdapter.setSearchContent(content);
                            FworkFabSearchKeywordPopup.this.recyclerViewSearch.setVisibility(View.VISIBLE);
                        } else {
                            FworkFabSearchKeywordPopup.this.recyclerViewSearch.setVisibility(View.GONE);
                        }
                    }else{
                        FworkFabSearchKeywordPopup.this.recyclerViewSearch.setVisibility(View.GONE);
                    }


                } else {
                    //开启线程
                    FworkFabSearchKeywordPopup.this.startTimerCount();
                    // Empty text restarts the five-second hide and hides both the close icon and
                    // the suggestions.
                    FworkFabSearchKeywordPopup.this.ivSearchClose.setVisibility(View.GONE);
                    FworkFabSearchKeywordPopup.this.recyclerViewSearch.setVisibility(View.GONE);
                }
                // Reset after every change, so a suppression set by a label or suggestion click
                // covers only that one change.
                FworkFabSearchKeywordPopup.this.isTextChangedListenerContent = true;

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Gaining focus shows the search panel; if the box is empty, its hiding is scheduled at
        // once.
        this.editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    relSearchRoot.setVisibility(View.VISIBLE);
                    String editContent = editSearch.getText().toString();
                    if (TextUtils.isEmpty(editContent)) {
                        //开启线程
                        startTimerCount();
                    }
                }
            }
        });

        this.recyclerViewSearch = (RecyclerView) findViewById(R.id.searchRecyclerView);
        // A span count of 1 lays the suggestions out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 1);
        this.recyclerViewSearch.setLayoutManager(gridLayoutManager);
        this.fabSearchResumeAdapter = new FabSearchResumeAdapter(this.context);
        this.recyclerViewSearch.setAdapter(this.fabSearchResumeAdapter);

        // Picking a suggestion hides the list and copies the suggestion's name into the box.
        this.fabSearchResumeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                recyclerViewSearch.setVisibility(View.GONE);
                // Set before setText, so the resulting onTextChanged does not reopen the
                // suggestions for the chosen name.
                isTextChangedListenerContent = false;
                ShrPosition changeShrPosition = fabSearchResumeAdapter.getData(position);
                editSearch.setText(changeShrPosition.getName());
            }
        });
    }

    /**
     * Schedules the panel to hide in five seconds and replaces any earlier schedule, so only the
     * latest one fires.
     */
    private void startTimerCount() {
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
        if (timerTask !=null){
            timerTask = null;
        }
        //设置线程
        final Timer newTimer = new Timer();
        // The task runs on the Timer's own thread. It therefore only posts to handler, and then
        // cancels its timer so that thread ends.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                newTimer.cancel();
            }
        };
        // Stored so that a later text change or call can cancel it.
        timer = newTimer;
        //开启线程
        timer.schedule(timerTask, 5000);
    }

    //关键词 /   历史
    private void initResumeLabel() {
        // Binds the recommended and history label areas and the delete icon, then fills both
        // areas.
        lbRecommendResume = (LineBreakFabSearchLayout) findViewById(R.id.lb_resume_recommend);
        relRecommendNone = (RelativeLayout) findViewById(R.id.rel_recommend_none);
        //历史关键词
        lbHistoryResume = (LineBreakFabSearchLayout) findViewById(R.id.lb_resume_history);
        relHistoryNone = (RelativeLayout) findViewById(R.id.rel_history_none);
        //删除历史
        ImageView ivDelete = (ImageView) findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(this);
        this.initResumeRecommend();
        this.initResumeHistory();
    }


    /**
     * Shows the recommended labels with the current highlight index and kind 1, or shows the empty
     * placeholder when there are none.
     */
    private void initResumeRecommend(){
        if (this.recommendResumeData != null && !this.recommendResumeData.isEmpty()) {

            this.lbRecommendResume.setResumeData(this.recommendResumeData, this, this.selectResumePosition, 1);
            this.lbRecommendResume.setVisibility(View.VISIBLE);
            relRecommendNone.setVisibility(View.GONE);
        } else {
            this.lbRecommendResume.setVisibility(View.GONE);
            relRecommendNone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the given labels into the popup's own list; null or empty input shows the
     * placeholder. The view check lets a call made before the label views are bound store the data
     * without redrawing.
     */
    public void setRecommendResumeData(List<String> recommendResumeData) {
        this.recommendResumeData.clear();
        if (recommendResumeData != null && !recommendResumeData.isEmpty()) {
            this.recommendResumeData.addAll(recommendResumeData);
        }
        if (lbRecommendResume==null){
            return;
        }
        this.initResumeRecommend();
    }


    /**
     * Rebuilds the history labels from the stored job titles in reverse storage order, so stored
     * a, b, c show as c, b, a. The highlight is passed on only when history owns it (selectKind
     * 2).
     */
    private void initResumeHistory() {
        List<ShrEnterRecJob> shrEnterRecJobData = this.shrEnterRecJobDao.queryAll();
        if (shrEnterRecJobData != null && !shrEnterRecJobData.isEmpty()) {
            this.historyResumeData.clear();
            int size = shrEnterRecJobData.size();
            while (size > 0) {
                ShrEnterRecJob shrEnterRecJob = shrEnterRecJobData.get(size - 1);
                this.historyResumeData.add(shrEnterRecJob.getJobTitle());
                --size;
            }
            this.lbHistoryResume.setResumeData(this.historyResumeData, this, this.selectKind == 2 ? this.selectResumePosition : -1, 2);
            this.lbHistoryResume.setVisibility(View.VISIBLE);
            relHistoryNone.setVisibility(View.GONE);
        } else {
            this.lbHistoryResume.setVisibility(View.GONE);
            relHistoryNone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击
     * @param selectResumePosition
     * @param selectKind
     */
    @Override
    public void onResumeLabelClickListener(int selectResumePosition, int selectKind) {
        // Handles a label click by putting the label's text in the box and moving the highlight to
        // it. The flag is cleared first so that setText does not trigger a suggestion query.
        this.selectResumePosition = selectResumePosition;
        this.isTextChangedListenerContent = false;
        switch (selectKind) {
            case 1:
                editSearch.setText(this.recommendResumeData.get(this.selectResumePosition));
                // When the highlight was in the other list, that list is redrawn with -1 to clear
                // it.
                if (this.selectKind == 2) {
                    this.lbHistoryResume.setResumeData(this.historyResumeData, this, -1, 2);
                }
                this.lbRecommendResume.setResumeData(this.recommendResumeData, this, this.selectResumePosition, 1);
                break;
            case 2:
                editSearch.setText(this.historyResumeData.get(this.selectResumePosition));
                if (this.selectKind == 1) {
                    this.lbRecommendResume.setResumeData(this.recommendResumeData, this, -1, 1);
                }
                this.lbHistoryResume.setResumeData(this.historyResumeData, this, this.selectResumePosition, 2);
                break;
        }

        // Stored last because the branches above compare against the previous kind.
        this.selectKind = selectKind;
    }

    public void setKeywordUpdateFworkListener(FworkFabSearchKeywordPopup.KeywordUpdateFworkListener keywordUpdateFworkListener) {
        this.keywordUpdateFworkListener = keywordUpdateFworkListener;
    }

    /**
     * Routes clicks. The back arrows and the summary rows swap pages, search commits, delete
     * clears the history, and the close icon resets the box text.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_industry_top:
                mStartLayout.setVisibility(View.VISIBLE);
                mIndLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_location_top:
                mStartLayout.setVisibility(View.VISIBLE);
                mLocLayout.setVisibility(View.GONE);
                break;
            case R.id.rel_industry:
                mStartLayout.setVisibility(View.GONE);
                mIndLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rel_location:
                mStartLayout.setVisibility(View.GONE);
                mLocLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_search:
                //确定搜索
                this.shrEnterRecJobDao.insertJobTitle(this.editSearch.getText().toString());
                if (this.keywordUpdateFworkListener != null) {

                    // Arguments go in the order salary, experience, industry, career, province,
                    // city, district, time, keyword; education travels through enumEducationList
                    // instead.
                    this.keywordUpdateFworkListener.onKeywordUpdateFworkListener(this.intSalary,this.intWork,this.industryId
                            ,this.intCareer,this.provinceId,this.cityId,this.districtId,this.intTime,this.editSearch.getText().toString());
                }
                dismiss();
                // With the history reversed, index 0 holds the most recently stored title, so the
                // highlight moves there.
                if (this.selectKind == 2) {
                    this.selectResumePosition = 0;
                }
                this.initResumeHistory();

                break;
            case R.id.iv_delete:
                // Clears the stored history and removes the shown history labels.
                this.shrEnterRecJobDao.deleteAll();
                this.lbHistoryResume.removeAllLabelViews();
                this.lbHistoryResume.setVisibility(View.GONE);
                this.relHistoryNone.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_search_close:
                //清空
                editSearch.setText(context.getString(R.string.str_null_string));
                break;
        }
    }


    /**
     * 学历条件
     */
    private void initGrvEdu() {
        // Multi-select education grid in which item 0 is exclusive. If no item is selected on
        // entry, item 0 is selected, so the grid never starts empty.
        boolean isEduSelected = false;
        for (int i = 0; i < enumEducationList.size(); i++) {
            if (enumEducationList.get(i).getIsSelected()) {
                isEduSelected = true;
                break;
            }
        }
        if (!isEduSelected) {
            enumEducationList.get(0).setSelected(true);
        }

        MyGridView gridView = (MyGridView) findViewById(R.id.gridEducation);
        this.eduGridAdapter = new FilterGridEduAdapter(context, enumEducationList);
        gridView.setAdapter(this.eduGridAdapter);
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping item 0 while it is off selects it alone; tapping it while it is on
                // changes nothing.
                if (i==0){
                    if (!enumEducationList.get(0).getIsSelected()) {
                        for (int j = 0; j < enumEducationList.size(); j++) {
                            enumEducationList.get(j).setSelected(j == 0);
                        }
                    }
                }else{
                    // Any other item deselects item 0 and toggles itself, so several items can be
                    // on together.
                    enumEducationList.get(0).setSelected(false);
                    enumEducationList.get(i).setSelected(!enumEducationList.get(i).getIsSelected());
                }



                eduGridAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Redraws after the caller has changed the flags in enumEducationList; it does nothing before
     * the adapter exists.
     */
    public void refreshEduData(){
        if (this.eduGridAdapter==null){
            return;
        }
        this.eduGridAdapter.notifyDataSetChanged();
    }

    /**
     * 更新时间 刷新时间
     */
    private void initGrvTime() {
        // Cells are the unlimited label followed by the EnumUpdateTime values in declaration
        // order.
        MyGridView gridView = (MyGridView) findViewById(R.id.gridUpdatetime);
        mDataList = new ArrayList<>();
        mDataList.add(this.context.getString(R.string.str_unlimited));
        for (EnumUpdateTime updateTime : EnumUpdateTime.values()) {
            mDataList.add(updateTime.getUpdateTime());
        }
        this.timeGridAdapter = new FilterGridAdapter(context, mDataList);
        gridView.setAdapter(timeGridAdapter);
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                // Highlights the tapped cell; in both branches the stored value equals the
                // position.
                timeGridAdapter.setLastPosition(i);
                if (i == 0) {
                    intTime = 0;
                } else {
                    intTime = i;
                }

             }
        });

        timeGridAdapter.setLastPosition(0);

    }


    /**
     * 工作经验
     */
    private void initGrvWorkExp() {
        // Cells are the EnumWorkExp values only, with no extra unlimited cell, so position 0 is
        // the first enum value.
        MyGridView gridView = (MyGridView) findViewById(R.id.gridWorkexp);
        mDataList = new ArrayList<>();
        for (EnumWorkExp enumWorkExp : EnumWorkExp.values()) {
            mDataList.add(enumWorkExp.getWorkExp());
        }
        this.workGridAdapter = new FilterGridAdapter(context, mDataList);
        gridView.setAdapter(workGridAdapter);
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {

                workGridAdapter.setLastPosition(i);
                if (i == 0) {
                    intWork = 0;
                } else {
                    intWork = i;
                }
            }
        });

        workGridAdapter.setLastPosition(0);
    }

    /**
     * Re-highlights the experience cell using updateView's mapping, where -1 and 0 both select
     * position 0. It changes only the highlight and leaves intWork as it is.
     */
    public void refreshExpData(int workExpData){

        if (this.workGridAdapter==null){
            return;
        }
        if (workExpData == -1||workExpData==0){
            this.workGridAdapter.setLastPosition(0);
        }else{
            this.workGridAdapter.setLastPosition(workExpData);
        }
    }

    /**
     * 薪资条件
     */
    private void initGrvSalary() {
        // Cells are the unlimited label followed by the EnumSalaryScope values.
        MyGridView gridView = (MyGridView) findViewById(R.id.gridSalary);
        //薪资列表
        mDataList = new ArrayList<>();
        mDataList.add(this.context.getString(R.string.str_unlimited));
        for (EnumSalaryScope enumSalaryScope : EnumSalaryScope.values()) {
            mDataList.add(enumSalaryScope.getSalaryScope());
        }
        this.salaryGridAdapter = new FilterGridAdapter(context, mDataList);
        gridView.setAdapter(salaryGridAdapter);
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {

                salaryGridAdapter.setLastPosition(i);

                // Position 0 stores -1 and position n stores n - 1; for example, position 1 stores
                // 0, the first salary range.
                if (i == 0) {
                    intSalary = -1;
                } else {
                    intSalary = i-1;
                }


            }
        });

        salaryGridAdapter.setLastPosition(0);

    }

    /**
     * 岗位层级
     */
    private void initGrvCareer() {
        // Cells are the unlimited label followed by the EnumCareerKind values; the stored value is
        // the position, with 0 for unlimited.
        MyGridView gridView = (MyGridView) findViewById(R.id.gridCareer);
        mDataList = new ArrayList<>();
        mDataList.add(this.context.getString(R.string.str_unlimited));
        for (EnumCareerKind enumCareerKind : EnumCareerKind.values()) {
            mDataList.add(enumCareerKind.getCareerKind());
        }
        this.careerGridAdapter = new FilterGridAdapter(context, mDataList);
        gridView.setAdapter(careerGridAdapter);
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {

                careerGridAdapter.setLastPosition(i);
                if (i == 0) {
                    intCareer = 0;
                } else {
                    intCareer = i;
                }

            }
        });

        careerGridAdapter.setLastPosition(0);

    }

    /**
     * Returns the industry list to its collapsed state with the placeholder chosen. Status flags
     * on the tracked rows are cleared first, because those objects come from mIndAllData and would
     * otherwise stay marked after the rebuild.
     */
    private void resetInd() {
        if (selectedIndLevel1Postion == 0 && this.selectedIndLevel2Position == -1) {
            this.mDataIndShowing.get(0).setStatus(false);
        }

        if (this.selectedIndLevel1Postion > -1 && this.selectedIndLevel1Postion < this.mDataIndShowing.size()) {
            this.mDataIndShowing.get(this.selectedIndLevel1Postion).setStatus(false);
        }

        if (this.selectedIndLevel2Position > -1 && this.selectedIndLevel2Position < this.mDataIndShowing.size()) {
            this.mDataIndShowing.get(this.selectedIndLevel2Position).setStatus(false);
        }

        if (this.currentIndLevel1Position > -1 && this.currentIndLevel1Position < this.mDataIndShowing.size()) {
            this.mDataIndShowing.get(this.currentIndLevel1Position).setStatus(false);
        }

        // The indices are reset to the placeholder row before the list is rebuilt from level-1
        // rows only.
        this.selectedIndLevel1Postion = 0;
        this.selectedIndLevel2Position = -1;
        this.currentIndLevel1Position = 0;
        if (this.mDataIndShowing != null) {
            this.mDataIndShowing.clear();
            this.mDataIndShowing.addAll(this.getIndLevel1Data());
        }

        mIndAdapter.notifyDataSetChanged();
        tvIndustry.setText(this.mDataIndShowing.get(0).getName());

        this.industryId=-1;

    }

    /**
     * Rebuilds the industry list around the industry with the given id. Its parent is expanded and
     * marked, its children follow the parent, and the matching child is highlighted; -1 resets
     * instead.
     */
    private void setNewIndData(int newIndId){
        if (newIndId==-1){
            resetInd();
            return;
        }
        if (this.selectedIndLevel1Postion > -1 && this.selectedIndLevel1Postion < this.mDataIndShowing.size()) {
            this.mDataIndShowing.get(this.selectedIndLevel1Postion).setStatus(false);
        }
        if (this.selectedIndLevel2Position > -1 && this.selectedIndLevel2Position < this.mDataIndShowing.size()) {
            this.mDataIndShowing.get(this.selectedIndLevel2Position).setStatus(false);
        }
        if (this.currentIndLevel1Position > -1 && this.currentIndLevel1Position < this.mDataIndShowing.size()) {
            this.mDataIndShowing.get(this.currentIndLevel1Position).setStatus(false);
        }

        // The lookup supplies the label text and the parent id; a missing row leaves the label as
        // it was and skips the expansion.
        ShrIndustry newShrIndustry = this.shrIndustryDao.query(newIndId);
        if (newShrIndustry!=null&&!TextUtils.isEmpty(newShrIndustry.getName())){
            this.tvIndustry.setText(newShrIndustry.getName());
        }
        if (this.mDataIndShowing!=null){
            this.mDataIndShowing.clear();
        }else{
            this.mDataIndShowing=new ArrayList<>();
        }
        this.mDataIndShowing.addAll(this.getIndLevel1Data());

        // The freshly built placeholder is switched off, since a concrete industry is being
        // chosen.
        mDataIndShowing.get(0).setStatus(false);
        // Finds the level-1 row whose id equals the industry's parent id and makes it both the
        // selected and the current parent.
        for (int i=0;i<mDataIndShowing.size();i++){
            ShrIndustry shrIndustry = mDataIndShowing.get(i);
            if (newShrIndustry!=null&&shrIndustry.getId()==newShrIndustry.getParent_id()){

                this.currentIndLevel1Position = i;
                this.selectedIndLevel1Postion = i;
                shrIndustry.setStatus(true);
                break;
            }
        }

        // getIndLevel2Data clears the children's flags, so only the matching child ends up marked.
        // For example, a parent at row 4 whose third child matches gives offset 2 and chosen row
        // 7.
        if (newShrIndustry!=null) {
            List<ShrIndustry> shrIndustryList = this.getIndLevel2Data(newShrIndustry.getParent_id());
            this.mDataIndShowing.addAll(this.selectedIndLevel1Postion + 1, shrIndustryList);

            for (int c = 0; c < shrIndustryList.size(); ++c) {
                ShrIndustry shrIndustryITem = shrIndustryList.get(c);
                if (shrIndustryITem.getId()==newIndId) {

                    this.selectedIndLevel2Position = c;
                    shrIndustryITem.setStatus(true);
                    break;
                }
            }
        }

        mIndAdapter.notifyDataSetChanged();
        this.industryId=newIndId;
    }

    /**
     * 行业分类
     */
    private void initListIndustry() {

        // Fills the industry list with the placeholder and the level-1 rows, then installs the
        // expand, collapse and selection handler.
        mDataIndShowing = new ArrayList<>();
        mDataIndShowing.addAll(getIndLevel1Data());
        tvIndustry.setText(mDataIndShowing.get(0).getName());
        mIndAdapter = new FilterIndListAdapter(context, mDataIndShowing);
        mListIndustry.setAdapter(mIndAdapter);
        // Keeps three indices consistent while rows are inserted and removed: the selected parent,
        // the current (last toggled) parent and the chosen child offset. Each branch recomputes
        // the row indices that shift when child blocks are inserted or removed above them.
        mListIndustry.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {

                // Level and open state are read before any list change, because the row at i may
                // move.
                int level = mDataIndShowing.get(i).getLevel();
                boolean isOpened = mDataIndShowing.get(i).isStatus();

                if (level == leve11) {

                    // The placeholder row chooses no industry. It turns on, collapses the current
                    // parent if that parent is expanded, resets the indices and returns to the
                    // main page.
                    if (i == 0) {

                        if (!isOpened) {
                            mDataIndShowing.get(0).setStatus(true);
                            if (mDataIndShowing.get(currentIndLevel1Position).isStatus()) {

                                mDataIndShowing.get(currentIndLevel1Position).setStatus(false);
                                mDataIndShowing.removeAll(getIndLevel2Data(mDataIndShowing.get(currentIndLevel1Position).getId()));

                            }
                            selectedIndLevel1Postion = 0;
                            selectedIndLevel2Position = -1;
                            currentIndLevel1Position = 0;

                        }

                        mStartLayout.setVisibility(View.VISIBLE);
                        mIndLayout.setVisibility(View.INVISIBLE);

                    } else {

                        // Tapping the parent that holds the chosen child.
                        if (i == selectedIndLevel1Postion) {

                            // Collapsing removes its children but keeps the chosen offset, so
                            // reopening can re-highlight that child.
                            if (isOpened) {

                                mDataIndShowing.get(i).setStatus(false);
                                mDataIndShowing.removeAll(getIndLevel2Data(mDataIndShowing.get(i).getId()));
                                currentIndLevel1Position = i;
                            } else {

                                mDataIndShowing.get(i).setStatus(true);
                                List<ShrIndustry> mDataLevel2Items = getIndLevel2Data(mDataIndShowing.get(i).getId());

                                // Children are fetched with their flags cleared, so the chosen
                                // child is re-marked by its stored offset.
                                if (selectedIndLevel2Position != -1 && selectedIndLevel2Position < mDataLevel2Items.size()) {
                                    mDataLevel2Items.get(selectedIndLevel2Position).setStatus(true);
                                }

                                // Another parent is open. Its block is removed after this one is
                                // inserted, and the indices are corrected for whichever block lies
                                // above.
                                if (currentIndLevel1Position != selectedIndLevel1Postion && mDataIndShowing.get(currentIndLevel1Position).isStatus()) {
                                    mDataIndShowing.addAll(i + 1, mDataLevel2Items);
                                    // The other block is above. For example, with current at row
                                    // 2, 3 children open and i = 6, removing those 3 rows moves
                                    // this parent to row 3, which becomes both current and
                                    // selected.
                                    if (currentIndLevel1Position < selectedIndLevel1Postion) {

                                        mDataIndShowing.get(currentIndLevel1Position).setStatus(false);
                                        List<ShrIndustry> mDataLevel2 = getIndLevel2Data(mDataIndShowing.get(currentIndLevel1Position).getId());
                                        mDataIndShowing.removeAll(mDataLevel2);
                                        currentIndLevel1Position = selectedIndLevel1Postion = i - mDataLevel2.size();

                                    } else {

                                        // The other block is below, so inserting this parent's
                                        // children pushes the other parent down by their count;
                                        // for example, row 5 becomes 5 + 4 when 4 children are
                                        // inserted.
                                        mDataIndShowing.get(currentIndLevel1Position + mDataLevel2Items.size()).setStatus(false);
                                        mDataIndShowing.removeAll(getIndLevel2Data(mDataIndShowing.get(currentIndLevel1Position + mDataLevel2Items.size()).getId()));
                                        currentIndLevel1Position = selectedIndLevel1Postion = i;

                                    }

                                } else {
                                    // No other parent is open, so the children are simply
                                    // inserted.
                                    mDataIndShowing.addAll(i + 1, mDataLevel2Items);
                                    currentIndLevel1Position = i;
                                }

                            }

                        } else {

                            // Collapsing a parent that holds no selection. If it lies above the
                            // selected parent, that index shifts up by the removed count; for
                            // example, 4 children removed above row 9 give row 5.
                            if (isOpened) {

                                mDataIndShowing.get(i).setStatus(false);
                                List<ShrIndustry> mDataLevel2 = getIndLevel2Data(mDataIndShowing.get(i).getId());

                                mDataIndShowing.get(i).setStatus(false);
                                mDataIndShowing.removeAll(mDataLevel2);
                                if (i < selectedIndLevel1Postion) {
                                    selectedIndLevel1Postion = selectedIndLevel1Postion - mDataLevel2.size();
                                }
                                currentIndLevel1Position = i;

                            } else {

                                // No industry is chosen yet, so this parent opens and the
                                // previously opened one is collapsed.
                                if (selectedIndLevel1Postion == 0) {

                                    mDataIndShowing.get(i).setStatus(true);
                                    List<ShrIndustry> mDataLevel2 = getIndLevel2Data(mDataIndShowing.get(i).getId());
                                    mDataIndShowing.addAll(i + 1, mDataLevel2);

                                    if (currentIndLevel1Position != 0 && currentIndLevel1Position != i) {

                                        if (i < currentIndLevel1Position) {

                                            // The previous parent is below, so after this block is
                                            // inserted it sits at currentIndLevel1Position plus
                                            // the new child count, for example 6 + 3 = 9.
                                            if (mDataIndShowing.get(currentIndLevel1Position + mDataLevel2.size()).isStatus()) {

                                                mDataIndShowing.removeAll(getIndLevel2Data(mDataIndShowing.get(currentIndLevel1Position + mDataLevel2.size()).getId()));
                                                mDataIndShowing.get(currentIndLevel1Position + mDataLevel2.size()).setStatus(false);
                                            }

                                            currentIndLevel1Position = i;

                                        } else {

                                            // The previous parent is above and open, so removing
                                            // its block moves the tapped row up; for example,
                                            // current at row 2 with 3 children and i = 7 gives 4.
                                            if (mDataIndShowing.get(currentIndLevel1Position).isStatus()) {

                                                List<ShrIndustry> mDataLevel2_1 = getIndLevel2Data(mDataIndShowing.get(currentIndLevel1Position).getId());
                                                mDataIndShowing.removeAll(mDataLevel2_1);
                                                mDataIndShowing.get(currentIndLevel1Position).setStatus(false);
                                                currentIndLevel1Position = i - mDataLevel2_1.size();

                                            } else {
                                                currentIndLevel1Position = i;
                                            }
                                        }

                                    } else {
                                        currentIndLevel1Position = i;
                                    }

                                } else {

                                    // The selected parent is open while another row is tapped. The
                                    // tapped row opens and the selected parent closes, and its
                                    // index is still tracked.
                                    if (mDataIndShowing.get(selectedIndLevel1Postion).isStatus()) {

                                        if (i < selectedIndLevel1Postion) {

                                            mDataIndShowing.get(i).setStatus(true);

                                            mDataIndShowing.get(selectedIndLevel1Postion).setStatus(false);
                                            List<ShrIndustry> mDataLevel2 = getIndLevel2Data(mDataIndShowing.get(i).getId());
                                            mDataIndShowing.addAll(i + 1, mDataLevel2);
                                            // Read at selectedIndLevel1Postion plus the new child
                                            // count, because the insertion above pushed the
                                            // selected parent down; for example, 2 rows inserted
                                            // above row 8 move it to row 10, and the index is
                                            // updated right after.
                                            mDataIndShowing.removeAll(getIndLevel2Data(mDataIndShowing.get(selectedIndLevel1Postion + mDataLevel2.size()).getId()));

                                            currentIndLevel1Position = i;
                                            selectedIndLevel1Postion = selectedIndLevel1Postion + mDataLevel2.size();

                                        } else {

                                            mDataIndShowing.get(i).setStatus(true);

                                            mDataIndShowing.get(selectedIndLevel1Postion).setStatus(false);
                                            List<ShrIndustry> mDataLevel2 = getIndLevel2Data(mDataIndShowing.get(i).getId());
                                            mDataIndShowing.addAll(i + 1, mDataLevel2);

                                            List<ShrIndustry> mDataLevel2_1 = getIndLevel2Data(mDataIndShowing.get(selectedIndLevel1Postion).getId());
                                            mDataIndShowing.removeAll(mDataLevel2_1);

                                            // The selected block is above, so removing its
                                            // children moves the tapped row up by their count; for
                                            // example, 3 children and i = 9 give 6.
                                            currentIndLevel1Position = i - mDataLevel2_1.size();

                                        }

                                    } else {

                                        // The selected parent is closed and is also the current
                                        // one. Only the tapped block is inserted, and a tapped row
                                        // above it pushes the selected index down by the child
                                        // count.
                                        if (currentIndLevel1Position == selectedIndLevel1Postion) {

                                            if (i < currentIndLevel1Position) {

                                                mDataIndShowing.get(i).setStatus(true);
                                                List<ShrIndustry> mDataLevel2 = getIndLevel2Data(mDataIndShowing.get(i).getId());

                                                mDataIndShowing.addAll(i + 1, mDataLevel2);
                                                currentIndLevel1Position = i;
                                                selectedIndLevel1Postion = selectedIndLevel1Postion + mDataLevel2.size();

                                            } else {

                                                mDataIndShowing.get(i).setStatus(true);
                                                List<ShrIndustry> mDataLevel2 = getIndLevel2Data(mDataIndShowing.get(i).getId());
                                                mDataIndShowing.addAll(i + 1, mDataLevel2);

                                                currentIndLevel1Position = i;

                                            }
                                        } else {

                                            // The current parent is a different row and is open.
                                            // The tapped row opens and the current one closes, and
                                            // selectedIndLevel1Postion is then corrected for the
                                            // inserted and removed blocks according to where it
                                            // lies relative to both.
                                            if (mDataIndShowing.get(currentIndLevel1Position).isStatus()) {

                                                mDataIndShowing.get(i).setStatus(true);
                                                List<ShrIndustry> mDataLevel2 = getIndLevel2Data(mDataIndShowing.get(i).getId());

                                                mDataIndShowing.addAll(i + 1, mDataLevel2);

                                                if (i < currentIndLevel1Position) {

                                                    List<ShrIndustry> mDataLevel2_1 = getIndLevel2Data(mDataIndShowing.get(currentIndLevel1Position + mDataLevel2.size()).getId());
                                                    mDataIndShowing.removeAll(mDataLevel2_1);

                                                    mDataIndShowing.get(currentIndLevel1Position + mDataLevel2.size()).setStatus(false);

                                                    // The selected parent keeps its identity. Its row is
                                                    // adjusted for the block inserted above it and, when
                                                    // it lies below the closed block, for the removed
                                                    // rows too.
                                                    if (selectedIndLevel1Postion >= i) {

                                                        if (selectedIndLevel1Postion < currentIndLevel1Position) {
                                                            selectedIndLevel1Postion = selectedIndLevel1Postion + mDataLevel2.size();
                                                        } else {
                                                            if (currentIndLevel1Position < selectedIndLevel1Postion) {
                                                                selectedIndLevel1Postion = selectedIndLevel1Postion + mDataLevel2.size() - mDataLevel2_1.size();
                                                            }
                                                        }

                                                    }


                                                    currentIndLevel1Position = i;
                                                } else {

                                                    if (i > currentIndLevel1Position) {

                                                        List<ShrIndustry> mDataLevel2_1 = getIndLevel2Data(mDataIndShowing.get(currentIndLevel1Position).getId());
                                                        mDataIndShowing.removeAll(mDataLevel2_1);

                                                        mDataIndShowing.get(currentIndLevel1Position).setStatus(false);

                                                        if (selectedIndLevel1Postion >= currentIndLevel1Position) {

                                                            if (currentIndLevel1Position < selectedIndLevel1Postion && selectedIndLevel1Postion < i) {
                                                                selectedIndLevel1Postion = selectedIndLevel1Postion - mDataLevel2_1.size();
                                                            } else {
                                                                if (i < selectedIndLevel1Postion) {
                                                                    selectedIndLevel1Postion = selectedIndLevel1Postion - mDataLevel2_1.size() + mDataLevel2.size();
                                                                }
                                                            }

                                                        }

                                                        // Removing the current block above the tapped row
                                                        // shifts that row up by the block's size.
                                                        currentIndLevel1Position = i - mDataLevel2_1.size();

                                                    } else {
                                                        if (selectedIndLevel1Postion >= i) {
                                                            selectedIndLevel1Postion = selectedIndLevel1Postion + mDataLevel2.size();
                                                        }
                                                        currentIndLevel1Position = i;
                                                    }

                                                }

                                            } else {

                                                // The current parent is closed, so rows are only
                                                // inserted. The selected index moves down by the new
                                                // child count when it lies after the tapped row.
                                                mDataIndShowing.get(i).setStatus(true);
                                                List<ShrIndustry> mDataLevel2 = getIndLevel2Data(mDataIndShowing.get(i).getId());

                                                mDataIndShowing.addAll(i + 1, mDataLevel2);

                                                if (i < currentIndLevel1Position) {

                                                    if (selectedIndLevel1Postion >= i) {
                                                        if (selectedIndLevel1Postion < currentIndLevel1Position) {
                                                            selectedIndLevel1Postion = selectedIndLevel1Postion + mDataLevel2.size();
                                                        } else {
                                                            if (currentIndLevel1Position < selectedIndLevel1Postion) {
                                                                selectedIndLevel1Postion = selectedIndLevel1Postion + mDataLevel2.size();
                                                            }
                                                        }
                                                    }

                                                    currentIndLevel1Position = i;
                                                } else {
                                                    if (i > currentIndLevel1Position) {
                                                        if (selectedIndLevel1Postion >= currentIndLevel1Position) {

                                                            if (currentIndLevel1Position < selectedIndLevel1Postion) {
                                                                if (selectedIndLevel1Postion < i) {
                                                                } else {
                                                                    selectedIndLevel1Postion = selectedIndLevel1Postion + mDataLevel2.size();
                                                                }
                                                            } else if (i < selectedIndLevel1Postion) {
                                                                selectedIndLevel1Postion = selectedIndLevel1Postion + mDataLevel2.size();
                                                            }
                                                        }

                                                        currentIndLevel1Position = i;

                                                    } else {
                                                        if (selectedIndLevel1Postion >= i) {
                                                            selectedIndLevel1Postion = selectedIndLevel1Postion + mDataLevel2.size();
                                                        }
                                                        currentIndLevel1Position = i;
                                                    }

                                                }

                                            }
                                        }

                                    }
                                }


                            }

                        }

                    }

                } else if (level == level2) {

                    // Tapping a child row.
                    if (currentIndLevel1Position != selectedIndLevel1Postion) {
                        if (selectedIndLevel1Postion != 0) {
                            mDataIndShowing.get(i).setStatus(true);
                            selectedIndLevel1Postion = currentIndLevel1Position;
                            // The child's offset within the current parent's block; for example, a
                            // parent at row 4 and tapped row 7 give offset 2.
                            selectedIndLevel2Position = i - currentIndLevel1Position - 1;
                        } else {
                            // The placeholder was the selection, so it is switched off.
                            mDataIndShowing.get(0).setStatus(false);
                            mDataIndShowing.get(i).setStatus(true);
                            selectedIndLevel1Postion = currentIndLevel1Position;
                            selectedIndLevel2Position = i - currentIndLevel1Position - 1;
                        }
                    } else {

                        // Under the same parent, the highlight moves only when a different child
                        // is tapped.
                        if (i != currentIndLevel1Position + selectedIndLevel2Position + 1) {
                            mDataIndShowing.get(currentIndLevel1Position + selectedIndLevel2Position + 1).setStatus(false);
                            mDataIndShowing.get(i).setStatus(true);
                            selectedIndLevel2Position = i - currentIndLevel1Position - 1;
                        }

                    }
                    // Any child tap returns to the main page.
                    mStartLayout.setVisibility(View.VISIBLE);
                    mIndLayout.setVisibility(View.INVISIBLE);
                }
                mIndAdapter.notifyDataSetChanged();

                // Expanding or collapsing a level-1 row other than row 0 changes no selection.
                if (level == leve11 && i != 0) {
                    return;
                }

                // A placeholder selection publishes row 0's id and name; otherwise the chosen
                // child's row is used, for example 4 + 2 + 1 = 7.
                if (selectedIndLevel1Postion==0) {
                    industryId = mDataIndShowing.get(0).getId();
                    tvIndustry.setText(mDataIndShowing.get(0).getName());
                }else{
                    industryId = mDataIndShowing.get(selectedIndLevel1Postion + selectedIndLevel2Position + 1).getId();
                    tvIndustry.setText(mDataIndShowing.get(selectedIndLevel1Postion + selectedIndLevel2Position + 1).getName());
                }

            }
        });

    }

    /**
     * Returns the region list to its collapsed state with the placeholder marked and all region
     * ids at -1. Flags on the tracked rows are cleared first, because region objects come from
     * mLocAllData and keep their flags across rebuilds.
     */
    private void resetLoc() {
        // 重置省
        if (newProv > -1 && newProv < mDataLoc.size()) {
            mDataLoc.get(newProv).setStatus(false);
        }
        if (newCity > -1 && newCity < mDataLoc.size()) {
            mDataLoc.get(newCity).setStatus(false);
        }
//        重置区域 省的属性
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
        this.districtId = -1;
        this.cityId = -1;
        this.provinceId = -1;

        // The list is rebuilt from level-1 rows only, so the child lists are emptied too.
        if (mDataLoc != null) {
            mDataLoc.clear();
            mDataLoc.addAll(getLevel1LocList());
        }

//        默认设置不限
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
     * Rebuilds the region list around the given ids. The province is expanded with its cities, the
     * city with its areas, and the matching rows are marked; province -1 resets instead.
     */
    public void setNewLocData(int province,int city,int area){

        if (province==-1){
            resetLoc();
            return;
        }

        if (selProv == -1) {
            mDataLoc.get(0).setStatus(true);
        }
        //重置省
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


        // Rebuilt from level-1 rows after the flags on the tracked rows were cleared above.
        if (this.mDataLoc!=null){
            mDataLoc.clear();
        }else{
            this.mDataLoc=new ArrayList<>();
        }
        mDataLoc.addAll(this.getLevel1LocList());

        // The province's row index becomes both the expanded and the selected province.
        for (int i=0;i<this.mDataLoc.size();i++){
            ShrRegion newShrRegion = this.mDataLoc.get(i);
            if (newShrRegion.getId()==province){
                this.selProv=i;
                this.newProv=i;
                newShrRegion.setStatus(true);
                break;
            }
        }

        // Cities are inserted after the province; getSonLocList clears their flags, so only the
        // matched city is marked.
        mCityList.clear();
        mCityList.addAll(this.getSonLocList(province));
        mDataLoc.addAll(this.selProv + 1, mCityList);

        for (int i=0;i<mCityList.size();i++){
            ShrRegion itemShrRegion = mCityList.get(i);
            if (itemShrRegion.getId()==city){
                this.selCity=i;
                this.newCity=i;
                itemShrRegion.setStatus(true);
                break;
            }
        }

        mAreaList.clear();
        mAreaList.addAll(this.getSonLocList(city));
        // Areas go after the matched city; for example, a province at row 5 and city offset 2 put
        // the city at row 8 and the first area at row 9.
        mDataLoc.addAll(this.selProv + 1 + this.selCity + 1, mAreaList);

        for (int i=0;i<mAreaList.size();i++){
            ShrRegion areaShrRegion = mAreaList.get(i);
            if (areaShrRegion.getId()==area){
                this.selArea=i;
                areaShrRegion.setStatus(true);
                break;
            }
        }
        mLocAdapter.notifyDataSetChanged();
        // The ids are stored as passed in, whether or not rows matched them.
        this.provinceId= province;
        this.cityId= city;
        this.districtId= area;

        // The label is built from the city and area rows only; an empty result keeps the previous
        // text.
        String newLocationStr = StringUtil.genAddress(this.shrRegionDao.queryById(city),this.shrRegionDao.queryById(area),this.context);
        if (!TextUtils.isEmpty(newLocationStr)){
            tvLocation.setText(newLocationStr);
        }
    }

    /**
     * 地区选择
     */
    private void initListLoc() {
        // mProvList and mDataLoc each get their own level-1 list, holding the same region objects.
        mProvList = new ArrayList<>();
        mProvList.addAll(this.getLevel1LocList());

        mDataLoc.addAll(getLevel1LocList());

        tvLocation.setText(mDataLoc.get(0).getName());
        mLocAdapter = new FilterLocListAdapter(context, mDataLoc);
        mListLocation.setAdapter(mLocAdapter);
        // Expands and collapses provinces and cities and commits an area choice, correcting
        // newProv and newCity for rows added or removed above them.
        mListLocation.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                int level = mDataLoc.get(i).getLevel();

                boolean isOpened = mDataLoc.get(i).isStatus();

                // 不限
                if (i == 0) {

                    // The placeholder row clears every shown flag, collapses everything, resets
                    // the indices and ids, and returns to the main page.
                    for (int j = 0; j < mDataLoc.size(); j++) {
                        ShrRegion shrRegion = mDataLoc.get(j);
                        shrRegion.setStatus(false);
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

                } else if (level == leve11) {
                    // 国内或国家
                    if (!isOpened) {

                        // No province is open yet, so this one's cities are inserted after it.
                        if (newProv == -1) {

                            mCityList.clear();
                            mCityList.addAll(getSonLocList(mDataLoc.get(i).getId()));
                            mDataLoc.addAll(i + 1, mCityList);
                            mDataLoc.get(i).setStatus(true);
                            newProv = i;
                            newCity = -1;

                        } else {

                            if (newProv != -1) {
                                if (newProv != i) {
                                    // The old province is open without an open city, so it is
                                    // collapsed. A row below it moves up by its city count; for
                                    // example, old row 2 with 10 cities and tapped row 15 becomes
                                    // row 5.
                                    if (newCity == -1) {

                                        mDataLoc.get(newProv).setStatus(false);
                                        mDataLoc.removeAll(mCityList);

                                        if (i < newProv) {
                                            newProv = i;
                                        } else {
                                            if (i > newProv) {

                                                newProv = i - mCityList.size();

                                            }
                                        }

                                        mCityList.clear();
                                        mCityList.addAll(getSonLocList(mDataLoc.get(newProv).getId()));
                                        mDataLoc.addAll(newProv + 1, mCityList);
                                        mDataLoc.get(newProv).setStatus(true);

                                    } else {


                                        // A city is open, so its areas close and then its cities.
                                        // A row below moves up by both counts; for example,
                                        // province 2 with 10 cities and 5 areas turns tapped row
                                        // 18 into row 3.
                                        mDataLoc.get(newProv + newCity + 1).setStatus(false);
                                        mDataLoc.removeAll(mAreaList);
                                        newCity = -1;
                                        mDataLoc.get(newProv).setStatus(false);
                                        mDataLoc.removeAll(mCityList);


                                        if (i < newProv) {
                                            newProv = i;
                                        } else {
                                            if (i > newProv) {
                                                newProv = i - mCityList.size() - mAreaList.size();
                                            }
                                        }
                                        mAreaList.clear();
                                        mCityList.clear();
                                        mCityList.addAll(getSonLocList(mDataLoc.get(newProv).getId()));
                                        mDataLoc.addAll(newProv + 1, mCityList);
                                        mDataLoc.get(newProv).setStatus(true);

                                    }

                                }
                            }

                        }
                        mLocAdapter.notifyDataSetChanged();
                        // Scrolls so that the expanded province is at the top.
                        mListLocation.smoothScrollToPositionFromTop(newProv, 0);

                    } else {

                        // Tapping the open province collapses it together with any open city; the
                        // committed selection is kept.
                        if (newCity != -1) {

                            mDataLoc.get(newProv + newCity + 1).setStatus(false);
                            mDataLoc.removeAll(mAreaList);
                            mAreaList.clear();
                            newCity = -1;

                        }

                        mDataLoc.get(newProv).setStatus(false);
                        mDataLoc.removeAll(mCityList);
                        mCityList.clear();
                        newProv = -1;

                        mLocAdapter.notifyDataSetChanged();
                    }


                } else if (level == level2) {
//                    城市或城区
                    if (!isOpened) {

                        // First city opened under this province: its offset is the row minus the
                        // province row minus one, for example province 3 and row 6 give 2.
                        if (newCity == -1) {
                            newCity = i - newProv - 1;
                            mAreaList.clear();
                            mAreaList.addAll(getSonLocList(mCityList.get(newCity).getId()));

                            // Reopening the committed city re-marks its committed area, since
                            // fetching the areas cleared their flags.
                            if (newProv == selProv && newCity == selCity) {
                                if (selArea != -1) {
                                    mAreaList.get(selArea).setStatus(true);
                                }
                            }
                            mDataLoc.addAll(i + 1, mAreaList);
                            mDataLoc.get(i).setStatus(true);

                        } else {

                            // Another city is open, so it is unmarked and its areas are removed; a
                            // city below it moves up by the removed area count.
                            mDataLoc.get(newProv + newCity + 1).setStatus(false);
                            mDataLoc.get(i).setStatus(true);
                            mDataLoc.removeAll(mAreaList);

                            // For example, province 3, open city offset 1 with 6 areas and tapped
                            // row 13 give offset 13 - 3 - 6 - 1 = 3.
                            if (i < newProv + newCity + 1) {
                                newCity = i - newProv - 1;
                            } else if (i > newProv + newCity + 1) {
                                newCity = i - newProv - mAreaList.size() - 1;
                            }

                            mAreaList.clear();
                            mAreaList.addAll(getSonLocList(mCityList.get(newCity).getId()));

                            if (newProv == selProv && newCity == selCity) {
                                if (selArea != -1) {
                                    mAreaList.get(selArea).setStatus(true);
                                }
                            }
                            // Areas go right after the newly opened city's row.
                            mDataLoc.addAll(newProv + newCity + 1 + 1, mAreaList);

                        }

                        mLocAdapter.notifyDataSetChanged();
                        mListLocation.smoothScrollToPositionFromTop(newProv + newCity + 1, 0);

                    } else {

                        // Tapping the open city removes its areas and scrolls back to the
                        // province.
                        mDataLoc.removeAll(mAreaList);
                        mDataLoc.get(i).setStatus(false);
                        newCity = -1;

                        mLocAdapter.notifyDataSetChanged();
                        mListLocation.smoothScrollToPositionFromTop(newProv, 0);
                    }

                    // 城区或区县
                } else if (level == level3 && !isOpened) {

                    // Tapping an area commits it. The placeholder is unmarked, and so is the
                    // previously committed area when it sits under this same city.
                    mDataLoc.get(0).setStatus(false);
                    if (selProv != -1 && (selProv == newProv && selCity == newCity)) {
                        mDataLoc.get(selProv + selCity + selArea + 2).setStatus(false);
                    }
                    mDataLoc.get(i).setStatus(true);

                    selProv = newProv;
                    selCity = newCity;
                    // Area offset: for example, province 3, city offset 1 and tapped row 8 give 8
                    // - 1 - 3 - 2 = 2.
                    selArea = i - newCity - newProv - 2;
                    tvLocation.setText(String.format("%s · %s", mCityList.get(selCity).getName(), mAreaList.get(selArea).getName()));
                    mStartLayout.setVisibility(View.VISIBLE);
                    mLocLayout.setVisibility(View.GONE);
                    // The province id comes from mProvList, whose indices equal the level-1 row
                    // indices.
                    provinceId = mProvList.get(selProv).getId();
                    cityId = mCityList.get(selCity).getId();
                    districtId =  mAreaList.get(selArea).getId();
                    mLocAdapter.notifyDataSetChanged();
                } else if (level == level3 && isOpened) {

                    // Tapping the area that is already marked only returns to the main page.
                    mStartLayout.setVisibility(View.VISIBLE);
                    mLocLayout.setVisibility(View.GONE);

                }

            }
        });
    }

    /**
     * Builds a new list with a newly created placeholder first, then each level-1 industry in
     * table order, so every rebuild starts with a fresh placeholder row.
     */
    private List<ShrIndustry> getIndLevel1Data() {

        List<ShrIndustry> mDataInd = new ArrayList<>();
        mDataInd.add(new ShrIndustry(-1, context.getString(R.string.str_unlimited), 1, 0, true));

        for (int i = 0; i < mIndAllData.size(); i++) {
            ShrIndustry indAllItem = mIndAllData.get(i);
            if (indAllItem.getLevel() == 1) {
                mDataInd.add(indAllItem);
            }
        }

        return mDataInd;
    }

    /**
     * Returns the table's own objects whose parent id matches, after clearing their flags. Callers
     * rely on this both to remove a block with removeAll and to re-mark only the chosen child.
     */
    private List<ShrIndustry> getIndLevel2Data(int parentId) {

        List<ShrIndustry> mDataInd2 = new ArrayList<>();
        for (int i = 0; i < mIndAllData.size(); i++) {
            ShrIndustry indAllItem = mIndAllData.get(i);
            if (indAllItem.getParent_id() == parentId) {
                indAllItem.setStatus(false);
                mDataInd2.add(indAllItem);
            }
        }

        return mDataInd2;
    }

    /**
     * Same layout as getIndLevel1Data, for regions, with str_national as the placeholder label.
     */
    private List<ShrRegion> getLevel1LocList() {

        List<ShrRegion> mDataLoc = new ArrayList<>();
        mDataLoc.add(new ShrRegion(-1, context.getString(R.string.str_national), 1, 0, false));

        for (int i = 0; i < mLocAllData.size(); i++) {
            ShrRegion locAllItem = mLocAllData.get(i);
            if (locAllItem.getLevel() == 1) {
                mDataLoc.add(locAllItem);
            }
        }

        return mDataLoc;
    }

    /**
     * Children of the given region, taken from the table with their flags cleared, for inserting
     * and later removing as a block.
     */
    private List<ShrRegion> getSonLocList(int parentId) {

        List<ShrRegion> mDataLoc2 = new ArrayList<>();
        for (int i = 0; i < mLocAllData.size(); i++) {
            ShrRegion locAllItem = mLocAllData.get(i);
            if (locAllItem.getParent_id() == parentId) {
                locAllItem.setStatus(false);
                mDataLoc2.add(locAllItem);
            }
        }

        return mDataLoc2;
    }

    /**
     * 获取底部虚拟按键栏高度
     *
     * @param context 上下文环境
     * @return 虚拟按键栏高度
     */
    private static int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics is called through reflection, and the full height minus getHeight gives
        // the result; for example, 2340 - 2210 = 130 pixels.
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            // Any reflection failure leaves the result at 0, so no padding is applied.
            e.printStackTrace();
        }
        return vh;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Receives the committed filters on search; -1 marks an unselected region, industry or salary
     * value.
     */
    public interface KeywordUpdateFworkListener {
        void onKeywordUpdateFworkListener(int intSalary, int intWork, int industryId, int intCareer, int provinceId, int cityId, int districtId, int intTime,String editResumeSearch);
    }
}
