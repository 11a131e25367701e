/*
 * Shows the approval screen as three tabs (pending, processed, copied to me), each backed by a
 * child fragment from FragManager inside a ViewPager. Search text is not filtered here. Every
 * change in the toolbar box is posted on the default EventBus as an AuditMessageEvent, so the
 * subscribing pages can filter themselves. An empty keyword is posted when the box becomes empty
 * or the clear button is pressed. The tab strip and the pager keep each other in step through
 * their listeners, and the root view is cached so it is inflated and initialised once per fragment
 * instance.
 */
package com.mivebex.openhr.home.work.audit.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.FragManager;
import com.mivebex.openhr.home.adapter.base.SimpleFragmentPagerAdapter;
import com.mivebex.openhr.home.message.entity.TabEntity;
import com.mivebex.openhr.home.work.audit.eventbus.AuditMessageEvent;
import com.mivebex.openhr.mvp.base.BaseDefaultFragment;
import com.mivebex.openhr.view.CustomToolBarSecond;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 审批界面
 */
public class AuditAudittedFragment extends BaseDefaultFragment {

    //标题
    private String[] mTitles = new String[]{"待处理", "已处理", "抄送我"};
    private CommonTabLayout mTabLayout;

    private ViewPager mViewPager;

    /**
     * Kept across onCreateView calls so that init() and the listeners it installs run only the
     * first time the view is built.
     */
    private View mRootView;

    public static AuditAudittedFragment newInstance() {
        return new AuditAudittedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_audit_auditted, container, false);
            init();
        } else {
            // A cached root may still be attached to the parent from the previous view creation,
            // and Android refuses to add a view that already has a parent, so it is detached
            // first.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    private void init() {
        initToolbar();
        initView();
    }

    private void initToolbar() {
        // Declared final because the anonymous watcher and click listener below call back into it.
        final CustomToolBarSecond mToolbar = mRootView.findViewById(R.id.mToolbar);
        mToolbar.setBackSearchAndClear(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment; the null check
                // covers a fragment that is no longer attached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchText = s.toString();
                // Every keystroke posts an event, so subscribers receive each intermediate
                // keyword. Emptying the box posts an empty keyword rather than nothing, which
                // tells the pages to drop their filter.
                if (!TextUtils.isEmpty(searchText)) {
                    mToolbar.setClearVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new AuditMessageEvent(searchText));
                } else {
                    mToolbar.setClearVisibility(View.GONE);
                    EventBus.getDefault().post(new AuditMessageEvent(""));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the clear button and posts the same empty keyword that an emptied box
                // sends, so the pages reset either way.
                mToolbar.clearSearchContent();
                mToolbar.setClearVisibility(View.GONE);
                EventBus.getDefault().post(new AuditMessageEvent(""));
            }
        });
        mToolbar.setSearchHint("搜索人名、标题");
    }

    private void initView() {
        mTabLayout = mRootView.findViewById(R.id.tabLayout);
        mViewPager = mRootView.findViewById(R.id.viewPager);
        // Tab i is switched to pager page i, so the order of this list decides which fragment each
        // entry of mTitles shows.
        List<Fragment> mChildFragments = FragManager.genAudittedChildFragments();

        SimpleFragmentPagerAdapter homeAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
                getContext(), mTitles, mChildFragments);

        mViewPager.setAdapter(homeAdapter);

        //Tab显示内容集合
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        //自定义消息Tab
        for (int i = 0; i < mTitles.length; i++) {
            tabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout.setTabData(tabEntities);
        // Tapping a tab moves the pager to the page with the same index.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Swiping to a page moves the tab indicator, which completes the two-way link with the
            // tab listener above.
            @Override
            public void onPageSelected(int i) {
                mTabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Starts on the first tab (pending), matching the pager's default page 0.
        mTabLayout.setCurrentTab(0);
    }

}
