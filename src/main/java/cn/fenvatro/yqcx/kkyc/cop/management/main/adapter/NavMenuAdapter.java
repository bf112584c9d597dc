/*
 * Fills the navigation menu list from NavMenuBean items, one item_nav_menu row each with icon and
 * title. A tap on a row runs the action for that item's type: opening a screen, starting card
 * capture with a card-type string, or logging out.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.AboutAppActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.MyApplicationActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.setting.ChangePasswordActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.setting.ChangeUserInfoActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.main.adapter2.BaseRecyclerAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.NavMenuBean;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr.OCRCardTransitActivity;
import cn.fenvatro.yqcx.kkyc.cop.test.TableActivity;

import java.util.ArrayList;

public class NavMenuAdapter extends BaseRecyclerAdapter {

    /**
     * Held as passed in; getItemCount and bindItem read it directly, so list changes appear once
     * the adapter is notified.
     */
    private ArrayList<NavMenuBean> items;

    public NavMenuAdapter(Context context, ArrayList<NavMenuBean> items) {
        // The base adapter keeps the context, and the click handlers start activities from it.
        super(context);
        this.items = items;
    }

    /**
     * Every row uses the same layout, whatever viewType is.
     */
    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.item_nav_menu;
    }

    @Override
    public void bindItem(ViewHolder holder, final int position) {
        ImageView imageView = (ImageView) holder.findView(R.id.image_icon);
        imageView.setImageResource(items.get(position).getImage());

        holder.setText(R.id.text_title, items.get(position).getTitle());
        // position is captured at bind time and the type is looked up only on tap; e.g. a row of
        // type 1 opens card capture with TYPE_DRIVER_CARD. Types not listed do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (items.get(position).getType()) {
                    case 4:
                        MyApplicationActivity.start(context);
                        break;
                    case 2:
                        ChangePasswordActivity.start(context);
                        break;
                    case 3:
                        ChangeUserInfoActivity.start(context);
                        break;
                    case 5:
                        AboutAppActivity.start(context);
                        break;
                    case 0:
                        OCRCardTransitActivity.start(context, "TYPE_ID_CARD");
                        break;
                    case 1:
                        OCRCardTransitActivity.start(context, "TYPE_DRIVER_CARD");
                        break;
                    case 7:
                        OCRCardTransitActivity.start(context, "TYPE_CAR_CARD");
                        break;
                    case 6:
                        // Type 6 logs out through ManagerSession using the adapter's context.
                        ManagerSession.logout(context);
                        break;
                    // test page entry
                    case 1000:
                        TableActivity.start(context);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
