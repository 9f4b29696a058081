/*
 * Builds one search-history row and reports deletion of it through a DeleteListener. createView
 * inflates the row, has Butter Knife bind the text view and the delete button, and shows the
 * keyword. Pressing delete calls the listener. createView must run before setOnClickListener,
 * because the row view only exists after it.
 */
package com.yc.mob.hlhx.homesys.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;

/**
 * 搜索历史记录
 */
public class SearchHistory {
    private String keyword;
    Context context;
    private View rootView;
    @InjectView(R.id.kw_homesys_search_history_txt)
    TextView mSearchHistoryTv;
    private DeleteListener deleteListener;
    public SearchHistory(Context context){
        this.context = context;
    }

    /**
     * Each call inflates a new row and rebinds the fields to it; the returned view is the one
     * later setOnClickListener calls attach to.
     */
    public View createView(String keywork){
        this.rootView = LayoutInflater.from(context).inflate(R.layout.kw_homesys_search_history_view,null);
        // Injection must happen before setText, since mSearchHistoryTv is null until Butter Knife
        // binds it.
        ButterKnife.inject(this,rootView);
        this.keyword = keywork;
        mSearchHistoryTv.setText(keywork);
        return rootView;
    }

    @OnClick(R.id.kw_homesys_search_history_delete_btn)
    public void deleteHistory(){
        // With no listener registered the click does nothing.
        if(deleteListener != null){
            deleteListener.delete();
        }
    }

    public String getKeyword(){
        return this.keyword;
    }

    public void setDeleteListener(DeleteListener deleteListener){
        this.deleteListener = deleteListener;
    }

    public void setOnClickListener(View.OnClickListener listener){
        // Throws NullPointerException if createView has not been called yet, because rootView is
        // still null.
        rootView.setOnClickListener(listener);
    }

    public interface DeleteListener{
        void delete();
    }
}
