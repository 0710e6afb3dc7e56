// Stand-in for the Easemob (环信) chat SDK's chat client, which is not served. It keeps everything
// in memory: the logged-in chat id and one conversation per peer; a sent text message is stored in
// the conversation with its receiver. Nothing leaves the process and no message is ever received.
// Callbacks run at once on the calling thread.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

    private static EMChatManager instance;

    private String currentUser;
    /** 会话属于哪个账号(退出后仍记着) */
    private String conversationsOwner;
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    /**
     * id 和密码都不能为空。换了一个账号登录时, 之前账号的会话被清掉。
     */
    public void login(String username, String password, EMCallBack callback) {
        // Any non-empty password is accepted here, where the real Easemob login checks the account
        // and password with its server.
        if (username == null || username.trim().length() == 0 || password == null || password.length() == 0) {
            callback.onError(1, "用户名或密码为空");
            return;
        }
        synchronized (this) {
            if (!username.equals(conversationsOwner)) {
                conversations.clear();
                conversationsOwner = username;
            }
            currentUser = username;
        }
        callback.onSuccess();
    }

    /**
     * 没登录时也算成功。会话保留, 同一账号再登录时还在。
     */
    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isLoggedIn() {
        return currentUser != null;
    }

    /**
     * 和 username 的会话, 没有时新建一个(空的)。
     */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /**
     * 登录后才能发送: 消息记上发送人和时间, 存进和接收人的会话。
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        synchronized (this) {
            if (currentUser == null) {
                callback.onError(2, "未登录");
                return;
            }
            message.setFrom(currentUser);
            message.setMsgTime(System.currentTimeMillis());
            getConversation(message.getTo()).addMessage(message);
        }
        callback.onSuccess();
    }
}
