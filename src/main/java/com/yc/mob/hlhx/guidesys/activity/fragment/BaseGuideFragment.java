/*
 * Renders one guide page from its arguments: a center image and a bottom image. On the last page
 * only, it adds a button that redirects via LaunchRedirector and finishes the activity. The
 * hosting pager reveals the bottom image through showBottomImage when a page is selected. If the
 * page is marked visible before the fragment is added, showPending defers that reveal until
 * onCreateView. Non-last pages fade the bottom image in once; the last page just shows it each
 * time.
 */
package com.yc.mob.hlhx.guidesys.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.LaunchRedirector;
import com.yc.mob.hlhx.framework.core.JFragment;

public class BaseGuideFragment extends JFragment {
    @InjectView(R.id.guidesys_fragment_guide_center)
    ImageView centerImg;
    @InjectView(R.id.guidesys_fragment_guide_bottom)
    ImageView bottomImg;
    int centerDrawId;
    int bottomDrawId;
    boolean lastOne;
    boolean showPending;
    /**
     * 底部图片只显示1次
     */
    boolean bottomShowAllowed = true;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Must run before the images are set. getArguments must return a bundle, which
        // GuideActivity supplies for every page it builds.
        readArguments();
        View rootView = inflater.inflate(R.layout.kw_guidesys_fragment_guide, null);
        ButterKnife.inject(this, rootView);
        centerImg.setImageResource(centerDrawId);
        bottomImg.setImageResource(bottomDrawId);
        ImageView btn = new ImageView(getActivity());
        if (lastOne) {
            btn.setImageResource(R.drawable.guide_button_selector);
            ((ViewGroup) rootView).addView(btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new LaunchRedirector().redirect(getActivity());
                    getActivity().finish();
                }
            });
        } else {
            if (btn.getParent() != null) {
                ((ViewGroup) rootView).removeView(btn);
            }
        }
        if (showPending) {
            // The views exist only from here on, so a reveal requested before the fragment was
            // added happens now.
            showBottomImage();
        }
        return rootView;
    }

    private void readArguments() {
        Bundle args = getArguments();
        centerDrawId = args.getInt("centerDrawId");
        bottomDrawId = args.getInt("bottomDrawId");
        // Missing ints read as 0, and lastOne defaults to false.
        lastOne = args.getBoolean("lastOne", false);
    }

    private AlphaAnimation fadeAnimation = null;

    private void fadeIn(View view, int duration) {
        if (view == null || duration < 0)
            return;
        // A fade still running is cancelled before another starts, so only one animation is
        // tracked. Fill-after keeps the view at full opacity once the fade ends.
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
        fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setDuration(duration);
        fadeAnimation.setFillAfter(true);
        view.startAnimation(fadeAnimation);
    }


    public void showBottomImage() {
        if (bottomShowAllowed) {
            bottomImg.setVisibility(View.VISIBLE);
            if (!lastOne) {
                fadeIn(bottomImg, 2000);
                bottomShowAllowed = false;
            }
        }
    }

    public void hideBottomImage() {
        if (bottomImg != null) {
            bottomImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (!isAdded()) {
                showPending = true;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


}
