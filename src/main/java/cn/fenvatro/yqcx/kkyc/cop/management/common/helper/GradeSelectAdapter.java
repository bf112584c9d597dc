/*
 * Drives a form field that is filled by picking one option from a bottom-sheet list dialog.
 * bindData applies a default value once and opens the dialog on tap. showGradeDialog builds a
 * fresh RecyclerView with a loading view, empties the options list and hands the bean to the
 * OnDismissListener. Options then arrive through loadOptions, which serves them from optionsCache
 * keyed by the bean's name or fetches them by dictionary code, and through bindOptions or
 * bindOptionsWithNames, which turn a JSON array into OptionsBean entries. The scroll listener
 * tracks the row on the indicator line in selectedIndex, and the confirm button writes that option
 * back to the bean and holder.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.helper;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.fenvatro.travel.dform.base.AEditAdapter;
import cn.fenvatro.travel.dform.base.HEditHolder;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.travel.dform.util.DialogUtil;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.DimenUtils;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeSelectAdapter extends AEditAdapter {
    /**
     * recyclerView, parentLayout and adapter belong to the most recently opened dialog and stay
     * null until the first one is shown; loadOptions returns early while recyclerView is null.
     */
    private RecyclerView recyclerView;
    private RelativeLayout parentLayout;
    private OnDismissListener dismissListener;
    private OnValueChangedListener valueChangedListener;
    /**
     * Adapter position of the row aligned with the indicator line; reset to 0 whenever a dialog
     * opens.
     */
    private int selectedIndex = 0;
    /**
     * Cleared after the first bind that tries a default, so for this adapter instance a default is
     * applied at most once, whether or not it matched an option.
     */
    private boolean autoSelectDefault = true;
    GradeOptionAdapter adapter;

    @Override
    public boolean clickRequestFocus() {
        return false;
    }

    public interface OnDismissListener {
        public void onDismiss(SectionBean bean);
    }

    public interface OnValueChangedListener {
        public void onValueChanged(SectionBean sectionBean);
    }

    // bean 和 holder 里的 options 指向同一个对象
    private HashMap<String, List> optionsCache = new HashMap<>();
    /**
     * optionsCache maps a bean's name to its parsed option list so reopening the dialog can skip
     * the request; options backs the dialog's GradeOptionAdapter and is edited in place, each time
     * followed by notifyDataSetChanged.
     */
    private List<SectionBean.OptionsBean> options = new ArrayList<>();

    @Override
    public void bindData(final HEditHolder holder, int position, final SectionBean bean) {
        super.bindData(holder, position, bean);
        setEdit(holder, false);
        holder.setMore(true);
        // 默认选中
        if (autoSelectDefault && bean.getValue() == null && !TextUtils.isEmpty(bean.getDefaultValue())) {
            // Runs only when nothing is selected yet and a default exists: the first option whose
            // value equals the default becomes the bean's value, e.g. default "2" with options
            // valued "1" and "2" selects the second.
            SectionBean.OptionsBean optionsBean = null;
            for (SectionBean.OptionsBean option : bean.getOptions()) {
                String defaultValue = bean.getDefaultValue();
                if (option.getValue().equals(defaultValue)) {
                    optionsBean = option;
                    bean.setValue(optionsBean);
                    break;
                }
            }
            autoSelectDefault = false;

            if (optionsBean != null) {
                holder.setEditText(optionsBean.getText());
            }
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showGradeDialog(view, holder, holder.context, bean);
            }
        });
    }

    @Override
    public void firstBindData(HEditHolder holder, int position, SectionBean bean) {
        super.firstBindData(holder, position, bean);
    }

    /**
     * Opens a fresh bottom dialog on every tap: the keyboard is hidden first, the sheet is full
     * width and 300dp tall, and a new adapter and scroll listener are attached to the newly
     * inflated RecyclerView.
     */
    private void showGradeDialog(View view, final HEditHolder holder, Context context, final SectionBean bean) {
        //隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        // gravity设置dialog弹出位置，matchWidth设置是否是满宽，height设置dialog高度
        DialogUtil.Params params = new DialogUtil.Params.Builder()
                .gravity(Gravity.BOTTOM)
                .matchWidth(true)
                .height(DimenUtils.dpToPx(context, 300.0F))
                .windowBackground(ContextCompat.getColor(context, R.color.white))
                .build();
        // 展示dialog
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_grade, null);
        DialogUtil.create(context, params).alertView(dialogView);

        // 初始化recyclerView
        selectedIndex = 0;
        // selectedIndex was just reset to 0, so confirming without scrolling picks the first row
        // unless updateSelectedIndex later moves it.
        parentLayout = dialogView.findViewById(R.id.line_parent);
        recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GradeOptionAdapter(options);
        View loadingView = LayoutInflater.from(context).inflate(R.layout.adapter_loading_layout, null);
        adapter.setLoadingView(loadingView);
        recyclerView.setAdapter(adapter);
        // Snapping settles each fling on a single row so that, once scrolling stops, a row can
        // line up for the idle-state check in setupScrollListener.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);

        setupScrollListener();

        // The loading view stays until options are bound; hideOptions or a failed request replace
        // it with the error view.
        adapter.showLoadingView();

        // Hidden until a non-empty option list is bound, when showCachedOptions or bindOptions
        // make it visible.
        parentLayout.setVisibility(View.GONE);

        dialogView.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.dismiss();
            }
        });
        dialogView.findViewById(R.id.text_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no options loaded there is nothing to pick, so the dialog closes and the
                // bean keeps its value.
                if (options.size() <= 0) {
                    DialogUtil.dismiss();
                    return;
                }
                // Notifies only when a previous value exists and differs from the chosen one, and
                // does so before setValue below, so the listener sees the bean still holding the
                // old option; a first selection never notifies.
                if (bean.getValue() != null
                        && !((SectionBean.OptionsBean) bean.getValue()).getValue().equals(options.get(selectedIndex).getValue())
                        && valueChangedListener != null) {
                    valueChangedListener.onValueChanged(bean);
                }
                holder.setEditText(options.get(selectedIndex).getText());
                bean.setValue(options.get(selectedIndex));
                DialogUtil.dismiss();
            }
        });

        // The list is emptied after the dialog is set up, then the bean goes to the
        // OnDismissListener at this point; until loadOptions, bindOptions or showCachedOptions
        // refill it, the dialog shows only the loading view.
        options.clear();
        if (dismissListener != null) {
            dismissListener.onDismiss(bean);
        }
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnValueChangedListener(OnValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    /**
     * 展示已缓存的数据，如果之前已请求过该 bean 的选项，就直接展示缓存的数据
     *
     * @param bean 缓存的来源，需要存放在 optionsCache 里
     * @return 是否找到已缓存的
     */
    public boolean showCachedOptions(SectionBean bean) {
        // An entry exists only after a bind for a bean with the same name; the method also uses
        // recyclerView and parentLayout, so a dialog must have been opened first.
        if (optionsCache.get(bean.getName()) == null) {
            return false;
        }

        options.clear();
        options.addAll(optionsCache.get(bean.getName()));
        recyclerView.getAdapter().notifyDataSetChanged();
        updateSelectedIndex(bean);
        if (options.size() > 0) {
            parentLayout.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Does nothing before the first dialog; otherwise swaps in the error view and hides the
     * indicator layout.
     */
    public void hideOptions() {
        if (adapter != null) {
            adapter.showErrorView();
            parentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新选项
     *
     * @param bean    对应 options 的 sectionBean
     * @param options json 格式的 options 选项
     */
    public void bindOptions(SectionBean bean, JSONArray options) {
        // Each array element becomes one OptionsBean: the key equal to bean.getTextName() gives
        // its text and the key equal to getValueName() its value, e.g. names "label" and "code"
        // turn {"label":"A","code":"1"} into text "A", value "1". An element that throws
        // JSONException still adds its partly filled bean, so the list length matches the array.
        List<SectionBean.OptionsBean> optionsBeanList = new ArrayList<>();
        for (int i = 0; i < options.length(); i++) {
            SectionBean.OptionsBean optionsBean = new SectionBean.OptionsBean();
            try {
                JSONObject jsonObject = options.getJSONObject(i);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(bean.getTextName()) && key.equals(bean.getTextName())) {
                        optionsBean.setText(value);
                    }
                    if (!TextUtils.isEmpty(bean.getValueName()) && key.equals(bean.getValueName())) {
                        optionsBean.setValue(value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            optionsBeanList.add(optionsBean);
        }
        bean.setOptions(optionsBeanList);
        // The visible list is refreshed only once a dialog has created recyclerView; the bean and
        // cache receive the options either way.
        if (this.options != null && recyclerView != null) {
            this.options.clear();
            this.options.addAll(optionsBeanList);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // 显示 options 列表项
        if (this.options.size() > 0) {
            parentLayout.setVisibility(View.VISIBLE);
        }
        // Cached under the bean's name so the next loadOptions for that name skips the request;
        // updateSelectedIndex then searches the bean's options for its current value.
        optionsCache.put(bean.getName(), bean.getOptions());
        updateSelectedIndex(bean);
    }

    /**
     * Same parsing, caching and selection as bindOptions, but the text and value keys come from
     * the arguments instead of the bean.
     */
    public void bindOptionsWithNames(SectionBean bean, JSONArray options, String textName, String valueName) {
        List<SectionBean.OptionsBean> optionsBeanList = new ArrayList<>();
        for (int i = 0; i < options.length(); i++) {
            SectionBean.OptionsBean optionsBean = new SectionBean.OptionsBean();
            try {
                JSONObject jsonObject = options.getJSONObject(i);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(textName) && key.equals(textName)) {
                        optionsBean.setText(value);
                    }
                    if (!TextUtils.isEmpty(valueName) && key.equals(valueName)) {
                        optionsBean.setValue(value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            optionsBeanList.add(optionsBean);
        }
        bean.setOptions(optionsBeanList);
        if (this.options != null && recyclerView != null) {
            this.options.clear();
            this.options.addAll(optionsBeanList);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (this.options.size() > 0) {
            parentLayout.setVisibility(View.VISIBLE);
        }
        optionsCache.put(bean.getName(), bean.getOptions());
        updateSelectedIndex(bean);
    }

    /**
     * Walks the bean's options for one whose value equals the current OptionsBean's value, e.g.
     * values "1", "2", "3" with current "2" give index 1 and scroll there; a value of another type
     * or with no match leaves selectedIndex as it was.
     */
    private void updateSelectedIndex(SectionBean bean) {
        // 找到当前已选中项的index，并让列表定位到该选项
        if (bean.getValue() != null) {
            int index = 0;
            for (SectionBean.OptionsBean option : bean.getOptions()) {
                // Value 可能不是 OptionsBean
                if (bean.getValue() instanceof SectionBean.OptionsBean && TextUtils.equals(option.getValue(), ((SectionBean.OptionsBean) bean.getValue()).getValue())) {
                    recyclerView.scrollToPosition(index);
                    selectedIndex = index;
                    return;
                }
                index++;
            }
        } else {
            selectedIndex = 0;
        }
    }

    /**
     * 通过 code 请求数据并且更新 option
     *
     * @param bean 需要更新选项的 sectionBean
     * @param code 字典 code
     */
    public void loadOptions(final SectionBean bean, String code) {
        // Before any dialog has been opened there is no list to fill, so the call does nothing and
        // no request is made.
        if (options == null || recyclerView == null) {
            return;
        }
        // 优先使用缓存
        if (showCachedOptions(bean)) {
            return;
        }

        // 没有本地缓存，需要请求接口
        HashMap params = new HashMap<>();
        // An empty parameter map is posted; the dictionary code travels in the path.
        ApiClient.getInstance().post("sys/base/dict/valueByCode/" + code, params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean isSuccess, String message, JSONObject result) {
                // On failure the server message is shown and the loading view becomes the error
                // view; nothing is cached, so the next call requests again.
                if (!isSuccess) {
                    Toast.makeText(recyclerView.getContext(), message, Toast.LENGTH_SHORT).show();
                    if (adapter != null) {
                        adapter.showErrorView();
                    }
                    return;
                }
                // A response without a "data" array is treated like a failure.
                JSONArray jsonArray = result.optJSONArray("data");
                if (jsonArray == null) {
                    adapter.showErrorView();
                    return;
                }
                bindOptions(bean, jsonArray);
            }
        });
    }

    /**
     * Each row shows only the option's text; the chosen value is read from the options list by
     * position.
     */
    public static class GradeOptionAdapter extends BaseRecyclerAdapter<SectionBean.OptionsBean> {

        public GradeOptionAdapter(List<SectionBean.OptionsBean> data) {
            super(R.layout.dialog_grade_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SectionBean.OptionsBean item) {
            helper.setText(R.id.text_name, item.getText());
        }
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the idle state updates selectedIndex; while dragging or settling it keeps
                // the previous row, so confirming mid-scroll uses that row.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 停止滚动时，取与指示线对齐的子项作为选中项
                        for (int i = 0; i < recyclerView.getChildCount(); i++) {
                            View child = recyclerView.getChildAt(i);
                            // A visible child counts as selected when its y position is within 10
                            // pixels of the indicator layout's, e.g. 302 against 300 differs by 2
                            // and matches; if several match the last wins, and if none match
                            // selectedIndex is unchanged.
                            if (Math.abs(child.getY() - parentLayout.getY()) < 10) {
                                selectedIndex = recyclerView.getChildAdapterPosition(child);
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
