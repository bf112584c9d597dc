/*
 * Shows a check-car detail screen as a mixed list. Each CheckCarDetailItem becomes a menu row, and
 * any other element is treated as a list of such items drawn as one picture row of part buttons. A
 * MultiTypeDelegate picks the layout by element type, then convert fills the row by view type.
 * Tapping a part button opens CheckCarPartDetailActivity for that part, and the item it returns is
 * passed to the CheckCarPartSelectListener if one was given.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarPartDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class CheckCarDetailAdapter extends BaseRecyclerAdapter<Object> {

    /**
     * Null when the two-argument constructor is used; the click callback then checks for null and
     * does nothing with the returned part.
     */
    CheckCarPartSelectListener partSelectListener;

    public CheckCarDetailAdapter(List<Object> data, Context context, CheckCarPartSelectListener partSelectListener) {
        super(data);
        // convert uses mContext for colors, resource id lookup and starting the activity, so it is
        // set before any row is bound.
        mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate<Object>() {
            @Override
            protected int getItemType(Object itemEntity) {
                // Any element that is not a detail item maps to the picture type, so the data list
                // must hold only detail items or lists of them; anything else reaches the List
                // cast in convert.
                if (itemEntity instanceof CheckCarDetailInfo.CheckCarDetailItem) return menuViewType;
                return pictureViewType;
            }
        });

        // Maps view type 0 to the shared menu row layout and type 1 to the check-car picture
        // layout.
        getMultiTypeDelegate().
                registerItemType(menuViewType, R.layout.item_detail_menu).
                registerItemType(pictureViewType, R.layout.item_check_car_picture);

        this.partSelectListener = partSelectListener;
    }

    /**
     * Same type mapping without a listener, so part results from the detail activity are not
     * passed on.
     */
    public CheckCarDetailAdapter(List<Object> data, Context context) {
        super(data);
        mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate<Object>() {
            @Override
            protected int getItemType(Object itemEntity) {
                if (itemEntity instanceof CheckCarDetailInfo.CheckCarDetailItem) {
                    return menuViewType;
                }
                return pictureViewType;
            }
        });

        getMultiTypeDelegate().
                registerItemType(menuViewType, R.layout.item_detail_menu).
                registerItemType(pictureViewType, R.layout.item_check_car_picture);
    }

    /**
     * Both are compile-time constants, which lets them serve as case labels in convert even though
     * they are declared after the constructors.
     */
    private final int menuViewType = 0;
    private final int pictureViewType = 1;

    @Override
    protected void convert(final BaseViewHolder helper, Object item) {
        switch (helper.getItemViewType()) {
            case menuViewType:
                // Guards the cast; an element of another type leaves the row as it was.
                if (!(item instanceof CheckCarDetailInfo.CheckCarDetailItem)) return;
                final CheckCarDetailInfo.CheckCarDetailItem detailItem = (CheckCarDetailInfo.CheckCarDetailItem) item;

                // Type "01" rows are drawn in theme_blue with the state text hidden, and every
                // other type is black with the state shown. Both branches set the color and the
                // visibility, so a recycled row does not keep the other style.
                if ("01".equals(detailItem.getType())) {
                    helper.setTextColor(R.id.text_item, mContext.getResources().getColor(R.color.theme_blue));
                    helper.setText(R.id.text_item, detailItem.getTypeText());
                    helper.setVisible(R.id.text_state, false);
                } else {
                    helper.setTextColor(R.id.text_item, mContext.getResources().getColor(R.color.text_black));
                    helper.setText(R.id.text_item, detailItem.getTypeText());
                    helper.setVisible(R.id.text_state, true);
                }
                // A null or empty state text falls back to the fixed "正常" label, so a visible
                // state view never shows blank text.
                if(TextUtils.isEmpty(detailItem.getStatText())) {
                    helper.setText(R.id.text_state, "正常");
                }else {
                    helper.setText(R.id.text_state, detailItem.getStatText());
                }
                break;
            case pictureViewType:
                // Unchecked cast: the element is taken as a List of detail items, one for each
                // button in the picture layout.
                List<CheckCarDetailInfo.CheckCarDetailItem> list = (List<CheckCarDetailInfo.CheckCarDetailItem>) item;
                for (int i = 0; i < list.size(); i++) {
                    final CheckCarDetailInfo.CheckCarDetailItem checkCarDetailItem = list.get(i);
                    helper.getView(R.id.btn_zuoqianyiyeziban);
                    // Each item's textId must be the name of a view id in this app's package that
                    // exists in the picture layout, because the lookup is by name at bind time and
                    // its result addresses the button for this part.
                    int id = mContext.getResources().getIdentifier(checkCarDetailItem.getTextId(), "id", mContext.getPackageName());
                    // checkCarDetailItem is final so the listener captures this part; a tap starts
                    // the detail activity with it and relays the item the activity returns, not
                    // the original, to the listener.
                    helper.getView(id).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckCarPartDetailActivity.start(mContext, new CheckCarPartDetailActivity.ResultCallback() {
                                @Override
                                public void onResult(CheckCarDetailInfo.CheckCarDetailItem item) {
                                    if (partSelectListener != null) {
                                        partSelectListener.onPartSelected(item);
                                    }
                                }
                            }, checkCarDetailItem);
                        }
                    });

                    // The button changes to the type text in red only when the state is non-empty
                    // and not "01". Otherwise it gets the layout's text_black back.
                    if (!TextUtils.isEmpty(checkCarDetailItem.getState()) && !"01".equals(checkCarDetailItem.getState())) {
                        helper.setText(id, checkCarDetailItem.getTypeText());
                        ((Button) helper.getView(id)).setTextColor(mContext.getResources().getColor(R.color.red));
                    } else {
                        ((Button) helper.getView(id)).setTextColor(mContext.getResources().getColor(R.color.text_black));
                    }
                }
                break;
            default:
                break;
        }
    }

    public interface CheckCarPartSelectListener {
        /**
         * 检查项目选择
         *
         * @param item
         */
        void onPartSelected(CheckCarDetailInfo.CheckCarDetailItem item);
    }
}
