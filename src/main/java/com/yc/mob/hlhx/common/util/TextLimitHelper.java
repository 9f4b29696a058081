/*
 * Two helpers for text inputs capped at AppConstants.MAX_INPUT_LENGTH: one shows how many
 * characters remain or overflow, and the other cuts overlong input back to the cap.
 */
package com.yc.mob.hlhx.common.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.mob.hlhx.R;

/**
 * 文本输入限制帮助类
 * 
 */
public class TextLimitHelper
{
    /**
     * 显示输入字数提示
     */
    public static void showRemainingCount(Context context, TextView textRemaining, String content)
    {
    	// content must not be null. The number shown is what is left of MAX_INPUT_LENGTH.
    	int remainingWords = AppConstants.MAX_INPUT_LENGTH - content.length();
        // Past the limit the overflow shows in font_04: 2005 characters give -5, and the text
        // shows 5. Otherwise the remainder shows in font_02.
        if(remainingWords<0)
            textRemaining.setTextColor(context.getResources().getColor(R.color.font_04));
        else
        	textRemaining.setTextColor(context.getResources().getColor(R.color.font_02));
        textRemaining.setText(context.getResources().getString(R.string.callsys_sendrequest_remaining, Math.abs(remainingWords)));
    }
    
    /**
     *  显示输入限制
     */
    public static void limitInputLength(Context context, EditText edtContent)
    {
        if (!CommonUtils.isBlank(edtContent.getText()))
        {
            if (edtContent.getText().length() > AppConstants.MAX_INPUT_LENGTH)
            {
            	// Keeps the first 2000 characters, so 2003 become 2000, then moves the cursor to
            	// the end and shows the beyond toast.
            	edtContent.setText(edtContent.getText().toString().substring(0, AppConstants.MAX_INPUT_LENGTH));
                edtContent.setSelection(edtContent.getText().length());
                
                String prompt = context.getResources().getString(R.string.beyond);
                ToastHelper.showShort(prompt);
            }
        }
    }
}
