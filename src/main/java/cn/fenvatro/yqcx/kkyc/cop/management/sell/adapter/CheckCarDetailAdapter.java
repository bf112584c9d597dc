package cn.fenvatro.yqcx.kkyc.cop.management.sell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarPartDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;
import com.a.a.a.a.b_2;
import com.a.a.a.a.c.a_2;

import java.util.List;

/**
 * Holds a mixed list. A CheckCarDetailItem becomes a menu row, and any other element is treated as
 * a picture row and cast to a List of CheckCarDetailItem, so the data must hold nothing else.
 */
public class CheckCarDetailAdapter extends BaseRecyclerAdapter<Object> {

    CheckCarPartSelectListener partSelectListener;

    /**
     * Both constructors register the same view type rule and layouts. Only this one takes a
     * listener, so with the other one, part results are dropped.
     */
    public CheckCarDetailAdapter(List<Object> data, Context context, CheckCarPartSelectListener partSelectListener) {
        super(data);
        c = context;
        a(new a_2<Object>() {
            @Override
            protected int a(Object itemEntity) {
                if (itemEntity instanceof CheckCarDetailInfo.CheckCarDetailItem) return menuViewType;
                return pictureViewType;
            }
        });

        q().
                a(menuViewType, R.layout.item_detail_menu).
                a(pictureViewType, R.layout.item_check_car_picture);

        this.partSelectListener = partSelectListener;
    }

    public CheckCarDetailAdapter(List<Object> data, Context context) {
        super(data);
        c = context;
        a(new a_2<Object>() {
            @Override
            protected int a(Object itemEntity) {
                if (itemEntity instanceof CheckCarDetailInfo.CheckCarDetailItem) {
                    return menuViewType;
                }
                return pictureViewType;
            }
        });

        q().
                a(menuViewType, R.layout.item_detail_menu).
                a(pictureViewType, R.layout.item_check_car_picture);
    }

    /**
     * These must stay final with constant initializers because the switch uses them as case
     * labels, which must be compile-time constants.
     */
    private final int menuViewType = 0;
    private final int pictureViewType = 1;

    @Override
    protected void a(final b_2 helper, Object item) {
        switch (helper.getItemViewType()) {
            case menuViewType:
                if (!(item instanceof CheckCarDetailInfo.CheckCarDetailItem)) return;
                final CheckCarDetailInfo.CheckCarDetailItem detailItem = (CheckCarDetailInfo.CheckCarDetailItem) item;

                // Type "01" gets theme_blue and false for text_state. Every other type gets
                // text_black and true.
                if ("01".equals(detailItem.getType())) {
                    helper.b(R.id.text_item, c.getResources().getColor(R.color.theme_blue));
                    helper.a(R.id.text_item,detailItem.getTypeText());
                    helper.a(R.id.text_state,false);
                } else {
                    helper.b(R.id.text_item, c.getResources().getColor(R.color.text_black));
                    helper.a(R.id.text_item,detailItem.getTypeText());
                    helper.a(R.id.text_state,true);
                }
                // A null or empty status text falls back to "正常".
                if(TextUtils.isEmpty(detailItem.getStatText())) {
                    helper.a(R.id.text_state,"正常");
                }else {
                    helper.a(R.id.text_state,detailItem.getStatText());
                }
                break;
            case pictureViewType:
                List<CheckCarDetailInfo.CheckCarDetailItem> list = (List<CheckCarDetailInfo.CheckCarDetailItem>) item;
                for (int i = 0; i < list.size(); i++) {
                    final CheckCarDetailInfo.CheckCarDetailItem checkCarDetailItem = list.get(i);
                    helper.a(R.id.btn_zuoqianyiyeziban);
                    // The button id is looked up at runtime from the name in getTextId. An unknown
                    // name yields 0.
                    int id = c.getResources().getIdentifier(checkCarDetailItem.getTextId(), "id", c.getPackageName());
                    helper.a(id).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckCarPartDetailActivity.start(c, new CheckCarPartDetailActivity.ResultCallback() {
                                @Override
                                public void onResult(CheckCarDetailInfo.CheckCarDetailItem item) {
                                    // This is null when the adapter was built with the
                                    // two-argument constructor.
                                    if (partSelectListener != null) {
                                        partSelectListener.onPartSelected(item);
                                    }
                                }
                            }, checkCarDetailItem);
                        }
                    });

                    // The button changes to the type text in red only when the state is non-empty
                    // and not "01". Otherwise the layout default stays.
                    if (!TextUtils.isEmpty(checkCarDetailItem.getState()) && !"01".equals(checkCarDetailItem.getState())) {
                        helper.a(id, checkCarDetailItem.getTypeText());
                        ((Button) helper.a(id)).setTextColor(c.getResources().getColor(R.color.red));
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
