/*
 * Base activity that fixes the setup order for subclasses. onCreate stores the activity reference,
 * sets the layout returned by getLayoutId and binds views with ButterKnife. It then calls
 * initViews and initListeners, so views exist before listeners are attached. onDestroy hides the
 * soft keyboard before teardown, and showToast uses the stored activity as the toast context.
 */
package cn.fenvatro.yqcx.kkyc.copbase.views.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        currentActivity = this;

        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        if (currentActivity == null) {
            currentActivity = this;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        hideKeyboard();
        super.onDestroy();
    }

    protected void hideKeyboard() {
        // peekDecorView returns null while the window has no decor yet; in that case there is no
        // window token, and the keyboard step is skipped.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected final void showToast(String text) {
        Toast.makeText(currentActivity, text, Toast.LENGTH_SHORT).show();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();
}
