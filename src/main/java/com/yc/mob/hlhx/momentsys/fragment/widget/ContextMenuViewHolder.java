/*
 * A row holder that registers itself as its item view's context-menu and long-click listener. Both
 * callbacks do nothing here, and onLongClick returns false, which leaves the long click unconsumed
 * so the view can still show its context menu.
 */
package com.yc.mob.hlhx.momentsys.fragment.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;

public abstract class ContextMenuViewHolder extends RecyclerView.ViewHolder implements
    View.OnCreateContextMenuListener, View.OnLongClickListener {

  public ContextMenuViewHolder(View v) {
    super(v);
    v.setOnCreateContextMenuListener(this);
    v.setOnLongClickListener(this);
  }



  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    
  }

  
  @Override
  public boolean onLongClick(View view) {
    return false;
  }

}
