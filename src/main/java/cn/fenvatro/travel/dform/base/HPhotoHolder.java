/*
 * Shows a section's photos as a three-column grid inside a form row, with an add tile after the
 * last photo and a delete icon on each photo while adding is allowed. onCreated wires the grid to
 * the inner AlbumAdapter, and onResume records the section and decides from its mode and enabled
 * flag whether adding is on. add and the delete icon change the shared data list, write it back to
 * the section as its value and text, and then refresh the grid. Taps on a photo tile or a delete
 * icon are passed on to the OnPhotoListener.
 */
package cn.fenvatro.travel.dform.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvatro.travel.dform.R;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.travel.dform.util.RLVAdapter;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class HPhotoHolder extends HSimpleHolder<APhotoAdapter> {

    /**
     * Photo sources shown in the grid, in display order. Each item is handed unchanged to Glide's
     * load, so it can be whatever that call accepts.
     */
    private List<Object> data;
    public View labelLayout;
    private RecyclerView rlvPhoto;
    /**
     * True while photos may be added and deleted. It controls the extra add tile, the delete icons
     * and whether a delete tap does anything.
     */
    private boolean isAdd;
    /**
     * Upper limit on tiles shown. Once data reaches this size the add tile disappears, and extra
     * items beyond it are not shown.
     */
    private int maxNum = 3;
    private int orientation;
    private int column;
    private SectionBean sectionBean;
    /**
     * Shown by getItemCount when the grid has no tiles at all.
     */
    private TextView emptyView;

    private OnPhotoListener onPhotoListener;

    public HPhotoHolder(View rootView) {
        super(rootView);
        emptyView = rootView.findViewById(R.id.text_empty);
    }

    @Override
    protected void onCreated(APhotoAdapter adapter) {
        super.onCreated(adapter);
        rlvPhoto = adapter.getRecyclerView(itemView);
        labelLayout = adapter.getLabelLayout(itemView);
        orientation = RecyclerView.VERTICAL;
        column = 3;
        data = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(context, column);
        manager.setOrientation(orientation);
        if(orientation == RecyclerView.VERTICAL) {
            rlvPhoto.setNestedScrollingEnabled(false);
        }
        rlvPhoto.setLayoutManager(manager);
        rlvPhoto.setAdapter(new AlbumAdapter(context));
    }

    @Override
    protected void onResume(int position, SectionBean sectionBean) {
        this.sectionBean = sectionBean;
        // Read mode always turns adding off, whatever isEnable() says.
        if (sectionBean.getMode() == DFormView.MODE_READ){
            isAdd = false;
        }else {
            isAdd = sectionBean.isEnable();
        }
    }
    public void setOnPhotoListener(OnPhotoListener onPhotoListener){
        this.onPhotoListener = onPhotoListener;
    }

    /**
     * Negative values are ignored and the previous limit stays. Zero is accepted and makes
     * getItemCount return 0, which shows the empty view.
     */
    public void maxNum(int maxNum){
        if (maxNum>=0)
            this.maxNum = maxNum;
    }

    /**
     * A null or empty list adds nothing, but the grid is still refreshed. Unlike add, this leaves
     * the section's value and text untouched.
     */
    public void addAll(List<Object> objectList){
        if (objectList != null && objectList.size() > 0)
            data.addAll(objectList);
        rlvPhoto.getAdapter().notifyDataSetChanged();
    }

    /**
     * Only empties the list: the grid is not refreshed and the section value is not rewritten.
     */
    public void clear(){
        data.clear();
    }

    /**
     * Empty strings and null are not added, but the section value and text are still rewritten and
     * the grid refreshed. The value gets a copy of the list, and the text is the list's toString,
     * for example "[a.jpg, b.jpg]".
     */
    public void add(Object object){
        if (object instanceof String){
            String str = (String) object;
            if (TextUtils.isEmpty(str))return;
        }
        if (object != null)
            data.add(object);

        sectionBean.setValue(new ArrayList<>(data));
        sectionBean.setValueText(data.toString());
        rlvPhoto.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it skip the section update and the grid
     * refresh.
     */
    public List<Object> getData(){
        return data;
    }

    class AlbumAdapter extends RLVAdapter {

        public AlbumAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayout(ViewGroup parent, int viewType) {
            return R.layout.form_photo_section_item;
        }

        @Override
        public int getItemCount() {
            // Example with maxNum 3 and adding on: two photos give 3 tiles (two photos plus the
            // add tile), and three or more photos give 3 with no add tile. With adding off and no
            // photos the count is 0, so the empty view is shown as a side effect of this call.
            int count;
            if (data.size() < maxNum){
                if (isAdd){
                    count = data.size() + 1;
                }else count = data.size();
            }
            else count = maxNum;
            if (count <= 0){
                emptyView.setVisibility(View.VISIBLE);
            }else emptyView.setVisibility(View.GONE);
            return count;
        }

        @Override
        public void onBindHolder(ViewHolder holder, final int position) {
            final ImageView addImage = (ImageView) holder.getView(R.id.form_image_add);
            final ImageView deleteImage = (ImageView) holder.getView(R.id.form_image_delete);
            final ImageView imagePhoto = (ImageView) holder.getView(R.id.form_image_photo);
            // The add tile is the slot just past the last photo, and it exists only while adding
            // is on and there is room, which matches the extra tile counted by getItemCount.
            if (isAdd && data.size() < maxNum && data.size() == position){
                addImage.setImageResource(R.mipmap.ic_form_add);
                addImage.setVisibility(View.VISIBLE);
                imagePhoto.setImageDrawable(null);
                deleteImage.setVisibility(View.GONE);
            }else {
                // If the photo fails to load, the error drawable is shown in its place.
                RequestOptions options = new RequestOptions()
                        .error(ContextCompat.getDrawable(context, R.drawable.ic_photo_error));
                com.bumptech.glide.Glide.with(context)
                        .load(data.get(position))
                        .apply(options)
                        .into(imagePhoto);
                if (isAdd){
                    deleteImage.setVisibility(View.VISIBLE);
                }else deleteImage.setVisibility(View.GONE);
                deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAdd){
                            // Removes by the position this tile was bound with. The listener hears
                            // about the delete before the grid refreshes, and the section then
                            // receives the list itself rather than a copy as add gives it.
                            data.remove(position);
                            imagePhoto.setImageDrawable(null);
                            if (onPhotoListener != null) {
                                onPhotoListener.onDeleteClick(HPhotoHolder.this, position, v);
                            }
                            rlvPhoto.getAdapter().notifyDataSetChanged();
                            sectionBean.setValue(data);
                            sectionBean.setValueText(data.toString());
                        }
                    }
                });
            }



            holder.setOnclick(R.id.form_image_photo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whether the listener is told this tap is on the add slot depends only on the
                    // list size and the position, not on isAdd.
                    if (data.size() < maxNum && data.size() == position) {
                        if (onPhotoListener != null) {
                                onPhotoListener.onImageClick(HPhotoHolder.this, position, true, v);
                        }
                    }
                    else {
                        if (onPhotoListener != null) {
                            onPhotoListener.onImageClick(HPhotoHolder.this, position, false, v);
                        }
                    }
                }
            });

        }



    }
}
