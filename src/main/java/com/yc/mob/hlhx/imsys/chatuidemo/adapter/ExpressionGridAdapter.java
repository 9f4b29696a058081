/*
 * Fills each cell of the expression grid with the drawable whose resource name is the item string.
 * A recycled row_expression view is reused when one is passed in.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.yc.mob.hlhx.R;

import java.util.List;

/**
 * 表情网格的适配器：每项是一个 drawable 名字（ee_1 … ee_35 或 delete_expression）
 */
public class ExpressionGridAdapter extends ArrayAdapter<String> {

    public ExpressionGridAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.row_expression, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
        String filename = getItem(position);
        // getIdentifier resolves the name at run time and returns 0 when no such drawable exists.
        int resId = getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
        imageView.setImageResource(resId);
        return convertView;
    }
}
