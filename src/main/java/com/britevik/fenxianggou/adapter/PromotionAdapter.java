/*
 * Binds promotion rows showing each member's nickname and registration time, plus the head image,
 * which is loaded by URL with a placeholder through ImageUtils. It reads the same MyPromotionModel
 * as MyPromotionAdapter but shows different fields; CommonAdapter holds the list and calls convert
 * for each bound row.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.MyPromotionModel;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

/**
 * Description :  推广页面的adapter
 */
public class PromotionAdapter extends CommonAdapter<MyPromotionModel> {

    public PromotionAdapter(Context context, List<MyPromotionModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, MyPromotionModel promotionModel) {
        viewHolder.setText(R.id.tv_name,promotionModel.getNickName());
        viewHolder.setText(R.id.tv_time,promotionModel.getRegTime());
        ImageUtils.setImageUrlDefaultPlaceholder(mContext,(ImageView) viewHolder.itemView.findViewById(R.id.img),promotionModel.getHeadImg());

    }
}
