package com.yc.mob.hlhx.framework.core;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有当前显示的数据，setPostList替换、appendPostList追加
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> objList = new ArrayList<T>();

    public List<T> getObjList() {
        return objList;
    }

    public void setPostList(List<T> list) {
        objList.clear();
        if (list != null) {
            objList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendPostList(List<T> list) {
        if (list != null) {
            objList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return objList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
