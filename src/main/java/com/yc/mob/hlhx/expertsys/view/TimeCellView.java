/*
 * Draws one time cell as a rounded rectangle with a 1px gray border, a fill that depends on its
 * state, and centered text. When the parent does not fix a dimension, the cell sizes itself from
 * the text plus padding. Three flags pick the colors: available, chosen by the client and chosen
 * by the expert, and the expert color wins when both choices are set. The owning grid sets these
 * flags and calls invalidate, and onDraw reads them on the next pass. value holds the cell's time
 * in epoch milliseconds, which the grid compares and formats.
 */
package com.yc.mob.hlhx.expertsys.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.yc.mob.hlhx.R;

public class TimeCellView extends View { 
	private Context context;
	
	private long value;
	private float textSize = 0;
	private Paint paint;
	private String text = "";
	/**
	 * onDraw centers the text with these bounds: x = width/2 - boundsWidth/2 and baseline y =
	 * height/2 + boundsHeight/2, so a 40px-wide string in a 100px cell starts at x = 30.
	 */
	private Rect textBounds;
	
	/**
	 * An unavailable cell is skipped by client taps in the grid and is drawn with the disable
	 * colors unless it is chosen.
	 */
	private boolean available = true;
	
	/**
	 * clientChoosed is set by the grid when the client marks the slot, and proChoosed when the
	 * expert picks one of the client's slots.
	 */
	private boolean clientChoosed;
	private boolean proChoosed;
	
	/**
	 * Every color field holds a color resource id, not an ARGB value, because onDraw resolves each
	 * one through getResources().getColor. Each one must be set through its setter before the cell
	 * draws in a state that uses it.
	 */
	private int normalBgColor = -1;
	private int clientSelectedBgColor = -1; //客户端选取的颜色
	private int proSelectedBgColor = -1; //专家选取的颜色
	private int proSelectedTextColor = -1;
	
	private int disableBgColor = -1;
	private int disableColor = -1;	//客户端选定时段内，专家无法选择的颜色
	
	private int normalTextColor = -1;
	private int selectedTextColor = -1; //客户端选中时的文字颜色
	
	
	public TimeCellView(Context context) {
		super(context);
		this.context = context;
		initPaint();
	}
	
