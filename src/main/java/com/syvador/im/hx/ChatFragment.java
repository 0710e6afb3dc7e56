/*
 * Shows one conversation from the chat SDK in a ListView and sends text into it. initView builds
 * the view, reads the partner id and loads the conversation. onResume and every successful send
 * reload it through refresh, which copies all of the conversation's messages into the shared
 * messages list that MessageAdapter renders. The send callbacks arrive off the main thread, so
 * their view work is posted back with runOnUiThread. refresh does nothing until initView has
 * created the adapter.
 */
package com.syvador.im.hx;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 和一个人的聊天页: 显示会话里的消息, 发送文字。
 * 不用 arguments: 对方的聊天 id 取自宿主 Activity 的 Intent 里的 "userId"。
 */
public class ChatFragment extends BaseFragment {

    /** 对方的聊天 id */
    private String toChatUsername;
    private ListView listView;
    private EditText etSendMessage;
    /**
     * The adapter's only data source. refresh refills it in place and never replaces it, so the
     * adapter always reads the current list.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private MessageAdapter adapter;

    public ChatFragment() {
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.activity_chat, null);
        setContent(contentView);
        hideTitle();
        // When the extra is missing, refresh returns early and the list stays empty.
        toChatUsername = mActivity.getIntent().getStringExtra("userId");

        listView = (ListView) contentView.findViewById(R.id.list);
        etSendMessage = (EditText) contentView.findViewById(R.id.et_sendmessage);
        // The fragment itself is the listener; onClick picks out the send button by its id.
        contentView.findViewById(R.id.btn_send).setOnClickListener(this);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        // The first load, made once the adapter exists so that refresh's guard passes.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the page comes back, so messages that arrived in the meantime appear.
        refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_send) {
            sendText(etSendMessage.getText().toString());
        }
    }

    private void sendText(String content) {
        // The text is trimmed only for this check. "  " is refused with a toast, while " hi " is
        // sent with its spaces kept.
        if (TextUtils.isEmpty(content.trim())) {
            showToast(getString(R.string.error_send_invalid_content));
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The SDK calls back on its own thread; views are touched on the main thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The input is cleared only after success, so text that failed to send
                        // stays in the field for another try.
                        etSendMessage.setText("");
                        // Rereads the whole conversation so the sent message shows up in order.
                        refresh();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getString(R.string.send_fail));
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 重新读会话, 停在最后一条
     */
    private void refresh() {
        // Before initView the adapter is null, and without a partner id there is no conversation
        // to read.
        if (adapter == null || TextUtils.isEmpty(toChatUsername)) {
            return;
        }
        // Each call replaces the list with a full snapshot of the conversation instead of
        // appending new messages, so repeated calls never duplicate rows.
        messages.clear();
        messages.addAll(EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages());
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Jumps to the newest message. Skipped when the list is empty, since position -1 would
            // not be valid.
            listView.setSelection(messages.size() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {

        /**
         * ListView recycling requires view type values in the range 0..getViewTypeCount() - 1.
         */
        private static final int TYPE_SENT = 0;
        private static final int TYPE_RECEIVED = 1;
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two types, so the ListView keeps received rows and sent rows in separate recycle
            // pools.
            return 2;
        }

        /**
         * 对方发来的用左边的气泡, 其余(自己发的)用右边的
         */
        @Override
        public int getItemViewType(int position) {
            return toChatUsername.equals(messages.get(position).getFrom()) ? TYPE_RECEIVED : TYPE_SENT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The layout is chosen only when inflating. Reusing a recycled convertView is
                // correct because the ListView passes back only views of the same type.
                int layout = getItemViewType(position) == TYPE_RECEIVED ? R.layout.row_received_message : R.layout.row_sent_message;
                convertView = LayoutInflater.from(mActivity).inflate(layout, parent, false);
                holder = new ViewHolder();
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                holder.tvTime = (TextView) convertView.findViewById(R.id.timestamp);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EMMessage message = messages.get(position);
            holder.tvContent.setText(message.getText());
            // getMsgTime is in milliseconds and is shown as year-month-day hour:minute.
            holder.tvTime.setText(timeFormat.format(new Date(message.getMsgTime())));
            return convertView;
        }

        class ViewHolder {
            TextView tvContent;
            TextView tvTime;
        }
    }
}
