// Stand-in for the Easemob (环信) chat SDK's conversation, which is not served: the messages
// exchanged with one peer, oldest first, kept in memory by EMChatManager.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    /**
     * 返回一份副本, 按时间先后。
     */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }
}
