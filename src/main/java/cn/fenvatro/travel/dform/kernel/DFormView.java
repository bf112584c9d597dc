/*
 * Shows a dynamic form as a vertical RecyclerView inside a LinearLayout, one row per section. A
 * DFormKernel holds the sections by name, plus a catalog from row position to name. The inner
 * DFormAdapter turns a position into a name, the name into a SectionBean, and its type string into
 * a view type. It then hands holder creation and binding to the DAdapter registered for that type
 * in mAdapters. Styling read from XML attributes is packed into one Attr shared by every
 * registered adapter, so it must be read before initView registers the built-in adapters. Public
 * methods edit kernel data and then notify the RecyclerView of the affected rows.
 */
package cn.fenvatro.travel.dform.kernel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import cn.fenvatro.travel.dform.R;
import cn.fenvatro.travel.dform.base.ADateAdapter;
import cn.fenvatro.travel.dform.base.ADateTimeAdapter;
import cn.fenvatro.travel.dform.base.ADecimalAdapter;
import cn.fenvatro.travel.dform.base.AEditAdapter;
import cn.fenvatro.travel.dform.base.AMultiAdapter;
import cn.fenvatro.travel.dform.base.ANumAdapter;
import cn.fenvatro.travel.dform.base.AOptionAdapter;
import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.base.AProgressAdapter;
import cn.fenvatro.travel.dform.base.ASearchAdapter;
import cn.fenvatro.travel.dform.base.ATimeAdapter;
import cn.fenvatro.travel.dform.base.ATitleAdapter;
import cn.fenvatro.travel.dform.util.RLVAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 动态表单View
 * 基于RecyclerView展示表单各项
 */

public class DFormView extends LinearLayout {
    private static final String TAG = "DFormView";
    /**
     * Form modes passed through setMode to the kernel.
     */
    public static final int MODE_CREATE = 0;
    public static final int MODE_MODIFY = 1;
    public static final int MODE_READ = 2;

    private RecyclerView recyclerView;
    private DFormKernel dFormKernel;
    private Attr attr;
    /**
     * Maps a section type string, as returned by SectionBean.getType(), to the adapter that
     * creates and binds rows of that type; one instance serves every row of its type.
     */
    private HashMap<String, DAdapter> mAdapters;
    private int scrollState;

