/*
 * Binds product rows in a newer layout with coupon, discount and rebate decorations. The common
 * fields are set first, then the item flag picks one of three looks. No flag uses the WAP final
 * price and hides every decoration. Flag 1 with coupon info shows the coupon price, the coupon
 * text and all decorations. Anything else shows only the rebate and discount views. Both flagged
 * looks write the rebate as 返 followed by the points value.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.ProduceModel;
import com.britevik.fenxianggou.utils.Global;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.britevik.fenxianggou.utils.ImageViewPlus;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class ProduceNewAdapter extends CommonAdapter<ProduceModel> {

    public ProduceNewAdapter(Context context, List<ProduceModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, ProduceModel produceModel) {

        // The image view is cast to ImageViewPlus, so the layout must use that view type for
        // iv_trade.
        ImageUtils.setImageUrlDefaultPlaceholder(mContext,(ImageViewPlus) viewHolder.itemView.findViewById(R.id.iv_trade),produceModel.getPict_url());
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_name)).setText(produceModel.getTitle());
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_real_price)).setText("￥" + Global.fmtMoney(produceModel.getZk_final_price()));
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_sold)).setText("已售"+produceModel.getVolume()+"件");

        TextView tv_price = viewHolder.getView(R.id.tv_price);
        TextView tv_youhui = viewHolder.getView(R.id.tv_youhui);
        TextView tv_rebate = viewHolder.getView(R.id.tv_rebate);
        RelativeLayout relativeLayout = viewHolder.getView(R.id.relativeLayout2);
        ImageView zkv = viewHolder.getView(R.id.imageView8);
        TextView tv_zk = viewHolder.getView(R.id.textView29);

        // A null flag replaces the real price set above with getZk_final_price_wap. INVISIBLE
        // keeps each view's space, so the row height stays the same across all three looks.
        if(produceModel.getIshui() == null) {
            ((TextView) viewHolder.itemView.findViewById(R.id.tv_real_price)).setText("￥" + Global.fmtMoney(produceModel.getZk_final_price_wap()));

            tv_price.setVisibility(View.INVISIBLE);
            tv_youhui.setVisibility(View.INVISIBLE);
            relativeLayout.setVisibility(View.INVISIBLE);
            zkv.setVisibility(View.INVISIBLE);
            tv_zk.setVisibility(View.INVISIBLE);
            viewHolder.itemView.findViewById(R.id.tv_rebate).setVisibility(View.INVISIBLE);
        }else {
            // Every branch sets the visibility of every decoration, because a recycled row keeps
            // the state of the item it last showed; leaving one out would carry a coupon badge
            // over onto a plain item.
            if (produceModel.getIshui().equals("1") && !TextUtils.isEmpty(produceModel.getCoupon_info())) {
                tv_rebate.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.VISIBLE);
                tv_youhui.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.VISIBLE);
                zkv.setVisibility(View.VISIBLE);
                tv_zk.setVisibility(View.VISIBLE);

                ((TextView) viewHolder.itemView.findViewById(R.id.tv_price)).setText("券后价￥" + produceModel.getYouhui());
                ((TextView) viewHolder.itemView.findViewById(R.id.tv_youhui)).setText(produceModel.getCoupon_info());
            } else {
                // Without a coupon, the coupon price, the coupon text and relativeLayout2 are
                // hidden, but the discount icon and its text stay visible.
                tv_rebate.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.INVISIBLE);
                tv_youhui.setVisibility(View.INVISIBLE);
                relativeLayout.setVisibility(View.INVISIBLE);
                zkv.setVisibility(View.VISIBLE);
                tv_zk.setVisibility(View.VISIBLE);
            }
            ((TextView) viewHolder.itemView.findViewById(R.id.tv_rebate)).setText("返"+produceModel.getJifen());

        }
    }
}
