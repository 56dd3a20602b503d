/*
 * Binds IntegralModel rows with their description and update time. The money column shows the
 * score when the adapter's type is 1, and the amount for any other type. Type is fixed when the
 * adapter is built, so a single adapter never mixes the two columns.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.IntegralModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class IntegralAdapter extends CommonAdapter<IntegralModel> {
    int type;

    public IntegralAdapter(Context context, List<IntegralModel> datas, int layoutId,int type) {
        super(context, datas, layoutId);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder viewHolder,IntegralModel integralModel) {
        ((TextView)viewHolder.itemView.findViewById(R.id.tv_name)).setText(integralModel.getDescription());
        ((TextView)viewHolder.itemView.findViewById(R.id.tv_time)).setText(integralModel.getUpdateTime());
        // Appending "" turns the value into a String, so it is shown as text. A bare int passed to
        // setText would be looked up as a resource id.
        if(type == 1){
            ((TextView)viewHolder.itemView.findViewById(R.id.tv_money)).setText(integralModel.getScore()+"");
        }else {
            ((TextView)viewHolder.itemView.findViewById(R.id.tv_money)).setText(integralModel.getAmount()+"");
        }
    }
}
