/*
 * Binds mall products to RecyclerView rows: a picture loaded by URL with a placeholder, the name,
 * the point cost and the number sold. CommonAdapter supplies mContext and calls convert for each
 * bound row.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.MallProduceModel;
import com.britevik.fenxianggou.utils.Global;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class MallProduceAdapter extends CommonAdapter<MallProduceModel> {

    public MallProduceAdapter(Context context, List<MallProduceModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, MallProduceModel produceModel) {
        // The price line is Global.fmtMoney of the point value followed by the points label. The
        // sold line wraps getOrders between the sold prefix and the piece suffix, so 12 orders
        // reads as 已售12件.
        ImageUtils.setImageUrlDefaultPlaceholder(mContext,(ImageView) viewHolder.itemView.findViewById(R.id.iv_trade),produceModel.getPic());
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_name)).setText(produceModel.getName());
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_price)).setText(Global.fmtMoney(produceModel.getPoint())+"积分");
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_sold)).setText("已售"+produceModel.getOrders()+"件");
    }
}
