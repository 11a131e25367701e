/*
 * Shows a bottom popup where the user drills through a three-level tree of positions read from
 * ShrPositionDao, with one list per ViewPager page and a tab for each page. Clicking a level-one
 * item loads its children into the second list. Clicking a level-two item loads its children into
 * the third. Clicking a level-three item closes the popup and reports the three ids and names
 * through the callback. The pager's page count comes from the tab titles in strings, so pages two
 * and three appear only once their parent has been picked, and the shared selected and old indexes
 * decide when child lists are cleared and reloaded.
 */
package com.mivebex.openhr.home.mine.popwindow;

import android.content.Context;
import android.util.Log;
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
import com.mivebex.openhr.data.orm.ShrPosition;
import com.mivebex.openhr.data.orm.ShrPositionDao;
import com.mivebex.openhr.home.mine.adapter.PositionAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * Register a callback through setPositionPickerViewCallback before the user can reach level three,
 * because the final click calls it directly.
 */
public class PositionPickerPopup extends BasePopupWindow {
    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Its size is the pager's page count, growing from one to three as the user descends; the
     * placeholder title marks the level still to pick.
     */
    private List<String> strings = new ArrayList<>(); // 用于tablayout标签
    private ShrPositionDao shrPositionDao;
    private List<View> views;
    private List<ShrPosition> level1Beans;
    private List<ShrPosition> level2Beans;
    private List<ShrPosition> level3Beans;
    private PositionAdapter level1Adapter;
    private PositionAdapter level2Adapter;
    private PositionAdapter level3Adapter;
    private RecyclerView level1RecyclerView;
    private RecyclerView level2RecyclerView;
    private RecyclerView level3RecyclerView;
    /**
     * Index last clicked in each list, or -1 before any click; the final callback reads all three
     * as indexes into the bean lists.
     */
    private int level1Selected = -1;
    private int level2Selected = -1;
    private int level3Selected = -1;
    /**
     * Index from the previous click at each level, compared with the new click to tell a repeat
     * from a change; levels two and three return to -1 whenever their parent changes.
     */
    private int oldLevel1Selected = -1;
    private int oldLevel2Selected = -1;
    private int oldLevel3Selected = -1;

    private static final String TAG = "PositionPickerPopup";
    private PositionPickerViewCallback positionPickerViewCallback;

