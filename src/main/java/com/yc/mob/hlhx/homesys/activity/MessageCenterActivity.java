/*
 * Hosts two message lists in a swipeable pager under an underline indicator. setupPager pairs the
 * two tab labels with a consult list fragment and a dynamic list fragment, matched by index.
 * Tapping a label moves the pager to that index. Every page change restyles the labels: the
 * selected one is bold in font_06 and the others plain in font_02. The tabs array and the
 * fragments list must keep the same order and size.
 */
package com.yc.mob.hlhx.homesys.activity;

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
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.common.widget.Titlebar;
import com.yc.mob.hlhx.framework.core.JFragmentActivity;
import com.yc.mob.hlhx.framework.core.JListFragment;
import com.yc.mob.hlhx.homesys.fragment.ConsultMsgListFragment;
import com.yc.mob.hlhx.homesys.fragment.DynamicMsgListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 * 
 * 
 */

public class MessageCenterActivity extends JFragmentActivity{
    /**
     * Index i matches pager page i: consultNoti is 0 and dynamicMsg is 1.
     */
    private TextView[] tabs;
    
    @InjectView(R.id.homesys_messagecenter_indicator)
    UnderlinePageIndicator mIndicator;
    
    @InjectView(R.id.homesys_messagecenter_viewpager)
    ViewPager mViewPager;
    
    @InjectView(R.id.homesys_messagecenter_consultnoti)
    TextView consultNoti;
    
    @InjectView(R.id.homesys_messagecenter_dynamicmsg)
    TextView dynamicMsg;

    private MessagePagerAdapter pagerAdapter;
    private List<JListFragment> fragments = new ArrayList<JListFragment>();
    
    private Titlebar titlebar;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.toolbarLayoutId = R.layout.kw_homesys_activity_messagecenter;
        super.onCreate(savedInstanceState);
        this.hostActivity = this;
        setupPager();
    }

    private void setupPager(){
        tabs = new TextView[]{consultNoti,dynamicMsg};
        fragments.add(new ConsultMsgListFragment());
        fragments.add(new DynamicMsgListFragment());
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive once created, so swiping
        // does not rebuild either list.
        mViewPager.setOffscreenPageLimit(2);
        
        mIndicator.setViewPager(mViewPager);
        mIndicator.setFades(false);
        mIndicator.setSelectedColor(getResources().getColor(R.color.font_06));
        
        // The listener goes on the indicator, not the pager. setViewPager makes the indicator the
        // pager's own listener, and it passes page events on.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // For example, selecting page 1 sets tabs[0] plain in font_02 and tabs[1] bold in
            // font_06.
            public void onPageSelected(int pos) {
                for (int i = 0; i < tabs.length; i++) {
                    if (i == pos) {
                        
                        tabs[i].getPaint().setFakeBoldText(true);
                        tabs[i].setTextColor(getResources().getColor(R.color.font_06));
                        

                    } else {
                        tabs[i].getPaint().setFakeBoldText(false);
                        tabs[i].setTextColor(getResources().getColor(R.color.font_02));
                        
                    }
                    tabs[pos].invalidate();
                }
            }

        });

        // Setting the adapter does not fire onPageSelected for page 0, so the first label is
        // styled directly here.
        selectFirstTab();
    }
    
    protected void selectFirstTab() {
        tabs[0].getPaint().setFakeBoldText(true);
        tabs[0].setTextColor(getResources().getColor(R.color.font_06));
    }

    @Override
    public String getPageName() {
        return "messageCenter";
    }
    

    
    @Override
    public IndexedLabel getTitleInfo() {
        titleInfo.setLabel(getResources().getString(R.string.homesys_activity_messagecenter_title));
        return titleInfo;
    }
    
    @OnClick(R.id.homesys_messagecenter_consultnoti)
    public void showConsultNoti(){
        // Passing true animates the move, and the resulting onPageSelected restyles the labels.
        mViewPager.setCurrentItem(0,true);
    }
    
    @OnClick(R.id.homesys_messagecenter_dynamicmsg)
    public void showDynamicMsg(){
        mViewPager.setCurrentItem(1,true);
    }
    
    /**
     * Hands out the prebuilt fragments by position. The one-argument constructor leaves an empty
     * list, which gives a pager with no pages.
     */
    class MessagePagerAdapter extends FragmentPagerAdapter {
        private List<JListFragment> fragments = new ArrayList<JListFragment>();
        
        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MessagePagerAdapter(FragmentManager fm,
                List<JListFragment> fragments) {
            super(fm);
            // Assignment keeps a reference to the activity's list, so both share the same
            // fragments.
            this.fragments = fragments;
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
