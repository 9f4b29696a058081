/*
 * Shows a feedback conversation from the Umeng feedback SDK as a chat list and sends the user's
 * replies. onCreate takes the agent's default Conversation, binds ReplyAdapter, and calls
 * syncReplies. ReplyAdapter reads the conversation's reply list directly on every count, item and
 * view call. Sending adds a user reply locally, refreshes the list through the handler, then
 * syncs. Pull-to-refresh also syncs, and the sync listener stops the spinner when developer
 * replies arrive.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * [Feedback 对话框页面]
 */
public class CustomActivity extends BaseFragmentActivity {

    private ListView replyListView;
    private FeedbackAgent feedbackAgent;
    private Conversation conversation;
    private Context context;

    /**
     * Two row layouts: user replies are type 0 and developer replies type 1. getItemViewType must
     * return values below viewTypeCount.
     */
    private final int viewTypeCount = 2;
    private final int userReplyType = 0;
    private final int devReplyType = 1;

    private ReplyAdapter replyAdapter;
    private Button sendButton;
    private EditText contentInput;
    private SwipeRefreshLayout refreshLayout;

    private final String className = CustomActivity.class.getName();

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so every
     * message refreshes the adapter on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            replyAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        context = this;
        initViews();

        feedbackAgent = new FeedbackAgent(this);

        conversation =  new FeedbackAgent(this).getDefaultConversation();
        replyAdapter = new ReplyAdapter();
        replyListView.setAdapter(replyAdapter);
        syncReplies();

        // Scrolls to the newest reply held locally right after the sync starts; an empty list
        // gives a selection of -1.
        replyListView.setSelection(conversation.getReplyList().size() - 1);
    }

    @Override
    public String getPageName() {
        return "Feedback";
    }

    @Override
    public void initData() {
        setToolbarTitle("意见反馈");
    }

    private void initViews()
    {
        replyListView = (ListView) findViewById(R.id.fb_reply_list);
        sendButton = (Button) findViewById(R.id.fb_send_btn);
        contentInput = (EditText) findViewById(R.id.fb_send_content);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.fb_reply_refresh);
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read before the field is cleared. An empty message still clears the
                // field but adds nothing.
                String content = contentInput.getText().toString();
                contentInput.getEditableText().clear();
                if (!TextUtils.isEmpty(content)) {
                    // The reply is added locally and shown through the handler before the sync
                    // sends it.
                    conversation.addUserReply(content);
                    handler.sendMessage(new Message());
                    syncReplies();
                    replyListView.setSelection(conversation.getReplyList().size() - 1);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                syncReplies();
            }
        });

        contentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping or focusing the input scrolls to the last row after 500 ms rather than
                // at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        replyListView.setSelection(replyListView.getCount()-1);
                    }
                }, 500);
            }
        });

        contentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus)
                {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            replyListView.setSelection(replyListView.getCount()-1);
                        }
                    }, 500);
                }else
                {
                    // Losing focus hides the keyboard for the input.
                    hideKeyboard(CustomActivity.this,contentInput);
                }
            }
        });
    }

    // 同步反馈会话并刷新列表
    private void syncReplies() {
        // Only onReceiveDevReply stops the refresh spinner. onSendUserReply just scrolls to the
        // newest reply.
        conversation.sync(new SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> replyList) {
                replyListView.setSelection(conversation.getReplyList().size() - 1);
            }

            @Override
            public void onReceiveDevReply(List<Reply> replyList) {
                refreshLayout.setRefreshing(false);
                handler.sendMessage(new Message());

                if (replyList != null && replyList.size() < 1) {
                }
            }

        });
        // Refreshes right away with the local list, before either sync callback has fired.
        replyAdapter.notifyDataSetChanged();
    }

    /**
     * Holds no copy of its own; each method reads conversation.getReplyList() at call time.
     */
    class ReplyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversation.getReplyList().size();
        }

        @Override
        public Object getItem(int position) {
            return conversation.getReplyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeCount;
        }

        @Override
        public int getItemViewType(int position) {
            // A reply whose type is "dev_reply" is type 1, and anything else is type 0.
            return "dev_reply".equals(conversation.getReplyList()
                    .get(position).type) ? devReplyType : userReplyType;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Reply reply = conversation.getReplyList().get(position);
            ReplyViewHolder holder;
            // ListView hands back a convertView only from rows of the same view type, so a reused
            // view already has the layout this branch would inflate. This holds only while
            // getItemViewType and this branch test type the same way.
            if (convertView == null) {
                if ("dev_reply".equals(reply.type)) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.custom_fb_dev_reply, null);
                } else {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.custom_fb_user_reply, null);

                }
                holder = new ReplyViewHolder();
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.fb_reply_content);
                holder.progressBar = (ProgressBar) convertView
                        .findViewById(R.id.fb_reply_progressBar);
                holder.failedIcon = (ImageView) convertView
                        .findViewById(R.id.fb_reply_state_failed);
                holder.dateText = (TextView) convertView.findViewById(R.id.fb_reply_date);
                convertView.setTag(holder);

            } else {
                holder = (ReplyViewHolder) convertView.getTag();
            }
            holder.contentText.setText(reply.content);

            // Send-state indicators apply only to user rows. "not_sent" shows the failed icon,
            // "sending" shows the progress bar, and any other status hides both.
            if (!"dev_reply".equals(reply.type)) {
                if ("not_sent".equals(reply.status)) {
                    holder.failedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.failedIcon.setVisibility(View.GONE);
                }

                if ("sending".equals(reply.status)) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                }

            }

            //与下一条回复时间相差超过100秒，则显示时间
            if(position+1 < conversation.getReplyList().size())
            {
                Reply nextReply = conversation.getReplyList().get(position +1);
                // created_at is in milliseconds, so 100000 is 100 s. For example, 1,000,150,000
                // minus 1,000,000,000 is 150000, which shows the date. The last row never enters
                // this branch; its dateText is hidden in the else below.
                if(nextReply.created_at - reply.created_at > 100000)
                {
                    Date date = new Date(reply.created_at);
                    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    holder.dateText.setText(format.format(date));
                    holder.dateText.setVisibility(View.VISIBLE);
                }else
                {
                    holder.dateText.setVisibility(View.GONE);
                }
            }else
            {
                holder.dateText.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Caches the four child views in the row's tag so a recycled row skips findViewById.
         */
        class ReplyViewHolder {
            TextView contentText;
            ProgressBar progressBar;
            ImageView failedIcon;
            TextView dateText;
        }

    }
}
