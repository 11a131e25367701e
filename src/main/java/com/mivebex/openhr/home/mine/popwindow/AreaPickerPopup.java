/*
 * Shows a bottom popup for picking a province, then a city, then an area, each on its own page of
 * a ViewPager with tabs. Province rows come from the constructor. City and area rows are loaded
 * through ShrRegionDao when a row in the level above is clicked. The strings list of tab titles
 * grows from one to three entries, so a later page appears only once it can be reached. The click
 * handlers share the selected and previous index fields and mark choices with setStatus on the
 * region objects. Clicking an area dismisses the popup and reports three ids and names through the
 * callback, which must be set beforehand.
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
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.mine.adapter.RegionAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class AreaPickerPopup extends BasePopupWindow {

    private static final String TAG = AreaPickerPopup.class.getSimpleName();

    private Context context;
    private TabLayout tabLayout;
    private RecyclerView provinceRecyclerView, cityRecyclerView, areaRecyclerView;
    private List<View> views;
    /**
     * Tab titles, one per visible page: the page count equals its size, so it holds one to three
     * entries as the selection deepens.
     */
    private List<String> strings = new ArrayList<>();

    private RegionAdapter regionProvinceAdapter;
    private RegionAdapter regionCityAdapter;
    private RegionAdapter regionAreaAdapter;
    /**
     * provinceBeans is the caller's list, and the status flags of its items are changed here;
     * cityBeans and areaBeans are created once in initView and then cleared and refilled in place.
     */
    private List<ShrRegion> areaBeans, cityBeans, provinceBeans;
    private ViewPagerAdapter viewPagerAdapter;
    private AreaPickerViewCallback areaPickerViewCallback;
    private ShrRegionDao shrRegionDao;

    /**
     * Index of the current choice in each list, where -1 means nothing is chosen at that level.
     */
    private int provinceSelected = -1, citySelected = -1, areaSelected = -1;
    /**
     * Index of the previous choice, used to unset its status flag, to decide whether lower levels
     * must be reloaded and to scroll a page back to its row.
     */
    private int oldProvinceSelected = -1, oldCitySelected = -1, oldAreaSelected = -1;


    public AreaPickerPopup(Context context, List<ShrRegion> provinceBeans) {
        super(context);
        this.context = context;
        this.provinceBeans = provinceBeans;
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
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }


    /**
     * 初始化ViewPager
     */
    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Three page views are inflated from the same layout; each has its own RecyclerView under
        // the same id, so each is looked up on its own view.
        View view1 = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null, false);
        View view2 = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null, false);
        View view3 = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null, false);
        provinceRecyclerView = (RecyclerView) view1.findViewById(R.id.recyclerview);
        cityRecyclerView = (RecyclerView) view2.findViewById(R.id.recyclerview);
        areaRecyclerView = (RecyclerView) view3.findViewById(R.id.recyclerview);

        // All three pages exist from the start, but the pager only asks for the first
        // strings.size() of them.
        views = new ArrayList<>();
        views.add(view1);
        views.add(view2);
        views.add(view3);

        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        /*
        *初始化省的列表数据
         */
        regionProvinceAdapter = new RegionAdapter(context);
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        provinceRecyclerView.setLayoutManager(manager1);
        provinceRecyclerView.setAdapter(regionProvinceAdapter);
        // Province rows are shown at once; their status flags are changed later on these same
        // objects.
        regionProvinceAdapter.setData(provinceBeans);
        shrRegionDao = new ShrRegionDao(context);

        regionProvinceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int pos) {
                onProvinceClick(pos);
            }

        });

       /*
       *初始化市的列表数据
        */
        cityBeans = new ArrayList<>();
        regionCityAdapter = new RegionAdapter(context);
        LinearLayoutManager manager2 = new LinearLayoutManager(context);
        cityRecyclerView.setLayoutManager(manager2);
        cityRecyclerView.setAdapter(regionCityAdapter);
        regionCityAdapter.setData(cityBeans);

        regionCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int pos) {
                onCityClick(pos);
            }
        });

       /*
       *初始化区的列表数据
        */
        areaBeans = new ArrayList<>();
        regionAreaAdapter = new RegionAdapter(context);
        LinearLayoutManager manager3 = new LinearLayoutManager(context);
        areaRecyclerView.setLayoutManager(manager3);
        areaRecyclerView.setAdapter(regionAreaAdapter);
        regionAreaAdapter.setData(areaBeans);

        regionAreaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int pos) {
                // onAreaClick runs first so that areaSelected is set before the indices are read;
                // the callback then gets the province, city and area ids, then the names, in that
                // order.
                onAreaClick(pos);
                dismiss();
                areaPickerViewCallback.callback(provinceBeans.get(provinceSelected).getId(),
                        cityBeans.get(citySelected).getId(),
                        areaBeans.get(areaSelected).getId());
                areaPickerViewCallback.callbackName(provinceBeans.get(provinceSelected).getName(),
                        cityBeans.get(citySelected).getName(),
                        areaBeans.get(areaSelected).getName());

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 切换页面时，滚动RecyclerView到已选中的位置
                switch (position) {
                    case 0:
                        // Scrolls back to the previously chosen row of that level, or to the top
                        // when nothing is chosen.
                        provinceRecyclerView.scrollToPosition(oldProvinceSelected != -1 ? oldProvinceSelected : 0);
                        break;
                    case 1:
                        cityRecyclerView.scrollToPosition(oldCitySelected != -1 ? oldCitySelected : 0);
                        break;
                    case 2:
                        areaRecyclerView.scrollToPosition(oldAreaSelected != -1 ? oldAreaSelected : 0);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts with one placeholder title, so the pager shows only the province page.
        strings.add("请选择");
        tabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();
        tabLayout.getTabAt(0).select();

        regionProvinceAdapter.notifyDataSetChanged();
    }

    /**
     * 定义接口返回id和name
     */
    public interface AreaPickerViewCallback {
        void callback(int... id);

        void callbackName(String... names);
    }

    public void setAreaPickerViewCallback(AreaPickerViewCallback areaPickerViewCallback) {
        this.areaPickerViewCallback = areaPickerViewCallback;
    }

    /**
     * 根据省市区id恢复选中状态
     */
    public void setLatestAreaData(int provinceId, int cityId, int areaId) {
        // All three ids are needed; if any is -1, the current choice is left untouched.
        if (provinceId == -1 || cityId == -1 || areaId == -1) return;

        // Searches and clicks only when no province is chosen or the chosen one has a different
        // id. For example, if provinceId matches index 3, onProvinceClick(3) loads that province's
        // cities before the city search below runs.
        if (provinceSelected == -1 || provinceId != provinceBeans.get(provinceSelected).getId()) {
            for (int i = 0; i < provinceBeans.size(); i++) {
                if (provinceBeans.get(i).getId() == provinceId) {
                    onProvinceClick(i);
                    break;
                }
            }
        }

        // If no province matched, or it has no cities, the city and area levels are left alone.
        if (cityBeans == null || cityBeans.isEmpty()) return;
        if (citySelected == -1 || cityId != cityBeans.get(citySelected).getId()) {
            for (int i = 0; i < cityBeans.size(); i++) {
                if (cityBeans.get(i).getId() == cityId) {
                    onCityClick(i);
                    break;
                }
            }
        }

        // Stops here when the chosen city has no areas to search.
        if (areaBeans == null || areaBeans.isEmpty()) return;
        if (areaSelected == -1 || areaId != areaBeans.get(areaSelected).getId()) {
            for (int i = 0; i < areaBeans.size(); i++) {
                if (areaBeans.get(i).getId() == areaId) {
                    onAreaClick(i);
                    break;
                }
            }
        }
    }

    /**
     * 点击省按钮更改显示内容
     */
    private void onProvinceClick(int pos) {

        // Marks the clicked province, then handles one of three cases: a changed province resets
        // and reloads the lower levels, a first pick loads the cities, and a repeat click on the
        // same row loads nothing.
        provinceBeans.get(pos).setStatus(true);
        provinceSelected = pos;
        if (oldProvinceSelected != -1) {
            if (oldProvinceSelected != provinceSelected) {
                provinceBeans.get(oldProvinceSelected).setStatus(false);
                Log.e(TAG, "清空");
                // Resetting the city and area indices makes the next onCityClick take its
                // first-pick branch and load areas into the cleared list.
                oldCitySelected = -1;
                oldAreaSelected = -1;
                citySelected = -1;
                areaSelected = -1;
                cityBeans.clear();
                areaBeans.clear();
                regionProvinceAdapter.notifyDataSetChanged();

                cityBeans.addAll(shrRegionDao.queryCityByPro(provinceBeans.get(provinceSelected).getId()));
                regionCityAdapter.setData(cityBeans);

                strings.set(0, provinceBeans.get(pos).getName());

            }
        } else {
            regionProvinceAdapter.notifyDataSetChanged();

            // On a first pick cityBeans is still empty, so addAll fills it with this province's
            // cities.
            cityBeans.addAll(shrRegionDao.queryCityByPro(provinceBeans.get(provinceSelected).getId()));
            regionCityAdapter.setData(cityBeans);

            strings.add(provinceBeans.get(pos).getName());

        }
        /*如果viewpager上面的标题为空，则添加标题请选择，点击后则修改标题*/
        if (strings.size() == 1) {
            strings.add("请选择");
        } else if (strings.size() > 1) {
            strings.set(0, provinceBeans.get(pos).getName());
            if (pos != oldProvinceSelected) {
                strings.set(1, "请选择");
                if (strings.size() == 3)
                    strings.remove(2);
            }
        }


        viewPagerAdapter.notifyDataSetChanged();
        // Opens the city page; oldProvinceSelected is updated last because the checks above
        // compare against the previous pick.
        tabLayout.getTabAt(1).select();
        oldProvinceSelected = provinceSelected;

    }

    /**
     * Follows the same pattern one level down: it marks the city and reloads areas only on a first
     * pick or a changed city. A province must already be chosen, because the method writes title
     * 1.
     */
    private void onCityClick(int pos) {
        cityBeans.get(pos).setStatus(true);
        citySelected = pos;

        if (oldCitySelected != -1) {
            if (oldCitySelected != citySelected) {
                cityBeans.get(oldCitySelected).setStatus(false);

                Log.e(TAG, "清空");

                oldCitySelected = citySelected;
                oldAreaSelected = -1;
                areaSelected = -1;
                areaBeans.clear();
                regionCityAdapter.notifyDataSetChanged();

                areaBeans.addAll(shrRegionDao.queryAreaByCity(cityBeans.get(citySelected).getId()));
                regionAreaAdapter.setData(areaBeans);

                strings.set(1, cityBeans.get(pos).getName());

            }
        } else {
            oldCitySelected = citySelected;

            strings.set(1, cityBeans.get(pos).getName());
            regionCityAdapter.notifyDataSetChanged();

            areaBeans.addAll(shrRegionDao.queryAreaByCity(cityBeans.get(citySelected).getId()));
            regionAreaAdapter.setData(areaBeans);

        }

        // After a first city pick, [province, city] becomes [province, city, placeholder];
        // otherwise the area title is reset to the placeholder, even when the same city is clicked
        // again.
        if (strings.size() == 2) {
            strings.add("请选择");
        } else if (strings.size() == 3) {
            strings.set(2, "请选择");
        }

        viewPagerAdapter.notifyDataSetChanged();
        tabLayout.getTabAt(2).select();
    }

    /**
     * Writes the area name into title 2, which exists once a city is chosen, and moves the status
     * flag from the previous area row to this one.
     */
    private void onAreaClick(int pos) {
        strings.set(2, areaBeans.get(pos).getName());
        viewPagerAdapter.notifyDataSetChanged();

        areaBeans.get(pos).setStatus(true);
        areaSelected = pos;
        if (oldAreaSelected != -1 && oldAreaSelected != areaSelected) {
            areaBeans.get(oldAreaSelected).setStatus(false);
        }
        oldAreaSelected = areaSelected;
        regionAreaAdapter.notifyDataSetChanged();
    }

    /**
     * 省市区适配器
     */
    public class ViewPagerAdapter extends PagerAdapter {
        /**
         * Pages follow the titles list, so a tab and its page appear only when strings gains an
         * entry; with no list, one page is reported.
         */
        @Override
        public int getCount() {
            if (strings != null) {
                return strings.size();
            }
            return 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            return arg0 == arg1;
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            if (strings != null) {
                return strings.get(position);
            }
            return "请选择";
        }

        /**
         * Adds the pre-inflated view for this position and returns it as the page key, which
         * isViewFromObject matches by identity; destroyItem only detaches it, so the same three
         * views are reused.
         */
        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(views.get(position));
            Log.e("AreaPickView", "------------instantiateItem");
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
            Log.e("AreaPickView", "------------destroyItem");
        }
    }

}
