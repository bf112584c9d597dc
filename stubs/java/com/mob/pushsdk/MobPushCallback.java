package com.mob.pushsdk;

/**
 * Stand-in for MobPush's MobPushCallback (not served by any registry).
 */
public interface MobPushCallback<T> {
    void onCallback(T data);
}
