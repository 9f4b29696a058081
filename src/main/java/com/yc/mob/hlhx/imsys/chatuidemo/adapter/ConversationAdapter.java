package com.yc.mob.hlhx.imsys.chatuidemo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.imsys.chatuidemo.utils.ChatUtils;
import com.yc.mob.hlhx.imsys.chatuidemo.utils.SmileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 会话列表的适配器：名字、最后一条消息、时间和未读数
 */
public class ConversationAdapter extends ArrayAdapter<EMContact> {

    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public ConversationAdapter(Context context, int textViewResourceId, List<EMContact> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.row_chat_history, null);
        }
        EMContact contact = getItem(position);
        String username = contact.getUsername();
        EMConversation conversation = EMChatManager.getInstance().getConversation(username);
        ((TextView) convertView.findViewById(R.id.name)).setText(
                contact instanceof EMGroup ? ((EMGroup) contact).getGroupName() : username);
        TextView unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
        if (conversation.getUnreadMsgCount() > 0) {
            unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.INVISIBLE);
        }
        if (conversation.getMsgCount() != 0) {
            EMMessage lastMessage = conversation.getLastMessage();
            ((TextView) convertView.findViewById(R.id.message)).setText(
                    SmileUtils.getSmiledText(getContext(), ChatUtils.getMessageDigest(lastMessage, getContext())),
                    TextView.BufferType.SPANNABLE);
            ((TextView) convertView.findViewById(R.id.time)).setText(timeFormat.format(new Date(lastMessage.getMsgTime())));
        }
        return convertView;
    }
}
