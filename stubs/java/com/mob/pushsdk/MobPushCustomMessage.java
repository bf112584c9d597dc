package com.mob.pushsdk;

/**
 * Stand-in for MobPush's MobPushCustomMessage (not served by any registry): a pushed message's content.
 */
public class MobPushCustomMessage {

    private final String content;

    public MobPushCustomMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
