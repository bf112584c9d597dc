package com.mob.pushsdk;

/**
 * Stand-in for MobPush's MobPushNotifyMessage (not served by any registry): a pushed message's content.
 */
public class MobPushNotifyMessage {

    private final String content;

    public MobPushNotifyMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
