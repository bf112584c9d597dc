/*
 * Collects a handwritten signature and finishes a vehicle check. On save, the drawn signature is
 * written to a timestamped file in the external Download folder, redrawn over a white background
 * in place, and uploaded. The upload callback stores the returned URL and then calls
 * submitCheckCar, which posts the check record from the intent together with that URL. A progress
 * indicator is shown for each asynchronous step and dismissed on each exit path, and on success
 * the check-car list is opened for this check number.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.net.FileUploader;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.venusic.handwrite.view.HandWriteView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckCarSignatureActivity extends BaseActivity {
    @BindView(R.id.signature_view)
    HandWriteView signature;

    private String signUrl;
    /**
     * Folder for signature files; each save adds a new file here named after the current time.
     */
    private String saveDir = Environment.getExternalStorageDirectory() + "/Download/";
    CheckCarDetailInfo detailInfo = new CheckCarDetailInfo();
    /**
     * override this method to bind listener
     */
    @Override
    protected void initListeners() {
    }

    /**
     * override this method to get layout id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    /**
     * override this method to init yours view
     */
    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ActionBarHelper.showBackTitleBar(currentActivity, getString(R.string.ui_text_sign));
        // Replaces the default instance with the record passed by start. submitCheckCar reads
        // every field from it, so a launch without the extra leaves detailInfo null.
        detailInfo = (CheckCarDetailInfo) getIntent().getSerializableExtra("detailItems");
    }

    @OnClick(R.id.button_clear)
    void clear(){
        signature.clear();
    }

    @OnClick(R.id.button_save)
    void save(){
        // The indicator is dismissed on each branch below: after upload success or failure, on an
        // IOException, or when nothing was signed.
        ProgressHudUtil.show(this);
        boolean hasSigned = signature.isSign();
        // 判断是否已经签名
        if (hasSigned) {
            try {
                //签名保存为jpg图片
                String filepath = saveDir  + new Date().getTime() + "sign.jpg" ;
                signature.save(filepath, false, 10, false);
                // Rewrites the same path before uploading, so the uploaded file is the composited
                // image, not the raw signature.
                drawOnWhiteBackground(filepath);
                FileUploader.uploadFile(filepath, new FileUploader.UploadCallback() {
                    @Override
                    public void onSuccess(ResponseInfo info, String downLoadUrl) {
                        // The URL must be set before submitCheckCar runs, because that method puts
                        // it into the signPic field.
                        signUrl = downLoadUrl;
                        ProgressHudUtil.dismiss();
                        // submitCheckCar shows its own indicator, so the upload indicator is
                        // dismissed first.
                        submitCheckCar();
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                        ProgressHudUtil.dismiss();
                    }
                });
            } catch (IOException e) {
                // Reached when saving or compositing throws an IOException; only the trace is
                // printed and the indicator closed, with no message to the user.
                e.printStackTrace();
                ProgressHudUtil.dismiss();
            }
        } else {
            Toast.makeText(getBaseContext(), "您还没有签名", Toast.LENGTH_SHORT).show();
            ProgressHudUtil.dismiss();
        }
    }

    /**
     * Loads the image at filepath and paints it over a white bitmap of the same size. It then
     * writes the result back to the same path as PNG with quality 100, which the lossless PNG
     * format ignores. Because the background matches the signature's size, the centering offsets
     * are zero: for a 600 by 300 image, (600 - 600) / 2 = 0 and (300 - 300) / 2 = 0. Transparent
     * parts of the signature therefore come out white.
     */
    public void drawOnWhiteBackground(String filepath) {
        // 加载签名图片
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filepath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // decodeStream reads the whole file into memory, so the stream can be closed right after.
        Bitmap bitmap = BitmapFactory.decodeStream(fis);
        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 创建一个和签名图片宽、高一样的空白图片作为背景
        Bitmap whiteBackgroundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //设置保存的背景图片背景是白色(当然你要其他颜色也可以)
        whiteBackgroundBitmap.eraseColor(Color.parseColor("#ffffff"));

        int bigWidth = whiteBackgroundBitmap.getWidth();
        int bigHeight = whiteBackgroundBitmap.getHeight();
        int smallWidth = bitmap.getWidth();
        int smallHeight = bitmap.getHeight();
        // A third bitmap of the same size receives both drawings, white first and signature on
        // top.
        Bitmap newbmp = Bitmap.createBitmap(bigWidth, bigHeight, Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(newbmp);
        cv.drawBitmap(whiteBackgroundBitmap, 0, 0, null);
        cv.drawBitmap(bitmap, (bigWidth - smallWidth) / 2, (bigHeight - smallHeight) / 2,null);
        cv.save();
        cv.restore();

        // The output goes to the input path, overwriting the saved signature file.
        File file = new File(filepath);
        try {
            file.createNewFile();
        } catch (IOException e1) {
        }
        FileOutputStream myFileOutputStream = null;
        try {
            myFileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        newbmp.compress(Bitmap.CompressFormat.PNG, 100, myFileOutputStream);

        try {
            myFileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            myFileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a flat string map of the check record and posts it to the check endpoint. Each scalar
     * field of detailInfo is copied under its server key, and checkCarTime is the current local
     * time in yyyy-MM-dd HH:mm:ss form. The item list is serialized with Gson into one JSON string
     * under item. The server message is toasted in both outcomes, and the list screen is started
     * only on success.
     */
    private void submitCheckCar() {
        ProgressHudUtil.show(this);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String,String> map = new HashMap<>();
        map.put("signPic",signUrl);
        map.put("licensePlateNo",detailInfo.getLicensePlateNo());
        map.put("checkCarNo",detailInfo.getCheckCarNo());
        map.put("checkCarType",detailInfo.getCheckCarType());
        map.put("mileage",detailInfo.getMileage());
        map.put("principal",detailInfo.getPrincipal());
        map.put("checkCarTime",sdf.format(new Date()));
        map.put("remark",detailInfo.getRemark());
        map.put("checkCarPic",detailInfo.getCheckCarPic());
        map.put("fuelGauge",detailInfo.getFuelGauge());
        map.put("inStockPersonName",detailInfo.getInStockPersonName());
        map.put("inStockRemarks",detailInfo.getInStockRemarks());
        map.put("inStockOperateTime",detailInfo.getInStockOperateTime());
        map.put("inStockParkingId",detailInfo.getInStockParkingId());
        map.put("inStockParkingReasonId",detailInfo.getInStockParkingReasonId());
        Gson gson = new Gson();
        String json = gson.toJson(detailInfo.getItems());
        map.put("item",json);
        ApiClient.getInstance().post("cm/stock/vehicle/checkCar/check", map, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean isSuccess, String msg, JSONObject data) {
                ProgressHudUtil.dismiss();
                if (!isSuccess) {
                    showToast(msg);
                } else {
                    showToast(msg);
                    CheckCarInfo checkCarInfo = new CheckCarInfo();
                    checkCarInfo.setCheckCarNo(detailInfo.getCheckCarNo());
                    checkCarInfo.setState("2");
                    CheckCarListActivity.start(CheckCarSignatureActivity.this, checkCarInfo);
                }
            }
        });
    }

    /**
     * The record travels as the detailItems extra, which is the key initViews reads back.
     */
    public static final void start(Context context, CheckCarDetailInfo detailInfo) {
        ActivityLauncher.start(context, CheckCarSignatureActivity.class, ActivityLauncher.params().put("detailItems", detailInfo));
    }
}
