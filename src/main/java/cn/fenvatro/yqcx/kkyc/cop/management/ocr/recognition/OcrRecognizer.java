/*
 * Sends an uploaded card photo to a recognition service and returns parsed card data through a
 * callback. The card type fixed at construction picks a branch in recognize. ID card sides post a
 * CardTextList to ocr/idcard, driver front and both car sides post a CardMeta to
 * ocr/drivinglicence, and driver back sends nothing. Requests run asynchronously through OkHttp
 * with the signature as the Authorization header, and results reach the callback on the main
 * thread through handler. The static host must be set before any request is built.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.recognition;

import android.content.Context;
import android.os.Handler;

import cn.fenvatro.certcamera.CropActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.CardMeta;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.CardResponse;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.CardTextList;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.TXCarCardDataBean;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.TXDriverCardDataBean;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.TXIDCardDataBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class OcrRecognizer {
    /**
     * Card recognition service, ending in "/"; the Application sets it from its settings.
     */
    public static String host;

    /**
     * Fixed at construction. recognize switches on it, and each branch reports this same type back
     * through its callback.
     */
    private CropActivity.OcrCardType cardType;
    public OcrRecognizer(Context context, CropActivity.OcrCardType cardType)
    {
        this.cardType = cardType;
        // OkHttp runs its callbacks on a worker thread; this handler on the context's main looper
        // carries each result back so callers can touch views.
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Receives the requested card type, the success flag, a message and the response. The message
     * is null on success and may be empty or null on failure, and the response is null on every
     * failure.
     */
    public interface RecognizeCallback
    {
        void onResult(CropActivity.OcrCardType cardType, boolean success, String msg, CardResponse resp);
    }
    /**
     * One Gson instance serialises every request body and parses every reply in this class.
     */
    Gson gson = new Gson();
    Handler handler;

    /**
     * The upload key arrives as fileName and is used as the photo URL, and sign becomes the
     * Authorization token. A null cardType makes the switch throw NullPointerException. A type
     * with no case here does nothing and never calls back.
     */
    public void recognize(String fileName, String sign, RecognizeCallback callback)
    {
        switch(cardType)
        {
            case OCR_CARD_TYPE_ID_CARD_FRONT:
                recognizeIdCardFront(fileName, sign, callback);
                break;
            case OCR_CARD_TYPE_ID_CARD_BACK:
                recognizeIdCardBack(fileName, sign, callback);
                break;
            case OCR_CARD_TYPE_DRIVER_CARD_FRONT:
                recognizeDriverCardFront(fileName, sign, callback);
                break;
            case OCR_CARD_TYPE_DRIVER_CARD_BACK:
                recognizeDriverCardBack(fileName, sign, callback);
                break;
            case OCR_CARD_TYPE_CAR_CARD_FRONT:
                recognizeCarCardFront(fileName, sign, callback);
                break;
            case OCR_CARD_TYPE_CAR_CARD_BACK:
                recognizeCarCardBack(fileName, sign, callback);
                break;
        }
    }

    /**
     * The front request differs from the back only in its hint, "0" here and "1" for the back. The
     * photo URL is the single entry in texts.
     */
    private void recognizeIdCardFront(String photoUrl, String token, RecognizeCallback callback)
    {
        CardTextList textList = new CardTextList();
        textList.setLabel("");
        textList.setHint("0");
        textList.getTexts().add(photoUrl);
        postIdCard(CropActivity.OcrCardType.OCR_CARD_TYPE_ID_CARD_FRONT, photoUrl, gson.toJson(textList), token, callback);
    }

    private void recognizeIdCardBack(String photoUrl, String token, RecognizeCallback callback)
    {
        CardTextList textList = new CardTextList();
        textList.setLabel("");
        textList.setHint("1");
        textList.getTexts().add(photoUrl);
        postIdCard(CropActivity.OcrCardType.OCR_CARD_TYPE_ID_CARD_BACK, photoUrl, gson.toJson(textList), token, callback);
    }

    private void postIdCard(final CropActivity.OcrCardType type, final String photoUrl, String body, String token, final RecognizeCallback callback)
    {
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Request.Builder requestBuilder = new Request.Builder();
        // host is concatenated as is, so it must end in a slash. If host is still null, the URL
        // starts with "null" and the builder throws before any request is sent.
        requestBuilder.url(host + "ocr/idcard")
                .post(requestBody);
        requestBuilder.addHeader("Authorization", token);
        // enqueue returns at once; one of the two callbacks below runs later on an OkHttp thread.
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With a null callback the failure is dropped and nothing else happens.
                if(callback != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onResult(type, false, e.getMessage(), null);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if(callback != null)
                {
                    // The body is read here on the worker thread, because reading it is blocking
                    // I/O and it can be consumed only once.
                    final String responseBody = response.body().string();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Only HTTP 200 is parsed; any other status reports a fixed error
                            // message and no response.
                            if(response.code() == 200)
                            {
                                try
                                {
                                    JSONObject jsonObject = new JSONObject(responseBody);
                                    // Only the first entry of result_list is used. If the key is
                                    // missing, optJSONArray gives null and the length call throws,
                                    // which the catch below turns into a failure carrying the
                                    // exception message.
                                    JSONArray resultList = jsonObject.optJSONArray("result_list");
                                    if(resultList.length() > 0)
                                    {
                                        JSONObject item = resultList.optJSONObject(0);
                                        // The TypeToken keeps the generic argument, which a plain
                                        // class literal would lose to erasure, so the data field
                                        // parses as TXIDCardDataBean.
                                        Type t = new TypeToken<CardResponse<TXIDCardDataBean>>(){}.getType();
                                        CardResponse<TXIDCardDataBean> resp = gson.fromJson(item.toString(), t);
                                        if(type == CropActivity.OcrCardType.OCR_CARD_TYPE_ID_CARD_FRONT)
                                        {
                                            // The photo URL is recorded on the side matching the
                                            // requested type; any type other than ID front that
                                            // reaches this method counts as back.
                                            resp.getData().setLicensePhotoFront(photoUrl);
                                        }
                                        else
                                        {
                                            resp.getData().setLicensePhotoBack(photoUrl);
                                        }
                                        callback.onResult(type, true, null, resp);
                                    }
                                    else
                                    {
                                        // An empty list is a failure with an empty message.
                                        callback.onResult(type, false, "", null);
                                    }
                                }
                                catch(Exception e)
                                {
                                    callback.onResult(type, false, e.getMessage(), null);
                                }
                            }
                            else
                            {
                                callback.onResult(type, false, "识别发生错误", null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Driver front and both car sides send the same CardMeta shape to the same path. They differ
     * in version (1 here, 0 for car front, 2 for car back) and in the bean used to parse the
     * reply.
     */
    private void recognizeDriverCardFront(String photoUrl, String token, RecognizeCallback callback)
    {
        CardMeta meta = new CardMeta();
        meta.setTitle("");
        meta.setVersion(1);
        meta.setCode(photoUrl);
        postDriverCard(CropActivity.OcrCardType.OCR_CARD_TYPE_DRIVER_CARD_FRONT, photoUrl, gson.toJson(meta), token, callback);
    }

    /**
     * No request is made here: the result holds only the back photo URL and sign is unused. The
     * callback runs at once on the calling thread rather than through handler, and this path never
     * sets the response code.
     */
    private void recognizeDriverCardBack(String photoUrl, String token, RecognizeCallback callback)
    {
        CardResponse<TXDriverCardDataBean> resp = new CardResponse<>();
        TXDriverCardDataBean bean = new TXDriverCardDataBean();
        bean.setLicensePhotoBack(photoUrl);
        resp.setData(bean);
        callback.onResult(CropActivity.OcrCardType.OCR_CARD_TYPE_DRIVER_CARD_BACK, true, null, resp);
    }

    /**
     * Parses the reply's data object straight into TXDriverCardDataBean, with no result_list
     * wrapper as in postIdCard.
     */
    private void postDriverCard(final CropActivity.OcrCardType type, final String photoUrl, String body, String token, final RecognizeCallback callback)
    {
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Request.Builder requestBuilder = new Request.Builder();
        // Same endpoint as postCarCard.
        requestBuilder.url(host + "ocr/drivinglicence")
                .post(requestBody);
        requestBuilder.addHeader("Authorization", token);
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(callback != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onResult(type, false, e.getMessage(), null);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if(callback != null)
                {
                    final String responseBody = response.body().string();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if(response.code() == 200)
                            {
                                try
                                {
                                    JSONObject jsonObject = new JSONObject(responseBody);
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    // A missing data object and an empty or missing items list
                                    // both end as failure with an empty message.
                                    if(data!=null)
                                    {
                                        TXDriverCardDataBean driverCard = gson.fromJson(data.toString(), TXDriverCardDataBean.class);
                                        if(driverCard.getItems() != null && driverCard.getItems().size() > 0) {

                                            if(type == CropActivity.OcrCardType.OCR_CARD_TYPE_DRIVER_CARD_FRONT) {
                                                driverCard.setLicensePhotoFront(photoUrl);
                                            } else {
                                                driverCard.setLicensePhotoBack(photoUrl);
                                            }
                                            CardResponse<TXDriverCardDataBean> resp = new CardResponse<>();
                                            // The response object is built locally with code 0,
                                            // which is the value OCRCardActivity checks before
                                            // accepting the data.
                                            resp.setCode(0);
                                            resp.setData(driverCard);
                                            callback.onResult(type, true, null, resp);
                                        }
                                        else
                                        {
                                            callback.onResult(type, false, "", null);
                                        }
                                    }
                                    else
                                    {
                                        callback.onResult(type, false, "", null);
                                    }
                                }
                                catch(Exception e)
                                {
                                    // Malformed JSON or a Gson parse error lands here and is
                                    // reported with the exception's message.
                                    callback.onResult(type, false, e.getMessage(), null);
                                }
                            }
                            else
                            {
                                callback.onResult(type, false, "识别发生错误", null);
                            }
                        }
                    });
                }
            }
        });
    }

    private void recognizeCarCardFront(String photoUrl, String token, RecognizeCallback callback)
    {
        CardMeta meta = new CardMeta();
        meta.setTitle("");
        meta.setVersion(0);
        meta.setCode(photoUrl);
        postCarCard(CropActivity.OcrCardType.OCR_CARD_TYPE_CAR_CARD_FRONT, photoUrl, gson.toJson(meta), token, callback);
    }

    private void recognizeCarCardBack(String photoUrl, String token, RecognizeCallback callback)
    {
        CardMeta meta = new CardMeta();
        meta.setTitle("");
        meta.setVersion(2);
        meta.setCode(photoUrl);
        postCarCard(CropActivity.OcrCardType.OCR_CARD_TYPE_CAR_CARD_BACK, photoUrl, gson.toJson(meta), token, callback);

    }

    /**
     * Mirrors postDriverCard step for step, but parses the data object as TXCarCardDataBean.
     */
    private void postCarCard(final CropActivity.OcrCardType type, final String photoUrl, String body, String token, final RecognizeCallback callback)
    {
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Request.Builder requestBuilder = new Request.Builder();
        // Car cards post to the driving licence path, as postDriverCard does; only the CardMeta
        // version sent by the caller differs.
        requestBuilder.url(host + "ocr/drivinglicence")
                .post(requestBody);
        requestBuilder.addHeader("Authorization", token);
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(callback != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onResult(type, false, e.getMessage(), null);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if(callback != null)
                {
                    final String responseBody = response.body().string();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if(response.code() == 200)
                            {
                                try
                                {
                                    JSONObject jsonObject = new JSONObject(responseBody);
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    if(data != null)
                                    {
                                        TXCarCardDataBean carCard = gson.fromJson(data.toString(), TXCarCardDataBean.class);
                                        // Recognition counts as successful only when at least one
                                        // item came back. For example, an empty items array yields
                                        // failure with an empty message.
                                        if(carCard.getItems() != null && carCard.getItems().size() > 0) {

                                            // Car front stores the URL as the front photo; car
                                            // back, the only other type routed here, stores it as
                                            // the back photo.
                                            if(type == CropActivity.OcrCardType.OCR_CARD_TYPE_CAR_CARD_FRONT) {
                                                carCard.setLicensePhotoFront(photoUrl);
                                            } else {
                                                carCard.setLicensePhotoBack(photoUrl);
                                            }
                                            CardResponse<TXCarCardDataBean> resp = new CardResponse<>();
                                            // Code is set to 0 so that the caller's zero check
                                            // accepts the result.
                                            resp.setCode(0);
                                            resp.setData(carCard);
                                            callback.onResult(type, true, null, resp);
                                        }
                                        else
                                        {
                                            callback.onResult(type, false, "", null);
                                        }
                                    }
                                    else
                                    {
                                        callback.onResult(type, false, "", null);
                                    }
                                }
                                catch(Exception e)
                                {
                                    // Parsing exceptions are reported as failure with their
                                    // message.
                                    callback.onResult(type, false, e.getMessage(), null);
                                }
                            }
                            else
                            {
                                // Non-200 statuses get the same fixed error message that the other
                                // two request methods use.
                                callback.onResult(type, false, "识别发生错误", null);
                            }
                        }
                    });
                }
            }
        });
    }
}
