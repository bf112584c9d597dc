/*
 * Fragment whose whole view is a TextView built in code that shows the text Fragment;
 * TableActivity uses three of them for its later tabs.
 */
package cn.fenvatro.yqcx.kkyc.cop.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextFragment extends Fragment {

    public static TextFragment newInstance() {
        return new TextFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout is inflated and container is not used; the fragment manager attaches the
        // returned view.
        TextView textView = new TextView(getContext());
        textView.setText("Fragment");
        return textView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only calls through to the superclass; no setup happens after the view is created.
        super.onViewCreated(view, savedInstanceState);
    }
}
