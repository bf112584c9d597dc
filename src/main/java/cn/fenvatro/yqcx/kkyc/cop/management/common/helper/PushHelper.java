/*
 * Sets up MobPush for the app: starts the SDK, stores the device's registration id, binds the
 * alias when a manager is logged in and registers one receiver for incoming messages. The
 * registration id arrives asynchronously and is saved to SpCache when the callback fires. Custom
 * messages bring MainActivity up and toast their content; notification messages only log and
 * toast, and the other receiver callbacks do nothing.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.MainActivity;
import cn.fenvatro.yqcx.kkyc.copbase.util.SpCache;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

public class PushHelper {
  public static void init(Context context) {
    // Must run before any other MobPush call below.
    MobSDK.init(context, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
    MobPush.getRegistrationId(new MobPushCallback<String>() {
      @Override
      public void onCallback(String registrationId) {
        // Fires later on the SDK's callback, so SP_PUSH_TOKEN_KEY may be unset right after init
        // returns.
        saveRegistrationId(registrationId);
      }

      public void saveRegistrationId(String registrationId) {
        SpCache.put("SP_PUSH_TOKEN_KEY", registrationId);
        Log.i("MobPushLog-->registId", registrationId);
      }
    });
    // The alias is only bound if a session already exists when init runs; logout in ManagerSession
    // sets it again.
    if (ManagerSession.getInfo() != null) {
      MobPush.setAlias(ManagerSession.getInfo().getUserInfo().getObjId());
    }

    MobPush.addPushReceiver(new MobPushReceiver() {
      @Override
      public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
        Intent launchIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is required because the receiver's context need not be an Activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
        Log.i("MobPushLog-->Content", mobPushCustomMessage.getContent());
        Toast.makeText(context, mobPushCustomMessage.getContent(), Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        Log.i("MobPushLog-->Content", mobPushNotifyMessage.getContent());
        Toast.makeText(context, mobPushNotifyMessage.getContent(), Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
      }

      @Override
      public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
      }

      @Override
      public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
      }
    });
  }
}
