/*
 * Wraps OkHttp for the app's JSON API: get and post both go through request, which builds the call
 * with buildRequest and enqueues it asynchronously. buildRequest puts the configured base URL in
 * front of the path and, when a user is cached, adds a Bearer Authorization header from that
 * user's token. Results are handed back on the main thread through mainHandler, so init must run
 * with a Context before the first request. An HTTP 200 body is parsed as JSON and its success and
 * message fields go to ApiCallback, except for three listed codes, which instead post a
 * KickOffEvent on the default EventBus.
 */
package cn.fenvatro.yqcx.kkyc.copbase.net;

import android.content.Context;
import android.os.Handler;

import cn.fenvatro.yqcx.kkyc.copbase.AppConfig;
import cn.fenvatro.yqcx.kkyc.copbase.cache.BaseUserInfo;
import cn.fenvatro.yqcx.kkyc.copbase.cache.UserInfoCache;
import cn.fenvatro.yqcx.kkyc.copbase.events.KickOffEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api 调用封装
 */

public class ApiClient {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static final ApiClient instance = new ApiClient();
    /**
     * Created by init from the given Context's main looper; every callback in request is delivered
     * through it.
     */
    Handler mainHandler;
    private Context context;

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * 建议在 Application 中初始化
     */
    public void init(Context context) {
        this.context = context;

        mainHandler = new Handler(this.context.getMainLooper());
    }

    /**
     * 发起 request
     */
    private void request(String method, String url, Map<String, String> params,
                         ApiCallback callback) {
        // Each call gets its own OkHttpClient with default settings.
        OkHttpClient client = new OkHttpClient();
        // 准备 request
        Request request = buildRequest(method, url, params);
        // 发送请求
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // Network-level failures arrive here; the IOException message becomes the
                        // callback's message and json is null.
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(false, e.getMessage(), null);
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body is read on OkHttp's background thread before posting, since it
                        // can be read only once and network reads are not allowed on the main
                        // thread.
                        final String body = response.body().string();
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Any status other than 200, including other 2xx codes, is
                                    // reported as a failure with a fixed message and the body is
                                    // discarded.
                                    if (response.code() == 200) {
                                        try {
                                            JSONObject json = new JSONObject(body);
                                            // optInt returns 0 when code is missing or not
                                            // numeric, so such bodies fall through to the normal
                                            // callback.
                                            int code = json.optInt("code");
                                            // 是否需要被踢
                                            if (code == 22101 || code == 22102 || code == 22103) {
                                                // For these codes the caller's callback is not
                                                // invoked at all; handling is left to KickOffEvent
                                                // subscribers.
                                                EventBus.getDefault().post(new KickOffEvent());
                                            } else {
                                                // success defaults to false and message to an empty
                                                // string when the fields are absent.
                                                callback.onResult(json.optBoolean("success"), json.optString("message"), json);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // A body that is not a JSON object ends up here and is
                                            // reported as a failure with the parser's message.
                                            callback.onResult(false, e.getMessage(), null);
                                        }
                                    } else {
                                        callback.onResult(false, "远端的服务器异常", null);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 构建 request
     */
    private Request buildRequest(String method, String url, Map<String, String> params) {
        // The cached user is read from SharedPreferences on every request, so a token saved or
        // cleared through UserInfoCache applies from the next call.
        final BaseUserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
        Request request = null;
        // Method names are compared case-sensitively; anything other than "get" or "post" leaves
        // request null.
        if ("get".equals(method)) {
            // buildUrl must yield an absolute http or https URL here, since HttpUrl.parse returns
            // null for anything it cannot parse.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(buildUrl(url)).newBuilder();
            if (params != null) {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    // Parameters are added in the map's iteration order and percent-encoded by the
                    // builder.
                    urlBuilder.addQueryParameter(key, params.get(key));
                }
            }
            Request.Builder builder = new Request.Builder();
            builder = builder.url(urlBuilder.build()).get();
            if (userInfo != null) {
                builder.addHeader("Authorization", "Bearer " + userInfo.getToken());
            }
            request = builder.build();
        } else if ("post".equals(method)) {
            if (params == null) {
                // An empty map still sends the body {} so every post carries a JSON object.
                params = new HashMap<String, String>();
            }
            // All values are strings, so numbers reach the server as JSON strings; e.g. {age=3} is
            // sent as {"age":"3"}.
            JSONObject json = new JSONObject(params);
            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
            Request.Builder builder = new Request.Builder();
            builder = builder.url(buildUrl(url)).post(body);
            if (userInfo != null) {
                builder.addHeader("Authorization", "Bearer " + userInfo.getToken());
            }
            request = builder.build();
        }
        return request;
    }

    /**
     * Plain string concatenation with no slash handling, so the base URL must end exactly where
     * the path begins.
     */
    public static String buildUrl(String path) {
        return AppConfig.getInstance().getBaseUrl() + path;
    }

    /**
     * 发起 get 请求
     *
     * @param url      请求地址
     * @param params   参数
     * @param callback 回调
     */
    public void get(String url, Map<String, String> params, ApiCallback callback) {
        request("get", url, params, callback);
    }

    /**
     * 发起 post 请求
     *
     * @param url      请求地址
     * @param params   参数
     * @param callback 回调
     */
    public void post(String url, Map<String, String> params, ApiCallback callback) {
        request("post", url, params, callback);
    }


    /**
     * Called on the main thread once per request, except when a kick-off code arrives; json is
     * null on network, status or parse failures and otherwise holds the whole response object.
     */
    public interface ApiCallback {
        void onResult(boolean success, String message, JSONObject json);
    }

}
