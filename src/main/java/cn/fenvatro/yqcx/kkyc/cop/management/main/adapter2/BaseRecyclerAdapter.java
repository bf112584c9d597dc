/*
 * Gives RecyclerView adapters a shared skeleton. Creating a row inflates the layout that the
 * subclass picks for each view type into a generic ViewHolder. Binding a row attaches a click
 * handler and then hands the row to the subclass's bindItem. ViewHolder caches child views by id,
 * so repeated binds skip the lookup. A row click first calls the onChildClick hook, then every
 * registered OnItemClickListener with the same holder, view and position.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    protected Context context;

    private List<OnItemClickListener> listeners;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder creates every holder here; a subclass that
        // overrides creation with another holder type would fail at this cast.
        bindViewHolder((ViewHolder) holder, position);
    }

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        listeners = new ArrayList<>();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(getLayoutId(parent, viewType), parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public abstract int getLayoutId(ViewGroup parent, int viewType);

    public void bindViewHolder(ViewHolder holder, int position) {
        // A new handler replaces the one from the holder's previous bind, so the position a click
        // reports is the one from the latest bind.
        holder.itemView.setOnClickListener(new ItemClickHandler(holder, position));
        bindItem(holder, position);
    }

    public abstract void bindItem(ViewHolder holder, int position);

    /**
     * Empty by default; subclasses override it to react to a row click before the listeners run.
     */
    protected void onChildClick(ViewHolder holder, View v, int position) {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keyed by view id; a hit returns the stored view without searching the item view again.
         */
        private SparseArray<View> views;

        public ViewHolder(View itemView) {
            super(itemView);
            views = new SparseArray<>();
        }

        // Caches looked-up child views by id
        public <T extends View> T findView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            // Unchecked cast: T is not verified, so asking for the wrong type fails with
            // ClassCastException where the result is used.
            return (T) view;
        }

        public void setText(int viewId, CharSequence text) {
            View view = findView(viewId);
            // Ids that are absent or not a TextView are ignored silently.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(ViewHolder holder, View v, int position);
    }

    public class ItemClickHandler implements View.OnClickListener {
        private ViewHolder holder;
        private int position;

        public ItemClickHandler(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            onChildClick(holder, view, position);
            // Listeners run in list order, after onChildClick.
            if (listeners != null && listeners.size() > 0) {
                for (OnItemClickListener listener : listeners) {
                    listener.onItemClick(holder, view, position);
                }
            }
        }
    }
}
