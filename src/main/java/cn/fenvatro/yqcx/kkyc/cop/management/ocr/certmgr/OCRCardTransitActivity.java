/*
 * Runs a two-step card scan and routes the combined result to a display screen. onCreate reads the
 * card kind from the "TYPE" extra and launches OCRCardActivity for the front side with request
 * code 0. onActivityResult merges each returned bean into cardData. After the front, it launches
 * the back side with request code 1; after the back, it calls calculate and opens the result
 * screen for that card kind. cardData is shared state between mergeCardData and onActivityResult.
 * The front must be merged first, because every back-side case reads or casts the bean the front
 * stored.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.fenvatro.certcamera.CropActivity;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.TXCarCardDataBean;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.TXCardDataBean;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.TXDriverCardDataBean;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.TXIDCardDataBean;

public class OCRCardTransitActivity extends AppCompatActivity implements ActivityLauncher.ActivityResultListener {

    /**
     * Stays "TYPE_ID_CARD" when the launching intent has no "TYPE" extra.
     */
    protected String cardType = "TYPE_ID_CARD";

    /**
     * Null until a front-side result is merged. The back-side cases dereference it, so they depend
     * on the front having been stored.
     */
    TXCardDataBean cardData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("TYPE")) {
            cardType = getIntent().getStringExtra("TYPE");
        }
        OCRCardActivity.start(this, resolveCropType(cardType, 0), 0, this);
    }

    /**
     * Index 0 selects the front side and any other value selects the back. Any type that is
     * neither the ID card nor the driver card, including "TYPE_CAR_CARD" or an unknown string,
     * resolves to the vehicle card.
     */
    protected CropActivity.OcrCardType resolveCropType(String type, int index) {
        if ("TYPE_ID_CARD".equals(type)) {//身份证
            return (index == 0) ? CropActivity.OcrCardType.OCR_CARD_TYPE_ID_CARD_FRONT : CropActivity.OcrCardType.OCR_CARD_TYPE_ID_CARD_BACK;
        } else if ("TYPE_DRIVER_CARD".equals(type)) {//驾驶证
            return (index == 0) ? CropActivity.OcrCardType.OCR_CARD_TYPE_DRIVER_CARD_FRONT : CropActivity.OcrCardType.OCR_CARD_TYPE_DRIVER_CARD_BACK;
        } else {//车辆证
            return (index == 0) ? CropActivity.OcrCardType.OCR_CARD_TYPE_CAR_CARD_FRONT : CropActivity.OcrCardType.OCR_CARD_TYPE_CAR_CARD_BACK;
        }
    }

    /**
     * 合并卡证数据
     */
    private void mergeCardData(CropActivity.OcrCardType cropType, TXCardDataBean data) {
        // Front cases replace cardData with the new bean. Back cases copy only the back-side
        // fields onto the bean kept from the front.
        switch (cropType) {
            case OCR_CARD_TYPE_ID_CARD_FRONT://身份证
                cardData = data;
                break;
            case OCR_CARD_TYPE_ID_CARD_BACK:
                TXIDCardDataBean idOld = (TXIDCardDataBean) cardData;
                TXIDCardDataBean idNew = (TXIDCardDataBean) data;
                idOld.setValid_date(idNew.getValid_date());
                idOld.setAuthority(idNew.getAuthority());
                idOld.setLicensePhotoBack(idNew.getLicensePhotoBack());
                break;
            case OCR_CARD_TYPE_DRIVER_CARD_FRONT://驾驶证
                cardData = data;
                break;
            case OCR_CARD_TYPE_DRIVER_CARD_BACK:
                cardData.setLicensePhotoBack(data.getLicensePhotoBack());
                break;
            case OCR_CARD_TYPE_CAR_CARD_FRONT://车辆证
                cardData = data;
                break;
            case OCR_CARD_TYPE_CAR_CARD_BACK:
                // The back bean's licenseEndDate is filled only by its own calculate, which parses
                // its inspection-record item, so the call must come before the getter below.
                data.calculate();//先计算适用日期
                ((TXCarCardDataBean) cardData).setLicenseEndDate(((TXCarCardDataBean) data).getLicenseEndDate());
                cardData.setLicensePhotoBack(data.getLicensePhotoBack());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling at either step closes this screen without merging or showing results.
        if (resultCode == RESULT_CANCELED) {//返回
            finish();
        } else {
            TXCardDataBean cardDataBean = (TXCardDataBean) data.getSerializableExtra("RESULT");
            // The request code doubles as the side index passed to resolveCropType: 0 is the front
            // and 1 is the back.
            mergeCardData(resolveCropType(cardType, requestCode), cardDataBean);
            // After the front side, the same activity starts the back-side scan and receives its
            // result here again, with request code 1.
            if (requestCode == 0) {
                OCRCardActivity.start(this, resolveCropType(cardType, 1), 1, this);
            } else {
                //将识别字段转换为具体属性
                cardData.calculate();
                // A type string matching none of these three branches opens no result screen, but
                // the activity still finishes.
                if ("TYPE_ID_CARD".equals(cardType)) {//身份证
                    OCRIDCardResultActivity.start(this, (TXIDCardDataBean) cardData);
                } else if ("TYPE_DRIVER_CARD".equals(cardType)) {//驾驶证
                    OCRDriverCardResultActivity.start(this, (TXDriverCardDataBean) cardData);
                } else if ("TYPE_CAR_CARD".equals(cardType)) {//车辆证
                    OCRCarCardResultActivity.start(this, (TXCarCardDataBean) cardData);
                }
                finish();
            }
        }
    }

    public static void start(Context context, String type) {
        // Puts the type under the "TYPE" key that onCreate reads back.
        ActivityLauncher.start(context, OCRCardTransitActivity.class, ActivityLauncher.params().put("TYPE", type));
    }
}
