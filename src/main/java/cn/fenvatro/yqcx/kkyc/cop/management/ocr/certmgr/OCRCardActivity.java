/*
 * Runs a card capture screen built on CropActivity and turns a captured photo into recognised card
 * data. start configures the crop frame and passes the card type, and onCreate builds an
 * OcrRecognizer for that type. After a capture, isPhotoValid uploads the file, fetches a signature
 * string, and hands the upload key and signature to the recognizer. Success returns the parsed
 * data as the activity result, while each failure shows a toast and reopens the camera.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import cn.fenvatro.certcamera.CropActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.CardResponse;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.recognition.OcrRecognizer;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.net.FileUploader;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class OCRCardActivity extends CropActivity {
    OcrRecognizer recognizer = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card type is read under the same extra key that start writes it under. Changing one
        // key without the other yields null here.
        OcrCardType cardType = (OcrCardType)getIntent().getSerializableExtra("");
        recognizer = new OcrRecognizer(this, cardType);
    }

    @Override
    protected boolean isCaptureAllowed() {
        // This overlay is dismissed at the start of isPhotoValid, which then shows its own.
        ProgressHudUtil.show(this);
        return true;
    }

    @Override
    protected boolean isPhotoValid(File file) {
        ProgressHudUtil.dismiss();
        ProgressHudUtil.show(this);
        // Upload, signature fetch and recognition run as a chain of callbacks, and each stage
        // dismisses the previous overlay and shows its own.
        FileUploader.uploadFile("", file, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(ResponseInfo resp, final String key) {
                ProgressHudUtil.dismiss();
                ProgressHudUtil.show(OCRCardActivity.this);
                HashMap<String, String> map = new HashMap<>();
                ApiClient.getInstance().get("ocr/sign/getSignStr", map, new ApiClient.ApiCallback() {
                    @Override
                    public void onResult(boolean success, String msg, JSONObject body) {
                        ProgressHudUtil.dismiss();
                        if(success) {
                            // The signature is the data string of the response body. The
                            // recognizer sends it as the Authorization header.
                            String sign = body.optString("data");
                            recognize(key, sign);
                        } else {
                            /*识别失败或者错误，打开相机重新拍照*/
                            Toast.makeText(OCRCardActivity.this, msg, Toast.LENGTH_SHORT).show();
                            openCamera();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                ProgressHudUtil.dismiss();
                if(!TextUtils.isEmpty(msg))
                {
                    Toast.makeText(OCRCardActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                // Upload failures with an empty message skip the toast but still reopen the
                // camera.
                openCamera();
            }
        });
        // Returns false straight away; the outcome is decided later in the asynchronous callbacks
        // above.
        return false;
    }

    private void recognize(String key, String sign)
    {
        ProgressHudUtil.show(this);
        recognizer.recognize(key, sign, new OcrRecognizer.RecognizeCallback() {
            @Override
            public void onResult(OcrCardType cardType, boolean success, String msg, CardResponse resp) {
                ProgressHudUtil.dismiss();
                if(success) {
                    // The driver and car card paths of OcrRecognizer set code 0 themselves, while
                    // the ID card path takes the code from the server's item.
                    if(resp.getCode() == 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The recognised data bean goes back to the launcher under the "RESULT"
                        // extra.
                        bundle.putSerializable("RESULT", resp.getData());
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        /*识别失败或者错误，打开相机重新拍照*/
                        Toast.makeText(OCRCardActivity.this, "", Toast.LENGTH_SHORT).show();
                        openCamera();
                    }
                } else {
                    /*识别失败或者错误，打开相机重新拍照*/
                    Toast.makeText(OCRCardActivity.this, msg, Toast.LENGTH_SHORT).show();
                    openCamera();
                }
            }
        });
    }

    public static void start(Context ctx, OcrCardType cardType, int requestCode, ActivityLauncher.ActivityResultListener listener) {
        ActivityLauncher.RouteParams params = ActivityLauncher.params();
        // The crop frame is 454 by 654, a width-to-height ratio of about 0.69.
        params.put("ratio_width", 454);
        params.put("ratio_height", 654);
        params.put("percent_large", 0.800000011920929);
        // Colours are ARGB ints: 0x2F000000 is black at alpha 47 of 255, the corner colour is
        // opaque green and the text colour is opaque white.
        params.put("mask_color", 0x2F000000);
        params.put("top_offset", 0);
        params.put("rect_corner_color", 0xFF00FF00);
        params.put("text_color", 0xFFFFFFFF);

        params.put("", cardType);
        // Each launch targets a file under CameraCardCrop in external storage, named by the
        // millisecond timestamp, so captures made in different milliseconds get different files.
        params.put("IMAGE_PATH", Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/CameraCardCrop/" + System.currentTimeMillis() + ".jpg");
        ActivityLauncher.start(ctx, OCRCardActivity.class, params, requestCode, listener, true);
    }
}
