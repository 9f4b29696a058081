/*
 * Binds the icon, title, content and price views of a pay view holder from the view given to
 * ButterKnife.inject(this, view), which the BaseViewHolder constructor calls before writing the
 * pay title into them.
 */
package com.yc.mob.hlhx.imsys.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class BasePayActivity$BaseViewHolder$$ViewInjector<T extends BasePayActivity.BaseViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icon, "field 'iconImg'");
        target.iconImg = finder.castView(view, R.id.icon, "field 'iconImg'");
        view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.content, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.content, "field 'contentTv'");
        view = finder.findRequiredView(source, R.id.price, "field 'priceTv'");
        target.priceTv = finder.castView(view, R.id.price, "field 'priceTv'");
    }

    @Override
    public void reset(T target) {
        target.iconImg = null;
        target.titleTv = null;
        target.contentTv = null;
        target.priceTv = null;
    }
}