    public PositionPickerPopup(Context context) {
        super(context);
        this.context = context;
        // Anchors the popup to the bottom edge, at least as wide as the width stored on the
        // application class.
        setPopupGravity(Gravity.BOTTOM);
        setMinWidth(MiveBexApplication.width);
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pos_work_place);

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in vertically over 200 ms; the dismiss animation runs the same offsets in
        // reverse.
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    private void initView() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);

        // Only level one is queried up front; deeper levels are queried from the clicked parent's
        // id.
        shrPositionDao = new ShrPositionDao(context);
        level1Beans = shrPositionDao.queryAllLevel1();

        // The three pages share one layout, inflated without a parent so the pager adapter can
        // attach and detach them itself.
        View level1View = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null, false);
        View level2View = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null, false);
        View level3View = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null, false);
        level1RecyclerView = level1View.findViewById(R.id.recyclerview);
        level2RecyclerView = level2View.findViewById(R.id.recyclerview);
        level3RecyclerView = level3View.findViewById(R.id.recyclerview);
        views = new ArrayList<>();
        views.add(level1View);
        views.add(level2View);
        views.add(level3View);
        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        // Called again after every change to strings so the tab row is rebuilt from the new
        // titles.
        tabLayout.setupWithViewPager(viewPager);

        level1Adapter = new PositionAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        level1RecyclerView.setLayoutManager(layoutManager);
        level1RecyclerView.setAdapter(level1Adapter);
        level1Adapter.setData(level1Beans);
        level1Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int adapterPosition) {

                Log.e(TAG, oldLevel1Selected+"~~~"+oldLevel2Selected+"~~~"+oldLevel3Selected);

                level1Beans.get(adapterPosition).setStatus(true);
                level1Selected=adapterPosition;
                // First pick ever: nothing needs clearing, so children are appended and a title is
                // pushed; strings goes from [placeholder] to [placeholder, name], and the block
                // below turns that into [name, placeholder].
                if (oldLevel1Selected == -1) {
                    level1Adapter.notifyDataSetChanged();
                    level2Beans.addAll(shrPositionDao.queryLevel2ByLevel1Id(level1Beans.get(level1Selected).getId()));
                    level2Adapter.setData(level2Beans);
                    strings.add(level1Beans.get(adapterPosition).getName());


                } else {
                    // A different parent invalidates everything below it: the old item is
                    // unflagged, both child lists and their old indexes are reset, and level two
                    // is refilled; clicking the same item again skips this.
                    if (oldLevel1Selected != level1Selected) {
                        level1Beans.get(oldLevel1Selected).setStatus(false);
                        Log.e(TAG, "清空");
                        oldLevel2Selected=-1;
                        oldLevel3Selected=-1;
                        level2Beans.clear();
                        level3Beans.clear();
                        level1Adapter.notifyDataSetChanged();
                        level2Beans.addAll(shrPositionDao.queryLevel2ByLevel1Id(level1Beans.get(level1Selected).getId()));
                        level2Adapter.setData(level2Beans);
                        strings.set(0,level1Beans.get(adapterPosition).getName());
                    }

                }


                if (strings.size() == 1) {
                    strings.add("请选择");
                } else if (strings.size() > 1) {
                    // On a changed parent, tab two returns to the placeholder and any third tab is
                    // dropped, so [A, B, C] becomes [D, placeholder]; repeating the same parent
                    // keeps the deeper titles.
                    strings.set(0, level1Beans.get(adapterPosition).getName());
                    if (adapterPosition != oldLevel1Selected) {
                        strings.set(1, "请选择");

                        if (strings.size() == 3) {
                            strings.remove(2);
                        }

                    }

                }
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();

                // Tab 1 exists here because strings holds at least two titles by now.
                tabLayout.getTabAt(1).select();
                // Saved last so the comparisons above still see the previous pick.
                oldLevel1Selected = level1Selected;
            }
        });

        // Created after the level-one listener is set, which works because that listener only
        // reads level2Beans on a click, after initView returns.
        level2Beans = new ArrayList<>();
        level2Adapter = new PositionAdapter(context);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        level2RecyclerView.setLayoutManager(layoutManager2);
        level2RecyclerView.setAdapter(level2Adapter);
        level2Adapter.setData(level2Beans);
        // Same pattern one level down: flag the item, reload level three on a new or changed pick,
        // title tab two and open page three.
        level2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int adapterPosition) {
                level2Beans.get(adapterPosition).setStatus(true);
                level2Selected=adapterPosition;
                if (oldLevel2Selected == -1) {
                    oldLevel2Selected = level2Selected;
                    strings.set(1, level2Beans.get(adapterPosition).getName());
                    level2Adapter.notifyDataSetChanged();
                    level3Beans.addAll(shrPositionDao.queryLevel3ByLevel2Id(level2Beans.get(level2Selected).getId()));
                    level3Adapter.setData(level3Beans);


                } else {
                    // A changed level-two pick unflags the old item, empties level three and
                    // forgets its pick before querying the new children.
                    if (oldLevel2Selected != level2Selected) {
                        level2Beans.get(oldLevel2Selected).setStatus(false);
                        Log.e(TAG, "清空");
                        oldLevel2Selected = level2Selected;
                        oldLevel3Selected=-1;
                        level3Beans.clear();
                        level2Adapter.notifyDataSetChanged();
                        level3Beans.addAll(shrPositionDao.queryLevel3ByLevel2Id(level2Beans.get(level2Selected).getId()));
                        level3Adapter.setData(level3Beans);
                        strings.set(1,level2Beans.get(adapterPosition).getName());
                    }

                }


                // Ensures a third placeholder tab: [A, B] becomes [A, B, placeholder], and [A, B,
                // C] is reset to [A, B, placeholder] even on a repeat click.
                if (strings.size() == 2) {
                    strings.add("请选择");
                } else if (strings.size() == 3) {
                    strings.set(2, "请选择");
                }
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();

                tabLayout.getTabAt(2).select();
            }
        });

        level3Beans = new ArrayList<>();

        level3Adapter = new PositionAdapter(context);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(context);
        level3RecyclerView.setLayoutManager(layoutManager3);
        level3RecyclerView.setAdapter(level3Adapter);
        level3Adapter.setData(level3Beans);
        level3Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int adapterPosition) {
                strings.set(2, level3Beans.get(adapterPosition).getName());
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();


                level3Beans.get(adapterPosition).setStatus(true);
                level3Selected=adapterPosition;
                // Only a different previous item is unflagged, so a repeat click leaves its own
                // flag true.
                if (oldLevel3Selected != -1) {
                    if (oldLevel3Selected != adapterPosition) {
                        level3Beans.get(oldLevel3Selected).setStatus(false);
                    }

                }
                oldLevel3Selected = level3Selected;
                level3Adapter.notifyDataSetChanged();

                // Dismisses before the callback runs, so the popup is already closing when results
                // arrive.
                dismiss();
                // Ids go out in level order, then names in the same order; all three indexes are
                // valid here because level three only fills after picks at levels one and two.
                positionPickerViewCallback.callback(level1Beans.get(level1Selected).getId(), level2Beans.get(level2Selected).getId(), level3Beans.get(level3Selected).getId());
                positionPickerViewCallback.callbackName(level1Beans.get(level1Selected).getName(), level2Beans.get(level2Selected).getName(), level3Beans.get(level3Selected).getName());
            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Returning to a level scrolls its list to the remembered pick, or to the top if
                // that level has none yet.
                switch (position) {
                    case 0:
                        level1RecyclerView.scrollToPosition(oldLevel1Selected != -1 ? oldLevel1Selected : 0);
                        break;
                    case 1:
                        level2RecyclerView.scrollToPosition(oldLevel2Selected != -1 ? oldLevel2Selected : 0);
                        break;
                    case 2:
                        level3RecyclerView.scrollToPosition(oldLevel3Selected != -1 ? oldLevel3Selected : 0);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts with a single placeholder tab, so only the level-one page shows until something
        // is picked.
        strings.add("请选择");
        tabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();
        tabLayout.getTabAt(0).select();

        level1Adapter.notifyDataSetChanged();


    }

    /**
     * Serves the three pre-inflated list views as pages, and extra views stay hidden until strings
     * gains titles for them.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list falls back to one page, matching the placeholder title in getPageTitle.
            if (strings != null) {
                return strings.size();
            } else {
                return 1;
            }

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

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are keyed by the view itself, since instantiateItem returns the view it adds.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each position always maps to the same view, so it is reattached rather than
            // recreated.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view stays in views for reuse when the page comes back.
            container.removeView(views.get(position));
        }
    }


    public void setPositionPickerViewCallback(PositionPickerViewCallback positionPickerViewCallback) {
        this.positionPickerViewCallback = positionPickerViewCallback;
    }
    /**
     * Receives the final pick as three ids and three names, each ordered from level one to level
     * three.
     */
    public interface PositionPickerViewCallback {
        void callback(int... args);
        void callbackName(String... args);
    }
}
