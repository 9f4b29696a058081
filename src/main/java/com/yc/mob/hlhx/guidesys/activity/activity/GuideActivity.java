/*
 * Runs the first-launch guide: a three-page ViewPager of guide fragments with a row of indicator
 * dots below it. onCreate binds the views, builds the fragments, the adapter and the dots, then
 * marks first launch done in the user service. The adapter is also the page-change listener, so
 * selecting a page reveals that fragment's bottom image and moves the selected dot. The activity
 * listens on the default EventBus and closes itself when a FinishEvent asks it to.
 */
package com.yc.mob.hlhx.guidesys.activity.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.guidesys.activity.fragment.BaseGuideFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity {
    /**
     * Parallel to bottomDrawIds, where index i gives page i's two images, so both arrays must stay
     * the same length. centerDrawIds.length sets the number of pages and dots.
     */
    private static final int[] centerDrawIds = new int[]{R.drawable.guidesys_activity_guide_center_01,
            R.drawable.guidesys_activity_guide_center_02,
            R.drawable.guidesys_activity_guide_center_03};
    private static final int[] bottomDrawIds = new int[]{R.drawable.guidesys_activity_guide_bottom_01,
            R.drawable.guidesys_activity_guide_bottom_02,
            R.drawable.guidesys_activity_guide_bottom_03};

    @InjectView(R.id.kw_guidesys_activity_guide_dotlayout)
    LinearLayout mDotViewLayout;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    @InjectView(R.id.kw_guidesys_activity_guide_viewpager)
    ViewPager mViewPager;
    private GuidePagerAdapter pagerAdapter = null;
    private UserService settingService = JApplication
            .getServiceManager().getService(UserService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_guidesys_activity_guide);
        // Binding must come before initPager, which uses mViewPager and mDotViewLayout.
        ButterKnife.inject(this);
        initPager();
        EventBus.getDefault().register(this);
        settingService.setFirstLaunch(false);
    }

    private void initPager() {
        initFragments();
        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every other page within range from any position, so
        // no page's view is torn down while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(pagerAdapter);
        initDots();
    }

    /**
     * 初始化fragments
     */
    private void initFragments() {

        for (int i = 0; i < centerDrawIds.length; i++) {
            BaseGuideFragment fragment = new BaseGuideFragment();
            Bundle bundle = new Bundle();
            // These keys must match the ones BaseGuideFragment.readArguments reads. lastOne is
            // true only for the final index, and that page gets the exit button.
            bundle.putInt("centerDrawId", centerDrawIds[i]);
            bundle.putInt("bottomDrawId", bottomDrawIds[i]);
            bundle.putBoolean("lastOne", i == centerDrawIds.length - 1);

            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for posted FinishEvent objects while the activity is
     * registered. It finishes only when the event says so.
     */
    public void onEventMainThread(FinishEvent event) {
        if (event.shouldFinish())
            finish();
    }

    /**
     * 事件接口.
     */
    public interface FinishEvent {
        public boolean shouldFinish();
    }

    private List<View> dotViews = null;

    /**
     * Builds one 8dp square dot per page with 2dp side margins, after removing any existing
     * children. Dot 0 starts selected to match the pager's first page.
     */
    private void initDots() {
        mDotViewLayout.removeAllViews();
        dotViews = new ArrayList<View>();
        for (int i = 0; i < centerDrawIds.length; i++) {
            View dot = new View(GuideActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    JApplication.getServiceManager().dpToPx(8.0F), JApplication.getServiceManager().dpToPx(8.0F));
            params.setMargins(JApplication.getServiceManager().dpToPx(2.0F), 0,
                    JApplication.getServiceManager().dpToPx(2.0F), 0);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.kw_minesys_guide_dotnormal);
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.kw_minesys_guide_dotselected);
            }
            dotViews.add(dot);
            mDotViewLayout.addView(dot);
        }
    }

    public class GuidePagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        int curPosition;

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager may hand back an existing fragment for this position instead of
            // the list's instance. Writing it back keeps fragments.get(position) pointing at the
            // fragment actually shown, and onPageSelected relies on that.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Reveals the new page's bottom image and syncs the dots. The cast holds because
         * initFragments adds only BaseGuideFragment instances.
         */
        @Override
        public void onPageSelected(int position) {
            ((BaseGuideFragment) fragments.get(position)).showBottomImage();
            upDateDotSelectedStatus(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {


        }

        /**
         * 更新dot状态
         *
         * @param position
         */
        private void upDateDotSelectedStatus(int position) {
            // Exactly one dot gets the selected drawable; for example, position 1 of 3 gives
            // normal, selected, normal.
            int size = dotViews.size();
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    dotViews.get(i).setBackgroundResource(R.drawable.kw_minesys_guide_dotselected);
                } else {
                    dotViews.get(i).setBackgroundResource(R.drawable.kw_minesys_guide_dotnormal);
                }
            }

        }
    }
}
