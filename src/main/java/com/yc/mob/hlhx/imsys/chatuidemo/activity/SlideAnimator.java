package com.yc.mob.hlhx.imsys.chatuidemo.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视图的滑动动画
 */
public class SlideAnimator {

    /**
     * Animates the view's width to widthPx over duration ms. When it reaches 0 the view is hidden
     * and next (if any) is shown in its place.
     */
    public static void slide(final View view, final View next, final int widthPx, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(view.getWidth(), widthPx);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (widthPx == 0) {
                    view.setVisibility(View.GONE);
                    if (next != null) {
                        next.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * Shows the view and moves it vertically to translationY over duration ms.
     */
    public static void slideView(View view, int translationY, int duration) {
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(translationY).setDuration(duration).start();
    }
}
