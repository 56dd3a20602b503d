/*
 * Binds each tracking step of a WuLiuModel to a list or grid row, putting its description in
 * tv_content and its time in tv_time, in list order.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.WuLiuModel;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;

import java.util.List;

/**
 * One row per shipment tracking step: what happened and when.
 */
public class WuLiuAdapter extends CommonAdapter<WuLiuModel.Details> {

    public WuLiuAdapter(Context context, List<WuLiuModel.Details> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, WuLiuModel.Details details, int position) {
        // Details.getContext supplies the step's text here; the row's position is not used.
        viewHolder.setText(R.id.tv_content, details.getContext());
        viewHolder.setText(R.id.tv_time, details.getTime());
    }
}
