/*
 * Binds MomentFragment's page indicator, pager and three tab texts, and wires each tab text to the
 * method that switches the page. Each tab view is looked up once, cast into its field and given a
 * DebouncingOnClickListener, which filters rapid repeated clicks before calling the target method.
 * findRequiredView throws if any of the five views is missing, so a bound fragment has all fields
 * set. reset nulls the five fields; it does not touch the click listeners already set on the
 * views.
 */
package com.yc.mob.hlhx.momentsys.fragment.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.UnderlinePageIndicator;
import com.yc.mob.hlhx.R;

public class MomentFragment$$ViewInjector<T extends MomentFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mIndicator = (UnderlinePageIndicator) finder.castView((View) finder.findRequiredView(
                source, R.id.momentsys_moment_indicator, "field 'mIndicator'"), R.id.momentsys_moment_indicator, "field 'mIndicator'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(
                source, R.id.momentsys_moment_viewpager, "field 'mViewPager'"), R.id.momentsys_moment_viewpager, "field 'mViewPager'");
        // The view is looked up once and used both for the field and for the click listener.
        View view1 = (View) finder.findRequiredView(
                source, R.id.momentsys_monent_square, "field 'squareTv' and method 'showSquare'");
        target.squareTv = (TextView) finder.castView(view1, R.id.momentsys_monent_square, "field 'squareTv'");
        // Clicks on the square tab call showSquare on the fragment.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.showSquare();
            }
        });
        View view2 = (View) finder.findRequiredView(
                source, R.id.momentsys_moment_follow, "field 'followTv' and method 'showFolllow'");
        target.followTv = (TextView) finder.castView(view2, R.id.momentsys_moment_follow, "field 'followTv'");
        // Clicks on the follow tab call showFolllow.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.showFolllow();
            }
        });
        View view3 = (View) finder.findRequiredView(
                source, R.id.momentsys_moment_mine, "field 'mineTv' and method 'showMine'");
        target.mineTv = (TextView) finder.castView(view3, R.id.momentsys_moment_mine, "field 'mineTv'");
        // Clicks on the mine tab call showMine.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.showMine();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mIndicator = null;
        target.mViewPager = null;
        target.squareTv = null;
        target.followTv = null;
        target.mineTv = null;
    }
}
