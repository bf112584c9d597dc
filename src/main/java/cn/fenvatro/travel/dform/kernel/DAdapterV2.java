/*
 * Package-private variant of DAdapter that is itself an RLVAdapter, so it can back a list directly
 * while holding the same form metadata. The kernel fills in context, list, section, position,
 * styling and edge flags through final package-private setters. Subclasses read them through
 * protected getters and implement createHolder and bindView for T. Unlike DAdapter it keeps no
 * scroll state, and T has no bound.
 */
package cn.fenvatro.travel.dform.kernel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.fenvatro.travel.dform.util.RLVAdapter;

abstract class DAdapterV2<T>  extends RLVAdapter {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private String type;
    private String name;
    private SectionBean section;
    private int position;
    private Attr attr;
    protected boolean isTitle;
    protected boolean isSectionBottom;
    protected boolean isSectionTop;
    protected boolean isFromBottom;
    protected boolean isFromTop;


    /**
     * The context goes to RLVAdapter, while getContext returns only what setContext stored, so the
     * two can differ until setContext is called.
     */
    public DAdapterV2(Context context) {
        super(context);
    }

    final void setAttr(Attr attr) {
        this.attr = attr;
    }

    final void setTitle(boolean title) {
        isTitle = title;
    }

    final void setSectionBottom(boolean sectionBottom) {
        isSectionBottom = sectionBottom;
    }

    final void setSectionTop(boolean sectionTop) {
        isSectionTop = sectionTop;
    }

    final void setFromBottom(boolean fromBottom) {
        isFromBottom = fromBottom;
    }

    final void setFromTop(boolean fromTop) {
        isFromTop = fromTop;
    }

    final void setType(String type) {
        this.type = type;
    }

    final void setContext(Context context) {
        this.mContext = context;
    }

    final void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    final void setName(String name) {
        this.name = name;
    }

    final void setSection(SectionBean section) {
        this.section = section;
    }

    final void setPosition(int position) {
        this.position = position;
    }
    protected Attr getAttr() {
        return attr;
    }

    protected Context getContext() {
        return mContext;
    }

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected String getName() {
        return name;
    }

    protected String getType() {
        return type;
    }

    protected SectionBean getSection() {
        return section;
    }

    protected int getPosition() {
        return position;
    }

    /**
     * Returns T, which is unrelated to RLVAdapter's own holder type, so these holders come only
     * from this method.
     */
    protected abstract T createHolder(ViewGroup parent);


    protected abstract void bindView(T holder, int position,SectionBean bean);
}
