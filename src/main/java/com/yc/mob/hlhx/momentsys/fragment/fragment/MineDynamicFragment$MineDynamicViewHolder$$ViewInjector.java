/*
 * Binds the five extra row views of a MineDynamicViewHolder on top of those its base holder binds,
 * and clears them again. inject first lets the base injector bind the inherited fields, then looks
 * up each of the five ids, which throws if a view is missing, and casts it into its field. reset
 * follows the same order: base fields first, then the five fields here. A view holder built
 * through this injector therefore has all its fields set together, or construction fails.
 */
package com.yc.mob.hlhx.momentsys.fragment.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class MineDynamicFragment$MineDynamicViewHolder$$ViewInjector<T extends MineDynamicFragment.MineDynamicViewHolder>
        extends BaseDynamicFrament$BaseDynamicViewHolder$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        // The base holder's fields are bound first, so a missing base view fails before any of the
        // five fields below is set.
        super.inject(finder, target, source);
        target.dynamicDateLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.expertsys_dynamic_date_layout, "field 'dynamicDateLayout'"), R.id.expertsys_dynamic_date_layout, "field 'dynamicDateLayout'");
        target.dateTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.expertsys_dynamic_date_tv, "field 'dateTv'"), R.id.expertsys_dynamic_date_tv, "field 'dateTv'");
        target.monthView = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.expertsys_dynamic_month_tv, "field 'monthView'"), R.id.expertsys_dynamic_month_tv, "field 'monthView'");
        target.delTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.expertsys_dynamic_del_tv, "field 'delTv'"), R.id.expertsys_dynamic_del_tv, "field 'delTv'");
        target.timeTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.expertsys_dynamic_time_tv, "field 'timeTv'"), R.id.expertsys_dynamic_time_tv, "field 'timeTv'");
    }

    @Override
    public void reset(T target) {
        // Clearing the base fields too keeps the holder from still referencing inherited views
        // after reset.
        super.reset(target);
        target.dynamicDateLayout = null;
        target.dateTv = null;
        target.monthView = null;
        target.delTv = null;
        target.timeTv = null;
    }
}
