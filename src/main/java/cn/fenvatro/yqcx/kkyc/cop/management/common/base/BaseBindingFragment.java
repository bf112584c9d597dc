/*
 * Gives fragments a fixed setup order. onCreateView inflates the subclass's layout and binds its
 * annotated fields with ButterKnife, onViewCreated then calls initViews followed by initData, and
 * onDestroyView releases the bindings.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseBindingFragment extends Fragment {

    /**
     * Set in onCreateView and used in onDestroyView, so a subclass that overrides onCreateView
     * without calling super leaves it null.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // initData runs after initViews, so loading data can rely on the views being set up.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View mView);

    protected abstract void initData();

    protected void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
