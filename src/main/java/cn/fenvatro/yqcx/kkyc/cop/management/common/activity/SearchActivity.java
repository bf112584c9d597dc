/*
 * Provides a reusable pick-from-search screen whose search logic comes from the caller. start
 * stores the caller's SearchFilter in a static field and launches the activity through
 * ActivityLauncher, with a listener that casts the returned "result" extra to ISearchModel and
 * hands it to the callback. Inside the activity the filter is called once on open, again on every
 * text change, and on the adapter's error and empty retry buttons, each time with firstPage true.
 * The filter fills the shared results list and refreshes the adapter itself. Tapping a row returns
 * that row and closes the screen.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.ISearchModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    @BindView(R.id.edit_gas_num)
    EditText editNum;
    @BindView(R.id.image_gas_delete)
    ImageView delete;
    @BindView(R.id.rlv_list)
    RecyclerView rlvList;

    /**
     * Static so the filter given to start() reaches the new activity instance. A later start()
     * replaces it. It is null when the system restores this screen in a new process, and onCreate
     * then closes the screen.
     */
    private static SearchActivity.SearchFilter searchFilter;
    /**
     * Owned by the activity but filled by the filter; the adapter is built over this same list, so
     * rows the filter adds appear once it notifies the adapter.
     */
    private List<ISearchModel> results;
    private SearchActivity.SearchAdapter adapter;

    /**
     * Implementations receive the trimmed query, a first-page flag, the list to fill, the adapter
     * to refresh and the input field.
     */
    public interface SearchFilter{
        void search(String key, boolean firstPage, List<ISearchModel> results, BaseRecyclerAdapter adapter, EditText editText);
    }

    public interface ResultCallback<T extends ISearchModel>{
        void onResult(T result);
    }

    /**
     * The callback may be null; a pick then still closes the screen, but nothing is reported.
     */
    public static void start(Context context, SearchActivity.SearchFilter filter, final SearchActivity.ResultCallback callback){
        searchFilter = filter;
        ActivityLauncher.start(context, SearchActivity.class, new ActivityLauncher.ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Results with another request code, or a back press that leaves RESULT_CANCELED,
                // are ignored.
                if (resultCode == Activity.RESULT_OK && requestCode == ActivityLauncher.REQUEST_CODE) {
                    // This reads the extra that the item click listener below puts into the
                    // returned intent.
                    ISearchModel result = (ISearchModel) data.getSerializableExtra("result");
                    if(callback != null){
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (searchFilter == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        ActionBarHelper.showBackTitleBar(this, getString(R.string.ui_text_search));

        rlvList.setLayoutManager(new LinearLayoutManager(this));
        results = new ArrayList<>();
        adapter = new SearchAdapter(results);
        rlvList.setAdapter(adapter);

        initListeners();

        // Focus goes straight to the input so the user can type without tapping it first.
        editNum.requestFocus();
        editNum.setFocusable(true);
        editNum.setFocusableInTouchMode(true);

        // The first search uses the current text, normally empty, so the list is filled before the
        // user types.
        searchFilter.search(editNum.getText().toString().trim(), true, results, adapter, editNum);
    }

    private class SearchAdapter extends BaseRecyclerAdapter<ISearchModel>{
        public SearchAdapter(List<ISearchModel> items) {
            super(R.layout.item_search_select, items);
        }

        @Override
        protected void convert(BaseViewHolder holder, ISearchModel item) {
            // Each row shows only the model's getText value.
            holder.setText(R.id.text_content, item.getText());
        }

        @Override
        public void showEmptyView() {
            // Both overrides pass a view name and this activity to the base adapter's helpers for
            // the empty and error states.
            super.showEmptyView("adapter_search_emtpy_view", SearchActivity.this);
        }

        @Override
        public void showErrorView() {
            super.showErrorView("adapter_error_search_view", SearchActivity.this);
        }
    }

    private void initListeners() {
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the TextWatcher, so this also reruns the search with an
                // empty key and hides the delete icon.
                editNum.setText("");
            }
        });
        editNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every edit, including the programmatic clear above, and always restarts
                // from the first page.
                searchFilter.search(editNum.getText().toString().trim(), true, results, adapter, editNum);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The icon shows only for non-empty trimmed text, so a query of spaces alone keeps
                // it hidden.
                if (TextUtils.isEmpty(editNum.getText().toString().trim())) {
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                }
            }
        });
        // The error and empty retries both repeat the current query from the first page.
        adapter.setErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchFilter.search(editNum.getText().toString().trim(), true, results, adapter, editNum);
            }
        });
        adapter.setEmptyRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchFilter.search(editNum.getText().toString().trim(), true, results, adapter, editNum);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent data = new Intent();
                // The cast throws ClassCastException if the filter put a model into results that
                // is not Serializable.
                data.putExtra("result", (Serializable) results.get(position));
                // RESULT_OK with the "result" extra is exactly what the listener registered in
                // start checks for.
                setResult(Activity.RESULT_OK, data);
                SearchActivity.this.finish();
            }
        });
    }
}
