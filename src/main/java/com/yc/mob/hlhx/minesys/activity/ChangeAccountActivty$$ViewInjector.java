/*
 * Binds the change-account screen's avatar, nickname and account-name views onto the activity's
 * fields, and clears them again. inject looks up each id in the source through the finder and
 * casts the result to the field's type. reset nulls the same three fields.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.DeletableEditText;

public class ChangeAccountActivty$$ViewInjector<T extends ChangeAccountActivty> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is only used in the error raised when the id is missing from the
        // source or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.minesys_changeacct_avatar, "field 'mAvatarImg'");
        target.mAvatarImg = finder.castView(view, R.id.minesys_changeacct_avatar, "field 'mAvatarImg'");
        view = finder.findRequiredView(source, R.id.minesys_changeacct_nickname, "field 'mNickName'");
        target.mNickName = finder.castView(view, R.id.minesys_changeacct_nickname, "field 'mNickName'");
        view = finder.findRequiredView(source, R.id.minesys_changeacct_acctname, "field 'acctName'");
        target.acctName = finder.castView(view, R.id.minesys_changeacct_acctname, "field 'acctName'");
    }

    /**
     * Only the field references are dropped; the views themselves are left as they are.
     */
    @Override public void reset(T target) {
        target.mAvatarImg = null;
        target.mNickName = null;
        target.acctName = null;
    }
}
