/*
 * Base for list fragments. It declares load, item-click and data-loaded hooks, plus a view holder
 * whose item clicks call onItemClick with the holder's position.
 */
package com.yc.mob.hlhx.framework.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;

public abstract class JListFragment extends JFragment {

    protected boolean needLoad = true;

    public class JListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        public JListViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onItemClick(getPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning false leaves long clicks unconsumed, so the view's normal handling
            // continues.
            return false;
        }
    }


    public abstract void loadData();

    public abstract void onItemClick(int position);

    public abstract void onDataLoaded(BaseResponse response);

}
