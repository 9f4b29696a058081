/*
 * Binds the date block, date, month, delete and time views of a DynamicViewHolder, on top of the
 * fields its parent injector binds, and clears them on reset. Because it extends the parent
 * injector, one holder gets both the base item views and these five.
 */
package com.yc.mob.hlhx.homesys.fragment;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class MainPageDynamicFragment$DynamicViewHolder$$ViewInjector<T extends com.yc.mob.hlhx.homesys.fragment.MainPageDynamicFragment.DynamicViewHolder> extends com.yc.mob.hlhx.momentsys.fragment.fragment.BaseDynamicFrament$BaseDynamicViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Parent fields are bound first. A missing base view stops injection before any of the five
    // below are set.
    super.inject(finder, target, source);
    target.dynamicDateLayout = finder.castView(finder.findRequiredView(source, R.id.expertsys_dynamic_date_layout, "field 'dynamicDateLayout'"), R.id.expertsys_dynamic_date_layout, "field 'dynamicDateLayout'");
    target.dateTv = finder.castView(finder.findRequiredView(source, R.id.expertsys_dynamic_date_tv, "field 'dateTv'"), R.id.expertsys_dynamic_date_tv, "field 'dateTv'");
    target.monthView = finder.castView(finder.findRequiredView(source, R.id.expertsys_dynamic_month_tv, "field 'monthView'"), R.id.expertsys_dynamic_month_tv, "field 'monthView'");
    target.delTv = finder.castView(finder.findRequiredView(source, R.id.expertsys_dynamic_del_tv, "field 'delTv'"), R.id.expertsys_dynamic_del_tv, "field 'delTv'");
    target.timeTv = finder.castView(finder.findRequiredView(source, R.id.expertsys_dynamic_time_tv, "field 'timeTv'"), R.id.expertsys_dynamic_time_tv, "field 'timeTv'");
  }

  @Override public void reset(T target) {
    // Parent fields are cleared first, then the five fields added here.
    super.reset(target);
    target.dynamicDateLayout = null;
    target.dateTv = null;
    target.monthView = null;
    target.delTv = null;
    target.timeTv = null;
  }
}
