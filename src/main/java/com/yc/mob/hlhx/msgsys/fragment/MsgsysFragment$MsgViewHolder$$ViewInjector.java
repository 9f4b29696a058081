/*
 * Binds one message row's six views onto a MsgViewHolder: the read marker, round avatar, type
 * icon, time, title and content. inject finds each by id in the row view, requires it to be
 * present and casts it to the field's type. reset nulls all six. MsgViewHolder's constructor calls
 * inject on its item view, so the fields are filled before any bind runs. Any id missing from the
 * row layout makes holder creation fail at once rather than at first use.
 */
package com.yc.mob.hlhx.msgsys.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.CircleImageView;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class MsgsysFragment$MsgViewHolder$$ViewInjector<T extends com.yc.mob.hlhx.msgsys.fragment.MsgsysFragment.MsgViewHolder>
        implements ButterKnife.Injector<T> {

    /**
     * The source is the row's item view, so the ids are looked up inside that row's layout only.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        target.readFlag = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.homesys_fragment_dynamicmsglist_readflag, "field 'readFlag'"), R.id.homesys_fragment_dynamicmsglist_readflag,
                "field 'readFlag'");
        // The field name avater is used as it stands; the description string must match it for the
        // error message to point at the right field.
        target.avater = (CircleImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.homesys_fragment_dynamicmsglist_avatar, "field 'avater'"), R.id.homesys_fragment_dynamicmsglist_avatar,
                "field 'avater'");
        target.typeIcon = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.homesys_messagecenter_typeicon, "field 'typeIcon'"), R.id.homesys_messagecenter_typeicon, "field 'typeIcon'");
        target.time = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.homesys_fragment_dynamicmsglist_time, "field 'time'"), R.id.homesys_fragment_dynamicmsglist_time, "field 'time'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.homesys_fragment_dynamicmsglist_title, "field 'title'"), R.id.homesys_fragment_dynamicmsglist_title,
                "field 'title'");
        target.content = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.homesys_fragment_dynamicmsglist_content, "field 'content'"), R.id.homesys_fragment_dynamicmsglist_content,
                "field 'content'");
    }

    /**
     * Nulls every field bound by inject; after this the holder must not be bound again until
     * inject runs again.
     */
    @Override
    public void reset(T target) {

        target.readFlag = null;
        target.avater = null;
        target.typeIcon = null;
        target.time = null;
        target.title = null;
        target.content = null;
    }
}
