/*
 * A deprecated screen that uses the vehicle layout and reads the "carInfo" extra into a field, and
 * registers no listeners. CarOutLibActivity uses the same layout and extra key.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.carManager;

import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.CarInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

@Deprecated
public class CarSeeActivity extends BaseActivity {

    private CarInfo carInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_see;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
    }

    @Override
    protected void initListeners() {

    }
}
