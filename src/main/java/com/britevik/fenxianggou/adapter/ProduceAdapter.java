/*
 * Binds product rows: the picture by URL, the title, the final price formatted with
 * Global.fmtMoney after a yuan sign, and the units sold. It then picks a coupon badge or a rebate
 * label. The coupon pair shows when the flag is 1 and a coupon value exists; otherwise the rebate
 * label shows. A rebate of 0 hides the rebate label again.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.ProduceModel;
import com.britevik.fenxianggou.utils.Global;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class ProduceAdapter extends CommonAdapter<ProduceModel> {

    public ProduceAdapter(Context context, List<ProduceModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, ProduceModel produceModel) {
        ImageUtils.setImageUrlDefaultPlaceholder(mContext,(ImageView) viewHolder.itemView.findViewById(R.id.iv_trade),produceModel.getPict_url());
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_name)).setText(produceModel.getTitle());
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_real_price)).setText("￥" + Global.fmtMoney(produceModel.getZk_final_price()));
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_sold)).setText("已售"+produceModel.getVolume()+"件");
        TextView tv_price = viewHolder.getView(R.id.tv_price);
        TextView tv_youhui = viewHolder.getView(R.id.tv_youhui);
        TextView tv_rebate = viewHolder.getView(R.id.tv_rebate);
        // getIshui must be non-null because equals is called on it. With flag 1 and coupon 5, the
        // price view reads 5元 and the rebate label is gone.
        if (produceModel.getIshui().equals("1") &&  !TextUtils.isEmpty(produceModel.getQuan())) {
            tv_price.setVisibility(View.VISIBLE);
            tv_youhui.setVisibility(View.VISIBLE);
            tv_rebate.setVisibility(View.GONE);
            ((TextView) viewHolder.itemView.findViewById(R.id.tv_price)).setText(produceModel.getQuan()+"元");
        }else {
            tv_rebate.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.GONE);
            tv_youhui.setVisibility(View.GONE);
        }

        // Runs after the block above, so a rebate of 0 hides the label even in the rebate case.
        // Any other value is written in, but in the coupon case the label stays gone.
        if (produceModel.getJifen().equals("0")){
            viewHolder.setVisible(R.id.tv_rebate,false);
        }else {
            ((TextView) viewHolder.itemView.findViewById(R.id.tv_rebate)).setText(produceModel.getJifen());
        }
    }
}
