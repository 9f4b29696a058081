/*
 * Shows a home screen of swipeable tabs whose pages come from a navigation-bar request.
 * onCreateView inflates the layout, binds the tab strip and pager through ButterKnife and reads
 * the screen size. loadData asks for the current user's nav bars, and on success buildPagerItems
 * turns each entry into a page before setupViewPager wires the adapter and tab listener.
 * buildPagerItems must run first because setupViewPager reads pagerItems. A separate helper
 * fetches main-product data and stores it on the application.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.MainProResponse;
import com.yc.mob.hlhx.common.http.bean.response.NavBarResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.widget.EnableScrollViewPager;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.LazyFragment;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewHomeFragment extends LazyFragment {

    @InjectView(R.id.homesys_home_tab_smart)
    SmartTabLayout smartTabLayout;

    @InjectView(R.id.homesys_home_viewpager)
    EnableScrollViewPager viewPager;

    UserService userService;
    int screenWidth, screenHeight;
    MainProResponse mainProResponse;
    FragmentPagerItemAdapter pagerAdapter;
    FragmentPagerItems pagerItems;

    Callback<NavBarResponse> navCallback;
    int tabIndex;

    public NewHomeFragment() {
        // Fetched once at construction so loadData can read the user id without another lookup.
        userService = JApplication.getServiceManager().getService(UserService.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false; the fragment manager attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.kw_homesys_fragment_newhome, null, false);
        // Must follow the inflate, because setupViewPager dereferences smartTabLayout and
        // viewPager and they stay null until this call binds them.
        ButterKnife.inject(this, rootView);
        Log.d("NewHomeFragment", "onCreateView");
        screenWidth = JApplication.getServiceManager().getScreenWidth();
        screenHeight = JApplication.getServiceManager().getScreenHeight();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void loadIfNeeded() {
        // The callback is raw, so success gets an Object and has to cast it to MainProResponse.
        ApiClient.getInstance().homeApi.getMainPros(new Callback() {
            @Override
            public void success(Object o, Response response) {
                MainProResponse mainProResponse = (MainProResponse) o;
                handleMainPro(mainProResponse, response);
            }

            public void handleMainPro(MainProResponse mainProResponse, Response res) {
                // A response whose data is null leaves the application's stored main-pro value
                // unchanged, and a failure is ignored.
                if (mainProResponse.data != null) {
                    JApplication.getInstance().setMainPro(mainProResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void setupViewPager() {
        // Keeps up to three pages on each side of the current one alive; with four tabs, every
        // page stays created.
        viewPager.setOffscreenPageLimit(3);
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        viewPager.setAdapter(new FragmentPagerItemAdapter(getChildFragmentManager(), pagerItems));
        smartTabLayout.setViewPager(viewPager);
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Enlarge the text of the selected tab, shrink the others
                for (int i = 0; i < pagerItems.size(); i++) {
                    TextView tabTextView = (TextView) smartTabLayout.getTabAt(i).findViewById(R.id.custom_text);
                    if (pos == i) {
                        tabTextView.setTextSize(16);
                    } else {
                        tabTextView.setTextSize(14);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Skipped when the nav list was empty. Otherwise it gives the first tab the selected size
        // before any page change has happened.
        if (pagerItems.size() > 0) {
            TextView tabTextView = (TextView) smartTabLayout.getTabAt(0);
            tabTextView.setTextSize(16);
            // Horizontal padding is 16dp and vertical padding a quarter of it. If dpToPx returns
            // 48, the padding is 48 left and right and 12 top and bottom.
            int padding = JApplication.getServiceManager().dpToPx(16.0F);
            tabTextView.setPadding(padding, padding / 4, padding, padding / 4);
        }
    }

    @Override
    protected void loadData() {
        // Stored in a field rather than passed inline, so this fragment keeps a reference to the
        // callback.
        navCallback = new Callback<NavBarResponse>() {
            @Override
            public void success(NavBarResponse navBarResponse, Response response) {
                handleNavBars(navBarResponse, response);
            }

            public void handleNavBars(NavBarResponse navBarResponse, Response response) {
                buildPagerItems(navBarResponse.navBars);
                setupViewPager();
            }

            @Override
            public void failure(RetrofitError error) {

            }
        };

        // The user id is sent with the request, so the tab list can differ per user.
        ApiClient.getInstance().homeApi.getNavBar(userService.getUserId(), navCallback);
    }

    private void buildPagerItems(List<NavBarResponse.NavBar> navBars) {
        // Each call builds a fresh list and replaces the previous pages rather than appending to
        // them.
        pagerItems = new FragmentPagerItems(getActivity());
        Bundle bundle;
        for (NavBarResponse.NavBar navBar : navBars) {
            bundle = new Bundle();
            bundle.putString("action", navBar.action);
            // Every tab opens a BaseHomeFragment that differs only in its "action" argument; the
            // nav bar's name becomes the tab title.
            pagerItems.add(FragmentPagerItem.of(navBar.name, BaseHomeFragment.class, bundle));
        }
    }
}
