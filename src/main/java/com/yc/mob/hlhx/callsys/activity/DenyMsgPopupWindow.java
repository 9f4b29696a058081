/*
 * Shows a full-screen popup that lists call-refusal reasons as single-choice radio rows, with the
 * last row standing for a reason the user types. The list adapter reads messages and
 * selectedIndex. A row tap updates selectedIndex and redraws the rows; for the last row it also
 * focuses the input box and opens the keyboard. The caller's one listener serves both buttons. On
 * OK it can take the chosen index from getSelectedIndex, the text from getMessages, and the typed
 * text from the EditText kept in the OK button's tag.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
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

import com.yc.mob.hlhx.R;

import java.util.List;

/**
 * 拒绝通话原因弹出框。最后一项为自填原因，其文字取自 OK 按钮 tag 上的输入框。
 */
public class DenyMsgPopupWindow extends PopupWindow {

    private List<String> messages;
    /**
     * Starts at 0, so the first reason is checked before any tap.
     */
    private int selectedIndex = 0;
    private ListView listView;
    private EditText inputEditT;
    private BaseAdapter adapter;

    public DenyMsgPopupWindow(final Activity context, View.OnClickListener listener, List<String> messages) {
        this.messages = messages;
        View view = LayoutInflater.from(context).inflate(R.layout.kw_callsys_inputdenymsg_dialog, null);
        listView = (ListView) view.findViewById(R.id.listView);
        inputEditT = (EditText) view.findViewById(R.id.input);
        Button okBtn = (Button) view.findViewById(R.id.ok);
        Button cancelBtn = (Button) view.findViewById(R.id.cancle);
        // The tag hands the input box to the caller's listener, which receives only the clicked
        // view.
        okBtn.setTag(inputEditT);
        okBtn.setOnClickListener(listener);
        cancelBtn.setOnClickListener(listener);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // Focusable so that the EditText inside the popup can take keyboard input.
        setFocusable(true);
        setAnimationStyle(R.style.popup_anim);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return DenyMsgPopupWindow.this.messages.size();
            }

            @Override
            public Object getItem(int i) {
                return DenyMsgPopupWindow.this.messages.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup viewGroup) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.kw_callsys_denymsg_item, null);
                }
                ((TextView) convertView.findViewById(R.id.tip)).setText(DenyMsgPopupWindow.this.messages.get(position));
                ((RadioButton) convertView.findViewById(R.id.redioButton)).setChecked(position == selectedIndex);
                // Each row redraw sets the input box's visibility from the current choice. With
                // four reasons the box shows only while selectedIndex is 3. A later tap on another
                // row hides it again when the list redraws.
                inputEditT.setVisibility(selectedIndex == getCount() - 1 ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // Redraws every visible row, so the radio buttons follow the new selectedIndex and
                // the input box is shown or hidden to match.
                adapter.notifyDataSetChanged();
                // Only the last row, the typed reason, moves focus to the box and asks the input
                // method to show the keyboard; the other rows leave focus as it is.
                if (position == DenyMsgPopupWindow.this.messages.size() - 1) {
                    inputEditT.setFocusable(true);
                    inputEditT.setFocusableInTouchMode(true);
                    inputEditT.requestFocus();
                    InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(inputEditT, 0);
                }
            }
        });
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public List<String> getMessages() {
        return messages;
    }
}
