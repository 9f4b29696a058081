/*
 * Hosts three post lists as pages of a ViewPager under a row of tab texts and an underline
 * indicator. onCreateView only binds the views; onActivityCreated creates the three page fragments
 * once, attaches them through a pager adapter on the child fragment manager, and reacts to each
 * page change by restyling the tabs and reloading the selected page. Tab clicks move the pager,
 * which then runs that same page-change path. While resumed, any Boolean event on the bus reloads
 * the first page.
 */
package com.yc.mob.hlhx.momentsys.fragment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.viewpagerindicator.UnderlinePageIndicator;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.framework.core.JFragment;
import com.yc.mob.hlhx.framework.core.JListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MomentFragment extends JFragment {


    @InjectView(R.id.momentsys_moment_indicator)
    UnderlinePageIndicator mIndicator;

    @InjectView(R.id.momentsys_moment_viewpager)
    ViewPager mViewPager;

    @InjectView(R.id.momentsys_monent_square)
    TextView squareTv;

    @InjectView(R.id.momentsys_moment_follow)
    TextView followTv;

    @InjectView(R.id.momentsys_moment_mine)
    TextView mineTv;

    /**
     * Indexed like the pager pages: 0 square, 1 follow, 2 mine.
     */
    private TextView[] tabViews;

    /**
     * Lives as long as the fragment instance, so a recreated view reuses the same page fragments.
     */
    private List<JListFragment> pageFragments = new ArrayList<>();
    private MomentPagerAdapter pagerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.kw_momentsys_fragment_moment, null);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so Boolean events posted while paused are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any Boolean event, true or false, reloads the first page; the value itself is not read.
     */
    public void onEvent(Boolean success) {
        if (pageFragments.size() > 0) {
            if (pageFragments.get(0) instanceof JListFragment) {
                pageFragments.get(0).loadData();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        tabViews = new TextView[]{
                squareTv, followTv, mineTv
        };

        // Filled only when empty, so recreating the view does not add a second set of pages.
        if (pageFragments.isEmpty()) {
            pageFragments.add(new SquareDynamicFragment());
            pageFragments.add(new FollowDynamicFragment());
            pageFragments.add(new MineDynamicFragment());
        }

        // The child fragment manager makes the page fragments children of this fragment.
        pagerAdapter = new MomentPagerAdapter(this.getChildFragmentManager(), pageFragments);

        mViewPager.setAdapter(pagerAdapter);
        // With three pages a limit of 3 keeps every page alive, so switching tabs does not destroy
        // their views.
        mViewPager.setOffscreenPageLimit(3);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setFades(false);
        mIndicator.setSelectedColor(getResources().getColor(R.color.font_06));
        // The listener goes on the indicator because the indicator registers itself as the pager's
        // listener and passes events on.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // E.g. selecting page 1 makes the follow tab bold in font_06 and the other two
                // regular in font_02.
                for (int x = 0; x < tabViews.length; x++) {
                    if (x == position) {
                        tabViews[x].getPaint().setFakeBoldText(true);
                        tabViews[x].setTextColor(getResources().getColor(R.color.font_06));
                    } else {
                        tabViews[x].getPaint().setFakeBoldText(false);
                        tabViews[x].setTextColor(getResources().getColor(R.color.font_02));
                    }
                    // Changing the paint directly does not request a redraw, so the selected tab
                    // is invalidated.
                    tabViews[position].invalidate();
                }

                // Every selection of a page reloads it, including returning to a page already
                // loaded.
                if(pageFragments.get(position) instanceof JListFragment) {
                    JListFragment fragment= (JListFragment) pageFragments.get(position);
                    fragment.loadData();
                }
            }
        });
        // onPageSelected does not run for the initial page, so tab 0 is styled here.
        highlightFirstTab();

    }

    protected void highlightFirstTab() {
        tabViews[0].getPaint().setFakeBoldText(true);
        tabViews[0].setTextColor(getResources().getColor(R.color.font_06));
    }

    @OnClick(R.id.momentsys_monent_square)
    public void showSquare() {
        // Smooth scroll; the page-change listener then restyles the tabs and loads the page.
        mViewPager.setCurrentItem(0, true);

    }

    @OnClick(R.id.momentsys_moment_follow)
    public void showFolllow() {
        mViewPager.setCurrentItem(1, true);
    }

    @OnClick(R.id.momentsys_moment_mine)
    public void showMine() {
        mViewPager.setCurrentItem(2, true);
    }

    /**
     * Serves the pages straight from the list it is given; the count is that list's size.
     */
    class MomentPagerAdapter extends FragmentPagerAdapter {
        private List<JListFragment> fragments = new ArrayList<>();

        public MomentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MomentPagerAdapter(FragmentManager fm, List<JListFragment> plist) {
            super(fm);

            // Keeps the caller's list itself, so later changes to pageFragments show up in the
            // adapter.
            this.fragments = plist;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
