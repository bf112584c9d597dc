/*
 * Connects HomeFragment's annotated fields and click methods to the views in its inflated layout,
 * and undoes that on unbind. The constructor looks up each required view by id and casts it to the
 * field's type. It wires the two image buttons to the fragment's click methods through debouncing
 * listeners and keeps those two views so unbind can detach their listeners. unbind nulls the
 * fragment's view fields and may run only once.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View mineButtonView;
    private View cameraButtonView;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or the view has another type; the string names the
        // field in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scrollView_menu, "field 'mRecyclerView'", RecyclerView.class);
        View mineView = Utils.findRequiredView(source, R.id.image_button_my, "field 'buttonMine' and method 'onClickMyButton'");
        target.buttonMine = Utils.castView(mineView, R.id.image_button_my, "field 'buttonMine'", ImageButton.class);
        this.mineButtonView = mineView;
        // The debouncing listener lets a quick double tap trigger the method only once.
        mineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMyButton();
            }
        });
        View cameraView = Utils.findRequiredView(source, R.id.image_button_camera, "field 'buttonCamera' and method 'onClickCameraButton'");
        target.buttonCamera = Utils.castView(cameraView, R.id.image_button_camera, "field 'buttonCamera'", ImageButton.class);
        this.cameraButtonView = cameraView;
        cameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCameraButton();
            }
        });
        target.textBarTitle = Utils.findRequiredViewAsType(source, R.id.text_bar_title, "field 'textBarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            // A second unbind is treated as a caller error rather than ignored.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            target.buttonMine = null;
            target.buttonCamera = null;
            target.textBarTitle = null;
            // Removing the listeners stops the views from holding on to the fragment through the
            // click callbacks.
            mineButtonView.setOnClickListener(null);
            this.mineButtonView = null;
            cameraButtonView.setOnClickListener(null);
            this.cameraButtonView = null;
        }
    }
}
