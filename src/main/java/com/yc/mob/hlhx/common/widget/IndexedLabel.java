package com.yc.mob.hlhx.common.widget;

/**
 * 标题信息：显示的文字及其菜单编号
 */
public class IndexedLabel {

    private String label;

    private int index;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The options menu id that goes with the title.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
