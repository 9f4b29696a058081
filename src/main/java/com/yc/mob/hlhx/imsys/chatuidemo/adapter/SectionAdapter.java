package com.yc.mob.hlhx.imsys.chatuidemo.adapter;

import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * 带分组索引的列表适配器（SideBar 按字母跳转时使用），分组为字符串
 */
public abstract class SectionAdapter extends BaseAdapter implements SectionIndexer {
}
