package com.mob.pushsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for MobPush (not served by any registry). Push is an outside service, so this plain
 * stand-in keeps the alias and a local registration id, and hands each delivered message (see
 * deliverCustomMessage / deliverNotifyMessage) to the registered receivers.
 */
public class MobPush {

    private static final String registrationId = UUID.randomUUID().toString();
    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static String alias = "";

    public static void getRegistrationId(MobPushCallback<String> callback) {
        callback.onCallback(registrationId);
    }

    public static void setAlias(String alias) {
        // The alias is only stored here and no receiver gets onAliasCallback, unlike MobPush,
        // which registers the alias with the service and reports the result through that callback.
        MobPush.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static void deliverCustomMessage(Context context, MobPushCustomMessage message) {
        for (MobPushReceiver receiver : receivers) {
            receiver.onCustomMessageReceive(context, message);
        }
    }

    public static void deliverNotifyMessage(Context context, MobPushNotifyMessage message) {
        for (MobPushReceiver receiver : receivers) {
            receiver.onNotifyMessageReceive(context, message);
        }
    }
}
