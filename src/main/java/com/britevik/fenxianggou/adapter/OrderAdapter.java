/*
 * Binds order rows that show only the order number after a fixed prefix, read from each
 * TaoBaoOrderModel through getOrdernumber.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.TaoBaoOrderModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class OrderAdapter extends CommonAdapter<TaoBaoOrderModel> {


    public OrderAdapter(Context context, List<TaoBaoOrderModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, TaoBaoOrderModel orderModel) {
        viewHolder.setText(R.id.tv_name, "订单编号："+orderModel.getOrdernumber());
    }


    /**
     * A callback type that takes one row index. It is separate from MyOrderAdapter's interface of
     * the same name, so the two are not interchangeable.
     */
    public interface AddressAdapterInterface {
        public void click(int position);
    }



}
