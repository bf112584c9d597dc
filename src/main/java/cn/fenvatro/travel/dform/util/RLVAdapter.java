/*
 * Base adapter in which subclasses only name a layout per view type and bind each position. The
 * adapter inflates the rows, and its ViewHolder caches child view lookups by id.
 */
package cn.fenvatro.travel.dform.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView适配器基类：按getItemLayout加载布局，绑定交给onBindHolder
 */
public abstract class RLVAdapter extends RecyclerView.Adapter<RLVAdapter.ViewHolder> {
    protected Context context;

    public RLVAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemLayout(ViewGroup parent, int viewType);

    public abstract void onBindHolder(ViewHolder holder, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params, but not attached, because
        // RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(getItemLayout(parent, viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindHolder(holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> views;

        public ViewHolder(View itemView) {
            super(itemView);
            views = new SparseArray<>();
        }

        public View getView(int id) {
            // Each id is looked up once per holder and then served from the cache. An id missing
            // from the layout caches null, so it is searched again on every call, and setOnclick
            // needs an id that exists.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public void setOnclick(int id, View.OnClickListener listener) {
            getView(id).setOnClickListener(listener);
        }
    }
}
