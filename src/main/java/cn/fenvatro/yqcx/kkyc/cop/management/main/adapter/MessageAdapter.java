/*
 * Binds each MessageBean into an item_my_msg row, choosing the head icon from the message type and
 * showing its tips text.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.adapter;

import android.widget.ImageView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.MessageBean;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description: 消息列表数据适配器
 */

public class MessageAdapter extends BaseRecyclerAdapter<MessageBean> {

    public MessageAdapter(List<MessageBean> data) {
        super(R.layout.item_my_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.image_head);
        // Types 1 to 6 each pick their own icon, e.g. type 3 shows ic_kaikai_msg_safe; for any
        // other type no image is set here, so the view keeps whatever image it already shows.
        switch (item.getType()) {
            case 1:
                imageView.setImageResource(R.mipmap.ic_kaikai_msg_break);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.ic_kaikai_msg_wash);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.ic_kaikai_msg_safe);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.ic_kaikai_msg_check);
                break;
            case 5:
                imageView.setImageResource(R.mipmap.ic_kaikai_msg_train);
                break;
            case 6:
                imageView.setImageResource(R.mipmap.ic_kaikai_msg_dispatch);
                break;
        }

        helper.setText(R.id.text_message, item.getTips());
    }

}
