/*
 * Binds ResultPageActivity's tip and content TextViews by id and wires the confirm button to
 * target.comfirm, which leaves the screen through onBackPressed. reset clears the two fields but
 * leaves the listener in place. A missing id makes inject throw.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class ResultPageActivity$$ViewInjector<T extends ResultPageActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.minesys_resultpage_tip, "field 'resultTipTv'");
      target.resultTipTv = finder.castView(view, R.id.minesys_resultpage_tip, "field 'resultTipTv'");
      view = finder.findRequiredView(source, R.id.minesys_result_content, "field 'resultContent'");
      target.resultContent = finder.castView(view, R.id.minesys_result_content, "field 'resultContent'");
      view = finder.findRequiredView(source, R.id.minesys_result_confirm, "method 'comfirm'");
      // Debounced, so rapid taps do not send several back presses.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.comfirm();
        }
      });
    }
    @Override public void reset(T target) {
      target.resultTipTv = null;
      target.resultContent = null;
    }
}
