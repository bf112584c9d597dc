/*
 * Edits one handover check item in a DFormView form built from the
 * "form_delivery_car_item_create.json" asset. start() passes the item under "detailItem" and
 * registers a listener that hands the returned item to a PartDetailCallback on RESULT_OK.
 * initViews preloads state, remark and photos from the item and chooses an editable or read-only
 * form from payCarState. Submit copies the form values back into the same item and returns it
 * under "result".
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

public class HandingCarPartDetailActivity extends BaseActivity{

    @BindView(R.id.dFormView)
    DFormView dFormView;
    @BindView(R.id.button_submit)
    TextView textDone;
    /**
     * Read from "detailItem" in initViews and dereferenced at once for the title, so start() must
     * be given a non-null item.
     */
    HandingCarDetailInfo.HandingCarDetailItem item;

    /**
     * Taken from the "requestType" extra, which start() does not set, so it is 0 there. It is
     * returned with the result.
     */
    private int requestType;
    public static void start(Context context, PartDetailCallback callback,
                             HandingCarDetailInfo.HandingCarDetailItem item) {
        ActivityLauncher.start(context, HandingCarPartDetailActivity.class, ActivityLauncher.params()
                .put("detailItem",item)
               , ActivityLauncher.REQUEST_CODE, new ActivityLauncher.ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // A back press produces no RESULT_OK, so the callback is not called and
                        // the caller's item is left unchanged.
                        if (resultCode == RESULT_OK && ActivityLauncher.REQUEST_CODE == requestCode) {
                            HandingCarDetailInfo.HandingCarDetailItem item = (HandingCarDetailInfo.HandingCarDetailItem) data.getSerializableExtra("result");
                            // A null callback is allowed; the result is then dropped.
                            if(callback!=null){
                                callback.onResult(item);
                            }

                        }
                    }
                });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_handing_car_part_detail;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        requestType = getIntent().getIntExtra("requestType", 0);
        item = (HandingCarDetailInfo.HandingCarDetailItem)getIntent().getSerializableExtra("detailItem");
        ActionBarHelper.showBackTitleBar(this,item.getTypeText());
        PhotoPickerHelper.registerAdapters(dFormView);
        // The form's fields come from a JSON asset, so the keys "state", "remark" and "itemPic"
        // used here must exist in it.
        dFormView.setUiData(PhotoPickerHelper.readAssetText(getBaseContext(), "form_delivery_car_item_create.json"));
        // A null state or "01" leaves the state field at the asset's default option.
        if(item.getState()!=null&&!"01".equals(item.getState())){
            ((SectionBean) dFormView.getData().get("state")).setDefaultValue(item.getState());
        }
        // Null remark and picture values are skipped, leaving those fields empty.
        if(item.getRemark()!=null){
            dFormView.setValue("remark", item.getRemark());
        }
        if(item.getItemPic()!=null){
            dFormView.setValue("itemPic", item.getItemPic());
        }
        // payCarState "1" uses MODE_MODIFY with the submit button shown. Any other value uses
        // MODE_READ and hides submit.
        if("1".equals(item.getPayCarState())){
            dFormView.setMode(DFormView.MODE_MODIFY);
        }else {
            dFormView.setMode(DFormView.MODE_READ);
            textDone.setVisibility(View.GONE);
        }

    }

    /**
     * The cast assumes the form registered an APhotoAdapter through
     * PhotoPickerHelper.registerAdapters in initViews.
     */
    @Override
    protected void initListeners() {

        ((APhotoAdapter) dFormView.getAdapter(APhotoAdapter.class)).setOnPhotoFieldListener(PhotoPickerHelper.createPhotoListener(this));

    }
    /**
     * 保存数据
     */
    private void saveResult() {

        // Changes the item received from the intent, which is then returned whole, keeping any
        // fields the form does not show.
        item.setRemark(dFormView.getValueText("remark")); // 返回信息描述
        item.setItemPic(dFormView.getValueText("itemPic")); // 返回图片
        item.setState(dFormView.getValueText("state")); // 解决类型
        // state stores the option's value text, while statText takes the chosen option's display
        // text.
        item.setStatText(((SectionBean.OptionsBean) dFormView.getValue("state")).getText()); // 解决状态
        Intent intent = new Intent();
        intent.putExtra("result", item);
        intent.putExtra("requestType", requestType);
        // The result must be set before finish so the listener in start() receives it.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Wired by the generated binding through a debounced click listener on button_submit, which is
     * hidden in read mode.
     */
    @OnClick(R.id.button_submit)
    void done() {
        saveResult();
        finish();

    }
    /**
     * Receives the edited item only when the screen ends with RESULT_OK.
     */
    public interface PartDetailCallback {
        void onResult(HandingCarDetailInfo.HandingCarDetailItem item);
    }
}
