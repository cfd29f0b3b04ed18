// Stand-in for the Xiaomi push SDK's message, which no registry here serves.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String topic;
    private String alias;
    private String content;

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
