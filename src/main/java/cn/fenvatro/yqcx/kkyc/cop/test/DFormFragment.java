/*
 * Shows a DFormView built from the form_test.json asset and attaches a few test hooks to it.
 * onCreateView inflates the layout and binds dFormView through ButterKnife. onViewCreated then
 * registers adapters, applies the form data and looks adapters up by class, so it depends on that
 * binding having run first. The rest is a delayed read of one form value, a button that toasts
 * another value, and a dismiss listener that loads options.
 */
package cn.fenvatro.yqcx.kkyc.cop.test;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.travel.dform.base.AProgressAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GradeSelectAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;

public class DFormFragment extends Fragment {

    
    @BindView(R.id.dFormView)
    DFormView dFormView;

    public static DFormFragment newInstance() {
        return new DFormFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.test_dform, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adapters are registered here, before setUiData and before the getAdapter lookups later
        // in this method.
        PhotoPickerHelper.registerAdapters(dFormView);

        dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_test.json"));

        setupSectionAdapter();


        ((AProgressAdapter)dFormView.getAdapter(AProgressAdapter.class)).setProgress(0.8f);

        // Posts to a Handler on the calling thread's looper, here the main thread, and reads
        // fuelGauge after 1000 ms. The String cast throws ClassCastException if the form holds
        // another type under that name.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String oil = (String) dFormView.getValue("fuelGauge");
            }
        }, 1000);

        view.findViewById(R.id.btn_print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the display text of the brand field each time the print button is pressed.
                Toast.makeText(getContext(), dFormView.getValueText("brand"), Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void setupSectionAdapter() {
        final GradeSelectAdapter adapter = dFormView.getAdapter(GradeSelectAdapter.class);
        // Each time a selection is dismissed, options are loaded into that section under
        // INSTOCKTYPE. All three branches make the same call, so cardNo, cardNo3 and any other
        // name are handled identically. A null section name throws at getName().equals.
        adapter.setOnDismissListener(new GradeSelectAdapter.OnDismissListener() {
            @Override
            public void onDismiss(SectionBean sectionBean) {
                if (sectionBean.getName().equals("cardNo")) {
                    adapter.loadOptions(sectionBean, "INSTOCKTYPE");
                } else if (sectionBean.getName().equals("cardNo3")) {
                    adapter.loadOptions(sectionBean, "INSTOCKTYPE");
                } else {
                    adapter.loadOptions(sectionBean, "INSTOCKTYPE");

                }
            }
        });
    }
}
