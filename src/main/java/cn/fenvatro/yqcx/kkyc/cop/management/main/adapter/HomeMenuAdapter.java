/*
 * Renders the home screen list from a mixed list of objects: HomeMenuInfo entries become section
 * headers, HomeMenuInfo.HomeItemInfo entries become menu tiles, and anything else becomes the
 * car-total summary row. A multi-type delegate maps each object to one of three view types and
 * each type to a layout, and convert fills a row by its type. Icons are resolved from resource
 * names at bind time, and tile clicks go to the listener set through setItemClickListener.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.HomeMenuInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

/**
 * desc:首页适配器
 */

public class HomeMenuAdapter extends BaseRecyclerAdapter<Object> {

    /**
     * View type ids; each is both a delegate result and a switch label in convert, so they must
     * stay distinct constants.
     */
    private final int typeCarTotal = 0;
    private final int typeHeader = 1;
    private final int typeItem = 2;
    private Context context;
    public HomeMenuAdapter(List<Object> data, Context context) {
        super(data);
        this.context = context;

        // Anything that is neither a header nor a tile, null included, maps to the car-total type.
        setMultiTypeDelegate(new MultiTypeDelegate<Object>() {
            @Override
            protected int getItemType(Object o) {
                if (o instanceof HomeMenuInfo) {
                    return typeHeader;
                } else if (o instanceof HomeMenuInfo.HomeItemInfo) {
                    return typeItem;
                } else {
                    return typeCarTotal;
                }
            }
        });

        getMultiTypeDelegate().registerItemType(typeHeader, R.layout.header_home_menu)
                .registerItemType(typeItem, R.layout.item_home_menu)
                .registerItemType(typeCarTotal, R.layout.home_car_total_layout);
    }

    /**
     * Like the first constructor, but header and item may name layouts to use instead of the
     * defaults. An empty or null name keeps the default; a name with no matching layout resolves
     * to id 0. The car-total layout is always the default.
     */
    public HomeMenuAdapter(List<Object> data, Context context, String header, String item) {
        super(data);
        this.context = context;

        setMultiTypeDelegate(new MultiTypeDelegate<Object>() {
            @Override
            protected int getItemType(Object o) {
                if (o instanceof HomeMenuInfo) {
                    return typeHeader;
                } else if (o instanceof HomeMenuInfo.HomeItemInfo) {
                    return typeItem;
                } else {
                    return typeCarTotal;
                }
            }
        });

        int itemId;
        if (!TextUtils.isEmpty(header)) {
            itemId = context.getResources().getIdentifier(header, "layout", context.getPackageName());
            getMultiTypeDelegate().registerItemType(typeHeader, itemId);
        } else {
            getMultiTypeDelegate().registerItemType(typeHeader, R.layout.header_home_menu);
        }

        if (!TextUtils.isEmpty(item)) {
            itemId = context.getResources().getIdentifier(item, "layout", context.getPackageName());
            getMultiTypeDelegate().registerItemType(typeItem, itemId);
        } else {
            getMultiTypeDelegate().registerItemType(typeItem, R.layout.item_home_menu);
        }

        getMultiTypeDelegate().registerItemType(typeCarTotal, R.layout.home_car_total_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Object item) {
        // Each case checks the item's class again and skips binding on a mismatch, so no row casts
        // an object of the wrong type.
        switch (helper.getItemViewType()) {
            case typeHeader:
                if (!(item instanceof HomeMenuInfo)) {
                    return;
                }

                HomeMenuInfo info = (HomeMenuInfo) item;
                helper.setText(R.id.text_home_title, info.getTitle());

                // setGone(id, true) shows the view; the icon name is tried as a drawable first
                // and, if that gives 0, as a mipmap.
                if (!TextUtils.isEmpty(info.getIcon())) {
                    helper.setGone(R.id.image_title, true);
                    int resId = context.getResources().getIdentifier(info.getIcon(), "drawable", context.getPackageName());
                    if (resId == 0) {
                        resId = context.getResources().getIdentifier(info.getIcon(), "mipmap", context.getPackageName());
                    }
                    helper.setImageResource(R.id.image_title, resId);
                } else {
                    helper.setGone(R.id.image_title, false);
                }
                break;
            case typeCarTotal:
                if (!(item instanceof HomeMenuInfo.CarTotalInfo)) {
                    return;
                }
                HomeMenuInfo.CarTotalInfo carTotalInfo = (HomeMenuInfo.CarTotalInfo)item;
                helper.setText(R.id.text_car_total_count, carTotalInfo.getTotalCarCount());
                helper.setText(R.id.text_small_car_count,carTotalInfo.getSmallCarCount());
                helper.setText(R.id.text_off_road_vehicle_count,carTotalInfo.getOffRoadVehicle());
                helper.setText(R.id.text_off_road_vehicle,"小型\n越野客车");
                break;
            case typeItem:
                if (!(item instanceof HomeMenuInfo.HomeItemInfo)) {
                    return;
                }

                final HomeMenuInfo.HomeItemInfo homeItemInfo = (HomeMenuInfo.HomeItemInfo) item;
                int resId = context.getResources().getIdentifier(homeItemInfo.getIcon(), "drawable", context.getPackageName());
                if (resId == 0) {
                    resId = context.getResources().getIdentifier(homeItemInfo.getIcon(), "mipmap", context.getPackageName());
                }
                helper.setImageResource(R.id.item_image_view, resId);

                // The badge shows only for a count that is non-empty and neither "0" nor "null":
                // "3" shows 3, "0" hides it. The else branch checks that the view exists, because
                // getView returns null when the layout has no badge.
                if (!TextUtils.isEmpty(homeItemInfo.getCount()) && !"0".equals(homeItemInfo.getCount()) && !"null".equals(homeItemInfo.getCount())) {
                    helper.setGone(R.id.text_msg_count, true);
                    helper.setText(R.id.text_msg_count, homeItemInfo.getCount());
                } else if (helper.getView(R.id.text_msg_count) != null){
                    helper.setGone(R.id.text_msg_count, false);
                }

                // This one title is capped at 4 ems; every other title resets the max width,
                // because rows are recycled and a reused view would keep the cap.
                if ("承运人责任险提醒".equals(homeItemInfo.getTitle())) {
                    TextView textView = helper.itemView.findViewById(R.id.text_item_name);
                    textView.setMaxEms(4);
                } else {
                    ((TextView) helper.itemView.findViewById(R.id.text_item_name)).setMaxWidth(Integer.MAX_VALUE);
                }

                if (!TextUtils.isEmpty(homeItemInfo.getTitle())) {
                    helper.setText(R.id.text_item_name, homeItemInfo.getTitle());
                } else {
                    helper.setText(R.id.text_item_name, "");
                }

                // Only tiles with a class name get a listener; others get null so a recycled row
                // drops an earlier one. itemClickListener is read when the tap happens, not at
                // bind time.
                if (!TextUtils.isEmpty(homeItemInfo.getClassName())) {
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(homeItemInfo);
                        }
                    });
                } else {
                    helper.itemView.setOnClickListener(null);
                }
                break;
        }
    }

    OnHomeItemClickListener itemClickListener;

    public void setItemClickListener(OnHomeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnHomeItemClickListener {
        void onItemClick(HomeMenuInfo.HomeItemInfo info);
    }
}
