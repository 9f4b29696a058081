/*
 * Takes a snapshot of the conversation's messages on each refresh and renders three row kinds:
 * local hints, sent messages and received messages. Binding a sent row also drives sending. A
 * message in CREATE state is marked INPROGRESS and passed to the chat manager, whose callback
 * posts a refresh to the main thread. Tapping the failed mark resets a message to CREATE, so the
 * next bind sends it again. The refreshAndSelect methods cast the context to ChatActivity, so they
 * need that activity as the context.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.imsys.chatuidemo.activity.ChatActivity;
import com.yc.mob.hlhx.imsys.chatuidemo.utils.ChatUtils;
import com.yc.mob.hlhx.imsys.chatuidemo.utils.SmileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * 聊天消息列表的适配器。自己发出、状态为 CREATE 的消息在显示时发送出去；
 * 标记为 "tmp" 的本地提示消息只显示不发送。
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * These values double as view-type indexes and must stay within 0..2 to match
     * getViewTypeCount, so that recycled rows keep the right layout.
     */
    private static final int TYPE_SENT = 0;
    private static final int TYPE_RECEIVED = 1;
    private static final int TYPE_HINT = 2;

    /**
     * Two messages further apart than this get a time line between them.
     */
    private static final long TIME_GAP = 60 * 1000;

    private Context context;
    private EMConversation conversation;
    private String selfNickName;
    private String selfIcon;
    private String peerNickName;
    private String peerIcon;
    private boolean waitingReply;
    /**
     * Empty until the first refresh, so the list shows nothing until refresh is called.
     */
    private EMMessage[] messages = new EMMessage[0];
    /**
     * Bound to the main looper, so refreshes posted from send callbacks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private int avatarSize = JApplication.getServiceManager().dpToPx(40.0F);
    private int imageSize = JApplication.getServiceManager().dpToPx(120.0F);

    public MessageAdapter(Context context, String targetId, int chatType, String selfNickName, String selfIcon,
                          String peerNickName, String peerIcon) {
        this.context = context;
        // The conversation is looked up once here; each refresh re-reads its messages.
        this.conversation = EMChatManager.getInstance().getConversation(targetId);
        this.selfNickName = selfNickName;
        this.selfIcon = selfIcon;
        this.peerNickName = peerNickName;
        this.peerIcon = peerIcon;
    }

    /**
     * While true (the pro has not answered yet), the first message the pro sends starts the chat.
     */
    public void setWaitingReply(boolean waitingReply) {
        this.waitingReply = waitingReply;
    }

    public void refresh() {
        // Copied into an array so that getView works on a fixed snapshot, even if the conversation
        // grows before the next refresh.
        messages = conversation.getAllMessages().toArray(new EMMessage[0]);
        notifyDataSetChanged();
    }

    public void refreshAndSelectLast() {
        refresh();
        // The guard means an empty list never selects index -1.
        if (messages.length > 0) {
            ((ChatActivity) context).getListView().setSelection(messages.length - 1);
        }
    }

    public void refreshAndSelect(int position) {
        refresh();
        ((ChatActivity) context).getListView().setSelection(position);
    }

    public EMMessage getMessage(int position) {
        return messages[position];
    }

    @Override
    public int getCount() {
        return messages.length;
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getMessage(position);
        // The hint check comes before direction, so a "tmp" message is a hint whichever way it was
        // sent.
        if (message.getBooleanAttribute("tmp", false)) {
            return TYPE_HINT;
        }
        return message.direct == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EMMessage message = getMessage(position);
        int type = getItemViewType(position);
        if (convertView == null) {
            int layoutId = type == TYPE_HINT ? R.layout.row_chat_hint
                    : type == TYPE_SENT ? R.layout.row_sent_message : R.layout.row_received_message;
            convertView = View.inflate(context, layoutId, null);
        }
        TextView contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
        if (type == TYPE_HINT) {
            // Hint rows show only the digest text and skip the time, avatar and status.
            contentView.setText(ChatUtils.getMessageDigest(message, context));
            return convertView;
        }

        TextView timeView = (TextView) convertView.findViewById(R.id.timestamp);
        // For example, messages at 10:00:00 and 10:01:30 are 90000 ms apart, which is more than
        // 60000, so the second shows its time. Messages at 10:00:00 and 10:00:40 are not, so the
        // second hides it.
        if (position == 0 || message.getMsgTime() - getMessage(position - 1).getMsgTime() > TIME_GAP) {
            timeView.setText(timeFormat.format(new Date(message.getMsgTime())));
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }

        boolean sent = type == TYPE_SENT;
        ImageLoaderHelper.displayImage((ImageView) convertView.findViewById(R.id.iv_userhead), sent ? selfIcon : peerIcon,
                avatarSize, avatarSize, R.drawable.kw_common_util_avatar_default);
        ((TextView) convertView.findViewById(R.id.tv_userid)).setText(sent ? selfNickName : peerNickName);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_chatimage);
        // Cleared on every bind so that a recycled row that once held a voice message does not
        // keep its player.
        contentView.setOnClickListener(null);
        if (message.getType() == EMMessage.Type.IMAGE) {
            contentView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(imageView, "file://" + ((ImageMessageBody) message.getBody()).getLocalUrl(),
                    imageSize, imageSize, R.drawable.kw_common_default_img);
        } else {
            imageView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            // The text goes through SmileUtils so emoji codes show as images, and SPANNABLE keeps
            // those spans.
            contentView.setText(SmileUtils.getSmiledText(context, ChatUtils.getMessageDigest(message, context)),
                    TextView.BufferType.SPANNABLE);
            if (message.getType() == EMMessage.Type.VOICE) {
                contentView.setOnClickListener(new AudioPlayer(message));
            }
        }

        if (sent) {
            View progressView = convertView.findViewById(R.id.pb_sending);
            View failedView = convertView.findViewById(R.id.msg_status);
            // Both status views are set on every bind because rows are recycled.
            progressView.setVisibility(message.status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
            failedView.setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            // Tapping the failed mark sends the message again.
            failedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting CREATE and refreshing makes the next bind of this row call
                    // sendMessage.
                    message.status = EMMessage.Status.CREATE;
                    refresh();
                }
            });
            if (message.status == EMMessage.Status.CREATE) {
                // getView can run many times for one message; sendMessage sets INPROGRESS at once,
                // so a repeat bind does not send it again.
                sendMessage(message);
            }
        }
        return convertView;
    }

    private void sendMessage(EMMessage message) {
        message.status = EMMessage.Status.INPROGRESS;
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Cleared before posting, so only the first successful send posts the start event.
                if (waitingReply) {
                    waitingReply = false;
                    EventBus.getDefault().post(new ChatActivity.ChatStartEvent() {
                        @Override
                        public boolean isStarted() {
                            return true;
                        }
                    });
                }
                postRefresh();
            }

            @Override
            public void onError(int code, String error) {
                // An error only triggers a redraw; the row then shows whatever status the message
                // carries.
                postRefresh();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * The send callback may come back inside getView, so the list is redrawn afterwards.
     */
    private void postRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }
}
