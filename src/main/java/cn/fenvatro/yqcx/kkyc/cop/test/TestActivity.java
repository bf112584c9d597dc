/*
 * Shows a DFormView from the form_test.json asset in its own activity, without ButterKnife, sets a
 * progress of 0.8 on it and reads one value. Unlike DFormFragment, the read happens directly in
 * onCreate with no delay.
 */
package cn.fenvatro.yqcx.kkyc.cop.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.fenvatro.travel.dform.base.AProgressAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dform);

        // Looked up directly after setContentView, so the id must exist in activity_dform, or this
        // is null.
        DFormView dFormView = findViewById(R.id.dFormView);
        // form_test.json uses the app's own field types (select, vehicleNo), as in DFormFragment.
        PhotoPickerHelper.registerAdapters(dFormView);
        dFormView.setUiData(PhotoPickerHelper.readAssetText(this, "form_test.json"));

        ((AProgressAdapter)dFormView.getAdapter(AProgressAdapter.class)).setProgress(0.8f);

        // The value stored under oil is cast to String; any other stored type throws
        // ClassCastException.
        String oil = (String) dFormView.getValue("oil");
    }
}