    /**
     * Builds the RecyclerView, wires scroll handling and registers the built-in adapters. It reads
     * attr, so the XML constructors call obtainAttributes first; the one-argument constructor
     * leaves attr null, so the form keeps its own background and every adapter receives a null
     * Attr.
     */
    private void initView(Context context) {
        //添加的适配器map
        mAdapters = new HashMap<>();
        dFormKernel = new DFormKernel();
        recyclerView = new RecyclerView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(params);
        addView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new DFormAdapter(recyclerView.getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //设置滚动状态
                Iterator<DAdapter> iterator = mAdapters.values().iterator();
                while (iterator.hasNext()) {
                    DAdapter adapter = iterator.next();
                    adapter.setScrollState(newState);
                }
                // When the user starts dragging, the keyboard
                // is hidden and focus is cleared so no field keeps editing while it scrolls.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    InputMethodManager imm = (InputMethodManager) recyclerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Focus is cleared only when the input method reports it is active.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(recyclerView.getApplicationWindowToken(), 0);
                        recyclerView.clearFocus();
                    }
                }
            }
        });
        if (attr != null) {
            // A color of 0 is the attribute's default, so the view keeps its own background; an
            // explicit fully transparent color, also 0, is treated the same way.
            if (attr.getFormBackgroundColor() != 0) {
                setBackgroundColor(attr.getFormBackgroundColor());
            }
        }

        // Each key is the type string a section must carry to be rendered; callers can replace any
        // of these by passing the same key to addAdapter or replaceAdapter.
        addAdapter("title", new ATitleAdapter());
        addAdapter("text", new AEditAdapter<>());
        addAdapter("number", new ANumAdapter());
        addAdapter("decimal", new ADecimalAdapter());
        addAdapter("option", new AOptionAdapter());
        addAdapter("date", new ADateAdapter("yyyy-MM-dd"));
        addAdapter("time", new ATimeAdapter());
        addAdapter("datetime", new ADateTimeAdapter());
        addAdapter("image", new APhotoAdapter());
        addAdapter("textarea", new AMultiAdapter());
        addAdapter("search", new ASearchAdapter());
        addAdapter("oil", new AProgressAdapter());
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public DFormView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    public DFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView because initView and addAdapter use attr.
        obtainAttributes(context, attrs);
        initView(context);
    }

    /**
     * 构造方法
     *
     * @param context      上下文
     * @param attrs        属性集合
     * @param defStyleAttr defStyleAttr
     */
    public DFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttributes(context, attrs);
        initView(context);
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        // Defaults apply when an attribute is absent: margins and spaces 0, fonts 16 raw pixels
        // (getDimensionPixelSize returns its default unscaled), text colors #333333 with #999999
        // for disabled text, heights -1 and background colors 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DFormView);
        int defaultTextColor = Color.parseColor("#333333");
        int defaultDisableTextColor = Color.parseColor("#999999");
        int cellLeftMargin = typedArray.getDimensionPixelSize(R.styleable.DFormView_cellLeftMargin, 0);
        int cellRightMargin = typedArray.getDimensionPixelSize(R.styleable.DFormView_cellRightMargin, 0);
        int labelTextFont = typedArray.getDimensionPixelSize(R.styleable.DFormView_labelTextFont, 16);
        int labelTextColor = typedArray.getColor(R.styleable.DFormView_labelTextColor, defaultTextColor);
        int valueTextFont = typedArray.getDimensionPixelSize(R.styleable.DFormView_valueTextFont, 16);
        int valueTextColor = typedArray.getColor(R.styleable.DFormView_valueTextColor, defaultTextColor);
        int disableTextColor = typedArray.getColor(R.styleable.DFormView_disableTextColor, defaultDisableTextColor);
        int cellHeight = typedArray.getDimensionPixelSize(R.styleable.DFormView_cellHeight, -1);
        int cellBackgroundColor = typedArray.getColor(R.styleable.DFormView_cellBackgroundColor, 0);
        int headerHeight = typedArray.getDimensionPixelSize(R.styleable.DFormView_headerHeight, -1);
        int headerTitleColor = typedArray.getColor(R.styleable.DFormView_headerTitleColor, defaultTextColor);
        int headerBackgroundColor = typedArray.getColor(R.styleable.DFormView_headerBackgroundColor, 0);
        int sectionTopSpace = typedArray.getDimensionPixelSize(R.styleable.DFormView_sectionTopSpace, 0);
        int sectionBottomSpace = typedArray.getDimensionPixelSize(R.styleable.DFormView_sectionBottomSpace, 0);
        int formBackgroundColor = typedArray.getColor(R.styleable.DFormView_formBackgroundColor, 0);
        int formSectionStyle;
        int cornerRadiusStyle;
        float cornerRadius = typedArray.getDimension(R.styleable.DFormView_cornerRadius, 0);
        // Both style values arrive as strings and are parsed as integers; an empty value gives -1
        // for formSectionStyle and 2 for cornerRadiusStyle, and a non-numeric value makes
        // Integer.parseInt throw NumberFormatException during inflation.
        String formSectionStyleStr = typedArray.getString(R.styleable.DFormView_formSectionStyle);
        if (TextUtils.isEmpty(formSectionStyleStr)) {
            formSectionStyle = -1;
        } else {
            formSectionStyle = Integer.parseInt(formSectionStyleStr);
        }
        String cornerRadiusStyleStr = typedArray.getString(R.styleable.DFormView_cornerRadiusStyle);
        if (TextUtils.isEmpty(cornerRadiusStyleStr)) {
            cornerRadiusStyle = 2;
        } else {
            cornerRadiusStyle = Integer.parseInt(cornerRadiusStyleStr);
        }
        attr = new Attr();
        attr.setCellLeftMargin(cellLeftMargin);
        attr.setCellRightMargin(cellRightMargin);
        attr.setLabelTextFont(labelTextFont);
        attr.setLabelTextColor(labelTextColor);
        attr.setValueTextFont(valueTextFont);
        attr.setValueTextColor(valueTextColor);
        attr.setDisableTextColor(disableTextColor);
        attr.setCellHeight(cellHeight);
        attr.setCellBackgroundColor(cellBackgroundColor);
        attr.setHeaderHeight(headerHeight);
        attr.setHeaderTitleColor(headerTitleColor);
        attr.setHeaderBackgroundColor(headerBackgroundColor);
        attr.setSectionTopSpace(sectionTopSpace);
        attr.setSectionBottomSpace(sectionBottomSpace);
        attr.setFormBackgroundColor(formBackgroundColor);
        attr.setCornerRadius(cornerRadius);
        attr.setCornerRadiusStyle(cornerRadiusStyle);
        attr.setFormSectionStyle(formSectionStyle);
        // Every value has already been copied into attr, so the TypedArray can be recycled after
        // the last read.
        typedArray.recycle();
    }

    /**
     * 添加适配器（适用于用户自行替换适配器）
     *
     * @param type    适配器绑定的类型
     * @param adapter Adapter
     */
    public void addAdapter(String type, DAdapter adapter) {
        // The adapter gets the shared Attr before it is stored; a type already present is
        // overwritten by HashMap.put.
        adapter.setAttr(this.attr);
        mAdapters.put(type, adapter);
    }

    /**
     * 获得适配器
     *
     * @param type type
     * @param <T>  适配器类型
     * @return 适配器
     */
    @SuppressWarnings("unchecked")
    public <T extends DAdapter> T getAdapter(String type) {
        // Returns null for an unknown type; the cast is unchecked, so asking for the wrong T fails
        // with ClassCastException where the result is assigned.
        return (T) mAdapters.get(type);
    }

    /**
     * 获得适配器
     *
     * @param clazz 适配器类
     * @param <T>   适配器类型
     * @return 适配器
     */
    @SuppressWarnings("unchecked")
    public <T extends DAdapter> T getAdapter(Class clazz) {
        // Matches the exact runtime class, so subclasses do not match; if several types share one
        // class, which one is returned depends on HashMap iteration order. Returns null when
        // nothing matches.
        Collection<DAdapter> adapters = mAdapters.values();
        for (DAdapter adapter : adapters) {
            if (adapter.getClass() == clazz) {
                return (T) adapter;
            }
        }
        return null;
    }

    /**
     * 替换适配器
     *
     * @param type    适配器字符串
     * @param adapter 适配器
     */
    public void replaceAdapter(String type, DAdapter adapter) {
        // For an existing key this has the same effect as addAdapter: the Attr is applied and the
        // new adapter takes the key.
        adapter.setAttr(this.attr);
        mAdapters.remove(type);
        mAdapters.put(type, adapter);
    }

    /**
     * 移除适配器
     *
     * @param type 适配器字符串
     */
    public void removeAdapter(String type) {
        // Once a type has no adapter, creating a holder for a section of that type throws
        // NullPointerException, and binding one is skipped.
        mAdapters.remove(type);
    }

    /**
     * 移除所有适配器
     */
    public void removeAllAdapter() {
        mAdapters.clear();
    }

    /**
     * 刷新所有item对应的内容
     */
    public void refreshAll() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 刷新某一项
     *
     * @param name 字段名称
     */
    public void refreshByName(String name) {
        // An unknown name leaves bean null and throws NullPointerException. The non-null payload
        // marks a partial change, which lets RecyclerView's default item animator keep the same
        // holder instead of cross-fading a new one.
        SectionBean bean = (dFormKernel.getData().get(name));
        int position = bean.getPosition();
        recyclerView.getAdapter().notifyItemChanged(position, new Object());
    }

    /**
     * 刷新移除的某一项
     *
     * @param bean 数据
     */
    public void refreshMoveByName(SectionBean bean) {
        // Needs the position the row had before removal; removeSection leaves the removed bean's
        // own position unchanged for this.
        int position = bean.getPosition();
        recyclerView.getAdapter().notifyItemRemoved(position);
    }

    /**
     * 刷新新增的某一项
     *
     * @param bean bean
     */
    public void refreshAddByName(SectionBean bean) {
        int position = bean.getPosition();
        // The bean's position must already be its new row index.
        recyclerView.getAdapter().notifyItemRangeInserted(position, 1);

    }

    /**
     * 清空所有数据
     */
    public void clear() {
        // Only the kernel's data is cleared; the RecyclerView is not notified here, so rows stay
        // until a refresh.
        dFormKernel.clearAllData();
    }

    /**
     * 动态删除一项
     *
     * @param key 要删除的key
     */
    public SectionBean removeSection(String key) {
        // Removes the section by name, then closes the gap in the catalog by moving each later
        // entry down one slot and updating the moved bean's position. Example: with catalog
        // {0:a,1:b,2:c,3:d} and key b, removing slot 1 leaves size 3; i=2 moves c to 1, and i=3
        // moves d to 2 and drops key 3, giving {0:a,1:c,2:d}. An unknown key returns null without
        // touching the list.
        SectionBean remove = dFormKernel.getData().remove(key);
        if (remove == null) {
            return null;
        }
        dFormKernel.getCatalog().remove(remove.getPosition());
        int size = dFormKernel.getCatalog().size();
        // The bound is inclusive because the highest remaining key can equal the new size.
        for (int i = remove.getPosition(); i <= size; i++) {
            if (i > remove.getPosition()) {
                dFormKernel.getCatalog().put(i - 1, dFormKernel.getCatalog().get(i));
                dFormKernel.getData().get(dFormKernel.getCatalog().get(i)).setPosition(i - 1);

            }
            // After the shift, the entry at the last key is a leftover copy and is dropped.
            if (i == size) {
                dFormKernel.getCatalog().remove(i);
            }
        }
        refreshMoveByName(remove);
        return remove;
    }

    /**
     * 动态添加一项
     *
     * @param sectionBean 要添加的项
     */
    public void addSection(SectionBean sectionBean) {
        // A duplicate name is ignored, leaving the form unchanged.
        if (dFormKernel.getData().containsKey(sectionBean.getName())) {
            return;
        }
        dFormKernel.getData().put(sectionBean.getName(), sectionBean);
        // size counts the new section, so the loop covers each slot from the insertion point to
        // the end; the bean's position must lie between 0 and the old count.
        int size = dFormKernel.getData().size();
        String oldKey = null;
        // Each put returns the name that held the slot, which is then pushed one slot down, with
        // its bean's position updated. Example: with catalog {0:a,1:b,2:c}, adding x at 1 works
        // like this: i=1 puts x, moves b to 2 and holds c; i=2 moves c to 3 and holds null; i=3
        // does nothing. The result is {0:a,1:x,2:b,3:c}. Adding at the old count fills a free slot
        // and moves nothing.
        for (int i = sectionBean.getPosition(); i < size; i++) {
            if (i == sectionBean.getPosition()) {
                String remove = dFormKernel.getCatalog().put(i, sectionBean.getName());
                if (remove != null) {
                    oldKey = dFormKernel.getCatalog().put(i + 1, remove);
                    dFormKernel.getData().get(remove).setPosition(i + 1);
                }
            } else if (i > sectionBean.getPosition() && oldKey != null) {
                String moved = oldKey;
                oldKey = dFormKernel.getCatalog().put(i + 1, oldKey);
                dFormKernel.getData().get(moved).setPosition(i + 1);
            }
        }
        refreshAddByName(sectionBean);
    }

    /**
     * 加载用户指定的UI布局数据
     *
     * @param uiJsonStr String数据
     */
    public void setUiData(String uiJsonStr) {
        dFormKernel.addData(uiJsonStr);
    }

    /**
     * 设置表单模式
     *
     * @param mode 表单模式，MODE_CREATE（创建） or MODE_MODIFY（修改）or MODE_READ（读取）
     */
    public void setMode(int mode) {
        dFormKernel.setMode(mode);
    }

    /**
     * 通过反射设置数据
     *
     * @param data data
     */
    public void setValueReflex(Object data) {
        dFormKernel.setValueReflex(data);
        // Reflection can change any field, so every row is rebound.
        recyclerView.getAdapter().notifyDataSetChanged();

    }

    /**
     * 为表单各字段绑定数据模型
     *
     * @param valueMap HashMap<String,Object>
     */
    public void setValues(HashMap<String, Object> valueMap) {
        // Values go to the kernel first, then each key's row is refreshed. The loop stops at the
        // first key with no section and logs it, so rows for keys after it are not notified here.
        dFormKernel.setValues(valueMap);
        for (String key : valueMap.keySet()) {
            if (dFormKernel.getData().get(key) == null) {
                Log.e(TAG, "name=" + key + "的数据不存在，请检查后重试");
                return;
            }
            int position = (dFormKernel.getData().get(key)).getPosition();
            recyclerView.getAdapter().notifyItemChanged(position, new Object());
        }
    }

    /**
     * 给单项设置数据
     *
     * @param key        key
     * @param modelValue 对象
     */
    public void setValue(String key, Object modelValue) {
        dFormKernel.setValue(key, modelValue);
        // A key with no section throws NullPointerException here.
        int position = (dFormKernel.getData().get(key)).getPosition();
        recyclerView.getAdapter().notifyItemChanged(position, new Object());
    }

    /**
     * 根据表单绑定键获取数据模型
     *
     * @param key String
     * @return Object 数据模型
     */
    public Object getValue(String key) {
        // An unknown key throws NullPointerException instead of returning null.
        return (dFormKernel.getData().get(key)).getValue();
    }

    /**
     * 获取特殊类型字段的文字
     *
     * @param key String
     * @return 字段文字
     */
    public String getValueText(String key) {
        return dFormKernel.getValueText(key);
    }

    /**
     * 获得所有的数据模型，key,value形式
     *
     * @return Map<String,Object> 数据模型
     */
    public HashMap<String, Object> getValues() {
        return dFormKernel.getValueMap();
    }

    public HashMap<String, String> getValueTextMap() {
        return dFormKernel.getValueTextMap();
    }

    /**
     * 通过反射获得
     *
     * @return 对象
     */
    public <T> T getValueData(Class<T> bean) {
        return dFormKernel.getValueData(bean);
    }

    @SuppressWarnings("unchecked")
    public Map<String, SectionBean> getData() {
        return dFormKernel.getData();
    }


    /**
     * 添加自定义验证
     *
     * @param name      字段名称
     * @param validator 自定义验证
     */
    public void addCustomValidator(String name, CustomValidator validator) {
        dFormKernel.addCustomValidator(name, validator);
    }

    /**
     * 获取验证结果，存在未通过项时滚动到第一项
     *
     * @return 验证结果
     */
    public List<DValidator> getValidator() {
        // May be null or empty; otherwise the list scrolls so the row of the first entry is shown.
        List<DValidator> validators = dFormKernel.getValidators();
        if (validators != null && validators.size() > 0) {
            recyclerView.scrollToPosition(validators.get(0).getPosition());
        }
        return validators;
    }

    /**
     * Turns catalog positions into rows and delegates holders to the DAdapter for each row's type.
     * View type ints are assigned lazily in itemViewType, in the order types are first seen.
     */
    private class DFormAdapter extends RLVAdapter {
        private Map<String, Integer> itemViewType;
        private int typeNum = 0;
        private int offset = 0;


        public DFormAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayout(ViewGroup parent, int viewType) {
            // No layout resource is supplied; onCreateViewHolder builds holders through the type's
            // DAdapter.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            super.getItemViewType(position);
            // The position leads to a catalog name, the name to a section, and its type string to
            // a view type int; a position absent from the catalog throws NullPointerException.
            String catalogName = getCatalogName(position);
            return (strToNum(dFormKernel.getData().get(catalogName).getType()));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            String name = "";
            // This is a reverse lookup of the int made by strToNum; each type has its own int, so
            // at most one key matches. If none matches, or the type has no adapter, a
            // NullPointerException naming the type is thrown.
            for (String key : itemViewType.keySet()) {
                if (itemViewType.get(key) == viewType) {
                    name = key;
                    break;
                }
            }
            if (mAdapters.get(name) == null) {
                throw new NullPointerException(name + "类型未定义，请调用addAdapter()添加此类型");
            }
            ((mAdapters.get(name))).setContext(parent.getContext());
            ((mAdapters.get(name))).setRecyclerView(recyclerView);
            // The shared adapter gets the parent's context and the RecyclerView just before it
            // builds the holder.
            return mAdapters.get(name).createHolder(parent);
        }

        @Override
        public void onBindHolder(ViewHolder holder, final int position) {
            SectionBean sectionBean;
            String catalogName = getCatalogName(position);
            sectionBean = dFormKernel.getData().get(catalogName);
            // One adapter instance serves all rows of its type, so name, section, position, type
            // and section flags are reset before every bindView. A missing adapter leaves the
            // holder unbound.
            DAdapter adapter = mAdapters.get(sectionBean.getType());
            if (adapter == null) {
                return;
            }
            adapter.setName(sectionBean.getName());
            adapter.setSection(sectionBean);
            adapter.setPosition(position);
            adapter.setType(sectionBean.getType());
            obtainAttr(position, sectionBean, adapter);
            adapter.bindView(holder, position, sectionBean);
        }

        private void obtainAttr(int position, SectionBean sectionBean, DAdapter adapter) {
            // Section flags are set only when the view was built from XML attributes; setTitle
            // runs either way.
            if (attr != null) {

                // A row opens a section if it is a title or the first row. It closes one if the
                // next row is a title, if the next position has no catalog entry, or if it is the
                // last row. Example with rows T, a, b, U, c, where T and U are titles: T and U
                // open, b and c close, and a does neither.
                if (sectionBean.isTitle() || position == 0) {
                    adapter.setSectionTop(true);
                } else {
                    adapter.setSectionTop(false);
                }
                String nextName = getCatalogName(position + 1);
                if (nextName != null && position != dFormKernel.getData().size() - 1) {
                    if (dFormKernel.getData().get(nextName).isTitle()) {
                        adapter.setSectionBottom(true);
                    } else {
                        adapter.setSectionBottom(false);
                    }
                } else {
                    adapter.setSectionBottom(true);
                }
                adapter.setFromTop(position == 0);
                // The last index comes from the data map's size, which matches the catalog only
                // while both hold the same sections.
                adapter.setFromBottom(position == dFormKernel.getData().size() - 1);
            }
            adapter.setTitle(sectionBean.isTitle());
        }


        @Override
        public int getItemCount() {
            // The row count is the catalog size.
            return dFormKernel.getCatalog().size();
        }

        /**
         * Returns the int for a type, storing the next free one the first time the type is seen.
         * Example: "title" first gives 0 and typeNum becomes 1, "text" then gives 1, and "title"
         * again returns 0.
         */
        private int strToNum(String str) {
            if (itemViewType == null) {
                itemViewType = new HashMap<>();
            }
            if (itemViewType.get(str) == null) {
                itemViewType.put(str, typeNum);
                typeNum += 1;
            } else {
                return itemViewType.get(str);
            }
            // typeNum was just advanced, so this is the value stored above.
            return typeNum - 1;
        }

        private String getCatalogName(int position) {
            // Returns null for a position with no catalog entry, which obtainAttr relies on for
            // the row after the last.
            return dFormKernel.getCatalog().get(position);
        }
    }


}
