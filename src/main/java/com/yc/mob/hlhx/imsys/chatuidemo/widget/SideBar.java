/*
 * Index strip drawn as a column of labels (a search entry, '#', then A to Z) that jumps an
 * attached ListView to the matching section while touched. onDraw divides the view height evenly
 * among the labels and stores that slot height. Touch handling uses the slot height to map a y
 * coordinate to a label. On press it shows a floating header TextView found in the parent and sets
 * its text to the touched label; release or cancel hides it again.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.DensityUtil;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.imsys.chatuidemo.adapter.SectionAdapter;

public class SideBar extends View {
	private Context mContext;
	private String[] mLetters;
	private ListView mListView;
	private TextView mFloatingHeader;
	private Paint mPaint;
	private float mItemHeight;

	public void setListView(ListView _listView) {
		mListView = _listView;
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mLetters = new String[] { mContext.getString(R.string.search_new), "#",
				"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
				"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
				"Y", "Z" };

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.DKGRAY);
		mPaint.setTextAlign(Align.CENTER);
		mPaint.setTextSize(DensityUtil.sp2px(mContext, 10.0F));
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		final int paddingLeft = getWidth() / 2;
		// Both operands are int, so the slot height is truncated before widening to float. For
		// example, 560 px over 28 labels gives 20, and 570 px also gives 20.
		mItemHeight = getHeight() / mLetters.length;

		for (int i = mLetters.length - 1; i > -1; i--)
			canvas.drawText(mLetters[i], paddingLeft, mItemHeight * (i + 1), mPaint);
	}

	private int getSelectedIndex(float y) {
		// With 20 px slots, a touch at y = 105 gives index 5, the label D (index 0 is the search
		// entry and 1 is '#'). Values outside the range are clamped to the first or last label.
		final int selectedIndex = (int) (y / mItemHeight);
		if (selectedIndex < 0)
			return 0;
		if (selectedIndex > mLetters.length - 1)
			return mLetters.length - 1;
		return selectedIndex;
	}

	private void setHeaderTextAndscroll(MotionEvent event) {
		// Without setListView, a press only shows the header, and its text is not updated.
		if (mListView == null)
			return;

		final String currentLetter = mLetters[getSelectedIndex(event.getY())];

		mFloatingHeader.setText(currentLetter);

		// The adapter must be a SectionAdapter whose sections are Strings. A label with no
		// matching section leaves the list where it is.
		SectionAdapter adapter = (SectionAdapter) mListView.getAdapter();
		final String[] sections = (String[]) adapter.getSections();

		try {
			for (int i = sections.length - 1; i > -1; i--) {
				if (sections[i].equals(currentLetter)) {
					mListView.setSelection(adapter.getPositionForSection(i));
					break;
				}
			}
		} catch (Exception e) {
			Log.e("setHeaderTextAndscroll", e.getMessage());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The header is looked up only on a press. MOVE, UP and CANCEL rely on an earlier DOWN
			// having found it.
			if (this.mFloatingHeader == null)
				this.mFloatingHeader = (TextView) ((View) this.getParent())
						.findViewById(R.id.floating_header);
			this.setHeaderTextAndscroll(event);
			this.mFloatingHeader.setVisibility(View.VISIBLE);

			this.setBackgroundResource(R.drawable.sidebar_background_pressed);

			return true;

		case MotionEvent.ACTION_MOVE:
			this.setHeaderTextAndscroll(event);
			return true;

		case MotionEvent.ACTION_UP:
			this.mFloatingHeader.setVisibility(View.INVISIBLE);
			this.setBackgroundColor(Color.TRANSPARENT);
			return true;

		case MotionEvent.ACTION_CANCEL:
			this.mFloatingHeader.setVisibility(View.INVISIBLE);
			this.setBackgroundColor(Color.TRANSPARENT);
			return true;

		}

		return super.onTouchEvent(event);
	}
}
