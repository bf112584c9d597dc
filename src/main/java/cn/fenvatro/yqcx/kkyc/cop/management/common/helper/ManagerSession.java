/*
 * Keeps the logged-in manager's info in a single cache instance and ends the session. A user
 * counts as logged in exactly when the cache returns non-null info. logout only acts when info is
 * stored: it sends the server logout request, sets the push alias, clears the cache and app
 * settings, then opens the login screen.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.helper;

import android.content.Context;
import android.content.Intent;

import cn.fenvatro.yqcx.kkyc.copbase.cache.UserInfoCache;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.AppSettingsHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.LoginActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.ManagerInfo;

import com.mob.pushsdk.MobPush;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ManagerSession extends UserInfoCache<ManagerInfo> {
  private static final ManagerSession INSTANCE = new ManagerSession();

  public static ManagerSession getInstance() {
    return INSTANCE;
  }

  public static void saveInfo(ManagerInfo userInfo) {
    getInstance().saveUserInfo(userInfo);
  }

  public static ManagerInfo getInfo() {
    return getInstance().getUserInfo(ManagerInfo.class);
  }

  public static boolean isLoggedIn() {
    // Reads the cache each call, so it reflects the last saveInfo or clearUserInfo.
    return getInfo() != null;
  }

  public static void logout(Context context) {
    Map<String, String> params = new HashMap<>();
    ManagerInfo managerInfo = getInfo();
    // With no stored info, nothing is cleared and no screen is opened.
    if (managerInfo != null) {
      // The token is read before clearUserInfo, which would otherwise remove it.
      withdrawToken(managerInfo.getToken(), params);
      getInstance().clearUserInfo(context);
      AppSettingsHelper.clearAll(context);
      // Back to the login page, with every screen of the ended session closed.
      Intent intent = new Intent(context, LoginActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      context.startActivity(intent);
    }
  }

  /**
   * 调用注销接口并清除推送别名
   */
  private static void withdrawToken(String token, Map<String, String> params) {
    String urlLogout = "dm/dri/auth/logout";
    params.put("token", token);

    // The request is only queued; its result is ignored, so local logout goes ahead even if the
    // server call fails.
    ApiClient.getInstance().get(urlLogout, params, new ApiClient.ApiCallback() {

      @Override
      public void onResult(boolean isSuccessful, String errorContent, JSONObject resultJSObject) {
      }
    });

    // Runs right after the request is sent, without waiting for its callback.
    MobPush.setAlias("");
  }
}
