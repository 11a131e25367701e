/*
 * Shows a bottom-anchored popup for choosing a feedback problem type in two levels, each level a
 * RecyclerView page inside a ViewPager whose tabs come from TabLayout. Construction builds both
 * pages and requests the first-level list. Tapping a first-level row fetches the matching
 * second-level list and moves to the second tab. Tapping a second-level row closes the popup and
 * reports both choices through IndustryPickerViewCallback. The click handlers, the page listener
 * and the pager adapter all share the tab-title list `strings`, the two bean lists and the
 * selection indices.
 */
package com.mivebex.openhr.home.mine.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.ProblemAdapter;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 意见反馈，问题类型选择
 */
public class ProblemPickerPopup extends BasePopupWindow {
    /**
     * One row of either list as returned by the server. `status` is the row's selected flag, which
     * the click handlers set and clear.
     */
    public class info {
        private int id;// 类型id
        private int parentId;// 父id
        private int feedbackType;// 反馈类型编号
        private String name;// 类型名称
        private boolean status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getFeedbackType() {
            return feedbackType;
        }

        public void setFeedbackType(int feedbackType) {
            this.feedbackType = feedbackType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }

    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // `strings` starts non-null and holds one title per visible page, so the pager shows
            // one page before the first pick and two after it.
            if (strings != null)
                return strings.size();
            return 1;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (strings != null)
                return strings.get(position);
            return "请选择";
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page View itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are the two fixed views in `views`, so destroying only detaches the view. The
            // same instance is re-added later.
            container.removeView(views.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<View> views;
    private List<String> strings = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;

    private RecyclerView mIndOneRecyclerView;
    private RecyclerView mIndTwoRecyclerView;
    private ProblemAdapter mIndOneAdapter;
    private ProblemAdapter mIndTwoAdapter;


    private List<info> mIndOneBeans;
    private List<info> mIndTwoBeans;


    private int mIndOneSelected = -1;
    private int mIndTwoSelected = -1;
    private int oldIndOneSelected = -1;
    private int oldIndTwoSelected = -1;

    private IndustryPickerViewCallback industryPickerViewCallback;
    private Context context;

    public ProblemPickerPopup(Context context) {
        super(context);
        this.context = context;
        // The width is read from the application, so the popup fills the screen width at the
        // bottom.
        setPopupGravity(Gravity.BOTTOM);
        setMinWidth(MiveBexApplication.width);
        initView();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from a full-height vertical offset to its resting place over 200 ms. The
        // dismiss animation reverses this.
        return getTranslateVerticalAnimation(1f, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 200);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pos_work_place);
    }

