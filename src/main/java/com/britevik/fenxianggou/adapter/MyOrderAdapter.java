/*
 * Binds point-redemption orders to RecyclerView rows and passes taps on the logistics label back
 * to the owner. The caller supplies an AddressAdapterInterface at construction. convert fills in
 * the order number, status text, points used, product picture, name, price and quantity, and shows
 * the logistics label only when getLogistics is 1. Tapping that label calls click with a row
 * index.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.OrderModel;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class MyOrderAdapter extends CommonAdapter<OrderModel> {
    protected Context context;
    MyOrderAdapter.AddressAdapterInterface wuliu;


    public MyOrderAdapter(Context context, List<OrderModel> datas, int layoutId, MyOrderAdapter.AddressAdapterInterface wuliu) {
        super(context, datas, layoutId);
        this.context = context;
        this.wuliu = wuliu;
    }


    @Override
    public void convert(final ViewHolder holder, OrderModel myOrderModel) {

        holder.setText(R.id.tv_item_allorder_orderid, "订单编号:" + myOrderModel.getOrderNo());
        String state = "";
        // Status codes map to labels: 0 is pending shipment, 1 is shipped and 2 is signed for. Any
        // other code leaves the label empty, and the status must be non-null because equals is
        // called on it.
        if (myOrderModel.getTranceState().equals("0")) {
            state = "待发货";
        } else if (myOrderModel.getTranceState().equals("1")) {
            state = "已发货";

        } else if (myOrderModel.getTranceState().equals("2")) {
            state = "已签收";
        }
        holder.setText(R.id.tv_item_allorder_state, state);
        holder.setText(R.id.tv_goods_num, Html.fromHtml("使用积分：<font color='#ff5100'>" + myOrderModel.getTotal() + "</font> 分"));
        ImageUtils.setImageUrlDefaultPlaceholder(mContext, (ImageView) holder.itemView.findViewById(R.id.iv_tupian), myOrderModel.getMainPic());
        holder.setText(R.id.tv_details_name, myOrderModel.getName());
        holder.setText(R.id.tv_detail_money, myOrderModel.getPrice() + "积分");
        holder.setText(R.id.tv_num, "x" + myOrderModel.getNum());

        final TextView tv_wuliu = holder.getView(R.id.tv_wuliu);

        if (myOrderModel.getLogistics() == 1) {
            tv_wuliu.setVisibility(View.VISIBLE);
        } else {
            tv_wuliu.setVisibility(View.GONE);
        }

        tv_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the layout position minus one, so the row at layout position 3 reports
                // 2. The position is read at tap time, so the value follows the row even after it
                // moves.
                wuliu.click(holder.getLayoutPosition()-1);
            }
        });


    }

    public interface AddressAdapterInterface {
        public void click(int position);

    }

}
