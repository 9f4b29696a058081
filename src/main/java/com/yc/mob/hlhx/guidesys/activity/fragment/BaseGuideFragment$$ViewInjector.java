/*
 * Binds the guide fragment's center and bottom image views from the inflated root by id, failing
 * if either is missing.
 */
package com.yc.mob.hlhx.guidesys.activity.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class BaseGuideFragment$$ViewInjector<T extends BaseGuideFragment> implements ButterKnife.Injector<T> {
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.guidesys_fragment_guide_center, "field 'centerImg'");
        target.centerImg = finder.castView(view, R.id.guidesys_fragment_guide_center, "field 'centerImg'");
        view = finder.findRequiredView(source, R.id.guidesys_fragment_guide_bottom, "field 'bottomImg'");
        target.bottomImg = finder.castView(view, R.id.guidesys_fragment_guide_bottom, "field 'bottomImg'");
    }

    /**
     * After reset both fields are null, so later code must check them, as hideBottomImage does.
     */
    public void reset(T target) {
        target.centerImg = null;
        target.bottomImg = null;
    }
}