    private void initView() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        // Both pages inflate the same layout and differ only by the adapter given to their
        // RecyclerView.
        View viewOne = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null, false);
        View viewTwo = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null, false);
        mIndOneRecyclerView = viewOne.findViewById(R.id.recyclerview);
        mIndTwoRecyclerView = viewTwo.findViewById(R.id.recyclerview);

        views = new ArrayList<>();
        views.add(viewOne);
        views.add(viewTwo);

        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The first-level RecyclerView gets its adapter only when findFeedbackMenu succeeds. No
        // first-level click can arrive before mIndOneBeans is filled.
        mIndOneAdapter = new ProblemAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mIndOneRecyclerView.setLayoutManager(layoutManager);
        // Asks for the top-level types, passing 0 where second-level requests pass the chosen
        // row's feedbackType.
        findFeedbackMenu(HttpParamsUtils.getFindFeedbackType(0));

        mIndOneAdapter.setOnItemClickListener((view, pos) -> {
            mIndOneBeans.get(pos).setStatus(true);
            mIndOneSelected = pos;
            // The branch depends on the previous pick. With no previous pick, the title is
            // appended. With a different previous pick, the old row is cleared and the second
            // level is reset and reloaded. Re-picking the same row skips both, keeping the loaded
            // second list.
            if (oldIndOneSelected != -1) {
                if (oldIndOneSelected != mIndOneSelected) {
                    mIndOneBeans.get(oldIndOneSelected).setStatus(false);
                    // Resets the second-level index so a stale position is never used to clear a
                    // flag in the newly loaded list.
                    oldIndTwoSelected = -1;
                    mIndTwoBeans.clear();
                    mIndOneAdapter.notifyDataSetChanged();

                    findTwoFeedbackMenu(HttpParamsUtils.getFindFeedbackType(
                            mIndOneBeans.get(mIndOneSelected).getFeedbackType()));
                    strings.set(0, mIndOneBeans.get(pos).getName());
                }
            } else {
                mIndOneAdapter.notifyDataSetChanged();
                findTwoFeedbackMenu(HttpParamsUtils.getFindFeedbackType(
                        mIndOneBeans.get(mIndOneSelected).getFeedbackType()));
                strings.add(mIndOneBeans.get(pos).getName());
            }
            // Example for a first pick of row 3, "A": strings goes from ["请选择"] to ["请选择","A"].
            // Since the size is over 1, index 0 becomes "A". Since 3 differs from -1, index 1
            // becomes "请选择", which yields ["A","请选择"].
            if (strings.size() == 1) {
                strings.add("请选择");
            } else if (strings.size() > 1) {
                strings.set(0, mIndOneBeans.get(pos).getName());
                if (pos != oldIndOneSelected) {
                    strings.set(1, "请选择");
                }
            }
            // Re-running setupWithViewPager rebuilds the tabs from getPageTitle, so the changed
            // titles show. The second tab exists from here on, so getTabAt(1) is not null.
            tabLayout.setupWithViewPager(viewPager);
            viewPagerAdapter.notifyDataSetChanged();
            tabLayout.getTabAt(1).select();
            // Updated last, because the checks above need the previous selection.
            oldIndOneSelected = mIndOneSelected;
        });

        // Created before any request, so the clear() in the first-level handler always has a list.
        mIndTwoBeans = new ArrayList<>();
        mIndTwoAdapter = new ProblemAdapter(context);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        mIndTwoRecyclerView.setLayoutManager(layoutManager1);
        mIndTwoRecyclerView.setAdapter(mIndTwoAdapter);

        mIndTwoAdapter.setOnItemClickListener((view, pos) -> {
            // Ignores taps while the second-level list is empty, for example right after it was
            // cleared for a new first-level pick.
            if (mIndTwoBeans != null) {
                if (mIndTwoBeans.size() > 0) {
                    strings.set(1, mIndTwoBeans.get(pos).getName());
                    tabLayout.setupWithViewPager(viewPager);
                    viewPagerAdapter.notifyDataSetChanged();
                    mIndTwoBeans.get(pos).setStatus(true);
                    mIndTwoSelected = pos;
                    if (oldIndTwoSelected != -1) {
                        if (oldIndTwoSelected != pos) {
                            // Clears the flag only when the old row differs, so re-tapping a row
                            // keeps it marked.
                            mIndTwoBeans.get(oldIndTwoSelected).setStatus(false);
                        }
                    }
                    oldIndTwoSelected = mIndTwoSelected;
                    mIndTwoAdapter.notifyDataSetChanged();
                    // The popup closes before the listener runs. A listener must be set by then,
                    // or this line throws.
                    dismiss();
                    // Reports first-level then second-level feedbackType, and then the two names
                    // in the same order.
                    industryPickerViewCallback.callback(
                            mIndOneBeans.get(mIndOneSelected).getFeedbackType(),
                            mIndTwoBeans.get(mIndTwoSelected).getFeedbackType());
                    industryPickerViewCallback.callbackName(
                            mIndOneBeans.get(mIndOneSelected).getName(),
                            mIndTwoBeans.get(mIndTwoSelected).getName());
                }
            }
        });
        // 切换页面时滚动到已选项
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        // Brings the stored selection into view on each page, or the top when
                        // nothing is chosen yet.
                        mIndOneRecyclerView.scrollToPosition(oldIndOneSelected != -1 ? oldIndOneSelected : 0);
                        break;
                    case 1:
                        mIndTwoRecyclerView.scrollToPosition(oldIndTwoSelected != -1 ? oldIndTwoSelected : 0);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The initial single title gives exactly one tab, "请选择", until a first-level row is
        // picked.
        strings.add("请选择");
        tabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();
        tabLayout.getTabAt(0).select();
        mIndOneAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the first-level list. A status of 0 is the only case that updates the list. Other
     * statuses change nothing, and a failed request shows a toast.
     */
    public void findFeedbackMenu(HttpParams httpParams) {
        OkGo.<ItemCommon<List<info>>>post(Url.URL_FIND_FEED_BACK_TYPE).params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<info>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<info>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<info>> infoList = response.body();
                        if (infoList.getStatus() == 0) {
                            mIndOneBeans = new ArrayList<>();
                            // addAll copies references, so the rows flagged through mIndOneBeans
                            // are the same objects the adapter draws.
                            mIndOneBeans.addAll(infoList.getResult());
                            mIndOneAdapter.setData(infoList.getResult());
                            mIndOneRecyclerView.setAdapter(mIndOneAdapter);
                            mIndOneAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<info>>> response) {
                        super.onError(response);
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Loads the second-level list for one first-level type. It replaces mIndTwoBeans with a new
     * list and hands that same list to the adapter, so positions from clicks index both
     * consistently.
     */
    public void findTwoFeedbackMenu(HttpParams httpParams) {
        OkGo.<ItemCommon<List<info>>>post(Url.URL_FIND_FEED_BACK_TYPE).params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<info>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<info>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<info>> infoList = response.body();
                        if (infoList.getStatus() == 0) {
                            mIndTwoBeans = new ArrayList<>();
                            mIndTwoBeans.addAll(infoList.getResult());
                            mIndTwoAdapter.setData(mIndTwoBeans);
                            mIndTwoRecyclerView.setAdapter(mIndTwoAdapter);
                            mIndTwoAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<info>>> response) {
                        super.onError(response);
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }


    // 设置监听回调
    public void setIndustryPickerViewCallback(IndustryPickerViewCallback industryPickerViewCallback) {
        // Required before any second-level row can be tapped.
        this.industryPickerViewCallback = industryPickerViewCallback;
    }

    /**
     * Both methods receive values ordered first level, then second level.
     */
    public interface IndustryPickerViewCallback {
        void callback(int... feedbackTypes);
        void callbackName(String... name);
    }
}
