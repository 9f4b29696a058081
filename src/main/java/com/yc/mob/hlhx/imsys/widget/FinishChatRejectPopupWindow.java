/*
 * Lets the user pick a reason for refusing, either from a single-selection list built from a
 * string array or by typing a custom one when the last entry is chosen, and passes that text to a
 * RejectListener. The popup's views are injected by ButterKnife, and only then are the adapter and
 * click handlers wired. The inner adapter keeps the selected position, starting at 0, and while
 * rendering rows it also shows or hides the outer window's input box. OK reads that position to
 * choose between the array entry and the typed text.
 */
package com.yc.mob.hlhx.imsys.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ToastHelper;

/**
 * 拒绝原因输入弹出框
 */
public class FinishChatRejectPopupWindow extends PopupWindow implements View
		.OnClickListener {

	@InjectView(R.id.listView)
	ListView listView; // 拒绝原因列表

	@InjectView(R.id.imsys_ok)
	Button okBtn; // OK按钮

	@InjectView(R.id.imsys_cancel)
	Button cancelBtn; // 取消按钮

	@InjectView(R.id.input)
	EditText inputEditT; // 输入框

	RejectListener listener; // 拒绝接口
	SingleBaseAdapter adapter;


	public FinishChatRejectPopupWindow() {
	}

	/**
	 * Injection must come before initPopup and initAdapter, since both use the injected fields.
	 */
	public FinishChatRejectPopupWindow(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout
				.kw_imsys_inputdenymsg_dialog, null);
		ButterKnife.inject(this, view);
		initPopup(view);
		initAdapter(context);
		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		inputEditT.setOnEditorActionListener(new TextView
				.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent
					event) {
				// Returning true for the enter key consumes that action, so the key has no effect in
				// the input box.
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});

	}

	private void initAdapter(final Context context) {
		adapter = new SingleBaseAdapter(context, context.getResources()
				.getStringArray(R.array.imsys_reject_msg));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int
					position, long id) {
				// Storing the position and then notifying redraws every visible row, which moves
				// the radio check and, through getView, toggles the input box.
				adapter.setSelectPosition(position);
				adapter.notifyDataSetChanged();
				// The last array entry acts as the free-text option: with four entries, tapping
				// position 3 makes the box focusable, focuses it and asks the input method to show
				// the keyboard.
				if (position == adapter.getLists().length-1) {//当选择其它时
					inputEditT.setFocusable(true);
					inputEditT.setFocusableInTouchMode(true);
					inputEditT.requestFocus();
					InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.showSoftInput(inputEditT, 0);
				}
			}
		});
	}

	private void initPopup(View view) {
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.popup_anim);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Touches on the root view that no child consumes dismiss the popup; returning true
		// consumes them.
		view.getRootView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imsys_cancel:
				dismiss();
				break;
			case R.id.imsys_ok:
				if (null != listener) { //拒绝
					String content;
					// With entries A, B, C and Other and position 1 selected, the reason sent is
					// B; with position 3 selected, the typed text is sent instead.
					if (adapter.getSelectPosition() !=
							adapter.getLists().length-1) {//未选择其它
						content = adapter.getLists()[adapter.getSelectPosition()];
					} else {
						content = inputEditT.getText().toString();
						// Blank custom text shows the input's hint as a toast and breaks out
						// before onReject, which leaves the popup open.
						if (CommonUtils.isBlank(content)) {
							ToastHelper.showShort(inputEditT.getHint().toString());
							break;
						}
					}
					// The popup is not dismissed here, even after a reason is sent.
					listener.onReject(content);
				}
				break;
		}
	}

	public void setRejectListener(RejectListener l) {
		this.listener = l;
	}

	/**
	 * 拒绝接口
	 */
	public static interface RejectListener {
		public void onReject(String rejectMsg);
	}

	/**
	 * 拒绝原因弹框的Adapter
	 */
	public class SingleBaseAdapter extends BaseAdapter {

		/**
		 * Starts empty so that getCount returns 0 for an adapter built without data.
		 */
		private String[] lists = {};

		/**
		 * Defaults to the first entry, so a reason is selected even before any tap.
		 */
		private int selectPosition = 0;

		private Context context;


		public SingleBaseAdapter() {

		}

		public SingleBaseAdapter(Context context, String[] lists) {
			this.context = context;
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.length;
		}

		@Override
		public Object getItem(int i) {
			return lists[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup
				viewGroup) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout
						.kw_callsys_denymsg_item, null);
				viewHolder.tipText = (TextView) convertView.findViewById(R.id.tip);
				viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.redioButton);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tipText.setText(lists[position]);
			// Rows are recycled, so the check is cleared first and set only on the selected row;
			// otherwise a reused view would keep a stale check.
			viewHolder.radioButton.setChecked(false);
			if (position == getSelectPosition()) {
				viewHolder.radioButton.setChecked(true);
			}
			// Every row render re-applies this, so the input box follows the current selection
			// after each notifyDataSetChanged.
			if (getSelectPosition() == lists.length - 1) { //当选择了最后一项时
				inputEditT.setVisibility(View.VISIBLE);
			} else {
				inputEditT.setVisibility(View.GONE);
			}
			return convertView;
		}

		public int getSelectPosition() {
			return selectPosition;
		}

		public void setSelectPosition(int selectPosition) {
			this.selectPosition = selectPosition;
		}


		public String[] getLists() {
			return lists;
		}

		/**
		 * Caches a row's views in its tag so that recycled rows skip findViewById.
		 */
		class ViewHolder {
			RadioButton radioButton;
			TextView tipText;
		}
	}
}
