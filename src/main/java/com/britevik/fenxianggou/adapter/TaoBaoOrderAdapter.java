/*
 * Fills one RecyclerView row per Taobao order with its order number, product, paid amount,
 * commission and status text, and loads the product picture.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.TaoBaoOrderModel;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

/**
 * Taobao order rows. An order not yet tracked (Ishow 0) shows "待追踪" in place of its details,
 * as the order details screen does.
 */
public class TaoBaoOrderAdapter extends CommonAdapter<TaoBaoOrderModel> {

    public TaoBaoOrderAdapter(Context context, List<TaoBaoOrderModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, TaoBaoOrderModel model) {
        // Any nonzero Ishow counts as tracked, not only 1.
        boolean tracked = model.getIshow() != 0;
        // The order number is shown whether or not the order is tracked, with a fixed label in
        // front of it.
        holder.setText(R.id.tv_item_allorder_orderid, "订单编号：" + model.getOrdernumber());
        holder.setText(R.id.tv_details_name, tracked ? model.getProductinformation() : "待追踪");
        holder.setText(R.id.tv_detail_money, tracked ? model.getPaymentamount() : "待追踪");
        holder.setText(R.id.tv_fanli, tracked ? model.getCommissionrate() : "待追踪");
        holder.setText(R.id.tv_item_allorder_state, tracked ? model.getOrderStatus() : "待追踪");
        // The picture loads in both cases, through ImageUtils with its default placeholder, into
        // iv_tupian.
        ImageUtils.setImageUrlDefaultPlaceholder(mContext, holder.getView(R.id.iv_tupian), model.getPict_url());
    }
}
