/*
 * Forwards loading-dialog, message and UI-thread requests to the host activity. Each forwarder
 * casts getActivity() to the expected activity type. It logs the exception instead of throwing
 * when the fragment is detached (null activity) or hosted by an activity of another type.
 */
package com.yc.mob.hlhx.framework.core;

import android.support.v4.app.Fragment;

import com.yc.mob.hlhx.framework.log.Logger;

public abstract class JFragment extends Fragment {

    protected boolean pendingLoad;
    private String pageName;

    /**
     * Returns null by default; subclasses override it to supply a title.
     */
    public String getTitle() {
        return null;
    }

    public void showLoading(String text) {
        try {
            ((JFragmentActivity) getActivity()).showLoading(text);
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    public void hideLoading() {
        try {
            ((JFragmentActivity) getActivity()).hideLoading();
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    /**
     * Casts to BaseFragmentActivity rather than JFragmentActivity, so it works only under that
     * host type.
     */
    public void showMessage(String msg) {
        try {
            ((BaseFragmentActivity) getActivity()).showLoadingText(msg);
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    public void dismissDialog() {
        try {
            ((BaseFragmentActivity) getActivity()).hideLoading();
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    public void runOnUi(Runnable runnable) {
        try {
            // After detach getActivity() is null; the resulting exception is caught and logged,
            // and the runnable does not run.
            getActivity().runOnUiThread(runnable);
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return this.pageName;
    }
}
