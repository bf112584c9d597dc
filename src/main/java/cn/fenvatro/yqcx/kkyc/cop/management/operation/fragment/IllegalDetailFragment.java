/*
 * Shows a violation record's main details, including the processor and two photo sets, in a
 * read-only dynamic form built from an asset JSON. The record comes in as a sticky IllegalInfo
 * event on the main thread. Only events whose from value is 2 are put on the form, by reflection,
 * followed by fields that need converting. Processor name and phone are joined into one value, and
 * the two picture fields are parsed from JSON text into lists.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.model.IllegalInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IllegalDetailFragment extends BaseBindingFragment {


    @BindView(R.id.dFormView)
    DFormView dFormView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_illegal_detail;
    }

    @Override
    protected void initViews(View rootView) {
        // The sticky subscription means an IllegalInfo posted before this point is delivered to
        // loadData during register, which can be ahead of the adapter and layout setup that
        // follow.
        EventBus.getDefault().register(this);
        //注册器添加
        PhotoPickerHelper.registerAdapters(dFormView);

        dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_illegal_deatil_view.json"));
        dFormView.setMode(DFormView.MODE_READ);
    }

    @Override
    protected void initData() {
        APhotoAdapter photoAdapter = dFormView.getAdapter(APhotoAdapter.class);
        // Hooks PhotoPickerHelper's listener to the form's photo adapter, looked up by class, so
        // photo fields on this read-only form respond through it.
        photoAdapter.setOnPhotoFieldListener(PhotoPickerHelper.createPhotoListener(getContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loadData(IllegalInfo illegalInfo) {
        // Only from value 2 fills the form, and events with any other value leave it untouched.
        // IllegalListFragment uses from value 1 for its search filters.
        if (illegalInfo.getFrom() == 2&&illegalInfo != null) {
            dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_illegal_deatil_view.json"));
            dFormView.setValueReflex(illegalInfo);

            //姓名电话
            if (!TextUtils.isEmpty(illegalInfo.getProcessorName())&&!TextUtils.isEmpty(illegalInfo.getProcessorTel())){
                // Both parts present gives "N|P" for name N and phone P. Otherwise the two are
                // joined with no separator, so phone P alone gives "P".
                dFormView.setValue("processorName",illegalInfo.getProcessorName() + "|" + illegalInfo.getProcessorTel());
            }else {
                dFormView.setValue("processorName",illegalInfo.getProcessorName() + illegalInfo.getProcessorTel());
            }

            //上报照片
            if (TextUtils.isEmpty(illegalInfo.getInputPicture())||"[]".equals(illegalInfo.getInputPicture())){
                dFormView.setValue("inputPicture",null);
            }else {
                Gson gson = new Gson();
                List<String> inputPicture = gson.fromJson(illegalInfo.getInputPicture(),
                        new TypeToken<List<String>>() {}.getType());
                dFormView.setValue("inputPicture", inputPicture);
            }

            //处理照片
            if (TextUtils.isEmpty(illegalInfo.getHandlePicture())||"[]".equals(illegalInfo.getHandlePicture())){
                dFormView.setValue("handlePicture",null);
            }else {
                Gson gson = new Gson();
                List<String> handlePicture = gson.fromJson(illegalInfo.getHandlePicture(),
                        new TypeToken<List<String>>() {}.getType());
                dFormView.setValue("handlePicture", handlePicture);
            }
        }
    }

}
