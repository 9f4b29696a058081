/*
 * Shows the chat conversations that contain at least one message, for both single contacts and
 * groups, with the most recent conversation first. loadConversations builds the list from the
 * contact map and the group manager and sorts it by last message time, and a ConversationAdapter
 * displays it. refresh rebuilds that adapter, and it runs whenever the fragment becomes visible or
 * resumes. Tapping a row opens ChatActivity for that contact or group. Typing in the search box
 * filters the adapter, and the long-press menu deletes a conversation from the chat SDK, from
 * local storage and from the list.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.imsys.chatuidemo.adapter.ConversationAdapter;
import com.yc.mob.hlhx.imsys.chatuidemo.dao.ConversationDao;
import com.yc.mob.hlhx.imsys.chatuidemo.domain.User;
import com.yc.mob.hlhx.mainsys.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ChatHistoryFragment extends Fragment {
    /**
     * The error row and its message view are only looked up in onActivityCreated, so they stay
     * null before that call.
     */
    public RelativeLayout errorLayout;
    public TextView errorMessageView;
    private Map<String, User> users;
    private InputMethodManager inputMethodManager;
    private ListView listView;
    private EditText searchEditText;
    private ImageButton clearButton;
    private ConversationAdapter adapter;
    /**
     * Starts as false, so the first onResume refreshes the list. onHiddenChanged keeps this flag
     * current.
     */
    private boolean hidden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_conversation_history, container, false);
         return view;
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);

        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        inputMethodManager = (InputMethodManager)getActivity().getSystemService("input_method");

        errorLayout=(RelativeLayout)getView().findViewById(R.id.rl_error_item);
        errorMessageView=(TextView)errorLayout.findViewById(R.id.tv_connect_errormsg);
        // users must be set before loadConversations runs, because that method walks this map.
        users = JApplication.getInstance().getContacts();
        listView = (ListView)getView().findViewById(R.id.list);
        adapter = new ConversationAdapter(getActivity(), 1,this.loadConversations());
        listView.setAdapter(adapter);
        final String cantChatMessage = getResources().getString(R.string.Cant_chat_with_yourself);
        listView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                EMContact contact = adapter.getItem(position);
                // Chatting with yourself is refused: the row's username is compared against the
                // signed-in user's name, and a toast is shown instead of opening a chat.
                if (((EMContact) adapter.getItem(position)) .getUsername().equals(JApplication.getInstance().getUsername())) {
                    Toast.makeText(getActivity(), cantChatMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                else {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    // Group rows pass the chat type and the group id. Contact rows pass only
                    // userId and leave ChatActivity's default chat type in effect.
                    if (contact instanceof EMGroup) {
                        intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
                        intent.putExtra("groupId", (((EMGroup)contact).getGroupId()));
                    }
                    else {
                        intent.putExtra("userId", contact.getUsername());
                    }
                    startActivity(intent);
                }
            }
        });
        registerForContextMenu(listView);
        this.listView.setOnTouchListener( new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Hides the keyboard only when the window's soft-input mode is not the hidden
                // state and some view has focus, because the focused view's window token is
                // needed. Returning false lets the list still handle the touch for scrolling and
                // clicks.
                if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getActivity().getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        searchEditText = (EditText) getView().findViewById(R.id.query);
        clearButton = (ImageButton) getView().findViewById(R.id.search_clear);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The adapter's filter narrows the rows shown by the typed text. The clear button
                // becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
                adapter.getFilter().filter(s);
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with empty text, which removes the filter
                // and hides this button again.
                searchEditText.getText().clear();

            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // After a deletion the host activity is cast to MainActivity to refresh the unread count,
        // so this fragment must be hosted by MainActivity.
        if (item.getItemId() == R.id.delete_message) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo();
            EMContact tobeDeteleContact =  adapter
                    .getItem(info.position);

            boolean isGroup = tobeDeteleContact instanceof EMGroup;
            // 删除此会话
            EMChatManager.getInstance().deleteConversation(tobeDeteleContact.getUsername(), isGroup);
            // The conversation is also removed from the local conversation table. It is then taken
            // out of the adapter so the row disappears without reloading the whole list.
            ConversationDao conversationDao = new ConversationDao(getActivity());
            conversationDao.deleteConversation(tobeDeteleContact.getUsername());
            adapter.remove(tobeDeteleContact);
            adapter.notifyDataSetChanged();

            // 更新消息未读数
            ((MainActivity)getActivity()).updateUnreadCount();

            return true;
        }
        // Menu items other than delete fall through to the default handling.
        return super.onContextItemSelected(item);
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        // Rebuilds the whole adapter from the chat SDK's current state instead of updating rows in
        // place, so new messages and deletions made elsewhere appear on screen.
        adapter = new ConversationAdapter(getActivity(), R.layout.row_chat_history,this.loadConversations());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Contacts come from the users map and groups from the group manager. Each is kept only when
     * its conversation's message count is above zero, so contacts or groups with empty
     * conversations never appear.
     */
    private List<EMContact> loadConversations () {

        // 获取所有会话
        List<EMContact> contacts = new ArrayList<EMContact>();

        for (User user : users.values()) {

                EMConversation conversation = EMChatManager.getInstance().getConversation(user.getUsername());
                if (conversation.getMsgCount() > 0) {
                    contacts.add(user);
                }

        }

        // 有消息的群组会话
        List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
        for (EMGroup group : groups) {

                EMConversation conversation = EMChatManager.getInstance().getConversation(group.getGroupId());
                if (conversation.getMsgCount() > 0) {
                    contacts.add(group);
                }
        }
        // 排序
        sortByLastMessageTime(contacts);

        return contacts;
    }
    /**
     * 根据最后一条消息的时间排序
     *
     * @param usernames
     */
    private void sortByLastMessageTime(List<EMContact> usernames) {
        // A raw Comparator is used, so each argument is cast to EMContact before comparing.
        Collections.sort(usernames, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByLastMessage((EMContact) lhs, (EMContact) rhs);
            }

            // message1 is the last message of rhs and message2 is the last message of lhs, which
            // puts newer conversations first. For example, with lhs last at 100 and rhs last at
            // 200, the result is 1, so lhs sorts after rhs.
            public int compareByLastMessage(EMContact lhs, EMContact rhs) {
                EMConversation conversation1 = EMChatManager.getInstance().getConversation(lhs.getUsername());
                EMMessage message1 = EMChatManager.getInstance().getConversation(rhs.getUsername()).getLastMessage();
                EMMessage message2 = conversation1.getLastMessage();
                // Equal times return 0. Collections.sort is stable, so ties keep the load order,
                // with contacts before groups.
                if (message1.getMsgTime() == message2.getMsgTime()) {
                    return 0;
                } else if (message1.getMsgTime() > message2.getMsgTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The visibility is remembered so that onResume skips the refresh while the fragment is
        // hidden.
        this.hidden = hidden;
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh relies on onActivityCreated having already set up listView and users.
        if (!hidden) {
            refresh();
        }

    }

}
