/*
 * Text input with a character counter. The constructor inflates a layout, binds its views through
 * ButterKnife and reads numLimit and limitLength from attributes. Each text change, whether from
 * typing or from setContent, rewrites the counter text and its colour and records whether the
 * length exceeds numLimit. With limitLength set, a LengthFilter also caps the input at numLimit
 * characters.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnTextChanged;

import com.yc.mob.hlhx.R;

public class EditTextWithNumShow extends LinearLayout {

    @InjectView (R.id.wrap_layout)
    public LinearLayout mWrapLayout;
    @InjectView (R.id.content)
    public EditText contentEditT;
    @InjectView (R.id.num)
    public TextView numTv;
    
    //限制字数开关
    protected boolean lengthLimited = false;
    //限制多少字
    
    protected int numLimit;
    
    private boolean overLimit = false;


    public EditTextWithNumShow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }
    
    public EditTextWithNumShow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextWithNumShow(Context context) {
        this(context, null);
    }
    
    private void initView(Context context,AttributeSet attrs){
    	// Inflated without a parent, then added as this layout's child at full width.
    	View contentView = LayoutInflater.from(context).inflate(R.layout.kw_common_edittextwithnumshow, null);
    	ButterKnife.inject(this,contentView);
    	addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.EditTextWithNumShow);
    	numLimit = a.getInteger(R.styleable.EditTextWithNumShow_numLimit, -1);
    	lengthLimited = a.getBoolean(R.styleable.EditTextWithNumShow_limitLength, false);
    	a.recycle();
    	if(lengthLimited){
    		contentEditT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(numLimit)});
    	}
    	
    }
    
    @OnTextChanged(R.id.content)
    public void onTextChange(CharSequence charSequence) {
    	String content = charSequence.toString();
    	updateNumText(content);
    }
    
    private void updateNumText(String content){
    	// Nothing is updated unless numLimit is positive. With a limit of 10, a 12-character text
    	// sets overLimit and uses font_04; an 8-character text uses font_02.
    	if(numLimit	== -1 || numLimit <= 0)return;
    	int length = content.length();
    	overLimit = numLimit - length < 0;
    	int color = overLimit ? getResources().getColor(R.color.font_04) :getResources().getColor(R.color.font_02);
    	numTv.setTextColor(color);
    	numTv.setText(getResources().getString(R.string.common_surplus_input,length,numLimit));
    }
    /**
     * editText  文本是否超出限制
     */
    public boolean isOverLimit(){
    	return overLimit;
    }
    /**
     * 获取限制的字数
     */
    public int getNumLimit(){
    	return numLimit;
    }
    
    /**
     * Returns an empty string rather than null when the field has no text.
     */
    public String getContent() {
		return TextUtils.isEmpty(contentEditT.getText()) ? "" : contentEditT.getText().toString() ;
	}

	public void setContent(String content) {
	// The counter is also refreshed here from the argument string itself.
	contentEditT.setText(content);
	updateNumText(content);
	}
	public void setContentEnabled(boolean enabled){
		contentEditT.setEnabled(enabled);
	}

    
        
}
