/*
 * Bottom sheet for picking an industry in two levels: a TabLayout bound to a ViewPager whose two
 * pages each hold a RecyclerView of ShrIndustry rows. Level-one rows are read from ShrIndustryDao
 * when the popup is built. Tapping one loads its level-two children into the second list, puts its
 * name on the first tab and switches to the second tab. Tapping a level-two row dismisses the
 * popup and passes both ids and both names to the registered callback. The strings list holds the
 * tab titles and also sets the page count, so the pager shows one page until a level-one row is
 * picked.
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
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.orm.ShrIndustry;
import com.mivebex.openhr.data.orm.ShrIndustryDao;
import com.mivebex.openhr.home.mine.adapter.IndustryAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class IndustryPickerPopup extends BasePopupWindow {

    private Context context;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Tab titles, one per page; ViewPagerAdapter uses its size as the page count, so the level-two
     * page appears only once a second title exists.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * The two inflated pages; index 0 is the level-one list and index 1 the level-two list,
     * matching the tab order.
     */
    private List<View> views;
    private ViewPagerAdapter viewPagerAdapter;

    private RecyclerView mIndOneRecyclerView;
    private List<ShrIndustry> mIndOneBeans;
    private IndustryAdapter mIndOneAdapter;
    private RecyclerView mIndTwoRecyclerView;
    private List<ShrIndustry> mIndTwoBeans;
    private IndustryAdapter mIndTwoAdapter;

    /**
     * Index of the current pick in each list, or -1 when none; the level-two click handler reads
     * both to look up the chosen ids and names.
     */
    private int mIndOneSelected = -1;
    private int mIndTwoSelected = -1;
    /**
     * Index picked on the previous click; used to clear that row's status flag and to decide
     * whether the level-two list must be reloaded.
     */
    private int oldIndOneSelected = -1;
    private int oldIndTwoSelected = -1;

    /**
     * Data
     */
    private ShrIndustryDao shrIndustryDao;

    /**
     * initView looks up views in the content layout, so it runs after super has built the popup.
     */
    public IndustryPickerPopup(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        setMinWidth(MiveBexApplication.width);
        initView();
    }

    /**
     * Vertical slide in from the bottom over 200 ms; the dismiss animation runs the same path in
     * reverse.
     */
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }


    @Override
    public View onCreateContentView() {
        // This layout must contain the tablayout and viewpager ids that initView looks up.
        return createPopupById(R.layout.popup_pos_work_place);
    }

    private void initView() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        shrIndustryDao = new ShrIndustryDao(context);

        // Level-one rows are queried once here; level-two rows are queried again on each new
        // level-one pick.
        mIndOneBeans = shrIndustryDao.queryLevel1();
        // Both pages inflate the same layout, so each page has its own RecyclerView under the id
        // recyclerview.
        View view1 = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null, false);
        View view2 = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null, false);
        mIndOneRecyclerView = view1.findViewById(R.id.recyclerview);
        mIndTwoRecyclerView = view2.findViewById(R.id.recyclerview);
        views = new ArrayList<>();
        views.add(view1);
        views.add(view2);

        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        //一level
        mIndOneAdapter = new IndustryAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mIndOneRecyclerView.setLayoutManager(linearLayoutManager);
        mIndOneRecyclerView.setAdapter(mIndOneAdapter);
        mIndOneAdapter.setData(mIndOneBeans);
        mIndOneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                // Only the previous level-one row's flag is cleared below; the tapped row is
                // flagged here in every case.
                mIndOneBeans.get(position).setStatus(true);
                mIndOneSelected = position;
                // First pick (old is -1) loads the children. Picking a different row clears the
                // old row's flag, forgets the level-two pick and replaces the level-two rows.
                // Tapping the same row again skips both branches, so the level-two list is kept.
                if (oldIndOneSelected != -1) {
                    if (oldIndOneSelected != mIndOneSelected) {
                        mIndOneBeans.get(oldIndOneSelected).setStatus(false);
                        oldIndTwoSelected = -1;
                        // The list is cleared and refilled in place; the level-two click handler
                        // indexes into this same list.
                        mIndTwoBeans.clear();
                        mIndOneAdapter.notifyDataSetChanged();
                        mIndTwoBeans.addAll(shrIndustryDao.queryLevel2ByParentId(mIndOneBeans.get(mIndOneSelected).getId()));
                        mIndTwoAdapter.setData(mIndTwoBeans);
                        strings.set(0, mIndOneBeans.get(position).getName());
                    }
                } else {
                    mIndOneAdapter.notifyDataSetChanged();
                    mIndTwoBeans.addAll(shrIndustryDao.queryLevel2ByParentId(mIndOneBeans.get(mIndOneSelected).getId()));
                    mIndTwoAdapter.setData(mIndTwoBeans);
                    strings.add(mIndOneBeans.get(position).getName());
                }

                // Example of a first pick: strings starts as [placeholder], the else branch
                // appends the name to give [placeholder, name], and this block rewrites it to
                // [name, placeholder]. On later picks the first title is rewritten, and the second
                // is reset to the placeholder only when a different row was tapped.
                if (strings.size() == 1) {
                    strings.add("请选择");
                } else if (strings.size() > 1) {
                    strings.set(0, mIndOneBeans.get(position).getName());
                    if (position != oldIndOneSelected) {
                        strings.set(1,"请选择");
                    }
                }

                // The tabs are rebuilt from the new titles before tab 1 is selected. That tab
                // exists because strings has two entries after any level-one pick.
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();
                tabLayout.getTabAt(1).select();
                // Stored only now, so the comparisons above still see the previous pick.
                oldIndOneSelected = mIndOneSelected;
            }
        });

        //二level;
        mIndTwoBeans = new ArrayList<>();
        mIndTwoAdapter = new IndustryAdapter(context);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        mIndTwoRecyclerView.setLayoutManager(linearLayoutManager1);
        mIndTwoRecyclerView.setAdapter(mIndTwoAdapter);
        mIndTwoAdapter.setData(mIndTwoBeans);
        mIndTwoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                // Puts the chosen name on the second tab, flags the tapped row and clears the
                // previous level-two row's flag when it differs.
                strings.set(1, mIndTwoBeans.get(position).getName());
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();
                mIndTwoBeans.get(position).setStatus(true);
                mIndTwoSelected = position;
                if (oldIndTwoSelected != -1 && oldIndTwoSelected != position) {
                    mIndTwoBeans.get(oldIndTwoSelected).setStatus(false);
                }
                oldIndTwoSelected = mIndTwoSelected;
                mIndTwoAdapter.notifyDataSetChanged();
                // A callback must be set through setIndustryPickerViewCallback before a level-two
                // row is tapped. It receives the level-one id then the level-two id, and the names
                // in the same order.
                dismiss();
                industryPickerViewCallback.callback(mIndOneBeans.get(mIndOneSelected).getId(), mIndTwoBeans.get(mIndTwoSelected).getId());
                industryPickerViewCallback.callbackName(mIndOneBeans.get(mIndOneSelected).getName(), mIndTwoBeans.get(mIndTwoSelected).getName());
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // When a page becomes current, its list scrolls to the remembered pick, or to the
                // top when there is none.
                switch (i) {
                    case 0: {
                        mIndOneRecyclerView.scrollToPosition(oldIndOneSelected != -1 ? oldIndOneSelected : 0);
                        break;
                    }
                    case 1: {
                        mIndTwoRecyclerView.scrollToPosition(oldIndTwoSelected != -1 ? oldIndTwoSelected : 0);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Seeds one placeholder title, so the pager starts with only the level-one page and tab 0
        // exists to select.
        strings.add("请选择");
        tabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();
        tabLayout.getTabAt(0).select();

        mIndOneAdapter.notifyDataSetChanged();

    }

    /**
     * Each varargs call carries the level-one value first and the level-two value second.
     */
    public interface IndustryPickerViewCallback {
        void callback(int... values);

        void callbackName(String... values);
    }

    private IndustryPickerViewCallback industryPickerViewCallback;

    public void setIndustryPickerViewCallback(IndustryPickerViewCallback industryPickerViewCallback) {
        this.industryPickerViewCallback = industryPickerViewCallback;
    }

    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count equals the number of titles, so appending the second title is what
            // reveals the level-two page.
            if (strings != null) {
                return strings.size();
            }
            return 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (strings != null) {
                return strings.get(position);
            } else {
                return "请选择";
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }
    }


}
