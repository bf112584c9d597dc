/*
 * Builds the handing-car detail screen as a mixed list. A HandingCarDetailItem element becomes a
 * menu row, and every other element is read as a list of those items shown as one picture row of
 * part buttons. The MultiTypeDelegate chooses the layout from the element's type, and convert
 * binds by the resulting view type. A tap on a part button launches HandingCarPartDetailActivity
 * for that part, and its PartDetailCallback result is passed to the HandingCarPartSelectListener
 * when one exists.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarPartDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class HandingCarDetailAdapter extends BaseRecyclerAdapter<Object> {

    /**
     * Stays null with the two-argument constructor, so results from the part detail activity are
     * then not passed on.
     */
    HandingCarPartSelectListener partSelectListener;

    public HandingCarDetailAdapter(List<Object> data, Context context, HandingCarPartSelectListener partSelectListener) {
        super(data);
        // Set here because convert needs the context for colors, id lookup by name and launching
        // the activity.
        mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate<Object>() {
            @Override
            protected int getItemType(Object itemEntity) {
                // Non-detail elements fall to the picture type, so the data must contain only
                // detail items or lists of them for the List cast in convert to hold.
                if (itemEntity instanceof HandingCarDetailInfo.HandingCarDetailItem) return menuViewType;
                return pictureViewType;
            }
        });

        // Type 0 uses the shared menu row layout, and type 1 uses the handing-car picture layout.
        getMultiTypeDelegate().
                registerItemType(menuViewType, R.layout.item_detail_menu).
                registerItemType(pictureViewType, R.layout.item_handing_car_picture);
        this.partSelectListener = partSelectListener;
    }

    /**
     * Same layout mapping with no listener attached, for binding without forwarding part results.
     */
    public HandingCarDetailAdapter(List<Object> data, Context context) {
        super(data);
        mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate<Object>() {
            @Override
            protected int getItemType(Object itemEntity) {
                if (itemEntity instanceof HandingCarDetailInfo.HandingCarDetailItem) return menuViewType;
                return pictureViewType;
            }
        });
        getMultiTypeDelegate().
                registerItemType(menuViewType, R.layout.item_detail_menu).
                registerItemType(pictureViewType, R.layout.item_handing_car_picture);
    }

    /**
     * These are compile-time constants, which is why the switch in convert can use them as case
     * labels even though they appear below the constructors.
     */
    private final int menuViewType = 0;
    private final int pictureViewType = 1;

    @Override
    protected void convert(final BaseViewHolder helper, Object item) {
        switch (helper.getItemViewType()) {
            case menuViewType:
                // Protects the cast; a mismatched element leaves the row unbound.
                if (!(item instanceof HandingCarDetailInfo.HandingCarDetailItem)) return;
                final HandingCarDetailInfo.HandingCarDetailItem detailItem = (HandingCarDetailInfo.HandingCarDetailItem) item;

                // A "01" type gets the theme_blue title and a hidden state view, and any other
                // type gets black text and a visible state. Each branch sets both properties, so
                // reused rows cannot carry over the other look.
                if ("01".equals(detailItem.getType())) {
                    helper.setTextColor(R.id.text_item, mContext.getResources().getColor(R.color.theme_blue));
                    helper.setText(R.id.text_item, detailItem.getTypeText());
                    helper.setVisible(R.id.text_state, false);
                } else {
                    helper.setTextColor(R.id.text_item, mContext.getResources().getColor(R.color.text_black));
                    helper.setText(R.id.text_item, detailItem.getTypeText());
                    helper.setVisible(R.id.text_state, true);
                }
                // Null or empty state text shows the fixed "正常" label instead of a blank.
                if(TextUtils.isEmpty(detailItem.getStatText())) {
                    helper.setText(R.id.text_state, "正常");
                }else {
                    helper.setText(R.id.text_state, detailItem.getStatText());
                }
                break;
            case pictureViewType:
                // Unchecked cast: the element is assumed to be a List of detail items, each tied
                // to one button in the picture layout.
                List<HandingCarDetailInfo.HandingCarDetailItem> list = (List<HandingCarDetailInfo.HandingCarDetailItem>) item;
                for (int i = 0; i < list.size(); i++) {
                    final HandingCarDetailInfo.HandingCarDetailItem handingCarDetailItem = list.get(i);
                    helper.getView(R.id.btn_zuoqianyiyeziban);
                    // The textId string is resolved by name to a view id in this app's package, so
                    // it must match an id present in the handing-car picture layout for this
                    // part's button to be found.
                    int id = mContext.getResources().getIdentifier(handingCarDetailItem.getTextId(), "id", mContext.getPackageName());
                    // handingCarDetailItem is final so each button's listener keeps its own part;
                    // the callback forwards the item returned by the activity, not the one passed
                    // in.
                    helper.getView(id).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HandingCarPartDetailActivity.start(mContext, new HandingCarPartDetailActivity.PartDetailCallback() {
                                @Override
                                public void onResult(HandingCarDetailInfo.HandingCarDetailItem item) {
                                    if (partSelectListener != null) {
                                        partSelectListener.onPartSelected(item);
                                    }
                                }
                            }, handingCarDetailItem);
                        }
                    });

                    // The button changes to the type text in red only when the state is non-empty
                    // and not "01". Otherwise it is black, as the layout has it.
                    if (!TextUtils.isEmpty(handingCarDetailItem.getState()) && !"01".equals(handingCarDetailItem.getState())) {
                        helper.setText(id, handingCarDetailItem.getTypeText());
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

    public interface HandingCarPartSelectListener {
        void onPartSelected(HandingCarDetailInfo.HandingCarDetailItem item);
    }
}
