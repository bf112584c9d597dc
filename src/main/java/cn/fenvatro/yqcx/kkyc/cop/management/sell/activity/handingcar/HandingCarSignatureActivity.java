/*
 * Captures a handwritten signature, uploads it as an image and then posts it with a stored detail
 * record to "cm/stock/vehicle/payCar/pay". start passes a HandingCarDetailInfo under
 * "detailItems", and initViews reads it back into detailInfo. save writes the drawing to a
 * timestamped file, saveSignatureImage redraws it over a white background, and FileUploader
 * uploads the file. The upload key becomes signUrl, and only after that does submitPayCar run, so
 * signUrl is set before it is read. A successful submit opens HandingCarListActivity with the
 * record's payCarNo and state "2".
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar;

import android.app.Dialog;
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
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.net.FileUploader;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.dialog.ButtonSpec;
import cn.fenvatro.yqcx.kkyc.copbase.views.dialog.DialogHelper;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.venusic.handwrite.view.HandWriteView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HandingCarSignatureActivity extends BaseActivity {

    @BindView(R.id.signature_view)
    HandWriteView signature;
    /**
     * Set only in the upload success callback, and read by submitPayCar right after.
     */
    private String signUrl;
    /**
     * Points to the Download folder of external storage. The trailing slash lets a file name be
     * appended directly.
     */
    private String saveDir = Environment.getExternalStorageDirectory() + "/Download/";

    /**
     * Replaced in initViews by the "detailItems" extra, so this initial object is only a
     * placeholder until then.
     */
    HandingCarDetailInfo detailInfo = new HandingCarDetailInfo();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ActionBarHelper.showBackTitleBar(currentActivity, getString(R.string.ui_text_sign));

        detailInfo = (HandingCarDetailInfo) getIntent().getSerializableExtra("detailItems");
    }

    @Override
    protected void initListeners() {
    }

    @OnClick(R.id.button_clear)
    void clear() {
        signature.clear();
    }

    @OnClick(R.id.button_save)
    void save() {
        // The progress indicator is dismissed on the no-signature path, on IOException, on a failed
        // upload, and in the submit callback.
        ProgressHudUtil.show(this);
        if (signature.isSign()) {//判断是否有签名
            try {
                // The name is the current time in milliseconds followed by "sign.jpg", for example
                // saveDir + "<millis>sign.jpg". Saves therefore get different files unless two
                // happen in the same millisecond.
                String fileName = saveDir + new Date().getTime() + "sign.jpg";
                // The drawing is written to fileName first. saveSignatureImage then rewrites the
                // same path, so the upload below sends the rewritten file.
                signature.save(fileName, false, 10, false);
                saveSignatureImage(fileName);
                FileUploader.uploadFile(fileName, new FileUploader.UploadCallback() {
                    @Override
                    public void onSuccess(ResponseInfo resp, String key) {
                        signUrl = key;
                        submitPayCar();
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                        ProgressHudUtil.dismiss();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                ProgressHudUtil.dismiss();
            }

        } else {
            Toast.makeText(getBaseContext(), "您还没有签名", Toast.LENGTH_SHORT).show();
            ProgressHudUtil.dismiss();
        }

    }

    /**
     * Reads the saved file into a bitmap and creates a white background of the same size. It draws
     * the signature centred on a new canvas and compresses the result as PNG back to the same
     * path. Because the background takes the signature's own size, the centring offsets are always
     * 0: for a 600x300 image, (600-600)/2 and (300-300)/2 give 0,0.
     */
    public void saveSignatureImage(String signaturepath) {

        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream(signaturepath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap signatureBitmap = BitmapFactory.decodeStream(inStream);
        try {
            inStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        Bitmap bg = Bitmap.createBitmap(signatureBitmap.getWidth(), signatureBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Pixels that are transparent in the signature bitmap come out white once it is drawn over
        // this background.
        bg.eraseColor(Color.parseColor("#ffffff"));//设置白色背景签名
        int bgwidth = bg.getWidth();
        int bgheight = bg.getHeight();
        int imgwidth = signatureBitmap.getWidth();
        int imgheight = signatureBitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(bgwidth, bgheight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(bg, 0, 0, null); // 画入背景图
        cv.drawBitmap(signatureBitmap, (bgwidth - imgwidth) / 2, (bgheight - imgheight) / 2, null); // 画入签名
        cv.save();
        cv.restore();
        FileOutputStream fos = null;
        File mFile = new File(signaturepath);
        try {
            mFile.createNewFile();
        } catch (IOException e1) {
        }
        try {
            fos = new FileOutputStream(mFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds the request from signUrl and the detailInfo getters. payCarTime is the device's
     * current time formatted as "yyyy-MM-dd HH:mm:ss", and the item list goes in as a single JSON
     * string under "item".
     */
    private void submitPayCar() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, String> params = new HashMap<>();
        params.put("signPic", signUrl);
        params.put("licensePlateNo",detailInfo.getLicensePlateNo());
        params.put("payCarNo",detailInfo.getPayCarNo());
        params.put("mileage",detailInfo.getMileage());
        params.put("principal",detailInfo.getPrincipal());
        params.put("payCarTime",sDateFormat.format(new Date()));
        params.put("remark",detailInfo.getRemark());
        params.put("payCarPic",detailInfo.getPayCarPic());
        params.put("fuelGauge",detailInfo.getFuelGauge());
        params.put("inStockPersonName",detailInfo.getInStockPersonName());
        params.put("inStockOperateTime",detailInfo.getInStockOperateTime());
        params.put("inStockBusinessType",detailInfo.getInStockBusinessType());
        params.put("inStockRemarks",detailInfo.getInStockRemarks());

        params.put("item",new Gson().toJson(detailInfo.getItems()));


        ApiClient.getInstance().post("cm/stock/vehicle/payCar/pay", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean isSuccessful, String msg, JSONObject data) {
                // Closes the progress HUD that save opened, on both the success and the failure
                // path.
                ProgressHudUtil.dismiss();
                if (!isSuccessful) {
                    List<ButtonSpec> buttonSpecs = new ArrayList<>(0);
                    buttonSpecs.add(new ButtonSpec(2, "确定"));
                    // Shows the server message in a dialog with one button. The listener dismisses
                    // the dialog only when which is 0.
                    DialogHelper.newInstance().showCommonDialog(HandingCarSignatureActivity.this, getResources().getString(R.string.msg_warning), msg, buttonSpecs, new DialogHelper.ButtonClickListener() {
                        @Override
                        public void onButtonClick(Dialog dialog, int which) {
                            if (which == 0) {
                                dialog.dismiss();
                            }
                        }
                    });
                    return;
                }
                showToast(msg);

                // After the success toast, the list screen is started with a minimal
                // HandingCarInfo carrying only payCarNo and state "2".
                HandingCarInfo handingCarInfo=new HandingCarInfo();
                handingCarInfo.setPayCarNo(detailInfo.getPayCarNo());
                handingCarInfo.setState("2");
                HandingCarListActivity.start(HandingCarSignatureActivity.this,handingCarInfo);

            }
        });

    }

    /**
     * Puts the record into the intent under "detailItems", the key that initViews reads.
     */
    public static final void start(Context context, HandingCarDetailInfo detailInfo) {
        ActivityLauncher.start(context, HandingCarSignatureActivity.class,
                ActivityLauncher.params().put("detailItems", detailInfo));
    }

}
