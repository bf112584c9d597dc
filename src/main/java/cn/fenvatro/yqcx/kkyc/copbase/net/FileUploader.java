/*
 * Uploads a file in two asynchronous steps: it first asks the API for an upload token through
 * ApiClient.get on the getUploadToken path, then passes that token to an UploadManager built from
 * the shared configuration. The result is posted to the main thread and reported through
 * UploadCallback, with the download address formed by appending the stored key to the domain
 * returned with the token. The two public uploadFile overloads differ only in taking a File with
 * an optional type or a path string; setUploadHost swaps the configuration for later uploads.
 */
package cn.fenvatro.yqcx.kkyc.copbase.net;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文件上传
 */
public class FileUploader {

    /**
     * Bound to the main looper, so upload results reach callbacks on the UI thread whatever thread
     * the upload manager completes on.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read each time an UploadManager is created, so a setUploadHost call affects only uploads
     * started afterwards.
     */
    private static Configuration configuration = new Configuration.Builder().build();

    /**
     * Uploads go to this host ("host:port", plain http) instead of the service's own zones.
     */
    public static void setUploadHost(String host) {
        configuration = new Configuration.Builder().zone(new FixedZone(new String[]{host})).useHttps(false).build();
    }

    /**
     * 上传文件
     *
     * @param type     类型
     * @param file     待上传文件对象
     * @param callback 上传结果
     */
    public static void uploadFile(String type, final File file,
                                  final UploadCallback callback) {
        final Map<String, String> map = new HashMap<>();
        // A null type is simply left out of the token request's query string.
        if (type != null) map.put("type", type);
        ApiClient.getInstance().get("ftp/file/getUploadToken", map, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String message, JSONObject json) {
                if (success) {
                    // Token and domain come from the response's data object; optString gives empty
                    // strings for missing fields.
                    JSONObject data = json.optJSONObject("data");
                    String token = data.optString("token");
                    String domain = data.optString("domain");
                    // This callback already runs on the main thread because ApiClient delivers
                    // there; the upload itself is asynchronous.
                    uploadFileWithToken(file, token, domain, callback);
                } else {
                    // 获取token失败
                    callback.onFailure(message);
                }
            }
        });
    }

    /**
     * 上传文件
     */
    private static void uploadFileWithToken(File file, String token, final String domain,
                                            final UploadCallback callback) {
        new UploadManager(configuration)
                .put(file, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, final ResponseInfo info, final JSONObject response) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 返回上传结果
                                if (info.isOK()) {
                                    // This key shadows the handler parameter and is taken from the
                                    // response body; e.g. domain "d/" and key "abc" give the
                                    // download address "d/abc".
                                    String key = response.optString("key");
                                    callback.onSuccess(info, domain + key);
                                } else {
                                    // info.error carries the upload manager's error text for the
                                    // failed upload.
                                    callback.onFailure(info.error);
                                }
                            }
                        });
                    }
                }, null);
    }

    /**
     * 上传文件
     *
     * @param path     待上传文件路径
     * @param callback 上传结果
     */
    public static void uploadFile(final String path,
                                  final UploadCallback callback) {
        // No type parameter is sent for path uploads.
        final HashMap<String, String> map = new HashMap<>();
        ApiClient.getInstance().get("ftp/file/getUploadToken", map, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String message, JSONObject json) {
                if (success) {
                    JSONObject data = json.optJSONObject("data");
                    String token = data.optString("token");
                    String domain = data.optString("domain");
                    uploadPathWithToken(path, token, domain, callback);
                } else {
                    // 获取token失败
                    callback.onFailure(message);
                }
            }
        });
    }

    /**
     * 上传文件
     */
    private static void uploadPathWithToken(String path, String token, final String domain,
                                            final UploadCallback callback) {
        new UploadManager(configuration)
                .put(path, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, final ResponseInfo info, final JSONObject response) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 返回上传结果
                                if (info.isOK()) {
                                    String key = response.optString("key");
                                    callback.onSuccess(info, domain + key);
                                } else {
                                    callback.onFailure(info.error);
                                }
                            }
                        });
                    }
                }, null);
    }

    /**
     * Both methods run on the main thread; onFailure receives either the token request's message
     * or the upload error text.
     */
    public interface UploadCallback {
        /**
         * 上传成功
         *
         * @param info     返回的相应对象
         * @param downLoad 文件下载地址
         */
        void onSuccess(ResponseInfo info, String downLoad);

        /**
         * 上传失败
         */
        void onFailure(String retInfo);
    }
}
