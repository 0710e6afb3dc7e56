// Stand-in for the Easemob (环信) chat SDK's message, which is not served: a text message only.
// EMChatManager.sendMessage fills in the sender and the time.
package com.easemob.chat;

public class EMMessage {

    private String from;
    private final String to;
    private final String text;
    private long msgTime;

    private EMMessage(String text, String to) {
        this.text = text;
        this.to = to;
    }

    /**
     * 要发给 to 的一条文字消息
     */
    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(text, to);
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }

    void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
