package com.yc.mob.hlhx.framework.core;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有当前显示的数据，setPostList替换、appendPostList追加
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> objList = new ArrayList<T>();

    /**
     * Hears each batch of items before it is shown, with the item shown just before the batch
     * (null when the batch starts the list), so it can prepare them.
     */
    protected BaseListFragment.ListCallback<T> listCallback;

    public void setProcessListInterface(BaseListFragment.ListCallback<T> listCallback) {
        this.listCallback = listCallback;
    }

    public List<T> getObjList() {
        return objList;
    }

    public void setPostList(List<T> list) {
        objList.clear();
        if (list != null) {
            process(null, list);
            objList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendPostList(List<T> list) {
        if (list != null) {
            process(objList.isEmpty() ? null : objList.get(objList.size() - 1), list);
            objList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * For a list whose first items were put in by hand: prepares the whole list again and redraws.
     */
    public void addPostToListFirst(List<T> list) {
        process(null, list);
        notifyDataSetChanged();
    }

    private void process(T previous, List<T> list) {
        if (listCallback != null) {
            listCallback.onResult(previous, list);
        }
    }

    /**
     * A row that holds an item is type 1; type 0 is left to the empty placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return objList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