	public TimeCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}
	
	public void setValue(long value) {
		this.value = value;
	}
	
	public long getValue() {
		return this.value;
	}
	
	public void setClientChoosed (boolean chosed) {
		this.clientChoosed = chosed;
	}
	
	public boolean isClientChoosed() {
		return this.clientChoosed;
	}
	
	public void setProChoosed (boolean chosed) {
		this.proChoosed = chosed;
	}
	
	public boolean isProChoosed() {
		return this.proChoosed;
	}
	
	public void setAvaliable (boolean avaliable) {
		this.available = avaliable;
	}
	
	public boolean isAvailable () {
		return available;
	}
	

	public void setNormalBgColor(int normalBgColor) {
		this.normalBgColor = normalBgColor;
	}

	public void setClientSelectedBgColor(int clientSelectedBgColor) {
		this.clientSelectedBgColor = clientSelectedBgColor;
	}

	public void setProSelectedBgColor(int proSelectedBgColor) {
		this.proSelectedBgColor = proSelectedBgColor;
	}

	public void setProSelectedTextColor(int proSelectedTextColor) {
		this.proSelectedTextColor = proSelectedTextColor;
	}

	public void setDisableBgColor(int disableBgColor) {
		this.disableBgColor = disableBgColor;
	}
	
	

	public void setDisableColor(int disableColor) {
	
	this.disableColor = disableColor;
	}

	public void setNormalTextColor(int normalTextColor) {
		this.normalTextColor = normalTextColor;
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
	}

	private void initPaint () {
		// 16sp is converted to pixels with the display metrics, so the text follows the user's
		// font-size setting.
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, this.getResources().getDisplayMetrics());
		
		paint = new Paint();
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		
		textBounds = new Rect();
		// `textBounds` is refreshed in setText and in onMeasure's non-EXACTLY branches, and onDraw
		// centers the text with whatever it last held.
		paint.getTextBounds(text, 0, text.length(), textBounds);
		
	}
	
	/**
	 * invalidate only redraws, so the measured size of a wrap-content cell changes only on the
	 * next layout pass.
	 */
	public void setText (String text) {
		this.text = text;
		paint.getTextBounds(text, 0, text.length(), textBounds);
		this.invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The whole measured area is first filled with font_gray. The state fill is then drawn
		// inset by 1px on each side, which leaves a 1px gray border.
		RectF rectf = new RectF();
		
		rectf.left=0;
		rectf.top=0;
		rectf.right=this.getMeasuredWidth();
		rectf.bottom=this.getMeasuredHeight();
		
		paint.setStrokeWidth((float)1.0);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(this.getResources().getColor(R.color.font_gray));
		canvas.drawRoundRect(rectf, (float)4.0, (float)4.0,paint);
		
		// Fill choice: a cell chosen by both client and expert gets proSelectedBgColor whether or
		// not it is available. Otherwise an available cell gets clientSelectedBgColor when the
		// client chose it and normalBgColor when not, and an unavailable cell gets disableBgColor.
		if (available) {
			if (clientChoosed && proChoosed) {
				paint.setColor(getResources().getColor(proSelectedBgColor));
			} else if (clientChoosed) {
				paint.setColor(getResources().getColor(clientSelectedBgColor));
			} else {
				paint.setColor(getResources().getColor(normalBgColor));
			}
		} else {
			if (clientChoosed && proChoosed) {
				paint.setColor(getResources().getColor(proSelectedBgColor));
			} else if (clientChoosed && available) {
				paint.setColor(getResources().getColor(clientSelectedBgColor));
			} else {
				paint.setColor(getResources().getColor(disableBgColor));
			}
		}
		

		rectf.left=1;
		rectf.top=1;
		rectf.right=this.getMeasuredWidth()-1;
		rectf.bottom=this.getMeasuredHeight()-1;
		
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(rectf, (float)4.0, (float)4.0,paint);
		
		//set font color
		if (available) {
			// Text colors follow the same order as the fill, except that an unavailable cell
			// chosen by the client still gets selectedTextColor and an unchosen unavailable cell
			// gets disableColor.
			if (clientChoosed && proChoosed) {
				paint.setColor(getResources().getColor(proSelectedTextColor));
			} else if (clientChoosed) {
				paint.setColor(getResources().getColor(selectedTextColor));
			} else {
				paint.setColor(getResources().getColor(normalTextColor));
			}
		} else {
			if (clientChoosed && proChoosed) {
				paint.setColor(getResources().getColor(proSelectedTextColor));
			} else if (clientChoosed) {
				paint.setColor(getResources().getColor(selectedTextColor));
			} else {
				paint.setColor(context.getResources().getColor(disableColor));
			}
		}
		
		//draw the time
		canvas.drawText(text, this.getWidth()/2- textBounds.width() / 2, this.getHeight()/2 + textBounds.height() /2 , paint);
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super sets a default size first, and each dimension below then replaces it. EXACTLY
		// keeps the parent's size, and any other mode uses the text bounds plus padding; for
		// example, 50px of text with 8px padding on each side gives 66.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		
		if (widthMode == MeasureSpec.EXACTLY) {
			
		} else {
			paint.setTextSize(textSize);
			paint.getTextBounds(text, 0, text.length(), textBounds);
			widthSize = (int) (textBounds.width() + this.getPaddingLeft() + this.getPaddingRight());
		}
		
		if (heightMode == MeasureSpec.EXACTLY) {
			
		} else {
			
			paint.setTextSize(textSize);
			paint.getTextBounds(text, 0, text.length(), textBounds);
			heightSize = (int) (textBounds.height() + this.getPaddingTop() + this.getPaddingBottom());
		}
		
		this.setMeasuredDimension(widthSize, heightSize);
	}
}
