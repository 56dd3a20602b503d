/*
 * Binds promoted members to RecyclerView rows, writing each MyPromotionModel's nickname, mobile
 * number and level into three text views found by id. It reads the same model as PromotionAdapter
 * but shows different fields.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.MyPromotionModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class MyPromotionAdapter extends CommonAdapter<MyPromotionModel> {


    public MyPromotionAdapter(Context context, List<MyPromotionModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, MyPromotionModel myPromotionModel) {
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_name)).setText(myPromotionModel.getNickName());
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_phone)).setText(myPromotionModel.getMobile());
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_member_level)).setText(myPromotionModel.getLevel());
    }
}
