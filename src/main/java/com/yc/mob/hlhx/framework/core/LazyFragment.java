/*
 * Defers loadData until the fragment has started, then runs it once. Both onStart and a visible
 * user hint call onVisible, which loads only while started and needLoad are both true, then clears
 * needLoad.
 */
package com.yc.mob.hlhx.framework.core;

import android.util.Log;

public abstract class LazyFragment extends JFragment {

    protected boolean isVisibleToUser;
    protected boolean started;
    /**
     * Set it back to true to make the next onVisible load again.
     */
    protected boolean needLoad = true;

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // onVisible runs here regardless of isVisibleToUser, so the first load happens at start
        // even for a page not yet shown.
        onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(getClass().getName() + "", "setUserVisibleHint");
        this.isVisibleToUser = isVisibleToUser;
        if (this.isVisibleToUser)
            onVisible();
        else
            onInvisible();
    }

    protected void onVisible() {
        loadIfNeeded();
    }

    protected boolean canLoad() {
        return started && needLoad;
    }

    private void loadIfNeeded() {
        if (canLoad()) {
            loadData();
            needLoad = false;
        }
    }

    protected void onInvisible() {
    }

    protected abstract void loadData();

}
