/*
 * Shows the user's rewards on two swipeable pages, one built with type "pro" and one with type
 * "client", each paired with a tab label above the pager. onCreate sets the layout, and setupPager
 * then builds both RewardListFragment instances, hands them to RewardPagerAdapter and attaches the
 * underline indicator, whose page listener restyles the labels. Tapping a label calls showReceive
 * or showissue, which move the pager to page 0 or 1. tabTextViews uses the same order, so label
 * index and page index must stay aligned.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.viewpagerindicator.UnderlinePageIndicator;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.Titlebar;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JListFragment;
import com.yc.mob.hlhx.minesys.fragment.RewardListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的赏金
 */

public class RewardActivity extends BaseFragmentActivity {

    @InjectView(R.id.minesys_activity_reward_indicator)
    UnderlinePageIndicator mIndicator;
    @InjectView(R.id.minesys_activity_reward_viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.minesys_activity_reward_receive)
    TextView receiveTv;
    @InjectView(R.id.minesys_activity_reward_issue)
    TextView issueTv;

    private Titlebar titlebar;
    private RewardPagerAdapter pagerAdapter;
    /**
     * The adapter's constructor stores this same list object: index 0 is the receive page and
     * index 1 the issue page.
     */
    private List<JListFragment> fragments = new ArrayList<>();
    private TextView [] tabTextViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kw_minesys_activity_reward);
        activity = this;

        // Runs after setContentView because setupPager reads the injected pager, indicator and
        // labels.
        setupPager();

    }

    private void setupPager() {

        tabTextViews = new TextView[]{receiveTv, issueTv};
        RewardListFragment receiveFragment = new RewardListFragment();
        Bundle receiveBundle = new Bundle();
        // The "type" argument is the only thing that distinguishes the two fragments: "pro" for
        // the receive page and "client" for the issue page.
        receiveBundle.putString("type", "pro");
        receiveFragment.setArguments(receiveBundle);
        RewardListFragment issueFragment = new RewardListFragment();
        Bundle issueBundle = new Bundle();
        issueBundle.putString("type", "client");
        issueFragment.setArguments(issueBundle);

        fragments.add(receiveFragment);
        fragments.add(issueFragment);

        pagerAdapter = new RewardPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps every fragment alive, so switching tabs never
        // rebuilds a list.
        mViewPager.setOffscreenPageLimit(2);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setFades(false);
        mIndicator.setSelectedColor(getResources().getColor(R.color.font_06));

        // The listener is registered on the indicator, which was attached to the pager just above
        // and passes page changes on to it.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Example: selecting page 1 makes issueTv bold in font_06 and sets receiveTv to
                // normal weight in font_02.
                for (int i = 0; i < tabTextViews.length; i++) {
                    if (i == arg0) {
                        tabTextViews[i].getPaint().setFakeBoldText(true);
                        tabTextViews[i].setTextColor(getResources().getColor(R.color.font_06));
                    } else {
                        tabTextViews[i].getPaint().setFakeBoldText(false);
                        tabTextViews[i].setTextColor(getResources().getColor(R.color.font_02));
                    }

                    tabTextViews[arg0].invalidate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        initLayout();
    }

    /**
     * 初始化
     */
    protected void initLayout() {

        // Only the first label is styled here because the pager opens on page 0 and no
        // page-selected callback fires for that starting page.
        tabTextViews[0].getPaint().setFakeBoldText(true);
        tabTextViews[0].setTextColor(getResources().getColor(R.color.font_06));

    }

    @OnClick(R.id.minesys_activity_reward_receive)
    public void showReceive() {
        // Smooth-scrolls to page 0. The resulting page change triggers the label restyling in
        // onPageSelected.
        mViewPager.setCurrentItem(0, true);
    }

    @OnClick(R.id.minesys_activity_reward_issue)
    public void showissue() {
        mViewPager.setCurrentItem(1, true);
    }

    /**
     * 设置适配器，供ViewPager使用
     */
    class RewardPagerAdapter extends FragmentPagerAdapter {

        /**
         * The two-argument constructor replaces this list. The one-argument form keeps it empty,
         * which gives a page count of zero.
         */
        private List<JListFragment> fragments = new ArrayList<JListFragment>();

        public RewardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public RewardPagerAdapter(FragmentManager fm, List<JListFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in setupPager rather than creating a new one. A position
            // at or beyond the list size throws.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    @Override
    public String getPageName() {
        return "reward";
    }

    @Override
    public void initData() {
        // The toolbar title is set here rather than in onCreate. The base activity decides when
        // initData runs.
        setToolbarTitle(getResources().getString(R.string.minesys_activity_reward_title));
    }

}
