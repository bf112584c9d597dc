package cn.fenvatro.yqcx.kkyc.cop.management.common.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.l;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.parkingwang.keyboard.d;
import com.parkingwang.keyboard.view.InputView;

public class VehicleNumberDialog extends DialogFragment {

    /**
     * Prefill happens only if this is set to a non-empty value before onViewCreated runs.
     */
    private String initialNumber = "";
    private InputView inputView;
    private com.parkingwang.keyboard.f keyboard;
    private View.OnClickListener okClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vehicle, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener is optional. It runs before c(), so it can still call
                // getNumber().
                if (null != okClickListener) {
                    okClickListener.onClick(view);
                }
                c();
            }
        });
        inputView = (InputView) view.findViewById(R.id.input_view);
        inputView.d();
        if(!TextUtils.isEmpty(initialNumber)) {
            inputView.b(initialNumber);
        }
        inputView.setItemBorderSelectedColor(n().getResources().getColor(R.color.colorPrimary));
        // Deferred with post so the call runs on a later turn of the UI message loop, after the
        // view is attached.
        inputView.post(new Runnable() {
            @Override public void run() {
                inputView.c();
            }
        });

        keyboard = new com.parkingwang.keyboard.f(n());
        keyboard.a(inputView, d());
        keyboard.b().a(false);
        keyboard.a().b(true).a(true);
        keyboard.a().a(new d(){
            @Override
            public void a(String keyName, boolean isShowing) {
                if (isShowing) {
                    keyboard.b(d().getWindow());
                }
            }
            @Override
            public void b(String keyName, boolean isHiding) {
                keyboard.b(d().getWindow());
            }
        });
    }

    /**
     * Valid only after onViewCreated. Before that inputView is null and this throws
     * NullPointerException.
     */
    public String getNumber ()
    {
        return inputView.getNumber();
    }

    /**
     * 设置点击事件
     */
    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void showDialog (l manager)
    {
        super.a(manager, k());
    }

    /**
     * Takes effect only when called before the view is created. Later calls do not update the
     * input.
     */
    public void setInitialNumber (String initialNumber)
    {
        this.initialNumber = initialNumber;
    }
}
