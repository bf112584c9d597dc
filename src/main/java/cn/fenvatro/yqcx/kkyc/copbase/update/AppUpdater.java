/*
 * Checks the server for a newer build and, when one is flagged, walks the user through downloading
 * and installing it. checkForUpdate posts the installed version code and hands a positive answer
 * to showUpdateDialog. The dialog's update button calls downloadApk, which checks for external
 * storage and write permission, then streams the APK with OkHttp into the Download folder while a
 * progress dialog tracks it. The finished file goes to AppSettingsHelper.install. Every method is
 * static, the passed Context is cast to Activity, and the dialogs are driven through
 * DialogHelper's static calls.
 */
package cn.fenvatro.yqcx.kkyc.copbase.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvatro.yqcx.kkyc.copbase.AppResources;
import cn.fenvatro.yqcx.kkyc.copbase.AppConfig;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient.ApiCallback;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.AppSettingsHelper;
import cn.fenvatro.yqcx.kkyc.copbase.util.DimenUtils;
import cn.fenvatro.yqcx.kkyc.copbase.views.dialog.DialogHelper;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 应用升级检查、更新
 */

public class AppUpdater {

    /**
     * The response arrives asynchronously; a failed request or any answer without an upgrade flag
     * ends quietly with no UI.
     */
    public static void checkForUpdate(final Context context) {
        String versionCodeStr = AppSettingsHelper.getVersionCode(context) + "";

        Map<String, String> param = new HashMap<>();
        param.put("versionCode", versionCodeStr);
        param.put("clientType", "android");
        param.put("businessType", AppConfig.getInstance().getToken());

        ApiClient.getInstance().post("con/dri/v1.0/upgrade/forApp", param, new ApiCallback() {
            @Override
            public void onResult(boolean success, String msg, JSONObject json) {
                if (success) {
                    final JSONObject data = json.optJSONObject("data");
                    UpdateBean info = new Gson().fromJson(data.toString(), UpdateBean.class);
                    // Only isUpgrade == 1 triggers the prompt; any other value, or a null parse
                    // result, does nothing.
                    if (info != null && info.getIsUpgrade() == 1) {
                        // isForce is compared as a string: only "1" makes the dialog
                        // non-cancelable, and null or any other value leaves it cancelable.
                        final boolean cancelable = !"1".equals(info.getIsForce());
                        final String url = info.getApkUrl();
                        showUpdateDialog(context, info.getDescription(), cancelable, url);
                    }
                }
            }
        });
    }

    private static void showUpdateDialog(final Context context, String desc, final boolean cancelable, final String apkUrl) {
        DialogHelper.DialogConfig config = new DialogHelper.DialogConfig.Builder()
                .setWidth(DimenUtils.dpToPx(context, 300.0F))
                .setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorRes.transparent))
                .build();

        View dialogV = View.inflate(context, AppResources.LayoutRes.dialog_update_prompt, null);
        // The view is handed to the dialog before its text and listeners are set; this works
        // because dialogV is the same instance the dialog displays.
        DialogHelper.create(context, config).show("", dialogV, cancelable);
        TextView tv = dialogV.findViewById(AppResources.IdRes.tv_update_memo);
        tv.setText(desc);

        RoundTextView tv_update = dialogV.findViewById(AppResources.IdRes.tv_update);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadApk(context, apkUrl);
            }
        });

        ImageView closeView = dialogV.findViewById(AppResources.IdRes.iv_close_update);
        // For forced updates the close icon is hidden, which leaves the update button as the
        // dialog's only visible action.
        if (!cancelable) {
            closeView.setVisibility(View.GONE);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismiss();
            }
        });
    }

    /**
     * 文件下载
     */
    private static void downloadApk(final Context context, final String apkUrl) {
        // A null path means external storage is not in the MEDIA_MOUNTED state.
        if (getSdCardPath() == null) {
            Toast.makeText(context, AppResources.StringRes.msg_no_sd_card, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without permission, this attempt ends after the request; the callback is empty, so the
        // download starts only on a later tap once the permission is granted.
        if (!ActivityLauncher.hasPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityLauncher.requestPermissions(context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new ActivityLauncher.PermissionCallback() {
                        @Override
                        public void onResult(int requestCode, String[] permissions, boolean[] grantResults) {
                        }
                    });
            return;
        }

        // Resolves to "<external storage root>/Download/", which ensureDirectory creates if
        // missing.
        final String path = getSdCardPath() + File.separator + "Download" + File.separator;
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(apkUrl);
        // Asking for uncompressed content keeps contentLength equal to the bytes actually written,
        // which the percentage calculation below relies on.
        builder.addHeader("Accept-Encoding", "identity");
        Request requestData = builder.get().build();

        // The progress scale runs from 0 to 100, matching the whole-number percentage computed in
        // the read loop.
        DialogHelper.show(context).showProgress("下载", 100, 0, false);
        Call call = client.newCall(requestData);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogHelper.dismiss();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getString(AppResources.StringRes.msg_update_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status reuses the failure path, and the finally block still
                        // closes the response.
                        onFailure(call, null);
                        return;
                    }
                    long total = 0;
                    ResponseBody body = response.body();
                    long totalLen = body.contentLength();
                    // total is still 0 here, so allLen equals the reported content length.
                    long allLen = total + totalLen;
                    is = body.byteStream();
                    // Each download gets a new timestamp name, so an earlier APK in the folder is
                    // not overwritten.
                    String fileName = buildApkName(apkUrl);
                    String finalPath = ensureDirectory(path);
                    File file = new File(finalPath, fileName);
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        total += len;
                        // Example: 512000 of 1024000 bytes gives 0.5 × 100 = 50; the float result
                        // is truncated to an int.
                        final int progress = (int) (total * 1.0f / allLen * 100f);
                        ((Activity) context).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                DialogHelper.show(context);
                                DialogHelper.setProgress(progress);
                            }
                        });
                    }
                    // After the loop the progress dialog is closed before the file is finalized
                    // and installed.
                    DialogHelper.show(context);
                    DialogHelper.dismiss();
                    // The stream is flushed and closed before install so the file is complete on
                    // disk; the second close in finally has no further effect.
                    fos.flush();
                    fos.close();
                    AppSettingsHelper.install(context, file.getPath());
                } catch (Exception e) {
                    // Any exception, including a failed write or a missing body, dismisses the
                    // progress dialog and shows the failure toast through onFailure.
                    onFailure(call, null);
                } finally {
                    // Closing the response also releases the body stream, which is never closed
                    // separately.
                    response.close();
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * 以当前时间生成安装包文件名
     */
    private static String buildApkName(String url) {
        // The url argument is ignored; the name is always the current epoch milliseconds plus
        // ".apk".
        return System.currentTimeMillis() + ".apk";
    }

    /**
     * 保证文件夹存在
     */
    private static String ensureDirectory(String path) {
        File ft = new File(path);
        if (!ft.exists()) {
            // Only the mkdirs result is logged; if it fails, the FileOutputStream in onResponse
            // throws and the failure path runs.
            Log.i("appdev", "--" + ft.mkdirs());
        }
        return ft.getAbsolutePath();
    }

    private static String getSdCardPath() {
        // Only a fully mounted state counts; a read-only mount or no storage returns null.
        boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (exist) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }
}
