/*
 * Sets the car card type before the parent's onCreate runs, so the parent's creation code sees it.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr;

import android.os.Bundle;

public class OCRCarCardTransitActivity extends OCRCardTransitActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        cardType = "TYPE_CAR_CARD";
        super.onCreate(savedInstanceState);
    }
}
